/*
 * Shows the shopping cart screen by placing a ShoppingCartRecycleFragment in mContentFrame. A
 * fragment is created and added only when none is already in that frame, as after recreation the
 * FragmentManager restores the existing one.
 */
package app.zalletix.a15509.shoppingcart;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import app.zalletix.a15509.R;
import app.zalletix.a15509.base.BaseActivity;

public class ShoppingCartActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_shopping_cart, 0);
        setTitle("购物车");

        ShoppingCartRecycleFragment shoppingCartFragment = (ShoppingCartRecycleFragment) getSupportFragmentManager()
                .findFragmentById(R.id.mContentFrame);
        if (shoppingCartFragment == null) {
            // Create the fragment
            shoppingCartFragment = ShoppingCartRecycleFragment.newInstance();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.mContentFrame, shoppingCartFragment);
            transaction.commit();
            // These setters run after commit but still before the fragment's view is built,
            // because commit only schedules the transaction. The fragment's initView reads the
            // back flag when that view is created.
            shoppingCartFragment.setIsMarginTop(false);
            shoppingCartFragment.setBackVisible(true);
        }

    }
}
