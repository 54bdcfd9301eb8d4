/*
 * Shows one SKU property as a title plus a grid of values, and keeps at most one value selected.
 * Tapping an in-stock value selects it, or deselects it if it was already selected. Each change
 * stores "categoryId:valueId" and "categoryName:valueName" strings and reports 0 for select or 1
 * for deselect to the listener. A receiver registered at construction refreshes the grid when the
 * "PROSKU_CHANGESKUSTATE" broadcast arrives, and the owner must call unRegisterBroadCast to
 * release it.
 */
package app.zalletix.a15509.product.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.product.model.ProSkuPropsModel;

import com.u1city.module.base.U1CityAdapter;
import com.u1city.module.widget.ExactlyGridView;

import java.util.Arrays;

/**
 * 单个商品sku项目展示
 */
public class ProSkuItemView extends LinearLayout implements U1CityAdapter.OnGetViewListener {

    private String skuCategoryName;
    private String skuCategoryId;

    /**
     * These stay null until something is selected and become "" after a deselect, so callers see
     * both cases.
     */
    private String selectSkuIdGroup;
    private String selectSkuNameGroup;

    /**
     * -1 means no value is selected; otherwise it is the grid position of the selected value.
     */
    private int selectIndex = -1;
    private U1CityAdapter<ProSkuPropsModel.Value> adapter;


    private TextView tvSkuCategoryName;
    private ExactlyGridView gvProSku;

    private ISelectSkuListener iSelectSkuListener;
    private Context context;

    /**
     * The last operation reported: 0 for select, 1 for deselect, -1 before any.
     */
    private int operationType = -1;

    public ProSkuItemView(Context context) {
        super(context);
        this.context=context;
        init();
    }

    public ProSkuItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        init();
    }

    public ProSkuItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;
        init();
    }

    /**
     * The adapter must exist before setListener registers on it, and the views must be inflated
     * before the grid gets its adapter.
     */
    private void init() {
        adapter = new U1CityAdapter<>();
        initView();
        setListener();
        gvProSku.setAdapter(adapter);
        registerBroadCast();
    }


    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.item_prosku, this, true);
        tvSkuCategoryName = (TextView) findViewById(R.id.tv_skucategoryname);
        gvProSku = (ExactlyGridView) findViewById(R.id.gv_prosku);
    }

    private void setListener() {
        adapter.setOnGetViewListener(this);
        gvProSku.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps on values with no stock are ignored and do not notify the listener.
                ProSkuPropsModel.Value itemData = adapter.getItem(position);
                //无库存状态不能选择
                if (itemData.getStoreCount() > 0) {

                    // A second tap on the selected value clears the selection and both stored
                    // strings.
                    if (selectIndex == position) {
                        //当选择中，再次点击，取消选择
                        selectSkuIdGroup = "";
                        selectSkuNameGroup = "";
                        selectIndex = -1;
                        operationType = 1;
                    } else {
                        operationType = 0;
                        //重新设置选择值
                        selectIndex = position;
                        selectSkuIdGroup = skuCategoryId + ":" + itemData.getValueId();
                        selectSkuNameGroup = skuCategoryName + ":" + itemData.getName();
                    }
                    if (iSelectSkuListener != null) {
                        // The grid is not redrawn here; the new selection styling appears when the
                        // broadcast receiver calls notifyDataSetChanged.
                        iSelectSkuListener.selectSkuListener(operationType);
                    }
                }
            }
        });
    }

    public void setSkuItemData(ProSkuPropsModel model) {
        if (model != null) {
            skuCategoryName = model.getPropName();
            tvSkuCategoryName.setText(skuCategoryName);
            skuCategoryId = String.valueOf(model.getPropId());
            //如果只有一个规格，直接默认选中
            if (model.getValues().length == 1) {
                selectIndex = 0;
                operationType = 0;
                selectSkuIdGroup = skuCategoryId + ":" + model.getValues()[0].getValueId();
                selectSkuNameGroup = skuCategoryName + ":" + model.getValues()[0].getName();
            }
            // The values are added to the adapter after any default selection, so the first draw
            // already shows the selected style.
            adapter.addData(Arrays.asList(model.getValues()));
        }
    }

    @Override
    public View onGetView(int position, View convertView, ViewGroup parent) {
        // A new cell is inflated on every call and convertView is ignored, so in-stock cells that
        // are not selected keep the layout's default style.
        View view = LayoutInflater.from(context).inflate(R.layout.item_proskugridview, null);
        ProSkuPropsModel.Value item = adapter.getItem(position);
        TextView tvSkuName = (TextView) view.findViewById(R.id.tv_skuitemname);
        tvSkuName.setText(item.getName());
        //设置选择中的样式状态
        if (item.getStoreCount() <= 0)
            setNoStockSkuItemStyle(tvSkuName);
        else
            if (selectIndex == position) {
                setSelectSkuItemStyle(tvSkuName);
            }
        return view;
    }

    private void setSelectSkuItemStyle(TextView tvSkuName) {
        tvSkuName.setBackground(getResources().getDrawable(R.drawable.bg_textview_corners_orangebg));
        tvSkuName.setTextColor(0xffffffff);
    }

    private void setNoStockSkuItemStyle(TextView tvSkuName) {
        tvSkuName.setBackground(getResources().getDrawable(R.drawable.bg_textview_corners_whitebg_grayboder));
        tvSkuName.setTextColor(Color.parseColor("#dadada"));
    }

    /**
     * 返回该sku列表选择的商品编号(categoryid:itemid)
     */
    public String getSelectSkuItemIdGroup() {
        return selectSkuIdGroup;
    }

    /**
     * 返回该sku列表选择的商品名称(categoryName:itemName)
     */
    public String getSelectSkuItemNameGroup() {
        return selectSkuNameGroup;
    }

    /**
     * 返回该sku列表名称(categoryName)
     */
    public String getSkuItemCategoryName() {
        return skuCategoryName;
    }

    /**
     * 设置回调接口
     */
    public void setSelectSkuListener(ISelectSkuListener iSelectSkuListener) {
        this.iSelectSkuListener = iSelectSkuListener;
    }


    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
                adapter.notifyDataSetChanged();
        }
    };

    /**
     * 注册
     */
    private void registerBroadCast() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("PROSKU_CHANGESKUSTATE");
        // The receiver stays registered on the given context until unRegisterBroadCast is called.
        context.registerReceiver(broadcastReceiver, filter);
    }

    public void unRegisterBroadCast() {
        if (broadcastReceiver != null) {
            context.unregisterReceiver(broadcastReceiver);
            // Setting the receiver to null makes a second unregister call do nothing.
            broadcastReceiver = null;
        }
    }


    public interface ISelectSkuListener {
        /**
         * @param operationType 1:反选  0:正选
         */
        public void selectSkuListener(int operationType);
    }
}
