/*
 * Shows the return-shipping details for one order. The order passed in the intent supplies the ids
 * for a presenter request, and the returned model fills two sections. The shipment section
 * (carrier, tracking number, note) appears only when the model carries a tracking number. The
 * receiver section (name, phone, address, optional remark) is filled on every successful load.
 * initView creates the presenter and reads the order before it starts the request, which needs
 * both.
 */
package app.zalletix.a15509.order.logistics;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.base.BaseActivity;
import app.zalletix.a15509.order.OrderContract;
import app.zalletix.a15509.order.OrderPresenter;
import app.zalletix.a15509.order.model.ExpressInfoModel;
import app.zalletix.a15509.order.model.OrderModel;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.wsldy.common.AppSession;
import com.base.mvp.BaseCallBack;
import com.utils.StringUtils2;

import java.util.HashMap;
import java.util.Map;

/**
 * 快递信息
 */

public class ExpressInfoActivity extends BaseActivity {

    /**
     * The bound fields are package-visible because ExpressInfoActivityUnbinder assigns and clears
     * them directly; making them private would break that class.
     */
    @BindView(R.id.mTvExpressInfoReceivers)
    TextView mTvExpressInfoReceivers;
    @BindView(R.id.mTvExpressInfoReceiversPhone)
    TextView mTvExpressInfoReceiversPhone;
    @BindView(R.id.mTvExpressInfoReceiversAddress)
    TextView mTvExpressInfoReceiversAddress;
    @BindView(R.id.mTvExpressInfoReceiversRemark)
    TextView mTvExpressInfoReceiversRemark;
    @BindView(R.id.mRlytExpressInfoReceiversTitle)
    RelativeLayout mRlytExpressInfoReceiversTitle;
    @BindView(R.id.mTvExpressInfoReceiversExpress)
    TextView mTvExpressInfoReceiversExpress;
    @BindView(R.id.mTvExpressInfoOddNum)
    TextView mTvExpressInfoOddNum;
    @BindView(R.id.mTvExpressInfoReceiversComment)
    TextView mTvExpressInfoReceiversComment;
    @BindView(R.id.mLlytExpressInfoExpressMain)
    LinearLayout mLlytExpressInfoExpressMain;
    /*引入Presenter*/
    private OrderContract.Presenter mOrderPresenter;
    /**
     * Read from the "model_order" intent extra; its trade id becomes the OrderId request parameter
     * and its goods id the ReturnGoodsId parameter.
     */
    private OrderModel order;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_express_info, R.layout.title_toolbar);
        // Binding comes after super.onCreate, which receives the layout id, and before initView,
        // whose callbacks write into the bound views.
        ButterKnife.bind(this);
        initView();
    }

    public void initView(){
        setTitle("邮寄信息");
        mOrderPresenter = new OrderPresenter(this);

        // The caller must put a serializable OrderModel under this key, because getExpressInfo
        // reads it on the next line.
        order = (OrderModel) getIntent().getSerializableExtra("model_order");
        getExpressInfo();
    }

    private void getExpressInfo(){
        Map<String, String> params = new HashMap<>();
        // The customer id is turned into a string by concatenation because the parameter map holds
        // only strings.
        params.put("CustomerId", AppSession.currentCustomerId() + "");
        params.put("OrderId", order.getTradeId());
        params.put("ReturnGoodsId", order.getGoodsId());
        mOrderPresenter.getExpressInfoByOrderId(params, new BaseCallBack.LoadCallback<ExpressInfoModel>() {
            @Override
            public void onLoadedSuccess(ExpressInfoModel expressInfoModel) {
                renderExpressInfo(expressInfoModel);
            }

            @Override
            public void onLoadedFail(ExpressInfoModel expressInfoModel) {
                handleLoadFail(expressInfoModel);
            }

            // Fills the shipment section first, then the receiver section, from the same model.
            public void renderExpressInfo(ExpressInfoModel expressInfoModel){
                initExpressMessage(expressInfoModel);
                initReceiverInfo(expressInfoModel);
            }

            public void handleLoadFail(ExpressInfoModel expressInfoModel){

            }
        });
    }

    /**
     * 收货人信息
     */
    private void initReceiverInfo(ExpressInfoModel expressInfoModel) {
        StringUtils2.setText(mTvExpressInfoReceivers, expressInfoModel.getReceiverName());
        StringUtils2.setText(mTvExpressInfoReceiversPhone, expressInfoModel.getReceiverMobile());
        StringUtils2.setText(mTvExpressInfoReceiversAddress, expressInfoModel.getReceiverAddress());
        // An empty remark hides its view entirely instead of showing the bare "退货说明：" prefix.
        if (StringUtils2.isEmpty(expressInfoModel.getReceiverRemark())) {
            mTvExpressInfoReceiversRemark.setVisibility(View.GONE);
        } else {
            mTvExpressInfoReceiversRemark.setVisibility(View.VISIBLE);
            StringUtils2.setText(mTvExpressInfoReceiversRemark,"退货说明："+ expressInfoModel.getReceiverRemark());
        }
    }

    /**
     * 填写的邮寄信息
     */
    private void initExpressMessage(ExpressInfoModel expressInfoModel) {
        // A null model or an empty tracking number hides both the shipment title row and its body,
        // so the section appears or disappears as a whole.
        if (expressInfoModel == null || StringUtils2.isEmpty(expressInfoModel.getExpressNo())) {
            mRlytExpressInfoReceiversTitle.setVisibility(View.GONE);
            mLlytExpressInfoExpressMain.setVisibility(View.GONE);
        } else {
            mLlytExpressInfoExpressMain.setVisibility(View.VISIBLE);
            mRlytExpressInfoReceiversTitle.setVisibility(View.VISIBLE);
            setText(mTvExpressInfoReceiversExpress, expressInfoModel.getExpressName(), "退货快递：", "#444444");
            setText(mTvExpressInfoOddNum, expressInfoModel.getExpressNo(), "快递单号：", "#444444");
            setText(mTvExpressInfoReceiversComment, expressInfoModel.getRemark(), "备注：", "#444444");
        }
    }

    /**
     * Joins title and content and passes the title's length with the color to buildColoredText.
     * For example, "快递单号：" plus "SF123" gives "快递单号：SF123" with a title length of 5. When content
     * is empty, only the title is shown, so the row keeps its label.
     */
    private void setText(TextView textView, String content, String title, String color) {
        if (!StringUtils2.isEmpty(content)) {
            textView.setText(StringUtils2.buildColoredText(title + content, color, title.length()));
        } else {
            textView.setText(title);
        }
    }

}
