/*
 * Lets the user enter or edit the return shipment for an order, then submit it. The entry has a
 * carrier picked from a server-loaded list (or typed in after choosing "其它"), a tracking number
 * and a remark. The carrier list is requested in initView; it fills both the picker's names and
 * the models used to map a name to an express id. Submitting checks the fields and sends the order
 * and customer ids with the entry. On success it closes the screen and posts an update event.
 */
package app.zalletix.a15509.order.logistics;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.common.EventBusHelper;
import app.zalletix.a15509.base.BaseActivity;
import app.zalletix.a15509.order.OrderContract;
import app.zalletix.a15509.order.OrderPresenter;
import app.zalletix.a15509.order.model.ExpressInfoModel;
import app.zalletix.a15509.order.model.ExpressListModel;
import app.zalletix.a15509.order.model.OrderModel;

import com.android.wsldy.common.AppSession;
import com.base.mvp.BaseCallBack;
import com.remote.RequestParams;
import com.u1city.module.util.JsonUtils;
import com.u1city.module.widget.ClearEditText;
import com.u1city.module.widget.OnSinglePickedListener;
import com.u1city.module.widget.SinglePickerDialog;
import com.utils.StringUtils2;
import com.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 退货邮寄信息界面
 */

public class ModifyExpressInfoActivity extends BaseActivity implements View.OnClickListener, OnSinglePickedListener{

    /**
     * These views are looked up with findViewById in initMainView, not through ButterKnife, and
     * the methods below assume initMainView has run.
     */
    private TextView expressNameTv;
    private ClearEditText expressNumCet;
    private ClearEditText expressRemarkCet;
    private ClearEditText otherExpressCet;
    private TextView otherExpressDesTv;
    private View otherExpressBorderView;
    /**
     * Created on first use in showExpressPicker, so it stays null until the carrier field is first
     * tapped.
     */
    private SinglePickerDialog expressNamePickerDialog;
    /**
     * The same list object is handed to the picker, and the load callback clears and refills it.
     */
    private List<String> expressNames = new ArrayList<>();                   // 快递名称列表
    /**
     * Starts empty and is replaced by the loaded list; getExpressIdByName searches it.
     */
    private List<ExpressListModel> expressListModels = new ArrayList<>();    // 快递列表

