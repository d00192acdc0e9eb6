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

public class ApiRequest {

    public enum BodyType {DEFAULT, JSON, FILE}

    public enum HttpMethod {GET, POST}

    private Map<String, String> params;
    private Map<String, String> headers;
    private BodyType bodyType;
    private String url;
    private String filePath;
    InputStream inputStream;
    private static g.F client;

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

    private static Auth authenticate() throws WorkException, MissingPermissionException {
        AjourApplication app = AjourApplication.getInstance();
        final String LOGIN = "/Login/Login";
        String url = UrlsKt.webserviceUrl(LOGIN);
        ApiRequest request = new ApiRequest(url);
        request.addParam("Username", AjourApplication.getUser().getUsername());
        request.addParam("Password", AjourApplication.getClearTextPassword());
        request.addParam("MinDate", LocalDate.now().plusWeeks(-2).toString());
        request.addParam("MaxDate", LocalDate.now().plusWeeks(2).toString());
        try {
            g.M response = request.execute2(HttpMethod.POST);
            InputStream content = response.l().l();
            b.c.c.d.b_2 reader = new b.c.c.d.b_2(new InputStreamReader(content, "UTF-8"));
            b.c.c.q gson = GsonProvider.getGson();
            Auth auth = (Auth) gson.a(reader, Auth.class);
            response.close();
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

    private void initClient() {
        g.F.a_2 builder = new g.F.a_2();
        builder.a(15L, TimeUnit.SECONDS);
        builder.b(900L, TimeUnit.SECONDS);
        builder.c(900L, TimeUnit.SECONDS);
        builder.a(createLoggingInterceptor());
        client = builder.a();
    }

    private g.B createLoggingInterceptor() {
        g.b.a_2 logging = new g.b.a_2();
        // request lines carry the auth token as a query parameter, so nothing is logged
        logging.a(g.b.a_2.a_3.NONE);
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

    public g.M execute2(HttpMethod method) throws IOException {
        g.I.a_2 builder = new g.I.a_2();
        builder.b(this.url);
        for (String key : headers.keySet()) {
            builder.a(key, headers.get(key));
        }
        switch (method) {
            case POST:
                g.L body = null;
                switch (bodyType) {
                    case JSON:
                        builder.a("Accept", "application/json");
                        body = new JsonRequestBody(this);
                        break;
                    case FILE:
                        if (getFilePath() != null && !getFilePath().equals("")) {
                            File f = new AppFile(this.getFilePath());
                            String filename = f.getName();
                            g.D.a_2 multipartBuilder = new g.D.a_2();
                            multipartBuilder.a(g.D.e);
                            multipartBuilder.a("content", filename, g.L.a(g.C.a("application/octet-stream"), f));

                            for (String key : params.keySet()) {
                                multipartBuilder.a(key, params.get(key));
                            }
                            body = multipartBuilder.a();
                        }
                        break;
                    default:
                        g.x.a_2 formBodyBuilder = new g.x.a_2();
                        if (!params.isEmpty()) {
                            for (String key : params.keySet()) {
                                formBodyBuilder.a(key, params.get(key));
                            }
                        }
                        body = formBodyBuilder.a();
                        break;
                }

                if (body != null)
                    builder.a(body);

                break;
            case GET:
                final String UTF8_ENCODING = "UTF-8";
                StringBuilder queryStringBuilder = new StringBuilder();
                if (!params.isEmpty()) {
                    queryStringBuilder.append("?");
                    for (String key : params.keySet()) {
                        String encodedArg = key + "=" + URLEncoder.encode(params.get(key), UTF8_ENCODING);
                        if (queryStringBuilder.length() > 1) {
                            queryStringBuilder.append("&");
                            queryStringBuilder.append(encodedArg);
                        } else
                            queryStringBuilder.append(encodedArg);
                    }
                }
                builder.b();
                builder.b(this.url + queryStringBuilder.toString());
                break;
        }
        final g.I request = builder.a();
        return executeRequest(request);

    }

    private g.M executeRequest(g.I request) throws IOException {
        if (client == null)
            initClient();
        return client.a(request).execute();
    }

    public void setBodyType(BodyType bodyType) {
        this.bodyType = bodyType;
    }

    public void setFilePath(String path) {
        this.filePath = path;
    }
}
