/*
 * Stand-in for the maker's shared library class com.u1city.module.base.BaseActivity, which is not
 * available. Its callers use it as an activity type that can start activities with a finish flag
 * (PageNavigator) and that dialogs and callbacks are built from; that is BaseAppCompatActivity's
 * surface, so it adds nothing to it.
 */
package com.u1city.module.base;

import com.base.BaseAppCompatActivity;

public class BaseActivity extends BaseAppCompatActivity {
}
