/*
 * Shows the customer's delivery addresses in a recycler list and lets them be edited, made
 * default, or bulk-deleted. getData asks the presenter for the list, keeps it in addressModels,
 * switches between the empty layout and the manage button, and hands the rows to the base class.
 * Each row's binding reads shared fields (isManager, positionNowDefault), and its listeners write
 * back to the models and counters. A manage mode, switched by the title's right button and keyed
 * on that button's text, shows selection icons, and selectedNum drives the select-all and delete
 * button states. Deletion goes through a confirmation dialog and then reloads; an EventBus refresh
 * event also reloads.
 */
package app.zalletix.a15509.customer.customerinfo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.common.event.DeliveryAddressRefreshEvent;
import app.zalletix.a15509.customer.CustomerContract;
import app.zalletix.a15509.customer.data.CustomerData;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.wsldy.common.AppSession;
import com.android.wsldy.model.AddressModel;
import com.android.wsldy.widget.DeleteTipDialog;
import com.base.BaseRecyclerActivity;
import com.base.mvp.BaseCallBack;
import com.remote.RequestParams;
import com.u1city.module.util.ScreenUtil;
import com.utils.StringUtils2;
import com.utils.ToastUtils;
import com.widget.irecyclerview.BaseViewHolder;
import com.widget.irecyclerview.IRecyclerView;
import com.widget.irecyclerview.RecycleBaseAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * function:地址列表
 */

public class AddressManageActivity extends BaseRecyclerActivity<IRecyclerView> implements View.OnClickListener {

    /**
     * Bundle key under which the edit icon passes the tapped AddressModel to
     * AddressDetailActivity.
     */
    public static final String SER_KEY = "key_addressInfo";
    @BindView(R.id.btn_new_address) Button btnNewAddress;//新建收货地址
    /****************************************底部操作选择********************************************/
    @BindView(R.id.btn_selected_delete) Button btnDelete;//删除地址
    @BindView(R.id.tv_select_all) TextView tvSelectAll;//全选
    /************************************** 是否编辑*****************************************/
    private boolean isUpdate = false;

    @BindView(R.id.mIRecyclerView) IRecyclerView mIRecyclerView;
    @BindView(R.id.data_none_layout) RelativeLayout emptyView;//无地址时的实现
    @BindView(R.id.empty_view_tv_add_address) TextView emptyViewTvAddAddress;
    @BindView(R.id.empty_view_all_empty_iv) ImageView emptyViewAllEmptyIv;
    @BindView(R.id.empty_view_btn_add_address) Button emptyViewBtnAddAddress;
    @BindView(R.id.mTvEmptyTip) TextView mTvEmptyTip;
    @BindView(R.id.rl_manager) RelativeLayout rlManager;
    /**
     * Title bar text button; its text (MANAGER or CANCLE) is also what onClick and onBackPressed
     * read to tell which mode the screen is in.
     */
    private TextView rightBtn;
    /**
     * Last list received from the presenter; selection, default and delete-id logic all index into
     * it, and it stays null until the first load returns.
     */
    private List<AddressModel> addressModels;
    /**************************
     * 收货地址的ID
     ***************************/
    private String deliveryIds;
    private static final String MANAGER = "管理";//管理
    private static final String CANCLE = "取消";//取消
    /**
     * Values compared with AddressModel.getIsDefault(); DEFAULT is also sent as the IsDefault
     * request parameter.
     */
    public static final int DEFAULT = 1;//默认收货地址
    public static final int NODEFAULT = 0;//非默认收货地址


    private DeleteTipDialog deleteTipDialog;
    /**
     * Read on every row bind to choose which controls are visible, so a change only shows after
     * notifyDataSetChanged.
     */
    private int isManager;//0不是管理状态,1管理状态
    /**
     * Index of the current default row, recorded while rows are bound; the set-default success
     * handler clears the default flag at this index before moving it.
     */
    private int positionNowDefault = 0;
    /**
     * Kept in step with the isSelected flags by the row icons and setAllSelected, and compared
     * with the list size to toggle the select-all control.
     */
    private int selectedNum = 0;//选中的数量，用于全选状态的判断
    /**
     * Cross-border flag from the last load, forwarded to AddressDetailActivity when adding an
     * address.
     */
    private int isCrossBorder;

