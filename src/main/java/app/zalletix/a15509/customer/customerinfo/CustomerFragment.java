/*
 * Shows the signed-in customer's account page: profile, VIP level, points, wallet balance, coupon
 * counts and per-status order badges, plus links to the related screens. The fragment is the view
 * half of CustomerContract: it creates a MyInfoPresenter and calls getDate on it on every resume
 * and on login or refresh events, and the presenter answers through showMineInfo,
 * showMemberLevelUpDialog, showCodeDialog and the loading callbacks. showMineInfo caches the model
 * in mNewCustomerMineInfo and the share tip in shareFriendsTips, and the click handler and the
 * dialogs read both later. A separate offset listener on the app bar swaps the title and icon set
 * as the header collapses and expands.
 */
package app.zalletix.a15509.customer.customerinfo;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.base.BaseActivity;
import app.zalletix.a15509.common.event.LoginSuccessEvent;
import app.zalletix.a15509.common.event.RefreshCustomerInfoEvent;
import app.zalletix.a15509.customer.CustomerContract;
import app.zalletix.a15509.customer.coupon.CouponMainActivity;
import app.zalletix.a15509.customer.integral.IntegralParadiseActivity;
import app.zalletix.a15509.customer.model.CustomerDetailInfoModel;
import app.zalletix.a15509.customer.model.GiftModel;
import app.zalletix.a15509.favour.FavourActivity;
import app.zalletix.a15509.main.MainActivity;
import app.zalletix.a15509.order.orderlist.OrderListActivity;
import app.zalletix.a15509.order.orderlist.RefundListActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.wsldy.common.AppSession;
import com.android.wsldy.common.UpgradeDialogHelper;
import com.android.wsldy.model.ShareModel;
import com.android.wsldy.util.ActivityNavigator;
import com.base.BaseAppCompatActivity;
import com.base.BaseFragment;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.utils.DensityUtil;
import com.utils.ImageOptionsFactory;
import com.utils.PreferenceUtil;
import com.utils.StringUtils2;
import com.widget.RoundedImageView;

