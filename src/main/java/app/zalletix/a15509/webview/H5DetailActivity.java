/*
 * Shows a web page chosen by the "type" extra inside a WebView with a custom title bar. onCreate
 * reads the type and url extras, wires the close, back and share views, then calls initForm.
 * initForm enables JavaScript, exposes a title bridge as "local_obj", routes downloads and
 * navigation, and loads the URL for the type. The title comes from the "title" extra, or from the
 * page through the bridge when that extra is empty. After each page finishes, the close button is
 * shown only while web history allows going back.
 */
package app.zalletix.a15509.webview;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.activity.RealBaseActivity;

import com.android.wsldy.common.AppSession;
import com.android.wsldy.common.WebSourceLoader;
import com.android.wsldy.common.WebTitleBridge;
import com.umeng.analytics.MobclickAgent;
import com.utils.Logger;
import com.utils.NumberUtils;
import com.utils.StringUtils2;

public class H5DetailActivity extends RealBaseActivity implements View.OnClickListener{
    private WebView mWebView = null;
    private TextView tvTitle;
    private ImageView shareButton;
    private WebTitleBridge javaScriptHandler;
    /**
     * 页面标识，决定加载的页面地址
     */
    private int type = 1;
    /**
     * Used only when type is 2; stays empty if the "url" extra is absent.
     */
    private String cusUrl = "";
    private TextView tvClose;
    private WebSourceLoader webSourceLoader = new WebSourceLoader() {
        @Override
        public void loadTitle(String title) {
            if (!StringUtils2.isEmpty(title)) {
                // Long page titles are cut to eight characters plus "..."; a 12-character title
                // shows as its first 8 characters followed by "...".
                if (title != null && title.length() > 8) {
                    title = title.substring(0, 8) + "...";
                }
                // Looks the view up again if the bridge reports a title before the field has been
                // set.
                if (tvTitle == null) {
                    tvTitle = (TextView) findViewById(R.id.tv_title);
                }
                tvTitle.setText(title);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_h5_detail, R.layout.title_default2);
        mWebView = (WebView) findViewById(R.id.webview);
        Intent intent = getIntent();
        // A value matching none of the cases in initForm leaves the URL empty.
        type = NumberUtils.parseInt(-1, intent.getStringExtra("type"));
        if (intent.getStringExtra("url") != null) {
            cusUrl = intent.getStringExtra("url");
        }
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvClose = (TextView) findViewById(R.id.tv_close);
        tvClose.setOnClickListener(this);
        ((ImageButton) findViewById(R.id.ibt_back)).setOnClickListener(this);
        shareButton = (ImageView) findViewById(R.id.iv_share);
        if (type == 100) {
            shareButton.setVisibility(View.VISIBLE);
        } else {
            shareButton.setVisibility(View.GONE);
        }
        shareButton.setOnClickListener(this);
        initForm();
    }

    @SuppressLint("JavascriptInterface")
    private void initForm() {
        // The bridge must exist before it is given a loader or registered with the WebView below.
        javaScriptHandler = new WebTitleBridge(mWebView, this);
        String title = "";
        if(getIntent().getStringExtra("title") != null){
            title = getIntent().getStringExtra("title").trim();
        }
        // A blank or whitespace-only "title" extra lets the page's own title fill the bar through
        // webSourceLoader.
        if (TextUtils.isEmpty(title)) {
            javaScriptHandler.setLoader(webSourceLoader);
        } else {
            tvTitle.setText(title);
        }
        // Page scripts reach the bridge under the name local_obj, so pages must use that exact
        // name.
        mWebView.addJavascriptInterface(javaScriptHandler, "local_obj");
        if (mWebView.getSettings() != null) {
            mWebView.getSettings().setJavaScriptEnabled(true);
            mWebView.getSettings().setBuiltInZoomControls(true);
        }
        mWebView.setDownloadListener(new FileDownloadListener());
        mWebView.setWebViewClient(new H5WebViewClient());

        String url = "";
        if (type == 1) {
            // Types 1 and 3 to 7 build paths on the app's H5 base URL. Type 2 uses the caller's
            // URL, and any other type loads an empty string.
            url = AppSession.getH5Url() + "/fxdIntroduce";
        } else if (type == 2) {
            url = cusUrl;
        } else if (type == 3) {
            url = AppSession.getH5Url() + "/noAuthNotice";
        } else if (type == 4) {
            url = AppSession.getH5Url() + "/djqIntroduce";
        } else if (type == 5) {
            // Types 5 and 6 append the current customer id as the easyAgentId query parameter.
            url = AppSession.getH5Url() + "/jfIntroduce?easyAgentId=" + AppSession.currentCustomerId();
        } else if (type == 6) {
            url = AppSession.getH5Url() + "/hyIntroduce?easyAgentId=" + AppSession.currentCustomerId();
        }else if(type == 7) {
            url = AppSession.getH5Url() + "/easyAgentProtocol";
        }
        Logger.e("H5DetailActivity","url:"+url);
        mWebView.loadUrl(url);
    }

    private class FileDownloadListener implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // Downloads are handed to whatever app can view the URL. startActivity throws
            // ActivityNotFoundException when no app can handle it.
            startActivity(intent);
        }
    }

    final class H5WebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Logger.e("H5DetailActivity","shouldOverrideUrlLoading:"+url);
            // Every link is loaded inside this WebView, and returning true stops the system from
            // opening an external browser.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            startLoading();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Order matters: the loading indicator stops, the bridge is asked for the title, and
            // then the close button is refreshed against the new history.
            stopLoading();
            javaScriptHandler.requestPageTitle();
            runOnUiThread(getCanGoBackRunnable);
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling means any page with a certificate error is not loaded.
            handler.cancel();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 返回键关闭页面
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            // Repeated back events from a held key are ignored, and no other key is handled here.
            finishH5();
        }
        return false;
    }

    public void finishH5() {
        // The caller receives result code 11 with an empty Intent on every exit path that goes
        // through this method.
        setResult(11, new Intent());
        finish();
        // Called right after finish() so the slide-right transition replaces the default exit
        // animation.
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng analytics session tracking needs the paired onResume and onPause calls on every
        // visible period.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_close:
                finishH5();
                break;
            case R.id.ibt_back:
                // The back button first steps back through web history and closes the screen only
                // at its first page.
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    finishH5();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        recycleWebView();
    }

    protected void recycleWebView() {
        if (mWebView != null) {
            if (mWebView.getSettings() != null) {
                // Display zoom controls are off while built-in zoom stays on, which keeps pinch
                // zoom without the on-screen buttons.
                mWebView.getSettings().setBuiltInZoomControls(true);
                mWebView.getSettings().setDisplayZoomControls(false);
            }
            mWebView.setVisibility(View.GONE);
            // The WebView is hidden at once but destroyed only after the system zoom-controls
            // timeout, giving any zoom controls still shown time to go away first.
            long timeout = ViewConfiguration.getZoomControlsTimeout();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mWebView.destroy();
                    mWebView = null;

                }
            }, timeout);
        }
    }

    /**
     * Posted from onPageFinished so the close button's visibility follows the WebView's back
     * history after each load.
     */
    private Runnable getCanGoBackRunnable = new Runnable() {
        @Override
        public void run() {
            if (mWebView.canGoBack()) {
                tvClose.setVisibility(View.VISIBLE);
            } else {
                tvClose.setVisibility(View.GONE);
            }
        }
    };
}
