/*
 * Binds the views of a product detail screen to fields of a ProDetailActivity and routes clicks on
 * seventeen of those views to that activity's single onClick(View) method. The constructor
 * resolves each view by resource id in the layout reached through the Finder and source, casts it
 * to the declared widget type and stores it on the target; clickable views are also kept in
 * private fields of this binder. unbind() reverses that work by clearing the target's view fields,
 * detaching every click listener and dropping the target, so it must run only once, after
 * construction and before the views are discarded.
 */
package app.zalletix.a15509.product.productdetail;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.widget.MenuView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.u1city.module.widget.ExactlyGridView;
import com.u1city.module.widget.ExactlyListView;
import com.u1city.module.widget.BannerViewPager;
import com.widget.RoundedImageView;

/**
 * T lets the binder be used for ProDetailActivity or a subclass of it; every assignment writes
 * straight into the target's fields, so those fields must stay visible from this package and keep
 * the types used in the casts below.
 */
public class ProDetailActivityBinding<T extends ProDetailActivity> implements Unbinder {
  /**
   * Holds the bound activity until unbind() sets it to null; unbind() uses that null as its
   * "already cleared" marker.
   */
  protected T target;

  /**
   * The views that get click listeners, kept here so unbind() can still reach them after the
   * target's fields are nulled, and because one of them, cannotOperationHomeStoreView, has no
   * field on the target at all.
   */
  private View countdownView;
  private View pinkageInfoView;
  private View promotionInfoView;
  private View productSpecificationView;
  private View proEvaluateNumView;
  private View storeInfoView;
  private View contactGuiderView;
  private View storeView;
  private View addCartLayoutView;
  private View addCartButton;
  private View buyNowButton;
  private View cannotOperationButton;
  private View cannotOperationLayoutView;
  private View backView;
  private View loveView;
  private View menuLayoutView;
  private View cannotOperationHomeStoreView;

