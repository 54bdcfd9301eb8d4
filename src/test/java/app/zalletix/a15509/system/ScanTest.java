/*
 * Each test scans a picture from the main screen and checks what opens. setUp logs the seed member
 * in, grants the camera and opens the main screen on tab 2. scan() taps the title bar's scan
 * button and builds the scanner by hand from the intent main started, adding the frame's path
 * under image_path. The scanner either finishes with a result or stays open with a message. A
 * finished scanner's result is passed back to main, and opened() then collects the screen main
 * starts from it.
 */
package app.zalletix.a15509.system;

import static app.zalletix.a15509.AppTestSupport.idleFor;
import static app.zalletix.a15509.AppTestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import app.zalletix.a15509.AppTestSupport;
import app.zalletix.a15509.R;
import app.zalletix.a15509.main.MainActivity;
import app.zalletix.a15509.webview.WebViewActivity;

import com.alibaba.mobileim.ui.YWChattingActivity;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** A code scanned from the main screen opens what it names. */
@RunWith(RobolectricTestRunner.class)
public class ScanTest {
    /**
     * Gives the base URL that picture() fetches frames from.
     */
    private StubServer server;
    /**
     * Launched in setUp, and receives each scanner's result, so every test's started screens are
     * read from it.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.server();
        AppTestSupport.logInSeedMember();
        // Granted before launch, so tapping the scan button goes straight to the scanner instead
        // of stopping at a camera permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        main = AppTestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(MainActivity.INTENTPARAMS_SELECTTAB, 2));
    }

    @After
    public void tearDown() {
        AppTestSupport.finish();
    }

    /** A picture fetched from the stand-in server, standing for the camera's frame. */
    private File picture(String path) throws Exception {
        // createTempFile already creates the file on disk, which is why the copy below passes
        // REPLACE_EXISTING; without it Files.copy would throw FileAlreadyExistsException.
        File file = File.createTempFile("frame", ".png");
        try (InputStream in = new URL(server.baseUrl() + path).openStream()) {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        return file;
    }

    /** Opens the scanner from the trading area's title bar with the frame; returns the scanner once it has looked. */
    private CustomCaptureActivity scan(File frame) {
        // The trading area's title bar shows once its list is moved.
        android.view.ViewGroup list = main.findViewById(R.id.trading_area_recycleview);
        android.view.View scanButton = main.findViewById(R.id.mHomeStoreHeader).findViewById(R.id.mLlytLeftMenu);
        // The list is nudged 40 pixels a round until the header's scan button shows.
        AppTestSupport.waitUntil(() -> {
            list.scrollBy(0, 40);
            idleFor(0);
            return scanButton.isShown();
        });
        AppTestSupport.tap(scanButton);
        Intent intent = nextStarted(main).putExtra("image_path", frame.getPath());
        // Robolectric only records the intents an activity starts, so the scanner is created from
        // the recorded intent and brought through setup here.
        CustomCaptureActivity capture = Robolectric.buildActivity(CustomCaptureActivity.class, intent).setup().get();
        // The two outcomes are a decoded code, where the scanner finishes, or no code, where it
        // stays open showing the message that text() reads.
        AppTestSupport.waitUntil(() -> capture.isFinishing() || "未发现二维码".equals(text(capture)));
        if (capture.isFinishing()) {
            // Delivers the scanner's result code and data to main through its request for this
            // intent, as if the scanner had returned to it.
            shadowOf(main).receiveResult(intent, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        }
        return capture;
    }

    private Intent opened() {
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so each poll's result is kept in
        // the one-slot array the lambda can write to.
        AppTestSupport.waitUntil(() -> (next[0] = shadowOf(main).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void aGuidersCodeOpensTheChatWithThatGuider() throws Exception {
        assertTrue(scan(picture("/code/qr/G302.png")).isFinishing());
        Intent chat = opened();
        assertEquals(YWChattingActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("guider_302", chat.getStringExtra(YWChattingActivity.EXTRA_TARGET_USER_ID));
    }

    @Test
    public void aStoresLinkOpensItsPage() throws Exception {
        String link = "https://shop.example/home?storeId=228";
        // The whole link is URL-encoded into the file name, so the code fetched from the server
        // carries that link, storeId included.
        assertTrue(scan(picture("/code/qr/" + URLEncoder.encode(link, "UTF-8") + ".png")).isFinishing());
        Intent page = opened();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
    }

    @Test
    public void aPictureWithNoCodeIsRefusedWithTheScannersMessage() throws Exception {
        CustomCaptureActivity capture = scan(picture("/img/store-227-logo.png"));
        // A logo has no code, so the scanner stays open rather than finishing.
        assertFalse(capture.isFinishing());
        assertEquals("未发现二维码", text(capture));
    }

    @Test
    public void aCodeThatNamesNoGuiderIsShownAsItIs() throws Exception {
        scan(picture("/code/qr/X999.png"));
        AppTestSupport.waitUntil(() -> "X999".equals(ShadowToast.getTextOfLatestToast()));
        // No screen follows the toast for a code that names no guider.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    private static String text(Activity activity) {
        // Reads the first child of the content view; it throws ClassCastException if that child is
        // not a TextView.
        return ((TextView) ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0))
                .getText().toString();
    }
}
