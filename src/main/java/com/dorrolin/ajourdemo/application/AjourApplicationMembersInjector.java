package com.dorrolin.ajourdemo.application;

import android.content.SharedPreferences;

import c.b_2;

import e.a.a_2;

/**
 * Fills the package-private preferences field of AjourApplication from the provider.
 */
public final class AjourApplicationMembersInjector implements b_2<AjourApplication>
{
    private final a_2<SharedPreferences> provider;

    public AjourApplicationMembersInjector(a_2<SharedPreferences> provider)
    {
        this.provider = provider;
    }

    public static b_2<AjourApplication> create(a_2<SharedPreferences> prefs)
    {
        return new AjourApplicationMembersInjector(prefs);
    }

    /**
     * A null target throws NullPointerException; provider.get() is called once per injection.
     */
    public void a(AjourApplication ajourApplication)
    {
        if (ajourApplication == null)
        {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        ajourApplication.preferences = provider.get();
    }
}
