package app.zalletix.a15509.customer.widget;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.zalletix.a15509.R;

import com.base.BaseDialog;

/**
 * Shown while a login is under way: a spinner with the message, or "正在登录…" when the message is
 * empty. The back key closes it.
 */
public class LoginDialog extends BaseDialog {

    public LoginDialog(Activity activity, String message) {
        super(activity, R.layout.widget_login_dialog, R.style.widget_dialog);
        setCanceledOnTouchOutside(false);
        TextView messageTv = (TextView) findViewById(R.id.widget_login_dialog_message);
        messageTv.setText(TextUtils.isEmpty(message) ? activity.getString(R.string.widget_login_loading) : message);
    }

    @Override
    public void onClick(View v) {
    }
}
