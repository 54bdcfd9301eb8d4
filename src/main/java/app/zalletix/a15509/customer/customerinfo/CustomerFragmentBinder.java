/*
 * Connects a CustomerFragment's profile, order-count, voucher and wallet views to its fields, and
 * routes taps on nineteen views to the fragment's single onClick method. The constructor finds
 * each view by id through the Finder. For clickable views it attaches a debouncing listener and
 * keeps the view in a private field of this binder, because most of those views have no field on
 * the fragment. unbind reverses both halves: it nulls the fragment's view fields, detaches every
 * listener through the kept views, and finally drops the target. It must follow the constructor
 * exactly once.
 */
package app.zalletix.a15509.customer.customerinfo;

import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.a15509.R;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.widget.RoundedImageView;

public class CustomerFragmentBinder<T extends CustomerFragment> implements Unbinder {
  protected T target;

  /**
   * Clickable views are held here only so unbind can detach their listeners. Each is set once in
   * the constructor and read once in unbind, so unbind depends on construction having completed.
   */
  private View ivCodeView;

  private View llWalletView;

  private View llMoreView;

  private View rlMyInfoView;

  private View llOrderView;

  private View rlOrderView;

  private View llFavorView;

  private View llLevelView;

  private View llShareView;

  private View llPointView;

  private View rlReimbursedView;

  private View llDaiVouchersView;

  private View llYouVouchersView;

  private View llLiVouchersView;

  private View llFuVouchersView;

  private View rlPaymentView;

  private View rlWaitingSendView;

  private View rlDeliveryView;

  private View rlToEvaluateView;

