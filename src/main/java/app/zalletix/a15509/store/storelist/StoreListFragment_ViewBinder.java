/*
 * Entry point for binding a StoreListFragment. It casts the target and returns a new
 * StoreListFragmentUnbinder, which performs every view lookup in its constructor. A target of any
 * other type fails with ClassCastException.
 */
package app.zalletix.a15509.store.storelist;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class StoreListFragment_ViewBinder implements ViewBinder {
    @Override
    public Unbinder bind(final Finder finder, final Object target, Object source) {
        return bindFragment(finder, (StoreListFragment) target, source);
    }

    public Unbinder bindFragment(Finder finder, StoreListFragment target, Object source) {
        return new StoreListFragmentUnbinder<>(target, finder, source);
    }
}
