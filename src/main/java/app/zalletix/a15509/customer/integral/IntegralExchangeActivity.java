/*
 * Shows the customer's points and a paged list of items that can be bought with points, and runs
 * the exchange flow for one item. onDataPrepare loads a page, fills the header totals and hands
 * the items to the inherited adapter, which draws each row through onGetView. A row's exchange
 * button stores its position in currentCheckItemPosition and calls showDialog, which checks stock
 * and points and opens one shared dialog. The dialog holds several panes that are switched by
 * visibility, and onDismiss puts them back to the confirm pane. Confirming calls
 * submitPointExchane, which shows the voucher code in a success pane and reloads the list.
 */
package app.zalletix.a15509.customer.integral;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.customer.model.IntegralExchangeModel;
import app.zalletix.a15509.customer.model.IntegralExchangePageModel;
import app.zalletix.a15509.webview.H5DetailActivity;

import com.android.wsldy.api.EasySupportApi;
import com.android.wsldy.common.AppSession;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.remote.JsonParser;
import com.u1city.module.http.ApiCallback;
import com.u1city.module.http.ApiResponse;
import com.u1city.module.base.BaseAbsActivity;
import com.u1city.module.pulltorefresh.PullToRefreshListView;
import com.base.BaseDialog;
import com.umeng.analytics.MobclickAgent;
import com.utils.ImageOptionsFactory;
import com.utils.Logger;
import com.utils.NumberUtils;
import com.utils.ToastUtils;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 积分兑换
 */
public class IntegralExchangeActivity extends BaseAbsActivity<PullToRefreshListView> implements DialogInterface.OnDismissListener, View.OnClickListener {
    /**
     * Request code for the item detail screen; onActivityResult reloads the list on any result
     * coming back with it.
     */
    public final static int REFSHI_DATA = 1;

    /**
     * Latest parsed page; replaced on every successful load.
     */
    private IntegralExchangePageModel integralExchangePageModel;

    /**
     * Adapter index of the row whose exchange button was tapped last; stays -1 until a button is
     * tapped, and both showDialog and the confirm click read it.
     */
    private int currentCheckItemPosition = -1;
    /**
     * Exchange type of the chosen item, set before submitting so that submitPointExchane's success
     * handler can pick the pane matching that item.
     */
    private int currentExchaneType = 0;
    private TextView integralIncomeNum;
    private TextView integralExpandNum;
    /**
     * Besides displaying the total, its text is parsed in showDialog as the available points, so
     * it must hold a plain number before a dialog can open.
     */
    private TextView integralTotalNum;
    private ImageButton backView;
    private LinearLayout integralDetail;
    private TextView integralRecord;

    private BaseDialog dialog;

    /**
     * Confirm pane; shown by default and restored on every dismiss.
     */
    private RelativeLayout dialogCheckMainView;
    private ImageView dialogClose;
    private Button integralOkButton;
    private Button integralCancelButton;
    private LinearLayout exchangeSuccessView;
    private TextView exchangeCodeView;
    private Button exchangeCodeOkButton;
    private LinearLayout exchangeErrorView;
    private TextView toGetPointView;

    private LinearLayout exchangeCashView;
    private Button exchangeCashButton;

    private TextView integralInfoView;
    private TextView lookCashView;

    private TextView cashCode;
    private TextView goodsCode;
    private TextView title;

    /**
     * Placeholder image used while a row's picture loads or if it fails.
     */
    private DisplayImageOptions imageOptions = ImageOptionsFactory.create(R.drawable.ic_default_square);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_simple_list, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        title = (TextView) findViewById(R.id.tv_title);
        title.setTextSize(20);
        title.setText("积分兑换");
        backView = (ImageButton) findViewById(R.id.ibt_back);
        backView.setOnClickListener(this);
        View view = LayoutInflater.from(this).inflate(R.layout.header_integral_exchange, null);
        integralIncomeNum = (TextView) view.findViewById(R.id.integral_income_num);
        integralExpandNum = (TextView) view.findViewById(R.id.integral_out_num);
        integralTotalNum = (TextView) view.findViewById(R.id.integral_total_num);
        integralRecord = (TextView) view.findViewById(R.id.integral_records);
        integralRecord.setOnClickListener(this);
        integralDetail = (LinearLayout) view.findViewById(R.id.ll_integral_detail);
        integralDetail.setOnClickListener(this);
        view.findViewById(R.id.integral_how_to_get_tv).setOnClickListener(this);
        view.findViewById(R.id.integral_records_ll).setOnClickListener(this);
        view.findViewById(R.id.integral_detail_ll).setOnClickListener(this);
        // The header is added to the list, so clicked row positions are shifted ahead of adapter
        // indexes.
        pullToRefreshAdapterViewBase.getRefreshableView().addHeaderView(view);
        pullToRefreshAdapterViewBase.getRefreshableView().setFooterDividersEnabled(false);

