/*
 * Shows the signed-in customer's profile and saves each change straight back to the server.
 * initData fetches the profile through MyInfoPresenter into myInfoModel, which stays null until
 * that load succeeds; the edit rows are blocked until then. Each row opens MyInfoEditActivity, and
 * onActivityResult writes the returned value into myInfoModel and calls saveUserInfoDetail, which
 * sends the whole profile. Avatar pictures come from PictureTaker and are uploaded as Base64. The
 * returned URL is kept in photoUrl and cached locally, then the profile is saved. Sex is shown as
 * a label and converted back to a server code on save.
 */
package app.zalletix.a15509.customer.customerinfo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.base.BaseActivity;
import app.zalletix.a15509.common.EventBusHelper;
import app.zalletix.a15509.customer.data.CustomerData;
import app.zalletix.a15509.customer.model.MyInfoModel;
import app.zalletix.a15509.system.SystemContract;
import app.zalletix.a15509.system.SystemPresenterImpl;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.wsldy.api.EasySupportApi;
import com.android.wsldy.common.AppSession;
import com.android.wsldy.common.LocalCacheManager;
import com.base.mvp.BaseCallBack;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.remote.RequestParams;
import com.utils.Base64Util;
import com.utils.ImageOptionsFactory;
import com.utils.PreferenceUtil;
import com.utils.StringUtils2;
import com.utils.ToastUtils;
import com.widget.RoundedImageView;
import com.widget.picturetaker.PictureTakeDialog;
import com.widget.picturetaker.PictureTaker;

