package app.zalletix.a15509.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.common.event.MessageRefreshEvent;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.wsldy.common.ScanHelper;
import com.android.wsldy.util.ActivityNavigator;
import com.android.wsldy.util.LoginGuard;
import com.base.BaseAppCompatActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MessageView extends LinearLayout {

    private Context mContext;
    private Activity activity;

    @BindView(R.id.mTvMsgNum)
    TextView mTvMsgNum;
    @BindView(R.id.mLlytMessage)
    LinearLayout mLlytMessage;


    public MessageView(Context context) {
        super(context);
        mContext = context;
        iniView();
    }

    public MessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        iniView();
    }

    public MessageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        iniView();
    }

    public MessageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mContext = context;
        iniView();
    }


    private void iniView() {
        activity = scanForActivity(mContext);
        LayoutInflater.from(mContext).inflate(R.layout.view_message, this, true);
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
        ScanHelper.updateUnreadBadge(activity,mTvMsgNum);
    }

    @OnClick(R.id.mLlytMessage)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mLlytMessage://转跳消息
                if (LoginGuard.ensureLoggedIn(activity))
                    ActivityNavigator.openMessageCenter((BaseAppCompatActivity) activity);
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
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMessageNum(MessageRefreshEvent event){
        getUnReadNum();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }
}
