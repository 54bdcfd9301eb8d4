/*
 * Chooses one of three content layouts for a SimpleCloseableDialog from the number of gift
 * packages passed to show, fills the level line from the level given at construction, wires a
 * button that dismisses the dialog and starts another screen, and then shows the dialog. More than
 * one gift leads to the upgrade-gift page with the level as an extra. Exactly one gift fills in
 * the reward text and icon, and only gift types 1 and 0 get a button, to the coupon page or the
 * points page. A null or empty list leads to the privilege page.
 */
package com.android.wsldy.common;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.base.BaseActivity;
import app.zalletix.a15509.customer.coupon.CouponMainActivity;
import app.zalletix.a15509.customer.customerinfo.MyPrivilegeActivity;
import app.zalletix.a15509.customer.customerinfo.UpgradeGiftActivity;
import app.zalletix.a15509.customer.integral.IntegralParadiseActivity;
import app.zalletix.a15509.customer.model.GiftModel;

import com.android.wsldy.widget.SimpleCloseableDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.utils.StringUtils2;

import java.util.List;

/**
 * The dialog the member centre shows when the customer's member level has risen, laid out as on
 * the privilege page: several gift packages lead to the gift page, one package is shown with its
 * reward, none leads to the privilege page.
 */
public class UpgradeDialogHelper {

    private BaseActivity activity;
    /**
     * Shown as "Lv" followed by this number, and sent to the gift page when there are several
     * gifts.
     */
    private int level;

    public UpgradeDialogHelper(BaseActivity activity, int level) {
        this.activity = activity;
        this.level = level;
    }

    public void show(List<GiftModel> gifts) {
        final SimpleCloseableDialog dialog = new SimpleCloseableDialog(activity);
        // A null list counts as having no gifts and falls through to the last branch.
        if (gifts != null && gifts.size() > 1) {
            dialog.setContent(R.layout.dialog_content_upgrade_privilege);
            ViewGroup contentGroup = dialog.getContentGroup();
            setLevelText(contentGroup, R.id.dialog_content_upgrade_privilege_level_tv);
            Button giftBtn = (Button) contentGroup.findViewById(R.id.dialog_content_upgrade_privilege_birthday_btn);
            giftBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    Intent intent = new Intent(activity, UpgradeGiftActivity.class);
                    // The level is passed under the key EXTRA_VIP_LEVEL.
                    intent.putExtra("EXTRA_VIP_LEVEL", level);
                    activity.startActivity(intent, false);
                }
            });
        } else if (gifts != null && gifts.size() == 1) {
            dialog.setContent(R.layout.dialog_content_gift);
            ViewGroup contentGroup = dialog.getContentGroup();
            setLevelText(contentGroup, R.id.dialog_content_gift_level_tv);
            GiftModel gift = gifts.get(0);
            String summary = gift.getSummary();
            // A missing summary leaves only the five-character label 升级奖励：, so index 5, the value
            // given to colorFrom, is where the summary begins.
            String content = "升级奖励：" + (StringUtils2.isEmpty(summary) ? "" : summary);
            TextView contentTv = (TextView) contentGroup.findViewById(R.id.dialog_content_gift_detail_tv);
            contentTv.setText(StringUtils2.colorFrom(content, "#FE5D56", 5));
            ImageView iconIv = (ImageView) contentGroup.findViewById(R.id.dialog_content_gift_iv);
            TextView tipTv = (TextView) contentGroup.findViewById(R.id.dialog_content_gift_notice_tv);
            Button goBtn = (Button) contentGroup.findViewById(R.id.dialog_content_gift_btn);
            // Any gift type other than 1 or 0 leaves the icon, the tip and the button as the
            // layout has them, because only these two branches call openOnClick.
            if (gift.getType() == 1) {
                ImageLoader.getInstance().displayImage(gift.getPicUrl(), iconIv);
                tipTv.setText("获得礼券可在[我的券]中查看");
                openOnClick(goBtn, dialog, CouponMainActivity.class);
            } else if (gift.getType() == 0) {
                iconIv.setImageResource(R.drawable.ic_integration_round);
                tipTv.setText("获得积分可在[我的积分]中查看");
                openOnClick(goBtn, dialog, IntegralParadiseActivity.class);
            }
        } else {
            dialog.setContent(R.layout.dialog_member_level_up);
            ViewGroup contentGroup = dialog.getContentGroup();
            setLevelText(contentGroup, R.id.tv_level_and_ramark);
            View upBtn = contentGroup.findViewById(R.id.tv_level_up_btn);
            openOnClick(upBtn, dialog, MyPrivilegeActivity.class);
        }
        dialog.show();
    }

    private void openOnClick(View button, final SimpleCloseableDialog dialog, final Class<?> target) {
        // Made visible here because each branch uses this call to show its button.
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes first, then the target screen starts from a plain Intent that
                // carries no extras.
                dialog.dismiss();
                activity.startActivity(new Intent(activity, target), false);
            }
        });
    }

    private void setLevelText(ViewGroup contentGroup, int id) {
        TextView levelTv = (TextView) contentGroup.findViewById(id);
        // Example: level 3 gives "Lv3" and the sentence 已经成功升级至Lv3等级. The prefix 已经成功升级至 has seven
        // characters, so the range 7 to 10 covers exactly "Lv3".
        String currentLevel = "Lv" + level;
        String content = "已经成功升级至" + currentLevel + "等级";
        levelTv.setText(StringUtils2.colorRange(content, "#FE5D56", 7, 7 + currentLevel.length()));
    }
}
