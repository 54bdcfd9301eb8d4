/*
 * Runs the settings screen: it binds the rows, measures the image cache in the background and asks
 * the presenter whether new system messages exist, showing or hiding a red dot. Taps route through
 * onClick to sub-screens or to dialogs for clearing the cache, calling the merchant hotline,
 * logging out and checking the version. A version reply that carries an update is stored in info,
 * which the update dialog and the download thread later read. The storage-permission callback
 * resumes that download. The cache total measured at start is kept in cacheSize, so the delete
 * progress can show removed bytes over the total.
 */
package app.zalletix.a15509.customer.customerinfo;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.a15509.App;
import app.zalletix.a15509.R;
import app.zalletix.a15509.common.EventBusHelper;
import app.zalletix.a15509.base.BaseActivity;
import app.zalletix.a15509.customer.CustomerContract;
import app.zalletix.a15509.customer.account.ModifyPwdActivity;
import app.zalletix.a15509.customer.account.VerificationCodeLoginActivity;
import app.zalletix.a15509.customer.data.CustomerData;
import app.zalletix.a15509.message.system.MessageSystemActivity;
import app.zalletix.a15509.system.AboutActivity;
import app.zalletix.a15509.system.SystemContract;
import app.zalletix.a15509.system.SystemPresenterImpl;
import app.zalletix.a15509.system.model.UpdateAppVersionModel;
import app.zalletix.a15509.widget.confirmortip.ConfirmOrTipDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.wsldy.common.AppSession;
import com.android.wsldy.common.LocalCacheManager;
import com.android.wsldy.sdk.push.PushHelper;
import com.android.wsldy.util.MiscUtils;
import com.base.mvp.BaseCallBack;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.remote.RequestParams;
import com.u1city.module.util.FileUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.utils.PermissionCallBack;
import com.utils.PermissionManager;
import com.utils.PreferenceUtil;
import com.utils.StringUtils2;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class SettingActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.rl_sysmsg)
    RelativeLayout sysMsg;
    @BindView(R.id.rl_opinion)
    RelativeLayout opinion;

    @BindView(R.id.my_setting_clear_cache)
    RelativeLayout clearCache;
    @BindView(R.id.rl_about)
    RelativeLayout about;
    @BindView(R.id.btn_loginout)
    Button logOut;
    @BindView(R.id.cache_size)
    TextView cacheSizeTxt;
    @BindView(R.id.my_setting_version)
    TextView versionNumTxt;
    @BindView(R.id.my_setting_version_update)
    RelativeLayout checkVersion;
    @BindView(R.id.tv_about_me)
    TextView tvAbout;
    @BindView(R.id.iv_mymsg_red)
    ImageView sysMsgNote;
    /**
     * 联系客服
     */
    @BindView(R.id.rl_my_setting_csphone)
    RelativeLayout rlMySettingCsphone;
    /**
     * 联系客服电话
     */
    @BindView(R.id.my_setting_csphone)
    TextView csPhone;

    @BindView(R.id.tv_callcenter)
    TextView callCenter;

    @BindView(R.id.my_setting_modify_pwd)
    RelativeLayout mySettingModifyPwd;
    /**
     * Created in onCreate before getData runs, because getData uses it for the unread-message
     * query.
     */
    private CustomerContract.CustomerInfoPresenter mPresenter;

    /**
     * Formatted cache total from CacheSizeTask, used as the denominator of the delete progress
     * text.
     */
    private String cacheSize = "";

    /**
     * Time in ms of the last accepted version-check tap; starting at 0 lets the first tap through.
     */
    private long checkVersionTime = 0;

    /**
     * Set only when a version reply has its update flag, and read by showUpdateDialog and loadApk,
     * which run only after such a reply.
     */
    private UpdateAppVersionModel info;

    private PushAgent mPushAgent;

    private CacheSizeTask getSizeTask;

    /**
     * Request code matched in onRequestPermissionsResult to resume the APK download once storage
     * permission is granted.
     */
    public static final int REQUEST_PERMISSION_WRITE_EXTERNAL_STORAGE = 101;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base class inflates the screen and toolbar layouts here, so ButterKnife.bind must
        // follow it to find the views, and initView must follow binding.
        super.onCreate(savedInstanceState, R.layout.activity_setting, R.layout.title_toolbar);
        mPresenter = new MyInfoPresenter(null, this);
        ButterKnife.bind(this);

        initView();
        initData();
        getData();
    }

    public void initView() {
        AppSession.loadCustomer(this);

        setTitle("更多");

        sysMsg.setOnClickListener(this);
        opinion.setOnClickListener(this); // 意见反馈
        mySettingModifyPwd.setOnClickListener(this);
        clearCache.setOnClickListener(this);
        checkVersion.setOnClickListener(this);
        rlMySettingCsphone.setOnClickListener(this);
        csPhone = (TextView) findViewById(R.id.my_setting_csphone);
        about.setOnClickListener(this);
        tvAbout.setText("关于" + getString(R.string.app_name));
        logOut.setOnClickListener(this);
    }

    public void initData() {
        getSizeTask = new CacheSizeTask();
        // Measures the cache off the main thread; the label is filled when the task posts back.
        getSizeTask.execute(new Void[0]);
        // The hotline row shows only when a business mobile is known; otherwise it is removed from
        // the layout.
        if (!StringUtils2.isEmpty(MiscUtils.getBusinessMobile(this))) {
            showCallCenter();
        }else{
            rlMySettingCsphone.setVisibility(View.GONE);
        }
    }

    private void showCallCenter() {
        rlMySettingCsphone.setVisibility(View.VISIBLE);
        StringUtils2.setText(csPhone, MiscUtils.getBusinessMobile(this));
        callCenter.setText("商家客服电话");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_sysmsg:
                startActivity(new Intent(SettingActivity.this, MessageSystemActivity.class), false);
                break;
            case R.id.rl_opinion:
                startActivity(new Intent(SettingActivity.this, OpinionActivity.class), false);
                break;
            case R.id.my_setting_modify_pwd:
                startActivity(new Intent(SettingActivity.this, ModifyPwdActivity.class), false);
                break;
            case R.id.my_setting_clear_cache:
                showClearCacheDialog();
                break;
            case R.id.my_setting_version_update:
                // Taps within 3000 ms of the last accepted one are dropped: after a tap at T, a
                // tap at T+2000 is ignored and one at T+3500 sends a new request; the test is
                // strict, so T+3000 is ignored too.
                if (System.currentTimeMillis() - checkVersionTime > 3000) {
                    checkVersionTime = System.currentTimeMillis();
                    try {
                        getVersionInfo(MiscUtils.getVersionName(this));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.rl_my_setting_csphone:
                showPhoneCallDialog();
                break;
            case R.id.rl_about:
                try {
                    String version = MiscUtils.getVersionName(this);
                    Intent intent = new Intent(SettingActivity.this, AboutActivity.class);
                    intent.putExtra("version", version);
                    startActivity(intent, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.btn_loginout:
                // The analytics event is logged on every tap, before the confirm dialog and
                // whatever the user picks.
                MobclickAgent.onEvent(this, "memberSignOutEvent");
                loginOut();
                break;
        }
    }

    /**
     * 查询是否有新消息
     */
    protected void getData() {

        // Signed-out users never query, so the red dot keeps its layout default.
        if (AppSession.isLoggedIn() == true) {
            RequestParams params = new RequestParams();


            Map<String, String> requestMap = new HashMap<>();
            requestMap.put("CustomerId", AppSession.currentCustomerId() + "");
            requestMap.put("GuiderId", AppSession.customer.getGuideModel().getGuiderId() + "");
            //没有有效城市时传入空数据
            String cityId = PreferenceUtil.getString(App.getContext(), "currentCity", "000000");
            if (StringUtils2.isEmpty(cityId) || cityId.equalsIgnoreCase("000000")) {
                requestMap.put("CurrentCity", "");
            } else {
                requestMap.put("CurrentCity", cityId);
            }
            params.setParams(requestMap);
            mPresenter.getCustomerMessageIndexList(params, new CustomerData.LoadNewsIsHas() {
                @Override
                public void onLoadNewsIsHas(boolean isHasNew) {
                    if (isHasNew) {
                        sysMsgNote.setVisibility(View.VISIBLE);
                    } else {
                        // INVISIBLE rather than GONE keeps the dot's space, so the row layout does
                        // not shift.
                        sysMsgNote.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }

    /**
     * 清除缓存对话框
     */
    private void showClearCacheDialog() {
        ConfirmOrTipDialog dialog = new ConfirmOrTipDialog(SettingActivity.this, ConfirmOrTipDialog.EnumDialogType.CONFIRM);
        dialog.setSureDisplayText("确定");
        dialog.setCancelDisplayText("取消");
        dialog.setTipContent("确定删除数据？");
        dialog.setListener(new ConfirmOrTipDialog.Listener() {
            @Override
            public void sure() {
                // Only the confirm button deletes; cancel does nothing.
                deleteImageCache();
            }

            @Override
            public void cancle() {

            }
        });
        dialog.show();
    }

    /**
     * 删除缓存数据
     */
    protected void deleteImageCache() {
        final ProgressDialog progressDialog = new ProgressDialog(SettingActivity.this);
        // Horizontal style, so the bar can count deleted files and also show the byte text set in
        // onDeleteProgress.
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMessage("正在删除...");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        new AsyncTask() {

            @Override
            protected Object doInBackground(Object[] params) {
                // This is a raw AsyncTask, so the casts route each callback into the typed helpers
                // below.
                return deleteCache((Void[]) params);
            }

            @Override
            protected void onPostExecute(Object o) {
                onDeleteDone((String) o);
            }

            @Override
            protected void onProgressUpdate(Object[] values) {
                onDeleteProgress((String[]) values);
            }

            protected String deleteCache(Void... arg0) {

                File dir = StorageUtils.getCacheDirectory(SettingActivity.this);
                long imageSize = 0L;
                // listFiles returns null when the directory can't be listed; then nothing is
                // deleted and the dialog closes at once.
                File[] files = dir.listFiles();
                if (files != null) {
                    int maxCount = files.length;
                    // The maximum counts every entry, but only plain files are deleted and
                    // counted, so with 3 files and 1 subfolder the maximum is 4 and progress ends
                    // at 3.
                    progressDialog.setMax(maxCount);
                    int curProgress = 0;

                    for (File file : files) {
                        if (file.isFile()) {
                            // A file's size is added before the delete attempt, and progress is
                            // published only after a successful delete.
                            imageSize += (int) file.length();
                            if (file.delete()) {
                                // 提示进度
                                progressDialog.setProgress(++curProgress);
                                // Publishes the formatted running total of bytes removed, which
                                // onDeleteProgress shows against cacheSize.
                                publishProgress(new String[]{FileUtils.formatFileSize(imageSize)});
                            }
                        }
                    }
                }
                return null;
            }


            // 删除结束
            protected void onDeleteDone(String result) {
                super.onPostExecute(result);
                progressDialog.dismiss();
                // Only the label is cleared; the cacheSize field keeps the old total.
                cacheSizeTxt.setText("");
            }

            protected void onDeleteProgress(String... values) {
                super.onProgressUpdate(values);

                if (!StringUtils2.isEmpty(values[0])) {
                    // Shows the formatted running total, a slash, then the cacheSize measured at
                    // start.
                    progressDialog.setProgressNumberFormat(values[0] + "/" + cacheSize);
                }

            }
        }.execute(new Void[0]);
    }


    /**
     * 退出登录对话框
     */
    private void loginOut() {
        ConfirmOrTipDialog dialog = new ConfirmOrTipDialog(SettingActivity.this, ConfirmOrTipDialog.EnumDialogType.CONFIRM);
        dialog.setSureDisplayText("确定");
        dialog.setCancelDisplayText("取消");
        dialog.setTipContent("确定退出登录？");
        dialog.setListener(new ConfirmOrTipDialog.Listener() {
            @Override
            public void sure() {
                // 删除本地客户数据
                LocalCacheManager
                        .getInstance(getApplication())
                        .getDatabase()
                        .execSQL("delete from customerinfo ");
                // The search history must be removed while AppSession.customer is still set, since
                // currentCustomerId is read here and the customer is cleared on the next line.
                if (AppSession.customer != null) {
                    LocalCacheManager.getInstance(getApplication()).deleteSearchHistory(AppSession.currentCustomerId(), 0);
                }
                AppSession.customer = null;
                // After the session is dropped, web cookies are cleared and the push service is
                // stopped.
                clearCookies();
                disablePush();
                // 清空会员等级
                PreferenceUtil.putInt(SettingActivity.this, "currentMemberLevel", 0);
                PreferenceUtil.putBoolean(SettingActivity.this, "change_login", true);

                // Listeners are told of the logout before the code-login screen is started.
                EventBusHelper.notifyLogout();
                App.setFirstLoginHomeStore(true);

                Intent intent = new Intent(SettingActivity.this, VerificationCodeLoginActivity.class);
                startActivity(intent);
                finishAnimation();
            }

            @Override
            public void cancle() {

            }
        });
        dialog.show();
    }

    /**
     * 清除网页的cookie
     */
    private void clearCookies() {
        // CookieSyncManager.createInstance must run before CookieManager is used on older
        // platforms; removeAllCookie then drops every stored cookie.
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
    }


    /**
     * 获取最新版本信息
     */
    public void getVersionInfo(String appVersion) {
        SystemContract.SystemPresenter systemPresenter = new SystemPresenterImpl(SettingActivity.this);
        Map<String, String> params = new HashMap<>();
        // The version name and AppType "1" go to the version request through SystemPresenterImpl.
        params.put("Version", MiscUtils.getVersionName(this));
        params.put("AppType", "1");
        systemPresenter.getVersionInfo(params, new BaseCallBack.LoadCallback() {

            @Override
            public void onLoadedSuccess(Object object) {
                UpdateAppVersionModel model = (UpdateAppVersionModel) object;
                onVersionLoaded(model);
            }

            @Override
            public void onLoadedFail(Object object) {
                UpdateAppVersionModel model = (UpdateAppVersionModel) object;
                onVersionFailed(model);
            }

            public void onVersionLoaded(UpdateAppVersionModel data) {

                // Only an update reply is stored into info and opens the dialog; the label then
                // shows the new version code.
                if (data.getUpdateFlag()) {
                    info = data;
                    showUpdateDialog();
                    versionNumTxt.setText("新版本" + info.getVersionCode());
                } else {
                    versionNumTxt.setText("当前已为最新版本");
                }
            }

            public void onVersionFailed(UpdateAppVersionModel data) {
                // A failed request shows the same up-to-date label as a no-update reply.
                versionNumTxt.setText("当前已为最新版本");
            }
        });
    }

    /**
     * 新版本信息
     */
    private void showUpdateDialog() {
        String des = "版本号：" + info.getVersionCode() + "\n";
        if (!StringUtils2.isEmpty(info.getDescription())) {
            des += "\n" + info.getDescription();
        }
        // Update type 1 offers upgrade or later, and type 2 offers only upgrade; any other value
        // shows no dialog, though the label still names the new version.
        switch (info.getUpdateType()) {
            case 1:
                //非强制更新
                new AlertDialog.Builder(this).setTitle("版本升级").setMessage(des)
                        .setPositiveButton("立即升级", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                downLoadApk();
                            }
                        }).setNegativeButton("下次再说", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).show().setCanceledOnTouchOutside(false);
                break;
            case 2:
                // 强制更新
                new AlertDialog.Builder(this).setTitle("版本升级").setMessage(des)
                        .setPositiveButton("立即升级", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                downLoadApk();
                            }
                        }).show().setCanceledOnTouchOutside(false);
                break;
        }
    }

    /**
     * apk下载
     */
    protected void downLoadApk() {
        // From API 23, writing to storage is a runtime permission: if it is denied, the request is
        // made and onRequestPermissionsResult resumes with loadApk; older versions grant it at
        // install, so the download starts directly.
        if (Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_PERMISSION_WRITE_EXTERNAL_STORAGE);
            } else {
                loadApk();
            }
        } else {
            loadApk();
        }

    }

    /**
     * apk安装
     */
    protected void installApk(File file) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // The downloaded file is handed to the system installer through the package-archive MIME
        // type, and this screen finishes once the intent is started.
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        startActivity(intent);
        this.finish();
    }

    private void disablePush(){
        new PushHelper(this).stop();

    }

    /**
     * 缓存大小获取异步任务
     */
    private class CacheSizeTask extends AsyncTask {
        @Override
        protected Object doInBackground(Object[] params) {
            // getFolderSize runs off the main thread; the formatted string comes back to
            // showCacheSize on the main thread.
            return computeCacheSize((Void[]) params);
        }

        @Override
        protected void onPostExecute(Object o) {
            showCacheSize((String) o);
        }

        protected String computeCacheSize(Void... arg0) {
            long imageSize = FileUtils.getFolderSize(StorageUtils.getCacheDirectory(SettingActivity.this));
            return FileUtils.formatFileSize(imageSize);
        }

        protected void showCacheSize(String result) {
            super.onPostExecute(result);
            // A blank result leaves the label untouched; a result equal to ".00B" is stored and
            // shown as an empty string.
            if (!StringUtils2.isBlank(result)) {
                cacheSize = result;
                if (cacheSize.equals(".00B")) {
                    cacheSize = "";
                }
                cacheSizeTxt.setText(cacheSize);
            }
        }
    }

    private void showPhoneCallDialog() {
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        // show() comes before setContentView because an AlertDialog builds its own content when
        // first shown, which would replace a layout set earlier.
        alertDialog.show();
        alertDialog.getWindow().setContentView(R.layout.dialog_callphone);
        TextView title = (TextView) alertDialog.getWindow().findViewById(R.id.tv_title);
        TextView phone = (TextView) alertDialog.getWindow().findViewById(R.id.tv_phone);
        title.setText("拨打商家客服电话");
        // The number comes from the csPhone label, which showCallCenter filled from the business
        // mobile.
        StringUtils2.setText(phone, csPhone.getText().toString());
        alertDialog.getWindow().findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        alertDialog.getWindow().findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // CALL_PHONE is requested at tap time; the call starts only on success, and the
                // dialog closes either way.
                PermissionManager.getInstance().requestPermission(SettingActivity.this, Manifest.permission.CALL_PHONE, new PermissionCallBack() {
                    @Override
                    public void onSuccess(String permission) {
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + csPhone.getText()));
                        try {
                            // A failure to start the call is caught and printed, so the dialog
                            // still closes.
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        alertDialog.dismiss();
                    }

                    @Override
                    public void onfail(String permission) {
                        alertDialog.dismiss();
                    }
                });
            }
        });
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Resumes the download only for this request code and only when the first result is a
        // grant; an empty result array does nothing.
        if (requestCode == REQUEST_PERMISSION_WRITE_EXTERNAL_STORAGE && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadApk();
        }
    }

    private void loadApk() {
        final ProgressDialog progressDialog = new ProgressDialog(SettingActivity.this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMessage("正在下载更新");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        new Thread() {
            public void run() {
                try {
                    // Runs on a worker thread; DownloadUtils receives the URL from info together
                    // with the progress dialog.
                    File file = com.u1city.module.util.DownloadUtils.downloadFile(
                            info.getUpdateUrl(), progressDialog);
                    // Waits 3000 ms after the download before starting the installer, with the
                    // dialog still showing.
                    sleep(3000);
                    // 安装程序下载完成后，安装
                    installApk(file);
                    progressDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any download or install failure only closes the dialog, with no message to
                    // the user.
                    progressDialog.dismiss();
                }
            }
        }.start();
    }
}
