/*
 * Detail screen for one system message. onCreate resolves the message id, sets up the layout and
 * views, then init posts MessageId to SystemNoticePresenter.getCustomerMessageDetail. On success
 * showDetail reads the response's "type" to pick which block is shown and where the check link
 * goes, fills title, date and content from its "message" object, and then announces the message as
 * read through EventBusHelper. Analytics sessions are opened in onResume and closed in onPause.
 */
package app.zalletix.a15509.message.system;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.base.BaseActivity;
import app.zalletix.a15509.common.EventBusHelper;
import app.zalletix.a15509.customer.coupon.CouponMainActivity;
import app.zalletix.a15509.customer.integral.IntegralParadiseActivity;
import app.zalletix.a15509.message.model.SystemNoticeModel;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.mvp.BaseCallBack;
import com.remote.RequestParams;
import com.umeng.analytics.MobclickAgent;
import com.utils.StringUtils2;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyMsgDetailActivity extends BaseActivity {
    @BindView(R.id.textTitle)
    TextView textTitle;
    @BindView(R.id.textDate)
    TextView textDate;
    @BindView(R.id.textSource)
    TextView textSource;
    @BindView(R.id.textContent)
    TextView textContent;
    @BindView(R.id.tv_mymsgdetailcontent)
    TextView textMsgContent;
    @BindView(R.id.tv_check)
    TextView textCheck;
    /**
     * Stays 0 when the intent carries neither the model nor a "messageId" extra, and 0 is then
     * sent as the MessageId.
     */
    private int messageId = 0;
    @BindView(R.id.activity_my_msg_detail_feed_back_content_ll)
    LinearLayout feedBackContentLl;
    @BindView(R.id.activity_my_msg_detail_feed_back_content_tv)
    TextView feedBackContentTv;
    @BindView(R.id.llyt_my_msg_detail_content)
    LinearLayout llytMyMsgDetailContent;

    private SystemNoticeModel mySysmessageInfo;

    private SystemNoticePresenter mPresenter;
    /**
     * Taken from the detail response, not from the intent's model; a missing "type" reads as 0.
     */
    private int messageType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The id is resolved before super.onCreate. It comes from the Serializable model when
        // present, otherwise from the int "messageId" extra.
        Intent intent = getIntent();
        mySysmessageInfo = (SystemNoticeModel) intent.getSerializableExtra("mySysmessageInfo");
        if (mySysmessageInfo == null) {
            messageId = intent.getIntExtra("messageId", 0);
        } else {
            // A model with messageId 42 wins over any int extra, and the request later sends "42".
            messageId = mySysmessageInfo.getMessageId();
        }
        super.onCreate(savedInstanceState, R.layout.activity_my_msg_detail, R.layout.title_toolbar);
        ButterKnife.bind(this);

        setTitle("消息详情");

        textCheck = (TextView) findViewById(R.id.tv_check);
        mPresenter = new SystemNoticePresenter(this);
        init();
    }


    public void init() {
        RequestParams params = new RequestParams();
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("MessageId", messageId + "");
        params.setParams(paramMap);
        // The loading indicator shown here is hidden at the start of showDetail.
        showLoading();

        mPresenter.getCustomerMessageDetail(params, new BaseCallBack.LoadCallback<JSONObject>() {
            @Override
            public void onLoadedSuccess(JSONObject data) {
                showDetail(data);
            }

            @Override
            public void onLoadedFail(JSONObject data) {//消息详情失败返回
                onDetailFailed(data);
            }

            public void showDetail(JSONObject response) {
                hideLoding();
                try {
                    // optInt yields 0 when "type" is absent, which falls to the default branch and
                    // leaves both optional blocks as the layout defines them.
                    messageType = response.optInt("type");
                    JSONObject message = response.optJSONObject("message");
                    // adviseWord feeds all three typed branches; optString does not throw when the
                    // key is absent.
                    final String adviseWord = message.optString("adviseWord");
                    switch (messageType) {
                        case 1:
                            feedBackContentLl.setVisibility(View.VISIBLE);
                            // For type 1 an empty adviseWord leaves the feedback text view's
                            // existing text in place instead of blanking it.
                            if (!StringUtils2.isEmpty(adviseWord)) {
                                feedBackContentTv.setText(adviseWord);
                            }
                            break;
                        case 2:
                            llytMyMsgDetailContent.setVisibility(View.VISIBLE);
                            // Unlike type 1, the text is set here even when adviseWord is empty.
                            textMsgContent.setText(adviseWord);
                            textCheck.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {//积分乐园
                                    Intent intent = new Intent(MyMsgDetailActivity.this, IntegralParadiseActivity.class);
                                    startActivity(intent, false);
                                }
                            });
                            break;
                        case 3://couponType 优惠券类型的分类
                            llytMyMsgDetailContent.setVisibility(View.VISIBLE);
                            textMsgContent.setText(adviseWord);
                            // couponType is read from the top-level response, not from "message",
                            // and is final so the click listener can capture it and pass it on as
                            // "CouponType".
                            final int couponType = response.optInt("couponType");
                            textCheck.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {//优惠活动
                                    Intent intent = new Intent(MyMsgDetailActivity.this, CouponMainActivity.class);
                                    intent.putExtra("CouponType", couponType);//展示对应的 类型 优惠券
                                    startActivity(intent, false);
                                }
                            });
                            break;
                        default:
                            break;
                    }
                    // getString throws JSONException when "title" is absent, so control jumps to
                    // the catch, skipping date, content and the read notification.
                    if (StringUtils2.isEmpty(message.getString("title"))) {
                        textTitle.setText("");
                    } else {
                        textTitle.setText(message.getString("title"));
                    }
                    // Replaces the "T" between date and time in the timestamp with a space; an
                    // empty value stays empty.
                    String created = !message.getString("created").equals("") ? message.getString("created").replace("T", " ") : "";

                    textDate.setText(created);

                    // The source line is always cleared; nothing from the response is shown there.
                    textSource.setText("");
                    textContent.setText(message.getString("content"));
                    // 通知消息已读
                    EventBusHelper.notifyMessageRead();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            public void onDetailFailed(JSONObject data) {

            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back goes through the inherited finishAnimation instead of super.onBackPressed.
        finishAnimation();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);

    }

}
