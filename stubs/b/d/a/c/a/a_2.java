package b.d.a.c.a;

import com.microsoft.appcenter.ingestion.models.AbstractLog;

/**
 * Alias of com.microsoft.appcenter.ingestion.models.AbstractLog.
 */
public abstract class a_2 extends AbstractLog
{
}
