/*
 * Shows one dynamic's comments as a paged pull-to-refresh list and lets the user post comments,
 * reply to comments or replies, and delete either kind. The dynamic id and the comment switch come
 * from the starting intent, and each loaded page is appended to list, which is the same object
 * handed to the adapter. Broadcast intents received by receiver start the delete dialogs and reply
 * mode. Reply mode sets replyInputHeader, replyId and parentPosition, and the send button reads
 * them to choose between posting a plain comment and posting a reply. The soft keyboard and the
 * emoji panel both sit under the input bar, and hasShowEmoji records whether the panel is visible.
 */
package app.zalletix.a15509.guider.dynamic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.comment.model.CommentModel;
import app.zalletix.a15509.guider.adapter.DynamicDetailCommentAdapter;

import com.android.wsldy.api.EasySupportApi;
import com.android.wsldy.common.AppSession;
import com.android.wsldy.model.ReplyModel;
import com.remote.JsonParser;
import com.u1city.module.http.ApiCallback;
import com.u1city.module.http.ApiResponse;
import com.u1city.module.base.BaseAbsActivity;
import com.u1city.module.pulltorefresh.PullToRefreshListView;
import com.u1city.module.util.ScreenUtil;
import com.base.BaseDialog;
import com.u1city.module.widget.emojimaster.EmojiconGridFragment;
import com.u1city.module.widget.emojimaster.EmojiconsFragment;
import com.u1city.module.widget.emojimaster.emoji.Emojicon;
import com.utils.StringUtils2;
import com.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class GuideDynamicAllCommentActivity extends BaseAbsActivity<PullToRefreshListView> implements
        View.OnClickListener, EmojiconGridFragment.OnEmojiconClickedListener, EmojiconsFragment.OnEmojiconBackspaceClickedListener, View.OnTouchListener {

    /**
     * These delete kinds go to showDeleteDialog, where they choose the dialog message and whether
     * deleteComment or deleteReply runs on confirm.
     */
    private static final int DELETE_COMMENT = 0;
    private static final int DELETE_REPLY = 1;
    /**
     * True while the emoji panel is visible; the emoji button toggles it, and both keyboard
     * helpers set it back to false when they hide the panel.
     */
    private boolean hasShowEmoji = false;
    /**
     * True for a refresh and false for a next-page load; onDataPrepare sets it, and the list
     * callback passes it to executeOnLoadDataSuccess.
     */
    private boolean isDrawDown = true;

    private RelativeLayout commentAllLayout;
    private LinearLayout commentLayout;
    private LinearLayout commentEditLayout;
    private ImageView emojiView;
    private TextView sendCommentView;
    private EditText commentInputEdit;
    private FrameLayout emojiLayout;

    /**
     * Holds the comments loaded so far across pages; a refresh empties it before the first page is
     * requested, and parentPosition indexes into it.
     */
    private List<CommentModel> list = new ArrayList<>();
    private DynamicDetailCommentAdapter adapter;
    private Context context;

    /**
     * Reply mode is on when this holds text such as "#回复#Name:". The send button posts a plain
     * comment when StringUtils2.isEmpty reports it empty, and a reply otherwise.
     */
    private String replyInputHeader = null;
    /**
     * Id of the comment or reply being answered, passed to submitDynamicReply as its commentId. It
     * becomes -1 whenever hideSoftInputFromWindow ends reply mode.
     */
    private long replyId;
    /**
     * The value 1, which is also the default when the extra is missing, shows the input bar and
     * allows replies to comments. Any other value hides the bar and makes REPLY_DYNAMIC_COMMENT
     * broadcasts do nothing.
     */
    private int isEnabledComment;

    BaseDialog dialog = null;
    /**
     * Index in list of the comment whose reply list gets a newly posted reply. It is set either
     * from an intent extra or by searching list for replyId.
     */
    private int parentPosition;
    private String dynamicId;
    private Map<Long, String> replyContentMap = new HashMap<>();
    private String cacheReplyContent = "";
    /**
     * The reply target from the last reply broadcast, compared with the next one to decide whether
     * the typed draft is kept.
     */
    private long cacheReplyId = 0;
    /**
     * Handles each page of the comment list: a successful response appends the parsed page to list
     * and reports it together with the server's commentTotal. Every finish, whatever the outcome,
     * ends the pull-to-refresh animation.
     */
    ApiCallback callback = new ApiCallback(this) {
        @Override
        public void onSuccess(ApiResponse response) throws Exception {
            if (response.isSuccess()) {
                //如果返回为true 拿取数据
                JsonParser<CommentModel> parser = new JsonParser<>();
                List<CommentModel> commentList = parser.parseList(response.getString("commentList"), CommentModel.class);
                list.addAll(commentList);
                executeOnLoadDataSuccess(commentList, response.getInt("commentTotal"), isDrawDown);
            }
        }

        @Override
        public void onFailure(ApiResponse response) {
            super.onFailure(response);
            // Any failure code other than "000" is reported to the user as the dynamic having been
            // deleted.
            if (!"000".equals(response.getCode())) {
                ToastUtils.show(callbackContext, "动态已被删除！");
            }
        }

        @Override
        public void onFinish(int code) {
            pullToRefreshAdapterViewBase.onRefreshComplete();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_dynamic_all_comment, R.layout.title_default);
        context = this;
        // The receiver stays registered from here until onDestroy, and it handles only these four
        // delete and reply actions.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("DETELE_DYNAMIC_COMMENT");
        intentFilter.addAction("DETELE_DYNAMIC_REPLY");
        intentFilter.addAction("REPLY_DYNAMIC_COMMENT");
        intentFilter.addAction("REPLY_DYNAMIC");
        registerReceiver(receiver, intentFilter);
    }

    @Override
    public void initView() {
        super.initView();
        dynamicId = getIntent().getStringExtra("dynamicId");
        // Missing extra defaults to 1, so comments are enabled unless the caller says otherwise.
        isEnabledComment = getIntent().getIntExtra("isEnabledComment", 1);

        commentLayout = (LinearLayout) findViewById(R.id.dynamic_publish_comment_ll);
        if (isEnabledComment == 1) {
            commentLayout.setVisibility(View.VISIBLE);

        } else {
            commentLayout.setVisibility(View.GONE);

        }
        ((TextView) findViewById(R.id.tv_title)).setText("评论列表");
        commentAllLayout = (RelativeLayout) findViewById(R.id.activity_product_detail_ll);

        commentEditLayout = (LinearLayout) findViewById(R.id.dynamic_publish_comment_ll);
        emojiView = (ImageView) findViewById(R.id.emoji_iv);

        commentInputEdit = (EditText) findViewById(R.id.dynamic_comment_content_et);
        sendCommentView = (TextView) findViewById(R.id.send_comment_tv);
        emojiLayout = (FrameLayout) findViewById(R.id.emoji_fl);
        // Starts hidden to match hasShowEmoji being false.
        emojiLayout.setVisibility(View.GONE);


        // Puts the emoji picker into emoji_fl; this activity implements the picker's click and
        // backspace listener interfaces, which both edit commentInputEdit.
        getSupportFragmentManager().beginTransaction().replace(R.id.emoji_fl, EmojiconsFragment.newInstance(false)).commit();

        // The adapter is built over the same list object that callback later fills, so appended
        // pages belong to the list the adapter was given.
        initComment(list);

        initListener();
    }

    private void initListener() {
        findViewById(R.id.ibt_back).setOnClickListener(this);
        sendCommentView.setOnClickListener(this);
        emojiView.setOnClickListener(this);
        // Backspace on an input that is empty or holds only the reply header cancels reply mode:
        // the text and header clear, and the keyboard helper also resets replyId and the hint.
        // Returning false lets the key event still reach the EditText.
        commentInputEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                String str = commentInputEdit.getText().toString().trim();
                // All four conditions must hold: reply mode on, the Delete key, the key-down
                // action, and an empty or header-only text. For example, pressing Delete on an
                // empty input while answering a comment ends the reply.
                if (!StringUtils2.isEmpty(replyInputHeader) && keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN && (str.isEmpty() || str.equals(replyInputHeader))) {
                    commentInputEdit.setText("");
                    replyInputHeader = "";
                    hideSoftInputFromWindow();
                }
                return false;
            }
        });
        commentInputEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touching the input always opens the keyboard and closes the emoji panel;
                // returning false lets the EditText handle the touch as usual.
                showSoftInputWindow();
                return false;
            }
        });
        // Touches on the page background and on the list both go to onTouch, which discards an
        // unfinished entry.
        commentAllLayout.setOnTouchListener(this);
        pullToRefreshAdapterViewBase.getRefreshableView().setOnTouchListener(this);
    }

    @Override
    public void initData() {
        super.initData();
    }


    @Override
    protected void onDataPrepare(boolean isDrawDown) {
        // The flag is saved so the shared callback knows whether this page replaces or extends the
        // list.
        this.isDrawDown = isDrawDown;
        if (this.isDrawDown) {
            // A refresh empties list and restarts at page 1 before the request goes out; a
            // next-page load keeps list and uses indexPage as it stands.
            list.clear();
            indexPage = 1;
        }
        // Requests 20 comments per page for the current customer and this dynamic; for example, a
        // refresh asks for page 1 and the callback appends up to 20 comments to the emptied list.
        EasySupportApi.getInstance().getDynamicCommentList("" + AppSession.currentCustomerId(), 20, indexPage, dynamicId, callback);
    }

    @Override
    public View onGetView(int position, View convertView, ViewGroup parent) {
        // Rows are drawn by DynamicDetailCommentAdapter, so this hook hands back convertView
        // unchanged.
        return convertView;
    }

    /**
     * 隐藏软键盘
     */
    private void hideSoftInputFromWindow() {
        InputMethodManager imm = (InputMethodManager) commentInputEdit.getContext()
                .getSystemService(INPUT_METHOD_SERVICE);
        // The keyboard is asked to hide only when the input method manager reports it active.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(commentInputEdit.getApplicationWindowToken(), 0);
        }
        if (hasShowEmoji) {
            emojiLayout.setVisibility(View.GONE);
            hasShowEmoji = false;
        }
        // Hiding the keyboard also ends reply mode: replyId becomes -1, the header and text clear,
        // and the plain-comment hint returns, so the next send posts a comment.
        replyId = -1;
        replyInputHeader = "";
        commentInputEdit.setText("");
        commentInputEdit.setHint("我可以说点什么吗...");
    }

    private void showSoftInputWindow() {
        // Focus comes first so showSoftInput has a focused view to attach to; the emoji panel is
        // then closed so it and the keyboard are not visible at the same time.
        commentInputEdit.requestFocus();
        InputMethodManager imm = (InputMethodManager) commentInputEdit.getContext().getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(commentInputEdit, 0);
        if (hasShowEmoji) {
            emojiLayout.setVisibility(View.GONE);
            hasShowEmoji = false;
        }
        if (!StringUtils2.isEmpty(cacheReplyContent)) {
            commentInputEdit.setText(cacheReplyContent);
            commentInputEdit.setSelection(cacheReplyContent.length());
        }
    }

    private void initComment(List<CommentModel> list) {
        adapter = new DynamicDetailCommentAdapter(GuideDynamicAllCommentActivity.this, list);
        pullToRefreshAdapterViewBase.setAdapter(adapter);
        initAdapter(adapter);
    }

    /**
     * Handles the four registered actions. The delete actions open the confirm dialog. The reply
     * actions enter reply mode by setting the header, hint, replyId and parentPosition, then open
     * the keyboard.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            CommentModel commentModel;
            ReplyModel replyModel;
            if (intent.getAction().equals("DETELE_DYNAMIC_COMMENT")) {
                commentModel = (CommentModel) intent.getSerializableExtra("model");
                showDeleteDialog(commentModel.getCommentId(), DELETE_COMMENT);
            } else if (intent.getAction().equals("DETELE_DYNAMIC_REPLY")) {
                replyModel = (ReplyModel) intent.getSerializableExtra("model");
                // A reply's position within its parent comment comes from the intent, defaulting
                // to 0, and is kept for a later reply.
                parentPosition = intent.getIntExtra("parentPosition", 0);
                showDeleteDialog(replyModel.getReplyId(), DELETE_REPLY);
            } else if (intent.getAction().equals("REPLY_DYNAMIC_COMMENT")) {
                commentModel = (CommentModel) intent.getSerializableExtra("model");
                // A reply to a comment is refused when commenting is disabled or when the
                // comment's type is 0.
                if (isEnabledComment != 1 || commentModel.getCommentType() == 0)
                    return;

                replyInputHeader = "#回复#" + commentModel.getCommentName() + ":";
                commentInputEdit.setHint(replyInputHeader);
                replyId = commentModel.getCommentId();
                // Looks up the comment's index in list so that a posted reply lands in that
                // comment's reply list; if no comment matches, parentPosition keeps its earlier
                // value.
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getCommentId() == replyId) {
                        parentPosition = i;
                        break;
                    }
                }
                // Moving to a different reply target clears the draft, while answering the same
                // target again keeps what was typed.
                if (cacheReplyId != replyId) {
                    commentInputEdit.setText("");
                }
                cacheReplyId = replyId;
                showSoftInputWindow();
            } else if (intent.getAction().equals("REPLY_DYNAMIC")) {
                replyModel = (ReplyModel) intent.getSerializableExtra("model");
                // For a reply to a reply, the parent comment's index comes from the intent,
                // defaulting to 0, while replyId is the reply's own id.
                parentPosition = intent.getIntExtra("parentPosition", 0);
                replyInputHeader = "#回复#" + replyModel.getFromName() + ":";
                commentInputEdit.setHint(replyInputHeader);
                replyId = replyModel.getReplyId();
                if (cacheReplyId != replyId) {
                    commentInputEdit.setText("");
                }
                cacheReplyId = replyId;
                showSoftInputWindow();
            }
        }
    };

    /**
     * 显示确认删除对话框
     */
    private void showDeleteDialog(final long id, final int type) {
        // Confirming dismisses the dialog and then deletes by type, while cancel only dismisses
        // it.
        dialog = new BaseDialog(GuideDynamicAllCommentActivity.this, R.layout.dialog_dynamic_detele, R.style.dialog_common) {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.dialog_cancel_btn:
                        dialog.dismiss();
                        break;
                    case R.id.dialog_submit_btn:
                        dialog.dismiss();
                        if (type == DELETE_COMMENT)
                            deleteComment(id);
                        else deleteReply(id);
                        break;
                }
            }

            @Override
            public void initView() {
                super.initView();
                TextView messageTv = (TextView) findViewById(R.id.dialog_detele_message_tv);
                if (type == DELETE_COMMENT)
                    messageTv.setText("确定要删除该条评论吗，\n删除后将无法找回。");
                else
                    messageTv.setText("确定要删除该条回复吗，\n删除后将无法找回。");

                findViewById(R.id.dialog_cancel_btn).setOnClickListener(this);
                findViewById(R.id.dialog_submit_btn).setOnClickListener(this);
            }
        };
        // init() runs before the window is sized. The width is the screen width less 60, so a
        // 1080-wide screen gives 1020, and the height wraps the content.
        dialog.init();
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        params.width = ScreenUtil.getScreenWidth(GuideDynamicAllCommentActivity.this) - 60;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setLayout(params.width, params.height);
        // Shows the dialog only if it is not already showing.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * 删除评论
     */
    private void deleteComment(long commentId) {
        // When the success flag is false, the response data is shown as the toast text; when the
        // request fails, its message is shown instead.
        EasySupportApi.getInstance().deleteDynamicComment("" + AppSession.currentCustomerId(), "" + commentId, new ApiCallback(GuideDynamicAllCommentActivity.this) {
            @Override
            public void onSuccess(ApiResponse response) throws Exception {
                if (response.isSuccess()) {
                    ToastUtils.show(callbackContext, "删除成功");
                    // After a deletion this calls initData, with no local change to list.
                    initData();
                } else {
                    ToastUtils.show(callbackContext, response.getData());
                }
            }

            @Override
            public void onFailure(ApiResponse response) {
                super.onFailure(response);
                ToastUtils.show(callbackContext, response.getMessage());
            }

            @Override
            public void onFinish(int code) {
            }
        });
    }

    private void deleteReply(long replyId) {
        // Follows the same pattern as deleteComment, but takes a reply id and calls the
        // reply-delete endpoint.
        EasySupportApi.getInstance().deleteDynamicReply("" + AppSession.currentCustomerId(), "" + replyId, new ApiCallback(GuideDynamicAllCommentActivity.this) {
            @Override
            public void onSuccess(ApiResponse response) throws Exception {
                if (response.isSuccess()) {
                    ToastUtils.show(callbackContext, "删除成功");
                    initData();
                } else {
                    ToastUtils.show(callbackContext, response.getData());
                }
            }

            @Override
            public void onFailure(ApiResponse response) {
                super.onFailure(response);
                ToastUtils.show(callbackContext, response.getMessage());
            }

            @Override
            public void onFinish(int code) {
            }
        });
    }

    /**
     * After a comment is posted, the input clears, an UPDATE_FIRST_COMMENT broadcast carries the
     * text to any registered receiver, and the list reloads from page 1.
     */
    private void submitDynamicComment(final String comment) {
        EasySupportApi.getInstance().submitDynamicComment("" + AppSession.currentCustomerId(), dynamicId, comment, new ApiCallback(this) {
            @Override
            public void onSuccess(ApiResponse response) throws Exception {
                if (response.isSuccess()) {
                    ToastUtils.show(callbackContext, "评论成功");
                    commentInputEdit.setText("");

                    Intent intent = new Intent();
                    intent.setAction("UPDATE_FIRST_COMMENT");
                    intent.putExtra("comment", comment);
                    sendBroadcast(intent);

                    // A full refresh, not a local insert, so the new comment appears in the order
                    // and form the server returns.
                    onDataPrepare(true);
                } else {
                    ToastUtils.show(callbackContext, "评论失败或商家已关闭评论功能");
                }
            }

            @Override
            public void onFailure(ApiResponse response) {
                super.onFailure(response);
                ToastUtils.show(callbackContext, response.getMessage());
            }

            @Override
            public void onFinish(int code) {
            }
        });
    }

    private void submitDynamicReply(final String reply, int type, final long commentId) {
        // The type argument is 1 at the only call here, the send button.
        EasySupportApi.getInstance().submitDynamicReply("" + AppSession.currentCustomerId(), commentId, type, reply, new ApiCallback(this) {
            @Override
            public void onSuccess(ApiResponse response) throws Exception {
                if (response.isSuccess()) {
                    // The reply parsed from the response is appended to the reply list of the
                    // comment at parentPosition and the rows are redrawn, with no page reload.
                    JsonParser<ReplyModel> parser = new JsonParser<>();
                    ReplyModel replyModel = parser.parseObject(response.getData(), ReplyModel.class);
                    list.get(parentPosition).getReplyList().add(replyModel);
                    adapter.notifyDataSetChanged();
                    commentInputEdit.setText("");
                    // Clearing focus here means a later background touch does not run onTouch's
                    // reset.
                    commentInputEdit.clearFocus();
                    replyContentMap.put(commentId, null);
                    replyContentMap.remove(commentId);
                }
            }

            @Override
            public void onFailure(ApiResponse response) {
                super.onFailure(response);
                ToastUtils.show(callbackContext, response.getMessage());
            }

            @Override
            public void onFinish(int code) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.emoji_iv:
                // Opening the panel keeps focus on the input but hides the keyboard. Closing the
                // panel only hides it and does not bring the keyboard back.
                if (!hasShowEmoji) {
                    commentInputEdit.requestFocus();
                    emojiLayout.setVisibility(View.VISIBLE);
                    // Only the keyboard is hidden here, so the typed text and any reply target
                    // stay.
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(commentInputEdit.getApplicationWindowToken(), 0);
                    hasShowEmoji = true;
                } else {
                    hasShowEmoji = false;
                    emojiLayout.setVisibility(View.GONE);
                }

                break;
            case R.id.send_comment_tv:

                // Trimmed, so input made only of whitespace counts as empty.
                String content = commentInputEdit.getText().toString().trim();
                if (StringUtils2.isEmpty(replyInputHeader)) {
                    if (StringUtils2.isEmpty(content)) {
                        ToastUtils.show(context, "评论内容不能为空~");
                        return;
                    }
                    // The limit counts Java chars: 140 Chinese characters fit, 141 are refused
                    // with a toast, and an emoji outside the Basic Multilingual Plane counts as
                    // two.
                    if (content.length() > 140) {
                        ToastUtils.show(context, "评论最多可输入140个汉字~");
                        return;
                    }
                    // Reply mode is off here, so this only clears the input and hint; content was
                    // already copied before the text is wiped.
                    hideSoftInputFromWindow();
                    submitDynamicComment(content);
                } else {
                    // the header holds a user name, so it is matched literally
                    String replyContent = content.replaceFirst(Pattern.quote(replyInputHeader), "");
                    // The header is normally only the hint, so the text rarely contains it; if it
                    // does, "#回复#Name:hi" becomes "hi".
                    if (StringUtils2.isEmpty(replyContent)) {
                        ToastUtils.show(context, "回复内容不能为空~");
                        return;
                    }
                    if (replyContent.length() > 140) {
                        ToastUtils.show(context, "回复内容不能超过140个汉字");
                        return;
                    }
                    // Unlike the comment path, reply mode is not cleared here, so a later send
                    // answers the same target until hideSoftInputFromWindow runs.
                    submitDynamicReply(replyContent, 1, replyId);
                }
                break;
            case R.id.ibt_back:
                Intent intent = new Intent();
                setResult(2, intent);
                finishAnimation();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate, so nothing is delivered to this activity after it
        // is destroyed.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    @Override
    public void onEmojiconBackspaceClicked(View v) {
        // Deletes from commentInputEdit, the field that picked emoji are written into.
        EmojiconsFragment.backspace(commentInputEdit);
    }

    @Override
    public void onEmojiconClicked(Emojicon emojicon) {
        // Writes the picked emoji into commentInputEdit, the same field that is later read and
        // sent.
        EmojiconsFragment.input(commentInputEdit, emojicon);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Acts only while the input has focus: the draft is discarded, focus is cleared, and reply
        // mode ends through hideSoftInputFromWindow.
        if (commentInputEdit.isFocused()) {
            commentInputEdit.setText("");
            commentInputEdit.clearFocus();
            hideSoftInputFromWindow();
        }
        // Returning false lets the list and the layout go on handling the touch.
        return false;
    }
}
