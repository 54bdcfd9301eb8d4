/*
 * Shows one guide's dynamic post: a header with an image banner, linked products, author and like
 * area, a list of comments, a footer of recommended posts, and a bottom input bar with an emoji
 * panel. initData reads the post id from the launching intent and getDynamicDetail fetches the
 * post; its success callback fills every section and refills commentModels, the list it shares
 * with the comment adapter. Reply and delete requests arrive as broadcasts while the screen is in
 * the foreground. They set replyInputHeader, replyId and parentPosition, which the send button
 * later reads to choose between posting a comment and posting a reply. The keyboard helpers open
 * and close the input bar, and each close puts the bar back into plain comment mode. Liking
 * updates the count on screen first, then tells the server and broadcasts the new total.
 */
package app.zalletix.a15509.guider.dynamic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.activity.RealBaseActivity;
import app.zalletix.a15509.comment.model.CommentModel;
import app.zalletix.a15509.guider.adapter.DynamicDetailCommentAdapter;
import app.zalletix.a15509.guider.adapter.DynamicDetailPraiseAdapter;
import app.zalletix.a15509.guider.model.GuideDynamicDetailModel;
import app.zalletix.a15509.guider.model.GuideDynamicModel;
import app.zalletix.a15509.guider.model.PraiseModel;
import app.zalletix.a15509.product.model.ProductModel;

import com.android.wsldy.adapter.BannerAdapter;
import com.android.wsldy.api.EasySupportApi;
import com.android.wsldy.common.AppSession;
import com.android.wsldy.model.ReplyModel;
import com.android.wsldy.model.ShareModel;
import com.android.wsldy.sdk.im.IMManager;
import com.android.wsldy.sdk.push.ShareHelper;
import com.android.wsldy.util.PageNavigator;
import com.model.BaseModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.remote.JsonParser;
import com.u1city.module.http.ApiCallback;
import com.u1city.module.http.ApiResponse;
import com.u1city.module.base.U1CityAdapter;
import com.u1city.module.util.ScreenUtil;
import com.u1city.module.widget.BannerViewPager;
import com.base.BaseDialog;
import com.u1city.module.widget.ExactlyListView;
import com.u1city.module.widget.emojimaster.EmojiconEditText;
import com.u1city.module.widget.emojimaster.EmojiconGridFragment;
import com.u1city.module.widget.emojimaster.EmojiconsFragment;
import com.u1city.module.widget.emojimaster.emoji.Emojicon;
import com.umeng.analytics.MobclickAgent;
import com.utils.ImageOptionsFactory;
import com.utils.NumberUtils;
import com.utils.StringUtils2;
import com.utils.ToastUtils;
import com.widget.RoundedImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Pattern;

/**
 * Description：导购动态详情
 */
