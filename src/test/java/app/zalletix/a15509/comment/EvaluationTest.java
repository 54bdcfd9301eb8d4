/*
 * Drives the evaluation screens end to end under Robolectric against the stub server. Each test
 * creates a fresh member holding received orders, opens the evaluation centre and finds goods rows
 * by walking the live view tree rather than through adapters. The photo tests register Gallery as
 * the media provider and write a small PNG to the cache, so the app's picker sees exactly one
 * picture. The EvaluateDetailActivity controller is paused while the picker or camera is in front
 * and resumed afterwards, and the chosen picture is checked only after that resume. After each
 * test, cleanup is left to AppTestSupport.finish.
 */
package app.zalletix.a15509.comment;

import static app.zalletix.a15509.AppTestSupport.launch;
import static app.zalletix.a15509.AppTestSupport.nextStarted;
import static app.zalletix.a15509.AppTestSupport.tap;
import static app.zalletix.a15509.AppTestSupport.typeInto;
import static app.zalletix.a15509.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import app.zalletix.a15509.AppTestSupport;
import app.zalletix.a15509.R;
import app.zalletix.a15509.customer.integral.IntegralParadiseActivity;
import app.zalletix.a15509.picture.PicActivity;
import app.zalletix.a15509.system.CameraDevice;
import app.zalletix.a15509.system.CustomerCameraActivity;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The evaluation centre, writing an evaluation, the replies to evaluations. */
@RunWith(RobolectricTestRunner.class)
public class EvaluationTest {
    /**
     * Static, so it is not reset between tests and keeps counting across the whole class. member
     * increments it before use, which gives each member a different phone; photo file names also
     * follow its current value.
     */
    private static int phones;
    private StubServer server;

    @Before
    public void setUp() {
        // Taken anew before each test; its store is where member places the received orders that
        // fill the to-do tab.
        server = AppTestSupport.server();
    }

    @After
    public void tearDown() {
        AppTestSupport.finish();
    }

    @Test
    public void anEvaluationWithTextAndAPhotoMovesTheGoodsToDoneAndEarnsItsPoints() throws Exception {
        // An order for product 5003, whose row the tests expect to carry the title 补水保湿面膜10片装.
        member(5003);
        Gallery.photo = photo();
        // Registers Gallery under the authority "media", the one MediaStore URIs use, so the
        // picker's queries are answered by it.
        Robolectric.setupContentProvider(Gallery.class, "media");
        EvaluatsCenterActivity centre = centre();
        tap(toDoRow(centre, "补水保湿面膜10片装").findViewById(R.id.btn_to_evaluate));
        // Built through a controller rather than launch, so the test can pause and resume the
        // screen around the picker.
        ActivityController<EvaluateDetailActivity> writing = Robolectric.buildActivity(EvaluateDetailActivity.class, nextStarted(centre)).setup();
        EvaluateDetailActivity write = writing.get();
        // Submitting with empty content must show a toast and leave the screen open.
        tap(write, R.id.btn_evaluate_submit);
        assertEquals("请填写评价内容", ShadowToast.getTextOfLatestToast());
        assertFalse(write.isFinishing());
        typeInto(write, R.id.et_evaluate_content, "补水效果很好");

        // Granted before add-picture is tapped, so that the next started activity is expected to
        // be the picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        tap(write, R.id.iv_evaluate_add_pic);
        Intent pick = nextStarted(write);
        // Paused while the picker is in front; after the later resume, the screen must show
        // exactly one chosen picture.
        writing.pause();
        PicActivity picker = launch(pick);
        GridView grid = picker.findViewById(R.id.gridview);
        // Cell 0 is not the gallery photo (the camera test taps it to open the camera), so more
        // than one child means the single picture has loaded as cell 1.
        waitUntil(() -> grid.getChildCount() > 1);
        tap(grid.getChildAt(1).findViewById(R.id.cb_checkBox));
        // R.id.bt confirms the selection and must close the picker.
        tap(picker, R.id.bt);
        assertTrue(picker.isFinishing());
        writing.resume();
        assertEquals(1, ((ViewGroup) write.findViewById(R.id.ll_evaluate_pic_list)).getChildCount());

        tap(write, R.id.btn_evaluate_submit);
        waitUntil(write::isFinishing);
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        // Tab 1 is the done tab. The wait checks both lists at once because the row has to leave
        // to-do and appear in done.
        tap(tab(centre, 1));
        waitUntil(() -> doneRow(centre, "补水保湿面膜10片装") != null && toDoRow(centre, "补水保湿面膜10片装") == null);
        assertEquals("已获得30积分", ((TextView) doneRow(centre, "补水保湿面膜10片装").findViewById(R.id.tv_mark)).getText().toString());
        // The member is fresh, so a total of 30 on the points page equals the 30 earned by this
        // one evaluation.
        IntegralParadiseActivity paradise = launch(new Intent(RuntimeEnvironment.getApplication(), IntegralParadiseActivity.class));
        waitUntil(() -> "30".equals(((TextView) paradise.findViewById(R.id.total_point)).getText().toString()));
    }

