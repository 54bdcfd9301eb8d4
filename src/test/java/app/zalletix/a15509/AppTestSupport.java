package app.zalletix.a15509;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.wsldy.common.AppSession;
import com.android.wsldy.common.LocalCacheManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.remote.EnvelopeRequest;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** Starts the stand-in server in-process once, points the app at it, and waits for replies. */
public final class AppTestSupport {
    private static StubServer server;

    private AppTestSupport() {
    }

    /**
     * Call in @Before: App.onCreate has reset the URLs from resources. The local database of an
     * earlier test's application is dropped, so each test starts from its own (empty) one.
     */
    public static StubServer server() {
        if (server == null) {
            server = StubServer.start(0);
        }
        try {
            Field instance = LocalCacheManager.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        AppSession.loadCustomer(RuntimeEnvironment.getApplication());
        AppSession.serverUrl = server.url();
        AppSession.setH5Url(server.baseUrl() + "/h5");
        return server;
    }

    /**
     * Call in @After: drops the requests and image loads still on their way, and lets what they
     * already posted run while this test's application is still up (not in the next test's setup).
     */
    public static void finish() {
        EnvelopeRequest.queue(RuntimeEnvironment.getApplication()).cancelAll(request -> true);
        ImageLoader.getInstance().stop();
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the main looper until the condition holds, at most 10 s. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main looper's clock run on (delayed messages fire). */
    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Waits for the activity to start another one and returns its intent. */
    public static Intent nextStarted(Activity from) {
        final Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertNotNull(next[0]);
        return next[0];
    }

    /** Builds and shows the activity the intent names, as Android would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T launch(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Taps the view as a user can: it must be shown on screen with a size, enabled, and carry its
     * word or picture (its own, or a shown child's).
     */
    public static void tap(View view) {
        assertUsable(view);
        view.performClick();
        idleFor(0);
    }

    public static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    /** Types into a field that a user can see and reach, as tap() checks. */
    public static void typeInto(View field, String text) {
        assertUsable(field);
        ((TextView) field).setText(text);
    }

    public static void typeInto(Activity activity, int id, String text) {
        typeInto(activity.findViewById(id), text);
    }

    /** Fails unless a user could see and use the view. */
    public static void assertUsable(View view) {
        assertNotNull("no such view", view);
        String name = describe(view);
        assertTrue(name + " is not shown", view.isShown());
        assertTrue(name + " has no size", view.getWidth() > 0 && view.getHeight() > 0);
        assertTrue(name + " is not enabled", view.isEnabled());
        assertTrue(name + " has no word or picture", labelled(view));
    }

    private static boolean labelled(View view) {
        if (!view.isShown() || view.getWidth() == 0 || view.getHeight() == 0) {
            return false;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            if (text.getText().toString().trim().length() > 0 || text.getHint() != null && text.getHint().length() > 0) {
                return true;
            }
            for (android.graphics.drawable.Drawable drawable : text.getCompoundDrawables()) {
                if (drawable != null) {
                    return true;
                }
            }
        }
        // an image view's picture may be its background (some keep their state in its level), but not a plain colour
        if (view instanceof ImageView && (((ImageView) view).getDrawable() != null
                || view.getBackground() != null && !(view.getBackground() instanceof android.graphics.drawable.ColorDrawable))) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (labelled(group.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    private static String describe(View view) {
        try {
            return view.getClass().getSimpleName() + " " + view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return view.getClass().getSimpleName();
        }
    }

    /** Logs in the seeded member (1001, 13800000000), leaving what the app's login leaves. */
    public static void logInSeedMember() {
        logIn("13800000000", "123456");
    }

    /** Logs in through the login screen's presenter, which keeps what the app's login keeps. */
    public static app.zalletix.a15509.customer.model.CustomerModel logIn(String mobile, String password) {
        com.remote.RequestParams params = new com.remote.RequestParams();
        java.util.Map<String, String> fields = new java.util.HashMap<>();
        fields.put("Mobile", mobile);
        fields.put("Password", com.utils.EncryptUtils.encrypt(password));
        fields.put("Type", "0");
        params.setParams(fields);
        final app.zalletix.a15509.customer.model.CustomerModel[] done = new app.zalletix.a15509.customer.model.CustomerModel[1];
        new app.zalletix.a15509.customer.account.CustomerAccountPresenter(RuntimeEnvironment.getApplication())
                .login(params, new com.base.mvp.BaseCallBack.LoadCallback<app.zalletix.a15509.customer.model.CustomerModel>() {
                    public void onLoadedSuccess(app.zalletix.a15509.customer.model.CustomerModel model) {
                        done[0] = model;
                    }

                    public void onLoadedFail(app.zalletix.a15509.customer.model.CustomerModel model) {
                        throw new AssertionError("login refused: " + mobile);
                    }
                });
        waitUntil(() -> done[0] != null);
        return done[0];
    }

    /** The first shown text view under root whose text is exactly this, or (whole false) holds it; else null. */
    public static View findText(View root, String text, boolean whole) {
        if (!root.isShown()) {
            return null;
        }
        if (root instanceof TextView) {
            String shown = ((TextView) root).getText().toString();
            if (whole ? shown.equals(text) : shown.contains(text)) {
                return root;
            }
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findText(((ViewGroup) root).getChildAt(i), text, whole);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Registers a member with this phone (password 123456) at the server and keeps the login's
     * reply as the app does after a login; returns the member's id.
     */
    public static int newMember(String mobile) {
        try {
            post("Register", "Mobile", mobile, "Password", com.utils.EncryptUtils.encrypt("123456"));
            return logIn(mobile, "123456").getCustomerId();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    private static com.google.gson.JsonObject post(String method, String... fields) throws java.io.IOException {
        StringBuilder body = new StringBuilder("method=EasySupport." + method);
        for (int i = 0; i < fields.length; i += 2) {
            body.append('&').append(fields[i]).append('=').append(java.net.URLEncoder.encode(fields[i + 1], "UTF-8"));
        }
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(server.url()).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (java.io.OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes("UTF-8"));
        }
        try (java.io.Reader in = new java.io.InputStreamReader(c.getInputStream(), "UTF-8")) {
            return com.google.gson.JsonParser.parseReader(in).getAsJsonObject();
        }
    }

    /** Sends one request to the stand-in server as the app does and returns its reply. */
    public static JsonObject call(String method, String... fields) {
        try {
            StringBuilder body = new StringBuilder("method=EasySupport." + method);
            for (int i = 0; i < fields.length; i += 2) {
                body.append('&').append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
            }
            HttpURLConnection c = (HttpURLConnection) new URL(server.url()).openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.toString().getBytes("UTF-8"));
            }
            return new JsonParser().parse(new InputStreamReader(c.getInputStream(), "UTF-8")).getAsJsonObject();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
