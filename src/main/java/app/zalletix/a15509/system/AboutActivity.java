/*
 * Shows an about screen. The title is built from the app name, and an H5 about page is loaded into
 * a WebView bound by ButterKnife. The app version and fixed shop and version parameters are
 * appended to the page's query.
 */
package app.zalletix.a15509.system;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.base.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.wsldy.common.AppSession;
import com.android.wsldy.util.MiscUtils;

public class AboutActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.mWVAboutMe)
    WebView mWVAboutMe;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_about, R.layout.title_toolbar);
        ButterKnife.bind(this);
        initView();
    }

    public void initView() {
        setTitle("关于"+ getString(R.string.app_name));
        // The page only loads when a customer session exists; otherwise the WebView stays blank. A
        // failure while reading the version name is caught and printed, which also leaves the page
        // blank.
        if (AppSession.customer != null) {
            try {
                mWVAboutMe.loadUrl(AppSession.getH5Url() + "/aboutUs?version=" + getVersionName() + "&tmallShopId=15509&ldyVersion=1.3.9");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibt_back:
                finishAnimation();
                break;
        }
    }

    private String getVersionName () throws Exception {
            // Any exception from MiscUtils is passed up to the try block in initView.
            return MiscUtils.getVersionName(this);
    }



}
