/*
 * Holds process-wide app state in static fields, so any screen can reach the selected system, the
 * logged-in user, the clear-text password and a shared typeface. It also lazily opens a per-user
 * SQLite database and a shared system database. onCreate must run first: it sets the static
 * instance, builds the dependency component and injects the preferences object that isSynced and
 * setSynced read and write. The user database name comes from the current user and system, so
 * setUser and setSystem (or restoreState) must run before getDatabase or openUserDatabase.
 * saveState and restoreState copy user, system, auth and password to and from a Bundle.
 */
package com.dorrolin.ajourdemo.application;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.multidex.MultiDexApplication;

import app.data.dao.AjourSystemTable;
import app.data.dao.AuthorizedUserDao;
import app.data.dao.BaseEntityDao;
import app.db.BaseDatabaseHelper;
import app.db.DatabaseListener;
import app.db.SystemDatabase;
import app.db.UserDatabase;
import app.di.AppComponent;
import app.di.AppComponentImpl;
import app.sync.exception.DataSyncException;
import app.prefs.AppPreferencesModule;
import app.data.prefs.ActivityUtils;
import app.data.prefs.Logger;
import app.data.prefs.SyncConstants;
import app.data.prefs.UuidUtils;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dorrolin.ajourdemo.R;
import com.dorrolin.ajourdemo.dto.AjourSystem;
import com.dorrolin.ajourdemo.dto.Auth;
import com.dorrolin.ajourdemo.dto.AuthorizedUser;

public class AjourApplication extends MultiDexApplication
{
    /**
     * Set in onCreate; getContext, showToast and logout dereference it, so they throw
     * NullPointerException if used before onCreate.
     */
    private static AjourApplication instance;
    /**
     * Static and shared process-wide; setUser writes it, buildDbName and saveState read it, and
     * restoreState reloads it from the user DAO.
     */
    private static AuthorizedUser user;
    private static AjourSystem system;
    private Auth auth;
    private boolean started;
    private SQLiteDatabase database;
    private SQLiteDatabase systemDatabase;
    private static String clearTextPassword;
    private WebView webView;
    private int versionCode;
    private static Typeface typeface;
    /**
     * Package-private so AjourApplicationMembersInjector can assign it; null until the injection
     * at the end of onCreate.
     */
    SharedPreferences preferences;
    public static FirebaseAnalytics analytics;
    AppComponent component;

    public static String getClearTextPassword()
    {
        return clearTextPassword;
    }

    public static Context getContext()
    {
        return instance.getApplicationContext();
    }

    public static AjourSystem getSystem()
    {
        return system;
    }

    public void setSystem(AjourSystem ajourSystem)
    {
        system = ajourSystem;
    }

    /**
     * Throws Error rather than Exception when no system is set, so catch (Exception) blocks do not
     * intercept it.
     */
    public static String getCurrentUrl()
    {
        if (system != null)
            return system.getUrl();
        else
            throw new Error("No system selected when calling getCurrentURL()");
    }

    public static AjourApplication getInstance()
    {
        return instance;
    }

    public static Typeface getTypeface()
    {
        return typeface;
    }

    /**
     * The current user.
     */
    public static AuthorizedUser getCurrentUser()
    {
        return user;
    }

    /**
     * Gives each user and system pair its own file name: a user whose getId is 42 on a system
     * whose get_id is 7 gives "42_7". Throws RuntimeException if either is unset.
     */
    private String buildDbName()
    {
        if (getSystem() == null)
            throw new RuntimeException("Cant find db name: system is null");
        if (user == null)
            throw new RuntimeException("Cant find db name: user is null");
        return String.valueOf(user.getId()) + "_" + getSystem().get_id();
    }

    /**
     * Applies the stored language to the incoming context before attaching it, so resources
     * resolved from it use that locale.
     */
    protected void attachBaseContext(Context context)
    {
        ActivityUtils.applyLanguage(context, ActivityUtils.getLanguage(context));
        super.attachBaseContext(context);
    }