public class GuideDynamicDetailActivity extends RealBaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener, View.OnTouchListener,
        EmojiconGridFragment.OnEmojiconClickedListener, EmojiconsFragment.OnEmojiconBackspaceClickedListener {

    /**
     * Share icon in the title bar; it is hidden again when loading the detail fails, so a blank
     * page cannot be shared.
     */
    private ImageView ivShare;

    /**
     * Image carousel at the top of the header; onPageSelected keeps tvImagePageCount in step with
     * it.
     */
    private BannerViewPager bvpDynamicDetail;
    /**
     * Shows "current/total" and is made visible only when there is more than one image.
     */
    private TextView tvImagePageCount;
    /**
     * Root container of the page; a failed load removes all its children, and touching it
     * dismisses the input bar.
     */
    private RelativeLayout productDetailLayout;

    /**
     * Product list inside the header; its adapter is set only when the detail contains at least
     * one product.
     */
    private ExactlyListView elvDynamicProList;//商品
    /**
     * Inflated without a parent and attached to commentListView as a header, so the post body
     * scrolls together with the comments.
     */
    private View headerView;
    // 轮播图片的适配器
    private BannerAdapter bannerAdapter;
    /**
     * Recommended-post list inside the footer view.
     */
    private ExactlyListView egRecommDynamicList;
    /**
     * Footer added to commentListView under the comments; it holds the recommended posts and also
     * dismisses the input bar when touched.
     */
    private View footerView;

    private TextView tvDynamicTitle;//标题
    private TextView tvGuiderName;
    private TextView tvCrerateTime;
    private RoundedImageView rivGuiderImage;

    /**
     * Like area in the header; likeView receives the click that toggles the like state.
     */
    private RelativeLayout clickLikeLayout;
    private ImageView likeView;
    private TextView likeNumView;
    /**
     * Row of liker avatars; initPraise hides it when the like total is zero or less.
     */
    private RelativeLayout pariseTotalLayout;//点赞布局
    private GridView pariseGridView;
    private TextView pariseTotalView;//点赞总人数

    /**
     * Top of the comment section; initComment hides it when the comment total is zero.
     */
    private LinearLayout commentToplayout;
    /**
     * "View all" link; shown only when there are more than six comments, and opens the full
     * comment screen.
     */
    private TextView commentAllView; //查看全部评论
    private TextView totalCommentView;

    private ListView commentListView; // 评论
    private LinearLayout commentEditLayout; // 评论输入栏

    /**
     * Comment adapter built on commentModels; any change to that list needs notifyDataSetChanged
     * before the list redraws.
     */
    private DynamicDetailCommentAdapter adapter;

    private ImageView emojiView;
    private EmojiconEditText commentInputEdit;
    private TextView sendCommentView;
    private FrameLayout emojiLayout;

    private Context context;
    /**
     * Post id taken from the intent; it is sent with every request and is part of the share URL.
     */
    private String dynamicId;
    /**
     * Value 1 means the keyboard opens once after the first successful load; the callback resets
     * it to 0 after using it.
     */
    private int isComment;

    /**
     * Image options with a square placeholder, used for product and recommended-post pictures.
     */
    private DisplayImageOptions options = ImageOptionsFactory.createOptions(R.drawable.ic_default_square);

    /**
     * Share helper bound to this activity; onCreate initialises it and onNewIntent forwards
     * intents to it.
     */
    private ShareHelper shareUtil = new ShareHelper(this);
    /**
     * Parsed detail; null until the first successful load, so the like and share clicks check it
     * before use.
     */
    private GuideDynamicDetailModel shopGuideDynamicDetail;
    /**
     * Whether the current user likes the post; set from the server on load and flipped locally on
     * each like click.
     */
    private boolean hasLike = false;
    BaseDialog dialog = null;
    /**
     * Tracks whether the emoji panel is visible; every path that hides the panel also resets this
     * flag.
     */
    private boolean hasShowEmoji = false;
    /**
     * 评论和回复model
     */
    private CopyOnWriteArrayList<CommentModel> commentModels = new CopyOnWriteArrayList<>();
    /**
     * 父评论的位置
     */
    private int parentPosition;

    /**
     * 单条评论的ID
     */
    private long replyId;
    /**
     * #回复#三个字的拼接字符串
     */
    private String replyInputHeader = null;
    /**
     * 保存用户回复的内容
     */
    private Map<Long, String> replyContentMap = new HashMap<Long, String>();
    /**
     * Comment permission from the detail; 0 hides the input bar, and replying to a comment through
     * a broadcast needs the value 1.
     */
    private int isEnabledComment;
    private boolean isToReply = false;

    /**
     * Besides setting the layouts, records the screen height and a quarter of it; for example,
     * 1920 px gives keyHeight 480.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        shareUtil.initWeibo(savedInstanceState, 2);
        super.onCreate(savedInstanceState, R.layout.activity_shop_guide_dynamic_datail, R.layout.title_default);
        context = this;
        screenHeight = this.getWindowManager().getDefaultDisplay().getHeight();
        keyHeight = screenHeight / 4;
    }

    @Override
    public void initView() {
        // Finds the title-bar views in the activity layout and the header and footer views in
        // their own inflated trees, then fills the list and wires the listeners.
        super.initView();
        TextView tvTitle = (TextView) this.findViewById(R.id.tv_title);
        tvTitle.setText("动态详情");
        tvTitle.setTextSize(20);

        ivShare = (ImageView) this.findViewById(R.id.iv_share);
        // The share icon is set as the view background, not as its image source.
        Drawable drawable = this.getResources().getDrawable(R.drawable.ic_title_share);
        ivShare.setBackgroundDrawable(drawable);
        ivShare.setVisibility(View.VISIBLE);


        productDetailLayout = (RelativeLayout) this.findViewById(R.id.activity_product_detail_ll);
        headerView = LayoutInflater.from(this).inflate(R.layout.header_dynamic_comment, null);
        // Header views are looked up through headerView because the header is not yet part of the
        // activity's view hierarchy at this point.
        bvpDynamicDetail = (BannerViewPager) headerView.findViewById(R.id.bvpDynamicDetail);
        tvImagePageCount = (TextView) headerView.findViewById(R.id.tvImagePageCount);
        elvDynamicProList = (ExactlyListView) headerView.findViewById(R.id.elvDynamicProList);

        tvDynamicTitle = (TextView) headerView.findViewById(R.id.tvDynamicTitle);
        tvGuiderName = (TextView) headerView.findViewById(R.id.tvGuiderName);
        tvCrerateTime = (TextView) headerView.findViewById(R.id.tvCrerateTime);
        rivGuiderImage = (RoundedImageView) headerView.findViewById(R.id.rivGuiderImage);
        clickLikeLayout = (RelativeLayout) headerView.findViewById(R.id.click_like_ll);
        likeView = (ImageView) headerView.findViewById(R.id.dynamic_detail_like_iv);
        likeNumView = (TextView) headerView.findViewById(R.id.dynamic_detail_like_num_tv);
        pariseTotalLayout = (RelativeLayout) headerView.findViewById(R.id.dynamic_like_users_rl);
        pariseGridView = (GridView) headerView.findViewById(R.id.like_users_headers_gv);
        pariseTotalView = (TextView) headerView.findViewById(R.id.like_total_tv);
        commentToplayout = (LinearLayout) headerView.findViewById(R.id.dynamic_comment_head_ll);
        commentAllView = (TextView) headerView.findViewById(R.id.comment_all_tv);
        totalCommentView = (TextView) headerView.findViewById(R.id.total_comment_tv);


        commentEditLayout = (LinearLayout) this.findViewById(R.id.dynamic_publish_comment_ll);
        emojiView = (ImageView) this.findViewById(R.id.emoji_iv);
        commentInputEdit = (EmojiconEditText) this.findViewById(R.id.dynamic_comment_content_et);
        sendCommentView = (TextView) this.findViewById(R.id.send_comment_tv);

        emojiLayout = (FrameLayout) this.findViewById(R.id.emoji_fl);
        // Starts hidden, which matches hasShowEmoji being false at first.
        emojiLayout.setVisibility(View.GONE);

        // Puts the emoji picker into emoji_fl; the activity implements the picker's emoji and
        // backspace listeners, which write into commentInputEdit.
        this.getSupportFragmentManager().beginTransaction().replace(R.id.emoji_fl, EmojiconsFragment.newInstance(false)).commit();

        footerView = LayoutInflater.from(this).inflate(R.layout.footer_dynamic_comment, null);
        egRecommDynamicList = (ExactlyListView) footerView.findViewById(R.id.egRecommDynamicList);

        commentListView = (ListView) this.findViewById(R.id.dynamic_comments_list_lv);
        // Header and footer are added before setAdapter, which older Android versions require for
        // a ListView.
        commentListView.addHeaderView(headerView);
        commentListView.addFooterView(footerView);
        commentListView.setHeaderDividersEnabled(false);
        commentListView.setFooterDividersEnabled(false);
        // A white overscroll footer keeps the list background white when it is pulled past its
        // end.
        commentListView.setOverscrollFooter(this.getResources().getDrawable(R.color.white));
        // The adapter holds the same commentModels instance that the load and reply callbacks
        // change.
        adapter = new DynamicDetailCommentAdapter(this, commentModels);
        commentListView.setAdapter(adapter);

        // Listeners are attached last, after every view they refer to has been found.
        this.setListener();
    }

    @Override
    public void initData() {
        super.initData();
        Intent intent = this.getIntent();
        if (intent != null) {
            // The post id is read from the extras as a String object.
            dynamicId = (String) intent.getExtras().get("dynamicId");
            isComment = intent.getIntExtra("isComment", 0);//是否进入评论
            // 请求接口
            getDynamicDetail();
        }

    }

    private void getDynamicDetail() {
        // Request parameters are the current customer id and the post id, both as strings.
        Map<String, String> params = new ArrayMap<>();
        params.put("CustomerId", String.valueOf(AppSession.currentCustomerId()));
        params.put("DynamicId", dynamicId);
        ApiCallback callback = new ApiCallback(this, true) {
            @Override
            public void onSuccess(ApiResponse response) {

                // Only a successful response fills the page; any other result blanks the page the
                // same way onFailure does.
                if (response.isSuccess()) {
                    // Cleared before refilling, so a reload does not duplicate comments.
                    commentModels.clear();
                    JsonParser<GuideDynamicDetailModel> parser = new JsonParser();
                    // A null parse result leaves the views and commentModels as they were, except
                    // that the list has already been emptied.
                    shopGuideDynamicDetail = parser.parseObject(response.getData(), GuideDynamicDetailModel.class);
                    if (shopGuideDynamicDetail != null) {
                        StringUtils2.setText(tvDynamicTitle, shopGuideDynamicDetail.getDynamicTitle());
                        StringUtils2.setText(tvGuiderName, shopGuideDynamicDetail.getGuiderName());
                        StringUtils2.setText(tvCrerateTime, shopGuideDynamicDetail.getCreated());
                        ImageLoader.getInstance().displayImage(shopGuideDynamicDetail.getGuiderLogo(), rivGuiderImage,  ImageOptionsFactory.createOptions(R.drawable.img_default_guider));
                        initBannerData(shopGuideDynamicDetail.getPicUrlList());
                        initProList(shopGuideDynamicDetail.getLocalItemList());
                        initRecommDynamicList(shopGuideDynamicDetail.getRecommDynamicList());
                        // The comments go into the shared list here; initComment then notifies the
                        // adapter so the list redraws.
                        commentModels.addAll(shopGuideDynamicDetail.getCommentList());
                        initComment(shopGuideDynamicDetail.getCommentTotal());
                        initPraise(shopGuideDynamicDetail.getPraiseList(),shopGuideDynamicDetail.getPraiseTotal());
                        // Only the value 1 counts as already liked; any other value is treated as
                        // not liked.
                        if (shopGuideDynamicDetail.getIsPraised() == 1) {//已点赞
                            hasLike = true;
                        } else {
                            hasLike = false;
                        }
                        // false only draws the icon, color and count from the loaded data; it
                        // sends nothing to the server.
                        updatePraiseView(false);
                        isEnabledComment = shopGuideDynamicDetail.getIsEnabledComment();
                        if (isEnabledComment == 0) {//不能评论
                            // With comments disabled the whole input bar is hidden, so the
                            // keyboard is never opened from here.
                            commentEditLayout.setVisibility(View.GONE);
                        } else {
                            commentEditLayout.setVisibility(View.VISIBLE);
                            if (isComment == 1) {//进入直接评论
                                // Reset before the keyboard opens, so later reloads in this
                                // callback do not open it again from this field.
                                isComment = 0;
                                showSoftInputWindow();
                            } else {
                                // Closing also puts the input bar back into plain comment mode
                                // with an empty text.
                                hideSoftInputFromWindow();
                            }
                        }
                    }
                } else {
                    // Removing every child of the root container leaves an empty page instead of a
                    // half-filled one.
                    productDetailLayout.removeAllViews();
                    ivShare.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(ApiResponse response) {
                productDetailLayout.removeAllViews();
                ivShare.setVisibility(View.GONE);
            }

            @Override
            public void onProgress(int progress) {

            }
        };
        EasySupportApi.getInstance().getDynamicDetail(params, callback);
    }

    /**
     * One onClick handles the back, contact, share, like, view-all, emoji and send views; onTouch
     * handles the containers.
     */
    private void setListener() {
        this.findViewById(R.id.ibt_back).setOnClickListener(this);
        headerView.findViewById(R.id.btnContactGuider).setOnClickListener(this);
        ivShare.setOnClickListener(this);
        bvpDynamicDetail.setOnPageChangeListener(this);
        likeView.setOnClickListener(this);
        commentAllView.setOnClickListener(this);
        emojiView.setOnClickListener(this);
        sendCommentView.setOnClickListener(this);
        commentInputEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View arg0, int keyCode, KeyEvent event) {
                String commentContent = commentInputEdit.getText().toString().trim();
                if (!StringUtils2.isEmpty(replyInputHeader) && keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN && (commentContent.isEmpty() || commentContent.equals(replyInputHeader))) {
                    commentInputEdit.setText("");
                    replyInputHeader = "";
                    hideSoftInputFromWindow();
                }
                // false lets the edit box still handle the key itself.
                return false;
            }
        });

        commentInputEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                showSoftInputWindow();
                return false;
            }
        });


        // Touches on these containers go to onTouch, which saves a draft and closes the input.
        productDetailLayout.setOnTouchListener(this);// 点击空白处 隐藏输入评论的布局
        commentListView.setOnTouchListener(this);// 点击空白处 隐藏输入评论的布局
        headerView.setOnTouchListener(this);// 点击空白处 隐藏输入评论的布局
        footerView.setOnTouchListener(this);// 点击空白处 隐藏输入评论的布局
    }

    /**
     * 隐藏软键盘
     */
    private void hideSoftInputFromWindow() {
        // 隐藏软键盘
        InputMethodManager imm = ((InputMethodManager) commentInputEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE));
        // The hide request is sent only while an input method is active.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(commentInputEdit.getApplicationWindowToken(), 0);
        }
        // 隐藏emoji
        if (hasShowEmoji) {
            emojiLayout.setVisibility(View.GONE);
            hasShowEmoji = false;
        }

        // Resets reply state on every close: replyId becomes -1, the header is emptied, the text
        // is cleared and the hint goes back to the default, so the next send posts a plain
        // comment. Callers that want to keep the text must save it before calling this.
        replyId = -1;
        replyInputHeader = "";
        commentInputEdit.setText("");
        commentInputEdit.setHint("我可以说点什么吗...");

    }

    /**
     * 弹出软键盘
     */
    private void showSoftInputWindow() {
        // Focus is requested first because the input method shows the keyboard only for the
        // focused view.
        commentInputEdit.requestFocus();
        // 弹出软键盘
        InputMethodManager imm = ((InputMethodManager) commentInputEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE));
        imm.showSoftInput(commentInputEdit, 0);
        // 隐藏emoji
        if (hasShowEmoji) {
            emojiLayout.setVisibility(View.GONE);
            hasShowEmoji = false;
        }
        // 恢复之前保存的输入内容
        if (replyContentMap.containsKey(replyId) && !StringUtils2.isEmpty(replyContentMap.get(replyId))) {
            commentInputEdit.setText(replyContentMap.get(replyId));
            commentInputEdit.setSelection(replyContentMap.get(replyId).length());
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view id; ids not listed here do nothing.
        int id = v.getId();
        switch (id) {
            case R.id.ibt_back://返回
                finishAnimation();
                break;

            case R.id.btnContactGuider:
                MobclickAgent.onEvent(GuideDynamicDetailActivity.this, "guiderDetailContactEvent");
                IMManager.getInstance().openChatPage(this, null);
                break;
            case R.id.dynamic_detail_like_iv:
                // The like toggle needs the loaded detail for its count, so it is ignored until a
                // load has succeeded.
                if (shopGuideDynamicDetail == null) break;
                updatePraiseView(true);
                break;
            case R.id.comment_all_tv:
                // The receiver is removed before the full comment screen opens; onResume registers
                // it again when this screen returns.
                unregisterCommentReceiver();
                Intent intent = new Intent(this, GuideDynamicAllCommentActivity.class);
                intent.putExtra("dynamicId", dynamicId);
                intent.putExtra("isEnabledComment", isEnabledComment);
                // On return, onActivityResult reloads the post when the result code is 2.
                startActivityForResult(intent, 1, false);
                break;
            case R.id.emoji_iv:
                // Showing the panel focuses the input and hides the keyboard, so the panel takes
                // the keyboard's place; a second tap only hides the panel.
                if (!hasShowEmoji) {
                    commentInputEdit.requestFocus();
                    emojiLayout.setVisibility(View.VISIBLE);
                    ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(commentInputEdit.getApplicationWindowToken(), 0);
                    hasShowEmoji = true;
                } else {
                    hasShowEmoji = false;
                    emojiLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.send_comment_tv:
                // The mode is chosen by replyInputHeader: empty means a new comment, otherwise a
                // reply to replyId.
                String inputStr = commentInputEdit.getText().toString().trim();

                if (StringUtils2.isEmpty(replyInputHeader)) {//发表评论
                    if (StringUtils2.isEmpty(inputStr)) {
                        ToastUtils.showToast(context,"评论内容不能为空~");
                        return;
                    }
                    // The 140 limit counts UTF-16 chars of the trimmed text, so an emoji outside
                    // the basic plane counts as two.
                    if (inputStr.length() > 140) {
                        ToastUtils.showToast(context,"评论最多可输入140个汉字~");
                        return;
                    }
                    // The input is closed before sending; inputStr has already been read, so
                    // clearing the text does not lose it.
                    hideSoftInputFromWindow();
                    submitDynamicComment(inputStr);
                } else {
                    // Pattern.quote makes replaceFirst match the header literally, as plain text
                    // rather than a regex; for example "#回复#A:hi" becomes "hi", and text without
                    // the header stays unchanged.
                    String realInputStr = inputStr.replaceFirst(Pattern.quote(replyInputHeader), "");
                    if (StringUtils2.isEmpty(realInputStr)) {
                        ToastUtils.showToast(context,"回复内容不能为空~");
                        return;
                    }
                    if (realInputStr.length() > 140) {
                        ToastUtils.showToast(context,"回复内容不能超过140个汉字");
                        return;
                    }
                    // replyId and the text are passed before the close resets them; the value 1 is
                    // the reply type sent to the server.
                    submitDynamicReply(realInputStr, 1, replyId);
                    hideSoftInputFromWindow();
                }
                break;
            case R.id.iv_share:
                if (shopGuideDynamicDetail == null) break;
                MobclickAgent.onEvent(GuideDynamicDetailActivity.this, "guiderDetailShareEvent");
                // The share link is the H5 base URL plus the post id; for example, a base "B" and
                // id "7" give "B/dynamicDetail?id=7&version=new".
                String h5Url = AppSession.getH5Url();
                String dynamicDetailUrl = String.format("%s/dynamicDetail?id=%s&version=new",h5Url, dynamicId);
                String shareImgUrl = "";
                // The first post picture becomes the share image; with no pictures the image URL
                // stays empty.
                if (null != shopGuideDynamicDetail.getPicUrlList() && shopGuideDynamicDetail.getPicUrlList().length > 0) {
                    shareImgUrl = shopGuideDynamicDetail.getPicUrlList()[0];
                }
                ShareModel shareModel = new ShareModel();
                shareModel.setTitle("很有意思哟，你也看看~");
                shareModel.setSummary(shopGuideDynamicDetail.getDynamicTitle());
                shareModel.setImageurl(shareImgUrl);
                shareModel.setTargeturl(dynamicDetailUrl);
                shareModel.setShareType(2);
                shareUtil.share(shareModel, false);
                break;
            default:
                break;
        }
    }



    /**
     * 更新喜欢布局
     *
     * @param isClick
     */
    private void updatePraiseView(boolean isClick) {
        // A click toggles the like state and changes the count on screen before the server
        // answers. For example, with total 5 and not liked, the icon turns on, the text and stored
        // total become 6, praise 1 is sent, and 6 is broadcast with action UPDATE_LIKE_NUM.
        // Without a click the view is only drawn from hasLike and the stored total.
        if (isClick) {
            if (!hasLike) {
                hasLike = true;
                likeView.setImageResource(R.drawable.ic_point_like);
                likeNumView.setText((shopGuideDynamicDetail.getPraiseTotal() + 1) + "");
                shopGuideDynamicDetail.setPraiseTotal(shopGuideDynamicDetail.getPraiseTotal() + 1);
                likeNumView.setTextColor(Color.WHITE);
                submitDynamicPraise(1);
            } else {
                hasLike = false;
                likeView.setImageResource(R.drawable.ic_not_point_like);
                likeNumView.setText((shopGuideDynamicDetail.getPraiseTotal() - 1) + "");
                shopGuideDynamicDetail.setPraiseTotal((shopGuideDynamicDetail.getPraiseTotal() - 1));
                likeNumView.setTextColor(Color.parseColor("#999999"));
                submitDynamicPraise(0);
            }
            Intent intent = new Intent();
            // The broadcast carries the updated total, so listeners in other screens can show the
            // same count.
            intent.putExtra("likeNum", (shopGuideDynamicDetail.getPraiseTotal()));
            intent.setAction("UPDATE_LIKE_NUM");
            this.sendBroadcast(intent);
        } else {
            if (hasLike) {
                likeView.setImageResource(R.drawable.ic_point_like);
                likeNumView.setTextColor(Color.WHITE);
            } else {
                likeView.setImageResource(R.drawable.ic_not_point_like);
                likeNumView.setTextColor(Color.parseColor("#999999"));
            }
            // The displayed count comes from the stored total; the server answer in
            // submitDynamicPraise rebuilds only the liker grid.
            likeNumView.setText(shopGuideDynamicDetail.getPraiseTotal() + "");
        }
    }

    private void initBannerData(String imageUrlArr[]) {
        // Each picture URL is wrapped in a BaseModel for the banner adapter; a null or empty array
        // gives an empty banner.
        ArrayList<BaseModel> bannerModels = new ArrayList<BaseModel>();
        BaseModel baseModel = new BaseModel();
        if ((null != imageUrlArr) && (imageUrlArr.length > 0)) {
            for (int i = 0; i < imageUrlArr.length; i++) {
                BaseModel newBm = new BaseModel();
                newBm.setPicUrl(imageUrlArr[i]);
                bannerModels.add(newBm);
            }
        }
        // Banner images are 350 dp tall, converted to pixels for the current screen density.
        int imageHeight = ScreenUtil.dp2px(this, 350);
        bannerAdapter = new BannerAdapter(this, bannerModels, imageHeight, ImageView.ScaleType.CENTER_CROP, 1);
        bvpDynamicDetail.setAdapter(bannerAdapter);
        // With zero or one image the counter keeps the visibility it already had.
        if (bannerAdapter.getCount() > 1) {
            tvImagePageCount.setText("1/" + bannerAdapter.getCount());
            tvImagePageCount.setVisibility(View.VISIBLE);
        }
    }

    private void initProList(ProductModel[] ia) {
        // A null or empty product array sets no adapter or click listener.
        if (null != ia && ia.length > 0) {
            List<ProductModel> arrays = new ArrayList<>();
            for (int j = 0; j < ia.length; j++) {
                arrays.add(ia[j]);
            }
            final U1CityAdapter proAdapter = new U1CityAdapter<>();
            proAdapter.addData(arrays);
            proAdapter.setOnGetViewListener(new U1CityAdapter.OnGetViewListener() {

                @Override
                public View onGetView(final int position, View convertView, ViewGroup parent) {
                    ProductViewHolder holder;
                    // Row views are recycled: a new row is inflated and tagged with its holder
                    // only when convertView is null, and otherwise the holder is reused from the
                    // tag.
                    if (null == convertView) {
                        holder = new ProductViewHolder();
                        convertView = LayoutInflater.from(GuideDynamicDetailActivity.this).inflate(R.layout.list_item_shopguide_dynamic_pro, null);
                        holder.nameView = (TextView) convertView.findViewById(R.id.tvProName);
                        holder.priceView = (TextView) convertView.findViewById(R.id.tvPrice);
                        holder.picView = (ImageView) convertView.findViewById(R.id.ivProPic);
                        convertView.setTag(holder);
                    } else {
                        holder = (ProductViewHolder) convertView.getTag();
                    }

                    ProductModel model = (ProductModel) proAdapter.getItem(position);
                    StringUtils2.setText(holder.nameView, model.getTitle());
                    // Price is shown with a "￥" prefix followed by the model's price as given.
                    StringUtils2.setText(holder.priceView, "￥" + model.getPrice());
                    ImageLoader.getInstance().displayImage(model.getPicUrl(), holder.picView, options);
                    return convertView;
                }
            });
            elvDynamicProList.setAdapter(proAdapter);
            elvDynamicProList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    ProductModel model = (ProductModel) proAdapter.getItem(position);
                    // The business item id is converted to an int with NumberUtils before the
                    // product page opens with the default store.
                    int proId = NumberUtils.toInt(model.getBusinessItemId());
                    PageNavigator.openProductDetailWithDefaultStore(GuideDynamicDetailActivity.this, proId, model.getItemType());
                }
            });
        }
    }


    /**
     * 商品列表项的ViewHolder
     */
    private static class ProductViewHolder {
        TextView nameView;
        ImageView picView;
        TextView priceView;
    }

    @Override
    public void onEmojiconBackspaceClicked(View v) {
        // Backspace from the emoji panel deletes from commentInputEdit.
        EmojiconsFragment.backspace(commentInputEdit);
    }

    @Override
    public void onEmojiconClicked(Emojicon emojicon) {
        // The picked emoji is inserted into commentInputEdit.
        EmojiconsFragment.input(commentInputEdit, emojicon);
    }

    // 点击空白处时保存输入内容并隐藏输入框
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Acts only while the input has focus. The text is saved under replyId unless replyId is
        // still 0, its value before the first close, and then the input is cleared and closed.
        // Returning false lets the touched view still scroll or click.
        if ((commentInputEdit.isFocused())) {
            // 保存用户输入的评论
            if (replyId != 0) {
                replyContentMap.put(replyId,
                        commentInputEdit.getText().toString().trim());
            }
            commentInputEdit.setText("");
            commentInputEdit.clearFocus();
            hideSoftInputFromWindow();
        }
        return false;
    }

    private void initRecommDynamicList(GuideDynamicModel recommList[]) {
        // The recommended section in the footer becomes visible only when there is at least one
        // post; otherwise it keeps its layout visibility.
        if (null != recommList && recommList.length > 0) {
            footerView.findViewById(R.id.llRecommDynamicList).setVisibility(View.VISIBLE);
            List<GuideDynamicModel> arrays = new ArrayList<>();
            for (int j = 0; j < recommList.length; j++) {
                arrays.add(recommList[j]);
            }
            final U1CityAdapter recommAdapter = new U1CityAdapter<>();
            recommAdapter.addData(arrays);
            recommAdapter.setOnGetViewListener(new U1CityAdapter.OnGetViewListener() {

                @Override
                public View onGetView(final int position, View convertView, ViewGroup parent) {
                    RecommViewHolder holder;
                    if (null == convertView) {
                        holder = new RecommViewHolder();
                        convertView = LayoutInflater.from(GuideDynamicDetailActivity.this).inflate(R.layout.list_item_shopguide_dynamic_recommpro, null);
                        holder.titleView = (TextView) convertView.findViewById(R.id.tvRocommProName);
                        holder.picView = (ImageView) convertView.findViewById(R.id.ivRecommProPic);
                        convertView.setTag(holder);
                    } else {
                        holder = (RecommViewHolder) convertView.getTag();
                    }

                    GuideDynamicModel model = (GuideDynamicModel) recommAdapter.getItem(position);
                    StringUtils2.setText(holder.titleView, model.getDynamicTitle());
                    // Shows the post's first picture, or passes null to the image loader when the
                    // post has no pictures.
                    ImageLoader.getInstance().displayImage(model.getDynamicPicUrl() != null && model.getDynamicPicUrl().length > 0 ? model.getDynamicPicUrl()[0] : null, holder.picView, options);
                    return convertView;
                }
            });
            egRecommDynamicList.setAdapter(recommAdapter);
            egRecommDynamicList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    GuideDynamicModel model = (GuideDynamicModel) recommAdapter.getItem(position);
                    // Opens another detail screen for the chosen post, passing -1 as the third
                    // argument.
                    PageNavigator.openGuideDynamicDetail(GuideDynamicDetailActivity.this, model.getDynamicId(), -1);
                }
            });
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // New intents are passed to the share helper so it can handle share results.
        shareUtil.onActivityResult(intent);
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int position) {
        // position starts at 0, so the third of five images shows "3/5".
        tvImagePageCount.setText((position + 1) + "/" + bannerAdapter.getCount());
    }

    private static class RecommViewHolder {
        TextView titleView;
        ImageView picView;
    }

    /**
     * 内部用于展示网格
     *
     * @param praiseList 点赞集合
     */
    private void initPraise(List<PraiseModel> praiseList, int praiseTotal) {
        // A total of zero or less hides the liker row. Above six, the text "等N人喜欢" appears, for
        // example "等8人喜欢" for 8; from one to six the text is INVISIBLE, so it still takes its
        // space.
        if (praiseTotal <= 0) {
            pariseTotalLayout.setVisibility(View.GONE);
        } else {
            pariseTotalLayout.setVisibility(View.VISIBLE);
            if (praiseTotal > 6) {
                pariseTotalView.setVisibility(View.VISIBLE);
                pariseTotalView.setText("等" + praiseTotal + "人喜欢");
            } else {
                pariseTotalView.setVisibility(View.INVISIBLE);
            }

            // A new grid adapter is built on each call, both on load and after each like request.
            DynamicDetailPraiseAdapter adapter = new DynamicDetailPraiseAdapter(this, praiseList);
            pariseGridView.setAdapter(adapter);
        }
    }

    private void initComment(int commentTotal) {
        // The total text is always updated, even when the section is then hidden.
        totalCommentView.setText("全部评论(" + commentTotal + ")");
        if (commentTotal == 0) {
            commentToplayout.setVisibility(View.GONE);
        } else {
            commentToplayout.setVisibility(View.VISIBLE);
            // For example, 6 comments hide "view all" and 7 show it.
            if (commentTotal <= 6) {//不超过6条时隐藏查看全部
                commentAllView.setVisibility(View.GONE);
            } else {
                commentAllView.setVisibility(View.VISIBLE);
            }
        }
        // Redraws the comment list after the load callback refilled commentModels.
        adapter.notifyDataSetChanged();
    }

    /**
     * 删除评论的dialog
     *
     * @param object 要删除的评论或回复
     * @param from   来源
     */
    private void showDeleteDialog(final Object object, final int from) {
        // Builds a confirm dialog for a comment or a reply; from chooses how the object is cast
        // and which text is shown.
        dialog = new BaseDialog(this, R.layout.dialog_dynamic_detele, R.style.dialog_common) {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.dialog_cancel_btn:
                        dialog.dismiss();
                        break;
                    case R.id.dialog_submit_btn:
                        // A comment is removed from the list first and then deleted on the server;
                        // a reply is only deleted on the server. Both reload the post when the
                        // server succeeds.
                        if (from == DELETE_COMMENT) {
                            CommentModel commentModel = (CommentModel) object;
                            commentModels.remove(commentModel);
                            deleteComment(commentModel.getCommentId());//请求删除评论
                        } else {
                            ReplyModel replyModel = (ReplyModel) object;
                            deleteReply(replyModel.getReplyId());//请求删除回复
                        }
                        dialog.dismiss();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void initView() {
                super.initView();
                TextView messageView = (TextView) findViewById(R.id.dialog_detele_message_tv);
                if (from == DELETE_COMMENT) {
                    messageView.setText("确定要删除该条评论吗，\n删除后将无法找回。");
                } else {
                    messageView.setText("确定要删除该条回复吗，\n删除后将无法找回。");
                }
                findViewById(R.id.dialog_cancel_btn).setOnClickListener(this);
                findViewById(R.id.dialog_submit_btn).setOnClickListener(this);
            }
        };
        // init is called before the window size is set; the width is the screen width in pixels
        // minus 60.
        dialog.init();
        dialog.getWindow().setLayout(ScreenUtil.getScreenWidth(this) - 60, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * 删除评论
     */
    private static final int DELETE_COMMENT = 0; // 删除评论
    /**
     * 删除回复
     */
    private static final int DELETE_REPLY = 1; // 删除回复

    /**
     * 删除评论
     *
     * @param commentId
     */
    private void deleteComment(long commentId) {
        // On success the whole detail is reloaded through initData; otherwise the response data is
        // shown as the toast text.
        EasySupportApi.getInstance().deleteDynamicComment(AppSession.currentCustomerId() + "", commentId + "", new ApiCallback(this) {
            @Override
            public void onSuccess(ApiResponse response) throws Exception {
                if (response.isSuccess()) {
                    ToastUtils.showToast(context,"删除成功");
                    initData();
                } else {
                    ToastUtils.showToast(context,response.getData());
                }
            }

            @Override
            public void onProgress(int progress) {

            }
        });
    }

    /**
     * 删除回复
     *
     * @param replyId
     */
    private void deleteReply(long replyId) {
        // Same flow as deleteComment, for a single reply id.
        EasySupportApi.getInstance().deleteDynamicReply(AppSession.currentCustomerId() + "", replyId + "", new ApiCallback(this) {
            @Override
            public void onSuccess(ApiResponse response) throws Exception {
                if (response.isSuccess()) {
                    ToastUtils.showToast(context,"删除成功");
                    initData();
                } else {
                    ToastUtils.showToast(context,response.getData());
                }
            }

            @Override
            public void onProgress(int progress) {

            }
        });
    }

    /**
     * 发布动态评论
     */

    private void submitDynamicComment(final String content) {
        // On success the text is cleared, the post is reloaded, and the comment text is broadcast
        // with action UPDATE_FIRST_COMMENT before the input closes.
        EasySupportApi.getInstance().submitDynamicComment(AppSession.currentCustomerId() + "", dynamicId, content, new ApiCallback(this) {
            @Override
            public void onSuccess(ApiResponse response) throws Exception {
                if (response.isSuccess()) {
                    ToastUtils.showToast(context,"评论成功");
                    commentInputEdit.setText("");
                    initData();

                    Intent intent = new Intent();
                    intent.setAction("UPDATE_FIRST_COMMENT");
                    intent.putExtra("comment", content);
                    sendBroadcast(intent);

                    hideSoftInputFromWindow();
                } else {
                    // A response that is not a success shows one message covering both a failed
                    // post and comments turned off.
                    ToastUtils.showToast(context,"评论失败或导购已关闭评论功能");
                }
            }

            @Override
            public void onFailure(ApiResponse response) {
                super.onFailure(response);
                ToastUtils.showToast(context,response.getMessage());
            }

            @Override
            public void onProgress(int progress) {

            }
        });
    }

    /**
     * 发布动态回复
     *
     * @param content
     */
    private void submitDynamicReply(final String content, int type, final long commentId) {
        // On success the parsed reply is appended to the reply list of the comment at
        // parentPosition, so that index must still point at the comment that was replied to.
        EasySupportApi.getInstance().submitDynamicReply(AppSession.currentCustomerId() + "", commentId, type, content, new ApiCallback(this) {
            @Override
            public void onSuccess(ApiResponse response) throws Exception {
                if (response.isSuccess()) {
                    JsonParser<ReplyModel> parser = new JsonParser<ReplyModel>();
                    ReplyModel replyModel = parser.parseObject(response.getData(), ReplyModel.class);
                    commentModels.get(parentPosition).getReplyList().add(replyModel);
                    adapter.notifyDataSetChanged();
                    commentInputEdit.setText("");
                    commentInputEdit.clearFocus();
                    hideSoftInputFromWindow();

                    // The draft saved for this id is dropped, so no old text comes back the next
                    // time the input opens.
                    replyContentMap.put(commentId, null);
                    replyContentMap.remove(commentId);
                }
            }

            @Override
            public void onFailure(ApiResponse response) {
                super.onFailure(response);
                ToastUtils.showToast(context,response.getMessage());
            }

            @Override
            public void onProgress(int progress) {

            }
        });
    }

    private void submitDynamicPraise(int isPraise) {
        // isPraise is 1 to like and 0 to unlike; a success rebuilds the liker grid from the
        // returned list and total.
        EasySupportApi.getInstance().submitDynamicPraise(AppSession.currentCustomerId() + "", dynamicId, isPraise, new ApiCallback(this) {
            @Override
            public void onSuccess(ApiResponse response) throws Exception {
                if (response.isSuccess()) {
                    JsonParser<PraiseModel> parser = new JsonParser<>();
                    List<PraiseModel> praiseList = parser.parseList(response.getString("praiseList"), PraiseModel.class);
                    int praiseTotal = response.getInt("praiseTotal");
                    initPraise(praiseList,praiseTotal);
                }
            }

            @Override
            public void onFailure(ApiResponse response) {
                super.onFailure(response);
                ToastUtils.showToast(context,response.getMessage());
            }

            @Override
            public void onProgress(int progress) {

            }
        });
    }

    // ----------------------接收评论回复删除广播-------------------
    /**
     * 广播接收者，处理评论和回复的删除与回复
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        // Handles four actions: the two delete actions open the confirm dialog, and the two reply
        // actions switch the input into reply mode for the model in the extras.
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("DETELE_DYNAMIC_COMMENT")) {// 删除评论
                CommentModel commentModel = (CommentModel) intent
                        .getSerializableExtra("model");
                showDeleteDialog(commentModel, DELETE_COMMENT);
            } else if (intent.getAction().equals("DETELE_DYNAMIC_REPLY")) {// 删除回复
                ReplyModel replyModel = (ReplyModel) intent
                        .getSerializableExtra("model");
                showDeleteDialog(replyModel, DELETE_REPLY);
            } else if (intent.getAction().equals("REPLY_DYNAMIC_COMMENT")) {// 回复评论
                CommentModel commentModel = (CommentModel) intent.getSerializableExtra("model");
                if (isEnabledComment == 1) {//可以评论
                    // Type 0 only closes the input; any other type sets the reply header as the
                    // hint, stores the comment id and its list position, and opens the keyboard.
                    if (commentModel.getCommentType() == 0) {
                        hideSoftInputFromWindow();
                    } else {
                        replyInputHeader = "#回复#" + commentModel.getCommentName() + ":";
                        commentInputEdit.setHint(replyInputHeader);
                        replyId = commentModel.getCommentId();
                        parentPosition = intent.getIntExtra("parentPosition", 0);
                        isToReply = false;
                        showSoftInputWindow();
                    }
                }
            } else if (intent.getAction().equals("REPLY_DYNAMIC")) {//回复回复
                // For a reply to a reply, the header uses the sender's name and replyId becomes
                // the reply's id, with no check of isEnabledComment.
                ReplyModel replyModel = (ReplyModel) intent.getSerializableExtra("model");
                parentPosition = intent.getIntExtra("parentPosition", 0);
                replyInputHeader = "#回复#" + replyModel.getFromName() + ":";
                commentInputEdit.setHint(replyInputHeader);
                replyId = replyModel.getReplyId();
                isToReply = true;
                showSoftInputWindow();
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // The filter lists the same four actions that onReceive handles.
        IntentFilter filter = new IntentFilter();
        filter.addAction("DETELE_DYNAMIC_COMMENT");
        filter.addAction("DETELE_DYNAMIC_REPLY");
        filter.addAction("REPLY_DYNAMIC_COMMENT");
        filter.addAction("REPLY_DYNAMIC");
        // The flag stops a second registration when onResume runs again without an unregister in
        // between.
        if (!isReceiverRegistered) {
            registerReceiver(receiver, filter);
            isReceiverRegistered = true;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unregistering here means broadcasts reach this screen only while it is in the
        // foreground.
        unregisterCommentReceiver();
    }

    /**
     * Tracks registration so unregisterReceiver is never called twice; Android throws
     * IllegalArgumentException for a receiver that is not registered.
     */
    private boolean isReceiverRegistered = false;

    private void unregisterCommentReceiver() {
        if (isReceiverRegistered) {
            unregisterReceiver(receiver);
            isReceiverRegistered = false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters again; the flag makes this a no-op after onPause already did it.
        unregisterCommentReceiver();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked: 2 reloads the post, whatever the request code was.
        switch (resultCode) {
            case 2:
                getDynamicDetail();
                break;

            default:
                break;
        }
    }





    /**
     * Set in onCreate to a quarter of screenHeight.
     */
    int keyHeight = 0;
    /**
     * Read once in onCreate from the default display.
     */
    int screenHeight = 0;//屏幕高度

}
