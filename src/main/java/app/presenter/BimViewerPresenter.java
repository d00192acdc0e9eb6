/*
 * Obtains a viewer URL for a property by posting a session request and reading four fields from
 * the JSON reply. getViewerUrl checks connectivity, builds the request through
 * createSessionRequest and executes it. The request body is streamed by a StreamingResponseTask
 * that calls back into writeRequestBody, which writes the auth token and session id and then any
 * fields added by writeExtraHeaders. On an IO or JSON failure after a response exists,
 * handleErrorResponse maps the HTTP status to a toast, and every failure path returns null.
 */
package app.presenter;

import android.os.Bundle;

import app.ui.presenter.view.CloseableView;
import app.data.prefs.ApiRequest;
import app.data.prefs.Logger;
import app.sync.exception.MissingPermissionException;
import app.sync.exception.WorkException;

import com.dorrolin.ajourdemo.R;
import com.dorrolin.ajourdemo.application.AjourApplication;
import com.dorrolin.ajourdemo.dto.Auth;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Response;

/**
 * Requests a BIM viewer session for a property and builds the viewer URL from the reply.
 */
public class BimViewerPresenter extends BasePresenter<CloseableView> implements ForwardsCompanyView {
    public BimViewerPresenter(CloseableView view, Bundle savedInstanceState) {
        super(view, savedInstanceState);
    }

    /**
     * Writes a single JSON object with the two auth fields first, then whatever writeExtraHeaders
     * adds; StreamingResponseTask.produce calls it with a writer over the request body stream.
     */
    void writeRequestBody(JsonWriter jsonWriter) throws Exception {
        jsonWriter.beginObject();
        writeAuthHeaders(jsonWriter);
        writeExtraHeaders(jsonWriter);
        jsonWriter.endObject();
    }

    private ApiRequest createSessionRequest(Integer propertyId) throws MissingPermissionException, WorkException {
        // A null propertyId throws here.
        String url = app.data.prefs.UrlsKt.syncUrl("/api/ajourbox/v1/bimviewer/PrepareBimviewerMobileSession/" + propertyId.toString());
        // The property id is the last path segment of the URL.
        ApiRequest request = new ApiRequest(url);
        request.addAuthHeaders();
        // The body is produced by a task bound to this presenter, so writeRequestBody supplies its
        // content.
        request.setInputStream(new StreamingResponseTask(this));
        request.setBodyType(ApiRequest.BodyType.JSON);
        return request;
    }

    @Override
    public String getViewerUrl(Integer propertyId) throws MissingPermissionException, WorkException {
        // Without a network connection, a toast is shown and null is returned before any request
        // is built, the same result a failed request gives.
        if (!AjourApplication.getInstance().isNetworkConnected()) {
            getView().showToast(R.string.request_no_internet_connection);
            return null;
        }

        Response response = null;
        try {
            ApiRequest apiRequest = createSessionRequest(propertyId);
            response = apiRequest.execute(ApiRequest.HttpMethod.POST);
            // The whole body is read as one string, and getString below throws JSONException if
            // any of the four keys is missing, which sends control to the catch.
            String jsonString = response.body().string();

            JSONObject jsonObject = new JSONObject(jsonString);
            String projectId = jsonObject.getString("ProjectId");
            String bimViewerPath = jsonObject.getString("BimviewerPath");
            String userId = jsonObject.getString("UserId");
            String secret = jsonObject.getString("Secret");

            // Example: BimviewerPath "X", ProjectId "7", UserId "3" and Secret "s" give
            // "X/Bimviewer/#/Simple/7/3/s?callback=" followed by the host of the current URL.
            return bimViewerPath + "/Bimviewer/#/Simple/" + projectId + "/" + userId + "/" + secret + "?callback=" + app.data.prefs.UrlsKt.hostUrl(AjourApplication.getCurrentUrl());
        } catch (IOException | JSONException ex) {
            // response is still null if the failure came before execute returned. In that case
            // the error is only logged.
            if (response != null) {
                handleErrorResponse(response, ex);
            }

            // Logging runs for every caught failure, whether or not a toast was shown.
            Logger.logInfo(ex.getMessage());
            ex.printStackTrace();
        }

        return null;
    }

    @Override
    public void close() {
        getView().close();
    }

    private void handleErrorResponse(Response response, Exception ex) {
        int code = response.code();
        // Only a status outside 200 to 299 produces a toast, so a 2xx reply whose body failed to
        // parse is only logged. Example: 503 shows the timeout message, 401 the auth message and
        // 404 the generic message.
        if (code < 200 || code > 299) {
            Logger.logException(ex);

            if (code >= 500 && code <= 599) {
                getView().showToast(R.string.request_timeout);
            } else if (code == 401) {
                getView().showToast(R.string.request_auth_error);
            } else {
                getView().showToast(R.string.request_could_not_show_bim_viewer);
            }
        }
    }
    /**
     * Reads the application's current auth each time, so the body carries the token and session id
     * that are current when the body is written.
     */
    private void writeAuthHeaders(JsonWriter jsonWriter) throws IOException {
        Auth auth = AjourApplication.getInstance().getAuth();
        jsonWriter.name("AuthenticationToken");
        jsonWriter.value(auth.getAuthenticationToken());
        jsonWriter.name("SessionId");
        jsonWriter.value(auth.getSessionId());
    }

    /**
     * Empty hook that subclasses can override to add more name and value pairs inside the same
     * object, after the auth fields.
     */
    protected void writeExtraHeaders(JsonWriter jsonWriter) throws Exception {
    }
}
