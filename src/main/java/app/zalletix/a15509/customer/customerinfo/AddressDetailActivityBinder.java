/*
 * Connects an AddressDetailActivity to the text fields, labels, area row and three images of its
 * address form, and later releases them. The constructor looks up each view by resource id through
 * the given Finder and writes it straight into the target's fields, so those fields must be
 * reachable from this package. unbind clears every one of those fields and then drops the target.
 * Binding must come first, and unbind can run only once.
 */
package app.zalletix.a15509.customer.customerinfo;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.a15509.R;

import butterknife.Unbinder;
import butterknife.internal.Finder;

public class AddressDetailActivityBinder<T extends AddressDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Each lookup throws if the id is absent or the view is not of the named class, so a layout
   * mismatch fails here rather than later as a null field. The quoted text only labels the field
   * in that error.
   */
  public AddressDetailActivityBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.etReceiverName = finder.findRequiredViewAsType(source, R.id.et_receiver_name, "field 'etReceiverName'", EditText.class);
    target.etTelNum = finder.findRequiredViewAsType(source, R.id.et_tel_num, "field 'etTelNum'", EditText.class);
    target.tvArea = finder.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
    target.tvLocation = finder.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.rlArea = finder.findRequiredViewAsType(source, R.id.rl_area, "field 'rlArea'", RelativeLayout.class);
    target.etAddressDetail = finder.findRequiredViewAsType(source, R.id.et_address_detail, "field 'etAddressDetail'", EditText.class);
    target.etRealname = finder.findRequiredViewAsType(source, R.id.et_real_name, "field 'etRealname'", EditText.class);
    target.etIdNumber = finder.findRequiredViewAsType(source, R.id.et_idnumber, "field 'etIdNumber'", EditText.class);
    target.ivIdCardPositive = finder.findRequiredViewAsType(source, R.id.iv_idcard_positive, "field 'ivIdCardPositive'", ImageView.class);
    target.ivIdCardNegative = finder.findRequiredViewAsType(source, R.id.iv_idcard_negative, "field 'ivIdCardNegative'", ImageView.class);
    target.ivDefaultSwitcher = finder.findRequiredViewAsType(source, R.id.iv_default_switcher, "field 'ivDefaultSwitcher'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etReceiverName = null;
    target.etTelNum = null;
    target.tvArea = null;
    target.tvLocation = null;
    target.rlArea = null;
    target.etAddressDetail = null;
    target.etRealname = null;
    target.etIdNumber = null;
    target.ivIdCardPositive = null;
    target.ivIdCardNegative = null;
    target.ivDefaultSwitcher = null;

    this.target = null;
  }
}
