/*
 * These tests cover the splash: the guide on first launch, the main screen on later launches, and
 * the update dialog when the server reports a newer version. The splash writes the isGuide
 * preference and, after a delay, starts the guide or the main screen. Each test idles the main
 * looper long enough for that delayed start and then reads the intent the splash recorded. The
 * server's version is changed only inside a try block, and the finally block restores it.
 */
package app.zalletix.a15509.system;

import static app.zalletix.a15509.AppTestSupport.idleFor;
import static app.zalletix.a15509.AppTestSupport.nextStarted;
import static app.zalletix.a15509.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import app.zalletix.a15509.AppTestSupport;
import app.zalletix.a15509.R;
import app.zalletix.a15509.main.MainActivity;

import com.utils.PreferenceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** The splash checks the version, then opens the guide once and the main screen after. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Shared through AppTestSupport, so a version set on its store has to be put back for later
     * tests.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = AppTestSupport.server();
    }

    @After
    public void tearDown() {
        AppTestSupport.finish();
    }

    private WelcomeActivity launch() {
        // setup() takes the splash through create, start and resume, so its version check and
        // delayed start are scheduled before the test goes on.
        return Robolectric.buildActivity(WelcomeActivity.class).setup().get();
    }

    @Test
    public void firstLaunchShowsGuideWhoseLastPageLeadsToMain() {
        WelcomeActivity welcome = launch();
        // The preference reads "1" when absent, so seeing "0" means the splash has marked the
        // guide as shown.
        waitUntil(() -> "0".equals(PreferenceUtil.getString(welcome, "isGuide", "1")));
        // The guide starts after a delay, so the clock is moved a second on before its intent is
        // read.
        idleFor(1000);
        Intent guideIntent = nextStarted(welcome);
        assertEquals(GuideActivity.class.getName(), guideIntent.getComponent().getClassName());

        GuideActivity guide = AppTestSupport.launch(guideIntent);
        ViewPager pager = guide.findViewById(R.id.view_pager);
        assertEquals(4, pager.getAdapter().getCount());
        // Jumping to the last page without animation still needs the main looper idled, so the
        // page change settles before btn_go is tapped.
        pager.setCurrentItem(3, false);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        AppTestSupport.tap(guide, R.id.btn_go);
        Intent main = shadowOf(guide).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The guide opens main on tab 2; -1 is the default that shows when the extra is missing.
        assertEquals(2, main.getIntExtra(MainActivity.INTENTPARAMS_SELECTTAB, -1));
        assertTrue(guide.isFinishing());
    }

    @Test
    public void laterLaunchOpensMainOnTheTradingAreaTabWhenLoggedOut() {
        // Marks the guide as already seen, so the splash goes straight to the main screen.
        PreferenceUtil.putString(app(), "isGuide", "0");
        WelcomeActivity welcome = launch();
        Intent[] next = new Intent[1];
        // Idles 100 ms a round until the splash has started something; the array slot keeps the
        // intent, because reading it removes it.
        waitUntil(() -> {
            idleFor(100);
            return (next[0] = shadowOf(welcome).getNextStartedActivity()) != null;
        });
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(2, next[0].getIntExtra(MainActivity.INTENTPARAMS_SELECTTAB, -1));
    }

    @Test
    public void newerVersionOnServerShowsUpdateDialogThatCanBePostponed() {
        // Any version above the app's own makes the splash show the update dialog.
        server.store().setAppVersionName("9.9.9");
        try {
            WelcomeActivity welcome = launch();
            waitUntil(() -> ShadowDialog.getLatestDialog() != null);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            TextView message = dialog.findViewById(android.R.id.message);
            assertTrue(message.getText().toString().startsWith("版本号：9.9.9"));
            assertTrue(((AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEGATIVE).isShown());
            // The splash waits while the dialog is up; postponing goes on to the guide.
            idleFor(1500);
            assertEquals(null, shadowOf(welcome).getNextStartedActivity());
            AppTestSupport.tap(((AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEGATIVE));
            idleFor(1000);
            assertEquals(GuideActivity.class.getName(), nextStarted(welcome).getComponent().getClassName());
        } finally {
            // Restored even when an assertion fails, so later tests see the server's normal
            // version.
            server.store().setAppVersionName("1.0.0");
        }
    }

    private static android.content.Context app() {
        // The application context, used for preferences before any activity exists.
        return org.robolectric.RuntimeEnvironment.getApplication();
    }
}
