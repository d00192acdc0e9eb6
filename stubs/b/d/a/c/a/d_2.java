package b.d.a.c.a;

import com.microsoft.appcenter.ingestion.models.Log;

/**
 * Alias of com.microsoft.appcenter.ingestion.models.Log (an interface there): wraps the real log;
 * b is setDistributionGroupId.
 */
public final class d_2
{
    private final Log log;

    public d_2(Log log)
    {
        this.log = log;
    }

    public void b(String distributionGroupId)
    {
        log.setDistributionGroupId(distributionGroupId);
    }
}
