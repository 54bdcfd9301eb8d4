// Stand-in for the app's backend (the maker's server can't be had): the fields of one request.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The form fields of one call (all strings, as the client sends them), with lenient readers: the
 * app sends numbers as "12", "12.0" or not at all depending on the screen.
 */
final class Request {

    final String method;
    final Map<String, String> params;
    final Store store;

    Request(String method, Map<String, String> params, Store store) {
        this.method = method;
        this.params = params;
        this.store = store;
    }

    boolean has(String key) {
        String v = params.get(key);
        return v != null && !v.trim().isEmpty() && !"null".equals(v.trim());
    }

    String str(String key) {
        return str(key, "");
    }

    String str(String key, String def) {
        return has(key) ? params.get(key).trim() : def;
    }

    int num(String key, int def) {
        if (!has(key)) {
            return def;
        }
        String v = params.get(key).trim();
        try {
            return Integer.parseInt(v);
        } catch (NumberFormatException e) {
            try {
                return (int) Double.parseDouble(v);
            } catch (NumberFormatException e2) {
                return def;
            }
        }
    }

    double dbl(String key, double def) {
        if (!has(key)) {
            return def;
        }
        try {
            return Double.parseDouble(params.get(key).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** A required field: "001" with a message when it is missing. */
    String need(String key) throws ApiException {
        if (!has(key)) {
            throw new ApiException("001", "缺少参数" + key);
        }
        return params.get(key).trim();
    }

    int needNum(String key) throws ApiException {
        need(key);
        int v = num(key, Integer.MIN_VALUE);
        if (v == Integer.MIN_VALUE) {
            throw new ApiException("001", "参数" + key + "有误");
        }
        return v;
    }

    /** Comma-separated ids ("12,15"), blanks dropped. */
    List<Integer> ids(String key) {
        List<Integer> out = new ArrayList<>();
        if (!has(key)) {
            return out;
        }
        for (String part : params.get(key).split(",")) {
            part = part.trim();
            if (!part.isEmpty()) {
                try {
                    out.add(Integer.parseInt(part));
                } catch (NumberFormatException ignored) {
                    // a stray token is not an id
                }
            }
        }
        return out;
    }

    /** A field that carries JSON text; null when absent or not JSON. */
    JsonElement json(String key) {
        if (!has(key)) {
            return null;
        }
        try {
            return JsonParser.parseString(params.get(key));
        } catch (RuntimeException e) {
            return null;
        }
    }

    int customerId() {
        return num("CustomerId", 0);
    }

    /** The customer named by CustomerId, or null for a guest (0) or an unknown id. */
    Entities.Customer customerOrNull() {
        return store.customer(customerId());
    }

    /** The customer named by CustomerId; "001" when not logged in or unknown. */
    Entities.Customer customer() throws ApiException {
        Entities.Customer c = customerOrNull();
        if (c == null) {
            throw new ApiException("001", "请先登录");
        }
        return c;
    }

    int pageIndex() {
        return Math.max(1, num("PageIndex", 1));
    }

    int pageSize() {
        int size = num("PageSize", 10);
        return size <= 0 ? 10 : size;
    }

    /** The page PageIndex/PageSize of a list (1-based pages). */
    <T> List<T> page(List<T> all) {
        int from = (pageIndex() - 1) * pageSize();
        if (from >= all.size()) {
            return Collections.emptyList();
        }
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + pageSize())));
    }
}
