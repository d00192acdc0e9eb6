/*
 * Dagger member injector that fills AjourActivity's sharedPreferences field from a Provider. The
 * static create method builds one around the given provider. Each injectMembers call asks the
 * provider again, so whether activities share one instance depends on how that provider is scoped.
 */
package com.dorrolin.ajourdemo.ui.activity;

import android.content.SharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AjourActivitySharedPreferencesInjector implements MembersInjector<AjourActivity>
{
    private final Provider<SharedPreferences> sharedPreferencesProvider;

    public AjourActivitySharedPreferencesInjector(Provider<SharedPreferences> sharedPreferencesProvider)
    {
        this.sharedPreferencesProvider = sharedPreferencesProvider;
    }

    @Override public void injectMembers(AjourActivity instance)
    {
        // A null target fails here with an explicit NullPointerException instead of at the field
        // assignment.
        if (instance == null)
        {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else
        {
            instance.sharedPreferences = this.sharedPreferencesProvider.get();
        }
    }

    public static MembersInjector<AjourActivity> create(Provider<SharedPreferences> sharedPreferencesProvider)
    {
        return new AjourActivitySharedPreferencesInjector(sharedPreferencesProvider);
    }
}