        pullToRefreshAdapterViewBase.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 跳转产品详情
                if (!((position - 2) < 0 || (position - 2) >= adapter.getModels().size())) {

                    IntegralExchangeModel integralExchangeModel = (IntegralExchangeModel) adapter.getModels().get(
                            position - 2);
                    Intent intent = new Intent();
                    intent.setClass(IntegralExchangeActivity.this, IntegralExchangeProDetailActivity.class);
                    intent.putExtra("integralExchange", integralExchangeModel);
                    // Opening the detail screen with a request code lets onActivityResult refresh
                    // points and stock after the user returns.
                    IntegralExchangeActivity.this.startActivityForResult(intent, REFSHI_DATA, false);
                }

            }
        });

        this.initAdapter();

        // The click handler is empty because every dialog view gets this activity as its listener
        // below.
        this.dialog = new BaseDialog(this, R.layout.dialog_integral_exchange) {

            @Override
            public void onClick(View v) {

            }

        };

        // The views are looked up in this inflated tree and it is set as the dialog content, so
        // the fields refer to the views the dialog actually shows.
        View ll_main = LayoutInflater.from(this).inflate(R.layout.dialog_integral_exchange, null);
        this.dialog.setContentView(ll_main);
        this.dialog.setCancelable(true);
        // Back still closes the dialog but a tap outside does not; either way onDismiss resets the
        // panes.
        this.dialog.setCanceledOnTouchOutside(false);
        this.dialog.setOnDismissListener(this);

        dialogCheckMainView = (RelativeLayout) ll_main.findViewById(R.id.integral_exchange_check_layout);
        dialogClose = (ImageView) ll_main.findViewById(R.id.integral_dialog_close);
        dialogClose.setOnClickListener(this);
        integralOkButton = (Button) ll_main.findViewById(R.id.integral_exchange_ok);
        integralOkButton.setOnClickListener(this);
        integralCancelButton = (Button) ll_main.findViewById(R.id.integral_exchange_cancel);
        integralCancelButton.setOnClickListener(this);

        exchangeSuccessView = (LinearLayout) ll_main.findViewById(R.id.integral_exchange_success_layout);
        exchangeCodeView = (TextView) ll_main.findViewById(R.id.integral_exchange_code);
        exchangeCodeOkButton = (Button) ll_main.findViewById(R.id.integral_exchange_code_btn);
        exchangeCodeOkButton.setOnClickListener(this);
        ((TextView) ll_main.findViewById(R.id.tv_goods_info)).setText(Html.fromHtml("您获得的商品兑换券已放入<font color='#ffa72d'>[我的券]</font>中，到门店出示此券可兑换该商品。"));

        exchangeErrorView = (LinearLayout) ll_main.findViewById(R.id.integral_exchange_error);
        toGetPointView = (TextView) ll_main.findViewById(R.id.integral_exchange_toget);
        toGetPointView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        toGetPointView.setOnClickListener(this);

        exchangeCashView = (LinearLayout) ll_main.findViewById(R.id.integral_exchange_cash_success_layout);
        exchangeCashButton = (Button) ll_main.findViewById(R.id.integral_exchange_cash_btn);
        exchangeCashButton.setOnClickListener(this);
        ((TextView) ll_main.findViewById(R.id.tv_cash_info)).setText(Html.fromHtml("该券已放入<font color='#ffa72d'>[我的券]</font>中，凭此券可到指定的门店中消费。"));
        ((Button) ll_main.findViewById(R.id.btn_no_enough_score)).setOnClickListener(this);

        cashCode = (TextView) ll_main.findViewById(R.id.tv_cash_code);
        goodsCode = (TextView) ll_main.findViewById(R.id.tv_goods_code);
        // Continues initView by wiring the dialog panes; each button is routed to this activity's
        // onClick.
        this.setFooterViewBgColor(R.color.white);
    }


    /**
     * Submits the exchange for one record. On success the returned code goes into both code views,
     * because only one of the two panes is made visible.
     */
    private void submitPointExchane(String recordId) {
        startLoading();
        ApiCallback ac = new ApiCallback(this) {
            @Override
            public void onSuccess(ApiResponse response) {
                try {
                    // A JSONException from a missing key stops here, so no dialog is shown;
                    // loading is still stopped in onFinish.
                    JSONObject jsOb = response.getJsonObject("Result");
                    String code = jsOb.getString("exchageCode");
                    cashCode.setText(Html.fromHtml("券号：<font color='#ffa72d'>" + code + "</font>"));
                    goodsCode.setText(Html.fromHtml("券号：<font color='#ffa72d'>" + code + "</font>"));
                    // Type 2 is a goods voucher; the others are coupons.
                    if (currentExchaneType == 2) {
                        exchangeSuccessView.setVisibility(View.VISIBLE);
                    } else {
                        exchangeCashView.setVisibility(View.VISIBLE);
                    }
                    // The confirm pane is hidden so that only the result pane shows when the
                    // dialog reopens.
                    dialogCheckMainView.setVisibility(View.GONE);
                    dialog.show();
                    // Reloads the points and the remaining counts.
                    getData(true);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(int errorCode) {

            }

            @Override
            public void onFinish(int code) {
                // Runs after both success and failure, so the loading indicator is always cleared.
                stopLoading();
            }
        };

        // The customer id is joined with an empty string because the API takes it as a String.
        EasySupportApi.getInstance().submitPointExchange(AppSession.getCustomerId() + "", recordId, ac);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.integral_dialog_close:

                this.dialog.dismiss();
                break;
            case R.id.integral_exchange_cancel:

                this.dialog.dismiss();
                break;
            case R.id.integral_exchange_ok:
                // Dismissing first runs onDismiss, which resets the panes before the result dialog
                // is prepared.
                this.dialog.dismiss();
                // Relies on showDialog having set currentCheckItemPosition; it is never reset, so
                // it still points to the last tapped row.
                IntegralExchangeModel item = (IntegralExchangeModel) adapter.getModels().get(
                        currentCheckItemPosition);

                // The type is read again for the submitted item so the success handler shows the
                // matching pane.
                currentExchaneType = NumberUtils.toInt(item.getExchageType());
                submitPointExchane(item.getRecordId());

                break;
            case R.id.integral_exchange_code_btn:
                this.dialog.dismiss();
                break;
            case R.id.btn_no_enough_score:
                this.dialog.dismiss();
                break;
            // Sends a user who lacks points to the same page used to explain how points are
            // earned.
            case R.id.integral_exchange_toget:
                this.dialog.dismiss();
                Intent intent2 = new Intent(this, H5DetailActivity.class);
                intent2.putExtra("type", "5");
                startActivity(intent2, false);
                break;
            case R.id.integral_exchange_cash_btn:
                this.dialog.dismiss();
                break;
            case R.id.integral_how_to_get_tv:
                this.dialog.dismiss();
                // Logs an analytics event before opening the page that explains points.
                MobclickAgent.onEvent(this, "memberIntegralExplainEvent");
                Intent intent = new Intent(this, H5DetailActivity.class);
                intent.putExtra("type", "5");
                startActivity(intent, false);
                break;
            case R.id.integral_detail_ll:
                startActivity(new Intent(this, IntegralDetailActivity.class), false);
                break;
            case R.id.integral_records_ll:
                startActivity(new Intent(this, IntegralRecordActivity.class), false);
                break;
            case R.id.ibt_back:
                this.finishAnimation();
                break;
            case R.id.tv_rightBtn:
                Intent intent3 = new Intent(this, H5DetailActivity.class);
                intent3.putExtra("type", "5");
                startActivity(intent3, false);
                break;

            default:
                break;
        }

    }

    /**
     * Opens the dialog for the tapped row, or shows a toast when the item is sold out. Any parse
     * failure is caught and no dialog appears.
     */
    private void showDialog() {
        try {
            IntegralExchangeModel item = (IntegralExchangeModel) adapter.getModels().get(currentCheckItemPosition);
            Logger.log("api1", "======" + item.toString());
            // The available points come from the header text, so they are only as current as the
            // last load.
            int sum = Integer.valueOf(this.integralTotalNum.getText().toString().trim());
            // A surplus of -1 means unlimited. Otherwise 0 or less is sold out: "0" shows the
            // toast, while "-1" and "3" go on to the points check.
            if (Integer.valueOf(item.getSurplusNum()) <= 0 && Integer.valueOf(item.getSurplusNum()) != -1) {
                ToastUtils.show(this, "当前商品已兑换完，暂不可兑换！");
            } else {
                // Cost equal to the balance is allowed. With 500 points and a cost of 800, the
                // error pane replaces the confirm pane.
                if (sum >= Integer.valueOf(item.getExchagePointNum())) {
                    this.dialogCheckMainView.setVisibility(View.VISIBLE);
                    currentExchaneType = Integer.valueOf(item.getExchageType());
                } else {
                    this.dialogCheckMainView.setVisibility(View.GONE);
                    this.exchangeErrorView.setVisibility(View.VISIBLE);
                }

                this.dialog.show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onDismiss(DialogInterface dialog) {

        this.dialogCheckMainView.setVisibility(View.VISIBLE);
        this.exchangeSuccessView.setVisibility(View.GONE);
        this.exchangeErrorView.setVisibility(View.GONE);
        exchangeCashView.setVisibility(View.GONE);

    }

    @Override
    public View onGetView(final int position, View convertView, ViewGroup parent) {

        ItemHolder holder = null;

        if (convertView == null) {
            holder = new ItemHolder();
            convertView = LayoutInflater.from(this).inflate(R.layout.item_integral_exchange_list, null);
            holder.goodsImage = (ImageView) convertView.findViewById(R.id.integral_goods_img);
            holder.exchangeNumView = (TextView) convertView.findViewById(R.id.integral_goods_exchange_num);
            holder.surplusView = (TextView) convertView.findViewById(R.id.integral_goods_surplus);
            holder.titleView = (TextView) convertView.findViewById(R.id.integral_goods_title);
            holder.exchangeButton = (Button) convertView.findViewById(R.id.integral_exchange_btn);

            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }
        try {

            IntegralExchangeModel integralExchangeModel = (IntegralExchangeModel) adapter.getModels().get(position);

            // Rows are recycled, so the button background is set again on every bind.
            holder.exchangeButton.setBackgroundResource(R.drawable.integral_exchange_btn);

            ImageLoader.getInstance().displayImage(integralExchangeModel.getPicUrl(), holder.goodsImage, imageOptions);
            holder.exchangeNumView.setText(integralExchangeModel.getExchagePointNum() + "积分");

            // Zero or a negative value other than "-1" means sold out, shown as none left.
            if ("-1".equals(integralExchangeModel.getSurplusNum())) {
                holder.surplusView.setText("剩余: 无限制");
            } else {
                // A non-numeric surplus throws here and is caught below, which skips setting the
                // title for this bind.
                if (Integer.valueOf(integralExchangeModel.getSurplusNum()) > 0) {
                    holder.surplusView.setText("剩余: " + integralExchangeModel.getSurplusNum());
                } else {
                    holder.surplusView.setText("剩余: 0");
                }
            }
            holder.titleView.setText(integralExchangeModel.getTitle());

        } catch (Exception e) {
            e.printStackTrace();
        }

        // The listener is attached on every bind so a recycled row reports its current position
        // rather than the one it was first built for.
        holder.exchangeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                currentCheckItemPosition = position;
                showDialog();

            }
        });

        return convertView;
    }

    /**
     * 适配器的holder
     */
    private class ItemHolder {
        public ImageView goodsImage;
        public Button exchangeButton;
        public TextView exchangeNumView;
        public TextView surplusView;
        public TextView titleView;
    }

    @Override
    protected void onDataPrepare(final boolean isRefresh) {
        ApiCallback ac = new ApiCallback(this) {
            @Override
            public void onSuccess(ApiResponse response) {
                JsonParser<IntegralExchangePageModel> jp = new JsonParser<IntegralExchangePageModel>();
                integralExchangePageModel = jp.parse(response.getData(), IntegralExchangePageModel.class);
                integralIncomeNum.setText(integralExchangePageModel.getTotalPoint() + "");
                integralExpandNum.setText(integralExchangePageModel.getExpandPoint() + "");
                integralTotalNum.setText(integralExchangePageModel.getAvailablePoint() + "");
                // A null list leaves the adapter unchanged, but the header totals and footer are
                // still updated.
                if (integralExchangePageModel.getAvailableExchageList() != null) {
                    executeOnLoadDataSuccess(Arrays.asList(integralExchangePageModel.getAvailableExchageList()), response.getTotal(), isRefresh);
                }
                // A total of 0 or less shows the empty-state footer; otherwise the footer that
                // marks the end of the data is shown.
                if (response.getTotal() <= 0) {
                    setFooter(R.layout.empty_view_integral_exchange);
                } else {
                    setFooter(R.layout.footer_adapterview_none_data);
                }
            }

            @Override
            public void onError(int errorCode) {
                ((PullToRefreshListView) pullToRefreshAdapterViewBase).onRefreshComplete();
                ToastUtils.showError(IntegralExchangeActivity.this);
            }
        };
        EasySupportApi.getInstance().getNewPointExchangeList(AppSession.getCustomerId() + "", indexPage, 20, ac);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the API singleton's requests tied to this activity, so their callbacks do not
        // touch views after it is destroyed.
        EasySupportApi.getInstance().cancel(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Requests use the session customer id, so the customer is loaded again if the session
        // lost it.
        if (AppSession.customer == null) {
            AppSession.loadCustomer(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REFSHI_DATA:
                // Reloads whatever the result code is, because the detail screen may have changed
                // points or stock.
                getData(true);
                break;
        }
    }
}
