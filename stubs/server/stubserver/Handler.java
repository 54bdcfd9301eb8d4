// Stand-in for the app's backend (the maker's server can't be had): one EasySupport method.
package stubserver;

import com.google.gson.JsonObject;

/**
 * Answers one {@code EasySupport.*} method: returns the Result object of a "000" reply, or throws
 * {@link ApiException} for a business error.
 */
interface Handler {

    JsonObject handle(Request request) throws ApiException;
}
