/*
 * Shows a form for creating or editing a delivery address, checks it, and submits it through the
 * presenter. initView picks the mode from the intent. An AddressModel extra means editing and
 * fills the fields. Otherwise a new model with DeliveryId 0 is built. The area picker writes
 * province, city and region names and codes into the model, using the list that initData loads.
 * When isCrossBorder is 1, the ID section is shown and each ID photo is uploaded as soon as it is
 * taken, with its returned URL kept in the model until saveAddress sends every field.
 */
package app.zalletix.a15509.customer.customerinfo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.a15509.App;
import app.zalletix.a15509.R;
import app.zalletix.a15509.base.BaseActivity;
import app.zalletix.a15509.common.EventBusHelper;
import app.zalletix.a15509.customer.CustomerContract;
import app.zalletix.a15509.customer.model.ProvinceInfoModel;
import app.zalletix.a15509.system.BasicMapActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.wsldy.api.EasySupportApi;
import com.android.wsldy.common.AppSession;
import com.android.wsldy.model.AddressModel;
import com.android.wsldy.util.InputSanitizeFilter;
import com.android.wsldy.util.MiscUtils;
import com.android.wsldy.widget.PaddingDataCityChoose;
import com.base.mvp.BaseCallBack;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.remote.RequestParams;
import com.u1city.module.util.BitmapUtils;
import com.u1city.module.widget.LoadingDialog;
import com.utils.FastClickAvoider;
import com.utils.StringUtils2;
import com.utils.ToastUtils;
import com.widget.picturetaker.PictureTakeDialog;
import com.widget.picturetaker.PictureTaker;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * The activity is its own click listener, and onClick dispatches on the clicked view's id.
 */
