/*
 * Performs member injection for the application: injectMembers takes a SharedPreferences from the
 * provider and writes it into the package-private preferences field, rejecting a null target with
 * NullPointerException. create is a static factory equivalent to the constructor.
 */
package com.dorrolin.ajourdemo.application;

import android.content.SharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AjourApplicationMembersInjector implements MembersInjector<AjourApplication>
{
    private final Provider<SharedPreferences> provider;

    public AjourApplicationMembersInjector(Provider<SharedPreferences> provider)
    {
        this.provider = provider;
    }

    public static MembersInjector<AjourApplication> create(Provider<SharedPreferences> prefs)
    {
        return new AjourApplicationMembersInjector(prefs);
    }

    public void injectMembers(AjourApplication ajourApplication)
    {
        if (ajourApplication == null)
        {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        ajourApplication.preferences = provider.get();
    }
}
