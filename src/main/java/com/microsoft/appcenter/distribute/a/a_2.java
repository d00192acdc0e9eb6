package com.microsoft.appcenter.distribute.a;

import com.microsoft.appcenter.ingestion.models.Log;

/**
 * Hands the held value to each log through log.setDistributionGroupId; once cleared to null,
 * logs pass through untouched.
 */
public class a_2 extends com.microsoft.appcenter.channel.AbstractChannelListener
{
    private String a;

    public a_2(String value)
    {
        a = value;
    }

    @Override
    public synchronized void onPreparingLog(Log log, String group)
    {
        if (a == null)
            return;
        log.setDistributionGroupId(a);
    }

    public synchronized void c(String value)
    {
        a = value;
    }

    public synchronized void a()
    {
        a = null;
    }
}
