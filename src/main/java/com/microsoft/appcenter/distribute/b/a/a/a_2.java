/*
 * Log factory whose create returns a new instance of the log type that reports
 * distributionStartSession.
 */
package com.microsoft.appcenter.distribute.b.a.a;

public class a_2 extends com.microsoft.appcenter.ingestion.models.json.AbstractLogFactory
{
    @Override
    public com.microsoft.appcenter.distribute.b.a.a_2 create()
    {
        return new com.microsoft.appcenter.distribute.b.a.a_2();
    }
}