  /**
   * Lookups run top to bottom, and any missing or mistyped id throws at that point, leaving the
   * earlier fields and listeners already set on the fragment.
   */
  public CustomerFragmentBinder(T target, Finder finder, Object source) {
    this.target = target;

    // This scratch variable is reused: each clickable view is found once into it, then cast, saved
    // and given a listener before the next lookup overwrites it.
    View view;
    // The description names both the field and the method because this one lookup serves two
    // bindings; it appears only in the error raised when the id is missing.
    view = finder.findRequiredView(source, R.id.iv_code, "field 'ivCode' and method 'onClick'");
    // castView checks the already-found view against ImageView instead of searching again, so the
    // field and the listener share the same object.
    target.ivCode = finder.castView(view, R.id.iv_code, "field 'ivCode'", ImageView.class);
    // unbind later uses the binder's own reference to remove the listener, whatever the fragment
    // has since done with its ivCode field.
    ivCodeView = view;
    // DebouncingOnClickListener ignores further clicks, on this or any other debounced view, until
    // a re-enable posted after the first click runs, so a quick double tap reaches onClick once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The anonymous listener captures target, so while the listener stays on the view, the
        // view keeps the fragment reachable; the setOnClickListener(null) calls in unbind cut that
        // link. onClick receives the clicked view, the only information it gets about which of the
        // nineteen sources fired.
        target.onClick(v);
      }
    });
    // Display-only views get a single typed lookup with no listener, so unbind merely nulls them.
    target.rivUserImage = finder.findRequiredViewAsType(source, R.id.riv_user_image, "field 'rivUserImage'", RoundedImageView.class);
    target.tvUserName = finder.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvUserVipLevel = finder.findRequiredViewAsType(source, R.id.tv_user_vip_level, "field 'tvUserVipLevel'", TextView.class);
    target.tvMemberVipLevelRemark = finder.findRequiredViewAsType(source, R.id.tv_member_vip_level_remark, "field 'tvMemberVipLevelRemark'", TextView.class);
    target.tvPaymentNum = finder.findRequiredViewAsType(source, R.id.tv_payment_num, "field 'tvPaymentNum'", TextView.class);
    target.tvWaitingSendNum = finder.findRequiredViewAsType(source, R.id.tv_waiting_send_num, "field 'tvWaitingSendNum'", TextView.class);
    target.tvDeliveryNum = finder.findRequiredViewAsType(source, R.id.tv_delivery_num, "field 'tvDeliveryNum'", TextView.class);
    target.tvNocommendNum = finder.findRequiredViewAsType(source, R.id.tv_nocommend_num, "field 'tvNocommendNum'", TextView.class);
    target.tvRefundNum = finder.findRequiredViewAsType(source, R.id.tv_refund_num, "field 'tvRefundNum'", TextView.class);
    target.tvDaiVouchersNum = finder.findRequiredViewAsType(source, R.id.tv_dai_vouchers_num, "field 'tvDaiVouchersNum'", TextView.class);
    target.tvYouVouchersNum = finder.findRequiredViewAsType(source, R.id.tv_you_vouchers_num, "field 'tvYouVouchersNum'", TextView.class);
    target.tvLiVouchersNum = finder.findRequiredViewAsType(source, R.id.tv_li_vouchers_num, "field 'tvLiVouchersNum'", TextView.class);
    target.tvFuVouchersNum = finder.findRequiredViewAsType(source, R.id.tv_fu_vouchers_num, "field 'tvFuVouchersNum'", TextView.class);
    target.tvWallet = finder.findRequiredViewAsType(source, R.id.tv_wallet, "field 'tvWallet'", TextView.class);
    // This follows the same pattern as ivCode: one lookup gives both the LinearLayout field and
    // the view that carries the click listener.
    view = finder.findRequiredView(source, R.id.ll_wallet, "field 'llWallet' and method 'onClick'");
    target.llWallet = finder.castView(view, R.id.ll_wallet, "field 'llWallet'", LinearLayout.class);
    llWalletView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // viewLine is bound as a plain View, so its id may point at any widget class.
    target.viewLine = finder.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.tvLevel = finder.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", TextView.class);
    target.tvPointNum = finder.findRequiredViewAsType(source, R.id.tv_point_num, "field 'tvPointNum'", TextView.class);
    target.tvOrderNum = finder.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tvOrderNum'", TextView.class);
    target.tvFavorNum = finder.findRequiredViewAsType(source, R.id.tv_favor_num, "field 'tvFavorNum'", TextView.class);
    target.tvShareNum = finder.findRequiredViewAsType(source, R.id.tv_share_num, "field 'tvShareNum'", TextView.class);
    // The field mIvWangwang is filled from the view with id mIvMessage, and renaming either side
    // must keep this pairing.
    target.mIvWangwang = finder.findRequiredViewAsType(source, R.id.mIvMessage, "field 'mIvWangwang'", ImageView.class);
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.mTvTitle, "field 'mTvTitle'", TextView.class);
    // AppBarLayout comes from the design support library, so the fragment's layout must use that
    // class, or a subclass, under mAbl.
    target.mAbl = finder.findRequiredViewAsType(source, R.id.mAbl, "field 'mAbl'", AppBarLayout.class);
    // From here on, clickable views have no fragment field: the description names only the method,
    // and the binder field is the sole reference kept for later cleanup.
    view = finder.findRequiredView(source, R.id.ll_more, "method 'onClick'");
    llMoreView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_my_info, "method 'onClick'");
    rlMyInfoView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // ll_order and rl_order are two distinct ids, bound separately and both routed to the same
    // onClick.
    view = finder.findRequiredView(source, R.id.ll_order, "method 'onClick'");
    llOrderView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_order, "method 'onClick'");
    rlOrderView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_favor, "method 'onClick'");
    llFavorView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_level, "method 'onClick'");
    llLevelView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_share, "method 'onClick'");
    llShareView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_point, "method 'onClick'");
    llPointView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_reimbursed, "method 'onClick'");
    rlReimbursedView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Each voucher row is bound under its own id, separate from its count TextView above: tapping
    // a row goes to onClick, while the count views carry no listener.
    view = finder.findRequiredView(source, R.id.ll_dai_vouchers, "method 'onClick'");
    llDaiVouchersView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_you_vouchers, "method 'onClick'");
    llYouVouchersView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_li_vouchers, "method 'onClick'");
    llLiVouchersView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_fu_vouchers, "method 'onClick'");
    llFuVouchersView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The four order-state rows below end the click bindings; their count TextViews were bound
    // earlier without listeners.
    view = finder.findRequiredView(source, R.id.rl_payment, "method 'onClick'");
    rlPaymentView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_waiting_send, "method 'onClick'");
    rlWaitingSendView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_delivery, "method 'onClick'");
    rlDeliveryView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_to_evaluate, "method 'onClick'");
    rlToEvaluateView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // This fails fast on a second call. After the first run, target and the binder's view fields
    // are all null, so continuing would throw a NullPointerException at the listener removals
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Fragment fields are cleared first. This does not touch the views themselves, which keep
    // their listeners until the block below runs.
    target.ivCode = null;
    target.rivUserImage = null;
    target.tvUserName = null;
    target.tvUserVipLevel = null;
    target.tvMemberVipLevelRemark = null;
    target.tvPaymentNum = null;
    target.tvWaitingSendNum = null;
    target.tvDeliveryNum = null;
    target.tvNocommendNum = null;
    target.tvRefundNum = null;
    target.tvDaiVouchersNum = null;
    target.tvYouVouchersNum = null;
    target.tvLiVouchersNum = null;
    target.tvFuVouchersNum = null;
    target.tvWallet = null;
    target.llWallet = null;
    target.viewLine = null;
    target.tvLevel = null;
    target.tvPointNum = null;
    target.tvOrderNum = null;
    target.tvFavorNum = null;
    target.tvShareNum = null;
    target.mIvWangwang = null;
    target.mTvTitle = null;
    target.mAbl = null;

    // Each listener is removed before its reference is dropped, because nulling only the field
    // would leave the view holding a listener that still points at the fragment.
    ivCodeView.setOnClickListener(null);
    ivCodeView = null;
    llWalletView.setOnClickListener(null);
    llWalletView = null;
    llMoreView.setOnClickListener(null);
    llMoreView = null;
    rlMyInfoView.setOnClickListener(null);
    rlMyInfoView = null;
    llOrderView.setOnClickListener(null);
    llOrderView = null;
    rlOrderView.setOnClickListener(null);
    rlOrderView = null;
    llFavorView.setOnClickListener(null);
    llFavorView = null;
    llLevelView.setOnClickListener(null);
    llLevelView = null;
    llShareView.setOnClickListener(null);
    llShareView = null;
    llPointView.setOnClickListener(null);
    llPointView = null;
    rlReimbursedView.setOnClickListener(null);
    rlReimbursedView = null;
    llDaiVouchersView.setOnClickListener(null);
    llDaiVouchersView = null;
    llYouVouchersView.setOnClickListener(null);
    llYouVouchersView = null;
    llLiVouchersView.setOnClickListener(null);
    llLiVouchersView = null;
    llFuVouchersView.setOnClickListener(null);
    llFuVouchersView = null;
    rlPaymentView.setOnClickListener(null);
    rlPaymentView = null;
    rlWaitingSendView.setOnClickListener(null);
    rlWaitingSendView = null;
    rlDeliveryView.setOnClickListener(null);
    rlDeliveryView = null;
    rlToEvaluateView.setOnClickListener(null);
    rlToEvaluateView = null;

    // Nulling target here turns any later unbind into the IllegalStateException above.
    this.target = null;
  }
}
