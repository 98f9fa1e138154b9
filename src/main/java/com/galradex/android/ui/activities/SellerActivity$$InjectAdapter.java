package com.galradex.android.ui.activities;

import com.android.volley.RequestQueue;
import com.galradex.android.mangers.AuthorizationManager;
import com.galradex.android.ui.activities.base.BaseAppCompatActivity;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@link dagger.internal.Binding} for {@link com.galradex.android.ui.activities.SellerActivity}.
 * Injects any member fields on the injectee.
 */
public final class SellerActivity$$InjectAdapter
    extends
    Binding<SellerActivity>
    implements
    MembersInjector<SellerActivity>,
    Provider<SellerActivity> {
  /** The application-provided binding for {@link com.galradex.android.mangers.AuthorizationManager} class. */
  private Binding<AuthorizationManager> authorizationManagerBinding;
  /** The application-provided binding for {@link com.android.volley.RequestQueue} class. */
  private Binding<RequestQueue> requestQueueBinding;
  /** The members binding for the superclass {@link com.galradex.android.ui.activities.base.BaseAppCompatActivity}. */
  private Binding<BaseAppCompatActivity> baseAppCompatActivityBinding;

  /** Constructs a {@link dagger.internal.Binding} for injection of {@link com.galradex.android.ui.activities.SellerActivity}. */
  public SellerActivity$$InjectAdapter() {
    super(
        "com.galradex.android.ui.activities.SellerActivity",
        "members/com.galradex.android.ui.activities.SellerActivity",
        false,
        com.galradex.android.ui.activities.SellerActivity.class);
  }

  /** Requests the {@link dagger.internal.Binding}s this adapter depends on. */
  @Override
  public void attach(Linker linker) {
    authorizationManagerBinding = (Binding<AuthorizationManager>) linker.requestBinding(
        "com.galradex.android.mangers.AuthorizationManager", SellerActivity.class,
        getClass().getClassLoader());
    requestQueueBinding = (Binding<RequestQueue>) linker.requestBinding(
        "com.android.volley.RequestQueue", SellerActivity.class,
        getClass().getClassLoader());
    // The "members/" key asks only for superclass field injection, not for building an instance.
    baseAppCompatActivityBinding = (Binding<BaseAppCompatActivity>) linker.requestBinding(
        "members/com.galradex.android.ui.activities.base.BaseAppCompatActivity", SellerActivity.class,
        getClass().getClassLoader(), false, true);
  }

  /** Adds the dependencies of this {@link dagger.internal.Binding} to {@code injectMembersBindings}. */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(authorizationManagerBinding);
    injectMembersBindings.add(requestQueueBinding);
    injectMembersBindings.add(baseAppCompatActivityBinding);
  }

  @Override
  public SellerActivity get() {
    SellerActivity result = new SellerActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(SellerActivity object) {
    object.authorizationManager = authorizationManagerBinding.get();
    object.requestQueue = requestQueueBinding.get();
    // Superclass members are injected after this class's fields.
    baseAppCompatActivityBinding.injectMembers(object);
  }

}
