/*
 * Shows a centred dialog with a fixed window width, whose body is either a sure/cancel button row
 * (CONFIRM) or a single tappable tip row (TIP). The constructor stores the type and width before
 * calling init(), which sizes the window. initView inflates the layout, binds the views with
 * ButterKnife and hides whichever operation row the type does not use. Clicks on either button or
 * on the tip row go through onClick to sure() or cancle(), which notify the optional Listener and
 * then dismiss unless auto-close was turned off. The text setters write to bound views, so they
 * need initView to have run first.
 */
package app.zalletix.a15509.widget.confirmortip;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.a15509.R;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.u1city.module.util.ScreenUtil;
import com.base.BaseDialog;

public class ConfirmOrTipDialog extends BaseDialog {

    private Context context;
    @BindView(R.id.tvTipContent)
    TextView tvTipContent;
    @BindView(R.id.mTvCancel)
    TextView mTvCancel;
    @BindView(R.id.mTvSure)
    TextView mTvSure;
    @BindView(R.id.llytConfirmOp)
    LinearLayout llytConfirmOp;
    @BindView(R.id.llytTipOp)
    LinearLayout llytTipOp;
    private View customView;
    private int width;
    private EnumDialogType dialogType;
    private Listener listener;
    private boolean isAutoClose = true;

    /**
     * @param width      dialog的宽度
     */
    public ConfirmOrTipDialog(Activity activity, EnumDialogType dialogType, int width) {
        super(activity);
        this.context = activity;
        this.dialogType = dialogType;
        this.width = width;
        // width and dialogType must be stored before this call, because init reads width to size
        // the window.
        init();
    }

    public ConfirmOrTipDialog(Activity activity, EnumDialogType dialogType) {
        // The default width is five sixths of the screen width, multiplied before dividing, so a
        // 1080 px screen gives 1080*5/6 = 900 px.
        this(activity, dialogType, ScreenUtil.getScreenWidth(activity) * 5 / 6);
    }

    @Override
    public void init() {
        super.init();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = width;
        // Only the width is fixed; the height follows the content and the dialog is centred.
        params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
        getWindow().setGravity(Gravity.CENTER);
    }

    @Override
    public void initView() {
        customView = LayoutInflater.from(context).inflate(R.layout.dialog_confirm_or_tip, null);
        setContentView(customView);

        // Binding must follow setContentView, because the views are looked up in the inflated
        // content; until then every bound field is null.
        ButterKnife.bind(this);

        // Exactly one operation row is visible; a null dialogType makes this switch throw a
        // NullPointerException.
        switch (dialogType) {
            case CONFIRM:
                llytTipOp.setVisibility(View.GONE);
                llytConfirmOp.setVisibility(View.VISIBLE);
                break;

            case TIP:
                llytTipOp.setVisibility(View.VISIBLE);
                // Replaces the listener installed during binding with the dialog itself; both
                // paths lead to onClick.
                llytTipOp.setOnClickListener(this);
                llytConfirmOp.setVisibility(View.GONE);
                break;
        }
    }

    public void setSureDisplayText(String displayText) {
        mTvSure.setText(displayText);
    }

    public void setCancelDisplayText(String displayText) {
        mTvCancel.setText(displayText);
    }

    public void setTipContent(String tip) {
        tvTipContent.setText(tip);
    }

    /**
     * Returns the tip TextView, not the inflated root; getCustomView gives the root.
     */
    public TextView getContentView() {
        return tvTipContent;
    }

    public View getCustomView() {
        return customView;
    }

    /**
     * When false, sure and cancel only notify the listener, and the caller must dismiss the
     * dialog.
     */
    public void setIsAutoClose(boolean isAutoClose) {
        this.isAutoClose = isAutoClose;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @OnClick({R.id.mTvCancel, R.id.mTvSure, R.id.llytTipOp})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mTvCancel:
                cancle();
                break;

            case R.id.mTvSure:
                sure();
                break;

            // Tapping the tip area counts as cancel, so a TIP dialog reports cancle() to the
            // listener.
            case R.id.llytTipOp:
                cancle();
                break;
        }
    }

    /**
     * The listener is optional; with none set, the dialog still closes if auto-close is on.
     */
    private void sure() {
        if (null != listener)
            listener.sure();

        if (isAutoClose)
            this.dismiss();
    }

    private void cancle() {
        if (null != listener)
            listener.cancle();

        if (isAutoClose)
            this.dismiss();
    }

    public enum EnumDialogType {
        CONFIRM, TIP
    }

    public interface Listener {
        void sure();

        void cancle();
    }
}
