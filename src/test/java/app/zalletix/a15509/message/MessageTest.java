/*
 * Exercises the message centre, system messages, message detail and comment-reply screens against
 * the stub server, whose store each test fills with messages for a fresh member. A user's path is
 * followed by launching each screen's next started intent in turn through AppTestSupport.launch.
 * Rows are found by their text, then by climbing to the container view with a known id, so the
 * tests can check that row's unread tag or tap it.
 */
package app.zalletix.a15509.message;

import static app.zalletix.a15509.AppTestSupport.assertUsable;
import static app.zalletix.a15509.AppTestSupport.launch;
import static app.zalletix.a15509.AppTestSupport.nextStarted;
import static app.zalletix.a15509.AppTestSupport.tap;
import static app.zalletix.a15509.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.zalletix.a15509.AppTestSupport;
import app.zalletix.a15509.R;
import app.zalletix.a15509.customer.account.RegisterActivity;
import app.zalletix.a15509.customer.integral.IntegralParadiseActivity;
import app.zalletix.a15509.guider.dynamic.GuideDynamicDetailActivity;
import app.zalletix.a15509.main.MainActivity;
import app.zalletix.a15509.message.center.MessageCenterActivity;
import app.zalletix.a15509.message.system.MessageSystemActivity;
import app.zalletix.a15509.message.system.MyMsgDetailActivity;

import com.android.wsldy.common.AppSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The message centre, system messages and their detail, the guider's replies, the guider notice. */
@RunWith(RobolectricTestRunner.class)
public class MessageTest {
    /**
     * A static counter shared by every test in the run, so each generated phone number is new;
     * member() and registration use different prefixes, so their numbers never collide, and "%04d"
     * pads the counter, giving 0001 for the first call.
     */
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

    // ---- jobs ----

    @Test
    public void messageCentreCountsUnreadAndSystemMessagesOpenTheirDetailAndClear() {
        // A new member per test keeps messages sent by other tests out of the unread count.
        String phone = member();
        server.store().sendMessage(phone, "2", "积分到账提醒", "您的订单已完成，获得20积分");
        server.store().sendMessage(phone, "3", "您获得了一张代金券", "恭喜您获得10元代金券");
        MessageCenterActivity centre = launch(new Intent(RuntimeEnvironment.getApplication(), MessageCenterActivity.class));
        // The badge must show the count 2 and also be visible.
        waitUntil(() -> "2".equals(text(centre.findViewById(R.id.mTvMsgNum))) && centre.findViewById(R.id.mTvMsgNum).isShown());
        tap(centre, R.id.mRlytGoSystemMsg);
        MessageSystemActivity system = launch(nextStarted(centre));
        waitUntil(() -> find(system, "积分到账提醒") != null);
        View row = row(system, "积分到账提醒", R.id.llyt_message);
        // The unread tag is checked before the message is opened, so the later screen can show it
        // clearing.
        assertTrue(row.findViewById(R.id.imageMsgTag).isShown());
        tap(row);
        MyMsgDetailActivity detail = launch(nextStarted(system));
        waitUntil(() -> "积分到账提醒".equals(text(detail.findViewById(R.id.textTitle))));
        assertEquals("您的订单已完成，获得20积分", text(detail.findViewById(R.id.textContent)));
        // no advice of the member's is answered: the text is not shown twice
        assertEquals("", text(detail.findViewById(R.id.tv_mymsgdetailcontent)));
        tap(detail, R.id.tv_check);
        assertEquals(IntegralParadiseActivity.class.getName(), nextStarted(detail).getComponent().getClassName());

        // With one of the two messages read, a fresh message centre counts 1.
        MessageCenterActivity again = launch(new Intent(RuntimeEnvironment.getApplication(), MessageCenterActivity.class));
        waitUntil(() -> "1".equals(text(again.findViewById(R.id.mTvMsgNum))));

        // The system-message screen is still alive, and its right-hand action asks for
        // confirmation before clearing all messages.
        tap(system, R.id.mRightTvOp);
        Dialog confirm = ShadowDialog.getLatestDialog();
        tap(confirm.findViewById(R.id.mTvSure));
        waitUntil(() -> "清空成功".equals(ShadowToast.getTextOfLatestToast()));
        waitUntil(() -> find(system, "积分到账提醒") == null);
        MessageCenterActivity cleared = launch(new Intent(RuntimeEnvironment.getApplication(), MessageCenterActivity.class));
        waitUntil(() -> "0".equals(text(cleared.findViewById(R.id.mTvMsgNum))));
        // At zero the badge keeps its text but is hidden.
        assertFalse(cleared.findViewById(R.id.mTvMsgNum).isShown());
    }

