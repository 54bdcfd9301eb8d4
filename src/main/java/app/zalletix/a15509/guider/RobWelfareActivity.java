/*
 * Runs a paged pull-to-refresh list whose base class asks for each page through onDataPrepare; the
 * reply lands in listCallback, which turns the coupon array into JSONObject rows. onGetView draws
 * each row and tags its button with that row's object, so onClick can hand the object to
 * robCoupon. A successful claim edits the object in place and redraws, so this screen needs no
 * reload.
 */
package app.zalletix.a15509.guider;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.zalletix.a15509.R;

import com.android.wsldy.api.EasySupportApi;
import com.android.wsldy.common.AppSession;
import com.u1city.module.base.BaseAbsActivity;
import com.u1city.module.http.ApiCallback;
import com.u1city.module.http.ApiResponse;
import com.u1city.module.pulltorefresh.PullToRefreshListView;
import com.u1city.module.util.ViewHolderUtil;
import com.utils.StringUtils2;
import com.utils.ToastUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 抢福利: the welfare coupons on offer (GetConponaWelfareList), each taken with SubmitCoupon. A taken
 * coupon is marked received and ACTION_REFRESH_FOR_ROB_WELFARE tells the guider station to reload.
 */
public class RobWelfareActivity extends BaseAbsActivity<PullToRefreshListView> implements View.OnClickListener {

    /**
     * Remembers whether the running load is a pull-down refresh, since the shared listCallback
     * gets no such argument; starts true for the first load.
     */
    private boolean isDrawDown = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Passes both the list layout and the title bar layout to the base class.
        super.onCreate(savedInstanceState, R.layout.activity_simple_list_with_emptyview_grey, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        ((TextView) findViewById(R.id.tv_title)).setText("抢福利");
        findViewById(R.id.ibt_back).setOnClickListener(this);
        initAdapter();
    }

    @Override
    protected void onDataPrepare(boolean isDrawDown) {
        this.isDrawDown = isDrawDown;
        // indexPage and getPageSize() come from the base class; the customer id is made a string
        // by prefixing "".
        EasySupportApi.getInstance().getConponaWelfareList("" + AppSession.currentCustomerId(), indexPage, getPageSize(), listCallback);
    }

    /**
     * One callback object serves every page load, reading isDrawDown as it stands when the reply
     * arrives.
     */
    private ApiCallback listCallback = new ApiCallback(this) {
        @Override
        public void onSuccess(ApiResponse response) throws Exception {
            // Coupons stay raw JSONObjects, not models, so rows read fields by name and robCoupon
            // can mark one in place; getString throws JSONException if couponList is absent.
            JSONArray array = new JSONArray(response.getString("couponList"));
            List<JSONObject> coupons = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                coupons.add(array.getJSONObject(i));
            }
            // Hands the rows, the server's total count and the refresh flag to the base class.
            executeOnLoadDataSuccess(coupons, response.getTotalCount(), isDrawDown);
        }

        @Override
        public void onFailure(ApiResponse response) {
            // Both failure paths only end the loading state; no message is shown for a failed page
            // load.
            executeOnLoadFinish();
        }

        @Override
        public void onFailure(int code) {
            executeOnLoadFinish();
        }
    };

    @Override
    public View onGetView(int position, View convertView, ViewGroup parent) {
        // Rows are the JSONObjects added in listCallback, so this cast holds.
        JSONObject coupon = (JSONObject) adapter.getItem(position);
        if (convertView == null) {
            // Inflated with a null parent, so the layout params on the item layout's root are not
            // applied.
            convertView = LayoutInflater.from(this).inflate(R.layout.item_rob_welfare, null);
        }
        TextView valueTv = ViewHolderUtil.get(convertView, R.id.tv_rob_welfare_value);
        TextView titleTv = ViewHolderUtil.get(convertView, R.id.tv_rob_welfare_title);
        TextView timeTv = ViewHolderUtil.get(convertView, R.id.tv_rob_welfare_time);
        TextView rangeTv = ViewHolderUtil.get(convertView, R.id.tv_rob_welfare_range);
        TextView robTv = ViewHolderUtil.get(convertView, R.id.tv_rob_welfare_btn);

        // optString gives "" for a missing key, so a coupon without couponValue shows only the
        // currency sign.
        valueTv.setText("¥" + coupon.optString("couponValue"));
        StringUtils2.setText(titleTv, coupon.optString("title"));
        // A coupon missing both times shows just " - ".
        timeTv.setText(coupon.optString("startTime") + " - " + coupon.optString("endTime"));
        StringUtils2.setText(rangeTv, coupon.optString("useRangeTips"));
        // Any value but 1, a missing key included since optInt then gives 0, counts as not
        // received.
        boolean received = coupon.optInt("isReceived") == 1;
        robTv.setText(received ? "已领取" : "立即领取");
        robTv.setEnabled(!received);
        // The row's JSON object rides on the button so the shared onClick knows which coupon was
        // tapped.
        robTv.setTag(coupon);
        // The activity is the one listener for back and for every row button; onClick tells them
        // apart by view id.
        robTv.setOnClickListener(this);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibt_back:
                finishAnimation();
                break;
            case R.id.tv_rob_welfare_btn:
                robCoupon((JSONObject) v.getTag());
                break;
            default:
                break;
        }
    }

    private void robCoupon(final JSONObject coupon) {
        // The customer id goes in as is here, while the list call prefixes "" to make a string.
        EasySupportApi.getInstance().submitCoupon(AppSession.currentCustomerId(), coupon.optString("couponId"), new ApiCallback(this, true) {
            @Override
            public void onSuccess(ApiResponse response) throws Exception {
                ToastUtils.show(RobWelfareActivity.this, "领取成功");
                // Marks the same JSONObject the adapter holds, so the redraw shows 已领取 with a
                // disabled button; put can throw JSONException, which onSuccess declares.
                coupon.put("isReceived", 1);
                adapter.notifyDataSetChanged();
                // Sent with the action string alone and no extras; the receiving screen decides
                // what to reload.
                sendBroadcast(new Intent("ACTION_REFRESH_FOR_ROB_WELFARE"));
            }

            @Override
            public void onFailure(ApiResponse response) {
                // Shows the server's message and leaves isReceived unchanged, so the button stays
                // enabled for another try.
                ToastUtils.show(RobWelfareActivity.this, response.getMessage());
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels this activity's pending requests after the base teardown.
        EasySupportApi.getInstance().cancel(this);
    }
}