import java.text.DecimalFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class MyInfoActivity extends BaseActivity {


    /**
     * These codes are passed as EditType and as the request code. The edit screen hands the same
     * code back as the result code, and onActivityResult switches on it to learn which field
     * changed.
     */
    public static final int EDIT_NAME = 111;//修改昵称
    public static final int EDIT_REALNAME = 222;//修改真实姓名
    public static final int EDIT_BIRTH = 333;//修改生日
    public static final int EDIT_SEX = 444;//修改性别

    @BindView(R.id.rl_complete_myInfo)
    RelativeLayout rlCompleteInfo;
    @BindView(R.id.tv_complete_myInfo)
    TextView tvCompleteInfo;
    @BindView(R.id.my_info_image)
    RoundedImageView myInfoImage;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_real_name)
    TextView tvRealName;
    @BindView(R.id.tv_my_phone)
    TextView tvMyPhone;
    @BindView(R.id.tv_gender)
    TextView tvGender;
    @BindView(R.id.tv_birthday)
    TextView tvBirthday;

    /**
     * Rebuilt by every getInfoParams call, so it only ever holds the parameters of the latest
     * save.
     */
    private RequestParams mInfoParams;
    private PictureTakeDialog pictureTakeDialog;
    private MyInfoPresenter mPresenter;
    /**
     * Stays null while the profile is loading or after a failed load. onClick, saveUserInfoDetail
     * and getInfoParams all check it before reading fields.
     */
    private MyInfoModel myInfoModel = null;
    private PictureTaker pictureTaker;
    /**
     * Sent as Logo on every save. It holds a URL only after an upload in this screen has
     * succeeded, and a cancelled picture resets it to "".
     */
    private String photoUrl = "";
    /**
     * True from the start of postImage until its callback returns, and saveUserInfoDetail refuses
     * to save while it is set.
     */
    private boolean isUploading = false;
    private DisplayImageOptions imageOptions = ImageOptionsFactory.getDefaultCustomerOptions(R.drawable.img_default_customer);
    /**
     * The pattern "0" prints the reward points with no decimals, so 20.0 appears as "20".
     */
    private DecimalFormat df = new DecimalFormat("0");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate inflates the layout, or it does not apply to
        // the views.
        this.setTheme(android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
        super.onCreate(savedInstanceState, R.layout.activity_my_info, R.layout.title_toolbar);
        // This binding needs the layout that super.onCreate installed, so it must come before
        // initView touches any bound view.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    public void initView() {
        // Refreshes AppSession.customer so the phone number shown below comes from the current
        // session.
        AppSession.loadCustomer(this);

        initTitle();

        tvMyPhone.setText(AppSession.customer.getMobile());

        pictureTaker = new PictureTaker(this, "/LDY");
        pictureTaker.setCropEnabled(true);
        pictureTaker.setOnTakePictureListener(new PictureTaker.OnTakePictureListener() {
            @Override
            public void onPictureTaked(Bitmap bitmap) {
                // A null bitmap means no picture came back. The cached logo is put back and
                // photoUrl is cleared so a later save does not send an old upload URL.
                if (bitmap == null) {
                    if (!StringUtils2.isBlank(AppSession.customer.getCustomerLogo())) {
                        ImageLoader.getInstance().displayImage(AppSession.customer.getCustomerLogo(), myInfoImage, imageOptions);
                    }
                    photoUrl = "";
                } else {
                    myInfoImage.setImageBitmap(bitmap);
                    // Uploads as soon as the picture is picked, and this upload sets isUploading.
                    postImage(bitmap);
                }
            }
        });
    }

    private void initTitle(){
        setTitle("个人资料");
    }

    public void initData() {
        // Shows the cached logo at once, and showUserInfo later replaces it with the logo from the
        // server.
        ImageLoader.getInstance().displayImage(AppSession.customer.getCustomerLogo(), myInfoImage, imageOptions);
        // The presenter must exist before getUserInfoFromNet, which uses it right away.
        mPresenter = new MyInfoPresenter(null, this);
        getUserInfoFromNet();
    }

    public void showPicturePckDialog() {
        if (pictureTakeDialog == null) {
            pictureTakeDialog = new PictureTakeDialog(this, pictureTaker);
        }
        pictureTakeDialog.show();
    }

    //获取用户信息时请求参数
    private RequestParams getCustomerParams() {
        RequestParams params = new RequestParams();
        Map<String, String> map = new HashMap<>();
        map.put("CustomerId", String.valueOf(AppSession.currentCustomerId()));
        map.put("GuiderId", "0");
        params.setParams(map);
        return params;
    }

    //获取用户信息
    public void getUserInfoFromNet() {
        showLoading();
        mPresenter.getCustomerInfo(getCustomerParams(), new BaseCallBack.LoadCallback() {
            @Override
            public void onLoadedSuccess(Object o) {
                showUserInfo((MyInfoModel) o);
            }

            @Override
            public void onLoadedFail(Object o) {
                handleLoadFail((MyInfoModel) o);
            }

            public void showUserInfo(MyInfoModel data) {
                hideLoding();
                myInfoModel = data;
                // The close flag is kept per customer, so customer 42 uses the key
                // "closeCompleteMyInfoTag42" and other accounts still see the banner.
                if ("true".equals(PreferenceUtil.getString(MyInfoActivity.this, "closeCompleteMyInfoTag" + AppSession.currentCustomerId()))) {
                    rlCompleteInfo.setVisibility(View.GONE);
                } else {
                    // The banner appears whenever the reward is non-zero. For example, 20.0 points
                    // reads as "20" points.
                    if (!StringUtils2.isBlank(myInfoModel.getIntegralNum() + "") && myInfoModel.getIntegralNum() != 0) {
                        rlCompleteInfo.setVisibility(View.VISIBLE);
                        tvCompleteInfo.setText(Html.fromHtml("完善个人资料可获得<font color='#ff5d5b'>“" + df.format(myInfoModel.getIntegralNum()) + "”</font>个积分奖励哟~"));
                    } else if (myInfoModel.getIntegralNum() == 0 || !StringUtils2.isBlank(myInfoModel.getNickName()) && !StringUtils2.isBlank(myInfoModel.getAddress()) && !StringUtils2.isBlank(myInfoModel.getSex()) && !StringUtils2.isBlank(myInfoModel.getPhone()) && !StringUtils2.isBlank(myInfoModel.getBirthday())) {
                        rlCompleteInfo.setVisibility(View.GONE);
                    }
                }

                // Blank fields are set to "" in the model while the row shows a hint, so edit
                // screens and saves get an empty string and not a blank value.
                if (StringUtils2.isBlank(myInfoModel.getNickName())) {
                    tvName.setHint("请填写昵称");
                    myInfoModel.setNickName("");
                } else {
                    tvName.setText(myInfoModel.getNickName().trim());
                }
                if (StringUtils2.isBlank(myInfoModel.getCustomerName())) {
                    tvRealName.setHint("请填写姓名");
                    myInfoModel.setCustomerName("");
                } else {
                    tvRealName.setText(myInfoModel.getCustomerName().trim());
                }
                // Server codes become labels: "y" becomes "男" and "x" becomes "女". The model keeps
                // the label until saveUserInfoDetail converts it back, and any other value is
                // shown as it is.
                if (!StringUtils2.isBlank(myInfoModel.getSex())) {
                    if (myInfoModel.getSex().equals("y")) {
                        tvGender.setText("男");
                        myInfoModel.setSex("男");
                    } else if (myInfoModel.getSex().equals("x")) {
                        tvGender.setText("女");
                        myInfoModel.setSex("女");
                    } else {
                        tvGender.setText(myInfoModel.getSex());
                    }
                }
                ImageLoader.getInstance().displayImage(myInfoModel.getLogo(), myInfoImage, imageOptions);
                if (StringUtils2.isBlank(myInfoModel.getBirthday())) {
                    tvBirthday.setHint("请填写生日");
                    myInfoModel.setBirthday("");
                } else {
                    tvBirthday.setText(myInfoModel.getBirthday());
                }
            }

            // After a failed load myInfoModel stays null, so the edit rows only show a toast until
            // a retry succeeds.
            public void handleLoadFail(MyInfoModel data) {
                hideLoding();
                ToastUtils.showToast(MyInfoActivity.this, "获取个人资料失败，请重试");
            }
        });
    }

    //保存用户信息时请求参数
    private RequestParams getInfoParams(String gender,String phone) {
        if (myInfoModel == null) {
            return null;
        } else {
            mInfoParams = new RequestParams();
            Map<String, String> map = new HashMap<>();
            map.put("CustomerId", String.valueOf(AppSession.currentCustomerId()));
            map.put("RealName", myInfoModel.getCustomerName());
            map.put("NickName", myInfoModel.getNickName());
            // Mobile is left out when the number is masked with '*'.
            if(!phone.contains("*")){
                map.put("Mobile", phone);
            }
            map.put("Sex", gender);
            map.put("Province", "1");
            map.put("City", "1");
            map.put("Area", "1");
            map.put("Address", myInfoModel.getAddress());
            map.put("BirthDay", myInfoModel.getBirthday());
            // An empty Logo is sent unless an upload in this screen has succeeded.
            map.put("Logo", photoUrl);
            mInfoParams.setParams(map);
            return mInfoParams;
        }
    }


    private void saveUserInfoDetail() {
        // The upload check comes first, so a save started during an upload is refused even when
        // the profile is loaded.
        if (isUploading) {
            ToastUtils.showLongToast(this, "头像上传中，请稍后保存!");
        } else if (myInfoModel == null) {
            ToastUtils.showToast(this, "个人资料未加载，暂无法保存");
        } else {
            String gender;
            // Turns the label back into a server code, so "女" becomes "x". Any other non-blank
            // value is sent unchanged, and a blank value is sent as "".
            if (!StringUtils2.isBlank(myInfoModel.getSex())) {
                if (myInfoModel.getSex().equals("男")) {
                    gender = "y";
                } else if (myInfoModel.getSex().equals("女")) {
                    gender = "x";
                } else {
                    gender = myInfoModel.getSex();
                }
            } else {
                gender = "";
            }
            // The mobile number comes from AppSession.customer, not from the loaded profile.
            mPresenter.updateCustomerInfo(getInfoParams(gender,AppSession.customer.getMobile()), new CustomerData.LocalUpdataCustomerInfo() {
                @Override
                public void onUpdataCustomerInfo(int count, String tip) {
                    // count is the number of points awarded for this save. Any positive value
                    // announces the points, tells listeners that points changed and hides the
                    // banner for good.
                    if (count > 0) {
                        ToastUtils.showLongToast(MyInfoActivity.this, "完善个人资料  +" + count + "  积分");
                        EventBusHelper.notifyIntegralChanged();
                        rlCompleteInfo.setVisibility(View.GONE);
                    } else {
                        ToastUtils.showToast(MyInfoActivity.this, "保存成功!");
                    }
                    // Refreshes the rows from the model only after the server has answered, so the
                    // edited value and any "" placeholders appear together.
                    StringUtils2.setTextOrEmpty(tvName, myInfoModel.getNickName());
                    StringUtils2.setTextOrEmpty(tvRealName, myInfoModel.getCustomerName());
                    StringUtils2.setTextOrEmpty(tvBirthday, myInfoModel.getBirthday());
                    StringUtils2.setTextOrEmpty(tvGender, myInfoModel.getSex());
                    // Lets the member tab reload the customer data.
                    EventBusHelper.postCustomerInfoRefreshEvent();
                }
            });
        }
    }

    @OnClick({R.id.iv_complete_myInfo_close, R.id.my_info_image_rl, R.id.rtlt_name, R.id.rtlt_real_name, R.id.rtlt_gender, R.id.rtlt_birthday, R.id.rtlt_city})
    public void onClick(View v) {
        // The intent is built for every click but used only by the four edit rows.
        Intent primaryIntent = new Intent();
        primaryIntent.setClass(MyInfoActivity.this, MyInfoEditActivity.class);
        // Only the edit rows read myInfoModel, so only they need the loaded profile. Closing the
        // banner, the avatar and the address list work before loading ends.
        if (myInfoModel == null && (v.getId() == R.id.rtlt_name || v.getId() == R.id.rtlt_real_name
                || v.getId() == R.id.rtlt_birthday || v.getId() == R.id.rtlt_gender)) {
            ToastUtils.showToast(this, "个人资料未加载，请稍后再试");
            return;
        }
        switch (v.getId()) {
            case R.id.iv_complete_myInfo_close://关闭完善资料框
                rlCompleteInfo.setVisibility(View.GONE);
                // Saves the close flag under the same per-customer key that showUserInfo reads, so
                // the banner stays hidden on later visits.
                PreferenceUtil.putString(this, "closeCompleteMyInfoTag" + AppSession.currentCustomerId(), "true");
                break;
            case R.id.my_info_image_rl://点击拍照
                showPicturePckDialog();
                break;
            case R.id.rtlt_name://修改名称
                primaryIntent.putExtra("EditType", EDIT_NAME);
                primaryIntent.putExtra("MyInfo", myInfoModel.getNickName());
                // EDIT_NAME is both the request code and the EditType extra. The edit screen's
                // matching result code is what onActivityResult uses.
                startActivityForResult(primaryIntent, EDIT_NAME,false);
                break;
            case R.id.rtlt_real_name:
                primaryIntent.putExtra("EditType", EDIT_REALNAME);
                primaryIntent.putExtra("MyInfo", myInfoModel.getCustomerName());
                startActivityForResult(primaryIntent, EDIT_REALNAME,false);
                break;
            case R.id.rtlt_birthday:
                primaryIntent.putExtra("EditType", EDIT_BIRTH);
                primaryIntent.putExtra("MyInfo", myInfoModel.getBirthday());
                startActivityForResult(primaryIntent, EDIT_BIRTH,false);
                break;
            case R.id.rtlt_gender:
                primaryIntent.putExtra("EditType", EDIT_SEX);
                primaryIntent.putExtra("MyInfo", myInfoModel.getSex());
                startActivityForResult(primaryIntent, EDIT_SEX,false);
                break;
            case R.id.rtlt_city://地址打开列表界面
                Intent addressIntent=new Intent();
                addressIntent.setClass(this,AddressManageActivity.class);
                startActivity(addressIntent,false);
                break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //编辑页通过resultCode返回所修改的字段
        switch (resultCode) {
            case EDIT_NAME: {
                myInfoModel.setNickName(data.getStringExtra("name"));
                saveUserInfoDetail();
            }
            break;
            case EDIT_REALNAME: {
                myInfoModel.setCustomerName(data.getStringExtra("realname"));
                saveUserInfoDetail();
            }
            break;
            case EDIT_BIRTH: {
                myInfoModel.setBirthday(data.getStringExtra("birth"));
                saveUserInfoDetail();
            }
            break;
            case EDIT_SEX: {
                myInfoModel.setSex(data.getStringExtra("sex").trim());
                saveUserInfoDetail();
            }
            break;
        }
        // Every result is also passed to the picture taker, so camera and crop results reach its
        // listener whatever the switch above did.
        pictureTaker.handleActivityResult(data, requestCode);
    }

    private void postImage(Bitmap bitmap) {
        showLoading();
        isUploading = true;
        AppSession.loadCustomer(this);
        // Builds a name from the mobile number, the current time in milliseconds and a fixed
        // suffix, such as mobile_1700000000000_self_photo.jpg.
        String name = AppSession.customer.getMobile()
                + "_" + new Date().getTime()
                + "_self_photo.jpg";

        SystemContract.SystemPresenter presenter = new SystemPresenterImpl(this);

        RequestParams params = new RequestParams();

        Map<String, String> map = new HashMap<>();
        map.put("ImageName", name);
        params.setParams(map);
        Map<String, String> map1 = new HashMap<>();
        // The Base64 image goes into the file parameters, apart from the plain ImageName
        // parameter.
        map1.put("ImageData", Base64Util.encodeBitmap(bitmap, 75));
        params.setFileParams(map1);
        presenter.updateImage(params, new BaseCallBack.LoadCallback() {
            @Override
            public void onLoadedSuccess(Object o) {
                onUploadSuccess((String) o);
            }

            @Override
            public void onLoadedFail(Object o) {
                onUploadFail((String) o);
            }

            public void onUploadSuccess(String url) {
                isUploading = false;
                // photoUrl is set before saveUserInfoDetail, so the save that follows sends the
                // new URL as Logo.
                photoUrl = url;
                ToastUtils.showLongToast(MyInfoActivity.this, "上传头像成功");
                //存入缓存
                AppSession.customer.setCustomerLogo(photoUrl);
                LocalCacheManager.getInstance(MyInfoActivity.this).updateCustomerInfo(AppSession.customer);
                // This save writes the new logo into the server profile. If the profile never
                // loaded, it only shows the not-loaded toast.
                saveUserInfoDetail();
                hideLoding();
            }

            public void onUploadFail(String msg) {
                // Clearing the flag lets saves run again. photoUrl keeps whatever value it had
                // before.
                isUploading = false;
                hideLoding();
                ToastUtils.showToast(MyInfoActivity.this, "上传头像失败，请重试");
            }
        });
    }

}
