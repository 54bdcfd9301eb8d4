// Stand-in for the app's backend (the maker's server can't be had): app-level methods.
package stubserver;

import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.util.Base64;
import java.util.Map;

/** App version, uploads and other methods not tied to one screen area. */
final class SystemMethods {

    private final Store store;

    SystemMethods(Store store) {
        this.store = store;
    }

    void register(Map<String, Handler> m) {
        m.put("EasySupport.GetCustomerVersionInfo", this::getCustomerVersionInfo);
        m.put("EasySupport.PostEasyPostImageTwoUrl", this::postEasyPostImageTwoUrl);
        m.put("EasySupport.GetQRCodeUrl", this::getQRCodeUrl);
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

    /**
     * ImageName, ImageData (Base64 of the picture): keeps the upload and answers its URL under
     * /files/ as "all".
     */
    private JsonObject postEasyPostImageTwoUrl(Request r) throws ApiException {
        String data = r.need("ImageData").replace(' ', '+');
        byte[] bytes;
        try {
            bytes = Base64.getMimeDecoder().decode(data);
        } catch (IllegalArgumentException e) {
            throw new ApiException("002", "图片数据有误");
        }
        if (bytes.length == 0) {
            throw new ApiException("002", "图片数据为空");
        }
        String name = r.str("ImageName", "image.jpg").replaceAll("[^A-Za-z0-9._-]", "_");
        if (!name.contains(".")) {
            name = name + ".jpg";
        }
        int n = store.files.size() + 1;
        String key = n + "_" + name;
        while (store.files.containsKey(key)) {
            key = (++n) + "_" + name;
        }
        store.files.put(key, bytes);
        return Json.obj("all", store.baseUrl + "/files/" + key, "size", bytes.length);
    }

    /** CustomerId, QRCode: the QR and bar code pictures of a code (a coupon's, a member's). */
    private JsonObject getQRCodeUrl(Request r) throws ApiException {
        String code = r.need("QRCode");
        String path;
        try {
            path = URLEncoder.encode(code, "UTF-8").replace("+", "%20");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return Json.obj(
                "qrCodeUrl", store.baseUrl + "/code/qr/" + path + ".png",
                "barCodeUrl", store.baseUrl + "/code/bar/" + path + ".png");
    }
}
