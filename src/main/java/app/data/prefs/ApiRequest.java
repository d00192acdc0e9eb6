/*
 * Builds and sends HTTP calls to the web service through one shared OkHttp client. Callers create
 * an ApiRequest with a full URL, add parameters and headers, and may set a body type, file path or
 * input stream before calling execute with GET or POST. For GET the parameters become a
 * URL-encoded query string. For POST they become a form body, a multipart file upload, or a JSON
 * body streamed from the input stream. The static login path posts credentials, parses the Auth
 * reply with the shared Gson and stores it on the application singleton; addAuthHeaders reuses
 * that stored Auth and logs in first when none is stored.
 */
package app.data.prefs;

import com.dorrolin.ajourdemo.application.AjourApplication;
import com.dorrolin.ajourdemo.dto.Auth;

import app.sync.exception.MissingPermissionException;
import app.sync.exception.WorkException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.joda.time.LocalDate;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

public class ApiRequest {

    /**
     * Chooses how execute builds a POST body, and GET ignores it. DEFAULT sends params as a form,
     * JSON streams inputStream, and FILE sends a multipart upload.
     */
    public enum BodyType {DEFAULT, JSON, FILE}

    public enum HttpMethod {GET, POST}

    /**
     * A HashMap, so the order of pairs in the query or body is not fixed, and adding a key again
     * replaces its earlier value.
     */
    private Map<String, String> params;
    private Map<String, String> headers;
    private BodyType bodyType;
    private String url;
    private String filePath;
    /**
     * Package-visible so JsonRequestBody can read it while writing the body. It also supplies the
     * content of a FILE upload when set.
     */
    InputStream inputStream;
    /**
     * Shared by every instance and created on the first execute, so its timeouts and interceptor
     * apply to all requests.
     */
    private static OkHttpClient client;

    public ApiRequest(String url) {
        this.params = new HashMap<>();
        this.headers = new HashMap<>();
        this.setBodyType(BodyType.DEFAULT);
        this.url = url;
    }

    public static void login() throws MissingPermissionException, WorkException {
        Auth auth = authenticate();
        AjourApplication.getInstance().setAuth(auth);
    }

    /**
     * Posts the user name, the clear-text password and a date window as a default form body. An
     * empty authentication token in the reply becomes MissingPermissionException, and I/O failures
     * are wrapped in WorkException.
     */
    private static Auth authenticate() throws WorkException, MissingPermissionException {
        AjourApplication app = AjourApplication.getInstance();
        final String LOGIN = "/Login/Login";
        String url = UrlsKt.webserviceUrl(LOGIN);
        ApiRequest request = new ApiRequest(url);
        request.addParam("Username", AjourApplication.getCurrentUser().getUsername());
        request.addParam("Password", AjourApplication.getClearTextPassword());
        // On a day D, MinDate is D minus 14 days and MaxDate below is D plus 14 days, both in
        // LocalDate's ISO year-month-day form.
        request.addParam("MinDate", LocalDate.now().plusWeeks(-2).toString());
        request.addParam("MaxDate", LocalDate.now().plusWeeks(2).toString());
        try {
            Response response = request.execute(HttpMethod.POST);
            Auth auth;
            try {
                InputStream content = response.body().byteStream();
                JsonReader reader = new JsonReader(new InputStreamReader(content, "UTF-8"));
                Gson gson = GsonProvider.getGson();
                auth = gson.fromJson(reader, Auth.class);
            } finally {
                // Closing here runs even when parsing throws, so the connection is released before
                // the token is checked.
                response.close();
            }
            if(auth.getAuthenticationToken().length() == 0)
                throw new MissingPermissionException();
            else{
                app.setAuth(auth);
                return auth;
            }
        } catch (IOException e) {
            throw new WorkException(e);
        }
    }

