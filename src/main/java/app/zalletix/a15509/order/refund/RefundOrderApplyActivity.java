/*
 * Runs the form for applying for, or editing, a goods return or a refund on one order; the mode
 * comes from the REFUND_APPLY_TYPE extra and the order from model_order. Setup fills the title,
 * reason, remark, amount and evidence-picture views for that mode. It then requests the reason
 * list and the refund-account data, whose callbacks fill the amount panels and the account form.
 * On submit, the chosen reason and the account form are checked, every stored evidence bitmap is
 * uploaded, and the return or refund request is sent only after all uploads succeed. A success
 * dialog then posts refresh events over the event bus and closes the screen.
 */
package app.zalletix.a15509.order.refund;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.SpannableStringBuilder;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.common.EventBusHelper;
import app.zalletix.a15509.common.event.OrderListRefreshEvent;
import app.zalletix.a15509.common.event.OrderTabEvent;
import app.zalletix.a15509.common.event.PayStatusEvent;
import app.zalletix.a15509.common.event.RefundAccountUpdateEvent;
import app.zalletix.a15509.common.event.RefundApplySuccessEvent;
import app.zalletix.a15509.base.BaseActivity;
import app.zalletix.a15509.order.OrderContract;
import app.zalletix.a15509.order.OrderPresenter;
import app.zalletix.a15509.order.RefundAccountFormHelper;
import app.zalletix.a15509.order.model.OrderModel;
import app.zalletix.a15509.order.model.OrderProductModel;
import app.zalletix.a15509.order.model.RefundAccountModel;
import app.zalletix.a15509.order.model.RefundCauseModel;
import app.zalletix.a15509.order.orderlist.OrderListActivity;
import app.zalletix.a15509.system.SystemContract;
import app.zalletix.a15509.system.SystemPresenterImpl;
import app.zalletix.a15509.widget.confirmortip.ConfirmOrTipDialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.wsldy.api.EasySupportApi;
import com.android.wsldy.common.AppSession;
import com.android.wsldy.util.BitmapArray;
import com.android.wsldy.util.OrderAmountUtil;
import com.base.mvp.BaseCallBack;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.remote.RequestParams;
import com.u1city.module.base.U1CityAdapter;
import com.u1city.module.util.JsonUtils;
import com.u1city.module.util.ScreenUtil;
import com.u1city.module.util.ViewHolderUtil;
import com.u1city.module.widget.ExactlyGridView;
import com.u1city.module.widget.ExactlyListView;
import com.u1city.module.widget.OnSinglePickedListener;
import com.u1city.module.widget.SinglePickerDialog;
import com.utils.Base64Util;
import com.utils.FastClickAvoider;
import com.utils.Logger;
import com.utils.NumberUtils;
import com.utils.StringUtils2;
import com.utils.ToastUtils;
import com.widget.picturetaker.PictureTakeDialog;
import com.widget.picturetaker.PictureTaker;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The screen's behaviour follows actionType, read once from the intent. Modes 0 and 2 form the
 * return-goods group; 1, 3 and 4 form the refund group. Any other value, including the -1 default
 * when the extra is absent, is in neither group, so branches that depend on a group skip it. Mode
 * 2 edits an existing return using the order's back fields, and mode 3 edits an existing refund
 * using its refund fields.
 */
