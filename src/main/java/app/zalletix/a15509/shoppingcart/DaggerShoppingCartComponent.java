/*
 * Assembles the shopping cart dependencies. The repository comes from a
 * ShoppingCartRepositoryComponent and a Context from ShoppingCartModule, and together they feed a
 * ShoppingCartPresenter provider that is injected into ShoppingCartRecycleFragment and
 * ProDetailActivity. The Builder must receive both the module and the repository component before
 * build. initialize wires the providers in dependency order, each one built before anything that
 * takes it.
 */
package app.zalletix.a15509.shoppingcart;

import android.content.Context;

import app.zalletix.a15509.base.BaseActivity;
import app.zalletix.a15509.product.productdetail.ProDetailActivity;
import app.zalletix.a15509.product.productdetail.ProDetailActivityMembersInjector;
import app.zalletix.a15509.shoppingcart.data.ShoppingCartRepository;
import app.zalletix.a15509.shoppingcart.data.ShoppingCartRepositoryComponent;

import com.base.BaseRecycleFragment;
import com.widget.irecyclerview.IRecyclerView;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class DaggerShoppingCartComponent implements ShoppingCartComponent {
    private Provider<ShoppingCartRepository> shoppingCartRepositoryProvider;

    private MembersInjector<ShoppingCartPresenter> presenterMembersInjector;

    private Provider<ShoppingCartPresenter> presenterProvider;

    private MembersInjector<ShoppingCartRecycleFragment> recycleFragmentMembersInjector;

    private MembersInjector<ProDetailActivity> proActivityMembersInjector;

    private Provider<Context> contextProvider;

    private DaggerShoppingCartComponent(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {
        // Asks the repository component on every get instead of storing the result. A null
        // repository is rejected here with NullPointerException rather than being passed to the
        // presenter.
        this.shoppingCartRepositoryProvider = new
                Factory<ShoppingCartRepository>() {


                    @Override
                    public ShoppingCartRepository get() {
                        return getRepository();
                    }

                    public ShoppingCartRepository getRepository() {
                        ShoppingCartRepository repository =
                                builder.repositoryComponent.getShoppingCartRepository();
                        if (repository == null) {
                            throw new NullPointerException(
                                    "Cannot return null from a non-@Nullable component method");
                        }
                        return repository;
                    }
                };


        // Takes the repository provider, so this must come after that provider is assigned.
        this.presenterMembersInjector = ShoppingCartPresenter_MembersInjector.create(shoppingCartRepositoryProvider);

        this.contextProvider = ShoppingCartModule_ProvideContextFactory.create(builder.presenterModule);

        // The presenter factory combines member injection with the context, so
        // presenterMembersInjector and contextProvider must both exist first.
        this.presenterProvider = ShoppingCartPresenter_Factory.create(presenterMembersInjector, contextProvider);

        // noOp leaves the members of the base class BaseRecycleFragment uninjected; only the
        // fragment's own members, such as its presenter field, are filled from presenterProvider.
        this.recycleFragmentMembersInjector = ShoppingCartRecycleFragment_MembersInjector.create(
                MembersInjectors.<BaseRecycleFragment<IRecyclerView>>noOp(), presenterProvider);

        // ProDetailActivity gets its presenter from the same provider, and nothing is injected for
        // BaseActivity.
        this.proActivityMembersInjector = ProDetailActivityMembersInjector.create(
                MembersInjectors.<BaseActivity>noOp(), presenterProvider);

    }


    @Override
    public void injectRecycleFragment(ShoppingCartRecycleFragment shoppingCartRecycleFragment) {
        recycleFragmentMembersInjector.injectMembers(shoppingCartRecycleFragment);
    }

    @Override
    public void injectProActivity(ProDetailActivity proActivity) {
        proActivityMembersInjector.injectMembers(proActivity);
    }

    /**
     * Collects the two required inputs. The setters reject null immediately and build rejects a
     * missing input, so initialize can read both without checks.
     */
    public static final class Builder {
        private ShoppingCartModule presenterModule;
        private ShoppingCartRepositoryComponent repositoryComponent;


        private Builder() {
        }

        public ShoppingCartComponent build() {
            if (presenterModule == null) {
                throw new IllegalStateException("shoppingCartPresenterModule must be set");
            }
            if (repositoryComponent == null) {
                throw new IllegalStateException("shoppingCartRepositoryComponent must be set");
            }
            return new DaggerShoppingCartComponent(this);
        }

        public Builder setPresenterModule(ShoppingCartModule presenterModule) {
            if (presenterModule == null) {
                throw new NullPointerException("shoppingCartPresenterModule");
            }
            this.presenterModule = presenterModule;
            return this;
        }

        public Builder setRepositoryComponent(ShoppingCartRepositoryComponent repositoryComponent) {
            if (repositoryComponent == null) {
                throw new NullPointerException("shoppingCartRepositoryComponent");
            }
            this.repositoryComponent = repositoryComponent;
            return this;
        }

    }


}