    @Test
    public void aPhotoTakenWithTheCameraScreenIsHandedToTheEvaluationAndUploaded() throws Exception {
        member(5003);
        Gallery.photo = photo();
        Robolectric.setupContentProvider(Gallery.class, "media");
        // Both permissions are granted up front, so neither the picker nor the camera screen stops
        // to ask.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        EvaluatsCenterActivity centre = centre();
        tap(toDoRow(centre, "补水保湿面膜10片装").findViewById(R.id.btn_to_evaluate));
        ActivityController<EvaluateDetailActivity> writing = Robolectric.buildActivity(EvaluateDetailActivity.class, nextStarted(centre)).setup();
        EvaluateDetailActivity write = writing.get();
        typeInto(write, R.id.et_evaluate_content, "自拍一张");
        tap(write, R.id.iv_evaluate_add_pic);
        writing.pause();
        PicActivity picker = launch(nextStarted(write));
        GridView grid = picker.findViewById(R.id.gridview);
        waitUntil(() -> grid.getChildCount() > 1);
        // Cell 0 must hold a usable image. Clicking it must start the camera screen rather than
        // select a picture.
        AppTestSupport.assertUsable(grid.getChildAt(0).findViewById(R.id.image));
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        CustomerCameraActivity camera = launch(nextStarted(picker));
        // Starts the camera screen's preview with shot.jpg in the cache as the output. capture and
        // deliverShot then hand it a 400×300 JPEG frame compressed at quality 90.
        CameraDevice.showPreview(camera, new File(RuntimeEnvironment.getApplication().getCacheDir(), "shot.jpg"));
        tap(camera, R.id.capture);
        ByteArrayOutputStream frame = new ByteArrayOutputStream();
        Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, frame);
        CameraDevice.deliverShot(camera, frame.toByteArray());
        // Once a shot has arrived, the cancel label must read "重拍". done_tv then accepts the shot
        // and must close the camera.
        assertEquals("重拍", ((TextView) camera.findViewById(R.id.cancel_tv)).getText().toString());
        tap(camera, R.id.done_tv);
        assertTrue(camera.isFinishing());
        tap(picker, R.id.bt);
        writing.resume();
        ViewGroup pictures = write.findViewById(R.id.ll_evaluate_pic_list);
        assertEquals(1, pictures.getChildCount());
        // Runs whatever is queued on the main looper before the shown picture is checked as
        // usable.
        AppTestSupport.idleFor(0);
        AppTestSupport.assertUsable(pictures.getChildAt(0));

