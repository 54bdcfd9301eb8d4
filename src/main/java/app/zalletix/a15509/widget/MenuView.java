package app.zalletix.a15509.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.common.event.MessageRefreshEvent;
import app.zalletix.a15509.widget.popupwindow.PopOnRight;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.wsldy.common.AppSession;
import com.android.wsldy.common.ScanHelper;
import com.android.wsldy.model.ShareModel;
import com.base.BaseAppCompatActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MenuView extends LinearLayout {

    private Context mContext;

    @BindView(R.id.mTvMsgNum)
    TextView mTvMsgNum;
    @BindView(R.id.mIvMessage)
    ImageView mIvMessage;
    @BindView(R.id.mRlytMessage)
    RelativeLayout mRlytMessage;

    private boolean mIsNeedShare = false;
    private ShareModel mModel = null;
    private Activity activity;

    public MenuView(Context context) {
        this(context, null);
        this.mContext = context;
    }

    public MenuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        mContext = context;

    }

    public MenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        iniView();
    }

    private void iniView() {
        activity = scanForActivity(mContext);
        LayoutInflater.from(mContext).inflate(R.layout.view_menu, this, true);
        ButterKnife.bind(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.getDefault().register(this);
        getUnReadNum();
    }

    /**
     * 获取未读消息
     */
    private void getUnReadNum() {
        ScanHelper.updateUnreadBadge(activity , mTvMsgNum);
    }

    public void setMenuImag(boolean black) {

        if (black) {
            mIvMessage.setImageResource(R.drawable.ic_menu_black);
        } else {
            mIvMessage.setImageResource(R.drawable.ic_menu_white);
        }
    }

    public void setIsNeedShare(boolean mIsNeedShare, ShareModel mModel) {
        this.mIsNeedShare = mIsNeedShare;
        this.mModel = mModel;
    }

    @OnClick(R.id.mRlytMessage)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mRlytMessage:
                PopOnRight pop ;
                if (AppSession.unreadCount == 0) {
                    pop = new PopOnRight((BaseAppCompatActivity) mContext, false);
                    pop.setShareState(mIsNeedShare, mModel);
                    pop.showDropDown(mRlytMessage);
                } else {
                    pop = new PopOnRight((BaseAppCompatActivity) mContext, true);
                    pop.setMsgNum(AppSession.unreadCount);
                    pop.setShareState(mIsNeedShare, mModel);
                    pop.showDropDown(mRlytMessage);
                }
                break;
        }
    }


    /**
     * 递归获取到顶级Activity
     */
    private static Activity scanForActivity(Context cont) {
        if (cont == null)
            return null;
        else if (cont instanceof Activity)
            return (Activity) cont;
        else if (cont instanceof ContextWrapper)
            return scanForActivity(((ContextWrapper) cont).getBaseContext());

        return null;
    }

    /**
     * 订阅消息通知，更新消息数量
     */
    @Subscribe
    public void refreshMessageNum(MessageRefreshEvent event){
        getUnReadNum();

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }
}
