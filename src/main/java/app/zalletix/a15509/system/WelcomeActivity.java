/*
 * Runs the startup screen. onCreate loads the stored customer, creates an IM account when a
 * customer exists and the saved flag is 0, then requests version info. If the server sets the
 * update flag, an update dialog appears; otherwise, or if the request fails, loginMain waits one
 * second through mHandler and routes either to the guide or to MainActivity. Accepting the update
 * checks the storage permission on Android 6.0+, downloads the package on a worker thread,
 * compares its signing certificates with the installed app's, and opens the system installer.
 * Download errors come back through the second handler as DOWN_ERROR, which shows a toast and
 * continues startup unless isForced is set.
 */
package app.zalletix.a15509.system;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;

import app.zalletix.a15509.main.MainActivity;
import app.zalletix.a15509.system.model.UpdateAppVersionModel;

import com.android.wsldy.common.AppSession;
import com.android.wsldy.sdk.im.IMAccountCreator;
import com.android.wsldy.util.MiscUtils;
import com.base.BaseAppCompatActivity;
import com.base.mvp.BaseCallBack;
import com.u1city.module.util.DownloadUtil;
import com.utils.Logger;
import com.utils.PreferenceUtil;
import com.utils.StringUtils2;
import com.utils.ToastUtils;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/**
 *
 * description：启动页面
 *
 */