    /*引入Presenter*/
    private OrderContract.Presenter mOrderPresenter;
    private OrderModel orderModel;
    /**
     * Optional "expressInfoModel" extra; when it is present, it prefills the form for editing.
     */
    private ExpressInfoModel expressInfoModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_modify_express, R.layout.title_toolbar);
        initView();
    }

    public void initView(){
        setTitle("编辑退货物流");
        mOrderPresenter = new OrderPresenter(this);
        orderModel = (OrderModel) getIntent().getSerializableExtra("model_order");
        expressInfoModel = (ExpressInfoModel)getIntent().getSerializableExtra("expressInfoModel");

        initMainView();
        getExpressNameList();
    }


    /**
     * 初始化主说明内容
     */
    private void initMainView(){
        expressNameTv = (TextView) findViewById(R.id.activity_modify_express_name_tv);
        expressNumCet = (ClearEditText) findViewById(R.id.activity_modify_express_num_cet);
        expressRemarkCet = (ClearEditText) findViewById(R.id.activity_modify_express_remark_cet);
        otherExpressDesTv = (TextView) findViewById(R.id.activity_modify_express_other_num_description_tv);
        otherExpressCet = (ClearEditText) findViewById(R.id.activity_modify_express_other_num_cet);
        otherExpressBorderView = findViewById(R.id.express_other_num_border_view);

        expressNameTv.setOnClickListener(this);
        findViewById(R.id.activity_modify_express_btn).setOnClickListener(this);

        // A prefilled carrier name is plain text. On submit it still goes through
        // getExpressIdByName and becomes id 0 if it is not in the loaded list.
        if (expressInfoModel != null){
            StringUtils2.setText(expressNameTv,expressInfoModel.getExpressName());
            StringUtils2.setText(expressNumCet,expressInfoModel.getExpressNo());
            StringUtils2.setText(expressRemarkCet,expressInfoModel.getRemark());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.activity_modify_express_name_tv:
                showExpressPicker();
                break;
            case R.id.activity_modify_express_btn:
                submitExpressInfo();
                break;
            default:
                break;
        }
    }

    /**
     * 通过快递名称得到快递ID
     */
    private int getExpressIdByName(String expressName) {
        // Returns 0 for an empty name, before the list has loaded, or when no entry's getExpName()
        // equals the name. For example, entries ("A", 7) and ("B", 9) map "B" to 9 and "C" to 0.
        if (StringUtils2.isEmpty(expressName) || JsonUtils.isEmpty(expressListModels)) {
            return 0;
        } else {
            for (int i = 0; i < expressListModels.size(); i++) {
                ExpressListModel expressListModel = expressListModels.get(i);
                if (expressName.equals(expressListModel.getExpName())) {
                    return expressListModel.getExpressId();
                }
            }
            return 0;
        }
    }

    /**
     * 提交退货物流
     */
    private void submitExpressInfo(){
        // Without an order, nothing is validated or sent.
        if (orderModel != null) {
            String expressNameString = expressNameTv.getText().toString().trim();
            String expressNumString = expressNumCet.getText().toString().trim();

            int mExpressId = 0;
            // The visibility of the typed-carrier field decides where the name comes from. When it
            // is shown, its text replaces the picked "其它" and the express id stays 0; otherwise
            // the id is looked up from the picked name.
            if(otherExpressCet.getVisibility() == View.VISIBLE){
                expressNameString = otherExpressCet.getText().toString().trim();
            }else {
                mExpressId = getExpressIdByName(expressNameString);
            }

            // The name is checked before the number, so only the first missing field is reported.
            if (StringUtils2.isEmpty(expressNameString)) {
                ToastUtils.show(this, "请选择快递！");
                return;
            }

            if (StringUtils2.isEmpty(expressNumString)) {
                ToastUtils.show(getApplicationContext(), "请填写快递单号！");
                return;
            }

            String expressRemarkString = expressRemarkCet.getText().toString().trim();
            String returnGoodsId = orderModel.getGoodsId();

            // The carrier, order and goods ids go into the JSON parameters, while the remark
            // travels separately in the other parameters. An empty remark is still sent, as an
            // empty string.
            RequestParams params = new RequestParams();
            Map<String, String> paramsJson = new HashMap<>();
            paramsJson.put("CustomerId", AppSession.currentCustomerId() + "");
            paramsJson.put("OrderId", orderModel.getTradeId());
            paramsJson.put("ExpressName", expressNameString);
            paramsJson.put("ExpressNo", expressNumString);
            paramsJson.put("ReturnGoodsId",returnGoodsId);
            paramsJson.put("ExpressId",mExpressId + "");
            params.setJsonParams(paramsJson);

            Map<String, String> paramsOthers = new HashMap<>();
            paramsOthers.put("ExpressRemark", expressRemarkString);
            params.setOtherParams(paramsOthers);

            mOrderPresenter.submitReturnGoodExpressInfo(params, new BaseCallBack.SubmitCallback() {
                @Override
                public void onSuccess() {
                    // Listeners of the return-express update event are notified only after a
                    // successful submit.
                    finishAnimation();
                    EventBusHelper.notifyReturnExpressUpdated();
                }

                @Override
                public void onFail() {

                }
            });
        }
    }

    /**
     * 获取快递名称列表
     */
    private void getExpressNameList() {
        Map<String, String> params = new HashMap<>();
        params.put("CustomerId", AppSession.currentCustomerId() + "");

        mOrderPresenter.getExpressNameList(params, new BaseCallBack.LoadListCallback<ExpressListModel>() {
            @Override
            public void onLoadedList(List<ExpressListModel> list, int totalCount) {
                // Replaces the models so later id lookups use the server list; the names are
                // rebuilt from getExpressName() in the same order.
                expressListModels = list;
                expressNames.clear();
                for (int i = 0; i < expressListModels.size(); i++) {
                    expressNames.add(expressListModels.get(i).getExpressName());
                }
                // Before the picker exists, showExpressPicker appends "其它" when it builds the
                // picker; here an already-built picker is given the rebuilt list.
                if (expressNamePickerDialog != null) {
                    expressNames.add("其它");
                    expressNamePickerDialog.setDatas(expressNames);
                }
            }
        });
    }

    /**
     * 快递选择器
     */
    private void showExpressPicker(){
        // The picker is built once. "其它" is appended to the shared names list at that moment, and
        // again whenever the list is rebuilt after that.
        if (expressNamePickerDialog == null) {
            // Built with this activity as its listener, so choices arrive in onPicked.
            expressNamePickerDialog = new SinglePickerDialog(this);
            expressNames.add("其它");
            expressNamePickerDialog.setDatas(expressNames);
            expressNamePickerDialog.setOnSinglePickedListener(this);
        }

        expressNamePickerDialog.show();
    }

    @Override
    public void onPicked(String item) {
        // The picked text, including "其它" itself, is shown in the carrier field.
        StringUtils2.setText(expressNameTv,item);

        // Choosing "其它" reveals the typed-carrier row, whose visibility submitExpressInfo checks
        // later.
        if("其它".equals(item)){
            otherExpressBorderView.setVisibility(View.VISIBLE);
            otherExpressCet.setVisibility(View.VISIBLE);
            otherExpressDesTv.setVisibility(View.VISIBLE);
        }else {
            // Any other choice clears and hides that row, so a name typed there earlier is not
            // submitted.
            otherExpressCet.setText("");
            otherExpressBorderView.setVisibility(View.GONE);
            otherExpressCet.setVisibility(View.GONE);
            otherExpressDesTv.setVisibility(View.GONE);
        }
    }

}
