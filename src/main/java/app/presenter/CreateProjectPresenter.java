/*
 * Creates a new project (a Property) on the server and then opens a sync screen. createProject
 * first rejects a name already present in the properties loaded at construction. It then runs the
 * server Exists and Create calls on a new thread and reports back through ProjectMessageHandler
 * with a code in msg.what: 0 created, 1 create refused, 2 exception, 3 name taken on the server.
 * The handler hides the progress indicator and shows the outcome. On code 0 it starts the sync
 * activity with request code 1, and onActivityResult closes this screen with RESULT_OK only when
 * that sync returns RESULT_OK.
 */
package app.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import app.data.dao.PropertyTable;
import app.data.prefs.ApiRequest;
import app.data.prefs.GsonProvider;
import app.data.prefs.Logger;
import app.data.prefs.MessageFactory;
import app.data.prefs.ResourceStrings;
import app.data.prefs.SharedPrefs;
import app.data.prefs.UrlsKt;
import app.sync.exception.SyncException;
import app.ui.presenter.view.RegistrationFormView;

import com.dorrolin.ajourdemo.R;
import com.dorrolin.ajourdemo.application.AjourApplication;
import com.dorrolin.ajourdemo.dto.Project;
import com.dorrolin.ajourdemo.dto.Property;
import com.dorrolin.ajourdemo.sync.SyncType;
import com.dorrolin.ajourdemo.ui.activity.SyncActivity;

import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Properties;

import okhttp3.Response;

public class CreateProjectPresenter extends BasePresenter<RegistrationFormView> implements ProjectSelectionView {
    private static String logTag = "createProject";

    @Override
    public void onCancel() {
        finishView();
    }

    /**
     * Built during field initialisation with the no-argument Handler constructor, so it is bound
     * to the Looper of the thread creating the presenter. Messages from the worker thread are
     * handled there, not on the worker.
     */
    private ProjectMessageHandler messageHandler = new ProjectMessageHandler(this);
    /**
     * Snapshot taken once in the constructor and never refreshed. It is only used for the local
     * duplicate-name check.
     */
    private List<Property> properties;

    static class ProjectMessageHandler extends Handler {
        /**
         * A weak reference keeps pending messages from holding the presenter. Once it has been
         * collected, handleMessage drops the message.
         */
        private WeakReference<CreateProjectPresenter> presenter;

        public ProjectMessageHandler(CreateProjectPresenter presenter) {
            this.presenter = new WeakReference<>(presenter);
        }

        private CreateProjectPresenter getPresenter() {
            return presenter.get();
        }

        @Override
        public void handleMessage(Message msg) {
            CreateProjectPresenter presenter = getPresenter();
            if (presenter == null) {
                return;
            }
            // Progress is hidden for every message code, including codes the switch does not
            // handle.
            presenter.hideProgress2();

            switch (msg.what) {
                case 0: // onSuccess
                    presenter.showToast(R.string.new_project_created);
                    presenter.openSyncActivity();
                    break;
                case 1: // error
                case 2: // error sync
                    String errorMessage = msg.getData().getString("errorMessage");
                    // A message sent with sendEmptyMessage (code 1) has no "errorMessage", so
                    // getString gives null and the generic resource text is shown. The same
                    // happens for code 2 when the text equals
                    // MessageFactory.DEFAULT_ERROR_MESSAGE.
                    if (errorMessage == null || errorMessage.equals(MessageFactory.DEFAULT_ERROR_MESSAGE)) {
                        errorMessage = ResourceStrings.getString(R.string.createproject_error_adding_project);
                    } else {
                        errorMessage = msg.getData().getString("errorMessage");
                    }
                    presenter.showMessage2(errorMessage);
                    break;
                case 3: // already exists on server
                    // Only a toast is shown; the form stays open so another name can be entered.
                    presenter.showToast(R.string.createproject_already_created);
                    break;
            }
        }
    }

    /**
     * Request code 1 here is the one onActivityResult checks before closing this screen.
     */
    private void openSyncActivity() {
        Intent intent = intentFor(SyncActivity.class);
        intent.putExtra("SyncType", SyncType.NewProject);
        startActivityForResult2(intent, 1);
    }

    public CreateProjectPresenter(RegistrationFormView view, Bundle state) {
        super(view, state);
        PropertyTable propertyTable = new PropertyTable();
        properties = propertyTable.findAllUnfiltered();
    }

