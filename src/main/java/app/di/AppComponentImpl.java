/*
 * Wires SharedPreferences from AppPreferencesModule into AjourActivity and AjourApplication. The
 * Builder must receive the module before build. initialize then wraps the module's preferences
 * factory in one DoubleCheck provider and hands that provider to both members injectors, so both
 * targets get the same instance.
 */
package app.di;

import android.content.SharedPreferences;

import app.prefs.AppPreferencesModule;
import app.prefs.PreferencesFactory;

import com.dorrolin.ajourdemo.application.AjourApplication;
import com.dorrolin.ajourdemo.application.AjourApplicationMembersInjector;
import com.dorrolin.ajourdemo.ui.activity.AjourActivity;
import com.dorrolin.ajourdemo.ui.activity.AjourActivitySharedPreferencesInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppComponentImpl implements AppComponent {
  private Provider<SharedPreferences> preferencesProvider;

  private MembersInjector<AjourActivity> ajourActivitySharedPreferencesInjector;

  private MembersInjector<AjourApplication> ajourApplicationMembersInjector;


  private AppComponentImpl(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // DoubleCheck creates the preferences on first request and returns that same object
    // afterwards, across threads.
    this.preferencesProvider = DoubleCheck.provider(PreferencesFactory.create(builder.appModule));

    this.ajourActivitySharedPreferencesInjector =
        AjourActivitySharedPreferencesInjector.create(preferencesProvider);

    this.ajourApplicationMembersInjector =
        AjourApplicationMembersInjector.create(preferencesProvider);
  }

  @Override
  public void injectActivity(AjourActivity target) {
    ajourActivitySharedPreferencesInjector.injectMembers(target);
  }

  @Override
  public void injectApplication(AjourApplication target) {
    ajourApplicationMembersInjector.injectMembers(target);
  }

  public static final class Builder {
    private AppPreferencesModule appModule;

    private Builder() {
    }

    public AppComponent build() {
      // build fails with IllegalStateException when appModule was never called.
      if (appModule == null) {
        throw new IllegalStateException(AppPreferencesModule.class.getCanonicalName() + " must be set");
      }
      return new AppComponentImpl(this);
    }

    public Builder appModule(AppPreferencesModule appModule) {
      // A null module is rejected here with a NullPointerException, so build never sees null.
      Preconditions.checkNotNull(appModule);
      this.appModule = appModule;
      return this;
    }
  }
}
