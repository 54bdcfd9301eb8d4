/*
 * Robolectric tests for the guider station, a guider's posts, their comments and replies, and the
 * welfare coupons, run against a stub server. setUp logs in a new member for every test, with
 * phone numbers 1357721 plus a static four-digit counter. The station and post1101 helpers launch
 * screens from intents and wait for the stub's content. The tests then tap views found by their
 * text and check texts, toasts, dialogs and started intents. The find helpers pass false to
 * AppTestSupport.findText, while row climbs from a found text to the ancestor with a given id.
 */
package app.zalletix.a15509.guider;

import static app.zalletix.a15509.AppTestSupport.assertUsable;
import static app.zalletix.a15509.AppTestSupport.launch;
import static app.zalletix.a15509.AppTestSupport.nextStarted;
import static app.zalletix.a15509.AppTestSupport.tap;
import static app.zalletix.a15509.AppTestSupport.typeInto;
import static app.zalletix.a15509.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import app.zalletix.a15509.App;
import app.zalletix.a15509.AppTestSupport;
import app.zalletix.a15509.R;
import app.zalletix.a15509.guider.dynamic.GuideDynamicAllCommentActivity;
import app.zalletix.a15509.guider.dynamic.GuideDynamicDetailActivity;

import com.u1city.module.pulltorefresh.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The guider station, the guider's posts, their comments and replies, the welfare coupons. */
@RunWith(RobolectricTestRunner.class)
public class GuiderTest {
    /**
     * Static so each test's member gets a different number, for example 13577210001 and then
     * 13577210002.
     */
    private static int phones;

    @Before
    public void setUp() {
        AppTestSupport.server();
        // Unlike IntegralTest, every test here starts with a logged-in member and no points added.
        AppTestSupport.newMember("1357721" + String.format("%04d", ++phones));
    }

    @After
    public void tearDown() {
        AppTestSupport.finish();
    }

    // ---- jobs ----

    @Test
    public void stationShowsTheStoreTheGuidersPostsAndAlbumsAndLikesAPost() {
        GuiderStationActivity station = station();
        assertEquals("小美", text(station.findViewById(R.id.head_shop_guide_title_tv)));
        waitUntil(() -> "悦享生活馆·西湖店".equals(text(station.findViewById(R.id.head_shop_name_tv))));
        // The stub gives this guider two posts.
        assertEquals("动态(2)", text(station.findViewById(R.id.head_shop_guide_dynamic_tv)));
        TextView like = likeOf(station);
        // The like count is read as a number so the tap can be checked as exactly one more.
        int likes = Integer.parseInt(text(like));
        tap(like);
        // The like view is looked up again on each check rather than reusing like.
        waitUntil(() -> String.valueOf(likes + 1).equals(text(likeOf(station))));

        tap(station, R.id.head_shop_guide_photos_rl);
        // The albums tab is loaded once some text 张 appears.
        waitUntil(() -> find(station, "张") != null);
        assertTrue(text(station.findViewById(R.id.head_shop_guide_photos_tv)).startsWith("相册("));
        // opened again, the albums are loaded anew, not added to those shown
        ListView list = ((PullToRefreshListView) station.findViewById(R.id.pull_to_refresh_adapter_view)).getRefreshableView();
        // The row count after the first load is the baseline. Leaving for the posts tab and coming
        // back must show the same count, not the albums twice.
        int rows = list.getAdapter().getCount();
        tap(station, R.id.head_shop_guide_dynamic_rl);
        tap(station, R.id.head_shop_guide_photos_rl);
        AppTestSupport.idleFor(1000);
        assertEquals(rows, list.getAdapter().getCount());
    }