    private CustomerContract.CustomerInfoPresenter mPresenter = new MyInfoPresenter(null, this);

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_address_manager, R.layout.title_toolbar);
        // Views must be bound before initView attaches listeners to them; the EventBus
        // registration lets refreshDeliveryAddress reload the list.
        ButterKnife.bind(this);
        registerEventBus();
        initView();
        // initView runs first because initTitle sets rightBtn, which the load callback shows or
        // hides.
        getData();
    }

    @Override public void initView() {
        initTitle();
        /**************************
         * 添加地址
         ***************************/
        emptyViewBtnAddAddress.setOnClickListener(this);
        btnNewAddress.setOnClickListener(this);
        btnDelete.setOnClickListener(this);
        tvSelectAll.setOnClickListener(this);
        super.initView();
    }

    @Override protected void setRecyclerView() {
        // Hands the bound IRecyclerView to the base class's mRecyclerView field.
        mRecyclerView = mIRecyclerView;
    }

    @Override protected void initAdapter() {
        mAdapter = new RecycleBaseAdapter<AddressModel>(this, R.layout.item_address) {
            @Override
            public void convertViewHolder(BaseViewHolder helper, final AddressModel address) {
                // Read from the adapter at bind time and captured by the listeners below, so the
                // set-default handler knows this row's index.
                final int position = mAdapter.getPosition();
                final TextView tvName = helper.getView(R.id.tv_receiver_name);
                final TextView tvTel = helper.getView(R.id.tv_receiver_tel);
                final TextView tvAdress = helper.getView(R.id.tv_receiver_address);
                final RelativeLayout rl_address_edit = helper.getView(R.id.rl_address_edit);
                final ImageView iv_address_edit = helper.getView(R.id.iv_address_edit);
                final TextView tv_real_name = helper.getView(R.id.tv_real_name);
                final TextView tv_id_card = helper.getView(R.id.tv_id_card);
                final View v_divide_line = helper.getView(R.id.v_divide_line);
                final TextView tvSetDefault = helper.getView(R.id.tv_set_default);
                final ImageView ivSelect = helper.getView(R.id.iv_selector);

                StringUtils2.setText(tvName, address.getReceiverName());//姓名
                // Province, city, region and detail are joined with single spaces.
                StringUtils2.setText(tvAdress, address.getProvinceName() + " " + address.getCityName() + " " + address.getRegionName() + " " + address.getDetailAdress());//具体地址
                StringUtils2.setText(tvTel, address.getReceiverMobile());//电话
                //默认地址
                if (address.getIsDefault() == DEFAULT) {
                    // Each rebind of the default row points positionNowDefault at it again.
                    positionNowDefault = position;
                    tvSetDefault.setSelected(true);
                } else {
                    tvSetDefault.setSelected(false);
                }
                //跨境姓名+身份证号
                if (address.getIsCrossBorderBusiness() == 1 && (!StringUtils2.isEmpty(address.getRealName()) || !StringUtils2.isEmpty(address.getCardNo()))) {
                    // The real-name and ID block shows only for cross-border addresses that have
                    // at least one of the two values; getData sets the cross-border flag on every
                    // row when the whole list is cross-border.
                    helper.getView(R.id.rl_crossborder).setVisibility(View.VISIBLE);
                    StringUtils2.setText(tv_real_name, address.getRealName());
                    StringUtils2.setText(tv_id_card, address.getCardNo());
                } else {
                    helper.getView(R.id.rl_crossborder).setVisibility(View.GONE);
                }
                //选中
                if (address.getIsSelected() == 1) {
                    ivSelect.setSelected(true);
                } else {
                    ivSelect.setSelected(false);
                }
                //管理状态处理
                if (isManager == 1) {
                    // Manage mode swaps the default toggle, edit area and divider for the
                    // selection icon.
                    tvSetDefault.setVisibility(View.GONE);
                    rl_address_edit.setVisibility(View.GONE);
                    v_divide_line.setVisibility(View.GONE);
                    ivSelect.setVisibility(View.VISIBLE);
                } else {
                    tvSetDefault.setVisibility(View.VISIBLE);
                    rl_address_edit.setVisibility(View.VISIBLE);
                    v_divide_line.setVisibility(View.VISIBLE);
                    ivSelect.setVisibility(View.GONE);
                }
                /**************************
                 * 编辑(非管理状态下才可以进行编辑该地址)
                 ***************************/
                iv_address_edit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(AddressManageActivity.this, AddressDetailActivity.class);
                        Bundle bundle = new Bundle();
                        // The whole AddressModel goes across as a Serializable extra.
                        bundle.putSerializable(SER_KEY, address);
                        intent.putExtras(bundle);
                        startActivity(intent, false);
                    }
                });
                /**************************
                 * 选中操作(管理状态下才有的功能，全是单个选择，但是需要记住被选中的个数，整表为全选)
                 ***************************/
                ivSelect.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //当前选中状态时
                        if (ivSelect.isSelected()) {
                            // The icon's selected state mirrors the model's isSelected flag set
                            // during binding, so it decides which way this tap toggles.
                            address.setIsSelected(0);    //变非选中
                            selectedNum--; //计数减一
                            notifyDataSetChanged();
                            //选中的不为全选时，全选按钮置为非选中状态
                            if (selectedNum == addressModels.size() - 1) {
                                // After the decrement, size minus one means every row was ticked
                                // just before this tap; e.g. 3 rows all ticked, untick one gives 2
                                // == 3-1, so select-all is cleared.
                                tvSelectAll.setSelected(false);
                            }
                        } else {
                            address.setIsSelected(1);        //变为选中
                            selectedNum++;  //计数加一
                            notifyDataSetChanged();
                            //全选时，选中状态置为全选状态
                            if (selectedNum == addressModels.size()) {
                                // e.g. 3 rows with 2 ticked: ticking the third gives 3 == size, so
                                // select-all lights up.
                                tvSelectAll.setSelected(true);
                            }
                        }
                        setBtnDeleteState();
                    }

                });
                //设为默认收货地址
                tvSetDefault.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping an address that is already default does nothing; isUpdate stays
                        // true while a request is in flight, so a second tap only shows a toast
                        // instead of sending another request.
                        if (address.getIsDefault() != DEFAULT) {  //收货地址是否置为默认
                            //不是正在更新
                            if (!isUpdate) {
                                //标记当前正在更新该收货地址
                                isUpdate = true;
                                RequestParams params = new RequestParams();
                                Map<String, String> iparams = new ArrayMap<>();
                                iparams.put("CustomerId", String.valueOf(AppSession.getCustomerId()));
                                iparams.put("DeliveryId", String.valueOf(address.getDeliveryId()));
                                iparams.put("IsDefault", String.valueOf(DEFAULT));
                                params.putAll(iparams);
                                mPresenter.submitDefaultDelivery(params, new BaseCallBack.SubmitCallback() {
                                    // The previous default row is cleared and this row's index
                                    // becomes positionNowDefault before the list is redrawn; the
                                    // guard is released last.
                                    @Override public void onSuccess() {
                                        /** 改变当前默认地址的值 **/
                                        addressModels.get(positionNowDefault).setIsDefault(NODEFAULT);
                                        positionNowDefault = position;
                                        /** 更新新默认地址 **/
                                        address.setIsDefault(DEFAULT);
                                        //更新视图
                                        notifyDataSetChanged();
                                        //恢复更新状态
                                        isUpdate = false;
                                    }

                                    // Failure only releases the guard; no flags change, so the old
                                    // default stays shown.
                                    @Override public void onFail() {
                                        //恢复更新状态
                                        isUpdate = false;
                                    }
                                });
                            } else {
                                ToastUtils.show(AddressManageActivity.this, "您点的太快了！");
                            }
                        }
                    }
                });
            }
        };
        mIRecyclerView.setAdapter(mAdapter);
    }

    //根据选中状态设置删除按钮状态
    private void setBtnDeleteState() {
        // Delete is enabled with a red background only when at least one row is ticked; otherwise
        // it is grey and disabled.
        if (selectedNum > 0) {//有被选中的
            btnDelete.setBackgroundResource(R.drawable.btn_round_red);
            btnDelete.setEnabled(true);
        } else {//没有被选中的
            btnDelete.setBackgroundResource(R.drawable.btn_round_gray);
            btnDelete.setEnabled(false);
        }
    }


    @Override protected void initHeader() {
    }

    @Override protected void setLayoutManager() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mIRecyclerView.setLayoutManager(manager);
    }

    @Override
    protected void setEmptyView() {
    }

    //获取地址列表数据
    @Override protected void getData() {
        showLoading();
        RequestParams params = new RequestParams();
        Map<String, String> iparams = new HashMap<>();
        iparams.put("CustomerId", String.valueOf(AppSession.getCustomerId()));
        // pageIndex and pageSize come from the base recycler activity.
        iparams.put("PageIndex", String.valueOf(pageIndex));
        iparams.put("PageSize", String.valueOf(pageSize));
        params.putAll(iparams);
        mPresenter.getLocalListAddress(params, new CustomerData.LocalListAddress() {
            @Override public void onGetListAddress(List<AddressModel> list, int TotalCount, int isCrossBorder) {
                // Stores the cross-border flag and the list before any branch, so the add buttons
                // and later selection logic use this load's values.
                hideLoding();
                AddressManageActivity.this.isCrossBorder = isCrossBorder;
                addressModels = list;
                /**************************
                 * 没有数据
                 ***************************/
                if (addressModels.size() < 1) {
                    // An empty list hides the manage button and shows the empty layout, yet is
                    // still passed to executeOnLoadDataSuccess with the total count.
                    rightBtn.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                    executeOnLoadDataSuccess(addressModels, TotalCount);
                    /**************************
                     * 有地址数据
                     ***************************/
                } else {
                    /***************************
                     * 右上角显示管理
                     ***************************/
                    rightBtn.setVisibility(View.VISIBLE);
                    // Each non-empty load also shows the manage bar and resets to normal mode,
                    // which is why a reload after deletion leaves manage mode.
                    emptyView.setVisibility(View.GONE);
                    /***************************
                     * 有地址时显示管理按钮
                     ***************************/
                    findViewById(R.id.rl_manager).setVisibility(View.VISIBLE);
                    /***************************
                     * 视图切换到非管理状态
                     ***************************/
                    setViewToNormal();
                    /***************************
                     * 处理第一次进来没有未设置默认地址问题
                     ***************************/
                    if (addressModels.get(0).getIsDefault() == 0) {
                        // When the first address is not default, it is flagged locally and
                        // submitted as default; both callbacks are empty, so the local flag stands
                        // whatever the result.
                        RequestParams params = new RequestParams();
                        Map<String, String> iparams = new ArrayMap<>();
                        iparams.put("CustomerId", String.valueOf(AppSession.getCustomerId()));
                        iparams.put("DeliveryId", String.valueOf(addressModels.get(0).getDeliveryId()));
                        iparams.put("IsDefault", String.valueOf(DEFAULT));
                        params.putAll(iparams);
                        addressModels.get(0).setIsDefault(1);
                        mPresenter.submitDefaultDelivery(params, new BaseCallBack.SubmitCallback() {
                            @Override public void onSuccess() {
                            }

                            @Override public void onFail() {
                            }
                        });
                    }
                    // A cross-border list marks every address so the row binding can show the
                    // real-name and ID-card block.
                    if (isCrossBorder == 1) {
                        for (int i = 0; i < addressModels.size(); i++) {
                            addressModels.get(i).setIsCrossBorderBusiness(1);
                        }
                    }
                    executeOnLoadDataSuccess(addressModels, TotalCount);
                }
            }
        });
    }

    private void initTitle() {
        /**************************
         * 设置标题
         ***************************/
        setTitle("管理收货地址");
        /**************************
         * 右上角显示管理
         ***************************/
        rightBtn = getRightTvOp();
        // The right button receives this activity's onClick, where its text selects the action.
        rightBtn.setTextSize(16);
        rightBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_select_all:
                // Select-all toggles between ticking every row and clearing every row, based on
                // its own current selected state.
                if (tvSelectAll.isSelected()) {
                    setAllSelected(0);
                    tvSelectAll.setSelected(false);
                } else {
                    setAllSelected(1);
                    tvSelectAll.setSelected(true);
                }
                break;
            case R.id.btn_selected_delete:
                // The ids are stored in deliveryIds now and read again when the dialog's confirm
                // button fires.
                deliveryIds = getDeleteIds();
                showDeleteTipDialog("删除后将无法恢复\n" + "您确定要执行此操作？");
                break;
            case R.id.btn_new_address:
                Intent intent = new Intent(this, AddressDetailActivity.class);
                intent.putExtra("isCrossBorder", isCrossBorder);
                startActivity(intent, false);
                break;
            case R.id.empty_view_btn_add_address:
                //添加收货地址
                Intent intent1 = new Intent(this, AddressDetailActivity.class);
                intent1.putExtra("isCrossBorder", isCrossBorder);
                // The empty-state add button sends an extra "addressDefault" that the other add
                // button does not.
                intent1.putExtra("addressDefault", "default");
                startActivity(intent1, false);
                break;
            case R.id.ibt_back:
                onBackPressed();
                break;
            case R.id.mRightTvOp:
                // MANAGER enters manage mode; CANCLE returns to normal.
                if (rightBtn.getText().equals(MANAGER)) {
                    setViewToManage();
                } else if (rightBtn.getText().equals(CANCLE)) {
                    //点击取消，回到初始状态
                    setViewToNormal();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 获取选中的DeliveryID
     */
    public String getDeleteIds() {
        // e.g. ids 12 and 34 ticked build ",12,34", and substring(1) yields "12,34"; with nothing
        // ticked an empty string is returned.
        String deleteIds = "";
        for (AddressModel model : addressModels) {
            if (model.getIsSelected() == 1) {
                deleteIds += "," + model.getDeliveryId();
            }
        }
        return (!deleteIds.equals("")) ? deleteIds.substring(1, deleteIds.length()) : deleteIds;
    }

    /*设置全选的状态
     *selectType 1全选 0非全选
     */
    public void setAllSelected(int selectType) {
        // A selectType other than 1 or 0 changes no flags but still refreshes the delete button
        // and the list.
        if (selectType == 1) {
            for (int i = 0; i < addressModels.size(); i++) {
                addressModels.get(i).setIsSelected(1);
            }
            selectedNum = addressModels.size();
        } else if (selectType == 0) {
            for (int i = 0; i < addressModels.size(); i++) {
                addressModels.get(i).setIsSelected(0);
            }
            selectedNum = 0;
        }
        setBtnDeleteState();
        mAdapter.notifyDataSetChanged();
    }


    /**************************
     * 删除提示框
     *
     ***************************/
    public void showDeleteTipDialog(String titleTip) {
        if (deleteTipDialog == null) {
            // Built once and reused, at five-sixths of the screen width, e.g. 900 for a 1080-pixel
            // screen; later calls only replace the title text.
            deleteTipDialog = new DeleteTipDialog(this, ScreenUtil.getScreenWidth(this) * 5 / 6);
            deleteTipDialog.setLeftButtonListener(new View.OnClickListener() {
                public void onClick(View v) {
                    deleteTipDialog.cancel();
                }
            });
            deleteTipDialog.setRightButtonListener(new View.OnClickListener() {

                @Override public void onClick(View v) {
                    // Reads the field at confirm time, so it deletes whatever ids the latest
                    // delete-button press stored.
                    deleteItem(deliveryIds);
                    deleteTipDialog.dismiss();
                }
            });

        }
        deleteTipDialog.getTitleView().setText(titleTip);
        deleteTipDialog.show();
    }

    /**
     * 批量删除地址
     */
    public void deleteItem(String deliveryIds) {
        RequestParams params = new RequestParams();
        Map<String, String> iparams = new ArrayMap<>();
        iparams.put("CustomerId", String.valueOf(AppSession.getCustomerId()));
        // DeliveryIds is the comma-separated list built by getDeleteIds.
        iparams.put("DeliveryIds", deliveryIds);
        params.putAll(iparams);
        mPresenter.deleteDeliveryDetail(params, new BaseCallBack.SubmitCallback() {
            @Override public void onSuccess() {
                ToastUtils.show(AddressManageActivity.this, "删除成功！");
                // Success reloads the list, resets the delete button to grey and disabled, and
                // leaves manage mode; failure only shows a toast and keeps the selection.
                getData();
                btnDelete.setEnabled(false);
                btnDelete.setBackgroundResource(R.drawable.btn_round_gray);
                setViewToNormal();//设置视图为非管理状态
            }

            @Override public void onFail() {
                ToastUtils.show(AddressManageActivity.this, "删除失败！");
            }
        });
    }

    @Override public void onBackPressed() {
        // In manage mode, back returns to normal mode instead of closing the screen.
        if (rightBtn.getText().toString().equals(CANCLE)) {
            setViewToNormal();
        } else {
            finishAnimation();
        }
    }

    public void setIsManager(int IsManager) {
        this.isManager = IsManager;
    }

    public void setViewToManage() {
        setIsManager(1);
        // Entering manage mode clears every tick and the select-all control first, so the delete
        // button starts disabled.
        setAllSelected(0);
        tvSelectAll.setSelected(false);
        btnNewAddress.setVisibility(View.GONE);
        tvSelectAll.setVisibility(View.VISIBLE);
        btnDelete.setVisibility(View.VISIBLE);
        rightBtn.setText(CANCLE);
    }

    public void setViewToNormal() {
        rightBtn.setText(MANAGER);
        setIsManager(0);
        tvSelectAll.setVisibility(View.GONE);
        btnDelete.setVisibility(View.GONE);
        btnNewAddress.setVisibility(View.VISIBLE);
        // Leaving manage mode hides the bulk controls; row isSelected flags and selectedNum are
        // left as they are until manage mode is entered again.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Delivered on the main thread, so getData can touch views; each DeliveryAddressRefreshEvent
     * reloads the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshDeliveryAddress(DeliveryAddressRefreshEvent event) {
        getData();
    }
}