    /**
     * Closes any open user database first, so reopening after a user or system change switches
     * files; a DataSyncException from opening is logged and rethrown unchecked.
     */
    public void openUserDatabase(DatabaseListener listener)
    {
        if (database != null && database.isOpen())
            database.close();
        String dbName = buildDbName();
        BaseDatabaseHelper userDatabase = new UserDatabase(instance, dbName, listener);
        try
        {
            database = userDatabase.openDatabase();
        }
        catch (DataSyncException e)
        {
            Logger.logException(e);
            throw new RuntimeException("User DB error", e);
        }
    }

    public SQLiteDatabase getDatabase()
    {
        // Opens lazily with no listener, which needs a current user and system or buildDbName
        // throws.
        if (database == null || !database.isOpen())
            openUserDatabase(null);
        return database;
    }

    public AppComponent getComponent()
    {
        return component;
    }

    public Bundle saveState()
    {
        // Each group is flagged by a boolean key so restoreState can tell a missing group from a
        // default value; user and system are stored by id only, to be reloaded from their DAOs.
        Bundle bundle = new Bundle();
        if (user != null)
        {
            bundle.putBoolean("userSaved", true);
            bundle.putInt("userId", user.get_id());
            bundle.putString("userPassword", user.getPassword());
        }
        if (system != null)
        {
            bundle.putBoolean("systemSaved", true);
            bundle.putInt("systemId", system.get_id());
        }
        if (auth != null)
        {
            bundle.putBoolean("authSaved", true);
            bundle.putString("authenticationToken", auth.getAuthenticationToken());
            bundle.putString("sessionId", auth.getSessionId());
            // toString here pairs with UuidUtils.parseUuid in restoreState.
            bundle.putString("authUserId", auth.get_userId().toString());
        }
        if (clearTextPassword != null)
        {
            bundle.putBoolean("clearTextPasswordSaved", true);
            bundle.putString("clearTextPassword", clearTextPassword);
        }
        return bundle;
    }

    public SQLiteDatabase getSystemDatabase()
    {
        // Opens lazily with no listener when there is no open handle.
        if (systemDatabase == null || !systemDatabase.isOpen())
            openSystemDatabase(null);
        return systemDatabase;
    }

    public WebView getWebView()
    {
        return webView;
    }

    public boolean isSynced()
    {
        // False when the flag was never written.
        return preferences.getBoolean(SyncConstants.SYNC_STATE, false);
    }

    public void onConfigurationChanged(Configuration configuration)
    {
        super.onConfigurationChanged(configuration);
        ActivityUtils.applyLanguage(this, ActivityUtils.getLanguage(this));
    }

    public void onCreate()
    {
        super.onCreate();
        ActivityUtils.applyLanguage(this, ActivityUtils.getLanguage(this));
        // instance is set before the component is built and before anything that may go through
        // getContext.
        instance = this;
        AppComponentImpl.Builder appComponent = AppComponentImpl.builder();
        appComponent.appModule(new AppPreferencesModule(this));
        component = appComponent.build();
        try
        {
            // Forces the AsyncTask class to load on the thread running onCreate; if it cannot be
            // found the error is only logged.
            Class.forName("android.os.AsyncTask");
        }
        catch (ClassNotFoundException e)
        {
            Logger.logException(e);
        }
        getApplicationContext().setTheme(R.style.SkerdilDesign);
        AssetManager assets = this.getAssets();
        // This local shadows the static field; setTypeface copies it into the static one read by
        // getTypeface.
        Typeface typeface = Typeface.createFromAsset(assets, "MyriadPro-Regular.otf");
        setTypeface(typeface);
        String packageName = this.getPackageName();
        PackageManager packageManager = this.getPackageManager();
        try
        {
            versionCode = packageManager.getPackageInfo(packageName, 0).versionCode;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            Logger.logError("Couldn't read packageInfo");
            Logger.logException(e);
            // Falls back to 0 when the package info cannot be read.
            versionCode = 0;
        }
        webView = new WebView(this);
        started = false;
        analytics = FirebaseAnalytics.getInstance(this);
        // Fills preferences through the built component; isSynced and setSynced depend on this
        // having run.
        getComponent().injectApplication(this);
    }

