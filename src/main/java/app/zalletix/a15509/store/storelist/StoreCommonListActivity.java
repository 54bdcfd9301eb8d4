/*
 * Shows a store list fragment of type 4 for the category id in the ITENTPARAMS_COMMON extra. The
 * title comes from TITLE_COMMON and falls back to "店铺列表" when that extra is empty or absent. The
 * back control finishes with animation.
 */
package app.zalletix.a15509.store.storelist;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.base.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

public class StoreCommonListActivity extends BaseActivity {

    /**
     * Intent extra keys callers use for the title and the category id.
     */
    public static final String TITLE_COMMON = "TITLE_COMMON";
    public static final String ITENTPARAMS_COMMON = "ITENTPARAMS_COMMON";

    @BindView(R.id.mTvTitle)
    TextView mTvTitle;
    @BindView(R.id.mLlytBack)
    LinearLayout mLlytBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_common_store, 0);
        ButterKnife.bind(this);

        Intent mIntent = getIntent();
        String mTitle = mIntent.getStringExtra(TITLE_COMMON);

        mTvTitle.setText(TextUtils.isEmpty(mTitle) ? "店铺列表" : mTitle);

        // A fragment the manager restored into mLlAdd is reused rather than adding another.
        StoreListFragment fragment = (StoreListFragment) getSupportFragmentManager().findFragmentById(R.id.mLlAdd);
        boolean isNewFragment = fragment == null;
        if (isNewFragment) {
            fragment = new StoreListFragment();
        }

        // Set on new and restored fragments alike, unlike the type argument, which only a new
        // fragment gets.
        fragment.setCategoryId(mIntent.getStringExtra(ITENTPARAMS_COMMON));
        if (isNewFragment) {
            Bundle bundle = new Bundle();
            // List type 4 goes only to a new fragment; a restored one keeps its own arguments.
            bundle.putInt("TYPE_STORE_LIST", 4);
            fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().add(R.id.mLlAdd, fragment).commit();
        }

        mLlytBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishAnimation();
            }
        });
    }
}