    @Test
    public void grabTheGuidersWelfareCoupon() {
        GuiderStationActivity station = station();
        // The top image shows only while the guider has coupons to grab.
        waitUntil(() -> station.findViewById(R.id.head_shop_guide_top_iv).isShown());
        assertTrue(text(station.findViewById(R.id.head_shop_guide_number_tv)).endsWith("张券可抢"));
        tap(station, R.id.head_shop_guide_top_iv);
        RobWelfareActivity welfare = launch(nextStarted(station));
        waitUntil(() -> find(welfare, "满100可用") != null);
        // The grab button lives two parents above the coupon's title row, in the same item.
        View grab = ((View) row(welfare, "满100可用", R.id.tv_rob_welfare_title).getParent().getParent()).findViewById(R.id.tv_rob_welfare_btn);
        assertEquals("立即领取", text(grab));
        tap(grab);
        waitUntil(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));
        View taken = ((View) row(welfare, "满100可用", R.id.tv_rob_welfare_title).getParent().getParent()).findViewById(R.id.tv_rob_welfare_btn);
        assertEquals("已领取", text(taken));
        // A taken coupon's button is disabled as well as relabelled.
        assertFalse(taken.isEnabled());
        // taken, it is no longer one to grab at the station, which loads again
        waitUntil(() -> !station.findViewById(R.id.head_shop_guide_top_iv).isShown());
    }

    @Test
    public void aPostsDetailTakesALikeACommentAReplyAndDeletesMyComment() {
        GuiderStationActivity station = station();
        tap(row(station, "碎花裙配白T，清爽一夏", R.id.item_shop_guide_ll));
        GuideDynamicDetailActivity detail = launch(nextStarted(station));
        waitUntil(() -> "夏日穿搭推荐".equals(text(detail.findViewById(R.id.tvDynamicTitle))));
        // Brings the comment rows into view so the texts searched for below are bound.
        scrollToComments(detail);
        int likes = Integer.parseInt(text(detail.findViewById(R.id.dynamic_detail_like_num_tv)));
        tap(detail, R.id.dynamic_detail_like_iv);
        // The like count rises right after the tap, with no wait.
        assertEquals(String.valueOf(likes + 1), text(detail.findViewById(R.id.dynamic_detail_like_num_tv)));

        typeInto(detail, R.id.dynamic_comment_content_et, "有蓝色的吗");
        tap(detail, R.id.send_comment_tv);
        waitUntil(() -> find(detail, "有蓝色的吗") != null);
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());

        // Tapping the guider's reply turns the input into a reply to 小美, as the hint shows.
        tap(find(detail, "亲，目前只有S和M码哦"));
        TextView input = detail.findViewById(R.id.dynamic_comment_content_et);
        assertEquals("#回复#小美:", input.getHint().toString());
        typeInto(input, "那我要M码");
        tap(detail, R.id.send_comment_tv);
        // Scrolls on every check, since the new reply may be bound below the visible rows.
        waitUntil(() -> {
            scrollToComments(detail);
            return find(detail, "那我要M码") != null;
        });

        View mine = find(detail, "有蓝色的吗");
        assertUsable(mine);
        // performLongClick is true only when a handler took the long press, which opens the delete
        // dialog.
        assertTrue(mine.performLongClick());
        AppTestSupport.idleFor(100);
        Dialog delete = ShadowDialog.getLatestDialog();
        assertTrue(text(delete.findViewById(R.id.dialog_detele_message_tv)).contains("删除该条评论"));
        tap(delete.findViewById(R.id.dialog_submit_btn));
        waitUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        waitUntil(() -> find(detail, "有蓝色的吗") == null);

        // 联系导购 opens the chat with the member's own guider, kept from the login through the station's visit.
        tap(detail, R.id.btnContactGuider);
        // The chat opens with the guider's id guider_301 as the target user.
        assertEquals("guider_301", nextStarted(detail).getStringExtra(com.alibaba.mobileim.ui.YWChattingActivity.EXTRA_TARGET_USER_ID));
    }

    @Test
    public void allCommentsListTheCommentsAndTakeANewOne() {
        // Opens post 1101's full comments with commenting enabled.
        GuideDynamicAllCommentActivity all = launch(new Intent(RuntimeEnvironment.getApplication(), GuideDynamicAllCommentActivity.class)
                .putExtra("dynamicId", "1101").putExtra("isEnabledComment", 1));
        waitUntil(() -> find(all, "这条裙子有L码吗？") != null);
        assertNotNull(find(all, "亲，目前只有S和M码哦"));
        typeInto(all, R.id.dynamic_comment_content_et, "收到，谢谢");
        tap(all, R.id.send_comment_tv);
        waitUntil(() -> find(all, "收到，谢谢") != null);
    }

    /** The station keeps its store's distance from the member, which its header shows on the next visit. */
    @Test
    public void theStationShowsItsStoresDistanceOnTheNextVisit() {
        // The location must be known before the first visit, whose load stores the distance shown
        // on the next.
        waitUntil(() -> App.getContext().customerLat != 0);
        GuiderStationActivity first = station();
        waitUntil(() -> "悦享生活馆·西湖店".equals(text(first.findViewById(R.id.head_shop_name_tv))));
        // A second station launch reads the kept distance in its header.
        TextView distance = station().findViewById(R.id.head_shop_guide_path_tv);
        assertUsable(distance);
        assertTrue(text(distance), text(distance).endsWith("公里"));
    }

    // ---- rules ----

    /** Only my own comments offer deletion; the server refuses to delete others' replies. */
    @Test
    public void onlyMyOwnCommentsAndRepliesCanBeDeleted() {
        GuideDynamicDetailActivity detail = post1101();
        Dialog before = ShadowDialog.getLatestDialog();
        // Another person's comment takes no long press, and no new dialog is left showing.
        assertFalse(find(detail, "这条裙子有L码吗？").performLongClick());
        AppTestSupport.idleFor(100);
        assertTrue(ShadowDialog.getLatestDialog() == before || !ShadowDialog.getLatestDialog().isShowing());

        // The guider's reply does open the delete dialog, but the server refuses the delete. After
        // a second's wait, the reloaded post still shows the reply.
        assertTrue(find(detail, "亲，目前只有S和M码哦").performLongClick());
        AppTestSupport.idleFor(100);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_submit_btn));
        long sent = System.currentTimeMillis();
        // Waits by wall-clock time, since no toast or text marks the refusal.
        waitUntil(() -> System.currentTimeMillis() > sent + 1000);
        GuideDynamicDetailActivity again = post1101();
        assertNotNull(find(again, "亲，目前只有S和M码哦"));
    }

    // ---- helpers ----

    /** The guider station as a home banner opens it (ActivityNavigator.openGuiderStation). */
    private static GuiderStationActivity station() {
        // Opened with EXTRA_HAS_TO_CALL_REFREASH true, as a home banner opens it.
        GuiderStationActivity station = launch(new Intent(RuntimeEnvironment.getApplication(), GuiderStationActivity.class)
                .putExtra("EXTRA_HAS_TO_CALL_REFREASH", true));
        waitUntil(() -> find(station, "碎花裙配白T，清爽一夏") != null);
        return station;
    }

    /** Post 1101's detail as the station's rows open it, scrolled down to its comments. */
    private static GuideDynamicDetailActivity post1101() {
        GuideDynamicDetailActivity detail = launch(new Intent(RuntimeEnvironment.getApplication(), GuideDynamicDetailActivity.class)
                .putExtra("dynamicId", "1101").putExtra("isComment", -1));
        waitUntil(() -> "夏日穿搭推荐".equals(text(detail.findViewById(R.id.tvDynamicTitle))));
        scrollToComments(detail);
        waitUntil(() -> find(detail, "这条裙子有L码吗？") != null);
        return detail;
    }

    /** A swipe up that brings the comments under the post's header into view. */
    private static void scrollToComments(GuideDynamicDetailActivity detail) {
        ListView list = detail.findViewById(R.id.dynamic_comments_list_lv);
        // Selecting the position just past the header rows puts the first comment at the top.
        list.setSelection(list.getHeaderViewsCount());
        AppTestSupport.idleFor(100);
        AppTestSupport.idleFor(100);
    }

    /** The like button of the first post, 1101 (pinned). */
    private static TextView likeOf(GuiderStationActivity station) {
        // The like view sits in the parent of the post's row, not inside the row.
        View post = row(station, "碎花裙配白T，清爽一夏", R.id.item_shop_guide_ll);
        return (TextView) ((View) post.getParent()).findViewById(R.id.item_shop_guide_like_tv);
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

    private static View row(Activity activity, String text, int id) {
        View view = find(activity, text);
        assertNotNull(text, view);
        // Climbs until a parent has the id. The id must be an ancestor's, or the climb runs past
        // the view tree.
        while (view.getId() != id) {
            view = (View) view.getParent();
        }
        return view;
    }
}
