/*
 * Adapts AppPreferencesModule to Dagger's Factory interface. Each get asks the module for the
 * SharedPreferences, and Preconditions.checkNotNull throws a NullPointerException with the given
 * text if the module returns null. create is a static shortcut for the constructor.
 */
package app.prefs;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * A factory providing an instance of SharedPreferences used by the app.
 *
 */

public final class PreferencesFactory implements Factory<SharedPreferences>{
  private final AppPreferencesModule module;
  public PreferencesFactory(AppPreferencesModule module){
    this.module = module;
  }

  @Override
  public SharedPreferences get(){
    return Preconditions.checkNotNull(module.getPreferences(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SharedPreferences> create(AppPreferencesModule module){
    return new PreferencesFactory(module);
  }
}
