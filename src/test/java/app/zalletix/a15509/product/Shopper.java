package app.zalletix.a15509.product;

import static app.zalletix.a15509.AppTestSupport.nextStarted;
import static app.zalletix.a15509.AppTestSupport.tap;
import static app.zalletix.a15509.AppTestSupport.typeInto;
import static app.zalletix.a15509.AppTestSupport.waitUntil;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import app.zalletix.a15509.AppTestSupport;
import app.zalletix.a15509.R;
import app.zalletix.a15509.main.MainActivity;
import app.zalletix.a15509.product.productdetail.ProDetailActivity;


import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** What the product tests do as a user: log in, start screens, search, read what is shown. */
public final class Shopper {
    private static final List<ActivityController<?>> started = new ArrayList<>();

    private Shopper() {
    }

    /** What login leaves behind: the seed's customer in the local cache, loaded into the session. */
    public static void logIn() {
        AppTestSupport.logInSeedMember();
    }

    /** Starts the activity an intent names, as Android does; close() ends it after the test. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
            started.add(controller);
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Ends the test's activities, so that none hears the next test's events. */
    public static void close() {
        for (ActivityController<?> controller : started) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already gone
            }
        }
        started.clear();
    }

    public static MainActivity main(int tab) {
        return start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(MainActivity.INTENTPARAMS_SELECTTAB, tab));
    }

    /** Types the keyword into the search box and sends it, as the keyboard's search key does. */
    public static void search(Activity screen, String keyword) {
        TextView box = screen.findViewById(R.id.mCetSearchKeyWord);
        typeInto(box, keyword);
        box.onEditorAction(EditorInfo.IME_ACTION_SEND);
    }

    /** From the store home's search box: the store's goods found by the keyword. */
    public static Activity searchStore(String keyword) {
        MainActivity main = main(0);
        // the store home has loaded its store, which the search then keeps to
        waitUntil(() -> ((TextView) main.findViewById(R.id.tv_home_store_name)).getText().length() > 0);
        tap(main, R.id.mRlytHomeStoreCenter);
        Activity search = start(nextStarted(main));
        search(search, keyword);
        View list = search.findViewById(R.id.mRcvSearchProductList);
        waitUntil(() -> texts(list).contains("销量") || texts(list).contains("暂时没有商品~"));
        return search;
    }

    /** Searches the store for the keyword and taps the one product found. */
    public static ProDetailActivity openDetail(String keyword) {
        Activity search = searchStore(keyword);
        tap(search.findViewById(R.id.mRcvSearchProductList).findViewById(R.id.mRlytProContent));
        return loaded(start(nextStarted(search)));
    }

    /** Waits until the detail is shown, and lets the cart count that it then asks for arrive. */
    public static ProDetailActivity loaded(ProDetailActivity detail) {
        waitUntil(() -> detail.findViewById(R.id.mSvProDetrail).isShown());
        settle();
        return detail;
    }

    /** Lets the replies already asked for from the local server arrive. */
    public static void settle() {
        for (int i = 0; i < 30; i++) {
            AppTestSupport.idleFor(0);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The number the cart badge shows (0 when hidden). */
    public static int cartBadge(Activity detail) {
        TextView badge = detail.findViewById(R.id.mTvCartProCount);
        return badge.isShown() ? Integer.parseInt(badge.getText().toString()) : 0;
    }

    /** The texts shown under the view, in order. */
    public static String texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, List<String> out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