    /**
     * The connect timeout is 15 seconds, while reads and writes may each take up to 900 seconds,
     * so long file transfers are not cut off at OkHttp's much shorter defaults.
     */
    private void initClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(15L, TimeUnit.SECONDS);
        builder.readTimeout(900L, TimeUnit.SECONDS);
        builder.writeTimeout(900L, TimeUnit.SECONDS);
        builder.addInterceptor(createLoggingInterceptor());
        client = builder.build();
    }

    private Interceptor createLoggingInterceptor() {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // request lines carry the auth token as a query parameter, so nothing is logged
        logging.setLevel(HttpLoggingInterceptor.Level.NONE);
        return logging;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getUrl() {
        return url;
    }

    public void setInputStream(InputStream inputStream) {
        this.inputStream = inputStream;
    }

    public void addParam(String key, String value) {
        this.params.put(key, value);
    }

    /**
     * When no Auth is stored this triggers login, which needs a current user and may throw. The
     * token goes into a cookie header and, together with the session id, into params, so call this
     * before execute, which is the only place params are read.
     */
    public void addAuthHeaders() throws MissingPermissionException, WorkException {
        AjourApplication app = AjourApplication.getInstance();
        Auth auth = app.getAuth();
        if (auth == null) {
            login();
            auth = app.getAuth();
        }
        this.headers.put("Cookie", "MembershipCookie=" + auth.getAuthenticationToken());
        this.addParam("ASP.NET_SessionId", auth.getAuthenticationToken());
        this.addParam("AuthenticationToken", auth.getAuthenticationToken());
        this.addParam("sessionId", auth.getSessionId());
    }

    /**
     * Headers are copied first, and then the method decides between a body and a query string. The
     * returned Response is still open and the caller must close it.
     */
    public Response execute(HttpMethod method) throws IOException {
        Request.Builder builder = new Request.Builder();
        builder.url(this.url);
        for (String key : headers.keySet()) {
            builder.header(key, headers.get(key));
        }
        switch (method) {
            case POST:
                RequestBody body = null;
                switch (bodyType) {
                    case JSON:
                        builder.header("Accept", "application/json");
                        body = new JsonRequestBody(this);
                        break;
                    case FILE:
                        // With no file path the body stays null, so nothing is attached and the
                        // builder keeps OkHttp's default method.
                        if (getFilePath() != null && !getFilePath().equals("")) {
                            // When inputStream is set, this file is used only for its name, and
                            // otherwise its bytes are read from disk.
                            File f = new AppFile(this.getFilePath());
                            String filename = f.getName();
                            MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();
                            multipartBuilder.setType(MultipartBody.FORM);
                            // A stream is read completely into one byte array before the part is
                            // built, so the whole upload is held in memory.
                            multipartBuilder.addFormDataPart("content", filename, inputStream != null
                                    ? RequestBody.create(MediaType.parse("application/octet-stream"), okio.Okio.buffer(okio.Okio.source(inputStream)).readByteArray())
                                    : RequestBody.create(MediaType.parse("application/octet-stream"), f));

                            // The parameters follow the file as plain form fields in the same
                            // multipart body.
                            for (String key : params.keySet()) {
                                multipartBuilder.addFormDataPart(key, params.get(key));
                            }
                            body = multipartBuilder.build();
                        }
                        break;
                    default:
                        FormBody.Builder formBodyBuilder = new FormBody.Builder();
                        if (!params.isEmpty()) {
                            for (String key : params.keySet()) {
                                formBodyBuilder.add(key, params.get(key));
                            }
                        }
                        body = formBodyBuilder.build();
                        break;
                }

                if (body != null)
                    builder.post(body);

                break;
            case GET:
                final String UTF8_ENCODING = "UTF-8";
                StringBuilder queryStringBuilder = new StringBuilder();
                if (!params.isEmpty()) {
                    queryStringBuilder.append("?");
                    for (String key : params.keySet()) {
                        // Only values are URL-encoded, while keys are appended as they are. For
                        // example, params {a: "x y"} give "?a=x+y".
                        String encodedArg = key + "=" + URLEncoder.encode(params.get(key), UTF8_ENCODING);
                        // A length above one means a pair already follows the "?", so an ampersand
                        // separates the next one.
                        if (queryStringBuilder.length() > 1) {
                            queryStringBuilder.append("&");
                            queryStringBuilder.append(encodedArg);
                        } else
                            queryStringBuilder.append(encodedArg);
                    }
                }
                builder.get();
                // This replaces the URL set earlier with the base URL followed by the built query.
                builder.url(this.url + queryStringBuilder.toString());
                break;
        }
        final Request request = builder.build();
        return executeRequest(request);

    }

    /**
     * This runs the call synchronously on the calling thread. Android forbids network calls on the
     * main thread, so callers must run it in the background.
     */
    private Response executeRequest(Request request) throws IOException {
        if (client == null)
            initClient();
        return client.newCall(request).execute();
    }

    public void setBodyType(BodyType bodyType) {
        this.bodyType = bodyType;
    }

    public void setFilePath(String path) {
        this.filePath = path;
    }
}