  /**
   * Runs every lookup in one pass, top to bottom, and any lookup that fails throws at once,
   * leaving the target partly bound; the source must therefore already hold the full product
   * detail layout when this runs.
   */
  public ProDetailActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType looks up the id and casts in one step; the quoted text only labels
    // the field in the error thrown when the id is absent or the view has another type.
    target.mBvpProductDetail = finder.findRequiredViewAsType(source, R.id.mBvpProductDetail, "field 'mBvpProductDetail'", BannerViewPager.class);
    target.mTvPageCount = finder.findRequiredViewAsType(source, R.id.mTvPageCount, "field 'mTvPageCount'", TextView.class);
    target.mTvCountdownTime = finder.findRequiredViewAsType(source, R.id.mTvCountdownTime, "field 'mTvCountdownTime'", TextView.class);
    target.mTvCountdownArrow = finder.findRequiredViewAsType(source, R.id.mTvCountdownArrow, "field 'mTvCountdownArrow'", TextView.class);
    // Clickable views take two steps instead of one: an uncast View is fetched first so the same
    // object can be cast for the target's field, cached in a private field and given a listener,
    // and the label names both the field and the onClick method for error messages.
    View mRlytCountdown = finder.findRequiredView(source, R.id.mRlytCountdown, "field 'mRlytCountdown' and method 'onClick'");
    target.mRlytCountdown = finder.castView(mRlytCountdown, R.id.mRlytCountdown, "field 'mRlytCountdown'", RelativeLayout.class);
    // Caching the uncast reference is what lets unbind() remove this listener later without
    // reading the target's field, which unbind() clears first.
    countdownView = mRlytCountdown;
    // DebouncingOnClickListener from Butter Knife drops a click that arrives while an earlier
    // click is still being handled, then passes accepted clicks to doClick, so a fast double tap
    // reaches the activity once.
    mRlytCountdown.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        // Each listener in this constructor forwards the clicked view unchanged to the same
        // method, so target.onClick must tell the seventeen sources apart, for example by view id.
        target.onClick(view);
      }
    });
    target.mTvCurrentPrice = finder.findRequiredViewAsType(source, R.id.mTvCurrentPrice, "field 'mTvCurrentPrice'", TextView.class);
    target.mTvSameOriginalprice = finder.findRequiredViewAsType(source, R.id.mTvSameOriginalprice, "field 'mTvSameOriginalprice'", TextView.class);
    target.mTvLevelName = finder.findRequiredViewAsType(source, R.id.mTvLevelName, "field 'mTvLevelName'", TextView.class);
    target.mTvOriginalPrice = finder.findRequiredViewAsType(source, R.id.mTvOriginalPrice, "field 'mTvOriginalPrice'", TextView.class);
    target.mTvProName = finder.findRequiredViewAsType(source, R.id.mTvProName, "field 'mTvProName'", TextView.class);
    target.mTvSellPointTips = finder.findRequiredViewAsType(source, R.id.mTvSellPointTips, "field 'mTvSellPointTips'", TextView.class);
    target.mIvFlagIconUrl = finder.findRequiredViewAsType(source, R.id.mIvFlagIconUrl, "field 'mIvFlagIconUrl'", ImageView.class);
    target.mLlytFlagIconUrl = finder.findRequiredViewAsType(source, R.id.mLlytFlagIconUrl, "field 'mLlytFlagIconUrl'", LinearLayout.class);
    target.mTvCrossBorderNation = finder.findRequiredViewAsType(source, R.id.mTvCrossBorderNation, "field 'mTvCrossBorderNation'", TextView.class);
    target.mTvCrossBorderProductTips = finder.findRequiredViewAsType(source, R.id.mTvCrossBorderProductTips, "field 'mTvCrossBorderProductTips'", TextView.class);
    // The resource id carries an underscore suffix that the field name drops, so renaming either
    // side means editing this line and the matching null in unbind().
    target.mTvCrossBorderProductTipsTwo = finder.findRequiredViewAsType(source, R.id.mTvCrossBorderProductTips_Two, "field 'mTvCrossBorderProductTipsTwo'", TextView.class);
    target.mLlytCrossBorderProductTips = finder.findRequiredViewAsType(source, R.id.mLlytCrossBorderProductTips, "field 'mLlytCrossBorderProductTips'", LinearLayout.class);
    target.mTvPresellLable = finder.findRequiredViewAsType(source, R.id.mTvPresellLable, "field 'mTvPresellLable'", TextView.class);
    target.mTvPresellTipText = finder.findRequiredViewAsType(source, R.id.mTvPresellTipText, "field 'mTvPresellTipText'", TextView.class);
    target.mLlytPresellTip = finder.findRequiredViewAsType(source, R.id.mLlytPresellTip, "field 'mLlytPresellTip'", LinearLayout.class);
    target.mTvPromotion = finder.findRequiredViewAsType(source, R.id.mTvPromotion, "field 'mTvPromotion'", TextView.class);
    target.mTvPromotionLableTip = finder.findRequiredViewAsType(source, R.id.mTvPromotionLableTip, "field 'mTvPromotionLableTip'", TextView.class);
    target.mTvCouponLable = finder.findRequiredViewAsType(source, R.id.mTvCouponLable, "field 'mTvCouponLable'", TextView.class);
    target.mTvPinkageLable = finder.findRequiredViewAsType(source, R.id.mTvPinkageLable, "field 'mTvPinkageLable'", TextView.class);
    target.mTvPromotionLable = finder.findRequiredViewAsType(source, R.id.mTvPromotionLable, "field 'mTvPromotionLable'", TextView.class);
    target.mIvPromotionArrow = finder.findRequiredViewAsType(source, R.id.mIvPromotionArrow, "field 'mIvPromotionArrow'", ImageView.class);
    // The coupon list uses ExactlyListView from com.u1city.module.widget instead of a plain
    // ListView; any change to the layout's widget class must match this type argument or the cast
    // fails at bind time.
    target.mElvProDetailCoupon = finder.findRequiredViewAsType(source, R.id.mElvProDetailCoupon, "field 'mElvProDetailCoupon'", ExactlyListView.class);
    target.mLlytCouponList = finder.findRequiredViewAsType(source, R.id.mLlytCouponList, "field 'mLlytCouponList'", LinearLayout.class);
    target.mTvPinkageInfoLable = finder.findRequiredViewAsType(source, R.id.mTvPinkageInfoLable, "field 'mTvPinkageInfoLable'", TextView.class);
    target.mTvPinkageTip = finder.findRequiredViewAsType(source, R.id.mTvPinkageTip, "field 'mTvPinkageTip'", TextView.class);
    target.mTvPinkageArrow = finder.findRequiredViewAsType(source, R.id.mTvPinkageArrow, "field 'mTvPinkageArrow'", TextView.class);
    target.mTvPinkageRemark = finder.findRequiredViewAsType(source, R.id.mTvPinkageRemark, "field 'mTvPinkageRemark'", TextView.class);
    // The pinkage info row is both a field and a click source; the TextViews bound just above it
    // live inside this row but get no listeners of their own.
    View mLlytPinkageInfo = finder.findRequiredView(source, R.id.mLlytPinkageInfo, "field 'mLlytPinkageInfo' and method 'onClick'");
    target.mLlytPinkageInfo = finder.castView(mLlytPinkageInfo, R.id.mLlytPinkageInfo, "field 'mLlytPinkageInfo'", LinearLayout.class);
    pinkageInfoView = mLlytPinkageInfo;
    mLlytPinkageInfo.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.mLlytDiscountnfo = finder.findRequiredViewAsType(source, R.id.mLlytDiscountnfo, "field 'mLlytDiscountnfo'", LinearLayout.class);
    target.mLlytPromotionInfoDetail = finder.findRequiredViewAsType(source, R.id.mLlytPromotionInfoDetail, "field 'mLlytPromotionInfoDetail'", LinearLayout.class);
    // The promotion info row is clickable, while the promotion detail container bound on the line
    // above is bound only as a field.
    View mLlytPromotionInfo = finder.findRequiredView(source, R.id.mLlytPromotionInfo, "field 'mLlytPromotionInfo' and method 'onClick'");
    target.mLlytPromotionInfo = finder.castView(mLlytPromotionInfo, R.id.mLlytPromotionInfo, "field 'mLlytPromotionInfo'", LinearLayout.class);
    promotionInfoView = mLlytPromotionInfo;
    mLlytPromotionInfo.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // The product specification row has no child views bound here; all of its content is reached
    // only through this one clickable RelativeLayout.
    View mRlytProductSpecification = finder.findRequiredView(source, R.id.mRlytProductSpecification, "field 'mRlytProductSpecification' and method 'onClick'");
    target.mRlytProductSpecification = finder.castView(mRlytProductSpecification, R.id.mRlytProductSpecification, "field 'mRlytProductSpecification'", RelativeLayout.class);
    productSpecificationView = mRlytProductSpecification;
    mRlytProductSpecification.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.mTvProEvaluateNum = finder.findRequiredViewAsType(source, R.id.mTvProEvaluateNum, "field 'mTvProEvaluateNum'", TextView.class);
    // The review count row is clickable, but the TextView holding the count, bound on the line
    // above, is not.
    View mRlytProEvaluateNum = finder.findRequiredView(source, R.id.mRlytProEvaluateNum, "field 'mRlytProEvaluateNum' and method 'onClick'");
    target.mRlytProEvaluateNum = finder.castView(mRlytProEvaluateNum, R.id.mRlytProEvaluateNum, "field 'mRlytProEvaluateNum'", RelativeLayout.class);
    proEvaluateNumView = mRlytProEvaluateNum;
    mRlytProEvaluateNum.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // The reviewer image and the store logo further down are both typed as RoundedImageView from
    // com.widget; both layout entries must use that class.
    target.mRivEvaluateCustomer = finder.findRequiredViewAsType(source, R.id.mRivEvaluateCustomer, "field 'mRivEvaluateCustomer'", RoundedImageView.class);
    target.mTvEvaluateCustomerName = finder.findRequiredViewAsType(source, R.id.mTvEvaluateCustomerName, "field 'mTvEvaluateCustomerName'", TextView.class);
    target.mTvEvaluateCustomerLevel = finder.findRequiredViewAsType(source, R.id.mTvEvaluateCustomerLevel, "field 'mTvEvaluateCustomerLevel'", TextView.class);
    target.mTvEvaluationContent = finder.findRequiredViewAsType(source, R.id.mTvEvaluationContent, "field 'mTvEvaluationContent'", TextView.class);
    target.mTvEvaluationTime = finder.findRequiredViewAsType(source, R.id.mTvEvaluationTime, "field 'mTvEvaluationTime'", TextView.class);
    target.mTvEvaluationSku = finder.findRequiredViewAsType(source, R.id.mTvEvaluationSku, "field 'mTvEvaluationSku'", TextView.class);
    // The review picture grid is an ExactlyGridView and, like the coupon list, is bound only as a
    // field with no listener.
    target.mGvEvaluationPicList = finder.findRequiredViewAsType(source, R.id.mGvEvaluationPicList, "field 'mGvEvaluationPicList'", ExactlyGridView.class);
    // Both the "review exists" container and the "no review" container are bound, so the activity
    // can choose which to show; neither is clickable here.
    target.mLlytExistProEvaluate = finder.findRequiredViewAsType(source, R.id.mLlytExistProEvaluate, "field 'mLlytExistProEvaluate'", LinearLayout.class);
    target.mTvNoExistProEvaluateTip = finder.findRequiredViewAsType(source, R.id.mTvNoExistProEvaluateTip, "field 'mTvNoExistProEvaluateTip'", TextView.class);
    target.mRlytNoExistProEvaluate = finder.findRequiredViewAsType(source, R.id.mRlytNoExistProEvaluate, "field 'mRlytNoExistProEvaluate'", RelativeLayout.class);
    target.mLlytProEvaluate = finder.findRequiredViewAsType(source, R.id.mLlytProEvaluate, "field 'mLlytProEvaluate'", LinearLayout.class);
    target.mRivStoreLogo = finder.findRequiredViewAsType(source, R.id.mRivStoreLogo, "field 'mRivStoreLogo'", RoundedImageView.class);
    target.mTvStoreName = finder.findRequiredViewAsType(source, R.id.mTvStoreName, "field 'mTvStoreName'", TextView.class);
    target.mTvStoreSignature = finder.findRequiredViewAsType(source, R.id.mTvStoreSignature, "field 'mTvStoreSignature'", TextView.class);
    // The whole store info block takes clicks, so taps on the logo, name or signature fields bound
    // above reach onClick with this LinearLayout as the view, not the child that was touched.
    View mLlytStoreInfo = finder.findRequiredView(source, R.id.mLlytStoreInfo, "field 'mLlytStoreInfo' and method 'onClick'");
    target.mLlytStoreInfo = finder.castView(mLlytStoreInfo, R.id.mLlytStoreInfo, "field 'mLlytStoreInfo'", LinearLayout.class);
    storeInfoView = mLlytStoreInfo;
    mLlytStoreInfo.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.mTvProductDetail = finder.findRequiredViewAsType(source, R.id.mTvProductDetail, "field 'mTvProductDetail'", TextView.class);
    // The product detail WebView is only bound here; no settings or client are applied to it in
    // this class.
    target.mWvProductDetail = finder.findRequiredViewAsType(source, R.id.mWvProductDetail, "field 'mWvProductDetail'", WebView.class);
    target.mSvProDetrail = finder.findRequiredViewAsType(source, R.id.mSvProDetrail, "field 'mSvProDetrail'", ScrollView.class);
    target.mTvContactGuider = finder.findRequiredViewAsType(source, R.id.mTvContactGuider, "field 'mTvContactGuider'", TextView.class);
    target.mTvProductDetailImNotice = finder.findRequiredViewAsType(source, R.id.mTvProductDetailImNotice, "field 'mTvProductDetailImNotice'", TextView.class);
    // The contact row's TextViews are bound first and the enclosing RelativeLayout last, and only
    // the enclosing layout receives clicks.
    View mRlytContactGuider = finder.findRequiredView(source, R.id.mRlytContactGuider, "field 'mRlytContactGuider' and method 'onClick'");
    target.mRlytContactGuider = finder.castView(mRlytContactGuider, R.id.mRlytContactGuider, "field 'mRlytContactGuider'", RelativeLayout.class);
    contactGuiderView = mRlytContactGuider;
    mRlytContactGuider.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.mTvStore = finder.findRequiredViewAsType(source, R.id.mTvStore, "field 'mTvStore'", TextView.class);
    View mRlytStore = finder.findRequiredView(source, R.id.mRlytStore, "field 'mRlytStore' and method 'onClick'");
    target.mRlytStore = finder.castView(mRlytStore, R.id.mRlytStore, "field 'mRlytStore'", RelativeLayout.class);
    storeView = mRlytStore;
    mRlytStore.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // The cart count TextView is bound before the add-cart layout that follows; only that layout
    // is clickable.
    target.mTvCartProCount = finder.findRequiredViewAsType(source, R.id.mTvCartProCount, "field 'mTvCartProCount'", TextView.class);
    // Both this add-cart layout and the add-cart button two steps below call the same onClick,
    // each passing itself as the view.
    View mRlytAddCart = finder.findRequiredView(source, R.id.mRlytAddCart, "field 'mRlytAddCart' and method 'onClick'");
    target.mRlytAddCart = finder.castView(mRlytAddCart, R.id.mRlytAddCart, "field 'mRlytAddCart'", RelativeLayout.class);
    addCartLayoutView = mRlytAddCart;
    mRlytAddCart.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    View mBtnAddCart = finder.findRequiredView(source, R.id.mBtnAddCart, "field 'mBtnAddCart' and method 'onClick'");
    target.mBtnAddCart = finder.castView(mBtnAddCart, R.id.mBtnAddCart, "field 'mBtnAddCart'", Button.class);
    addCartButton = mBtnAddCart;
    mBtnAddCart.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // The buy-now button goes to the same onClick as every other clickable view here, with no
    // separate handler.
    View mBtnBuyNow = finder.findRequiredView(source, R.id.mBtnBuyNow, "field 'mBtnBuyNow' and method 'onClick'");
    target.mBtnBuyNow = finder.castView(mBtnBuyNow, R.id.mBtnBuyNow, "field 'mBtnBuyNow'", Button.class);
    buyNowButton = mBtnBuyNow;
    mBtnBuyNow.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // The operation bar container is bound only as a field; the buttons inside it each get their
    // own listener.
    target.mLlytOperation = finder.findRequiredViewAsType(source, R.id.mLlytOperation, "field 'mLlytOperation'", LinearLayout.class);
    // The "cannot operate" state is bound twice, as this Button and as the LinearLayout below, and
    // each has its own listener and cached reference.
    View mBtnCannotOperation = finder.findRequiredView(source, R.id.mBtnCannotOperation, "field 'mBtnCannotOperation' and method 'onClick'");
    target.mBtnCannotOperation = finder.castView(mBtnCannotOperation, R.id.mBtnCannotOperation, "field 'mBtnCannotOperation'", Button.class);
    cannotOperationButton = mBtnCannotOperation;
    mBtnCannotOperation.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    View mLlytCannotOperation = finder.findRequiredView(source, R.id.mLlytCannotOperation, "field 'mLlytCannotOperation' and method 'onClick'");
    target.mLlytCannotOperation = finder.castView(mLlytCannotOperation, R.id.mLlytCannotOperation, "field 'mLlytCannotOperation'", LinearLayout.class);
    cannotOperationLayoutView = mLlytCannotOperation;
    mLlytCannotOperation.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.mLlytProDetailContent = finder.findRequiredViewAsType(source, R.id.mLlytProDetailContent, "field 'mLlytProDetailContent'", LinearLayout.class);
    // The back icon is bound without a listener; clicks are taken by the RelativeLayout that
    // follows, so the icon does not need to be clickable itself.
    target.mIvBack = finder.findRequiredViewAsType(source, R.id.mIvBack, "field 'mIvBack'", ImageView.class);
    View mRlytBack = finder.findRequiredView(source, R.id.mRlytBack, "field 'mRlytBack' and method 'onClick'");
    target.mRlytBack = finder.castView(mRlytBack, R.id.mRlytBack, "field 'mRlytBack'", RelativeLayout.class);
    backView = mRlytBack;
    mRlytBack.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.mPbLoading = finder.findRequiredViewAsType(source, R.id.mPbLoading, "field 'mPbLoading'", ProgressBar.class);
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.mTvTitle, "field 'mTvTitle'", TextView.class);
    // The love icon is the only ImageView in this class that gets a listener; the flag,
    // promotion-arrow and back icons do not.
    View mIvLove = finder.findRequiredView(source, R.id.mIvLove, "field 'mIvLove' and method 'onClick'");
    target.mIvLove = finder.castView(mIvLove, R.id.mIvLove, "field 'mIvLove'", ImageView.class);
    loveView = mIvLove;
    mIvLove.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // MenuView comes from the app's widget package and is bound only as a field; clicks go through
    // the menu layout bound below.
    target.mMenuView = finder.findRequiredViewAsType(source, R.id.mMenuView, "field 'mMenuView'", MenuView.class);
    target.mRlytTitle = finder.findRequiredViewAsType(source, R.id.mRlytTitle, "field 'mRlytTitle'", RelativeLayout.class);
    View mLlytMenu = finder.findRequiredView(source, R.id.mLlytMenu, "field 'mLlytMenu' and method 'onClick'");
    target.mLlytMenu = finder.castView(mLlytMenu, R.id.mLlytMenu, "field 'mLlytMenu'", LinearLayout.class);
    menuLayoutView = mLlytMenu;
    mLlytMenu.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // Unlike the others, this view is never cast or stored on the target, which is why its label
    // mentions only the method; the private field is the only reference that lets unbind() detach
    // its listener.
    View mRlytCannotOperationToHomeStore = finder.findRequiredView(source, R.id.mRlytCannotOperationToHomeStore, "method 'onClick'");
    cannotOperationHomeStoreView = mRlytCannotOperationToHomeStore;
    mRlytCannotOperationToHomeStore.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  /**
   * After this returns, every view field touched by the constructor is null on the activity and
   * every listener set here is gone, so the activity must not reach those fields again; a second
   * call throws instead of doing nothing.
   */
  @Override
  public void unbind() {
    // Reads the target into a local so the null check and the field clearing use the same
    // reference, even though this.target is reset at the very end.
    T target = this.target;
    // A null target can only mean an earlier unbind() already finished, because the constructor
    // always sets it from its argument.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The order of these nulls does not matter, but each field assigned in the constructor needs a
    // matching line here, or the activity keeps holding that view after unbind.
    target.mBvpProductDetail = null;
    target.mTvPageCount = null;
    target.mTvCountdownTime = null;
    target.mTvCountdownArrow = null;
    target.mRlytCountdown = null;
    target.mTvCurrentPrice = null;
    target.mTvSameOriginalprice = null;
    target.mTvLevelName = null;
    target.mTvOriginalPrice = null;
    target.mTvProName = null;
    target.mTvSellPointTips = null;
    target.mIvFlagIconUrl = null;
    target.mLlytFlagIconUrl = null;
    target.mTvCrossBorderNation = null;
    target.mTvCrossBorderProductTips = null;
    target.mTvCrossBorderProductTipsTwo = null;
    target.mLlytCrossBorderProductTips = null;
    target.mTvPresellLable = null;
    target.mTvPresellTipText = null;
    target.mLlytPresellTip = null;
    target.mTvPromotion = null;
    target.mTvPromotionLableTip = null;
    target.mTvCouponLable = null;
    target.mTvPinkageLable = null;
    target.mTvPromotionLable = null;
    target.mIvPromotionArrow = null;
    target.mElvProDetailCoupon = null;
    target.mLlytCouponList = null;
    target.mTvPinkageInfoLable = null;
    target.mTvPinkageTip = null;
    target.mTvPinkageArrow = null;
    target.mTvPinkageRemark = null;
    target.mLlytPinkageInfo = null;
    target.mLlytDiscountnfo = null;
    target.mLlytPromotionInfoDetail = null;
    target.mLlytPromotionInfo = null;
    target.mRlytProductSpecification = null;
    target.mTvProEvaluateNum = null;
    target.mRlytProEvaluateNum = null;
    target.mRivEvaluateCustomer = null;
    target.mTvEvaluateCustomerName = null;
    target.mTvEvaluateCustomerLevel = null;
    target.mTvEvaluationContent = null;
    target.mTvEvaluationTime = null;
    target.mTvEvaluationSku = null;
    target.mGvEvaluationPicList = null;
    target.mLlytExistProEvaluate = null;
    target.mTvNoExistProEvaluateTip = null;
    target.mRlytNoExistProEvaluate = null;
    target.mLlytProEvaluate = null;
    target.mRivStoreLogo = null;
    target.mTvStoreName = null;
    target.mTvStoreSignature = null;
    target.mLlytStoreInfo = null;
    target.mTvProductDetail = null;
    target.mWvProductDetail = null;
    target.mSvProDetrail = null;
    target.mTvContactGuider = null;
    target.mTvProductDetailImNotice = null;
    target.mRlytContactGuider = null;
    target.mTvStore = null;
    target.mRlytStore = null;
    target.mTvCartProCount = null;
    target.mRlytAddCart = null;
    target.mBtnAddCart = null;
    target.mBtnBuyNow = null;
    target.mLlytOperation = null;
    target.mBtnCannotOperation = null;
    target.mLlytCannotOperation = null;
    target.mLlytProDetailContent = null;
    target.mIvBack = null;
    target.mRlytBack = null;
    target.mPbLoading = null;
    target.mTvTitle = null;
    target.mIvLove = null;
    target.mMenuView = null;
    target.mRlytTitle = null;
    // cannotOperationHomeStoreView has no target field, so its cleanup happens only in the
    // listener block below.
    target.mLlytMenu = null;

    // Each listener is an anonymous class holding the target, so leaving it on a view would keep
    // the activity reachable through that view; detaching first and then clearing the cached
    // reference breaks both links.
    countdownView.setOnClickListener(null);
    countdownView = null;
    pinkageInfoView.setOnClickListener(null);
    pinkageInfoView = null;
    promotionInfoView.setOnClickListener(null);
    promotionInfoView = null;
    productSpecificationView.setOnClickListener(null);
    productSpecificationView = null;
    proEvaluateNumView.setOnClickListener(null);
    proEvaluateNumView = null;
    storeInfoView.setOnClickListener(null);
    storeInfoView = null;
    contactGuiderView.setOnClickListener(null);
    contactGuiderView = null;
    storeView.setOnClickListener(null);
    storeView = null;
    addCartLayoutView.setOnClickListener(null);
    addCartLayoutView = null;
    addCartButton.setOnClickListener(null);
    addCartButton = null;
    buyNowButton.setOnClickListener(null);
    buyNowButton = null;
    cannotOperationButton.setOnClickListener(null);
    cannotOperationButton = null;
    cannotOperationLayoutView.setOnClickListener(null);
    cannotOperationLayoutView = null;
    backView.setOnClickListener(null);
    backView = null;
    loveView.setOnClickListener(null);
    loveView = null;
    menuLayoutView.setOnClickListener(null);
    menuLayoutView = null;
    // This is the only place the home-store view's listener is removed, since no field on the
    // target points to that view.
    cannotOperationHomeStoreView.setOnClickListener(null);
    cannotOperationHomeStoreView = null;

    // Clearing target last makes any later unbind() fail the check above.
    this.target = null;
  }
}