public class WelcomeActivity extends BaseAppCompatActivity {
    /**
     * Read from the IM_ACCOUNT_HAS_CREATE preference; 0 means no account has been recorded, so
     * onCreate tries to create one.
     */
    public int hasIMAccount = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.setDebug(true);
        // Any exception here, including one thrown while starting the version request, is only
        // printed, and then no navigation is scheduled.
        try {
            hasIMAccount = PreferenceUtil.getInt(this, "IM_ACCOUNT_HAS_CREATE", 0);
            AppSession.loadCustomer(this);
            //监测到没有IM账号则创建IM账号
            if (null != AppSession.customer && hasIMAccount == 0) {
                new IMAccountCreator(this).createAccount(AppSession.currentCustomerId());
            }
            // In this path, navigation happens only from this request's callback.
            getVersionInfo();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Delay applied to every routing message that loginMain sends.
     */
    private static final long SPLASH_DELAY_MILLIS = 1000;
    /**
     * These codes are shared by mHandler and handler, which treat them differently: in mHandler
     * NEW_VERSION opens the guide, while in handler it shows showUpdataDialog.
     */
    protected static final int NEW_VERSION = 1;
    protected static final int LAST_VERSION = 2;
    protected static final int UPDATE_ERROR = 3;
    protected static final int DOWN_ERROR = 4;
    /**
     * LAST_VERSION is sent for a logged-out user and UPDATE_ERROR for a logged-in one; both end in
     * startMainActivity, which finishes the activity. NEW_VERSION opens GuideActivity instead.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case LAST_VERSION:
                    startMainActivity();
                    finish();
                    break;
                case NEW_VERSION:
                    startActivity(new Intent(WelcomeActivity.this, GuideActivity.class));
                    finish();
                    break;
                case UPDATE_ERROR:
                    startMainActivity();

                    break;
                default:
                    // 默认进入主页面
                    startMainActivity();
                    break;

            }

        }
    };

    /**
     * The isGuide preference defaults to "1" and is set to "0" before the guide is scheduled, so
     * the guide shows once, until installApk resets the flag.
     */
    private void loginMain() {
        // 判断是否要显示引导页
        String isGuide = PreferenceUtil.getString(
                WelcomeActivity.this, "isGuide", "1");
        if (isGuide.equals("1")) {
            // 赋值成0 避免重新显示
            PreferenceUtil.putString(
                    WelcomeActivity.this, "isGuide", "0");

            mHandler.sendEmptyMessageDelayed(NEW_VERSION,
                    SPLASH_DELAY_MILLIS);
        } else {
            if (AppSession.isLoggedIn()) {
                mHandler.sendEmptyMessageDelayed(UPDATE_ERROR,
                        SPLASH_DELAY_MILLIS);
            } else {
                mHandler.sendEmptyMessageDelayed(LAST_VERSION,
                        SPLASH_DELAY_MILLIS);
            }
        }
    }

    /**
     * 进入首页
     */
    private void startMainActivity() {
        // Tab 2 is chosen when no customer is loaded or the customer's register type is 1; any
        // other type gets tab 0. For example, register type 3 opens tab 0, and a null customer
        // opens tab 2.
        int currentTab = 0;
        if(AppSession.customer != null && AppSession.customer.getRegisterType() != 1){
            currentTab = 0;
        }else {
            currentTab = 2;
        }
        Intent startAct = new Intent(WelcomeActivity.this,
                MainActivity.class);
        startAct.putExtra(
                MainActivity.INTENTPARAMS_SELECTTAB,
                currentTab);
        startActivity(startAct);
        finish();
    }

    /**
     * Matched in onRequestPermissionsResult to resume the download after the user answers.
     */
    public static final int REQUEST_PERMISSION_WRITE_EXTERNAL_STORAGE = 101;

    /**
     * Set only when the server reports an update; the dialogs, the download and the install all
     * read it.
     */
    private UpdateAppVersionModel mVersion;

    public void getVersionInfo() {
        SystemContract.SystemPresenter presenter = new SystemPresenterImpl(this);

        Map<String, String> param = new HashMap<>();
        // The installed version name and app type 1 form the request parameters.
        param.put("Version", MiscUtils.getVersionName(this));
        param.put("AppType", "1");

        presenter.getVersionInfo(param, new BaseCallBack.LoadCallback<UpdateAppVersionModel>() {
            @Override
            public void onLoadedSuccess(UpdateAppVersionModel resultData) {
                // When the update flag is set, the model is stored and the dialog for its update
                // type is shown; a failed request is handled like "no update".
                if (resultData.getUpdateFlag()) {
                    mVersion = resultData;
                    showUpdateDialog();
                } else {
                    loginMain();
                }
            }

            @Override
            public void onLoadedFail(UpdateAppVersionModel resultData) {
                loginMain();
            }

        });

    }

    /**
     * 弹出更新提示框
     */
    protected void showUpdataDialog() {
        // Reached through the NEW_VERSION case of handler. Cancel continues startup, and confirm
        // starts the download.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("版本升级");
        builder.setMessage(mVersion.getDescription());
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                downLoadApk();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                loginMain();
            }
        });
        AlertDialog alertDialog = builder.create();
        // Outside touches do not dismiss the dialog, so one of the buttons moves the flow on.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSION_WRITE_EXTERNAL_STORAGE) {
            // Only a granted permission starts the download. A denial continues startup through
            // loginMain, as a failed download does, unless the update is forced.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) { // 写磁盘权限获取成功
                loadApk();
            } else if (!isForced) {
                loginMain();
            }
        }
    }


    /**
     * 从服务器下载新版本的更新包
     */
    protected void downLoadApk() {

        // On API 23 and above, the storage permission is requested at runtime, and a request
        // defers the download to onRequestPermissionsResult; older versions download directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { // 6.0权限检查
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                requestPermissions(new String[]{
                                Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        REQUEST_PERMISSION_WRITE_EXTERNAL_STORAGE);
            } else {
                loadApk();
            }
        } else {
            loadApk();
        }


    }

    private void loadApk() {
        final ProgressDialog pd; // 进度条对话框
        // The dialog is passed to DownloadUtil.download, and the finally block dismisses it
        // whether the download succeeds or fails.
        pd = new ProgressDialog(this);
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pd.setMessage("正在下载更新");
        pd.setCanceledOnTouchOutside(false);
        pd.show();
        // The download runs off the main thread; the outcome is either an installer intent or a
        // DOWN_ERROR message.
        new Thread() {
            @Override
            public void run() {
                try {
                    File file = DownloadUtil.download(mVersion.getUpdateUrl(), pd);
                    // A missing file, or one whose certificates differ from the installed app's,
                    // is deleted and turned into an exception, so the catch reports it as
                    // DOWN_ERROR.
                    if (file == null || !hasSameSignature(file)) {
                        if (file != null) {
                            file.delete();
                        }
                        throw new IllegalStateException("安装包签名与当前应用不一致");
                    }
                    // Waits three seconds before opening the installer.
                    sleep(3000);
                    installApk(file);
                } catch (Exception e) {
                    // 下载apk失败
                    Message msg = handler.obtainMessage();
                    msg.what = DOWN_ERROR;
                    handler.sendMessage(msg);

                    e.printStackTrace();
                } finally {
                    pd.dismiss(); // 结束掉进度条对话框
                }
            }

        }.start();
    }

    /**
     * UPDATE_ERROR and LAST_VERSION both call loginMain here, unlike in mHandler.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case UPDATE_ERROR:
                    loginMain();
                    break;
                case LAST_VERSION:
                    loginMain();
                    break;

                case NEW_VERSION:
                    // 弹出更新提示框
                    showUpdataDialog();

                    break;
                case DOWN_ERROR:
                    // 提示用户下载失败
                    ToastUtils.show(getApplicationContext(), "下载新版本失败");
                    // 进入主页面
                    if (!isForced) {
                        loginMain();
                    }

                    break;
                default:
                    break;

            }
        }

    };

    /**
     * When true, a denied permission or a failed download leaves the user on this screen instead
     * of continuing startup.
     */
    private boolean isForced = false;

    /**
     * Compares the archive's and the installed package's certificates as sets, so their order is
     * ignored. It returns false when the archive can't be parsed or has no signatures, when the
     * installed package has none, or when the lookup fails.
     */
    private boolean hasSameSignature(File file) {
        try {
            PackageManager pm = getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || installed.signatures == null) {
                return false;
            }
            return new HashSet<>(Arrays.asList(archive.signatures))
                    .equals(new HashSet<>(Arrays.asList(installed.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 安装apk
     *
     * @param file
     */
    protected void installApk(File file) {
        // 重置引导页显示标记
        PreferenceUtil.putString(
                WelcomeActivity.this, "isGuide", "1");
        Intent intent = new Intent();
        // 执行动作
        intent.setAction(Intent.ACTION_VIEW);

        // Hands the file to the system installer through a file URI with the package-archive MIME
        // type, then finishes the activity.
        intent.setDataAndType(Uri.fromFile(file),
                "application/vnd.android.package-archive");

        startActivity(intent);
        finish();
    }

    /**
     * 监听返回按键
     *
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 按下键盘上返回按钮
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Drops any pending routing message from loginMain, so no screen opens after the user
            // leaves.
            mHandler.removeCallbacksAndMessages(null);
            finish();
        }
        return false;

    }


    /*升级提示*/
    private void showUpdateDialog() {
        // The message starts with the version code and adds the description after a blank line
        // only when the description is not empty.
        String content = "版本号：" + mVersion.getVersionCode() + "\n";
        if (!StringUtils2.isEmpty(mVersion.getDescription()))
            content += "\n" + mVersion.getDescription();
        // Type 1 offers upgrading now or later, and later continues startup. Type 2 offers only
        // the upgrade button, so startup waits on the download. Any other type shows no dialog and
        // routes nowhere.
        switch (mVersion.getUpdateType()) {
            case 1:
                new AlertDialog.Builder(WelcomeActivity.this)
                        .setTitle("版本升级")
                        .setMessage(content)
                        .setPositiveButton("立即升级",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(
                                            DialogInterface dialog,
                                            int which) {
                                        downLoadApk();

                                    }
                                })
                        .setNegativeButton("下次再说",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(
                                            DialogInterface dialog,
                                            int which) {
                                        loginMain();

                                    }
                                }).show().setCanceledOnTouchOutside(false);
                break;
            case 2:
                new AlertDialog.Builder(WelcomeActivity.this)
                        .setTitle("版本升级")
                        .setMessage(content)
                        .setPositiveButton("立即升级",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(
                                            DialogInterface dialog,
                                            int which) {
                                        downLoadApk();

                                    }
                                }).show().setCanceledOnTouchOutside(false);
                break;
            default:
                break;
        }
    }

}
