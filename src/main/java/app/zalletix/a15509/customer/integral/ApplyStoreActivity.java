/*
 * Shows the list of stores for a coupon or business and opens a map when a store row is tapped.
 * initView reads the launch extras, then sets the title, adds the list headers, starts a one-off
 * location fix and sets up the adapter. The base class calls onDataPrepare to load each page. The
 * request runs only when the user is logged in and businessType is non-zero. standardCallBack
 * parses the "storeList" array, writes the total into the header title and hands the rows back to
 * the base class. The latitude and longitude fields only decide whether each row shows its
 * distance.
 */
package app.zalletix.a15509.customer.integral;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import app.zalletix.a15509.App;
import app.zalletix.a15509.R;
import app.zalletix.a15509.system.BasicMapActivity;

import com.android.wsldy.api.EasySupportApi;
import com.android.wsldy.common.AppSession;
import com.android.wsldy.common.OnceLocation;
import com.android.wsldy.model.SubbranchInfoModel;
import com.remote.JsonParser;
import com.u1city.module.http.ApiCallback;
import com.u1city.module.http.ApiResponse;
import com.u1city.module.base.BaseAbsActivity;
import com.u1city.module.pulltorefresh.PullToRefreshListView;
import com.u1city.module.util.ViewHolderUtil;
import com.umeng.analytics.MobclickAgent;
import com.utils.StringUtils2;

import java.util.List;

//优惠券适用门店
public class ApplyStoreActivity extends BaseAbsActivity<PullToRefreshListView> implements View.OnClickListener, OnceLocation.OnLocationListener {

    /**
     * Set from the "typeFrom" extra. In initHeadView, 1 hides the header title, 2 shows it, and
     * any other value leaves the layout's own visibility.
     */
    private int typeFrom;
    private TextView headTitle;
    private LayoutInflater inflater;
    private String businessId, recordId, storeId;
    /**
     * Keeps the flag from the last onDataPrepare call, so the asynchronous callback can pass it to
     * executeOnLoadDataSuccess.
     */
    private boolean isDrawDown = true;
    private OnceLocation onceLocation = new OnceLocation();
    /**
     * Seeded from the app-wide customer position, then overwritten by onLocation. When both are 0,
     * rows hide their distance.
     */
    private double latitude, longitude;
    /**
     * Read from the "APPLYSTOREBUSINESSTYPE" extra. With 0 the title is "适用门店" and an extra header
     * is added. Any other value shows "全部门店" and lets onDataPrepare send the store request.
     */
    private int businessType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Hands the list layout and the title bar layout to the base activity, which builds the
        // screen and later calls initView.
        super.onCreate(savedInstanceState, R.layout.activity_simple_list_with_emptyview_grey, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        Bundle bundle = this.getIntent().getExtras();
        TextView tv = (TextView) this.findViewById(R.id.tv_title);
        inflater = LayoutInflater.from(this);
        // Without extras every field keeps its default: typeFrom 0, businessType 0, and no extra
        // header or title text.
        if (bundle != null) {
            typeFrom = bundle.getInt("typeFrom");
            storeId = bundle.getString("storeId");
            businessId = bundle.getString("businessId");
            businessType = bundle.getInt("APPLYSTOREBUSINESSTYPE");

            if (businessType == 0) {
                recordId = getIntent().getStringExtra("recordId");
                tv.setText("适用门店");
                View headView = inflater.inflate(R.layout.head_apply_store, null);
                pullToRefreshAdapterViewBase.getRefreshableView().addHeaderView(headView);
            } else {
                tv.setText("全部门店");
            }
        }
        tv.setTextSize(20);

        this.findViewById(R.id.ibt_back).setOnClickListener(this);

        // Every header is added here, before initAdapter runs. With businessType 0 the list has
        // two header rows; otherwise it has one.
        initHeadView();
        initLocation();
        initAdapter();
        pullToRefreshAdapterViewBase.getRefreshableView().setOnItemClickListener(this);

    }

