/*
 * Drives the app from its launcher activity through up to eight screens. Each round settles the
 * main looper, then prints and pictures the screen. It ends after picturing the first showing
 * dialog. On the guide screen it jumps to the pager's last page and taps its button. It then
 * builds whatever activity the current one started, and stops when none with a component was
 * started. show lays a view out at a fixed width, draws it on white and writes a numbered PNG,
 * with the shot counter ordering pictures across all calls.
 */
package app.zalletix.a15509;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import android.support.v4.view.ViewPager;

import app.zalletix.a15509.system.GuideActivity;
import app.zalletix.a15509.system.WelcomeActivity;

/**
 * The app's start, as README's start command runs it (not part of the test suite): starts the
 * stand-in server, launches the launcher activity as Android does, follows each screen it opens,
 * prints each screen's activity and visible texts and saves a picture under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    /**
     * Shared by every show call; it gives the file prefixes 01, 02, and so on.
     */
    private static int shot;

    @Test
    public void start() throws Exception {
        // Must run before the first activity, so its requests go to the test server.
        AppTestSupport.server();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), WelcomeActivity.class.getName());
        Activity current = Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get();
        // The cap of eight ends the walk even if screens keep starting each other.
        for (int screen = 0; screen < 8 && current != null; screen++) {
            settle();
            show(current);
            // The latest dialog may belong to an earlier screen, which is why it must also be
            // showing.
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                show(dialog.getWindow().getDecorView(), "dialog on " + current.getClass().getSimpleName());
                break;
            }
            if (current instanceof GuideActivity) {
                // As a user does: swipe to the last page and tap its button.
                ViewPager pager = current.findViewById(R.id.view_pager);
                // Without smooth scrolling, the last page is current at once, so its button can be
                // tapped after one settle.
                pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
                settle();
                show(current);
                AppTestSupport.tap(current, R.id.btn_go);
            }
            // Robolectric hands out each started intent once; this takes it off the activity's
            // queue.
            Intent next = shadowOf(current).getNextStartedActivity();
            // An implicit intent names no class to build, so the walk stops there.
            if (next == null || next.getComponent() == null) {
                break;
            }
            current = AppTestSupport.launch(next);
        }
    }

    /** Lets replies arrive and delayed steps (the 1 s splash) run. */
    private void settle() throws InterruptedException {
        // Twenty rounds advance looper time by 2 s in total, past the 1 s splash, while the 50 ms
        // real sleeps give network replies about 1 s of wall time to arrive.
        for (int i = 0; i < 20; i++) {
            AppTestSupport.idleFor(100);
            Thread.sleep(50);
        }
    }

    private void show(Activity activity) throws Exception {
        show(activity.getWindow().getDecorView(), activity.getClass().getName());
    }

    /** Prints the shown texts under the view and saves its picture (usable from a @GraphicsMode(NATIVE) test). */
    public static void show(View root, String name) throws Exception {
        System.out.println("== " + name);
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        for (String text : texts) {
            System.out.println("   " + text);
        }
        int width = 720;
        int height = 1280;
        // The height is AT_MOST, so the content decides it, up to 1280.
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
        // Bitmap.createBitmap rejects a zero height, so an empty view still gets a one-pixel-high
        // picture.
        root.layout(0, 0, width, Math.max(1, root.getMeasuredHeight()));
        Bitmap bitmap = Bitmap.createBitmap(width, Math.max(1, root.getMeasuredHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        root.draw(canvas);
        File dir = new File("target/screens");
        dir.mkdirs();
        // Characters other than letters, digits and dots become underscores; the third shot of
        // "dialog on GuideActivity" is saved as 03-dialog_on_GuideActivity.png.
        File file = new File(dir, String.format("%02d-%s.png", ++shot, name.replaceAll("[^A-Za-z0-9.]+", "_")));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   picture: " + file.getPath());
    }

    private static void collect(View view, List<String> texts) {
        // A hidden view also hides its whole subtree, so none of its texts are printed.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Whitespace-only texts are skipped, and the rest are printed trimmed.
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
