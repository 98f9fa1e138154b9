/*
 * Lets the Dagger 1 graph create and fill a BrandsFilterFragment. attach resolves bindings for the
 * request queue, the authorization manager and the SimpleFilterFragment members, and
 * getDependencies reports them to the graph. get builds a new fragment and injects it.
 * injectMembers sets the two fields declared here, then hands the object to the supertype binding
 * for inherited fields. attach must run before get or injectMembers, because the bindings are null
 * until then.
 */
package com.galradex.android.ui.fragments;

import com.android.volley.RequestQueue;
import com.galradex.android.mangers.AuthorizationManager;
import com.galradex.android.ui.fragments.base.SimpleFilterFragment;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class BrandsFilterFragment$$InjectAdapter extends Binding<BrandsFilterFragment> implements Provider<BrandsFilterFragment>, MembersInjector<BrandsFilterFragment> {
  private Binding<RequestQueue> requestQueue;
  private Binding<AuthorizationManager> authorizationManager;
  private Binding<SimpleFilterFragment> supertype;

  public BrandsFilterFragment$$InjectAdapter() {
    super("com.galradex.android.ui.fragments.BrandsFilterFragment", "members/com.galradex.android.ui.fragments.BrandsFilterFragment", false, BrandsFilterFragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    requestQueue = (Binding<RequestQueue>) linker.requestBinding("com.android.volley.RequestQueue", BrandsFilterFragment.class, getClass().getClassLoader());
    authorizationManager = (Binding<AuthorizationManager>) linker.requestBinding("com.galradex.android.mangers.AuthorizationManager", BrandsFilterFragment.class, getClass().getClassLoader());
    // The trailing false and true ask for the superclass members binding as one that need not have
    // injections and may come from a library, so linking succeeds even if SimpleFilterFragment
    // declares no injected fields.
    supertype = (Binding<SimpleFilterFragment>) linker.requestBinding("members/com.galradex.android.ui.fragments.base.SimpleFilterFragment", BrandsFilterFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(requestQueue);
    injectMembersBindings.add(authorizationManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public BrandsFilterFragment get() {
    BrandsFilterFragment result = new BrandsFilterFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(BrandsFilterFragment object) {
    object.requestQueue = requestQueue.get();
    object.authorizationManager = authorizationManager.get();
    supertype.injectMembers(object);
  }

}
