/*
 * Lets Dagger's runtime graph create HotDealsActivity instances and fill their injected fields.
 * attach resolves bindings for the authorization, configuration and price-drop managers, for the
 * Volley request queue and for the members of BaseGridActivity. getDependencies lists all of them
 * as members dependencies. get and injectMembers read the fields attach sets, so they work only
 * after it. Injection sets this class's four fields first and then passes the same object to the
 * superclass binding.
 */
package com.galradex.android.ui.activities;

import com.android.volley.RequestQueue;
import com.galradex.android.mangers.AppConfigManager;
import com.galradex.android.mangers.AuthorizationManager;
import com.galradex.android.mangers.PriceDropsManager;
import com.galradex.android.ui.activities.base.BaseGridActivity;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@link com.galradex.android.ui.activities.HotDealsActivity}'s's member fields.
 */
public final class HotDealsActivity$$InjectAdapter extends Binding<HotDealsActivity>
    implements MembersInjector<HotDealsActivity>, Provider<HotDealsActivity> {
  private Binding<AuthorizationManager> authorizationManagerBinding;
  private Binding<RequestQueue> requestQueueBinding;
  private Binding<AppConfigManager> appConfigManagerBinding;
  private Binding<PriceDropsManager> priceDropsManagerBinding;
  /**
   * Injects fields declared by BaseGridActivity into the same instance.
   */
  private Binding<BaseGridActivity> baseGridActivityBinding;

  public HotDealsActivity$$InjectAdapter() {
    // NOT_SINGLETON means each get returns a new activity; the members key lets other bindings
    // request field injection alone.
    super("com.galradex.android.ui.activities.HotDealsActivity", "members/com.galradex.android.ui.activities.HotDealsActivity", NOT_SINGLETON, HotDealsActivity.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    authorizationManagerBinding = (Binding<AuthorizationManager>) linker.requestBinding("com.galradex.android.mangers.AuthorizationManager", HotDealsActivity.class, getClass().getClassLoader());
    // The library's queue type is looked up by its full class name, like the app's own managers,
    // so some module in the graph must bind it.
    requestQueueBinding = (Binding<RequestQueue>) linker.requestBinding("com.android.volley.RequestQueue", HotDealsActivity.class, getClass().getClassLoader());
    appConfigManagerBinding = (Binding<AppConfigManager>) linker.requestBinding("com.galradex.android.mangers.AppConfigManager", HotDealsActivity.class, getClass().getClassLoader());
    priceDropsManagerBinding = (Binding<PriceDropsManager>) linker.requestBinding("com.galradex.android.mangers.PriceDropsManager", HotDealsActivity.class, getClass().getClassLoader());
    // The members/ prefix requests field injection only, and the false flag lets BaseGridActivity
    // link even without injectable members of its own.
    baseGridActivityBinding = (Binding<BaseGridActivity>) linker.requestBinding("members/com.galradex.android.ui.activities.base.BaseGridActivity", HotDealsActivity.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // getBindings stays empty because nothing here is needed to construct the object, only to fill
    // its fields.
    injectMembersBindings.add(authorizationManagerBinding);
    injectMembersBindings.add(requestQueueBinding);
    injectMembersBindings.add(appConfigManagerBinding);
    injectMembersBindings.add(priceDropsManagerBinding);
    injectMembersBindings.add(baseGridActivityBinding);
  }

  /**
   * Returns the fully provisioned instance satisfying the contract for
   * {@code Provider<HotDealsActivity>}.
   */
  @Override
  public HotDealsActivity get() {
    HotDealsActivity result = new HotDealsActivity();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance,
   * satisfying the contract for {@code Provider<HotDealsActivity>}.
   */
  @Override
  public void injectMembers(HotDealsActivity object) {
    // Each binding decides whether the value it returns is shared or new.
    object.authorizationManager = authorizationManagerBinding.get();
    object.requestQueue = requestQueueBinding.get();
    object.appConfigManager = appConfigManagerBinding.get();
    object.priceDropsManager = priceDropsManagerBinding.get();
    // Runs last, so fields from the superclass chain are set after this class's own.
    baseGridActivityBinding.injectMembers(object);
  }
}