    public Boolean isNetworkConnected()
    {
        // Stays false when the connectivity service is unavailable or no network is active, so the
        // boxed result is never null.
        boolean result = false;
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager != null)
        {
            NetworkInfo networkInfo = manager.getActiveNetworkInfo();
            result = networkInfo != null && networkInfo.isConnected();
        }
        return result;
    }

    public boolean isStarted()
    {
        return started;
    }

    public void openSystemDatabase(DatabaseListener listener)
    {
        try
        {
            // An already-open system database is not reopened; the listener is instead notified at
            // once with onReady(0).
            if (systemDatabase != null && systemDatabase.isOpen())
            {
                if (listener != null)
                    listener.onReady(0);
            }
            else
                systemDatabase = new SystemDatabase(instance, listener).openDatabase();
        }
        catch (Exception e)
        {
            // Any exception from opening, including one thrown by the listener, surfaces as an
            // unchecked RuntimeException.
            throw new RuntimeException("System DB error");
        }
    }

    public void setUser(AuthorizedUser user)
    {
        // Assigns the static field, so the change is seen by every caller of getCurrentUser; set
        // it before getDatabase because the database name depends on it.
        this.user = user;
    }

    public Auth getAuth()
    {
        return auth;
    }

    public void setAuth(Auth auth)
    {
        this.auth = auth;
    }

    public void setStarted(boolean started)
    {
        this.started = started;
    }

    public void restoreState(Bundle bundle)
    {
        // A null bundle is ignored, and each group is restored only when its flag is set.
        if (bundle != null)
        {
            if (bundle.getBoolean("userSaved", false))
            {
                BaseEntityDao<AuthorizedUser> userDao = new AuthorizedUserDao();
                int userId = bundle.getInt("userId", -1);
                // A flagged user without an id throws Error; the saved password is put back on the
                // entity reloaded by id.
                if (userId == -1)
                    throw new Error("Unknown user");
                else
                {
                    user = userDao.findById(Integer.valueOf(userId));
                    user.setPassword(bundle.getString("userPassword"));
                }
            }
            if (bundle.getBoolean("systemSaved", false))
            {
                BaseEntityDao<AjourSystem> systemDao = new AjourSystemTable();
                int systemId = bundle.getInt("systemId", -1);
                // A flagged system with a missing id, or one the DAO cannot find, throws
                // RuntimeException.
                if (systemId == -1)
                    throw new RuntimeException("Invalid system id in saved state");
                system = systemDao.findById(Integer.valueOf(systemId));
                if (system == null)
                    throw new RuntimeException("Could not find system from saved state");
            }
            if (bundle.getBoolean("authSaved", false))
            {
                Auth newauth = new Auth();
                newauth.set_authenticationToken(bundle.getString("authenticationToken"));
                newauth.set_sessionId(bundle.getString("sessionId"));
                newauth.set_userId(UuidUtils.parseUuid(bundle.getString("authUserId")));
                auth = newauth;
            }
            if (bundle.getBoolean("clearTextPasswordSaved"))
                clearTextPassword = bundle.getString("clearTextPassword");
        }
    }

    public static void setClearTextPassword(String password)
    {
        clearTextPassword = password;
    }

    public static void setTypeface(Typeface newTypeface)
    {
        typeface = newTypeface;
    }

    /**
     * Shows a long toast through the application context, so no activity is needed; Toast needs a
     * Looper thread, usually the main thread.
     */
    public static void showToast(CharSequence text)
    {
        Toast.makeText(getContext(), text, Toast.LENGTH_LONG).show();
    }

    public static void logout()
    {
        // Clears only auth; user, system, password and open databases are left as they are.
        getInstance().setAuth(null);
    }

    public void setSynced(boolean synced)
    {
        // Synchronized on the application, and commit writes synchronously, so the flag is stored
        // before this returns.
        synchronized (this)
        {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean(SyncConstants.SYNC_STATE, synced);
            editor.commit();
            return;
        }
    }

    public void setWebView(WebView view)
    {
        webView = view;
    }
}
