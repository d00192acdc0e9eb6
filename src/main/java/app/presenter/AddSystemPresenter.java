/*
 * Adds a remote system by URL: addSystem normalizes the typed text, checks it against the systems
 * loaded at construction, then fetches the system on a background thread and stores it. The thread
 * reports its outcome as a message code to MessageHandler, which runs on the looper of the thread
 * that built the presenter and there either closes the screen or shows an error. A static flag
 * keeps a second add from starting while one is in flight.
 */
package app.presenter;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Patterns;

import app.ui.presenter.view.RegistrationDetailView;
import app.data.dao.AjourSystemTable;
import app.data.dao.BaseEntityDao;
import app.data.prefs.ApiRequest;
import app.data.prefs.GsonProvider;
import app.data.prefs.Logger;
import app.data.prefs.ResourceStrings;
import app.data.prefs.UrlsKt;

import com.dorrolin.ajourdemo.R;
import com.dorrolin.ajourdemo.dto.AjourSystem;

import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.util.List;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;

import okhttp3.Response;

public class AddSystemPresenter extends BasePresenter<RegistrationDetailView> implements MessageView {

    private MessageHandler handler;
    /**
     * Loaded once in the constructor and not reloaded, so duplicate checks see the systems that
     * existed when the screen opened.
     */
    private List<AjourSystem> systems;
    /**
     * Static, so it is shared by every presenter instance; it is set before the worker starts and
     * cleared by MessageHandler on any outcome.
     */
    private static boolean adding;

    public AddSystemPresenter(RegistrationDetailView view, Bundle state) {
        super(view, state);
        handler = new MessageHandler(this);
        systems = new AjourSystemTable().findAllUnfiltered();
    }

    /**
     * Posts to the system endpoint built from the normalized host and parses the body as one
     * AjourSystem. A parse failure is logged, shown as the view's second title and turned into
     * null, while request errors before the try propagate to the caller. The response is closed on
     * both paths.
     */
    private AjourSystem fetchSystem(String url) throws Exception {
        Gson gson = GsonProvider.getGson();
        String fetchUrl = UrlsKt.buildApiUrl("/System/GetSystem", url);
        Response response = new ApiRequest(fetchUrl).execute(ApiRequest.HttpMethod.POST);
        JsonReader reader = new JsonReader(new InputStreamReader(response.body().byteStream(), "UTF-8"));
        AjourSystem system;
        try {
            system = gson.fromJson(reader, AjourSystem.class);
        } catch (Exception e) {
            Logger.logErrorWithException(e.getMessage(), e);
            system = null;
            String errorMsg = ResourceStrings.getString(R.string.createsystem_error_adding_system);
            getView().setTitle2(errorMsg);
        } finally {
            response.close();
        }
        return system;
    }

    private String normalizeUrl(String url) {
        url = url.toLowerCase().trim().replace(".legacyhost.", ".portal.example")
                .replace("www.", "").replace("https://", "")
                .replace("http://", "");

        // The scheme's slashes are already stripped, so the first slash left starts the path.
        int pathSeparator = url.indexOf("/");
        if (pathSeparator != -1)
            url = url.substring(0, pathSeparator);

        if (!url.contains(".")) {
            url += ".portal.example"; // a bare system name gets the default domain
        }
        url = UrlsKt.resolveHostname(url.endsWith("...") ? url.replace("...", ".test.example") : url);
        Logger.logInfoFormat("Trimmed url: %s", url);
        return url;
    }

    @Override
    public void addSystem(String url) {
        url = normalizeUrl(url);

        // Validation runs on the normalized host, so input typed without a scheme is still
        // checked.
        if (!Patterns.WEB_URL.matcher(url).matches()) {
            showMessage2(getString3(R.string.createsystem_invalidurl));
            return;
        }

        boolean contains = false;
        for (AjourSystem system : systems) {
            Logger.logInfoFormat("url: %s", system.getUrl());
            // Systems added here store the normalized form (see the worker below), so plain
            // equality compares like with like.
            if (system.getUrl().equals(url)) {
                contains = true;
                break;
            }
        }

        // A duplicate only shows a toast; while another add is in flight the call does nothing at
        // all.
        if (contains) {
            showToast(R.string.createsystem_already_created);
        } else if (!adding) {
            adding = true;
            showProgress(R.string.createsystem_adding_system);

            // The lambda needs an effectively final copy because url was reassigned above.
            final String normalized = url;
            new Thread(() -> {
                try {
                    BaseEntityDao<AjourSystem> dao = new AjourSystemTable();
                    AjourSystem system = fetchSystem(normalized);
                    // A null name throws here and is reported through the catch as code 2, not 1.
                    if (system == null || system.getName().length() == 0) {
                        Logger.logError("Retrieved system == null or name.length() == 0");
                        handler.sendEmptyMessage(1);
                        return;
                    } else {
                        // The normalized host is stored in place of the URL the server returned,
                        // so later duplicate checks match it.
                        system.setUrl(normalized);
                        dao.insert(system);
                    }

                    handler.sendEmptyMessage(0);
                } catch (Exception e) {
                    Logger.logException(e);
                    handler.sendEmptyMessage(2);
                }
            }).start();
        }
    }

    @Override
    public void onClose() {
        finishView();
    }

    /**
     * Holds the presenter weakly, so a queued message does not keep it reachable.
     */
    static class MessageHandler extends Handler {
        private WeakReference<AddSystemPresenter> presenter;

        public MessageHandler(AddSystemPresenter activity) {
            this.presenter = new WeakReference<AddSystemPresenter>(activity);
        }

        private AddSystemPresenter getActivity() {
            return presenter.get();
        }

        @Override
        public void handleMessage(Message msg) {
            AddSystemPresenter activity = getActivity();
            // Cleared before the null check, so a finished request unblocks later adds even if the
            // presenter was collected.
            adding = false;
            if (activity == null) {
                return;
            }
            activity.hideProgress2();
            String description;
            // 0: system added, 1: no usable system returned, 2: request failed
            switch (msg.what) {
                case 1:
                case 2:
                    description = ResourceStrings.getString(R.string.createsystem_error_adding_system);
                    activity.showMessage2(description);
                    break;
                case 0:
                    activity.closeActivity(Activity.RESULT_OK);
                    break;
            }
        }
    }
}
