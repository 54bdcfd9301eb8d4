/*
 * Screen pairing a ViewPager with a TabLayout and a "清空" toolbar action. onCreate hands both
 * layouts to BaseActivity and binds views with ButterKnife before initView, which uses the bound
 * fields. Pressing the action only calls EventBusHelper.notifyClearSystemMessages(), so the
 * activity clears no data itself.
 */
package app.zalletix.a15509.message.system;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.base.BaseActivity;
import app.zalletix.a15509.common.EventBusHelper;
import app.zalletix.a15509.message.adapter.MessageSystemAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * Hosts the system notice list and the comment replies. The toolbar's right-hand text acts as
 * the clear-all action.
 */
public class MessageSystemActivity extends BaseActivity {

    @BindView(R.id.mRightTvOp)
    TextView mRightTvOp;

    @BindView(R.id.mTabLayout)
    TabLayout mTabLayout;

    @BindView(R.id.mPageSystem)
    ViewPager mPageSystem;
    private MessageSystemAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_message_system, R.layout.title_toolbar);
        ButterKnife.bind(this);

        initView();
    }

    private void initView() {
        setTitle("系统消息");
        mRightTvOp.setVisibility(View.VISIBLE);
        mRightTvOp.setText("清空");
        // The system notices and the guiders' replies to my comments, one tab each.
        mAdapter = new MessageSystemAdapter(getSupportFragmentManager());
        mPageSystem.setAdapter(mAdapter);
        // setupWithViewPager builds the tabs from the adapter's page titles and keeps them in step
        // with swipes, which is why the adapter is set first.
        mTabLayout.setupWithViewPager(mPageSystem);
        mRightTvOp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	EventBusHelper.notifyClearSystemMessages();
            }
        });
    }
}
