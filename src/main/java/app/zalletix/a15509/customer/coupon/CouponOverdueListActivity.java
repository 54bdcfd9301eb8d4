/*
 * Shows the coupons that are about to expire by hosting a coupon list fragment, and handles share
 * requests for welfare coupons. The fragment is set to list type 2 and given the coupon type from
 * the launching intent. After onCreate registers the activity on the event bus, the subscriber
 * receives type 2 coupon events. It either shows a notice dialog when the share limit is reached,
 * or builds a share model and passes it to the share helper. The share helper is created with the
 * activity and also receives new intents.
 */
package app.zalletix.a15509.customer.coupon;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.base.BaseActivity;
import app.zalletix.a15509.common.event.CashAddValueCouponEvent;

import com.android.wsldy.common.AppSession;
import com.android.wsldy.model.CashAddValueCouponModel;
import com.android.wsldy.model.ShareModel;
import com.android.wsldy.sdk.push.ShareHelper;
import com.base.BaseDialog;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CouponOverdueListActivity extends BaseActivity  {

    private ImageView dialogCloseView;
    private TextView dialogTitleView, dialogContentView;
    private Button dialogOkButton;
    private BaseDialog shareFuliDialog;

    /**
     * Created when the activity is constructed, so it exists before onCreate calls initWeibo on
     * it.
     */
    ShareHelper shareUtil = new ShareHelper(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // This runs before the base class sets up the layout and toolbar, and it receives the
        // saved state.
        shareUtil.initWeibo(savedInstanceState, 1);
        super.onCreate(savedInstanceState, R.layout.activity_coupon_overdue_list, R.layout.title_toolbar);
        setTitle("即将过期");
        // After re-creation the fragment manager already holds the restored fragment, so a new one
        // is added only when none is found; adding unconditionally would stack duplicates.
        CouponCurrentFragment couponListFragment = (CouponCurrentFragment) getSupportFragmentManager().findFragmentById(R.id.mContentFrame);
        if (couponListFragment == null) {
            couponListFragment = CouponCurrentFragment.newInstance();
            // Defaults to 0 when the intent carries no CouponType extra.
            int couponType=getIntent().getIntExtra("CouponType",0);
            couponListFragment.setListType(2);
            couponListFragment.setCouponType(couponType);
            couponListFragment.setIsLoadingData(true);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.mContentFrame, couponListFragment);
            transaction.commit();
        }
        // Without this registration the subscriber method below would receive no events.
        registerEventBus();
        // The dialog's initView stores its views in the activity fields, and dialogShow reads
        // those fields, so dialogShow depends on initView having run.
        shareFuliDialog = new BaseDialog(this, R.layout.dialog_voucher_value, R.style.dialog_common) {
            @Override
            public void onClick(View v) {
                // Both the close icon and the acknowledge button only dismiss the dialog.
                switch (v.getId()) {
                    case R.id.dialog_close_iv:  //关闭
                    case R.id.dialog_know_btn:  //知道
                        shareFuliDialog.dismiss();
                        break;
                }
            }

            @Override
            public void initView() {
                super.initView();
                dialogCloseView = (ImageView) findViewById(R.id.dialog_close_iv);
                dialogCloseView.setOnClickListener(this);
                dialogTitleView = (TextView) findViewById(R.id.dialog_content_title_tv);
                dialogContentView = (TextView) findViewById(R.id.dialog_content_tv);
                dialogOkButton = (Button) findViewById(R.id.dialog_know_btn);
                dialogOkButton.setOnClickListener(this);
            }
        };
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Passes the new intent to the share helper, which is how this screen forwards share
        // results delivered as a new intent.
        shareUtil.onActivityResult(intent);
    }

    /**
     * A mode of 0 hides the title and any other value shows it; the content text is always
     * replaced before the dialog is shown.
     */
    private void dialogShow(int mode, String message) {
        if (mode == 0) {
            dialogTitleView.setVisibility(View.GONE);
        } else {
            dialogTitleView.setVisibility(View.VISIBLE);
        }
        dialogContentView.setText(message);
        shareFuliDialog.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void shareFuliCoupon(CashAddValueCouponEvent event) {
        // Only type 2 events are acted on here; a null model is ignored.
        if (event.getEventType() == 2) {
            CashAddValueCouponModel couponModel = event.getModel();
            if (couponModel != null) {
                // When the claimed count equals the total, for example 5 of 5, the limit notice is
                // shown instead of sharing.
                if (couponModel.getAlreadyIncrementCoupon() == couponModel.getTotalIncrementCoupon()) {
                    dialogShow(0, "该券分享领取次数已达上限，不能分享了哦~");
                } else {
                    String shareImgUrl = getString(R.string.SHARE_IMAGEURL);
                    String shareTitle = String.format("快来领取%s的福利券吧！", getString(R.string.app_name));
                    // The share link points at the H5 claim page for this coupon record, for
                    // example record 42 gives ".../coupon/vacToGet?couponDetailId=42".
                    String shareUrl = AppSession.getH5Url()+"/coupon/vacToGet?couponDetailId=" + couponModel.getRecordId();
                    String shareContent = String.format("领取%s的福利券， 在店铺消费时直接抵用，赶紧来领取~", getString(R.string.app_name));
                    ShareModel shareModel = new ShareModel();
                    shareModel.setTitle(shareTitle);
                    shareModel.setSummary(shareContent);
                    shareModel.setImageurl(shareImgUrl);
                    shareModel.setTargeturl(shareUrl);

                    // The HTML notice shown with the share tells the user how many yuan each
                    // successful friend claim adds, with the amount in red.
                    String notice = "<font color='#343434'>每个好友成功领取后,该券都将获得</font><font color='#FF0000'>" + couponModel.getShareAddValue() + "元</font><font color='#343434'>增值</font>";
                    shareUtil.share(shareModel, notice);
                }
            }
        }
    }

}