    private void initHeadView() {
        View header = LayoutInflater.from(this).inflate(R.layout.item_store_list_head, null);
        pullToRefreshAdapterViewBase.getRefreshableView().addHeaderView(header);
        headTitle = (TextView) header.findViewById(R.id.store_list_head_title);

        if (typeFrom == 1) {
            headTitle.setVisibility(View.GONE);
        } else if (typeFrom == 2) {
            headTitle.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the location request and cancels API calls registered under this activity, so no
        // result arrives after teardown.
        onceLocation.stop();
        EasySupportApi.getInstance().cancel(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Reloads the customer into the session when it is empty, for example after the process
        // was recreated.
        if (AppSession.customer == null) {
            AppSession.loadCustomer(this);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        if (position >= 2 && position - 2 >= adapter.getCount()) {
        }
    }

    @Override
    public View onGetView(int position, View convertView, ViewGroup parent) {
        SubbranchInfoModel store = (SubbranchInfoModel) adapter.getItem(position);
        // Rows are recycled: a new view is inflated only when none is passed in.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_voucher_apply_store, null);
        }

        TextView tv_storeName = (TextView) ViewHolderUtil.get(convertView, R.id.tv_storeName);
        TextView tv_distance = (TextView) ViewHolderUtil.get(convertView, R.id.tv_distance);
        TextView tv_address = (TextView) ViewHolderUtil.get(convertView, R.id.tv_address);
        // Example: with a fix of (0, 0) the distance view is hidden. With any other value the
        // store's own distance is formatted and shown.
        if (latitude == 0 && longitude == 0) {
            tv_distance.setVisibility(View.GONE);
        } else {
            tv_distance.setText(StringUtils2.formatDistance(store.getDistance()));
            tv_distance.setVisibility(View.VISIBLE);
        }
        StringUtils2.setText(tv_storeName, store.getStoreName());
        StringUtils2.setText(tv_address, store.getAddress());

        View voucher_apply_store_ll = ViewHolderUtil.get(convertView, R.id.voucher_apply_store_ll);
        // Stores the adapter position that this method received. onClick reads it back and passes
        // it straight to adapter.getItem.
        voucher_apply_store_ll.setTag(R.id.tag_position, position);
        voucher_apply_store_ll.setOnClickListener(this);
        return convertView;
    }

    @Override
    protected void onDataPrepare(boolean isDrawDown) {
        // The flag is saved even when no request is sent.
        this.isDrawDown = isDrawDown;
        if (AppSession.isLoggedIn()) {
            if (businessType != 0) {
                // The customer's coordinates come from the app context, not from this activity's
                // fields, and are sent longitude first.
                EasySupportApi.getInstance().getStoreListByBusinessId(storeId,
                        businessId,
                        String.valueOf(App.getContext().customerLng),
                        String.valueOf(App.getContext().customerLat),
                        standardCallBack);
            }

        }
    }

    /**
     * 获取当前位置
     */
    private void initLocation() {
        onceLocation.setOnLocationListener(this);
        // Starts from the last known customer position, so distances can show before the new fix
        // arrives.
        latitude = App.getContext().customerLat;
        longitude = App.getContext().customerLng;
        onceLocation.start(this);
    }

    @Override
    public void onLocation(double latitude, double longitude, String type) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.voucher_apply_store_ll: {
                // The position was set as a tag in onGetView, so the cast to Integer holds for
                // every store row.
                int position = (Integer) v.getTag(R.id.tag_position);
                SubbranchInfoModel store = (SubbranchInfoModel) adapter.getItem(position);
                Intent intent = new Intent();
                intent.setClass(this, BasicMapActivity.class);
                // BasicMapActivity receives the store's coordinates and address through the AMAP_*
                // extras.
                intent.putExtra("AMAP_LAT", store.getLat());
                intent.putExtra("AMAP_LNG", store.getLng());
                intent.putExtra("AMAP_ADDRESS", store.getAddress());

                startActivity(intent);
            }
            break;
            case R.id.ibt_back: {
                // The back button closes the screen with the base class's exit animation.
                finishAnimation();
            }
            break;
        }
    }

    private ApiCallback standardCallBack = new ApiCallback(this) {


        @Override
        public void onSuccess(ApiResponse apiResponse) throws Exception {
            JsonParser<SubbranchInfoModel> parser = new JsonParser<SubbranchInfoModel>();
            // The rows are in the "storeList" field of the response. The total count is read
            // separately, from the response itself.
            List<SubbranchInfoModel> data = parser.parseArray(apiResponse.getString("storeList"), SubbranchInfoModel.class);
            // Example: a total count of 12 gives the header text "全部12家门店".
            headTitle.setText("全部" + apiResponse.getTotalCount() + "家门店");
            executeOnLoadDataSuccess(data, apiResponse.getTotalCount(), isDrawDown);
        }

        @Override
        public void onFailure(int statusCode) {
            // On failure no rows are added; only the loading state is ended.
            executeOnLoadFinish();
        }
    };
}
