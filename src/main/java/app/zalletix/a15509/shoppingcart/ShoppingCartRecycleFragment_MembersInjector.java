/*
 * Injects a ShoppingCartRecycleFragment in two steps. First it runs the injector for the
 * BaseRecycleFragment superclass, then it sets the fragment's mShoppingCartPresenter from a
 * provider. This keeps the base class fields filled in before the subclass's own presenter is
 * assigned.
 */
package app.zalletix.a15509.shoppingcart;

import com.base.BaseRecycleFragment;
import com.widget.irecyclerview.IRecyclerView;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ShoppingCartRecycleFragment_MembersInjector implements MembersInjector<ShoppingCartRecycleFragment> {
  private final MembersInjector<BaseRecycleFragment<IRecyclerView>> membersInjector;
  private final Provider<ShoppingCartPresenter> presenterProvider;

  public ShoppingCartRecycleFragment_MembersInjector (
      MembersInjector<BaseRecycleFragment<IRecyclerView>> membersInjector,
      Provider<ShoppingCartPresenter> presenterProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(ShoppingCartRecycleFragment instance) {
    injectFragment(instance);
  }

  /**
   * A null fragment is rejected before either step runs. The superclass injector goes first so
   * base members exist before the presenter is set. Each injection takes a fresh provider.get
   * result, so two fragments get separate presenters when the provider builds a new one per call,
   * as ShoppingCartPresenter_Factory does.
   */
  public void injectFragment(ShoppingCartRecycleFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    membersInjector.injectMembers(instance);
    instance.mShoppingCartPresenter = this.presenterProvider.get();
  }

  public static MembersInjector<ShoppingCartRecycleFragment> create(
      MembersInjector<BaseRecycleFragment<IRecyclerView>> membersInjector,
      Provider<ShoppingCartPresenter> presenterProvider) {
    return new ShoppingCartRecycleFragment_MembersInjector(membersInjector, presenterProvider);
  }
}
