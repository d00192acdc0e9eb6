package com.microsoft.appcenter.distribute.b.a.a;

public class a_2 extends b.d.a.c.a.a.a_2
{
    @Override
    public com.microsoft.appcenter.distribute.b.a.a_2 a()
    {
        return new com.microsoft.appcenter.distribute.b.a.a_2();
    }
}
