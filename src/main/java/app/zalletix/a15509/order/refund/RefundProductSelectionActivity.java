/*
 * Lets the user pick which items of an order to return, and how many of each, before opening the
 * refund application. getIntentData reads the serialized order, presets each item's selected count
 * to its remaining returnable quantity and drops items that have none left. checkMap holds the
 * checked state by list position and is shared by the adapter rows, the select-all box, the count
 * check and the copy passed on. The next step builds a new order holding the amount fields plus
 * only the checked items. A refund-success event closes the screen.
 */
package app.zalletix.a15509.order.refund;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.common.event.RefundApplySuccessEvent;
import app.zalletix.a15509.base.BaseActivity;
import app.zalletix.a15509.order.model.OrderModel;
import app.zalletix.a15509.order.model.OrderProductModel;

import com.android.wsldy.util.ActivityNavigator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.utils.ImageOptionsFactory;
import com.u1city.module.util.ViewHolderUtil;
import com.utils.StringUtils2;
import com.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 选择退货商品
 */
public class RefundProductSelectionActivity extends BaseActivity implements View.OnClickListener {

    private DisplayImageOptions options = ImageOptionsFactory.create(R.drawable.ic_default_square);

    private ListView listView;
    private CheckBox allCheck;
    private Button nextStepButton;

    private SelectReturnListAdapter adapter;
    private OrderModel orderModel = null;

