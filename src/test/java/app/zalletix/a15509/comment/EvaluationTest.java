package app.zalletix.a15509.comment;

import static app.zalletix.a15509.AppTestSupport.launch;
import static app.zalletix.a15509.AppTestSupport.nextStarted;
import static app.zalletix.a15509.AppTestSupport.tap;
import static app.zalletix.a15509.AppTestSupport.typeInto;
import static app.zalletix.a15509.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.zalletix.a15509.AppTestSupport;
import app.zalletix.a15509.R;
import app.zalletix.a15509.customer.integral.IntegralParadiseActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Issue 18: the evaluation centre, writing an evaluation, the replies to evaluations. */
@RunWith(RobolectricTestRunner.class)
public class EvaluationTest {
    private static int phones;
    private StubServer server;

    @Before
    public void setUp() {
        server = AppTestSupport.server();
    }

    @After
    public void tearDown() {
        AppTestSupport.finish();
    }

    @Test
    public void anEvaluationMovesTheGoodsToDoneAndEarnsPointsOnce() {
        member(5003);
        EvaluatsCenterActivity centre = centre();
        tap(toDoRow(centre, "补水保湿面膜10片装").findViewById(R.id.btn_to_evaluate));
        EvaluateDetailActivity write = launch(nextStarted(centre));
        tap(write, R.id.btn_evaluate_submit);
        assertEquals("请填写评价内容", ShadowToast.getTextOfLatestToast());
        assertFalse(write.isFinishing());
        typeInto(write, R.id.et_evaluate_content, "补水效果很好");
        tap(write, R.id.btn_evaluate_submit);
        waitUntil(write::isFinishing);
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        tap(tab(centre, 1));
        waitUntil(() -> doneRow(centre, "补水保湿面膜10片装") != null && toDoRow(centre, "补水保湿面膜10片装") == null);
        View done = doneRow(centre, "补水保湿面膜10片装");
        assertEquals("已获得10积分", ((TextView) done.findViewById(R.id.tv_mark)).getText().toString());

        IntegralParadiseActivity paradise = launch(new Intent(RuntimeEnvironment.getApplication(), IntegralParadiseActivity.class));
        waitUntil(() -> "10".equals(((TextView) paradise.findViewById(R.id.total_point)).getText().toString()));
    }

    @Test
    public void repliesToEvaluationsShowUnderTheProductsEvaluations() {
        member(5001);
        EvaluatsCenterActivity centre = centre();
        tap(toDoRow(centre, "碎花雪纺连衣裙").findViewById(R.id.btn_to_evaluate));
        EvaluateDetailActivity write = launch(nextStarted(centre));
        typeInto(write, R.id.et_evaluate_content, "版型很好");
        tap(write, R.id.btn_evaluate_submit);
        waitUntil(write::isFinishing);
        tap(tab(centre, 1));
        waitUntil(() -> doneRow(centre, "碎花雪纺连衣裙") != null);
        tap(doneRow(centre, "碎花雪纺连衣裙").findViewById(R.id.btn_public_order));
        ProEvalutionListActivity list = launch(nextStarted(centre));
        waitUntil(() -> find(list.getWindow().getDecorView(), "版型很好") != null);
        View reply = find(list.getWindow().getDecorView(), "掌柜回复：感谢亲的支持，欢迎再次光临");
        assertNotNull(reply);
        AppTestSupport.assertUsable(reply);
    }

    // ---- helpers ----

    private String member(int productId) {
        String phone = "1357720" + String.format("%04d", ++phones);
        AppTestSupport.newMember(phone);
        server.store().receivedOrder(phone, productId);
        return phone;
    }

    /** The evaluation centre as the member tab's "待评价" row and the points pages open it. */
    private static EvaluatsCenterActivity centre() {
        EvaluatsCenterActivity centre = launch(new Intent(RuntimeEnvironment.getApplication(), EvaluatsCenterActivity.class));
        waitUntil(() -> toDoRow(centre, null) != null);
        return centre;
    }

    private static View tab(EvaluatsCenterActivity centre, int index) {
        ViewGroup strip = centre.findViewById(R.id.mPagerSlidingTabStrip);
        return ((ViewGroup) strip.getChildAt(0)).getChildAt(index);
    }

    private static View find(View root, String text) {
        if (!root.isShown()) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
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
        if (!root.isShown()) {
            return null;
        }
        View mark = root.findViewById(R.id.tv_msg);
        if (root.findViewById(R.id.btn_to_evaluate) != null && mark != null && root.findViewById(R.id.rl_goods) != null
                && root.findViewById(R.id.rl_goods).getParent() == root) {
            boolean titled = title == null || title.equals(((TextView) mark).getText().toString());
            return titled && root.findViewById(shownId).isShown() ? root : null;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = row(((ViewGroup) root).getChildAt(i), title, shownId);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
