package b.d.a.c.a.a;

import com.microsoft.appcenter.ingestion.models.Log;
import com.microsoft.appcenter.ingestion.models.json.AbstractLogFactory;

/**
 * Alias of com.microsoft.appcenter.ingestion.models.json.AbstractLogFactory: a is create.
 */
public abstract class a_2 extends AbstractLogFactory
{
    public abstract b.d.a.c.a.a_2 a();

    @Override
    public Log create()
    {
        return a();
    }
}