public class AddressDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * These are the values of picType, which says which side of the ID card the next photo belongs
     * to. picType starts at 0, so before any choice it counts as NEGATIVE.
     */
    private static final int NEGATIVE = 0;
    private static final int POSITIVE = 1;
    @BindView(R.id.et_real_name)
    EditText etRealname;
    @BindView(R.id.et_receiver_name)
    EditText etReceiverName;
    @BindView(R.id.et_tel_num)
    EditText etTelNum;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.et_address_detail)
    EditText etAddressDetail;
    @BindView(R.id.iv_default_switcher)
    ImageView ivDefaultSwitcher;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.et_idnumber)
    EditText etIdNumber;
    @BindView(R.id.iv_idcard_positive)
    ImageView ivIdCardPositive;
    @BindView(R.id.iv_idcard_negative)
    ImageView ivIdCardNegative;
    @BindView(R.id.rl_area)
    RelativeLayout rlArea;
    /**
     * Created in onCreate and used for the area list, the save request and the photo uploads.
     */
    private CustomerContract.CustomerInfoPresenter mPresenter;
    private LoadingDialog loadingDialog;
    /**
     * Starts as an empty list, so the area picker can open before initData's result arrives.
     */
    private List<ProvinceInfoModel> provinceInfoModels = new ArrayList<>();
    /**
     * Not null once initView has run. The region codes and photo URLs sent on save come from here,
     * not from the views.
     */
    private AddressModel addressModel;
    private TextView rightBtn;
    /**
     * Set by mode: one success message for an edit, another for a new address.
     */
    private String  saveTip;
    /**
     * A value of 1 turns on the ID section, and the ID number check and ID fields on save.
     */
    private int     isCrossBorder;
    private PictureTakeDialog pictureTakeDialog;
    private PictureTaker      pictureTaker;
    /**
     * Set just before the picture dialog opens, and read again when the upload finishes.
     */
    private int               picType;

    private FastClickAvoider fastClickAvoider = new FastClickAvoider();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_address_detail, R.layout.title_toolbar);
        // Binding must come before initView, which uses every bound view.
        ButterKnife.bind(this);
        mPresenter = new MyInfoPresenter(null, this);
        initView();
        initData();
    }

    public void initView() {
        // Input is sanitized first, then capped, for example at 15 characters for the receiver
        // name and 50 for the detail line.
        etReceiverName.setFilters(new InputFilter[]{new InputSanitizeFilter(), new InputFilter.LengthFilter(15)});
        etAddressDetail.setFilters(new InputFilter[]{new InputSanitizeFilter(), new InputFilter.LengthFilter(50)});
        ivDefaultSwitcher.setOnClickListener(this);
        tvArea.setOnClickListener(this);
        tvLocation.setOnClickListener(this);
        initTitle();
        // A serializable address extra means edit mode. Its absence means a new address.
        if (getIntent().getSerializableExtra("key_addressInfo") != null) {
            setTitle("编辑收货地址");
            saveTip = "修改成功!";
            addressModel = (AddressModel) getIntent().getSerializableExtra("key_addressInfo");
            etReceiverName.setText(addressModel.getReceiverName());
            etTelNum.setText(addressModel.getReceiverMobile());
            // The area label joins the three names with single spaces.
            tvArea.setText(addressModel.getProvinceName() + " " + addressModel.getCityName() + " " + addressModel.getRegionName());
            etAddressDetail.setText(addressModel.getDetailAdress());
            isCrossBorder = addressModel.getIsCrossBorderBusiness();

            // Any nonzero IsDefault shows the switch as on.
            if(addressModel.getIsDefault() == 0){
                ivDefaultSwitcher.setSelected(false);
            }else{
                ivDefaultSwitcher.setSelected(true);
            }
        } else {
            setTitle("新增收货地址");
            saveTip = "保存成功!";
            addressModel = new AddressModel();
            // A new address takes its cross-border flag from the intent, defaulting to 0.
            isCrossBorder = getIntent().getIntExtra("isCrossBorder",0);
            addressModel.setDeliveryId(0);
            addressModel.setIsDefault(0);

            String addressDefault = getIntent().getStringExtra("addressDefault");
            // Only the exact extra value "default" preselects the switch, and it sets the model
            // too, so the model and the view agree.
            if ("default".equals(addressDefault)) {
                ivDefaultSwitcher.setSelected(true);
                addressModel.setIsDefault(1);
            }
        }

        // Checked after both branches, so an edited cross-border address also gets the ID section.
        if(isCrossBorder == 1){
            showCrossBorder();
        }
    }

    private void initTitle(){
        // The toolbar's right text view becomes the save button. Its clicks reach onClick, where
        // the mRightTvOp case calls saveAddress.
        rightBtn = getRightTvOp();
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setText("保存");
        rightBtn.setTextSize(16);
        rightBtn.setTextColor(getResources().getColor(R.color.tab_press_color));
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setOnClickListener(this);
    }

    public void initData() {
        // The loading dialog is hidden only in onLoadedList.
        showLoading();
        RequestParams params = new RequestParams();
        Map<String, String> content = new HashMap<String, String>();
        content.put("CustomerId", String.valueOf(AppSession.currentCustomerId()));
        params.setParams(content);
        mPresenter.getAreaList(params, new BaseCallBack.LoadListCallback<ProvinceInfoModel>() {
            @Override
            public void onLoadedList(List<ProvinceInfoModel> data, int totalNum) {
                hideLoding();
                // This replaces the field's list. A picker opened earlier keeps the list it was
                // given when it opened.
                provinceInfoModels = data;
            }
        });
    }

    /**
     * Matches only strings of one or more ASCII letters or CJK ideographs U+4E00 to U+9FA5. "Tom"
     * and "李雷" pass. "Tom Li" fails on the space, and "" fails because + needs at least one
     * character. The pattern is compiled again on every call.
     */
    public static boolean filterChineseLetter(String str) {
        String reg = "^[A-Za-z\u4e00-\u9fa5]+$";
        Pattern p = Pattern.compile(reg);
        return p.matcher(str).matches();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_area:
                // Rapid repeat taps are ignored, so the picker is not stacked.
                if(!fastClickAvoider.isFastClick()){
                    showCityChooseDialog(provinceInfoModels);
                }

                break;
            case R.id.tv_location:
                // The map opens at the member's own location, titled with the address being edited.
                Intent map = new Intent(this, BasicMapActivity.class);
                map.putExtra("AMAP_LAT", App.getContext().customerLat);
                map.putExtra("AMAP_LNG", App.getContext().customerLng);
                map.putExtra("AMAP_ADDRESS", tvArea.getText() + " " + etAddressDetail.getText());
                startActivity(map, false);
                break;
            case R.id.iv_idcard_positive:
                picType = POSITIVE;
                // One dialog is created lazily and shared by both card sides. picType tells them
                // apart. These listeners are set only in showCrossBorder, after pictureTaker
                // exists.
                if (pictureTakeDialog == null) {
                    pictureTakeDialog = new PictureTakeDialog(this, pictureTaker);
                }
                pictureTakeDialog.show();
                break;
            case R.id.iv_idcard_negative:
                picType = NEGATIVE;
                if (pictureTakeDialog == null) {
                    pictureTakeDialog = new PictureTakeDialog(this, pictureTaker);
                }
                pictureTakeDialog.show();
                break;
            case R.id.iv_default_switcher:
                // Flips the model's flag and the switch's look together. For example, 1 becomes 0
                // and the switch is deselected.
                if(addressModel.getIsDefault() == 1){
                    ivDefaultSwitcher.setSelected(false);
                    addressModel.setIsDefault( 0);
                }else{
                    ivDefaultSwitcher.setSelected(true);
                    addressModel.setIsDefault( 1);
                }
                break;
            case R.id.mRightTvOp:
                saveAddress();
                break;
            default:
                break;

        }
    }

    private void saveAddress() {
        String receiverTel = etTelNum.getText().toString().trim();
        String receiverName = etReceiverName.getText().toString().trim();
        String area = tvArea.getText().toString();
        String address = etAddressDetail.getText().toString().trim();
        // Upper-cased, so letters in the ID number are checked and sent in upper case. The real
        // name below is used as typed, without trimming.
        String idCardNumber = etIdNumber.getText().toString().toUpperCase();
        String realName = etRealname.getText().toString();

        // The checks run in this order. The first one that fails shows its toast, and nothing is
        // sent.
        if (StringUtils2.isBlank(receiverName.trim())) {
            ToastUtils.show(this, "请填写收货人信息！");
        } else if (!filterChineseLetter(receiverName.trim())) {
            ToastUtils.show(this, "收货人姓名只能输入中文和字母！");
        } else if (StringUtils2.isEmpty(receiverTel)) {
            ToastUtils.show(this, "请填写手机号码！");
        } else if (!StringUtils2.isMobileNumber(receiverTel)) {
            ToastUtils.show(this, "手机号码格式不正确！");
        } else if (StringUtils2.isBlank(area)) {
            ToastUtils.show(this, "请选择省市区！");
        } else if (StringUtils2.isBlank(address.trim())) {
            ToastUtils.show(this, "请填写详细地址！");
        } else {

            if (isCrossBorder == 1) {
                // A blank ID number passes. Only a non-blank number that fails isValidIdCard stops
                // the save.
                if (!(StringUtils2.isBlank(idCardNumber) || MiscUtils.isValidIdCard(idCardNumber)) && !StringUtils2.isBlank(idCardNumber)) {
                    ToastUtils.show(this, "请填写正确的身份证号码！");
                    return;
                }

                addressModel.setCardNo(idCardNumber);
                addressModel.setRealName(realName);
            }
            // Only these form fields are copied here. The area fields and the default flag are
            // already on the model.
            addressModel.setReceiverMobile(receiverTel);
            addressModel.setReceiverName(receiverName);
            addressModel.setDetailAdress(address);

            RequestParams params = new RequestParams();
            Map<String, String> content = new HashMap<>();
            content.put("CustomerId", String.valueOf(AppSession.currentCustomerId()));
            content.put("ProvinceCode", addressModel.getProvinceCode());
            content.put("CityCode", addressModel.getCityCode());
            content.put("RegionCode", addressModel.getRegionCode());
            content.put("DetailAdress", addressModel.getDetailAdress());
            content.put("IsDefault", String.valueOf(addressModel.getIsDefault()));
            // Sends 0 for a new address, or the id carried by the edited model.
            content.put("DeliveryId", addressModel.getDeliveryId() + "");
            content.put("ReceiverName", addressModel.getReceiverName());
            content.put("ReceiverMobile", addressModel.getReceiverMobile());
            content.put("ProvinceName", addressModel.getProvinceName());
            content.put("CityName", addressModel.getCityName());
            content.put("RegionName", addressModel.getRegionName());
            content.put("RealName", addressModel.getRealName());
            content.put("CardNo", addressModel.getCardNo());
            content.put("CardPositivePic", addressModel.getCardPositivePic());
            content.put("CardNativePic", addressModel.getCardNativePic());
            params.setParams(content);
            mPresenter.submitDeliveryDetail(params, new BaseCallBack.SubmitCallback() {
                @Override
                public void onSuccess() {
                    // After a successful save, the address-change event is posted for other
                    // screens, the mode's message is shown, and the activity closes.
                    EventBusHelper.postAddressChanged();
                    ToastUtils.show(AddressDetailActivity.this, saveTip);
                    finishAnimation();
                }
                @Override
                public void onFail() {

                }
            });
        }
    }

    /**
     * A new picker is built on each open, using whatever list is loaded at that moment.
     */
    private void showCityChooseDialog(List<ProvinceInfoModel> provinceInfoModels) {
        final PaddingDataCityChoose cityChooseDialog = new PaddingDataCityChoose(this, R.style.FullScreenDialog, null, provinceInfoModels);
        cityChooseDialog.setCityChooseListener(new PaddingDataCityChoose.CityChooseListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onConfirm(String provinceName, String cityName, String regionName, String provinceCode, String cityCode,
                                  String regionCode) {
                // Updates the label and the model together, so saveAddress sends the codes that
                // match the names shown.
                tvArea.setText(provinceName + " " + cityName + " " + regionName);
                addressModel.setCityName(cityName);
                addressModel.setCityCode(cityCode);
                addressModel.setProvinceName(provinceName);
                addressModel.setProvinceCode(provinceCode);
                addressModel.setRegionName(regionName);
                addressModel.setRegionCode(regionCode);
                cityChooseDialog.dismiss();
            }
        });

        // Styles the picker as a bottom sheet: pinned to the bottom, full width, height fitted to
        // its content, with the PopupAnimation style.
        Window dialogWindow = cityChooseDialog.getWindow();
        dialogWindow.setWindowAnimations(R.style.PopupAnimation);
        dialogWindow.setGravity(Gravity.BOTTOM);
        //去除dialog的边框
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(params);

        cityChooseDialog.show();
    }

    /**
     * 跨境商品
     */
    private void showCrossBorder() {
        // Reveals the ID section, wires the two photo views, and creates the picture taker before
        // filling in the stored values.
        findViewById(R.id.ll_crossborder).setVisibility(View.VISIBLE);
        ivIdCardPositive.setOnClickListener(this);
        ivIdCardNegative.setOnClickListener(this);

        initPicTakerConfig();

        etRealname.setText(addressModel.getRealName());
        etIdNumber.setText(addressModel.getCardNo());

        // A stored photo URL is shown and its tip hidden. Without one, the tip stays visible.
        if (!StringUtils2.isBlank(addressModel.getCardPositivePic())) {
            ImageLoader.getInstance().displayImage(addressModel.getCardPositivePic(), ivIdCardPositive);
            findViewById(R.id.tv_idcard_positivetip).setVisibility(View.GONE);
        } else {
            findViewById(R.id.tv_idcard_positivetip).setVisibility(View.VISIBLE);
        }

        if (!StringUtils2.isBlank(addressModel.getCardNativePic())) {
            ImageLoader.getInstance().displayImage(addressModel.getCardNativePic(), ivIdCardNegative);
            findViewById(R.id.tv_idcard_negativetip).setVisibility(View.GONE);
        } else {
            findViewById(R.id.tv_idcard_negativetip).setVisibility(View.VISIBLE);
        }
    }

    /**
     * 初始化拍照工具
     */
    private void initPicTakerConfig() {
        pictureTaker = new PictureTaker(this, "/LDY");

        pictureTaker.setCropEnabled(true);
        // Crops at 4:3, and the 480×360 output keeps that ratio (480 / 360 = 4 / 3).
        pictureTaker.setAspectX(4);
        pictureTaker.setAspectY(3);
        pictureTaker.setMaxSize(480);
        pictureTaker.setOutputX(480);
        pictureTaker.setOutputY(360);
        pictureTaker.setOnTakePictureListener(new PictureTaker.OnTakePictureListener() {
            @Override
            public void onPictureTaked(final Bitmap bitmap) {
                // A null bitmap is dropped without an upload.
                if (bitmap != null) {
                    postImage(bitmap);
                }
            }
        });
    }

    private void postImage(final Bitmap bitmap) {
        // Loads the customer so the mobile number below is available.
        AppSession.loadCustomer(this);
        String fileName;
        // The name is the mobile number, the current time in milliseconds, and a side suffix, for
        // example "<mobile>_<millis>_idCard_positivephoto.jpg".
        if (picType == POSITIVE) {
            fileName = AppSession.customer.getMobile() + "_" + new Date().getTime() + "_idCard_positivephoto.jpg";
        } else if(picType == NEGATIVE){
            fileName = AppSession.customer.getMobile() + "_" + new Date().getTime() + "_idCard_negativephoto.jpg";
        } else{
            fileName = AppSession.customer.getMobile() + "_" + new Date().getTime() + "_idCard_photo.jpg";

        }
        showLoading();
        RequestParams params = new RequestParams();
        Map<String, String> content = new HashMap<String, String>();
        content.put("ImageName", fileName);
        // The bitmap is encoded to a string and sent under ImageData, next to ImageName.
        String base64Str = BitmapUtils.bitmapToString(bitmap, 99);
        content.put("ImageData", base64Str);
        params.setUploadParams(content);
        // On failure only the loading dialog is hidden, and the model keeps its previous photo
        // URL.
        mPresenter.postImage(params, new BaseCallBack.LoadCallback<String>() {
            @Override
            public void onLoadedSuccess(String uploadUrl) {
                onUploadSuccess(uploadUrl);
            }
            @Override
            public void onLoadedFail(String error) {
                onUploadFail(error);
            }

            public void onUploadFail(String error) {
                hideLoding();
            }

            public void onUploadSuccess(String uploadUrl) {
                ToastUtils.showSuccess(AddressDetailActivity.this, "上传成功");
                // Hides that side's tip and swaps its camera icon to mark the upload as done.
                if(picType == POSITIVE){
                    findViewById(R.id.tv_idcard_positivetip).setVisibility(View.GONE);
                    ((ImageView) findViewById(R.id.iv_take_positive_camera)).setImageResource(R.drawable.ic_xiangji2);
                }else{
                    findViewById(R.id.tv_idcard_negativetip).setVisibility(View.GONE);
                    ((ImageView) findViewById(R.id.iv_take_negative_camera)).setImageResource(R.drawable.ic_xiangji2);
                }
                // Stores the returned URL for the save request, and shows the local bitmap instead
                // of reloading it from the URL.
                if (picType == POSITIVE) {
                    addressModel.setCardPositivePic(uploadUrl);
                    ivIdCardPositive.setImageBitmap(bitmap);
                } else if (picType == NEGATIVE) {
                    addressModel.setCardNativePic(uploadUrl);
                    ivIdCardNegative.setImageBitmap(bitmap);
                }
                hideLoding();
            }

        });

    }


    /**
     * Returns a new bitmap rotated by angle degrees, using a Matrix with filtering on. For
     * example, 90 applied to a 400×300 bitmap yields 300×400.
     */
    public Bitmap rotaingImageView(int angle, Bitmap bitmap) {
        //旋转图片 动作
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        // 创建新的图片
        Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0,
                bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        return resizedBitmap;
    }

    /**
     * 调用系统相机后的回调函数
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Forwards every result with its request code to the picture taker created in
        // initPicTakerConfig.
        pictureTaker.handleResult(data, requestCode);
    }
}
