/*
 * Wraps a drop-down PopupWindow menu whose view has two alternative sets of entries. isNumMode
 * picks one set at construction and hides the other. The constructor inflates and binds the
 * layout, showDropDown opens it under an anchor, and setShareState and setMsgNum adjust entries.
 * Every entry tap goes to onClick, which first dismisses the popup and then opens messages,
 * switches to a main tab, or shares the stored ShareModel.
 */
package app.zalletix.a15509.widget.popupwindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.zalletix.a15509.R;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.wsldy.common.AppSession;
import com.android.wsldy.model.ShareModel;
import com.android.wsldy.sdk.push.ShareHelper;
import com.android.wsldy.util.ActivityNavigator;
import com.android.wsldy.util.LoginGuard;
import com.base.BaseAppCompatActivity;

/********************************
 * 功能说明：右侧顶部菜单布局
 ********************************/
public class PopOnRight {
    @BindView(R.id.mLlMsg)
    LinearLayout mLlMsg;
    @BindView(R.id.mLlMain)
    LinearLayout mLlMain;
    @BindView(R.id.mLlShare)
    LinearLayout mLlShare;
    @BindView(R.id.mLlPop)
    LinearLayout mLlPop;
    @BindView(R.id.mTvMsgNum)
    TextView mTvMsgNum;
    @BindView(R.id.mLlNumMsg)
    LinearLayout mLlNumMsg;
    @BindView(R.id.mLlNumMain)
    LinearLayout mLlNumMain;
    @BindView(R.id.mLlNumShare)
    LinearLayout mLlNumShare;
    @BindView(R.id.mLlNumPop)
    LinearLayout mLlNumPop;

    /**
     * Set only by setShareState and read on a share tap; when it is null, that tap just closes the
     * popup.
     */
    private ShareModel shareModel;
    private BaseAppCompatActivity activity;
    private PopupWindow popupWindow;
    /**
     * Fixed at construction; decides which view of each plain/Num pair the constructor and
     * setShareState touch.
     */
    private boolean isNumMode;  //是否数字模式

    public PopOnRight(BaseAppCompatActivity activity, boolean isNumMode) {
        this.activity = activity;
        this.isNumMode = isNumMode;
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.pop_on_right, null);
        // Binding must come before the visibility calls below, which use the bound fields.
        ButterKnife.bind(this, view);
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 0));
        popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // A focusable popup takes input focus, so Back dismisses it.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        if (isNumMode) {
            mLlNumPop.setVisibility(View.VISIBLE);
            mLlPop.setVisibility(View.GONE);
        } else {
            mLlNumPop.setVisibility(View.GONE);
            mLlPop.setVisibility(View.VISIBLE);
        }
        // A tap on the root view outside any entry closes the menu.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    public void showDropDown(View v) {
        // The isShowing check keeps a second call from showing the same window again while it is
        // open.
        if (!popupWindow.isShowing()) {
            popupWindow.showAsDropDown(v);
        }
    }

    public void setShareState(boolean isShow, ShareModel shareModel) {
        if (isShow) {
            if (isNumMode) {
                mLlNumShare.setVisibility(View.VISIBLE);
            } else {
                mLlShare.setVisibility(View.VISIBLE);
            }
        } else {
            if (isNumMode) {
                mLlNumShare.setVisibility(View.GONE);
            } else {
                mLlShare.setVisibility(View.GONE);
            }
        }
        this.shareModel = shareModel;
    }

    /**
     * The count is shown as given, including 0, and nothing here hides the label again.
     */
    public void setMsgNum(int num) {
        mTvMsgNum.setVisibility(View.VISIBLE);
        mTvMsgNum.setText(num + "");
    }

    @OnClick({R.id.mLlMsg, R.id.mLlMain, R.id.mLlShare, R.id.mLlPop, R.id.mLlNumMsg, R.id.mLlNumMain, R.id.mLlNumShare, R.id.mLlNumPop})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mLlMsg:
            case R.id.mLlNumMsg:
                popupWindow.dismiss();
                // The popup closes even when login is required and the message center is not
                // opened.
                if (LoginGuard.ensureLoggedIn(activity)) {
                    ActivityNavigator.openMessageCenter(activity);
                }
                break;
            case R.id.mLlMain:
            case R.id.mLlNumMain:
                popupWindow.dismiss();
                // Tab 2 is chosen when no customer is stored or registerType is 1, and tab 0 for
                // any other customer; e.g. registerType 2 opens tab 0.
                int currentItem = (AppSession.customer == null || AppSession.customer.getRegisterType() == 1) ? 2 : 0;
                ActivityNavigator.openMainTab(activity,currentItem);
                break;
            case R.id.mLlShare:
            case R.id.mLlNumShare:
                popupWindow.dismiss();
                if (shareModel != null) {
                    new ShareHelper(activity).share(shareModel,false);
                }
                break;
            case R.id.mLlPop:
            case R.id.mLlNumPop:
                popupWindow.dismiss();
                break;
            default:
        }
    }
}
