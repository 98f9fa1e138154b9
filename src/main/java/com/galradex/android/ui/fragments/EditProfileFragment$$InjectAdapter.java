package com.galradex.android.ui.fragments;

import com.android.volley.RequestQueue;
import com.galradex.android.mangers.AuthorizationManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger 1 binding for EditProfileFragment. It injects authorizationManager and requestQueue, then
 * hands the same instance to BaseSplashFragment's members binding for the inherited fields.
 */
public final class EditProfileFragment$$InjectAdapter extends Binding<EditProfileFragment> implements MembersInjector<EditProfileFragment>, Provider<EditProfileFragment> {
  private Binding<AuthorizationManager> authorizationManager;
  private Binding<RequestQueue> requestQueue;
  private Binding<BaseSplashFragment> supertype;

  public EditProfileFragment$$InjectAdapter() {
    // The arguments are the provide key, the members key, false for not a singleton, and the
    // class, which requireLinking uses.
    super("com.galradex.android.ui.fragments.EditProfileFragment", "members/com.galradex.android.ui.fragments.EditProfileFragment", false, EditProfileFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    authorizationManager = (Binding<AuthorizationManager>) linker.requestBinding("com.galradex.android.mangers.AuthorizationManager", EditProfileFragment.class, getClass().getClassLoader());
    requestQueue = (Binding<RequestQueue>) linker.requestBinding("com.android.volley.RequestQueue", EditProfileFragment.class, getClass().getClassLoader());
    // The trailing false, true make the supertype binding a members-only, library-style request,
    // so BaseSplashFragment need not be constructible itself.
    supertype = (Binding<BaseSplashFragment>) linker.requestBinding("members/com.galradex.android.ui.fragments.BaseSplashFragment", EditProfileFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally obtain dependency information, such as for cyclical
   * graph detection.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(authorizationManager);
    injectMembersBindings.add(requestQueue);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns the fully provisioned instance satisfying the contract for
   * {@code Provider<T>}.
   */
  @Override
  public EditProfileFragment get() {
    // The fragment is built with its no-arg constructor, which is the one Android also uses when
    // recreating fragments.
    EditProfileFragment result = new EditProfileFragment();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance,
   * satisfying the contract for {@code MembersInjector<T>}.
   */
  @Override
  public void injectMembers(EditProfileFragment object) {
    object.authorizationManager = authorizationManager.get();
    object.requestQueue = requestQueue.get();
    // Superclass fields are injected after this class's own fields.
    supertype.injectMembers(object);
  }

}