    /**
     * Keys are positions in the filtered item array, not in the order as received. The adapter
     * constructor seeds each index with false, so later lookups by index find an entry.
     */
    private Map<Integer, Boolean> checkMap = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_refund_goods_selection, R.layout.title_toolbar);
        // The loading indicator is hidden again at the end of getIntentData, which runs
        // synchronously inside initView.
        showLoading();
        initView();
        registerEventBus();
    }

    public void initView() {
        // Must run before initNotice and the adapter, because both read orderModel and this call
        // replaces its item array with the filtered one.
        getIntentData();

        setTitle("选择退货商品");

        initNotice();
        listView = findViewById(R.id.select_return_goods_lv);

        allCheck = findViewById(R.id.select_all_cb);

        nextStepButton = findViewById(R.id.select_return_nextStep_btn);
        nextStepButton.setOnClickListener(this);

        // The adapter is created only when there is an item array, and creating it is also what
        // fills checkMap.
        if (orderModel.getItemList() != null) {

            adapter = new SelectReturnListAdapter(orderModel.getItemList());

            listView.setAdapter(adapter);
        }

        allCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {

                OrderProductModel[] itemList = orderModel.getItemList();

                // Rows whose selected count is 0 are forced unchecked even when select-all is on,
                // so they never add to the returned total. notifyDataSetChanged then redraws the
                // rows. getView detaches each row listener before setting its state, so the redraw
                // does not feed back into checkMap.
                for (int i = 0; i < itemList.length; i++) {

                    if (itemList[i].getSeletedNum() <= 0) {
                        checkMap.put(i, false);
                    } else {
                        checkMap.put(i, isChecked);
                    }
                }


                adapter.notifyDataSetChanged();
            }
        });
    }

    private void initNotice() {
        if (orderModel == null) return;
        if (orderModel.isStorePicked()) {
            findViewById(R.id.return_goods_notice_tv).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.return_goods_notice_tv).setVisibility(View.GONE);
        }
    }

    private void getIntentData() {
        orderModel = (OrderModel) getIntent().getSerializableExtra("model_order");
        List<OrderProductModel> seletedModelList = new ArrayList<>();
        //初始化可选数量
        for (int i = 0; i < orderModel.getItemList().length; i++) {
            OrderProductModel product = orderModel.getItemList()[i];
            // For example, num 3 with returnNum 1 gives 2, and the item is kept with 2
            // preselected. num 2 with returnNum 2 gives 0, and the item is dropped.
            int selectCount = product.getNum() - product.getReturnNum();
            if (selectCount > 0) {
                product.setSeletedNum(selectCount);
                seletedModelList.add(product);
            }
        }
        // An empty array, not null, is stored when nothing is returnable; the next-step click then
        // reports that no goods can be returned.
        OrderProductModel[] itemList = new OrderProductModel[0];

        if (seletedModelList.size() != 0) {
            itemList = seletedModelList.toArray(new OrderProductModel[seletedModelList.size()]);
        }

        orderModel.setItemList(itemList);

        hideLoding();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.select_return_nextStep_btn:
                // Checks run in order: no items at all, then items present but a checked total of
                // 0, and only then navigation.
                if (orderModel.getItemList() == null || orderModel.getItemList().length == 0) {
                    ToastUtils.show(this, "没有可退货的商品");
                } else if (getAllReturnNum() <= 0) {
                    ToastUtils.show(this, "请选择退货商品~");
                } else {
                    ActivityNavigator.openRefundApply(this, 0, cloneNeededOrderModel());
                }
                break;
            case R.id.ibt_back:
                finishAnimation();
                break;
        }
    }

    private OrderModel cloneNeededOrderModel() {

        // A fresh model is built so the next screen gets only the checked items along with the
        // amount and id fields copied below.
        OrderModel tempOrder = new OrderModel();
        tempOrder.setCouponValue(orderModel.getCouponValue());
        tempOrder.setTradeId(orderModel.getTradeId());
        tempOrder.setStoreId(orderModel.getStoreId());
        tempOrder.setPayment(orderModel.getPayment());
        tempOrder.setAccountAmount(orderModel.getAccountAmount());
        tempOrder.setNoRefundAccountAmount(orderModel.getNoRefundAccountAmount());
        tempOrder.setRefundAccountAmount(orderModel.getRefundAccountAmount());

        OrderProductModel[] itemList = orderModel.getItemList();

        if (itemList != null && itemList.length > 0) {

            ArrayList<OrderProductModel> selectedItemList = new ArrayList<>();
            for (int i = 0; i < itemList.length; i++) {
                // Every index has an entry because the adapter seeded checkMap for the whole
                // array. The item objects themselves are added, so their selected counts go along
                // with them.
                boolean isSelected = checkMap.get(i);
                if (isSelected) {
                    selectedItemList.add(itemList[i]);
                }
            }

            tempOrder.setItemList(selectedItemList.toArray(new OrderProductModel[selectedItemList.size()]));
        }

        return tempOrder;
    }

    /**
     * Sums the selected counts of checked positions; the loop bound assumes checkMap keys run from
     * 0 to size minus 1. Example: position 0 checked with 2 and position 1 unchecked with 3 gives
     * 2.
     */
    private int getAllReturnNum() {
        int num = 0;
        for (int i = 0; i < checkMap.size(); i++) {
            if (checkMap.get(i)) {
                num += orderModel.getItemList()[i].getSeletedNum();
            }
        }

        return num;
    }

    // 改变全选状态
    private boolean changeAllChecked(OrderProductModel[] itemList, boolean ischeck) {

        boolean result = true;

        for (int i = 0; i < itemList.length; i++) {

            if (itemList[i].getSeletedNum() > 0) {
                if (checkMap.get(Integer.valueOf(i)).booleanValue() == !ischeck) {
                    result = false;

                }
            }
        }
        return result;
    }

    // 选择要退货的商品
    private CompoundButton.OnCheckedChangeListener goodsCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(final CompoundButton compoundButton, final boolean ischeck) {

            // The position comes from the tag set in getView, so a recycled row writes to the
            // position it currently shows.
            Integer position = (Integer) compoundButton.getTag(R.id.tag_position);

            checkMap.put(position, ischeck);

            OrderProductModel[] itemList = orderModel.getItemList();
            //如果选中的退货数量为0，则默认加1,且同步状态
            if (itemList[position].getSeletedNum() == 0 && ischeck) {
                itemList[position].setSeletedNum(1);
                adapter.notifyDataSetChanged();
            }

            // setChecked calls the select-all listener only when the box actually changes state.
            // That listener rewrites checkMap for every row to the value the rows already share.
            if (changeAllChecked(itemList, ischeck)) {
                allCheck.setChecked(ischeck);
            }

        }
    };

    // 点击增加按钮
    private View.OnClickListener increaseListener = new View.OnClickListener() {

        @Override
        public void onClick(final View v) {

            Integer position = (Integer) v.getTag(R.id.tag_position);
            OrderProductModel[] itemList = orderModel.getItemList();
            if (itemList == null || position >= itemList.length) {
                return;
            }
            OrderProductModel product = itemList[position];
            // The upper limit is num minus returnNum. Example: num 3, returnNum 1 and selected 2
            // shows the limit toast; selected 1 goes up to 2.
            if (product.getNum() - product.getReturnNum() <= product.getSeletedNum()) {
                ToastUtils.show(RefundProductSelectionActivity.this, "商品数量已达上限!");
            } else {
                int num = product.getSeletedNum() + 1;
                product.setSeletedNum(num);
                TextView numTv = (TextView) v.getTag();
                numTv.setText(num + "");
            }
        }
    };

    /*************************************************************
     * 自定义适配器
     *************************************************************/

    class SelectReturnListAdapter extends BaseAdapter {

        private OrderProductModel[] itemList;

        public SelectReturnListAdapter(OrderProductModel[] product) {
            super();
            this.itemList = product;
            // Each row starts unchecked, even though its count was preset in getIntentData.
            for (int i = 0; i < product.length; i++) {
                checkMap.put(i, false);
            }
        }

        @Override
        public int getCount() {
            return itemList.length;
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
        public View getView(final int position, View convertView, ViewGroup parent) {

            if (convertView == null) {
                // The convertView is reused when given. ViewHolderUtil.get is used for the child
                // lookups below instead of findViewById on each bind.
                convertView = LayoutInflater.from(RefundProductSelectionActivity.this)
                        .inflate(R.layout.item_select_return_goods, null);
            }

            final CheckBox checkBox = (CheckBox) ViewHolderUtil.get(convertView, R.id.item_return_goods_cb);
            ImageView imgView = (ImageView) ViewHolderUtil.get(convertView, R.id.item_return_goods_iv);
            TextView titleTv = (TextView) ViewHolderUtil.get(convertView, R.id.select_return_goods_title_tv);
            TextView specTv = (TextView) ViewHolderUtil.get(convertView, R.id.select_return_goods_sku_tv);
            TextView reduceNumTv = (TextView) ViewHolderUtil.get(convertView, R.id.select_reduce_num_tv);
            final TextView numTv = (TextView) ViewHolderUtil.get(convertView, R.id.select_goods_num_tv);
            TextView addNumTv = (TextView) ViewHolderUtil.get(convertView, R.id.select_increase_num_tv);

            // 复用的视图仍带着上一个位置的监听，先移除以免写错位置的勾选状态
            checkBox.setOnCheckedChangeListener(null);
            checkBox.setChecked(checkMap.get(Integer.valueOf(position)));

            final OrderProductModel product = itemList[position];
            // A null product leaves the row's text, image and count as the reused view last showed
            // them.
            if (product != null) {
                if (!StringUtils2.isEmpty(product.getTitle())) {
                    titleTv.setText(product.getTitle());
                }
                StringUtils2.setText(specTv, product.getProductSKU());
                ImageLoader.getInstance().displayImage(product.getPicPath(), imgView, options);
                numTv.setText(product.getSeletedNum() + "");
            }

            checkBox.setTag(R.id.tag_position, position);
            checkBox.setOnCheckedChangeListener(goodsCheckedChangeListener);


            reduceNumTv.setTag(R.id.tag_position, position);
            // The decrement listener works on the captured product and numTv, not on these tags.
            // It is rebuilt on each bind, so it always matches the row's current position.
            reduceNumTv.setTag(numTv);
            reduceNumTv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(final View v) {

                    if (product.getSeletedNum() <= 0) {
                        ToastUtils.show(RefundProductSelectionActivity.this, "商品数量已经为0!");
                    } else {
                        int newNum = product.getSeletedNum() - 1;
                        product.setSeletedNum(newNum);
                        numTv.setText(newNum + "");
                        if (product.getSeletedNum() == 0) {
                            // Dropping to 0 unchecks the row. Because goodsCheckedChangeListener
                            // is attached at that point, checkMap and the select-all box are
                            // updated too.
                            checkBox.setChecked(false);
                        }
                    }

                }
            });

            addNumTv.setTag(R.id.tag_position, position);
            addNumTv.setTag(numTv);
            addNumTv.setOnClickListener(increaseListener);

            return convertView;
        }
    }

    /**
     * Closes this screen once a refund application succeeds; the subscription is registered in
     * onCreate.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshRefundApply(RefundApplySuccessEvent event) {
        finish();
    }
}
