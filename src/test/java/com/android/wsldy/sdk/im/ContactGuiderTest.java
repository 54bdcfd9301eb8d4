/*
 * Runs the guider chat end to end under Robolectric against the app's test server and the
 * in-process message store. Each test starts with an emptied store and the seed member logged in,
 * then either opens a product detail page and follows its contact-guider entry into the chat page,
 * or opens the message centre directly. Guider messages are injected as "guider_301" to
 * "customer_1001" through MessageStore, and the tests check the badges, the guider dot, chat rows
 * and the intents they start. The helpers share one pattern: poll with waitUntil until a view
 * shows, then read the latest dialog or popup from Robolectric's shadows.
 */
package com.android.wsldy.sdk.im;

import static app.zalletix.a15509.AppTestSupport.findText;
import static app.zalletix.a15509.AppTestSupport.nextStarted;
import static app.zalletix.a15509.AppTestSupport.tap;
import static app.zalletix.a15509.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.zalletix.a15509.AppTestSupport;
import app.zalletix.a15509.R;
import app.zalletix.a15509.message.center.MessageCenterActivity;
import app.zalletix.a15509.product.productdetail.ProDetailActivity;
import app.zalletix.a15509.system.BasicMapActivity;

import com.alibaba.mobileim.channel.MessageStore;
import com.alibaba.mobileim.ui.YWChattingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The chat with the guider runs the app's chat advices (title, call, address), the guider's
 * messages reach the member's badges and chat until read, and the message centre lists the
 * conversation.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactGuiderTest {

    @Before
    public void setUp() {
        AppTestSupport.server();
        // MessageStore is reached through static calls, so without this reset messages sent by an
        // earlier test would still be counted as unread here.
        MessageStore.reset();
        AppTestSupport.logInSeedMember();
    }

    @After
    public void tearDown() {
        AppTestSupport.finish();
    }

    @Test
    public void theGuiderChatHasTheGuidersNameAndPhoneAndSendsTheMembersPlace() {
        YWChattingActivity chat = contactGuiderFrom(openProduct());
        View page = chat.getWindow().getDecorView();
        assertNotNull(findText(page, "小美", true));

        tap(chat, R.id.mTvImPhone);
        // Tapping the phone icon opens a confirmation dialog naming the number, not a call; the
        // poll waits for that dialog's text.
        waitUntil(() -> shownDialogText("是否拨打13900000301") != null);
        // Closing the dialog keeps it from being the "latest dialog" that later lookups and
        // contactGuiderFrom would find.
        ShadowDialog.getLatestDialog().dismiss();

        tap(findText(page, "地址", true));
        // Gives the address list that the tap opens time to load before the poll looks for the
        // address text.
        AppTestSupport.idleFor(300);
        waitUntil(() -> findText(page, "浙江省杭州市西湖区", true) != null);
        // The ListView's item click belongs to the row, so the tap goes to the row that holds the
        // text, not to the text view itself.
        tap(rowOf(findText(page, "浙江省杭州市西湖区", true)));
        Intent map = nextStarted(chat);
        assertEquals(BasicMapActivity.class.getName(), map.getComponent().getClassName());
        // The map intent carries the picked address's latitude and longitude; they are compared to
        // within 1e-6 degrees.
        assertEquals(30.2590, map.getDoubleExtra("AMAP_LAT", 0), 1e-6);
        assertEquals(120.1300, map.getDoubleExtra("AMAP_LNG", 0), 1e-6);
    }

    @Test
    public void aGoodsCardFromTheGuiderIsCountedAndOpensItsProduct() {
        // Reads the system unread count first, so the badge can be checked as system plus the one
        // guider message: for example, 2 system messages make the expected badge "3".
        int systemUnread = AppTestSupport.call("GetUnReadMessageNum", "CustomerId", "1001")
                .getAsJsonObject("Result").get("unReadNum").getAsInt();
        // A custom message of type 3 is a goods card for item 5002, with a title, an empty picture
        // address and a price.
        MessageStore.sendCustom("guider_301", "customer_1001", "{\"type\":3,\"id\":5002,\"itemType\":1,"
                + "\"title\":\"纯棉圆领短袖T恤\",\"picUrl\":\"\",\"price\":\"69.00\"}");

        ProDetailActivity product = openProduct();
        // Waiting for the guider dot first ensures the IM unread has been counted before the badge
        // value is polled.
        waitUntil(() -> product.findViewById(R.id.mTvProductDetailImNotice).isShown());
        TextView badge = (TextView) product.findViewById(R.id.mMenuView).findViewById(R.id.mTvMsgNum);
        waitUntil(() -> badge.isShown() && badge.getText().toString().equals(String.valueOf(systemUnread + 1)));

        YWChattingActivity chat = contactGuiderFrom(product);
        View page = chat.getWindow().getDecorView();
        assertNotNull(findText(page, "￥69.00", true));
        tap(rowOf(findText(page, "纯棉圆领短袖T恤", true)));
        Intent opened = nextStarted(chat);
        assertEquals(ProDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("5002", opened.getStringExtra("INTENTPARAMS_PROID"));
    }

    @Test
    public void theGuidersMessageShowsTheProductsGuiderDotUntilTheMemberReadsIt() {
        ProDetailActivity product = openProduct();
        View dot = product.findViewById(R.id.mTvProductDetailImNotice);
        MessageStore.sendText("guider_301", "customer_1001", "新品到店了");
        waitUntil(dot::isShown);

        YWChattingActivity chat = contactGuiderFrom(product);
        assertNotNull(findText(chat.getWindow().getDecorView(), "新品到店了", true));
        // Leaving the chat marks the guider's message read, which is what makes the dot hide.
        chat.onBackPressed();
        waitUntil(() -> !dot.isShown());
        tap(product.findViewById(R.id.mMenuView).findViewById(R.id.mRlytMessage));
        // The message menu is a PopupWindow, so it is read from the application shadow's latest
        // popup, not from the activity's views.
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertTrue(menu.findViewById(R.id.mLlMsg).isShown());
        // With the guider's message read, the menu entry still shows but its count view stays
        // hidden.
        assertFalse(menu.findViewById(R.id.mTvMsgNum).isShown());
    }

    @Test
    public void theMessageCentreListsTheGuiderConversationOpensItAndDeletesIt() {
        MessageStore.sendText("guider_301", "customer_1001", "新品到店了");
        MessageCenterActivity center = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
        View list = center.findViewById(R.id.mContentFrame);
        waitUntil(() -> findText(list, "悦享生活馆·西湖店", true) != null);
        assertNotNull(findText(list, "新品到店了", true));
        // "1" is the unread count for the single message sent above.
        assertNotNull(findText(list, "1", true));

        View row = rowOf(findText(list, "悦享生活馆·西湖店", true));
        tap(row);
        Intent chat = nextStarted(center);
        assertEquals(YWChattingActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("guider_301", chat.getStringExtra(YWChattingActivity.EXTRA_TARGET_USER_ID));

        // A long press on the row opens the dialog that offers deletion.
        row.performLongClick();
        waitUntil(() -> shownDialogText("删除") != null);
        tap(shownDialogText("删除"));
        // The list shows its empty-state text once the only conversation is deleted.
        waitUntil(() -> findText(list, "暂无会话", true) != null);
    }

    /**
     * Opens product 5001 in store 227 and returns only once the contact-guider row is shown, so
     * callers can tap it at once.
     */
    private static ProDetailActivity openProduct() {
        Bundle ids = new Bundle();
        ids.putString("INTENTPARAMS_PROID", "5001");
        ids.putString("INTENTPARAMS_STOREID", "227");
        ProDetailActivity product = AppTestSupport.launch(
                new Intent(RuntimeEnvironment.getApplication(), ProDetailActivity.class).putExtras(ids));
        waitUntil(() -> product.findViewById(R.id.mRlytContactGuider).isShown());
        return product;
    }

    /** 联系导购, then the chat page; the guider's offline notice, when it shows, is closed with back. */
    private static YWChattingActivity contactGuiderFrom(ProDetailActivity product) {
        tap(product, R.id.mRlytContactGuider);
        // Tapping contact-guider only records a started intent under Robolectric, so the chat page
        // is launched from that intent by hand.
        Intent intent = nextStarted(product);
        assertEquals("guider_301", intent.getStringExtra(YWChattingActivity.EXTRA_TARGET_USER_ID));
        YWChattingActivity chat = AppTestSupport.launch(intent);
        // Thirty rounds of 10 ms idling plus 10 ms real sleep, about 300 ms of wall time, let both
        // the main looper and background work move on, so that an offline notice has had its
        // chance to appear.
        for (int i = 0; i < 30; i++) {
            AppTestSupport.idleFor(10);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt fails the test instead of being swallowed.
                throw new AssertionError(e);
            }
        }
        Dialog notice = ShadowDialog.getLatestDialog();
        if (notice != null && notice.isShowing()) {
            // Closed with back, as a user would, so the chat page is left on top.
            notice.onBackPressed();
        }
        return chat;
    }

    /** The list row that holds the view. */
    private static View rowOf(View view) {
        // Climbs parents until the view is a direct child of a ListView; the view must lie inside
        // one, or the climb leaves the view tree and fails with an exception.
        while (!(view.getParent() instanceof ListView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static View shownDialogText(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Null when no dialog has been shown or the latest one is closed, so pollers can wait on
        // it.
        return dialog == null || !dialog.isShowing() ? null : findText(dialog.getWindow().getDecorView(), text, true);
    }
}
