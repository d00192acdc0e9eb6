/*
 * Builds web service URLs from the host the application is currently using. The scheme is https
 * unless the host contains the staging domain, which gets http. A fixed prefix is added for
 * versioned sync API calls or for rescue calls, and the Intrinsics checks throw when a required
 * argument is null. resolveHostname maps a few short host names to full domains.
 */
package app.data.prefs;

import com.dorrolin.ajourdemo.application.AjourApplication;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class UrlsKt {
    private static final int API_VERSION = 10;

    public static final String buildApiUrl(String part, String host) {
        Intrinsics.checkParameterIsNotNull(part, "part");
        if (host == null) {
            host = AjourApplication.getCurrentUrl();
            Intrinsics.checkExpressionValueIsNotNull(host, "AjourApplication.getCurrentURL()");
        }

        // Gives scheme, host, "/Webservice/sync/v10", then part. For example, part "/Login/Login"
        // makes the URL end in "/Webservice/sync/v10/Login/Login".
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
        Intrinsics.checkParameterIsNotNull(host, "host");
        // Applies the same scheme rule as schemeFor, written inline.
        return (StringsKt.contains(host, ".staging.example", false) ? "http://" : "https://") + host;
    }

    public static final String rescueUrl(String request) {
        Intrinsics.checkParameterIsNotNull(request, "request");
        String defaultUrl = AjourApplication.getCurrentUrl();
        Intrinsics.checkExpressionValueIsNotNull(defaultUrl, "defaultUrl");
        // The request name is appended after "/Webservice/Rescue/" with no version segment.
        return withScheme(defaultUrl) + "/Webservice/Rescue/" + request;
    }

    private static final String withScheme(String host) {
        return schemeFor(host) + host;
    }

    private static final String schemeFor(String host) {
        return StringsKt.contains(host, ".staging.example", false) ? "http://" : "https://";
    }

    public static final String apiUrlForHost(String part, String host) {
        Intrinsics.checkParameterIsNotNull(part, "part");
        Intrinsics.checkParameterIsNotNull(host, "host");
        return withScheme(host) + part;
    }

    public static final String syncUrl(String request) {
        Intrinsics.checkParameterIsNotNull(request, "request");
        String defaultUrl = AjourApplication.getCurrentUrl();
        Intrinsics.checkExpressionValueIsNotNull(defaultUrl, "defaultUrl");
        return withScheme(defaultUrl) + request;
    }

    public static final String resolveHostname(String hostname) {
        Intrinsics.checkParameterIsNotNull(hostname, "hostname");
        String resolved;
        // Every occurrence of the vendor suffix is removed before matching. A host with no
        // matching short name comes back unchanged, suffix included.
        switch (StringsKt.replace(hostname, ".vendor.example", "", false)) {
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
        // Passes no host, so buildApiUrl falls back to the application's current URL.
        return buildApiUrl$default(part, null, 2, null);
    }
}