public class RefundOrderApplyActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Holds the editable refund-account form. requestCustomerRefundAccount gives it the server
     * model, and on submit it hands back the user's edited copy and validates it.
     */
    private RefundAccountFormHelper refundAccountPresenter;
    /**
     * Guard for the submit button: when isFastClick() returns true the tap is dropped, so one
     * press does not start two upload-and-apply rounds.
     */
    private FastClickAvoider fastClickAvoider = new FastClickAvoider();
    /**
     * The order being refunded, taken from the model_order extra. In mode 4 it is replaced by the
     * first order returned by getRefundInfoByMoneyId. Most setters do nothing when it is null.
     */
    private OrderModel orderModel;

    private TextView refundCauseTv;

    private PicAdapter adapter;
    /**
     * URLs returned by successful image uploads in the current submit. The list is cleared at the
     * start of each submit and later joined with commas into PicInfo.
     */
    private ArrayList<String> urlList;
    /**
     * Evidence bitmaps keyed by grid slot. PicAdapter sizes the grid from it, and
     * submitApplyRefund uploads one image per entry.
     */
    private BitmapArray bitmapContainer;
    private PictureTaker pictureTaker;
    private PictureTakeDialog pictureTakeDialog;

    /**
     * Slot tapped last in the picture grid; the picture taker's callback stores the new bitmap at
     * this index.
     */
    private int picIndex = 0;
    /**
     * Number of uploads that have succeeded in the current submit; the application is sent when
     * this reaches the bitmap count.
     */
    private int uploadImageCount = 0;

    /**
     * Mode code from the REFUND_APPLY_TYPE extra; the class comment lists the groups.
     */
    private int actionType;

    private EditText refundRemarkTv;

    //原因
    private int reasonId;
    /**
     * Maps each server reason id to its reason text and is filled by getRefundCauseList.
     * setReasonId searches it by text because the picker reports only the chosen text.
     */
    private SparseArray<String> causeArray = new SparseArray<>();
    /**
     * Reason texts in server order, used as the picker's data. An index into this list is what the
     * picker preselects.
     */
    private List<String> causeTexts = new ArrayList<>();
    /**
     * Created on first use and then reused, so its title, data and preselection are fixed the
     * first time it is shown.
     */
    private SinglePickerDialog reasonPickerDialog;

    private OrderContract.Presenter mPresenter;

    /**
     * Goods id sent as ReturnGoodsId. It stays "0" for a new return (mode 0) and becomes the
     * order's goods id when a return is edited (mode 2).
     */
    private String returnGoodsId = "0";
    /**
     * Formats amounts with exactly two decimals; for example 12.5 becomes 12.50 and 3 becomes
     * 3.00.
     */
    private DecimalFormat df = new DecimalFormat("0.00");

    // region 列表展示部分

    private LinearLayout emptyAccountIntoLL, goodsListLl, goodsListTitleLl;
    private View goodsListFooterView, titleBorderView;
    private TextView goodsExpandTv, goodsMoneyTv;
    private ExactlyListView goodsElv;
    /**
     * Refund-account data from the server. Its account type may be rewritten when the wallet
     * amount is zero, and it drives the amount panels and their visibility.
     */
    private RefundAccountModel mRefundAccountModel;
    /**
     * Account data read back from the form at submit time. Both apply requests take the account
     * type and the alipay and bank fields from it.
     */
    private RefundAccountModel mResultAccountModel;


    //endregion

    @Override
    protected void onCreate(Bundle bundle) {
        // The content and toolbar layouts are set here, before initView, so that initView's
        // findViewById lookups run against them.
        super.onCreate(bundle, R.layout.activity_refund_order_apply, R.layout.title_toolbar);

        // initView must run first: it reads actionType and orderModel from the intent, and
        // initData uses both to choose its requests.
        initView();
        initData();

        // Registers for bus events so that RefreshRefundAccountUpdateSuccess can reload account
        // info while the screen is open.
        registerEventBus();
    }

    public void initView() {
        // Presenter for every order request made here: reasons, refund account, order lookup by
        // money id, and the two apply calls.
        mPresenter = new OrderPresenter(this);

        Intent intent = getIntent();
        // Defaults to -1 when the extra is missing. That value matches no mode, so the titles,
        // hints and labels for each group are not set.
        actionType = intent.getIntExtra("REFUND_APPLY_TYPE", -1);

        orderModel = (OrderModel) intent.getSerializableExtra("model_order");

        refundAccountPresenter = new RefundAccountFormHelper(this);

        initTitle(actionType);

        // These setters only configure views from the mode and the intent's order. In mode 4,
        // setRefundReason and setPayment run again once the order has been fetched.
        setPaymentDescription(actionType);
        setPayment(orderModel);
        setRefundReason(actionType, orderModel);    //退款原因/退货原因
        setReFundRemark(actionType, orderModel);    //退款说明/退货说明
        setReturnGoodsId(actionType, orderModel);   //订单中商品ID
        setPicGv(actionType); //凭证
        setApplyButton(actionType);

        // Looks up the empty-account panel and shows it in every mode except 4, where it stays as
        // laid out until handleRefundAccountLl sets it.
        initRefundAccountInfo();
    }

    private void initTitle(int actionType) {
        // Modes 2 and 3 share one title because both edit an existing application; modes not
        // listed get no title here.
        switch (actionType) {
            case 0:
                setTitle("申请退货");
                break;
            case 1:
                setTitle("申请退款");
                break;
            case 2:
            case 3:
                setTitle("修改申请");
                break;
            case 4:
                setTitle("完善退款信息");
                break;
            default:
                break;
        }
    }

    /**
     * Starts this mode's network loads. They are all asynchronous, so the views they fill keep
     * their placeholders until the callbacks run.
     */
    public void initData() {
        if (orderModel != null) {
            // The reason list is skipped when isOrderCancleByPayAccountFail() is true, because
            // setRefundReason then shows the order's own reason and disables the picker.
            if (!orderModel.isOrderCancleByPayAccountFail()) {
                getRefundCauseList();
            }
        }

        // Mode 4 fetches the order by money id first, and that fetch starts the account request
        // itself when it succeeds. Other modes request account info straight away with the
        // intent's order.
        if (actionType == 4) {
            getRefundInfoByMoneyId();
        } else {
            requestCustomerRefundAccount();
        }

        if (isReturnGoods(actionType)) {
            // The null check makes sure the footer is added only once if initData runs again.
            if (goodsListLl == null) {
                initReturnGoodsListView();
            }
            setReturnGoodsListView();
        }
    }

    /**
     * 设置图片(佐证图片区域)
     *
     * @param actionType
     */
    private void setPicGv(int actionType) {
        // The bitmap and URL containers are created here; setPicGv runs once from initView, so
        // every slot starts empty.
        bitmapContainer = new BitmapArray();
        urlList = new ArrayList<>();

        ExactlyGridView picGv = (ExactlyGridView) findViewById(R.id.gv_refund_pic);
        adapter = new PicAdapter();
        picGv.setAdapter(adapter);

        //图片:相关
        LinearLayout picLl = (LinearLayout) findViewById(R.id.activity_refund_order_apply_picinfo_ll);
        View picBorderView = findViewById(R.id.picinfo_border_view);

        // Evidence pictures are shown only for returns. Refunds hide the grid, its header and its
        // border, and modes in neither group keep the layout's visibility.
        if (isReturnGoods(actionType)) {
            picGv.setVisibility(View.VISIBLE);
            picLl.setVisibility(View.VISIBLE);
            picBorderView.setVisibility(View.VISIBLE);
        } else if (isReFund(actionType)) {
            picGv.setVisibility(View.GONE);
            picLl.setVisibility(View.GONE);
            picBorderView.setVisibility(View.GONE);
        }

        // Saved pictures are loaded only when editing (modes 2 and 3). In mode 3 they load into a
        // hidden grid but still count as bitmaps to upload on submit.
        if (actionType == 2) {
            setPicInfo();
        } else if (actionType == 3) {
            setPicInfo();
        }

        // The taker is created after bitmapContainer and adapter exist, because its callback
        // writes to both.
        initPictureTaker();
    }

    /**
     * 退货商品ID
     *
     * @param actionType
     * @param orderModel
     */
    private void setReturnGoodsId(int actionType, OrderModel orderModel) {
        // Modes other than 0 and 2 keep the initial "0"; so does mode 2 when there is no order.
        if (actionType == 0) {
            returnGoodsId = "0";
        } else if (actionType == 2) {
            if (orderModel != null) {
                returnGoodsId = orderModel.getGoodsId();
            }
        }
    }

    /**
     * 是否是退款
     *
     * @param actionType
     * @return
     */
    private boolean isReFund(int actionType) {
        // Refund group: new refund (1), edited refund (3) and completed refund info (4).
        return actionType == 1 ||
                actionType == 3 ||
                actionType == 4;
    }

    /**
     * 是否是退货
     *
     * @param actionType
     * @return
     */
    private boolean isReturnGoods(int actionType) {
        // Return group: new return (0) and edited return (2).
        return actionType == 0 ||
                actionType == 2;
    }

    /**
     * 获取订单/退货/退款
     *
     * @return
     */
    private int getOrderType() {
        // Maps the mode to the OrderType sent with the account lookup: modes 0 and 1 give 0, mode
        // 2 gives 1, and modes 3 and 4 give 2. Any other mode falls back to 0.
        int orderType = 0;
        if (actionType == 1 || actionType == 0) {
            orderType = 0;
        } else if (actionType == 3 || actionType == 4) {
            orderType = 2;
        } else if (actionType == 2) {
            orderType = 1;//退货
        }
        return orderType;
    }

    /**
     * 不同订单类型，Id不同
     *
     * @param orderType
     * @return
     */
    private String getTypeId(int orderType) {
        // Picks the id that matches getOrderType: 0 uses the trade id, 1 the goods id, 2 the money
        // id, and any other value the trade id. Without an order the result is an empty string.
        return orderModel == null ? "" :
                orderType == 0 ? orderModel.getTradeId() :
                        orderType == 1 ? orderModel.getGoodsId() :
                                orderType == 2 ? orderModel.getMoneyId() :
                                        orderModel.getTradeId();
    }

    /**
     * 获得item信息
     *
     * @return
     */
    private String getJsonItemInfo(int orderType) {
        // Only order type 0 (modes 0 and 1, or the -1 default) sends item data; other types get an
        // empty string.
        String jsonItemInfo = "";
        if (orderType == 0) {
            if (orderModel != null) {
                JSONArray ItemInfo = new JSONArray();
                OrderProductModel[] itemList = orderModel.getItemList();
                for (int i = 0; i < itemList.length; i++) {
                    OrderProductModel m = itemList[i];
                    JSONObject o = new JSONObject();
                    o.put("itemOrderId", m.getItemOrderId());
                    // A new return sends the quantity the user selected, and a new refund sends
                    // the item's full quantity. Under the -1 default the entry gets no itemNum.
                    if (actionType == 0) {
                        o.put("itemNum", m.getSeletedNum());
                    } else if (actionType == 1) {
                        o.put("itemNum", m.getNum());
                    }
                    // Entries keep the order's item order. For two items the result has the shape
                    // {"ItemInfo":[{"itemOrderId":…,"itemNum":…},{…}]}.
                    ItemInfo.add(i, o);
                }
                JSONObject O = new JSONObject();
                O.put("ItemInfo", ItemInfo);
                Logger.d(TAG, "ItemInfo:" + O.toJSONString());

                jsonItemInfo = O.toJSONString();
            }
        }
        return jsonItemInfo;
    }

    /**
     * 处理退款方式和退款账户
     *
     * @param hasWalletRefund  钱包退款
     * @param hasAccountRefund 账户退款
     */
    private void handleRefundTypeAndAccount(boolean hasWalletRefund, boolean hasAccountRefund) {
        // 处理退回信息
        handleBackTrack();
        // handleBackTrack runs first so the backtrack panel is set in both cases. When return-back
        // is enabled, the whole refund-info block is hidden instead of filled.
        if (!mRefundAccountModel.isEnableReturnBack()) {
            findViewById(R.id.ll_refund_info).setVisibility(View.VISIBLE);
            handleRefundType(hasWalletRefund, hasAccountRefund);
            handleRefundAccountLl(hasWalletRefund, hasAccountRefund);
        } else {
            findViewById(R.id.ll_refund_info).setVisibility(View.GONE);
        }
    }

    /**
     * 余额退回处理
     */
    private void handleBackTrack() {
        // Without account data the backtrack panel keeps its current state.
        if (mRefundAccountModel != null) {
            LinearLayout mBackTrackInfoLl = (LinearLayout) findViewById(R.id.ll_back_track_info);
            if (mRefundAccountModel.isEnableReturnBack()) {
                mBackTrackInfoLl.setVisibility(View.VISIBLE);
            } else {
                mBackTrackInfoLl.setVisibility(View.GONE);
            }
            // The flags split the amount into a wallet part and an extra-account part. Each label
            // and amount below is shown only when its part is above zero, and each tip also needs
            // non-empty text.
            boolean hasWalletPayment = mRefundAccountModel.getAccountAmount() > 0;
            boolean hasAccountPayment = mRefundAccountModel.getExtraAmount() > 0;
            boolean hasWalletNotice = !StringUtils2.isEmpty(mRefundAccountModel.getRetundByAccountAmountTips());
            boolean hasMethodTips = !StringUtils2.isEmpty(mRefundAccountModel.getRefundMethodTips());
            boolean hasMoneyTips = !StringUtils2.isEmpty(mRefundAccountModel.getReceiveAccountMoneyTips());

            // Bottom padding of 10dp is added only when the extra-account part will appear. For
            // example, an account amount of 0 and an extra amount of 20 give 15dp left padding and
            // 10dp bottom padding.
            if (hasAccountPayment) {
                mBackTrackInfoLl.setPadding(ScreenUtil.dip2px(this, 15.0F), 0, 0, ScreenUtil.dip2px(this, 10.0F));
            } else {
                mBackTrackInfoLl.setPadding(ScreenUtil.dip2px(this, 15.0F), 0, 0, 0);
            }

            TextView mWalletPaymentTv = (TextView) findViewById(R.id.refund_apply_backtrack_wallet_payment_tv);
            TextView mWalletTipsTv = (TextView) findViewById(R.id.refund_apply_backtrack_wallet_notice_tv);
            mWalletPaymentTv.setVisibility(hasWalletPayment ? View.VISIBLE : View.GONE);
            mWalletTipsTv.setVisibility(hasWalletPayment && hasWalletNotice ? View.VISIBLE : View.GONE);
            findViewById(R.id.refund_apply_backtrack_wallet_tv).setVisibility(hasWalletPayment ? View.VISIBLE : View.GONE);
            mWalletPaymentTv.setText("￥" + df.format(mRefundAccountModel.getAccountAmount()));
            StringUtils2.setTextSafely(mWalletTipsTv, mRefundAccountModel.getRetundByAccountAmountTips());

            // The divider appears only between two visible parts, that is, when both amounts are
            // above zero.
            findViewById(R.id.backtrack_border_view).setVisibility(hasWalletPayment && hasAccountPayment ? View.VISIBLE : View.GONE);

            TextView mAccountPaymentTv = (TextView) findViewById(R.id.refund_apply_backtrack_account_payment_tv);
            TextView mAccountMethodTv = (TextView) findViewById(R.id.refund_apply_backtrack_method_tips_tv);
            TextView mAccountTipsTv = (TextView) findViewById(R.id.refund_apply_backtrack_money_tips_tv);
            findViewById(R.id.refund_apply_backtrack_account_tv).setVisibility(hasAccountPayment ? View.VISIBLE : View.GONE);
            mAccountPaymentTv.setVisibility(hasAccountPayment ? View.VISIBLE : View.GONE);
            mAccountMethodTv.setVisibility(hasAccountPayment && hasMethodTips ? View.VISIBLE : View.GONE);
            mAccountTipsTv.setVisibility(hasAccountPayment && hasMoneyTips ? View.VISIBLE : View.GONE);
            mAccountPaymentTv.setText("￥" + df.format(mRefundAccountModel.getExtraAmount()));
            StringUtils2.setTextSafely(mAccountMethodTv, mRefundAccountModel.getRefundMethodTips());
            StringUtils2.setTextSafely(mAccountTipsTv, mRefundAccountModel.getReceiveAccountMoneyTips());
        }
    }

    private void handleRefundType(boolean hasWalletRefund, boolean hasAccountRefund) {
        if (orderModel != null) {
            // isOrderFail needs both the isOrderCancleByPayAccountFail() flag and
            // OrderAmountUtil.isBalanceRefund. In that case the wallet amount is hidden and the
            // other-account row is forced visible.
            boolean isOrderFail = orderModel.isOrderCancleByPayAccountFail() && OrderAmountUtil.isBalanceRefund(mRefundAccountModel);

            TextView refundTv = (TextView) findViewById(R.id.refund_to_wallet_payment_tv);
            // Both amount texts are set every time; the branch below decides which of them show.
            refundTv.setText("￥" + df.format(mRefundAccountModel.getAccountAmount()));
            TextView otherRefundTv = (TextView) findViewById(R.id.refund_to_other_account_payment_tv);
            otherRefundTv.setText("￥" + df.format(mRefundAccountModel.getExtraAmount()));

            if (!isOrderFail) {
                findViewById(R.id.refund_to_wallet_account_tv).setVisibility(hasWalletRefund ? View.VISIBLE : View.GONE);
                findViewById(R.id.refund_to_wallet_account_notice_tv).setVisibility(hasWalletRefund ? View.VISIBLE : View.GONE);
                refundTv.setVisibility(hasWalletRefund ? View.VISIBLE : View.GONE);
                findViewById(R.id.refund_to_other_account_tv).setVisibility(hasAccountRefund ? View.VISIBLE : View.GONE);
                otherRefundTv.setVisibility(hasAccountRefund ? View.VISIBLE : View.GONE);
                // The divider shows only when both refund rows are visible.
                findViewById(R.id.wallect_account_border_view).setVisibility(hasWalletRefund && hasAccountRefund ? View.VISIBLE : View.GONE);
            } else {
                refundTv.setVisibility(View.GONE);
                findViewById(R.id.refund_to_other_account_tv).setVisibility(View.VISIBLE);
                otherRefundTv.setVisibility(View.VISIBLE);
            }
        }
    }

    private void handleRefundAccountLl(boolean hasWalletRefund, boolean hasAccountRefund) {
        if (orderModel != null && mRefundAccountModel != null) {
            boolean isOrderFail = orderModel.isOrderCancleByPayAccountFail() && OrderAmountUtil.isBalanceRefund(mRefundAccountModel);
            // haveNoData is true when neither a wallet refund nor an extra-account refund applies.
            boolean haveNoData = !(hasWalletRefund || hasAccountRefund);

            // The empty-account panel is hidden only for a wallet-only refund outside the fail
            // case; for example, wallet true and account false gives GONE. Any extra-account
            // refund, no refund at all, or the fail case shows the panel.
            if (!isOrderFail && !haveNoData && !hasAccountRefund) {
                emptyAccountIntoLL.setVisibility(View.GONE);
            } else {
                emptyAccountIntoLL.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 申请原因
     *
     * @param actionType
     * @param orderModel
     */
    private void setRefundReason(int actionType, OrderModel orderModel) {
        refundCauseTv = (TextView) findViewById(R.id.tv_refund_cause);

        TextView mRefundCauseDescriptionTv = (TextView) findViewById(R.id.tv_refund_reason_description);
        // The placeholder texts set here also mark "nothing chosen yet": onClick compares the
        // cause view against them before allowing a submit.
        if (isReturnGoods(actionType)) {
            mRefundCauseDescriptionTv.setText("退货原因：");
            refundCauseTv.setText("请选择退货原因");
        } else if (isReFund(actionType)) {
            mRefundCauseDescriptionTv.setText("退款原因：");
            // In the fail case no placeholder is set, because the order's refund reason is written
            // into the view below.
            if (orderModel != null) {
                if (!orderModel.isOrderCancleByPayAccountFail()) {
                    refundCauseTv.setText("请选择退款原因");
                }
            }
        }

        if (orderModel != null) {
            // Editing a return shows the saved back reason, and editing a refund or the fail case
            // shows the saved refund reason, replacing the placeholder.
            if (actionType == 2) {
                //退货原因
                StringUtils2.setTextSafely(refundCauseTv, orderModel.getBackReason());
            } else if (actionType == 3 || orderModel.isOrderCancleByPayAccountFail()) {
                //退款原因
                StringUtils2.setTextSafely(refundCauseTv, orderModel.getRefundReason());
            }
        }

        // In the fail case the reason row is made unclickable and loses its arrow, so the reason
        // cannot be changed. Otherwise a tap opens the picker through onClick.
        if (orderModel != null && orderModel.isOrderCancleByPayAccountFail()) {
            findViewById(R.id.ll_refund_cause).setClickable(false);
            findViewById(R.id.ic_choose_refund).setVisibility(View.GONE);
        } else {
            findViewById(R.id.ic_choose_refund).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_refund_cause).setOnClickListener(this);
        }
    }

    private void setReFundRemark(int actionType, OrderModel orderModel) {
        refundRemarkTv = (EditText) findViewById(R.id.et_refund_remark);
        if (isReturnGoods(actionType)) {
            refundRemarkTv.setHint("请填写退货说明");
        } else if (isReFund(actionType)) {
            refundRemarkTv.setHint("请填写退款说明");
        }

        // Saved remarks are filled in only when editing: mode 2 uses the back remark and mode 3
        // the refund remark.
        if (orderModel != null) {
            if (actionType == 2) {
                //退货说明
                StringUtils2.setTextSafely(refundRemarkTv, orderModel.getBackRemark());
            } else if (actionType == 3) {
                //退款说明
                StringUtils2.setTextSafely(refundRemarkTv, orderModel.getRefundRemark());
            }

            // The fail case replaces either hint with a general remark hint. This runs after any
            // saved text has been set.
            if (orderModel.isOrderCancleByPayAccountFail()) {
                refundRemarkTv.setHint("请填写备注信息");
            }
        }
    }

    /**
     * 申请退款描述
     *
     * @param actionType
     */
    private void setPaymentDescription(int actionType) {
        TextView paymentDescTv = (TextView) findViewById(R.id.activity_refund_order_apply_paymen_description_tv);
        // Only the refund group gets a description here; return modes leave the view as laid out.
        if (isReFund(actionType)) {
            paymentDescTv.setText("预计退款金额：");
        } else if (actionType == 4) {
            paymentDescTv.setText("预计退款金额");
        }
    }

    private void setApplyButton(int actionType) {
        //提交申请按钮
        TextView mApplyBtnTv = (TextView) findViewById(R.id.tv_apply_btn);
        // The listener is attached in every mode. The label depends on whether this is a new
        // application (0, 1), an edit (2, 3) or mode 4.
        mApplyBtnTv.setOnClickListener(this);
        if (actionType == 0 || actionType == 1) {
            //申请
            mApplyBtnTv.setText("提交申请");
        } else if (actionType == 2 || actionType == 3) {
            //修改
            mApplyBtnTv.setText("保存修改");
        } else if (actionType == 4) {
            //修改
            mApplyBtnTv.setText("确认修改");
        }
    }

    private void initRefundAccountInfo() {
        emptyAccountIntoLL = (LinearLayout) findViewById(R.id.ll_empty_account_info);
        if (actionType != 4) {
            emptyAccountIntoLL.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 0 : 退货
     * 1 : 退款
     */
    private int getReasonType() {
        // Reason type sent to the server and in the success events: 0 for the return group and 1
        // for the refund group. Modes in neither group get 0.
        int reasonType = 0;
        if (isReturnGoods(actionType)) {
            reasonType = 0;
        } else if (isReFund(actionType)) {
            reasonType = 1;
        }
        return reasonType;
    }

    /**
     * ------------退货退款明细列表视图区域begin------------
     */

    private void initReturnGoodsListView() {
        // Looks up the goods-list views, which are used only by the return modes.
        goodsListLl = (LinearLayout) findViewById(R.id.activity_refund_order_apply_ll);
        goodsListTitleLl = (LinearLayout) findViewById(R.id.activity_refund_order_apply_title_ll);
        goodsMoneyTv = (TextView) findViewById(R.id.activity_refund_order_apply_money_tv);
        goodsExpandTv = (TextView) findViewById(R.id.activity_refund_order_apply_expand_tv);
        goodsElv = (ExactlyListView) findViewById(R.id.activity_refund_order_apply_elv);
        titleBorderView = findViewById(R.id.activity_refund_order_apply_title_border_view);

        // The footer that holds the paid total is inflated and attached once, before
        // setReturnGoodsListView sets the adapter.
        goodsListFooterView = LayoutInflater.from(this).inflate(R.layout.head_refund_order_apply_goods, null);
        goodsElv.addFooterView(goodsListFooterView);

        // Tapping the title row toggles the goods list, as handled in onClick.
        goodsListTitleLl.setOnClickListener(this);
    }

    private void setReturnGoodsListView() {
        if (orderModel != null) {
            goodsListLl.setVisibility(View.VISIBLE);
            // Return modes show the amount inside the goods block, so the separate payment row is
            // hidden.
            findViewById(R.id.activity_refund_order_apply_payment_ll).setVisibility(View.GONE);
            SpannableStringBuilder sb = new SpannableStringBuilder();
            if (actionType == 0) {
                // Mode 0 computes the estimate locally with OrderAmountUtil.calculateAmount, while
                // mode 2 shows the server's back money as given. Offset 7 is the index of the
                // currency sign, right after the seven-character label.
                double money = OrderAmountUtil.calculateAmount(orderModel, actionType);
                sb = StringUtils2.buildColorSpan("预计退款金额：￥" + df.format(money), "#f25d56", 7);
            } else if (actionType == 2) {
                sb = StringUtils2.buildColorSpan("预计退款金额：￥" + orderModel.getBackMoney(), "#f25d56", 7);
            }
            goodsMoneyTv.setText(sb);
            OrderProductModel[] itemList = orderModel.getItemList();
            // The item adapter is set only when the order has at least one item.
            if (itemList != null && itemList.length > 0) {
                ProductListAdapter adapter = new ProductListAdapter(this, Arrays.asList(itemList));
                goodsElv.setAdapter(adapter);
            }

            TextView foot_money = (TextView) goodsListFooterView.findViewById(R.id.head_refund_order_apply_goods_money_tv);
            // With a coupon above zero, the footer shows the discount and the paid amount
            // together. For a coupon of 5.00 the discount part is 10 characters long, so start is
            // 10 and end is 15. That skips the five-character separator and label and lands on the
            // second currency sign, while offsets 5 and start mark the coupon amount.
            if (NumberUtils.toDouble(orderModel.getCouponValue()) > 0) {
                String totalInfo = "订单优惠：￥" + orderModel.getCouponValue() + "，实付款：￥" + orderModel.getPayment();
                String span = "订单优惠：￥" + orderModel.getCouponValue();
                int start = span.length();
                int end = start + 5;
                sb = StringUtils2.buildColorSpan(totalInfo, "#f25d56", 5, start);
                StringUtils2.applyColorSpan(sb, "#f25d56", end);
            } else {
                // Without a coupon only the paid amount is shown, and offset 4 is its currency
                // sign.
                sb = StringUtils2.buildColorSpan("实付款：￥" + orderModel.getPayment(), "#f25d56", 4);
            }
            foot_money.setText(sb);
        }
    }

    /**
     * ---------------退货退款明细列表视图区域end-------------
     */

    /**
     * 获取图片(用于在首次打开页面时)
     */
    private void setPicInfo() {
        if (orderModel != null) {
            // Each URL loads asynchronously. The index is captured per iteration, so each bitmap
            // lands in its own slot whatever order the loads finish in. Failed or cancelled loads
            // store nothing.
            final String[] picInfoList = orderModel.getPicInfoList();
            if (picInfoList != null) {
                for (int i = 0; i < picInfoList.length; i++) {
                    final int index = i;
                    ImageLoader.getInstance().loadImage(picInfoList[i], new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String s, View view) {

                        }

                        @Override
                        public void onLoadingFailed(String s, View view, FailReason failReason) {

                        }

                        @Override
                        public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                            bitmapContainer.putBitmap(index, bitmap);
                            adapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onLoadingCancelled(String s, View view) {

                        }
                    });
                }
            }

        }
    }

    /**
     * 设置实付款
     *
     * @param orderModel
     */
    private void setPayment(OrderModel orderModel) {
        TextView paymentTv = (TextView) findViewById(R.id.tv_refund_payment);
        if (orderModel != null) {
            // Normally shows the order's payment; in the fail case it shows the order's refund
            // money instead.
            if (!orderModel.isOrderCancleByPayAccountFail()) {
                paymentTv.setText("￥" + orderModel.getPayment());
            } else {
                paymentTv.setText("￥" + orderModel.getRefundMoney());
            }
        }
    }

    /**
     * 图片采集
     */
    private void initPictureTaker() {
        pictureTaker = new PictureTaker(this, "/LDY");
        pictureTaker.setCropEnabled(false);
        pictureTaker.setOnTakePictureListener(new PictureTaker.OnTakePictureListener() {
            @Override
            public void onPictureTaked(Bitmap bitmap) {
                // A null bitmap is ignored. Any other bitmap fills the slot that addPicListener
                // recorded in picIndex, and the grid is refreshed.
                if (bitmap != null) {
                    bitmapContainer.putBitmap(picIndex, bitmap);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Rows of the goods list. The quantity and refund amount of each row depend on the mode.
     */
    private class ProductListAdapter extends U1CityAdapter<OrderProductModel> {

        public ProductListAdapter(Context context, List<OrderProductModel> list) {
            super(context, list);
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            if (view == null) {
                view = inflater.inflate(R.layout.item_refund_order_apply_goods, null);
            }
            OrderProductModel model = getItem(position);
            if (model != null) {
                TextView goodsNameTv = (TextView) ViewHolderUtil.get(view, R.id.item_refund_order_apply_goods_name_tv);
                TextView goodsNumTv = (TextView) ViewHolderUtil.get(view, R.id.item_refund_order_apply_goods_num_tv);
                TextView goodsMoneyTv = (TextView) ViewHolderUtil.get(view, R.id.item_refund_order_apply_goods_money_tv);
                StringUtils2.setTextSafely(goodsNameTv, model.getTitle());


                // A new return shows the selected quantity, and other modes show the return
                // quantity. The amount is quantity × (price − average coupon discount); for
                // example 2 × (50.00 − 5.00) gives 90.00.
                int num = actionType == 0 ? model.getSeletedNum() : model.getReturnNum();
                goodsNumTv.setText("数量：" + num);

                SpannableStringBuilder sb = StringUtils2.buildColorSpan("退款金额：￥" + df.format(num * (model.getProductPrice() - model.getAvgCouponDiscountFee())), "#f25d56", 5);
                goodsMoneyTv.setText(sb);
            }
            return view;
        }
    }

    /**
     * 打开订单列表页
     *
     * @return
     */
    private boolean openOrderListIfPayFail() {
        // Only when the screen was opened with FROM_PAY_FAIL does this start the order list in a
        // new task and post OrderTabEvent(0). The returned flag tells the caller to skip its own
        // list-refresh events.
        boolean fromPayFail = getIntent().getBooleanExtra("FROM_PAY_FAIL", false);
        if (fromPayFail) {
            Intent orderListIntent = new Intent(this, OrderListActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(orderListIntent, false);
            EventBusHelper.post(new OrderTabEvent(0));
        }
        return fromPayFail;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibt_back:
                // The back button closes the screen through the base class's finish animation.
                finishAnimation();
                break;
            case R.id.ll_refund_cause:
                // 退款/退货 原因
                showReasonPickerDialog();
                break;
            case R.id.tv_apply_btn:
                // 申请按钮(保存数据)
                if (!fastClickAvoider.isFastClick()) {
                    // Submit is blocked while the cause view still holds either placeholder,
                    // meaning no reason was picked. In the fail case there is no placeholder, so
                    // this check passes.
                    if ("请选择退货原因".equals(refundCauseTv.getText().toString())) {
                        ToastUtils.show(this, "请选择退货原因");
                        return;
                    } else if ("请选择退款原因".equals(refundCauseTv.getText().toString())) {
                        ToastUtils.show(this, "请选择退款原因");
                        return;
                    } else {
                        // The account form is read and validated before any upload starts; if
                        // validation fails, nothing is sent.
                        mResultAccountModel = refundAccountPresenter.getModel();
                        if (refundAccountPresenter.validate(mResultAccountModel)) {
                            submitApplyRefund();
                        }
                    }
                }
                break;
            case R.id.activity_refund_order_apply_title_ll:
                // The list, arrow icon, label and title divider are switched together, based on
                // the list's current visibility.
                if (goodsElv.getVisibility() == View.VISIBLE) {
                    goodsElv.setVisibility(View.GONE);
                    goodsExpandTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
                    goodsExpandTv.setText("详情");

                    titleBorderView.setVisibility(View.GONE);
                } else {
                    goodsElv.setVisibility(View.VISIBLE);
                    goodsExpandTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_up, 0);
                    goodsExpandTv.setText("收起");

                    titleBorderView.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 退款类型: 修改或完善退款时为2, 否则为0
     *
     * @return
     */
    private String getRefundType() {
        // Modes 3 and 4 send "2" and every other mode sends "0". applyRequestRefund also uses this
        // value to decide which id to report.
        return actionType == 3 || actionType == 4 ? "2" : "0";
    }

    /**
     * 显示原因-Picker对话框
     */
    private void showReasonPickerDialog() {
        // Does nothing until getRefundCauseList has filled both collections, so taps made before
        // the load finishes are ignored.
        if (JsonUtils.isEmpty(causeTexts) || causeArray.size() <= 0) {
            return;
        }
        String title = "";

        if (isReturnGoods(actionType)) {
            title = "请选择退货原因";
        } else {
            title = "请选择退款原因";
        }

        if (reasonPickerDialog == null) {
            reasonPickerDialog = new SinglePickerDialog(this);
            reasonPickerDialog.getTitleTv().setText(title);
            reasonPickerDialog.setDatas(causeTexts);
            reasonPickerDialog.setOnSinglePickedListener(new OnSinglePickedListener() {
                @Override
                public void onPicked(String selectedValue) {
                    // Only the text is stored here; setReasonId maps it back to an id at submit
                    // time.
                    refundCauseTv.setText(selectedValue);
                }
            });
            if (actionType == 3 || actionType == 2) {
                if (orderModel != null) {
                    // When editing (2 or 3), the entry whose text equals the order's back reason
                    // (2) or refund reason (3) is preselected, if it exists in the list.
                    String currentReason = actionType == 2 ? orderModel.getBackReason() : orderModel.getRefundReason();
                    int selectedIndex = causeTexts.indexOf(currentReason);
                    if (selectedIndex != -1) {
                        reasonPickerDialog.getPickerView().setSelected(selectedIndex);
                    }
                }
            }
        }
        reasonPickerDialog.show();
    }

    /**
     * 设置原因ID
     */
    private void setReasonId(String reason) {
        // Scans every entry without stopping, so if two ids share the same text the last one wins.
        // A text with no match leaves reasonId at its previous value, which starts at 0.
        if (reason != null) {
            for (int i = 0; i < causeArray.size(); i++) {
                if (reason.equals(causeArray.valueAt(i))) {
                    reasonId = causeArray.keyAt(i);
                }
            }
        }
    }

    /**
     * 显示删除图片-提示框
     */
    public void showDelPicDialog(final int position) {
        ConfirmOrTipDialog dialog = new ConfirmOrTipDialog(this, ConfirmOrTipDialog.EnumDialogType.CONFIRM);
        dialog.setTipContent("确定要删除图片?");
        dialog.setListener(new ConfirmOrTipDialog.Listener() {
            @Override
            public void sure() {
                // The size check keeps the code from removing from an empty container. The refresh
                // then shrinks the grid, and the add slot reappears while fewer than three
                // pictures remain.
                if (bitmapContainer.getSize() > 0) {
                    bitmapContainer.removeAt(position);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void cancle() {

            }
        });
        dialog.show();
    }

    /**
     * 显示"申请成功"/"修改成功"提示框
     */
    public void submitApplySuccessDialog(final String refundId) {
        // Tip dialog whose cancle() callback does all of the follow-up; sure() does nothing.
        ConfirmOrTipDialog dialog = new ConfirmOrTipDialog(this, ConfirmOrTipDialog.EnumDialogType.TIP);
        dialog.setListener(new ConfirmOrTipDialog.Listener() {
            @Override
            public void sure() {
            }

            @Override
            public void cancle() {
                // Posts refresh events for the refund list and the payment status, using the
                // reason type and the refund id resolved by the apply call.
                int reasonType = getReasonType();
                // 通知退款列表刷新
                RefundApplySuccessEvent event = new RefundApplySuccessEvent();
                event.setReasonType(reasonType);
                // This event carries the id as an int through NumberUtils.toInt, while
                // PayStatusEvent keeps the string.
                event.setRefundId(NumberUtils.toInt(refundId));
                EventBusHelper.post(event);

                PayStatusEvent payStatusEvent = new PayStatusEvent(2);
                payStatusEvent.setReasonType(reasonType);
                payStatusEvent.setRefundId(refundId);
                EventBusHelper.post(payStatusEvent);
                // If the screen came from a payment failure, the order list is opened instead of
                // posting refresh events. Otherwise list 0 is refreshed, plus 5 for returns or 3
                // for refunds.
                if (!openOrderListIfPayFail()) {
                    EventBusHelper.post(new OrderListRefreshEvent(0));
                    if (isReturnGoods(actionType)) {
                        EventBusHelper.post(new OrderListRefreshEvent(5));
                    } else if (isReFund(actionType)) {
                        EventBusHelper.post(new OrderListRefreshEvent(3));
                    }
                }

                // The screen closes after the events, whichever branch ran.
                finishAnimation();
            }
        });
        // Edit modes 2 and 3 show the "modified" message; every other mode shows the "submitted"
        // message.
        if (actionType == 3 || actionType == 2) {
            dialog.setTipContent("修改成功");
        } else {
            dialog.setTipContent("申请提交成功，商家会尽快为您处理，请耐心等待~");
        }
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed to the picture taker, which delivers bitmaps through the listener
        // set in initPictureTaker.
        pictureTaker.onActivityResult(data, requestCode);
    }

    /**
     * --------------------------网络请求部分begin----------------------------
     * 先上传凭证图片, 再提交申请
     */
    private void submitApplyRefund() {
        // The counter and URL list are reset first, so a new press after a failed upload starts
        // over and uploads every bitmap again.
        uploadImageCount = 0;
        urlList.clear();
        if (bitmapContainer.getSize() > 0) {
            // All uploads are started in this loop, and the success that brings the count up to
            // the bitmap count calls switchTypeAndApply. With no bitmaps the application is sent
            // at once.
            for (int i = 0; i < bitmapContainer.getSize(); i++) {
                uploadImage(bitmapContainer.getBitmap(i));
            }
        } else if (bitmapContainer.getSize() == 0) {
            switchTypeAndApply();
        }
    }

    /**
     * 分 仅退款/退货退款
     */
    private void switchTypeAndApply() {
        // Modes in neither group send nothing.
        if (isReturnGoods(actionType)) { // 申请 退货
            applyRequestRefundGoods();
        } else if (isReFund(actionType)) { // 申请 退款
            applyRequestRefund();
        }
    }

    /**
     * 查询订单详情
     */
    public void getRefundInfoByMoneyId() {
        String moneyId = getIntent().getStringExtra("money_id");
        if (AppSession.isLoggedIn() && !(NumberUtils.toDouble(moneyId) <= 0)) {
            Map<String, String> params = new HashMap<>();
            params.put("CustomerId", AppSession.currentCustomerId() + "");
            params.put("MoneyId", moneyId);

            mPresenter.getRefundInfoByMoneyId(params, new BaseCallBack.LoadListCallback<OrderModel>() {
                @Override
                public void onLoadedList(List<OrderModel> list, int count) {
                    if (list != null && list.size() > 0) {
                        // Only the first returned order is used. Reason and payment are redrawn
                        // for it before account info is requested with its ids.
                        orderModel = list.get(0);

                        setRefundReason(actionType, orderModel);
                        setPayment(orderModel);

                        requestCustomerRefundAccount();
                    }
                }
            });
        }
    }

    private void requestCustomerRefundAccount() {
        // OrderType, TypeId and the item JSON all come from the current mode and order, through
        // getOrderType, getTypeId and getJsonItemInfo.
        int orderType = getOrderType();
        String typeId = getTypeId(orderType);
        String itemInfo = getJsonItemInfo(orderType);

        RequestParams requestParams = new RequestParams();
        Map<String, String> params = new HashMap<>();
        params.put("CustomerId", AppSession.currentCustomerId() + "");
        params.put("OrderType", orderType + "");
        params.put("TypeId", typeId);
        requestParams.setParams(params);
        Map<String, String> bodyParams = new HashMap<>();
        bodyParams.put("JsonItemInfo", itemInfo);
        requestParams.setBodyParams(bodyParams);
        mPresenter.getCustomerRefundAccount(requestParams, new BaseCallBack.LoadCallback<RefundAccountModel>() {
            @Override
            public void onLoadedSuccess(RefundAccountModel model) {
                mRefundAccountModel = model;
                // Both flags are computed before the account-type rewrite below and are passed
                // unchanged to handleRefundTypeAndAccount.
                boolean hasWalletRefund = OrderAmountUtil.hasAccountAmount(mRefundAccountModel);
                boolean hasAccountRefund = OrderAmountUtil.hasExtraAmount(mRefundAccountModel);

                if (mRefundAccountModel != null) {
                    // 无余额退款时调整退款账户类型
                    if (mRefundAccountModel.getAccountAmount() == 0) {
                        // This runs only when the wallet amount is exactly zero. With return-back
                        // enabled, 3 becomes 0, 6 becomes 7 and 11 becomes 10; without it, 3, 4, 6
                        // and 8 become 0 and 11 becomes 1. Other codes stay as they are; for
                        // example, type 6 with return-back off reaches the form as 0.
                        int type = mRefundAccountModel.getAccountType();
                        if (mRefundAccountModel.isEnableReturnBack()) {
                            if (type == 3) {
                                mRefundAccountModel.setAccountType(0);
                            } else if (type == 6) {
                                mRefundAccountModel.setAccountType(7);
                            } else if (type == 11) {
                                mRefundAccountModel.setAccountType(10);
                            }
                        } else {
                            if (type == 6 || type == 3 || type == 8 || type == 4) {
                                mRefundAccountModel.setAccountType(0);
                            } else if (type == 11) {
                                mRefundAccountModel.setAccountType(1);
                            }
                        }
                    }
                    // The possibly rewritten model goes into the form, so the user starts editing
                    // from the adjusted type.
                    refundAccountPresenter.setModel(mRefundAccountModel);
                }

                handleRefundTypeAndAccount(hasWalletRefund, hasAccountRefund);

            }

            // A failed load leaves the previous account data and views as they were.
            @Override
            public void onLoadedFail(RefundAccountModel model) {
            }
        });
    }

    // 申请退款
    private void applyRequestRefund() {
        if (orderModel != null) {
            // In the fail case the reason id comes from the order, since the picker is disabled
            // there. Otherwise it is looked up from the displayed reason text.
            if (orderModel.isOrderCancleByPayAccountFail()) {
                reasonId = orderModel.getReasonId();
            } else {
                setReasonId(refundCauseTv.getText().toString());
            }
            RequestParams requestParams = new RequestParams();
            Map<String, String> params = new HashMap<>();
            params.put("CustomerId", AppSession.currentCustomerId() + "");
            params.put("OrderId", orderModel.getTradeId());
            params.put("ReasonId", reasonId + "");
            params.put("RefundType", getRefundType());
            params.put("MoneyId", orderModel.getMoneyId());
            params.put("RefundAccountType", mResultAccountModel.getAccountType() + "");
            params.put("AlipayAccount", mResultAccountModel.getAlipayAccount());
            params.put("AlipayRealName", mResultAccountModel.getAlipayRealName());
            params.put("BankRealName", mResultAccountModel.getBankRealName());
            params.put("BankName", mResultAccountModel.getBankName());
            params.put("BankCardNo", mResultAccountModel.getBankCardNo());
            requestParams.setParams(params);

            Map<String, String> bodyParams = new HashMap<>();
            bodyParams.put("ReasonRemark", refundRemarkTv.getText().toString().trim());
            requestParams.setBodyParams(bodyParams);
            // For a new refund (refund type "0") the id returned by the server is reported; modes
            // 3 and 4 report the order's existing money id instead.
            mPresenter.submitApplyRefund(requestParams, new BaseCallBack.LoadCallback<String>() {
                @Override
                public void onLoadedSuccess(String moneyId) {
                    String refundId = moneyId;
                    if (!"0".equals(getRefundType())) {
                        refundId = orderModel.getMoneyId();
                    }
                    // 申请成功提示
                    submitApplySuccessDialog(refundId);
                    // EventBusHelper.postRefundApplySuccess() runs right after the dialog is
                    // shown, while the dialog's own events wait for its cancle() callback.
                    EventBusHelper.postRefundApplySuccess();
                }

                // On failure nothing is shown or posted here.
                @Override
                public void onLoadedFail(String moneyId) {

                }
            });
        }
    }

    // 申请退货
    private void applyRequestRefundGoods() {
        if (orderModel != null) {
            // This local variable shadows the field and holds the ReturnType string: "2" when
            // editing a return and "0" otherwise. this.actionType still holds the mode.
            String actionType = this.actionType == 2 ? "2" : "0";
            ArrayList<Map<String, String>> arrayList = new ArrayList<>();
            for (int i = 0; i < orderModel.getItemList().length; i++) {
                Map<String, String> map = new ArrayMap<>();
                map.put("itemOrderId", orderModel.getItemList()[i].getItemOrderId());
                // A new return sends the selected quantity and an edited return sends the return
                // quantity, for each item in the order's item order.
                if (this.actionType == 0) {
                    map.put("itemNum", "" + orderModel.getItemList()[i].getSeletedNum());
                } else {
                    map.put("itemNum", "" + orderModel.getItemList()[i].getReturnNum());
                }
                arrayList.add(map);
            }
            Map<String, ArrayList<Map<String, String>>> jsonMap = new HashMap<>();
            jsonMap.put("ItemInfo", arrayList);
            String jsonString = JSON.toJSONString(jsonMap);

            StringBuffer pic = new StringBuffer();
            // Joins the uploaded URLs with commas and no trailing comma, so two URLs a and b give
            // "a,b". With no pictures, PicInfo is an empty string.
            for (int i = 0; i < urlList.size(); i++) {
                pic.append(urlList.get(i));
                if (i != urlList.size() - 1) {
                    pic.append(",");
                }
            }

            String picString = pic.toString();

            setReasonId(refundCauseTv.getText().toString());

            RequestParams requestParams = new RequestParams();
            Map<String, String> params = new HashMap<>();
            params.put("CustomerId", AppSession.currentCustomerId() + "");
            params.put("OrderId", orderModel.getTradeId());
            params.put("ReasonId", reasonId + "");
            params.put("PicInfo", picString);
            params.put("ReturnType", actionType);
            params.put("ReturnGoodsId", returnGoodsId + "");
            params.put("BusinessId", orderModel.getStoreId());
            params.put("RefundAccountType", mResultAccountModel.getAccountType() + "");
            params.put("AlipayAccount", mResultAccountModel.getAlipayAccount());
            params.put("AlipayRealName", mResultAccountModel.getAlipayRealName());
            params.put("BankRealName", mResultAccountModel.getBankRealName());
            params.put("BankName", mResultAccountModel.getBankName());
            params.put("BankCardNo", mResultAccountModel.getBankCardNo());
            requestParams.setParams(params);

            Map<String, String> bodyParams = new HashMap<>();
            bodyParams.put("JsonItemInfo", jsonString);
            bodyParams.put("ReasonRemark", refundRemarkTv.getText().toString().trim());
            requestParams.setBodyParams(bodyParams);

            mPresenter.submitApplyReturnProduct(requestParams, new BaseCallBack.LoadCallback<String>() {
                @Override
                public void onLoadedSuccess(String ddd) {
                    // An empty id from the server falls back to the order's goods id.
                    String refundId = ddd;
                    if (StringUtils2.isEmpty(refundId)) {
                        refundId = orderModel.getGoodsId();
                    }
                    // 申请成功提示
                    submitApplySuccessDialog(refundId);
                    EventBusHelper.postRefundGoodsApplySuccess();
                }

                @Override
                public void onLoadedFail(String ddd) {

                }
            });
        }
    }

    /**
     * 获取原因列表(退货原因 和 退款原因)
     */
    public void getRefundCauseList() {
        // The reason type follows the mode's group, so returns and refunds ask for separate lists.
        Map<String, String> params = new HashMap<>();
        params.put("CustomerId", AppSession.currentCustomerId() + "");
        params.put("ReasonType", getReasonType() + "");
        mPresenter.getReasonList(params, new BaseCallBack.LoadListCallback<RefundCauseModel>() {
            @Override
            public void onLoadedList(List<RefundCauseModel> list, int count) {
                // Entries are appended, not replaced; the list is requested only once, from
                // initData.
                for (final RefundCauseModel model : list) {
                    causeArray.put(model.getReasonId(), model.getReasonRemark());
                    causeTexts.add(model.getReasonRemark());
                }
            }
        });
    }

    private void uploadImage(Bitmap bitmap) {
        // The file name joins the customer's mobile number with the current time in milliseconds,
        // so uploads made in different milliseconds get different names.
        AppSession.loadCustomer(this);
        String fileName = AppSession.customer.getMobile() + "_" + new Date().getTime() + "_self_photo.jpg";

        SystemContract.SystemPresenter mSystemPresenter = new SystemPresenterImpl(this);
        RequestParams requestParams = new RequestParams();

        Map<String, String> params = new HashMap<>();
        params.put("ImageName", fileName);
        requestParams.setParams(params);
        Map<String, String> bodyParams = new HashMap<>();
        // The bitmap is sent in the request body as text from Base64Util.encodeBitmap, and the
        // image name goes in the parameters.
        bodyParams.put("ImageData", Base64Util.encodeBitmap(bitmap, 75));
        requestParams.setBodyParams(bodyParams);
        mSystemPresenter.updateImage(requestParams, new BaseCallBack.LoadCallback<String>() {

            @Override
            public void onLoadedSuccess(String s) {
                // URLs are appended in the order uploads finish. When the count equals the
                // container size, the application is sent.
                urlList.add(s);
                uploadImageCount++;

                if (uploadImageCount == bitmapContainer.getSize()) {
                    switchTypeAndApply();
                }
            }

            @Override
            public void onLoadedFail(String s) {
                // A failed upload only shows a toast. The count then stays below the bitmap count,
                // so this submit sends no application, and pressing submit again restarts all
                // uploads.
                ToastUtils.show(RefundOrderApplyActivity.this, "上传凭证失败，请重试");
            }
        });
    }

    /**
     * 响应RefundAccountUpdateEvent
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RefreshRefundAccountUpdateSuccess(RefundAccountUpdateEvent event) {
        // Runs on the main thread when a RefundAccountUpdateEvent arrives, reloading account data
        // and redrawing the amount and account sections.
        requestCustomerRefundAccount();
    }
    //--------------------------网络请求部分end----------------------------

    /**
     * ---------------------集合------------------------
     */
    class PicAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The grid shows the stored pictures plus one add slot, capped at three cells: 0
            // pictures give 1 cell, 2 give 3, and 3 give 3 with no add slot.
            int count = bitmapContainer != null ? bitmapContainer.getSize() : 0;
            if (count < 3) {//3张图片
                count += 1;
            }
            return count > 3 ? 3 : count;// 3张图片
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(RefundOrderApplyActivity.this).inflate(R.layout.item_refund_pic, null);
            }
            ImageView evidencePicIv = (ImageView) ViewHolderUtil.get(convertView, R.id.iv_evidence_pic);
            // The position is stored as a tag so the shared click listeners know which slot was
            // tapped.
            evidencePicIv.setTag(R.id.tag_position, position);
            evidencePicIv.setOnClickListener(addPicListener);

            ImageView delPicIv = (ImageView) ViewHolderUtil.get(convertView, R.id.iv_del_pic);
            delPicIv.setTag(R.id.tag_position, position);
            delPicIv.setOnClickListener(delPicListener);

            // Cells below the stored count show their bitmap and a delete icon. The extra cell
            // shows the upload image, with the delete icon invisible but still taking its space.
            if (position < bitmapContainer.getSize()) {
                Bitmap bitmap = bitmapContainer.getBitmap(position);
                if (bitmap != null) {
                    evidencePicIv.setImageBitmap(bitmap);
                }

                delPicIv.setVisibility(View.VISIBLE);
            } else {
                evidencePicIv.setImageResource(R.drawable.img_upload);

                delPicIv.setVisibility(View.INVISIBLE);
            }

            return convertView;
        }
    }

    private View.OnClickListener addPicListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Integer position = (Integer) view.getTag(R.id.tag_position);
            // Only the add slot, whose position is at or past the stored count, opens the picture
            // dialog; tapping an existing picture does nothing.
            picIndex = position;
            if (picIndex >= bitmapContainer.getSize()) {
                showPictureTakerDialog();
            }
        }
    };

    private View.OnClickListener delPicListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Integer position = (Integer) view.getTag(R.id.tag_position);
            // Deletion goes through the confirmation dialog in showDelPicDialog.
            showDelPicDialog(position);
        }
    };

    public void showPictureTakerDialog() {
        // The dialog is created on first use and reused afterwards, always bound to the same
        // pictureTaker.
        if (pictureTakeDialog == null) {
            pictureTakeDialog = new PictureTakeDialog(this, pictureTaker);
        }
        pictureTakeDialog.show();
    }
}