    /**
     * Returns the new property id, or -1 when the server does not answer Success "true". A
     * response without a Success key makes getProperty return null and the equals call throw. A
     * non-numeric PropertyId makes parseInt throw. createProject turns either exception into
     * message code 2.
     */
    private int createRemoteProject(Project project) throws Exception {
        ApiRequest request = buildRequest("Create");
        request.addParam("Property.Name", project.name);
        request.addParam("Property.CreatedByUserName", project.createdByUserName);
        request.addParam("Property.Address.RoadName", project.roadname);
        request.addParam("Property.Address.ZipCode", project.zipcode);
        request.addParam("Property.Address.City", project.city);

        // try-with-resources closes the response after the body has been parsed, including when
        // parsing throws.
        try (Response response = request.execute(ApiRequest.HttpMethod.POST)) {
            InputStreamReader inputStreamReader = new InputStreamReader(response.body()
                .byteStream(), "UTF-8");
            Properties props = GsonProvider.getGson().fromJson(inputStreamReader, Properties.class);

            if (!props.getProperty("Success").equals("true")) {
                return -1;
            }

            return Integer.parseInt(props.getProperty("PropertyId"));
        }
    }

    /**
     * Joins the method name onto the Property API path. For example, "Exists" becomes
     * "/Webservice/API/v1/Property/Exists" resolved by apiUrlForHost against the current base URL,
     * with the auth headers added.
     */
    private ApiRequest buildRequest(String method) throws Exception {
        String baseUrl = AjourApplication.getCurrentUrl();
        String url = UrlsKt.apiUrlForHost("/Webservice/API/v1/Property/" + method, baseUrl);
        ApiRequest request = new ApiRequest(url);
        request.addAuthHeaders();
        return request;
    }

    /**
     * A Success value of "true" means a project with this name already exists on the server. Any
     * other value counts as not existing.
     */
    private boolean projectExists(String projectName) throws Exception {
        ApiRequest request = buildRequest("Exists");
        request.addParam("Property.Name", projectName);
        try (Response response = request.execute(ApiRequest.HttpMethod.POST)) {
            InputStreamReader inputStreamReader = new InputStreamReader(response.body()
                .byteStream(), "UTF-8");
            Properties props = GsonProvider.getGson().fromJson(inputStreamReader, Properties.class);
            return props.getProperty("Success").equals("true");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            closeActivity(Activity.RESULT_OK);
        }
    }

    @Override
    public void createProject(Project project) {
        // The loop compares names exactly and case-sensitively, skipping properties with a null
        // name. For example, "Tower A" does not match "tower a", so that name goes on to the
        // server check.
        Log.d(logTag, "createProject: name" + project.name);
        boolean alreadyAdded = false;
        for (Property prop : properties) {
            Log.d(logTag, "createProject: prop:" + prop);
            Logger.logInfoFormat("name: %s", prop.getName());
            if (prop.getName() != null && prop.getName().equals(project.name)) {
                alreadyAdded = true;
                break;
            }
        }
        if (alreadyAdded) {
            showToast(R.string.createproject_already_created);
        } else {
            showProgress(R.string.createproject_adding_project);
            // Network calls run on a separate thread, and every outcome is passed back as a
            // handler message rather than touching the view here.
            Thread thread = new Thread(() -> {
                try {
                    // Exists is asked before Create, so a name taken on the server produces code 3
                    // and no create request is sent.
                    if (!projectExists(project.name)) {
                        int propertyId = createRemoteProject(project);

                        if (propertyId != -1) {
                            // The new id becomes the selected property in the shared defaults,
                            // where the main construction screen reads "PropertyId".
                            SharedPrefs.DefaultsStore.getInstance().putInt("PropertyId", propertyId);
                            messageHandler.sendEmptyMessage(0);
                        } else {
                            Log.e(logTag, "error creating project: " + project.name);
                            messageHandler.sendEmptyMessage(1);
                        }
                    } else {
                        Log.e(logTag, "project already exists: " + project.name);
                        messageHandler.sendEmptyMessage(3);
                    }
                } catch (Exception err) {
                    Logger.logException(err);
                    // Only a SyncException supplies descriptive text. Any other exception sends an
                    // empty string, and the handler decides what is shown for it.
                    String errorMessage = "";
                    if (err instanceof SyncException) {
                        errorMessage = ((SyncException) err).describe();
                    }
                    messageHandler.sendMessage(MessageFactory.createErrorMessage(2, errorMessage));
                }
            });
            thread.start();
        }

    }
}
