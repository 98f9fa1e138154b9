/*
 * Dagger binding that builds a ProductDetailsActivity and fills its injected fields. The linker
 * first calls attach, which looks up a binding for each dependency by its string key.
 * getDependencies then reports those bindings to the graph. After that, get or injectMembers can
 * read from them. attach must run before either of those two, because until then the four binding
 * fields are null. Member injection sets this class's three fields and then passes the same object
 * to the superclass's members binding.
 */
package com.galradex.android.ui.activities;

import com.android.volley.RequestQueue;
import com.galradex.android.mangers.AppConfigManager;
import com.galradex.android.mangers.AuthorizationManager;
import com.galradex.android.ui.activities.base.BaseAppCompatActivity;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@code com.galradex.android.ui.activities.ProductDetailsActivity} instances. 
 * <p>
 * Note: This class was generated. Modifying it will have no lasting effect.
 */
public final class ProductDetailsActivity$$InjectAdapter extends Binding<ProductDetailsActivity> implements MembersInjector<ProductDetailsActivity>, Provider<ProductDetailsActivity> {
  /**
   * Set in attach from keys that match each field's type; these are null until the linker attaches
   * this binding.
   */
  private Binding<RequestQueue> requestQueueBinding;
  private Binding<AppConfigManager> appConfigManagerBinding;
  private Binding<AuthorizationManager> authorizationManagerBinding;
  private Binding<BaseAppCompatActivity> baseActivityBinding;

  public ProductDetailsActivity$$InjectAdapter() {
    // The first key provides instances and the second injects members into existing ones; false
    // makes the binding non-singleton, so every get call builds a new activity.
    super("com.galradex.android.ui.activities.ProductDetailsActivity", "members/com.galradex.android.ui.activities.ProductDetailsActivity", false, ProductDetailsActivity.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    requestQueueBinding = (Binding<RequestQueue>) linker.requestBinding("com.android.volley.RequestQueue", ProductDetailsActivity.class, getClass().getClassLoader());
    appConfigManagerBinding = (Binding<AppConfigManager>) linker.requestBinding("com.galradex.android.mangers.AppConfigManager", ProductDetailsActivity.class, getClass().getClassLoader());
    authorizationManagerBinding = (Binding<AuthorizationManager>) linker.requestBinding("com.galradex.android.mangers.AuthorizationManager", ProductDetailsActivity.class, getClass().getClassLoader());
    // The members/ prefix asks for a binding that fills fields on an object that already exists,
    // rather than one that creates an instance; the two extra flags change how strictly the linker
    // checks that binding.
    baseActivityBinding = (Binding<BaseAppCompatActivity>) linker.requestBinding("members/com.galradex.android.ui.activities.base.BaseAppCompatActivity", ProductDetailsActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every dependency goes into the members set and none into getBindings, because the
    // no-argument constructor needs nothing injected.
    injectMembersBindings.add(requestQueueBinding);
    injectMembersBindings.add(appConfigManagerBinding);
    injectMembersBindings.add(authorizationManagerBinding);
    injectMembersBindings.add(baseActivityBinding);
  }

  @Override
  public ProductDetailsActivity get() {
    ProductDetailsActivity result = new ProductDetailsActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ProductDetailsActivity object) {
    object.requestQueue = requestQueueBinding.get();
    object.appConfigManager = appConfigManagerBinding.get();
    object.authorizationManager = authorizationManagerBinding.get();
    // Runs after the subclass fields are set, so the inherited fields are filled by the
    // superclass's own binding rather than repeated here.
    baseActivityBinding.injectMembers(object);
  }

}
