/*
 * Checks the share sheet's own rules by calling ShareHelper from an AboutActivity host with the
 * seed member logged in. product() builds the model the way the product detail screen does, with a
 * target link under the session's H5 base url. Tests open the sheet, read and tap its grid entries
 * through the helpers, and inspect the model's rewritten link and image address, the QR dialog
 * (whose picture is decoded with ZXing), log output and started activities. The public static
 * helpers sheet, tapPlatform and decode are shared with other test classes that share from the
 * app's screens.
 */
package com.android.wsldy.sdk.push;

import static app.zalletix.a15509.AppTestSupport.assertUsable;
import static app.zalletix.a15509.AppTestSupport.idleFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.a15509.AppTestSupport;
import app.zalletix.a15509.R;
import app.zalletix.a15509.system.AboutActivity;

import com.android.wsldy.common.AppSession;
import com.android.wsldy.model.ShareModel;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The share sheet's rules: the QR sheet, a platform that is not installed, the links that get no QR or SMS.
 * Sharing from the screens: WebPagesTest (an item page), CouponTest (a welfare coupon), IntegralTest (the invite task).
 */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    /**
     * Only serves as the activity that the sheet's dialogs attach to.
     */
    private AboutActivity host;
    private String h5;

    @Before
    public void setUp() {
        AppTestSupport.server();
        AppTestSupport.logInSeedMember();
        host = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // Read after login, because the link is built on this base url.
        h5 = AppSession.getH5Url();
    }

    @After
    public void tearDown() {
        AppTestSupport.finish();
    }

    /** The model as the product detail screen builds it. */
    private ShareModel product() {
        ShareModel model = new ShareModel();
        model.setTitle("补水保湿面膜10片装");
        model.setSummary("悦享生活馆");
        model.setImageurl("");
        model.setRemark("扫码查看更多商品信息");
        model.setTargeturl(h5 + "/businessItemDetail?businessItemId=5001&itemType=0&easyAgentId=1001&app=1&storeId=227"
                + "&guideId=301&fromFound=1");
        return model;
    }

    /**
     * The product link as it is shared: easyAgentId is renamed shareAgentId and app=1 is dropped,
     * while the other parameters keep their order.
     */
    private static final String PRODUCT_LINK =
            "/businessItemDetail?businessItemId=5001&itemType=0&shareAgentId=1001&storeId=227&guideId=301&fromFound=1";

    // ---- rules ----

    @Test
    public void theQrSheetShowsTheLinksCode() throws Exception {
        new ShareHelper(host).share(product(), false);
        tapPlatform(sheet(), "二维码");
        Dialog qr = ShadowDialog.getLatestDialog();
        assertEquals("扫码查看更多商品信息", ((TextView) qr.findViewById(R.id.qr_title)).getText().toString());
        ImageView code = qr.findViewById(R.id.qr_img);
        assertUsable(code);
        // The QR code holds the rewritten link, not the model's original target url.
        assertEquals(h5 + PRODUCT_LINK, decode(((BitmapDrawable) code.getDrawable()).getBitmap()));
        AppTestSupport.tap(qr.findViewById(R.id.qr_colse));
        // The close button dismisses the QR dialog.
        assertFalse(qr.isShowing());
    }

    @Test
    public void weChatShareIsReportedNotDoneWithoutItsApp() {
        ShareModel model = product();
        model.setImageurl(h5 + "/img/goods.gif");
        new ShareHelper(host).share(model, false);
        // A picture that is no jpg or png is shared at its own address.
        assertEquals(h5 + "/img/goods.gif", model.getImageurl());
        tapPlatform(sheet(), "微信");
        // Choosing WeChat appends platformId=3 to the link before the share is tried.
        assertTrue(model.getTargeturl().endsWith("&platformId=3"));
        List<ShadowLog.LogItem> errors = ShadowLog.getLogsForTag("shareonError");
        // The last entry on that log tag reports the missing app.
        assertTrue(errors.get(errors.size() - 1).msg.contains("not installed"));
        // A share that fails this way starts no activity.
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void otherLinksGetNoQrOrSmsAndLoggedOutNoAgent() {
        // A null customer is the logged-out state.
        AppSession.customer = null;
        ShareModel model = new ShareModel();
        model.setImageurl("");
        model.setTargeturl(h5 + "/other?app=1&x=2");
        new ShareHelper(host).share(model, false);
        // A link that is not an item page gets only three entries, with no QR or SMS.
        assertEquals("[微信, 朋友圈, 复制链接]", labels(sheet()).toString());
        // "/other?app=1&x=2" becomes "/other?x=2&storeId=0": app=1 is dropped, and storeId 0 is
        // appended with no agent id, since no member is logged in.
        assertEquals(h5 + "/other?x=2&storeId=0", model.getTargeturl());
    }

    // ---- helpers ----

    /** The share sheet now showing. */
    public static Dialog sheet() {
        // Runs queued main-thread work so that a sheet requested just before is showing.
        idleFor(0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static List<String> labels(Dialog sheet) {
        GridView grid = sheet.findViewById(R.id.gv_view);
        List<String> out = new ArrayList<>();
        // Reads the grid's child views, so every entry must be laid out for the labels to be
        // complete.
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView label = grid.getChildAt(i).findViewById(R.id.textShareView);
            // Each entry must be usable, so a tap on it would reach the grid.
            assertUsable(grid.getChildAt(i));
            out.add(label.getText().toString());
        }
        return out;
    }

    /** Taps the grid entry with that word, as a user taps it. */
    public static void tapPlatform(Dialog sheet, String word) {
        GridView grid = sheet.findViewById(R.id.gv_view);
        // A child's index is used as its adapter position, which holds because the grid starts at
        // its first entry.
        int at = labels(sheet).indexOf(word);
        assertTrue(word, at >= 0);
        // Goes through the grid's item click listener with the same position and id, as a touch
        // would.
        grid.performItemClick(grid.getChildAt(at), at, at);
        idleFor(0);
    }

    /** The text of the QR code that the picture shows. */
    public static String decode(Bitmap bitmap) throws Exception {
        // getPixels fills ARGB values row by row with a stride of the bitmap's width.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // PURE_BARCODE tells the reader the picture is only the code with no border, and
        // TRY_HARDER spends more time to find it.
        hints.put(DecodeHintType.PURE_BARCODE, Boolean.TRUE);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        // If no code is found, the reader throws, which fails the calling test.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)), hints).getText();
    }
}
