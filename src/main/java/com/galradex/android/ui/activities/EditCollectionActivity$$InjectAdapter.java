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
 * A binding for {@link com.galradex.android.ui.activities.EditCollectionActivity}
 *
 */
public final class EditCollectionActivity$$InjectAdapter extends Binding<EditCollectionActivity> implements MembersInjector<EditCollectionActivity>, Provider<EditCollectionActivity> {
  private Binding<AuthorizationManager> authorizationManager;
  private Binding<RequestQueue> requestQueue;
  private Binding<BaseAppCompatActivity> supertype;

  public EditCollectionActivity$$InjectAdapter() {
    // NOT_SINGLETON means each get() builds a new activity. The "members/" key is the one used for
    // field injection.
    super("com.galradex.android.ui.activities.EditCollectionActivity", "members/com.galradex.android.ui.activities.EditCollectionActivity", NOT_SINGLETON, EditCollectionActivity.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    authorizationManager = (Binding<AuthorizationManager>) linker.requestBinding("com.galradex.android.mangers.AuthorizationManager", EditCollectionActivity.class, getClass().getClassLoader());
    requestQueue = (Binding<RequestQueue>) linker.requestBinding("com.android.volley.RequestQueue", EditCollectionActivity.class, getClass().getClassLoader());
    // Requests the superclass members binding so that BaseAppCompatActivity's own injected fields
    // are filled as well.
    supertype = (Binding<BaseAppCompatActivity>) linker.requestBinding("members/com.galradex.android.ui.activities.base.BaseAppCompatActivity", EditCollectionActivity.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to collect dependencies.
   * Adds the bindings needed for member injection to the given set.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(authorizationManager);
    injectMembersBindings.add(requestQueue);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns the fully provisioned instance satisfying the contract for
   * {@code Provider<EditCollectionActivity>}.
   */
  @Override
  public EditCollectionActivity get() {
    EditCollectionActivity result = new EditCollectionActivity();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance,
   * satisfying the contract for {@code MembersInjector<EditCollectionActivity>}.
   */
  @Override
  public void injectMembers(EditCollectionActivity object) {
    // Subclass fields are assigned before the superclass fields are injected.
    object.authorizationManager = authorizationManager.get();
    object.requestQueue = requestQueue.get();
    supertype.injectMembers(object);
  }

}
