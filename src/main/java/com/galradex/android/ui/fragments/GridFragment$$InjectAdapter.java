/*
 * Builds and injects GridFragment for Dagger. attach asks the linker for the three services the
 * fragment declares and for BaseFragment's members binding. getDependencies reports those four
 * bindings as members-injection dependencies. injectMembers copies each service into the
 * fragment's package-visible fields, then passes the same object to the BaseFragment binding for
 * the inherited fields. attach must run before get or injectMembers, because the binding fields
 * stay null until it does.
 */
package com.galradex.android.ui.fragments;

import com.android.volley.RequestQueue;
import com.galradex.android.mangers.AuthorizationManager;
import com.galradex.android.mangers.FilterManager;
import com.galradex.android.ui.fragments.base.BaseFragment;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding representing fields that are to be injected into instances of
 * {@link GridFragment}, and methods that are to have their arguments
 * injected and be invoked as "injection" methods.
 */
public final class GridFragment$$InjectAdapter extends Binding<GridFragment>
    implements MembersInjector<GridFragment>, Provider<GridFragment> {
  private Binding<RequestQueue> mRequestQueueBinding;
  private Binding<AuthorizationManager> mAuthorizationManagerBinding;
  private Binding<FilterManager> mFilterManagerBinding;
  private Binding<BaseFragment> mBaseFragmentBinding;

  public GridFragment$$InjectAdapter() {
    // The first key is the provide key and the second is the members-injection key; false marks
    // the binding as not a singleton.
    super("com.galradex.android.ui.fragments.GridFragment", "members/com.galradex.android.ui.fragments.GridFragment", false, GridFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  public void attach(Linker linker) {
    // Each request names the dependency's key, GridFragment as the class that needs it, and this
    // adapter's class loader.
    mRequestQueueBinding = (Binding<RequestQueue>) linker.requestBinding("com.android.volley.RequestQueue", GridFragment.class, getClass().getClassLoader());
    mAuthorizationManagerBinding = (Binding<AuthorizationManager>) linker.requestBinding("com.galradex.android.mangers.AuthorizationManager", GridFragment.class, getClass().getClassLoader());
    mFilterManagerBinding = (Binding<FilterManager>) linker.requestBinding("com.galradex.android.mangers.FilterManager", GridFragment.class, getClass().getClassLoader());
    // The members/ prefix asks only for BaseFragment's field injection, not for a way to construct
    // it. The trailing false and true say the binding need not have injections and is a library
    // binding.
    mBaseFragmentBinding = (Binding<BaseFragment>) linker.requestBinding("members/com.galradex.android.ui.fragments.base.BaseFragment", GridFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to obtain dependencies for methods annotated with @Inject
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mRequestQueueBinding);
    injectMembersBindings.add(mAuthorizationManagerBinding);
    injectMembersBindings.add(mFilterManagerBinding);
    injectMembersBindings.add(mBaseFragmentBinding);
  }

  @Override
  public GridFragment get() {
    // The no-argument constructor sets no arguments Bundle, so a fragment built here has no INDEX
    // or CATEGORY until someone calls setArguments.
    GridFragment result = new GridFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(GridFragment object) {
    object.mRequestQueue = mRequestQueueBinding.get();
    object.mAuthorizationManager = mAuthorizationManagerBinding.get();
    object.mFilterManager = mFilterManagerBinding.get();
    // Superclass fields are filled after this class's own fields, through the members binding
    // obtained in attach.
    mBaseFragmentBinding.injectMembers(object);
  }

}