    @Test
    public void guidersRepliesToMyCommentsOpenThePost() {
        // A fixed number, unlike the ones member() makes; the reply checked below is found under
        // it.
        AppTestSupport.newMember("13800000000");
        MessageSystemActivity system = launch(new Intent(RuntimeEnvironment.getApplication(), MessageSystemActivity.class));
        TabLayout tabs = system.findViewById(R.id.mTabLayout);
        assertEquals(2, tabs.getTabCount());
        assertEquals("评论回复", tabs.getTabAt(1).getText().toString());
        // The TabLayout's first child is the strip that holds the tab views, and its child 1 is
        // the second tab, tapped as a user would.
        tap(((ViewGroup) tabs.getChildAt(0)).getChildAt(1));
        waitUntil(() -> find(system, "夏日穿搭推荐") != null);
        View row = row(system, "夏日穿搭推荐", R.id.rl_dynamicdetail);
        assertTrue(text(row.findViewById(R.id.tv_comment_reply)).contains("亲，目前只有S和M码哦"));
        tap(row);
        Intent post = nextStarted(system);
        assertEquals(GuideDynamicDetailActivity.class.getName(), post.getComponent().getClassName());
        assertEquals("1101", post.getStringExtra("dynamicId"));
    }

    @Test
    public void aNewMembersFirstMainScreenShowsTheGuiderNoticeOnceThenTheNewCoupons() {
        String phone = "1357718" + String.format("%04d", ++phones);
        RegisterActivity register = launch(new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class).putExtra("mobile", phone));
        tap(register, R.id.layout_account_verify_btn);
        // A disabled send button shows that the code request went through.
        waitUntil(() -> !register.findViewById(R.id.layout_account_verify_btn).isEnabled());
        // The stub server records the SMS code it sent, so the test can type it in.
        AppTestSupport.typeInto(register, R.id.layout_account_verify_cet, server.store().lastSmsCode(phone));
        tap(register, R.id.layout_account_next_btn);
        AppTestSupport.typeInto(register, R.id.layout_account_pwd_cet, "abc123");
        tap(register, R.id.layout_account_confirm_btn);
        // The register screen finishes once the account is created.
        waitUntil(register::isFinishing);

        MainActivity main = launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        View notice = main.findViewById(R.id.layout_guider_notice_nl);
        AppTestSupport.idleFor(100);
        assertTrue(notice.isShown());
        assertTrue(text(main.findViewById(R.id.layout_guider_notice_content_tv)).endsWith("我是您的专属导购\n— 小美"));
        tap(main, R.id.layout_guider_notice_close_iv);
        assertFalse(notice.isShown());
        // Closing the notice releases the new-coupon dialog, which waits until then.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());

        MainActivity later = launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        AppTestSupport.idleFor(100);
        // A later launch does not show the notice again.
        assertFalse(later.findViewById(R.id.layout_guider_notice_nl).isShown());
    }

    // ---- rules ----

    /** A push opens the detail with the message id as an int extra. */
    @Test
    public void aMessageOpenedByItsIdIsReadAndMarkedRead() {
        String phone = member();
        server.store().sendMessage(phone, "1", "意见反馈回复", "感谢您的建议");
        MessageSystemActivity system = launch(new Intent(RuntimeEnvironment.getApplication(), MessageSystemActivity.class));
        waitUntil(() -> find(system, "意见反馈回复") != null);
        assertTrue(row(system, "意见反馈回复", R.id.llyt_message).findViewById(R.id.imageMsgTag).isShown());
        // Only the id is passed in; the list screen is never used to open this message.
        int id = server.store().lastMessageId(phone);
        MyMsgDetailActivity detail = launch(new Intent(RuntimeEnvironment.getApplication(), MyMsgDetailActivity.class).putExtra("messageId", id));
        waitUntil(() -> "感谢您的建议".equals(text(detail.findViewById(R.id.textContent))));
        // A fresh list screen is launched so that it loads the message's state again.
        MessageSystemActivity again = launch(new Intent(RuntimeEnvironment.getApplication(), MessageSystemActivity.class));
        waitUntil(() -> find(again, "意见反馈回复") != null);
        assertFalse(row(again, "意见反馈回复", R.id.llyt_message).findViewById(R.id.imageMsgTag).isShown());
    }

    // ---- helpers ----

    private static String member() {
        String phone = "1357719" + String.format("%04d", ++phones);
        AppTestSupport.newMember(phone);
        return phone;
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static View find(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text);
    }

    private static View find(View root, String text) {
        return AppTestSupport.findText(root, text, false);
    }

    /**
     * The view with the text must sit inside a view with the given id, because the loop climbs
     * parents until it reaches that id; a missing text fails the assertion, with the text as its
     * message.
     */
    private static View row(Activity activity, String text, int id) {
        View view = find(activity, text);
        assertNotNull(text, view);
        while (view.getId() != id) {
            view = (View) view.getParent();
        }
        return view;
    }
}
