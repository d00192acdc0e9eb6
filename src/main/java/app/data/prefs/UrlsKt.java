package app.data.prefs;

import com.dorrolin.ajourdemo.application.AjourApplication;

import f.c.b.d_2;
import f.g.f_2;

public final class UrlsKt {
    private static final int API_VERSION = 10;

    public static final String buildApiUrl(String part, String host) {
        d_2.b(part, "part");
        if (host == null) {
            host = AjourApplication.getCurrentUrl();
            d_2.a(host, "AjourApplication.getCurrentURL()");
        }

        return withScheme(host) + "/Webservice/sync/v" + API_VERSION + part;
    }

    // default-argument bridge: bit 2 of the mask means the host was left out
    public static String buildApiUrl$default(String part, String host, int mask, Object marker) {
        if ((mask & 2) != 0) {
            host = null;
        }

        return buildApiUrl(part, host);
    }

    public static final String hostUrl(String host) {
        d_2.b(host, "host");
        return (f_2.a(host, ".staging.example", false, 2, (Object) null) ? "http://" : "https://") + host;
    }

    public static final String rescueUrl(String request) {
        d_2.b(request, "request");
        String defaultUrl = AjourApplication.getCurrentUrl();
        d_2.a(defaultUrl, "defaultUrl");
        return withScheme(defaultUrl) + "/Webservice/Rescue/" + request;
    }

    private static final String withScheme(String host) {
        return schemeFor(host) + host;
    }

    private static final String schemeFor(String host) {
        return f_2.a(host, ".staging.example", false, 2, (Object) null) ? "http://" : "https://";
    }

    public static final String apiUrlForHost(String part, String host) {
        d_2.b(part, "part");
        d_2.b(host, "host");
        return withScheme(host) + part;
    }

    public static final String syncUrl(String request) {
        d_2.b(request, "request");
        String defaultUrl = AjourApplication.getCurrentUrl();
        d_2.a(defaultUrl, "defaultUrl");
        return withScheme(defaultUrl) + request;
    }

    public static final String resolveHostname(String hostname) {
        d_2.b(hostname, "hostname");
        String resolved;
        switch (f_2.a(hostname, ".vendor.example", "", false, 4, (Object) null)) {
            case "detfagligehus":
                resolved = "customer-d.example";
                break;
            case "hustomrerne":
                resolved = "customer-e.example";
                break;
            case "jorton":
                resolved = "customer-a.example";
                break;
            case "oensmurer":
                resolved = "customer-c.example";
                break;
            case "skjode":
                resolved = "customer-b.example";
                break;
            default:
                resolved = hostname;
        }

        return resolved;
    }

    public static final String webserviceUrl(String part) {
        return buildApiUrl$default(part, null, 2, null);
    }
}
