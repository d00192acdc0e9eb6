/*
 * Drives the sync screen. It builds a ListRowState that describes the chosen SyncType, checks the
 * network and the app version on a server, and then starts or stops SyncService with the selected
 * property ids. syncState moves from Waiting to Syncing once a sync starts. start registers a
 * broadcast receiver for service updates and stop unregisters it. The version check runs on an
 * AsyncTask, and its answer decides between an update dialog and starting the sync. The model and
 * state are saved in onSaveState and reloaded in onRestoreState; the constructor builds fresh ones
 * only when nothing was restored.
 */
package app.presenter;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import app.data.access.ProjectLevelRepository;
import app.data.access.ProjectLevelRepositoryImpl;
import app.data.dao.PropertyTable;
import app.data.prefs.Logger;
import app.data.prefs.SharedPrefs;
import app.ui.presenter.view.ReportView;

import com.dorrolin.ajourdemo.R;
import com.dorrolin.ajourdemo.application.AjourApplication;
import com.dorrolin.ajourdemo.dto.Property;
import com.dorrolin.ajourdemo.sync.SyncService;
import com.dorrolin.ajourdemo.sync.SyncType;
import com.dorrolin.ajourdemo.ui.viewmodels.ListRowState;
import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class SyncPresenter extends BasePresenter<app.ui.presenter.view.ReportView> implements SyncView {

    /**
     * Receives the service's update broadcasts; it is registered in start and unregistered in
     * stop.
     */
    private BroadcastReceiver syncReceiver;
    private SyncType syncType;
    /**
     * Row model bound to the view: its text, start-control visibility, progress position and
     * level.
     */
    ListRowState syncModel;
    /**
     * Null means all properties; otherwise it holds exactly one id, as built by loadPropertyIds.
     */
    private ArrayList<Integer> propertyIds;
    private boolean syncAllProperties;

    /**
     * Waiting until startSync sets Syncing. Failed is only handled in start, where the stored
     * report is shown again.
     */
    SyncService.SyncStateEnum syncState;

    /*
     * Local helper classes
     */
    private ProjectLevelRepository projectLevelChecker;

    /**
     * Construct and initialize a SyncPresenter with a view and a bundle
     *
     * @param view        the view
     * @param bundle      the bundle
     * @param invokedType the sync SyncType key
     */
    public SyncPresenter(ReportView view, Bundle bundle, SyncType invokedType) {
        super(view, bundle);
        this.syncReceiver = new SyncReceiver(this);
        this.syncType = invokedType;
        // This defaults to true when the preference has never been written. onSyncStart writes it
        // back, so the next screen opens with the same choice.
        this.syncAllProperties = SharedPrefs.Companion.getInstance().getBoolean("SyncAllProperties", true);
        this.projectLevelChecker = new ProjectLevelRepositoryImpl();

        // Only a fresh screen builds its state here. loadPropertyIds must run before
        // updateSyncModel, because the Construction description reads propertyIds.
        if (!isRestored()) {
            this.syncState = SyncService.SyncStateEnum.Waiting;
            this.syncModel = new ListRowState();
            this.loadPropertyIds();
            this.updateSyncModel();
        }
    }

    /*
     * Presenter contract implementation
     */

    @Override
    public void start() {
        super.start();

        Log.d("SyncPresenter", "Register SyncBroadcastReceiver");
        // Register for new events from service
        IntentFilter filter = new IntentFilter("statussystem.ajourdemo.service.SyncService.UpdateEvent");
        // Registration goes through the application context, so each start must be paired with
        // stop's unregister, or the receiver outlives the screen.
        AjourApplication.getContext().registerReceiver(this.syncReceiver, filter);

        // In Waiting nothing happens here. In Syncing the service is started again only if
        // ActivityManager no longer lists it.
        switch (this.syncState) {
            case Failed:
                this.getView().bindReport(this.syncModel);
                break;
            case Syncing:
                if (!this.isSyncServiceRunning()) {
                    this.startSyncService();
                }
                break;
        }
    }

    @Override
    public void stop() {
        super.stop();

        // Unregistering a receiver that is not registered throws, for example when stop runs
        // without a matching start. The exception is logged rather than propagated.
        try {
            Log.d("SyncPresenter", "Unregister SyncBroadcastReceiver");
            // Unregister event handlers
            AjourApplication.getContext().unregisterReceiver(this.syncReceiver);
        } catch (Exception ex) {
            Logger.logException(ex);
        }
    }

    @Override
    public void onSyncCancel() {
        // If sync is running then kill the sync service!
        if (this.syncState == SyncService.SyncStateEnum.Syncing) {
            this.stopSyncService();
        }
        // Close activity
        this.closeActivity(0);
    }

    @Override
    public void onSyncStart() {
        // Check if service is already started before starting it up again.
        if (this.syncState == SyncService.SyncStateEnum.Waiting) {

            // Save property dependency
            SharedPrefs.Companion.getInstance().putBoolean("SyncAllProperties", this.syncAllProperties);

            // Check for an active network connection

            boolean isNetworkAvail;
            ConnectivityManager connectivityManager = (ConnectivityManager) AjourApplication.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);

            if (connectivityManager != null) {
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                // Any active NetworkInfo counts as available; its connected state is not checked.
                isNetworkAvail = (networkInfo != null);

                if (isNetworkAvail) {
                    this.requestVersionCheck();
                } else {
                    // State stays Waiting, so the user can tap start again after reconnecting.
                    this.syncModel.setText(this.getString3(R.string.update_no_network));
                    this.getView().bindReport(this.syncModel);
                }
            } else {
                this.syncModel.setText(this.getString3(R.string.update_no_network));
                this.getView().bindReport(this.syncModel);
            }
        }
    }

    @Override
    public void onSaveState(Bundle outState) {

        // Save SyncModel
        outState.putSerializable("SyncState", this.syncState);
        // Only text, visibility, level and position are saved; the enabled, checked and expanded
        // flags are not. The keys must match those read in onRestoreState.
        outState.putCharSequence("SyncModelDescription", this.syncModel.getText());
        outState.putBoolean("SyncModelOkEnabled", this.syncModel.getVisible());
        outState.putInt("SyncModelProgressMax", this.syncModel.getLevel());
        outState.putInt("SyncModelProgressValue", this.syncModel.getPosition());
    }

    @Override
    public void onBack() {
        // Stops the service whatever the state, unlike onSyncCancel, which only stops it while
        // Syncing.
        this.stopSyncService();
        this.closeActivity(0);
    }

    @Override
    public void onViewCreated() {
        // Basic, Archive and NewProject begin the version check at once, bypassing onSyncStart's
        // network check and preference save. Construction, Maintenance and All wait for the user's
        // start.
        this.getView().bindReport(this.syncModel);
        // Launch version check right away if SyncType Basic, Archive or NewProject
        if (this.syncType == SyncType.Basic || this.syncType == SyncType.Archive || this.syncType == SyncType.NewProject) {
            this.requestVersionCheck();
        }
    }

    @Override
    public void setSyncAllProperties(boolean all) {
        this.syncAllProperties = all;

        // The flag decides between null (all properties) and a single id, so the ids and the
        // description are rebuilt before rebinding.
        this.loadPropertyIds();
        this.updateSyncModel();
        this.getView().bindReport(this.syncModel);
    }

    @Override
    public void onRestoreState(Bundle outState) {
        // Load SyncModel
        this.syncModel = new ListRowState();
        this.syncModel.setText(outState.getCharSequence("SyncModelDescription"));
        this.syncModel.setVisible(outState.getBoolean("SyncModelOkEnabled"));
        this.syncModel.setLevel(outState.getInt("SyncModelProgressMax"));
        this.syncModel.setPosition(outState.getInt("SyncModelProgressValue"));
        // The state is read last. The cast relies on onSaveState having stored a SyncStateEnum
        // under the same key.
        this.syncState = (SyncService.SyncStateEnum) outState.getSerializable("SyncState");
    }

    /*
       ReportInputListener implementation
    */
    @Override
    public void onDialogConfirmed(int code) {
        // Open google play!
        switch (code) {
            // Codes 0 and -2 are the ones handleVersionResult gives its "Should" and "Must"
            // dialogs. Confirming either one opens the store page and finishes the view.
            case 0:
            case -2:
                this.startActivity2(new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("market://details?id=%s", "com.example.fieldapp"))));
                this.finishView();
                break;
        }
    }

    @Override
    public void onDialogDenied(int code) {
        // Start sync again without doing version update
        if (code == 0) this.startSync();
    }

    /*
     * Bindings
     */

    private CharSequence getSyncDescription() {
        // The waiting text stays as the result for any SyncType the switch does not list.
        String description = getString3((R.string.update_waiting));

        switch (this.syncType) {
            // Basic SyncType
            case Basic:
                description = this.getString3(R.string.update_sync_basic);
                break;

            case NewProject:
                description = this.getString3(R.string.update_sync_newproject);
                break;

            // Maintenance SyncType
            case Maintenance:
                description = this.getString3(R.string.update_sync_propertydata);
                break;

            // Construction SyncType
            case Construction:
                // propertyIds may be null here when all properties are selected.
                if (this.projectLevelChecker.areAllActive(this.propertyIds)) {
                    description = this.getString3(R.string.update_projectlevels_all);
                } else {
                    description = this.getString3(R.string.update_projectlevels_chosen);
                }
                // if property is chosen, add property name
                if (this.propertyIds != null) {
                    // Only the first id is used, and the property name is added only when one
                    // property was chosen. For example, with propertyIds [7] and property 7 found,
                    // the text becomes update_projectlevels_on_property, formatted with the level
                    // text and that property's name.
                    Integer propertyId = this.propertyIds.get(0);
                    Property property = new PropertyTable().findById(propertyId, new String[0]);
                    if (property != null) {
                        description = this.getFormattedString(R.string.update_projectlevels_on_property, description, property.getName());
                    }
                }
                break;

            // Archive SyncType
            case Archive:
                description = this.getString3(R.string.update_sync_archive);
                break;

            // Complete SyncType
            case All:
                description = this.getString3(R.string.update_sync_complete);
                break;
        }

        return description;
    }

    /**
     * Rebuilds every display flag from syncType, syncState and syncAllProperties. For example,
     * Construction in Waiting gives visible true, enabled true, checked true, progress 0 of 10,
     * and expanded equal to syncAllProperties. After startSync the same call gives visible false
     * and checked false.
     */
    final void updateSyncModel() {
        // Get sync description based on sync type
        CharSequence description = this.getSyncDescription();

        // Update sync model
        this.syncModel.setVisible(this.syncState == SyncService.SyncStateEnum.Waiting);
        this.syncModel.setEnabled(this.syncType == SyncType.Construction || this.syncType == SyncType.All || this.syncType == SyncType.Maintenance);
        this.syncModel.setChecked(this.syncState == SyncService.SyncStateEnum.Waiting);
        this.syncModel.setText(description);
        // Progress resets to 0 of 10 on every call, including the one made when the sync starts.
        this.syncModel.setPosition(0);
        this.syncModel.setLevel(10);
        this.syncModel.setExpanded(this.syncAllProperties);
    }

    /*
     * State and Synchronization Helpers
     */

    private boolean isSyncServiceRunning() {
        boolean result = false;
        ActivityManager activityManager = (ActivityManager) AjourApplication.getContext().getSystemService(Context.ACTIVITY_SERVICE);

        if (activityManager != null) {
            // Scans the running services for SyncService by its fully qualified class name.
            for (ActivityManager.RunningServiceInfo service : activityManager.getRunningServices(Integer.MAX_VALUE)) {
                if (SyncService.class.getName().equals(service.service.getClassName())) {
                    result = true;
                    break;
                }
            }
        }

        return result;
    }

    private void loadPropertyIds() {
        // The global PropertyId is the default, and -1 means no property is stored.
        int propertyId = SharedPrefs.Companion.getInstance().getInt("PropertyId", -1);

        // Maintenance syncs use the property selected in the maintenance filter.
        if (this.syncType == SyncType.Maintenance) {
            propertyId = SharedPrefs.Companion.getInstance().getInt("FmFilterSelectedPropertyId", -1);

            Logger.logInfo(Integer.toString(propertyId));
        }

        // Sync all properties unless a single property applies; Archive always syncs the current property
        if ((this.syncType == SyncType.Basic || this.syncType == SyncType.All || this.syncAllProperties || propertyId == -1) && this.syncType != SyncType.Archive) {
            this.propertyIds = null;
        } else {
            // Sync only current property
            this.propertyIds = new ArrayList<>(1);
            this.propertyIds.add(propertyId);
        }
    }

    private void startSync() {
        // Logs the property id list, or "all" when propertyIds is null.
        Logger.logInfoFormat("Starter sync - properties: %s", this.propertyIds != null ? this.propertyIds.toString() : "all");
        // The service is started before the state changes. updateSyncModel then sees Syncing and
        // hides the start control.
        this.startSyncService();

        // Update sync model
        this.syncState = SyncService.SyncStateEnum.Syncing;
        this.updateSyncModel();
        this.getView().bindReport(this.syncModel);
    }

    private void startSyncService() {
        // Start sync service
        Intent intent = this.intentFor(SyncService.class);
        intent.putExtra("SyncType", this.syncType);
        // A null list is passed as is; this is how "all properties" reaches the service.
        intent.putExtra("PropertyIds", this.propertyIds);
        AjourApplication.getContext().startService(intent);
    }

    private void stopSyncService() {
        // Stop the sync service
        Intent intent = this.intentFor(SyncService.class);
        // Targets the same component as startSyncService, so the running SyncService is stopped.
        AjourApplication.getContext().stopService(intent);
    }

    private void handleVersionResult(String data) {

        // If no context anymore, just finish
        if (this.getView() == null) return;

        // CheckVersion: Should - app version is old, user choose
        // CheckVersion: Must - app version is old, forced update
        // CheckVersion: null - app version is up to date, update
        if (data != null) {
            if (data.equals("Should")) {
                showDialogRes(R.string.update_new_app, R.string.update_confirm_app_update_new, 0);
            } else if (data.equals("Must")) {
                showDialogRes(R.string.update_new_app, R.string.update_force_new, -2);
            }
        } else {
            this.startSync();
        }
    }

    private void requestVersionCheck() {
        // Hides the start control and shows the checking text while the request is in flight.
        this.syncModel.setVisible(false);
        this.syncModel.setText(this.getString3(R.string.update_version_check));
        this.getView().bindReport(this.syncModel);

        // Check the app version before syncing
        CheckVersionTask checkVersionTask = new CheckVersionTask();
        checkVersionTask.execute();
    }

    /**
     * Local class for checking the version of the application
     */
    public class CheckVersionTask extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... params) {
            String result = null;

            try {
                // Connect and read time out after 5 seconds each; a timeout lands in the catch
                // below and yields null.
                OkHttpClient.Builder okBuilder = new OkHttpClient().newBuilder();
                okBuilder.connectTimeout(5L, TimeUnit.SECONDS);
                okBuilder.readTimeout(5L, TimeUnit.SECONDS);
                OkHttpClient client = okBuilder.build();

                HttpUrl.Builder builder = HttpUrl.get("https://app.example/app/CheckVersion").newBuilder();
                builder.addQueryParameter("platform", "Android");
                builder.addQueryParameter("versionCode", String.valueOf(228));
                builder.addQueryParameter("language", "language");

                Request.Builder body = new Request.Builder();
                body.url(builder.build());

                Response response = client.newCall(body.build()).execute();
                // The inner try makes sure the response is closed even when reading or parsing
                // throws.
                try {

                InputStream responseStream = response.body().byteStream();

                JsonReader reader = new JsonReader(new InputStreamReader(responseStream, "UTF-8"));
                if (reader.hasNext()) {
                    result = this.readModal(reader);
                }
                } finally {
                    response.close();
                }
            } catch (Exception ex) {
                // Any failure is logged and leaves the result null, which handleVersionResult
                // treats as up to date.
                Logger.logException(ex);
            }

            return result;
        }

        // Reads the "Modal" value from the response
        private String readModal(JsonReader reader) {
            String result = null;
            try {
                // Expects a top-level JSON object. Only the "Modal" string is kept and every other
                // value is skipped, so the key order does not matter.
                reader.beginObject();
                while (reader.hasNext()) {
                    String name = reader.nextName();
                    if (name.equals("Modal")) result = reader.nextString();
                    else reader.skipValue();
                }
                reader.close();
            } catch (IOException ex) {
                // If reading fails, the value found before the failure is still returned.
                Logger.logException(ex);
            }

            return result;
        }

        @Override
        protected void onPostExecute(String response) {
            // Runs on the main thread, where the view may be touched.
            handleVersionResult(response);
        }
    }
}
