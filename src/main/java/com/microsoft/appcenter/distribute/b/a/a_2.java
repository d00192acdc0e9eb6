/*
 * Log whose type string is distributionStartSession; it adds no fields.
 */
package com.microsoft.appcenter.distribute.b.a;

public class a_2 extends com.microsoft.appcenter.ingestion.models.AbstractLog
{
    @Override
    public String getType()
    {
        return "distributionStartSession";
    }
}
