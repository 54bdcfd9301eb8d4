/*
 * Hosts a StoreListFragment in TYPE_SPECIAL mode inside the mLlAdd container, using the module id
 * and title from the intent. A fragment already in the container is reused and only gets the
 * module id again, so the screen never adds a second list.
 */
package app.zalletix.a15509.store.storelist;

import android.os.Bundle;

import app.zalletix.a15509.R;
import app.zalletix.a15509.base.BaseActivity;

/**
 * StorePreferentialActivity:优惠专区
 */
public class StorePreferentialActivity extends BaseActivity {
    public static final String ITENTPARAMS_MODULARID = "ITENTPARAMS_MODULARID";
    public static final String ITENTPARAMS_MODULAR_TITLE = "ITENTPARAMS_MODULAR_TITLE";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.layout_linear, 0);

        // A missing module id becomes 0, which is then sent as ModularId "0". A missing title is
        // null, which the fragment treats as no title.
        int modularId = getIntent().getIntExtra(ITENTPARAMS_MODULARID, 0);
        String modularTitle = getIntent().getStringExtra(ITENTPARAMS_MODULAR_TITLE);

        // Type and title go through the arguments, which onViewCreated reads. The module id is set
        // directly, also on a fragment restored with the screen.
        StoreListFragment mFragment = (StoreListFragment) getSupportFragmentManager().findFragmentById(R.id.mLlAdd);
        boolean isNewFragment = mFragment == null;
        if (isNewFragment) {
            mFragment = new StoreListFragment();
        }
        // Set before the transaction commits, so a new fragment's first request already carries
        // the module id.
        mFragment.setModularId(modularId);
        if (isNewFragment) {
            Bundle bundle = new Bundle();
            bundle.putInt(StoreListFragment.TYPE, StoreListFragment.TYPE_SPECIAL);
            bundle.putString(StoreListFragment.TITLE, modularTitle);
            mFragment.setArguments(bundle);
            // The arguments are set before the add, since a fragment's arguments should not be
            // changed once it is attached.
            getSupportFragmentManager().beginTransaction().add(R.id.mLlAdd, mFragment).commit();
        }
    }
}
