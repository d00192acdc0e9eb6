package com.microsoft.appcenter.distribute.a;

import b.d.a.c.a.d_2;

/**
 * Hands the held value to each log through log.b; once cleared to null, logs pass through
 * untouched.
 */
public class a_2 extends b.d.a.a.a_2
{
    private String a;

    public a_2(String value)
    {
        a = value;
    }

    @Override
    public synchronized void a(d_2 log, String group)
    {
        if (a == null)
            return;
        log.b(a);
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
