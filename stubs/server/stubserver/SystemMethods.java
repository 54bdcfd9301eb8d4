// Stand-in for the app's backend (the maker's server can't be had): app-level methods.
package stubserver;

import com.google.gson.JsonObject;

import java.util.Map;

/** App version, uploads and other methods not tied to one screen area. */
final class SystemMethods {

    private final Store store;

    SystemMethods(Store store) {
        this.store = store;
    }

    void register(Map<String, Handler> m) {
        m.put("EasySupport.GetCustomerVersionInfo", this::getCustomerVersionInfo);
    }

    /**
     * Version, AppType: an update is offered (updateFlag "true") when the app's version is older
     * than the server's. The app shows versionCode as the new version's name.
     */
    private JsonObject getCustomerVersionInfo(Request r) {
        Entities.AppVersion v = store.appVersion;
        boolean older = compareVersions(r.str("Version", "0"), v.versionName) < 0;
        return Json.obj(
                "updateFlag", older ? "true" : "false",
                "versionCode", v.versionName,
                "description", v.description,
                "updateType", v.updateType,
                "updateUrl", v.updateUrl);
    }

    /** Compares dotted version names part by part as numbers ("1.10" > "1.9"). */
    static int compareVersions(String a, String b) {
        String[] x = a.split("[.\\-]");
        String[] y = b.split("[.\\-]");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? leadingNumber(x[i]) : 0;
            int q = i < y.length ? leadingNumber(y[i]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    private static int leadingNumber(String s) {
        int n = 0;
        for (char c : s.toCharArray()) {
            if (c < '0' || c > '9') {
                break;
            }
            n = n * 10 + (c - '0');
        }
        return n;
    }
}