import java.text.DecimalFormat;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CustomerFragment extends BaseFragment implements CustomerContract.CustomerInfoView {

    @BindView(R.id.mAbl)
    AppBarLayout mAbl;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_level)
    TextView tvLevel;
    @BindView(R.id.tv_point_num)
    TextView tvPointNum;
    @BindView(R.id.tv_favor_num)
    TextView tvFavorNum;
    @BindView(R.id.tv_order_num)
    TextView tvOrderNum;
    @BindView(R.id.tv_wallet)
    TextView tvWallet;
    @BindView(R.id.tv_member_vip_level_remark)
    TextView tvMemberVipLevelRemark;
    @BindView(R.id.riv_user_image)
    RoundedImageView rivUserImage;
    @BindView(R.id.iv_code)
    ImageView ivCode;
    @BindView(R.id.ll_wallet)
    LinearLayout llWallet;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.tv_user_vip_level)
    TextView tvUserVipLevel;

    @BindView(R.id.tv_share_num)
    TextView tvShareNum;

    @BindView(R.id.tv_dai_vouchers_num)
    TextView tvDaiVouchersNum;
    @BindView(R.id.tv_li_vouchers_num)
    TextView tvLiVouchersNum;
    @BindView(R.id.tv_you_vouchers_num)
    TextView tvYouVouchersNum;
    @BindView(R.id.tv_fu_vouchers_num)
    TextView tvFuVouchersNum;
    @BindView(R.id.tv_payment_num)
    TextView tvPaymentNum;
    @BindView(R.id.tv_waiting_send_num)
    TextView tvWaitingSendNum;
    @BindView(R.id.tv_delivery_num)
    TextView tvDeliveryNum;
    @BindView(R.id.tv_nocommend_num)
    TextView tvNocommendNum;
    @BindView(R.id.tv_refund_num)
    TextView tvRefundNum;
    @BindView(R.id.mTvTitle)
    TextView mTvTitle;
    @BindView(R.id.mIvMessage)
    ImageView mIvWangwang;

    /**
     * Always keeps two decimals, so a balance of 12.5 shows as "12.50" and 3 shows as "3.00".
     */
    private DecimalFormat df = new DecimalFormat("0.00");

    /**
     * Placeholder options for the round avatar image loaded in showMineInfo.
     */
    private DisplayImageOptions imageOptions = ImageOptionsFactory.create(R.drawable.img_default_customer);

    /**
     * Square-placeholder options for the QR and bar code images in the member code dialog.
     */
    private DisplayImageOptions imageOptions2 = ImageOptionsFactory.create(R.drawable.ic_default_square);

    /**
     * Assigned in onViewCreated. onResume and both event handlers call it without a null check, so
     * they depend on that assignment having happened first.
     */
    CustomerContract.CustomerInfoPresenter mCustomerCustomerInfoPresenter;

    /**
     * Built by showMineInfo and passed to the share call in onClick. It is null until the first
     * accepted model, and empty when the model says point sending is off.
     */
    private String shareFriendsTips;

    /**
     * Last header state the offset listener acted on. It starts null, which differs from every
     * enum value, so the first offset callback always updates.
     */
    private CollapsingToolbarLayoutState state;

    /**
     * Most recent model accepted by showMineInfo. The code dialog and the level-up dialog read the
     * VIP level and code URLs from here rather than from the presenter.
     */
    private CustomerDetailInfoModel mNewCustomerMineInfo;

    /**
     * Binding happens here, before the view is returned, so the fields are ready when
     * onViewCreated attaches the app bar listener.
     */
    @Override
    public @Nullable
    View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_customer, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registration comes before the presenter exists, while the subscriber methods call the
        // presenter directly. This works because they run on the main thread, which is busy with
        // this method until the assignment below.
        registerEventBus();
        setOnCtlListening();
        mCustomerCustomerInfoPresenter = new MyInfoPresenter(this,getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the data on every resume, not only the first, so changes made on screens opened
        // from here appear on return.
        mCustomerCustomerInfoPresenter.getDate();
    }

    /**
     * Tracks the app bar offset to switch between two looks. Fully expanded hides the title and
     * uses the light icons, fully collapsed shows the title and uses the other icon pair. Each
     * look is applied only when the state changes, not on every scroll pixel.
     */
    private void setOnCtlListening() {
        mAbl.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // An offset of 0 means the bar is fully expanded. Collapsing gives negative
                // offsets down to minus the total scroll range.
                if (verticalOffset == 0) {
                    if (state != CollapsingToolbarLayoutState.EXPANDED) {
                        state = CollapsingToolbarLayoutState.EXPANDED;
                        mTvTitle.setVisibility(View.GONE);
                        mIvWangwang.setImageResource(R.drawable.ic_wangwang_w);
                        ivCode.setImageResource(R.drawable.ic_code_w);
                    }
                } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    if (state != CollapsingToolbarLayoutState.COLLAPSED) {
                        mTvTitle.setVisibility(View.VISIBLE);
                        mIvWangwang.setImageResource(R.drawable.ic_news_shop);
                        ivCode.setImageResource(R.drawable.ic_code_two);
                        state = CollapsingToolbarLayoutState.COLLAPSED;
                    }
                } else {
                    // The intermediate state restores the expanded look only when coming down from
                    // COLLAPSED. When coming from EXPANDED the expanded look is already on screen,
                    // and when coming from the initial null state the layout's own defaults stay.
                    if (state != CollapsingToolbarLayoutState.INTERNEDIATE) {
                        if (state == CollapsingToolbarLayoutState.COLLAPSED) {
                            mTvTitle.setVisibility(View.GONE);
                            mIvWangwang.setImageResource(R.drawable.ic_wangwang_w);
                            ivCode.setImageResource(R.drawable.ic_code_w);
                        }
                        state = CollapsingToolbarLayoutState.INTERNEDIATE;
                    }
                }
            }
        });
    }

    @Override
    public void showMemberLevelUpDialog(List<GiftModel> dataBean) {
       // Reads the VIP level from mNewCustomerMineInfo. This assumes showMineInfo stored the model
       // before it asked the presenter for dialog data, which it does just before calling
       // getDialogData.
       new UpgradeDialogHelper((BaseActivity) getActivity(),mNewCustomerMineInfo.getCurrentVIPLevel()).show(dataBean);
    }

    @Override
    public void showCodeDialog(String qrCodeUrl, String barCodeUrl) {

        // The content view is set on the window after show(), because AlertDialog installs its own
        // layout when it is first shown and would replace content set earlier.
        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        dialog.show();
        dialog.getWindow().setContentView(R.layout.dialog_integral_record_code);

        ImageView mIvCode = (ImageView) dialog.getWindow().findViewById(R.id.iv_dialog_code_image);//二维码
        ImageView mIvCode2 = (ImageView) dialog.getWindow().findViewById(R.id.iv_dialog_code2_image);//条形码
        // Each image is loaded only when its URL is non-empty. The bar code view is made visible
        // only when a bar code URL exists, so a QR-only code leaves it as the layout defines it.
        if (!StringUtils2.isEmpty(qrCodeUrl)) {
            ImageLoader.getInstance().displayImage(qrCodeUrl, mIvCode, imageOptions2);
        }

        if (!StringUtils2.isEmpty(barCodeUrl)) {
            mIvCode2.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(barCodeUrl, mIvCode2, imageOptions2);
        }

        TextView mTvTitle = (TextView) dialog.getWindow().findViewById(R.id.dialog_code_title_tv);
        mTvTitle.setText("我的会员码");

        TextView mTvCodeTwo = (TextView) dialog.getWindow().findViewById(R.id.tv_dialog_exchange_code);
        // This is a raw 20-pixel top padding, not density scaled, so the visual gap changes with
        // screen density.
        mTvCodeTwo.setPadding(0, 20, 0, 0);
        mTvCodeTwo.setText("会员码：" + AppSession.currentCustomerId());

        TextView mTvCodeTip = (TextView) dialog.getWindow().findViewById(R.id.tv_dialog_tag);
        mTvCodeTip
                .setText("结算时向店员出示二维码，立即享受会员权益");

        ImageView mIvDialogClose = (ImageView) dialog.getWindow().findViewById(R.id.iv_dialog_close);
        mIvDialogClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void showMineInfo(final CustomerDetailInfoModel mCustomerMineInfo) {
        // When either the model or the session customer is null, nothing is updated and the
        // previous values, including the cached model, stay on screen.
        if (mCustomerMineInfo != null && AppSession.customer != null) {
            mNewCustomerMineInfo = mCustomerMineInfo;
            // Only the value 1 shows the wallet row and its divider. Any other value hides both,
            // so the balance text is left untouched.
            if (mCustomerMineInfo.getIsOpenWallet() == 1) {
                llWallet.setVisibility(View.VISIBLE);
                viewLine.setVisibility(View.VISIBLE);
                // The numeric argument 5 is the character offset where colouring starts. The
                // prefix "账户余额：" is exactly five characters, so offset 5 falls just after the
                // colon.
                SpannableStringBuilder ssb = StringUtils2.colorFrom("账户余额： ¥" + df.format(mCustomerMineInfo.getAccountAmount()), "#ff7444", 5);
                tvWallet.setText(ssb);
            } else {
                viewLine.setVisibility(View.GONE);
                llWallet.setVisibility(View.GONE);
            }
            // Most fields below are written only when the new value is non-empty, so a blank value
            // from the server leaves the old text instead of clearing it.
            if (!StringUtils2.isEmpty(mCustomerMineInfo.getCurrentVIPLevelRemark())) {
                tvMemberVipLevelRemark.setText(mCustomerMineInfo.getCurrentVIPLevelRemark());
            }
            ImageLoader.getInstance().displayImage(mCustomerMineInfo.getCustomerLogo(),
                    rivUserImage, imageOptions);
            // Display name falls back in order: the model's nickname, then the session's customer
            // name, then the session's mobile number.
            if (!StringUtils2.isEmpty(mCustomerMineInfo.getNickName())) {
                tvUserName.setText(mCustomerMineInfo.getNickName());
            } else if (!StringUtils2.isEmpty(AppSession.customer.getCustomerName())) {
                tvUserName.setText(AppSession.customer.getCustomerName());
            } else {
                tvUserName.setText(AppSession.customer.getMobile());
            }
            if (!StringUtils2.isEmpty(mCustomerMineInfo.getCurrentVIPLevel() + "") && !StringUtils2.isEmpty(mCustomerMineInfo.getCurrentVIPLevelRemark())) {
                tvLevel.setText("Lv." + mCustomerMineInfo.getCurrentVIPLevel() + " " + mCustomerMineInfo.getCurrentVIPLevelRemark());
            }
            if (!StringUtils2.isEmpty(mCustomerMineInfo.getPointNum())) {
                tvPointNum.setText(mCustomerMineInfo.getPointNum());
            }
            if (!StringUtils2.isEmpty(mCustomerMineInfo.getFavorCount() + "")) {
                tvFavorNum.setText(mCustomerMineInfo.getFavorCount() + "");
            } else {
                tvFavorNum.setText("");
            }
            if (!StringUtils2.isEmpty(mCustomerMineInfo.getOrderCount() + "")) {
                tvOrderNum.setText(mCustomerMineInfo.getOrderCount() + "");
            }
            if (!StringUtils2.isEmpty(mCustomerMineInfo.getCurrentVIPLevel() + "")) {
                tvUserVipLevel.setText("Lv." + mCustomerMineInfo.getCurrentVIPLevel());
            }

            // A zero download-point count skips this block, which leaves whatever invitation text
            // the view already had.
            if (!StringUtils2.isEmpty(mCustomerMineInfo.getDownLoadPointNum() + "") && mCustomerMineInfo.getDownLoadPointNum() != 0) {
                String sendPointNum = mCustomerMineInfo.getDownLoadPointNum() + "";
                // The prefix before the number is ten characters: nine characters plus a space.
                // Offsets 10 to 10 + length therefore cover exactly the digits. For example, "50"
                // colours characters 10 to 12.
                SpannableStringBuilder ssb = StringUtils2.colorRange("邀请新用户即可获得 " + sendPointNum + " 个积分", "#ff7444", 10, 10 + sendPointNum.length());
                tvShareNum.setText(ssb);
            }


            if (!StringUtils2.isEmpty(mCustomerMineInfo.getCashCouponNum() + "")) {
                tvDaiVouchersNum.setText(mCustomerMineInfo.getCashCouponNum() + "");
            }

            if (!StringUtils2.isEmpty(mCustomerMineInfo.getGiftCouponNum() + "")) {
                tvLiVouchersNum.setText(mCustomerMineInfo.getGiftCouponNum() + "");
            }

            if (!StringUtils2.isEmpty(mCustomerMineInfo.getDisCountCouponNum() + "")) {
                tvYouVouchersNum.setText(mCustomerMineInfo.getDisCountCouponNum() + "");
            }

            if (!StringUtils2.isEmpty(mCustomerMineInfo.getWelfareCouponNum() + "")) {
                tvFuVouchersNum.setText(mCustomerMineInfo.getWelfareCouponNum() + "");
            }

            // The five order badges that follow all use the same pattern. A count of 0 hides the
            // badge. A count of 1 to 99 shows the number in a fixed 15 dp square. Anything above
            // 99 shows "99+" in a wrap-content box with 2 dp padding.
            if (!StringUtils2.isEmpty(mCustomerMineInfo.getWaitBuyerPayNum() + "") && mCustomerMineInfo.getWaitBuyerPayNum() != 0) {
                // Example: 120 takes this branch and shows "99+", while 99 takes the else branch
                // and shows "99".
                if (mCustomerMineInfo.getWaitBuyerPayNum() > 99) {
                    RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    rl.addRule(RelativeLayout.RIGHT_OF, R.id.tv_payment);
                    rl.setMargins(DensityUtil.dp2px(getActivity(),-15) , 0 , 0 , 0);
                    tvPaymentNum.setLayoutParams(rl);
                    tvPaymentNum.setPadding(DensityUtil.dp2px(getActivity(),2),DensityUtil.dp2px(getActivity(),2),DensityUtil.dp2px(getActivity(),2),DensityUtil.dp2px(getActivity(),2));
                    tvPaymentNum.setText("99+");
                }else {
                    // The RIGHT_OF rule places the badge after its label, and the negative left
                    // margin pulls it back so it overlaps the label's right edge. The params are
                    // rebuilt on each call, so switching between the two size modes replaces the
                    // old rules.
                    RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(DensityUtil.dp2px(getActivity(),15), DensityUtil.dp2px(getActivity(),15));
                    rl.addRule(RelativeLayout.RIGHT_OF, R.id.tv_payment);
                    rl.setMargins(DensityUtil.dp2px(getActivity(),-15) , 0 , 0 , 0);
                    tvPaymentNum.setLayoutParams(rl);
                    tvPaymentNum.setText(mCustomerMineInfo.getWaitBuyerPayNum() + "");
                }
                // The background threshold is separate from the size threshold. Counts 11 and up
                // get bg_me_order_num_1, and counts up to 10 keep bg_me_order_num. So 10 uses the
                // plain background and 11 the alternate one.
                if (mCustomerMineInfo.getWaitBuyerPayNum() > 10) {
                    tvPaymentNum.setBackgroundResource(R.drawable.bg_me_order_num_1);
                } else {
                    tvPaymentNum.setBackgroundResource(R.drawable.bg_me_order_num);
                }
                tvPaymentNum.setVisibility(View.VISIBLE);
            } else {
                tvPaymentNum.setVisibility(View.GONE);
            }

            // Waiting-to-ship badge. The rules match the payment badge, with the badge anchored to
            // tv_waiting_send.
            if (!StringUtils2.isEmpty(mCustomerMineInfo.getWaitSellerSendGoodsNum() + "") && mCustomerMineInfo.getWaitSellerSendGoodsNum() != 0) {
                if (mCustomerMineInfo.getWaitSellerSendGoodsNum() > 99) {
                    RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    rl.addRule(RelativeLayout.RIGHT_OF, R.id.tv_waiting_send);
                    rl.setMargins(DensityUtil.dp2px(getActivity(),-15) , 0 , 0 , 0);
                    tvWaitingSendNum.setLayoutParams(rl);
                    tvWaitingSendNum.setPadding(DensityUtil.dp2px(getActivity(),2),DensityUtil.dp2px(getActivity(),2),DensityUtil.dp2px(getActivity(),2),DensityUtil.dp2px(getActivity(),2));
                    tvWaitingSendNum.setText("99+");
                }else {
                    RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(DensityUtil.dp2px(getActivity(),15), DensityUtil.dp2px(getActivity(),15));
                    rl.addRule(RelativeLayout.RIGHT_OF, R.id.tv_waiting_send);
                    rl.setMargins(DensityUtil.dp2px(getActivity(),-15) , 0 , 0 , 0);
                    tvWaitingSendNum.setLayoutParams(rl);
                    tvWaitingSendNum.setText(mCustomerMineInfo.getWaitSellerSendGoodsNum() + "");
                }
                if (mCustomerMineInfo.getWaitSellerSendGoodsNum() > 10) {
                    tvWaitingSendNum.setBackgroundResource(R.drawable.bg_me_order_num_1);
                } else {
                    tvWaitingSendNum.setBackgroundResource(R.drawable.bg_me_order_num);
                }
                tvWaitingSendNum.setVisibility(View.VISIBLE);
            } else {
                tvWaitingSendNum.setVisibility(View.GONE);
            }

            // Waiting-for-receipt badge, anchored to tv_delivery, with the same thresholds as
            // above.
            if (!StringUtils2.isEmpty(mCustomerMineInfo.getWaitBuyerConfirmGoodsNum() + "") && mCustomerMineInfo.getWaitBuyerConfirmGoodsNum() != 0) {
                if (mCustomerMineInfo.getWaitBuyerConfirmGoodsNum() > 99) {
                    RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    rl.addRule(RelativeLayout.RIGHT_OF, R.id.tv_delivery);
                    rl.setMargins(DensityUtil.dp2px(getActivity(),-15) , 0 , 0 , 0);
                    tvDeliveryNum.setLayoutParams(rl);
                    tvDeliveryNum.setPadding(DensityUtil.dp2px(getActivity(),2),DensityUtil.dp2px(getActivity(),2),DensityUtil.dp2px(getActivity(),2),DensityUtil.dp2px(getActivity(),2));
                    tvDeliveryNum.setText("99+");
                }else {
                    RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(DensityUtil.dp2px(getActivity(),15), DensityUtil.dp2px(getActivity(),15));
                    rl.addRule(RelativeLayout.RIGHT_OF, R.id.tv_delivery);
                    rl.setMargins(DensityUtil.dp2px(getActivity(),-15) , 0 , 0 , 0);
                    tvDeliveryNum.setLayoutParams(rl);
                    tvDeliveryNum.setText(mCustomerMineInfo.getWaitBuyerConfirmGoodsNum() + "");
                }
                if (mCustomerMineInfo.getWaitBuyerConfirmGoodsNum() > 10) {
                    tvDeliveryNum.setBackgroundResource(R.drawable.bg_me_order_num_1);
                } else {
                    tvDeliveryNum.setBackgroundResource(R.drawable.bg_me_order_num);
                }
                tvDeliveryNum.setVisibility(View.VISIBLE);
            } else {
                tvDeliveryNum.setVisibility(View.GONE);
            }

            // Items-to-review badge, anchored to tv_to_evaluate, with the same thresholds as
            // above.
            if (!StringUtils2.isEmpty(mCustomerMineInfo.getUnEvaluationItemNum() + "") && mCustomerMineInfo.getUnEvaluationItemNum() != 0) {
                if (mCustomerMineInfo.getUnEvaluationItemNum() > 99) {
                    RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    rl.addRule(RelativeLayout.RIGHT_OF, R.id.tv_to_evaluate);
                    rl.setMargins(DensityUtil.dp2px(getActivity(),-15) , 0 , 0 , 0);
                    tvNocommendNum.setLayoutParams(rl);
                    tvNocommendNum.setPadding(DensityUtil.dp2px(getActivity(),2),DensityUtil.dp2px(getActivity(),2),DensityUtil.dp2px(getActivity(),2),DensityUtil.dp2px(getActivity(),2));
                    tvNocommendNum.setText("99+");
                }else {
                    RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(DensityUtil.dp2px(getActivity(),15), DensityUtil.dp2px(getActivity(),15));
                    rl.addRule(RelativeLayout.RIGHT_OF, R.id.tv_to_evaluate);
                    rl.setMargins(DensityUtil.dp2px(getActivity(),-15) , 0 , 0 , 0);
                    tvNocommendNum.setLayoutParams(rl);
                    tvNocommendNum.setText(mCustomerMineInfo.getUnEvaluationItemNum() + "");
                }
                if (mCustomerMineInfo.getUnEvaluationItemNum() > 10) {
                    tvNocommendNum.setBackgroundResource(R.drawable.bg_me_order_num_1);
                } else {
                    tvNocommendNum.setBackgroundResource(R.drawable.bg_me_order_num);
                }
                tvNocommendNum.setVisibility(View.VISIBLE);
            } else {
                tvNocommendNum.setVisibility(View.GONE);
            }

            // Refund badge. The same thresholds apply, but its left margin is -25 dp instead of
            // -15 dp in both size modes.
            if (!StringUtils2.isEmpty(mCustomerMineInfo.getReturnGoodsNum() + "") && mCustomerMineInfo.getReturnGoodsNum() != 0) {
                if (mCustomerMineInfo.getReturnGoodsNum() > 99) {
                    RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    rl.addRule(RelativeLayout.RIGHT_OF, R.id.tv_refund);
                    // Keep this margin in step with the one in the else branch, or the badge will
                    // jump sideways when the count crosses 99.
                    rl.setMargins(DensityUtil.dp2px(getActivity(),-25) , 0 , 0 , 0);
                    tvRefundNum.setLayoutParams(rl);
                    tvRefundNum.setPadding(DensityUtil.dp2px(getActivity(),2),DensityUtil.dp2px(getActivity(),2),DensityUtil.dp2px(getActivity(),2),DensityUtil.dp2px(getActivity(),2));
                    tvRefundNum.setText("99+");
                }else {
                    RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(DensityUtil.dp2px(getActivity(),15), DensityUtil.dp2px(getActivity(),15));
                    rl.addRule(RelativeLayout.RIGHT_OF, R.id.tv_refund);
                    rl.setMargins(DensityUtil.dp2px(getActivity(),-25) , 0 , 0 , 0);
                    tvRefundNum.setLayoutParams(rl);
                    tvRefundNum.setText(mCustomerMineInfo.getReturnGoodsNum() + "");
                }

                if (mCustomerMineInfo.getReturnGoodsNum() > 10) {
                    tvRefundNum.setBackgroundResource(R.drawable.bg_me_order_num_1);
                } else {
                    tvRefundNum.setBackgroundResource(R.drawable.bg_me_order_num);
                }
                tvRefundNum.setVisibility(View.VISIBLE);
            } else {
                tvRefundNum.setVisibility(View.GONE);
            }


            // Stores the tip text for the share action. It embeds the download-point count even
            // when that count is 0, as long as IsOpenSendPoint is 1.
            if (mCustomerMineInfo.getIsOpenSendPoint() == 1) {
                shareFriendsTips = "成功邀请好友并下载即可获得 " + mCustomerMineInfo.getDownLoadPointNum() + " 积分哦~";
            } else {
                shareFriendsTips = "";
            }

            // Remembers the last seen VIP level under "currentMemberLevel" in preferences so that
            // a level increase between loads can be detected.
            if (!StringUtils2.isEmpty(mCustomerMineInfo.getCurrentVIPLevel() + "")) {
                // A stored 0, which is also what is read when nothing is saved yet, is treated as
                // a first visit. The current level is saved and no dialog is requested.
                if (PreferenceUtil.getInt(getActivity(), "currentMemberLevel", 0) == 0) {
                    PreferenceUtil.putInt(getActivity(), "currentMemberLevel", mCustomerMineInfo.getCurrentVIPLevel());
                } else {
                    // The default of 1 here is only reached if the key vanished between the two
                    // reads. Normally this reads the non-zero value checked just above.
                    int level = PreferenceUtil.getInt(getActivity(), "currentMemberLevel", 1);

                    // Example: stored 2 and server 3 requests dialog data for level 3. A drop from
                    // 3 to 2, or an unchanged level, requests nothing.
                    if (level < mCustomerMineInfo.getCurrentVIPLevel()) {
                        mCustomerCustomerInfoPresenter.getDialogData(mCustomerMineInfo.getCurrentVIPLevel());
                    }

                    int level2 = mCustomerMineInfo.getCurrentVIPLevel();
                    // Always overwrites the stored level after the comparison, so each increase
                    // requests the dialog once. The next load at the same level finds the values
                    // equal.
                    PreferenceUtil.putInt(getActivity(), "currentMemberLevel", level2);
                }
            }
        }
    }

    @Override
    public void startLoading() {
        // Delegates the presenter's loading callbacks to the BaseFragment helpers.
        showLoading();
    }

    @Override
    public void stopLoading() {
        hideLoding();
    }


    /**
     * One handler for every tappable area of the page. It dispatches on view id, and most branches
     * log an analytics event before navigating.
     */
    @OnClick({R.id.rl_my_info, R.id.iv_code, R.id.rl_order, R.id.rl_payment, R.id.rl_waiting_send, R.id.rl_delivery, R.id.rl_to_evaluate, R.id.rl_reimbursed, R.id.ll_dai_vouchers, R.id.ll_you_vouchers, R.id.ll_li_vouchers, R.id.ll_fu_vouchers, R.id.ll_wallet,R.id.ll_level, R.id.ll_point, R.id.ll_order, R.id.ll_favor, R.id.ll_share, R.id.ll_more})
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.rl_my_info:
                MobclickAgent.onEvent(getActivity(), "memberHeadEvent");
                startActivity(new Intent(getActivity(), MyInfoActivity.class) ,false);
                break;
            case R.id.iv_code:
                // Does nothing until a model has arrived and it carries a QR URL. The bar code URL
                // may still be empty, in which case showCodeDialog skips that image.
                if (mNewCustomerMineInfo != null && !StringUtils2.isEmpty(mNewCustomerMineInfo.getQrCodeUrl())) {
                    MobclickAgent.onEvent(getActivity(), "memberQRcodeEvent");
                    showCodeDialog(mNewCustomerMineInfo.getQrCodeUrl(), mNewCustomerMineInfo.getBarCodeUrl());
                }
                break;
            case R.id.rl_order:
                startActivity(new Intent(getActivity(), OrderListActivity.class) ,false);
                break;
            case R.id.rl_payment:
                MobclickAgent.onEvent(getActivity(), "memberWaitPayEvent");
                startOrder(1);
                break;
            case R.id.rl_waiting_send:
                MobclickAgent.onEvent(getActivity(), "memberWaitSendEvent");
                startOrder(2);
                break;
            case R.id.rl_delivery:
                MobclickAgent.onEvent(getActivity(), "memberAlreadySendEvent");
                startOrder(3);
                break;
            case R.id.rl_to_evaluate:
                MobclickAgent.onEvent(getActivity(), "memberToEvaluate");
                ActivityNavigator.openEvaluationCenter((BaseAppCompatActivity) getActivity());
                break;
            case R.id.rl_reimbursed:
                MobclickAgent.onEvent(getActivity(), "memberRefundReturndEvent");
                startActivity(new Intent(getActivity(), RefundListActivity.class) ,false);
                break;
            case R.id.ll_dai_vouchers:
                MobclickAgent.onEvent(getActivity(), "memberMoneyTicEvent");
                // The cash-coupon entry first broadcasts "ACTION_REFRESH_VOUCHERS" with CouponType
                // 1, then opens the coupon screen with the same type. The other coupon entries
                // open it directly with types 3, 4 and 5.
                intent = new Intent();
                intent.setAction("ACTION_REFRESH_VOUCHERS");
                intent.putExtra("CouponType", 1);
                getActivity().sendBroadcast(intent);

                Intent intent1 = new Intent();
                intent1.setClass(getActivity(), CouponMainActivity.class);
                intent1.putExtra("CouponType", 1);
                startActivity(intent1 ,false);
                break;
            case R.id.ll_you_vouchers:
                MobclickAgent.onEvent(getActivity(), "memberFavorableTicEvent");
                intent = new Intent();
                intent.setClass(getActivity(), CouponMainActivity.class);
                intent.putExtra("CouponType", 3);
                startActivity(intent ,false);
                break;
            case R.id.ll_li_vouchers:
                MobclickAgent.onEvent(getActivity(), "memberPresentTicEvent");
                intent = new Intent();
                intent.setClass(getActivity(), CouponMainActivity.class);
                intent.putExtra("CouponType", 4);
                startActivity(intent ,false);
                break;
            case R.id.ll_fu_vouchers:
                MobclickAgent.onEvent(getActivity(), "memberWearfareTicEvent");
                intent = new Intent();
                intent.setClass(getActivity(), CouponMainActivity.class);
                intent.putExtra("CouponType", 5);
                // Only this coupon entry adds fromType = 1.
                intent.putExtra("fromType", 1);
                startActivity(intent, false);
                break;
            case R.id.ll_wallet:
                startActivity(new Intent(getActivity(), MyWalletActivity.class) ,false);
                break;
            case R.id.ll_level:
                MobclickAgent.onEvent(getActivity(), "memberLevelEvent");
                startActivity(new Intent(getActivity(), MyPrivilegeActivity.class) ,false);
                break;
            case R.id.ll_point:
                MobclickAgent.onEvent(getActivity(), "memberMyIntegralEvent");
                startActivity(new Intent(getActivity(), IntegralParadiseActivity.class) ,false);
                break;
            case R.id.ll_order:
                startActivity(new Intent(getActivity(), OrderListActivity.class) ,false);
                break;
            case R.id.ll_favor:
                startActivity(new Intent(getActivity(), FavourActivity.class) ,false);
                break;
            case R.id.ll_share:
                MobclickAgent.onEvent(getActivity(), "memberMyShareEvent");
                String shareImageUrl = this.getString(R.string.SHARE_IMAGEURL);
                //分享会员页面
                if(AppSession.customer == null){
                    AppSession.loadCustomer(getActivity());
                }
                String shareTitle = this.getString(R.string.SHARE_TITLE);
                String shareUrl = AppSession.getH5Url() + "/downShare?share=1&easyAgentId=" + AppSession.currentCustomerId();
                String shareSummary = this.getString(R.string.SHARE_SUMMARY);
                // The share call that follows casts the host to MainActivity, so this branch needs
                // the fragment to be hosted there. It passes shareFriendsTips, which is null if no
                // model has been shown yet.
                ShareModel mShareModel = new ShareModel();
                mShareModel.setTitle(shareTitle);
                mShareModel.setSummary(shareSummary);
                mShareModel.setImageurl(shareImageUrl);
                mShareModel.setTargeturl(shareUrl);
                mShareModel.setRemark("扫码限量领取会员身份");
                ((MainActivity) getActivity()).getShareUtil().share(mShareModel, shareFriendsTips, 1, false);
                break;
            case R.id.ll_more:
                startActivity(new Intent(getActivity(), SettingActivity.class),false);
                break;
            default:
                break;
        }
    }

    /**
     * Opens the order list on the tab given by EXTRA_ORDER_TAB_ID. The callers pass 1 for awaiting
     * payment, 2 for awaiting shipment and 3 for shipped, while rl_order and ll_order open the
     * list with no tab extra.
     */
    private void startOrder(int pos) {
        Intent intent = new Intent(getActivity(), OrderListActivity.class);
        intent.putExtra("EXTRA_ORDER_TAB_ID", pos);
        startActivity(intent ,false);
    }

    /**
     * After a login, reloads the page through the presenter on the main thread, the same way
     * onResume does.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginSuccessRefreshEvent(LoginSuccessEvent messageEvent) {
        mCustomerCustomerInfoPresenter.getDate();
    }

    /**
     * Lets other screens force a reload by posting RefreshCustomerInfoEvent. The refresh is
     * delivered on the main thread, like the login handler.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshCustomerInfoEvent(RefreshCustomerInfoEvent messageEvent) {
        mCustomerCustomerInfoPresenter.getDate();
    }

    /**
     * The three header states used by the offset listener. INTERNEDIATE covers any offset between
     * fully expanded and fully collapsed.
     */
    private enum CollapsingToolbarLayoutState {
        EXPANDED,
        COLLAPSED,
        INTERNEDIATE
    }
}
