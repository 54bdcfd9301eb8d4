/*
 * Shows the detail of one in-store purchase, taken from the StoreOrderModel in the "store_order"
 * Intent extra. onCreate sets the content and toolbar layouts, initView looks up every view into
 * fields, and initData then fills them through setDataSource, so the lookups must run first. The
 * amount and store line are written whenever the order is present. The used-coupon,
 * earned-integral and earned-coupon sections are made visible only when the order carries that
 * data; otherwise they keep the visibility the layout gives them. Earned coupons are listed
 * through the inner StoreCouponAdapter, one text row per coupon.
 */
package app.zalletix.a15509.order.orderdetail;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.base.BaseActivity;

import com.android.wsldy.model.StoreCouponModel;
import com.android.wsldy.model.StoreOrderModel;
import com.u1city.module.util.ViewHolderUtil;
import com.u1city.module.widget.ExactlyListView;
import com.utils.Logger;
import com.utils.StringUtils2;

import java.text.DecimalFormat;

public class ConsumeDetailActivity extends BaseActivity {

    private TextView consumePriceTv;
    private TextView usedCouponDesTv;
    private TextView usedCouponTv;
    private TextView consumeTimeTv;
    private TextView consumeStoreTv;
    private RelativeLayout gainRl;
    private TextView getIntegrationDesTv;
    private TextView getIntegrationTv;
    private TextView getConsumeDesTv;
    private ExactlyListView getConsumeElv;
    private View bottomBorderView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView follows this call because its lookups need the layout passed to the base
        // onCreate.
        super.onCreate(savedInstanceState, R.layout.activity_consume_detail, R.layout.title_toolbar);
        initView();
        initData();
    }

    public void initView() {
        setTitle("消费详情");
        consumePriceTv = (TextView) findViewById(R.id.activity_consume_detail_price_tv);
        usedCouponDesTv = (TextView) findViewById(R.id.activity_consume_detail_used_coupon_description_tv);
        usedCouponTv = (TextView) findViewById(R.id.activity_consume_detail_used_coupon_tv);
        consumeTimeTv = (TextView) findViewById(R.id.activity_consume_detail_consume_time_tv);
        consumeStoreTv = (TextView) findViewById(R.id.activity_consume_detail_consume_store_tv);
        gainRl = (RelativeLayout) findViewById(R.id.activity_consume_detail_gain_rl);
        getIntegrationDesTv = (TextView) findViewById(R.id.activity_consume_detail_get_integration_description_tv);
        getIntegrationTv = (TextView) findViewById(R.id.activity_consume_detail_get_integration_tv);
        getConsumeDesTv = (TextView) findViewById(R.id.activity_consume_detail_get_coupon_description_tv);
        getConsumeElv = (ExactlyListView) findViewById(R.id.activity_consume_detail_get_coupon_elv);
        bottomBorderView = findViewById(R.id.activity_consume_detail_bottom_border_view);

        ScrollView sv = (ScrollView) findViewById(R.id.activity_consume_detail_scrollview);
        sv.scrollTo(10,10);

    }

    public void initData() {
        setDataSource();
    }

    private void setDataSource() {
        // If the extra is absent, nothing below runs and every view keeps its layout defaults.
        StoreOrderModel storeOrderModel = (StoreOrderModel) getIntent().getSerializableExtra("store_order");
        if (storeOrderModel != null) {
            // "0.00" always prints two decimals, so 12.5 becomes 12.50. "0" prints no fraction
            // digits and is used for the integral count.
            DecimalFormat decimalFormat = new DecimalFormat("0.00");
            DecimalFormat decimalFormat2 = new DecimalFormat("0");

            consumePriceTv.setText("￥"+decimalFormat.format(storeOrderModel.getConsumpMoney()));
            consumeStoreTv.setText(storeOrderModel.getTmallShopName()+" - "+storeOrderModel.getStoreName());
            String timeFull = storeOrderModel.getTime();

            // A time longer than 16 characters is cut to its first 16, so a 19-character value
            // loses its last 3. A null time leaves the view untouched.
            if (timeFull != null) {
                if (timeFull.length()>16) {
                    consumeTimeTv.setText(timeFull.substring(0, 16));
                }else{
                    consumeTimeTv.setText(timeFull);
                }
            }
            // The used-coupon label and text are shown only when the order has non-empty coupon
            // info.
            if (!StringUtils2.isEmpty(storeOrderModel.getUseCouponInfo())) {

                usedCouponDesTv.setVisibility(View.VISIBLE);
                usedCouponTv.setText(storeOrderModel.getUseCouponInfo());
                usedCouponTv.setVisibility(View.VISIBLE);
            }

            // Two flags decide the gain section. Integral counts only when above zero, and coupons
            // count only when the array is non-null with at least one entry.
            boolean isCanGetIntegration = false;
            boolean isCanGetCoupon = false;
            StoreCouponModel[] storeCouponModels = storeOrderModel.getCouponList();

            if (storeOrderModel.getIntegralNum() > 0){
                isCanGetIntegration = true;
            }
            if (storeCouponModels != null && storeCouponModels.length > 0) {
                isCanGetCoupon = true;
            }

            // The shared gain container and its bottom border show when either flag is set, so
            // integral alone or coupons alone still reveal it.
            if (isCanGetIntegration || isCanGetCoupon) {//是否有积分或优惠券
                gainRl.setVisibility(View.VISIBLE);
                bottomBorderView.setVisibility(View.VISIBLE);
            }

            if (isCanGetIntegration) {//如果得到积分
                getIntegrationTv.setText(decimalFormat2.format(storeOrderModel.getIntegralNum()) + "积分");
                getIntegrationDesTv.setVisibility(View.VISIBLE);
                getIntegrationTv.setVisibility(View.VISIBLE);
            }

            if (isCanGetCoupon) { //如果得到优惠券
                getConsumeDesTv.setVisibility(View.VISIBLE);
                getConsumeElv.setVisibility(View.VISIBLE);
                // The adapter is built only here, after the array has been checked non-empty,
                // which its constructor relies on.
                getConsumeElv.setAdapter(new StoreCouponAdapter(this, storeOrderModel.getCouponList()));
            }
        }
    }

    /**
     * Lists earned coupons, one row per array entry. getItem and getItemId return fixed
     * placeholders, so rows are known only by position.
     */
    private class StoreCouponAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private StoreCouponModel[] storeCouponModels;

        public StoreCouponAdapter(Context context, StoreCouponModel[] storeCouponModels) {
            inflater = LayoutInflater.from(context);
            // Reads the array length for logging, so callers must pass a non-null array.
            Logger.e(TAG,"storeCouponModels="+storeCouponModels.length);
            this.storeCouponModels = storeCouponModels;
        }

        @Override
        public int getCount() {
            // A null array yields zero rows.
            return storeCouponModels == null ? 0 : storeCouponModels.length;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row when the list supplies one and inflates a new row, without a
            // parent, only otherwise.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_consume_store_coupon, null);
            }
            TextView couponItemTv = (TextView) ViewHolderUtil.get(convertView, R.id.item_store_coupon_tv);
            // Position indexes the array directly and is valid from 0 up to getCount minus 1.
            String couponInfo = storeCouponModels[position].getCouponInfo();
            Logger.e(TAG,"getCouponInfo()="+couponInfo);
            StringUtils2.setText(couponItemTv, storeCouponModels[position].getCouponInfo());
            return convertView;
        }
    }
}