        tap(write, R.id.btn_evaluate_submit);
        waitUntil(write::isFinishing);
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        tap(tab(centre, 1));
        waitUntil(() -> doneRow(centre, "补水保湿面膜10片装") != null);
        assertEquals("已获得30积分", ((TextView) doneRow(centre, "补水保湿面膜10片装").findViewById(R.id.tv_mark)).getText().toString());
    }

    @Test
    public void repliesToEvaluationsShowUnderTheProductsEvaluations() {
        // An order for product 5001, whose row is titled 碎花雪纺连衣裙.
        member(5001);
        EvaluatsCenterActivity centre = centre();
        tap(toDoRow(centre, "碎花雪纺连衣裙").findViewById(R.id.btn_to_evaluate));
        EvaluateDetailActivity write = launch(nextStarted(centre));
        typeInto(write, R.id.et_evaluate_content, "版型很好");
        tap(write, R.id.btn_evaluate_submit);
        waitUntil(write::isFinishing);
        tap(tab(centre, 1));
        waitUntil(() -> doneRow(centre, "碎花雪纺连衣裙") != null);
        // btn_public_order on a done row opens the product's evaluation list, where both the text
        // just written and the shop's reply must appear.
        tap(doneRow(centre, "碎花雪纺连衣裙").findViewById(R.id.btn_public_order));
        ProEvalutionListActivity list = launch(nextStarted(centre));
        waitUntil(() -> find(list.getWindow().getDecorView(), "版型很好") != null);
        View reply = find(list.getWindow().getDecorView(), "掌柜回复：感谢亲的支持，欢迎再次光临");
        assertNotNull(reply);
        AppTestSupport.assertUsable(reply);
    }

    @Test
    public void aRowLoadedWithTheNextPageOpensItsOwnGoods() {
        // One order for 5001 plus ten for 5003 gives eleven to-do goods. The eleventh is expected
        // to arrive only with the next page.
        String phone = member(5001);
        for (int i = 0; i < 10; i++) {
            server.store().receivedOrder(phone, 5003);
        }
        EvaluatsCenterActivity centre = centre();
        // The RecyclerView is reached as the parent of any to-do row.
        RecyclerView list = (RecyclerView) toDoRow(centre, null).getParent();
        // One-element array, so the lambda below can hand the found row out.
        View[] eleventh = new View[1];
        // Swiped to the end (again, until the next page has come).
        waitUntil(() -> {
            // Each round scrolls to the current last item and idles 300 ms, so a page loaded by
            // that scroll grows the adapter and the next round scrolls further.
            list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
            AppTestSupport.idleFor(300);
            for (int i = 0; i < list.getChildCount(); i++) {
                View goods = list.getChildAt(i).findViewById(R.id.rl_goods);
                // A goods view tagged with Integer 10 marks the eleventh row when counting from
                // zero (positions 0 to 10).
                if (goods != null && Integer.valueOf(10).equals(goods.getTag())) {
                    eleventh[0] = list.getChildAt(i);
                }
            }
            return eleventh[0] != null;
        });
        String title = ((TextView) eleventh[0].findViewById(R.id.tv_msg)).getText().toString();
        tap(eleventh[0].findViewById(R.id.rl_goods));
        // The test does not fix the order of the two products. The expected id therefore follows
        // from the row's own title: 碎花雪纺连衣裙 means 5001 and anything else 5003. The opened intent
        // must carry that row's own goods.
        assertEquals("碎花雪纺连衣裙".equals(title) ? "5001" : "5003", nextStarted(centre).getStringExtra("INTENTPARAMS_PROID"));
    }

    // ---- helpers ----

    /** A picture file on the device. */
    private static String photo() throws Exception {
        // Named after the current counter, so each member's photo gets its own file, for example
        // photo-1.png. A new BufferedImage is all black, 64×48 RGB. The returned path is what
        // Gallery hands out as _data.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo-" + phones + ".png");
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        ImageIO.write(image, "png", file);
        return file.getPath();
    }

    /** The device's gallery as MediaStore answers it: the one picture, no thumbnails. */
    public static class Gallery extends ContentProvider {
        /**
         * Static because Robolectric creates the provider instance itself; tests set the path
         * before calling setupContentProvider.
         */
        static String photo;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor's columns mirror the caller's projection, so whatever columns the app
            // asks for get a value.
            MatrixCursor cursor = new MatrixCursor(projection);
            // Any URI whose path mentions thumbnails gets an empty cursor, so no thumbnail is ever
            // found.
            if (uri.getPath().contains("thumbnails")) {
                return cursor;
            }
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                String column = projection[i];
                // Values per column: "_data" gets the photo path, and columns starting with
                // bucket_display get "相机". Any other column ending in "id" (such as "_id" or
                // "bucket_id") gets "1". Everything else gets the file name, for example
                // photo-1.png.
                row[i] = "_data".equals(column) ? photo : column.startsWith("bucket_display") ? "相机"
                        : column.endsWith("id") ? "1" : new File(photo).getName();
            }
            cursor.addRow(row);
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Every URI is reported as PNG, matching the file that photo writes.
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes do nothing: insert returns null, while delete and update report zero rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private String member(int productId) {
        // "1357720" plus the counter padded to four digits, so the first call gives 13577200001
        // and the tenth 13577200010. The prefix differs from AccountTest's "1357700", so the two
        // classes' phones cannot coincide.
        String phone = "1357720" + String.format("%04d", ++phones);
        AppTestSupport.newMember(phone);
        // Created as a member first, then given one received order for productId, which shows in
        // the to-do tab.
        server.store().receivedOrder(phone, productId);
        return phone;
    }

    /** The evaluation centre as the member tab's "待评价" row and the points pages open it. */
    private static EvaluatsCenterActivity centre() {
        EvaluatsCenterActivity centre = launch(new Intent(RuntimeEnvironment.getApplication(), EvaluatsCenterActivity.class));
        // Returns only once some to-do row is shown, so callers can use the rows immediately.
        waitUntil(() -> toDoRow(centre, null) != null);
        return centre;
    }

    private static View tab(EvaluatsCenterActivity centre, int index) {
        ViewGroup strip = centre.findViewById(R.id.mPagerSlidingTabStrip);
        // The strip's first child holds the tab views. The tests use index 1 as the done tab.
        return ((ViewGroup) strip.getChildAt(0)).getChildAt(index);
    }

    private static View find(View root, String text) {
        return AppTestSupport.findText(root, text, true);
    }

    /** A shown row of the to-do tab (its "去评价" shown) with this title (any title for null). */
    private static View toDoRow(Activity activity, String title) {
        return row(activity.getWindow().getDecorView(), title, R.id.btn_to_evaluate);
    }

    /** A shown row of the done tab (its points mark shown) with this title. */
    private static View doneRow(Activity activity, String title) {
        return row(activity.getWindow().getDecorView(), title, R.id.tv_mark);
    }

    private static View row(View root, String title, int shownId) {
        // Hidden subtrees are pruned, so rows on a pager page that is not shown are never
        // returned.
        if (!root.isShown()) {
            return null;
        }
        View mark = root.findViewById(R.id.tv_msg);
        // A view counts as a row when it contains btn_to_evaluate and tv_msg and has rl_goods as a
        // direct child. The direct-child check stops a larger container that merely holds a row
        // from matching first.
        if (root.findViewById(R.id.btn_to_evaluate) != null && mark != null && root.findViewById(R.id.rl_goods) != null
                && root.findViewById(R.id.rl_goods).getParent() == root) {
            boolean titled = title == null || title.equals(((TextView) mark).getText().toString());
            // A row that fails the title or visibility test yields null for its whole subtree, and
            // the search goes on with its siblings. shownId picks the tab: a visible
            // btn_to_evaluate means to-do, a visible tv_mark means done.
            return titled && root.findViewById(shownId).isShown() ? root : null;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                // Depth-first in child order; the first matching row wins.
                View found = row(((ViewGroup) root).getChildAt(i), title, shownId);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
