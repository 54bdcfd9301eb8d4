/*
 * Shows the history tab of the coupon list by reusing CouponCurrentFragment and changing two
 * things: it sets the list type to 1 before the inherited view setup runs, and it replaces the
 * adapter. The adapter binds each CashAddValueCouponModel into one of three layouts chosen by the
 * row's view type. It stamps every row gray with a status image and opens the coupon details
 * screen when the top of a row is tapped.
 */
package app.zalletix.a15509.customer.coupon;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.a15509.R;

import com.android.wsldy.model.CashAddValueCouponModel;
import com.android.wsldy.util.ActivityNavigator;
import com.base.BaseAppCompatActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.widget.irecyclerview.BaseViewHolder;
import com.widget.irecyclerview.RecycleBaseMultiItemAdapter;

/**
 * 优惠券 — 历史
 */

public class CouponListHistoryFragment extends CouponCurrentFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Assigned before the inherited onCreateView runs, so that call already sees list type 1.
        mListType = 1;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initAdapter() {

        // Anonymous multi-item adapter; each row's view type picks both the layout registered
        // after this block and the branch of the second switch in convertViewHolder.
        mAdapter = new RecycleBaseMultiItemAdapter<CashAddValueCouponModel>(getContext()) {

            @Override
            public void convertViewHolder(BaseViewHolder holder, final CashAddValueCouponModel model) {

                int statusPic = -1;
                // Every history row gets the gray top and a visible stamp, whatever its status or
                // view type.
                holder.getView(R.id.mCouponItemTop).setBackgroundResource(R.drawable.fuli_top_gray);
                holder.getView(R.id.mOverCouponStatusStamp).setVisibility(View.VISIBLE);
                // Status 1, 2 and 3 each map to their own stamp image; any other status leaves
                // statusPic at -1, so the stamp keeps the background it already had.
                switch (model.getStatus()) {
                    case 1: {
                        statusPic = R.drawable.img_use;
                        break;
                    }
                    case 2: {
                        statusPic = R.drawable.img_overdue;
                        break;
                    }
                    case 3: {
                        statusPic = R.drawable.img_failure;
                        break;
                    }
                }
                if (statusPic != -1) {
                    holder.getView(R.id.mOverCouponStatusStamp).setBackgroundResource(statusPic);
                }

                // The inherited setItemBottom fills the bottom part of the row before the
                // type-specific fields below.
                setItemBottom(holder, model);

                holder.setOnClickListener(R.id.mCouponItemTop, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the record id and the fixed value 2 to the details screen; model
                        // is final so the listener can capture it.
                        ActivityNavigator.openCouponDetails((BaseAppCompatActivity) getActivity(), model.getRecordId(), 2);
                    }
                });

                // View types 1 and 3 share one layout, 4 uses the gift layout and 5 the fuli
                // layout, matching the addItemType calls after this adapter.
                switch (holder.getItemViewType()) {

                    case 4: {
                        ImageView lipinImage = (ImageView) holder.getView(R.id.mCouponLipinIv);
                        ImageLoader.getInstance().displayImage("http://e.hiphotos.baidu.com/zhidao/wh%3D450%2C600/sign=995581c952da81cb4eb38bc96756fc20/ae51f3deb48f8c54a0d5ac1239292df5e0fe7f8c.jpg", lipinImage, options);
                        holder.setText(R.id.mCouponLipinName, String.format(getContext().getResources().getString(R.string.coupon_compact_stores), model.getTitle()));
                        holder.setText(R.id.mCouponLipinUseRange, model.getUseRangeTips() + "  " + model.getStoreLimitTips());
                        holder.setText(R.id.mCouponExpireDate, String.format(getContext().getResources().getString(R.string.coupon_date_range), model.getStartTime(), model.getEndTime()));
                        break;
                    }

                    case 1:
                    case 3: {
                        // Coupon type 1 is labelled 代金券; every other value, 3 included, is
                        // labelled 优惠券.
                        holder.setText(R.id.mCouponType, model.getCouponType() == 1 ? "代金券" : "优惠券");
                        String s = String.format(getContext().getResources().getString(R.string.coupon_item_money), model.getCouponIntValue());
                        SpannableString ss = new SpannableString(s);
                        // The size span starts at index 1, past the currency sign, so only the
                        // amount ("￥50" gives "50") is drawn at 64 px.
                        ss.setSpan(new AbsoluteSizeSpan(64), 1, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ((TextView) holder.getView(R.id.mCouponMoney)).setText(ss);

                        holder.setText(R.id.mCouponRangeUsage, model.getTitle() + "  " + model.getUseCouponTerminalTips());
                        holder.setText(R.id.mCouponUseCondition, model.getTitle());
                        holder.setText(R.id.mCouponExpireDate, String.format(getContext().getResources().getString(R.string.coupon_date_range), model.getStartTime(), model.getEndTime()));
                        break;
                    }
                    case 5: {
                        // Fills the info template with the claimed and total share counts, as
                        // strings, and the value each share adds.
                        String s = String.format(getResources().getString(R.string.coupon_item_fuli_info), "" + model.getAlreadyIncrementCoupon(),
                                "" + model.getTotalIncrementCoupon(), model.getShareAddValue());
                        SpannableString spannableString = new SpannableString(s);
                        // Colors the text between the first 值 and the first 元 of the filled
                        // template, so the template is expected to contain 值 followed later by 元.
                        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FCC46B")),
                                s.indexOf("值") + 1, s.indexOf("元"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        holder.setText(R.id.fuli_coupon_item_info, spannableString);

                        //分享红包数
                        String incrementAmount = model.getAlreadyIncrementCoupon() == 0 ? "?" : "" + model.getTotalIncrementValue();
                        String fuLiNumText = model.getCouponIntValue() + " + " + incrementAmount + " 元";
                        SpannableString fuLiNum = new SpannableString(fuLiNumText);
                        // With a value of 10 and an increment of 5 the text is "10 + 5 元": + sits
                        // at 3 and 元 at 7, so the bold spans cover 0..2 ("10") and 5..6 ("5"), the
                        // color span also covers "5", and only 元 is sized 13 dip; with "?" the
                        // second span covers "?".
                        fuLiNum.setSpan(new AbsoluteSizeSpan(13, true), fuLiNumText.indexOf("元"),
                                fuLiNumText.indexOf("元") + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        fuLiNum.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0,
                                fuLiNumText.indexOf("+") - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        fuLiNum.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), fuLiNumText.indexOf("+") + 2,
                                fuLiNumText.indexOf("元") - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        //文字变色
                        fuLiNum.setSpan(new ForegroundColorSpan(Color.parseColor("#FCC46B")), fuLiNumText.indexOf("+") + 2,
                                fuLiNumText.indexOf("元") - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        holder.setText(R.id.mFuliAddTv, fuLiNum);

                        holder.setText(R.id.mFuliConditionTv, model.getTitle());
                        holder.setText(R.id.mFuliExpirTimeTv, "有效期: " + model.getStartTime() + "~" + model.getEndTime());
                        // The send button is hidden on every fuli row in the history list.
                        holder.getView(R.id.mFuliSendFuli).setVisibility(View.GONE);
                        break;
                    }
                }
            }
        };
        ((RecycleBaseMultiItemAdapter) mAdapter).addItemType(1, R.layout.item_coupon_view_1);
        ((RecycleBaseMultiItemAdapter) mAdapter).addItemType(3, R.layout.item_coupon_view_1);
        ((RecycleBaseMultiItemAdapter) mAdapter).addItemType(4, R.layout.item_coupon_view_lipin);
        ((RecycleBaseMultiItemAdapter) mAdapter).addItemType(5, R.layout.item_coupon_view_fuli);
        // Attached only after all four view types have their layouts registered above.
        mRecyclerView.setAdapter(mAdapter);
    }
}
