/*
 * Dagger members injector for ProDetailActivity: it first runs the BaseActivity injector on the
 * instance, then sets mShoppingCartPresenter from its provider. create is a static factory over
 * the constructor, whose null checks are Java asserts and so run only when assertions are enabled.
 */
package app.zalletix.a15509.product.productdetail;

import app.zalletix.a15509.base.BaseActivity;
import app.zalletix.a15509.shoppingcart.ShoppingCartPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProDetailActivityMembersInjector implements MembersInjector<ProDetailActivity> {
  private final MembersInjector<BaseActivity> baseMembersInjector;

  private final Provider<ShoppingCartPresenter> shoppingCartPresenterProvider;

  public ProDetailActivityMembersInjector(
      MembersInjector<BaseActivity> baseMembersInjector,
      Provider<ShoppingCartPresenter> shoppingCartPresenterProvider) {
    assert baseMembersInjector != null;
    this.baseMembersInjector = baseMembersInjector;
    assert shoppingCartPresenterProvider != null;
    this.shoppingCartPresenterProvider = shoppingCartPresenterProvider;
  }

  @Override
  public void injectMembers(ProDetailActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Runs the base injector first, so inherited fields are filled in before this class's own
    // field.
    baseMembersInjector.injectMembers(instance);
    // Calls get on each injection, so whether activities share a presenter depends on the
    // provider's scope.
    instance.mShoppingCartPresenter = shoppingCartPresenterProvider.get();
  }

  public static MembersInjector<ProDetailActivity> create(
      MembersInjector<BaseActivity> baseMembersInjector,
      Provider<ShoppingCartPresenter> shoppingCartPresenterProvider) {
    return new ProDetailActivityMembersInjector(
        baseMembersInjector, shoppingCartPresenterProvider);
  }
}
