package app.zalletix.a15509.message.center;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.base.BaseActivity;
import app.zalletix.a15509.message.MessageContract;
import app.zalletix.a15509.message.system.MessageSystemActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.wsldy.common.AppSession;
import com.android.wsldy.sdk.im.IMManager;
import com.base.mvp.BaseCallBack;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.utils.ImageOptionsFactory;

import java.util.HashMap;
import java.util.Map;

public class MessageCenterActivity extends BaseActivity {

    private MessageContract.PresenterForMsgCenter mPresenter;
    @BindView(R.id.mTvMsgNum)
    TextView mTvMsgNum;
    DisplayImageOptions options = ImageOptionsFactory.create(R.drawable.ic_default_rectangle);
    @BindView(R.id.mRlytGoSystemMsg)
    RelativeLayout mRlytGoSystemMsg;
    @BindView(R.id.mContentFrame)
    FrameLayout mContentFrame;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_messagecenter, R.layout.title_toolbar);
        // Must run before initView so the bound fields are set; the container it fills comes from
        // the layout passed to super.
        ButterKnife.bind(this);

        mPresenter = new MessageCenterPresenter(this);
        initView();
    }

    protected void initView() {
        setTitle("消息中心");

        // The conversation list comes from the IM kit and is placed into mContentFrame, which the
        // layout must provide.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.mContentFrame, IMManager.getInstance().getIMKit().getConversationFragment());
        transaction.commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getUnReadMessageNum();
    }

    /** Shows the number of unread messages on the system-message row (GetUnReadMessageNum). */
    private void getUnReadMessageNum() {
        Map<String, String> params = new HashMap<>();
        params.put("CustomerId", String.valueOf(AppSession.currentCustomerId()));
        mPresenter.getGetUnReadMessageNum(params, new BaseCallBack.LoadCallback<Integer>() {
            @Override
            public void onLoadedSuccess(Integer unReadNum) {
                mTvMsgNum.setText(String.valueOf(unReadNum));
                mTvMsgNum.setVisibility(unReadNum > 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onLoadedFail(Integer unReadNum) {
            }
        });
    }

    /**
     * Only mRlytGoSystemMsg routes here; it opens the system message screen.
     */
    @OnClick(R.id.mRlytGoSystemMsg)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mRlytGoSystemMsg:
                startActivity(new Intent(this, MessageSystemActivity.class), false);
                break;
        }
    }
}
