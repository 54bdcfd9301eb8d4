// Stand-in for the app's backend (the maker's server can't be had): a business error reply.
package stubserver;

import com.google.gson.JsonObject;

/**
 * Thrown by a handler to answer with a business error: Code "001".."005", a message and a Result
 * object (empty unless the caller reads data from a failed reply).
 */
final class ApiException extends Exception {

    final String code;
    final JsonObject result;

    ApiException(String code, String message) {
        this(code, message, new JsonObject());
    }

    ApiException(String code, String message, JsonObject result) {
        super(message);
        this.code = code;
        this.result = result == null ? new JsonObject() : result;
    }
}
