/*
 * Assigns fourteen SettingActivity fields, made up of layout rows, text views, one image and the
 * logout button, from the source by resource id, and attaches no listeners, so any tap handling
 * has to be set up elsewhere. unbind clears the same fourteen fields and then target. The null
 * check on target makes a second unbind throw.
 */
package app.zalletix.a15509.customer.customerinfo;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.a15509.R;

import butterknife.Unbinder;
import butterknife.internal.Finder;

public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder
{
  protected T target;

  public SettingActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Lookups run in this order, and the first missing or mistyped view aborts the constructor,
    // leaving earlier fields set on the target and later ones unset.
    target.sysMsgNote = finder.findRequiredViewAsType(source, R.id.iv_mymsg_red, "field 'sysMsgNote'", ImageView.class);
    target.sysMsg = finder.findRequiredViewAsType(source, R.id.rl_sysmsg, "field 'sysMsg'", RelativeLayout.class);
    target.opinion = finder.findRequiredViewAsType(source, R.id.rl_opinion, "field 'opinion'", RelativeLayout.class);
    target.mySettingModifyPwd = finder.findRequiredViewAsType(source, R.id.my_setting_modify_pwd, "field 'mySettingModifyPwd'", RelativeLayout.class);
    target.cacheSizeTxt = finder.findRequiredViewAsType(source, R.id.cache_size, "field 'cacheSizeTxt'", TextView.class);
    target.clearCache = finder.findRequiredViewAsType(source, R.id.my_setting_clear_cache, "field 'clearCache'", RelativeLayout.class);
    target.versionNumTxt = finder.findRequiredViewAsType(source, R.id.my_setting_version, "field 'versionNumTxt'", TextView.class);
    target.checkVersion = finder.findRequiredViewAsType(source, R.id.my_setting_version_update, "field 'checkVersion'", RelativeLayout.class);
    target.callCenter = finder.findRequiredViewAsType(source, R.id.tv_callcenter, "field 'callCenter'", TextView.class);
    target.csPhone = finder.findRequiredViewAsType(source, R.id.my_setting_csphone, "field 'csPhone'", TextView.class);
    target.rlMySettingCsphone = finder.findRequiredViewAsType(source, R.id.rl_my_setting_csphone, "field 'rlMySettingCsphone'", RelativeLayout.class);
    target.tvAbout = finder.findRequiredViewAsType(source, R.id.tv_about_me, "field 'tvAbout'", TextView.class);
    target.about = finder.findRequiredViewAsType(source, R.id.rl_about, "field 'about'", RelativeLayout.class);
    // logOut is the only Button; the other fields are bound as RelativeLayout, TextView or
    // ImageView, so changing an element's type in the layout means changing the class here too.
    target.logOut = finder.findRequiredViewAsType(source, R.id.btn_loginout, "field 'logOut'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Must mirror the constructor's fields one for one; a field left out here would keep holding
    // its view after unbind.
    target.sysMsgNote = null;
    target.sysMsg = null;
    target.opinion = null;
    target.mySettingModifyPwd = null;
    target.cacheSizeTxt = null;
    target.clearCache = null;
    target.versionNumTxt = null;
    target.checkVersion = null;
    target.callCenter = null;
    target.csPhone = null;
    target.rlMySettingCsphone = null;
    target.tvAbout = null;
    target.about = null;
    target.logOut = null;

    this.target = null;
  }
}
