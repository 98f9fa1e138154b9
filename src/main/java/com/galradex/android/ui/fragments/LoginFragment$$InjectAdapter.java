package com.galradex.android.ui.fragments;

import com.android.volley.RequestQueue;
import com.galradex.android.mangers.AuthorizationManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@link Binding} that creates {@link LoginFragment} instances and injects
 * their members. Bindings are linked in {@link #attach attach}.
 */
public final class LoginFragment$$InjectAdapter extends Binding<LoginFragment> implements MembersInjector<LoginFragment>, Provider<LoginFragment> {
  private Binding<RequestQueue> requestQueueBinding;
  private Binding<AuthorizationManager> authorizationManagerBinding;
  private Binding<BaseSplashFragment> baseSplashFragmentBinding;

  public LoginFragment$$InjectAdapter() {
    // The first key is for providing instances and the second for members injection. The false
    // marks the binding as not a singleton.
    super("com.galradex.android.ui.fragments.LoginFragment", "members/com.galradex.android.ui.fragments.LoginFragment", false, LoginFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    requestQueueBinding = (Binding<RequestQueue>) linker.requestBinding("com.android.volley.RequestQueue", LoginFragment.class, getClass().getClassLoader());
    authorizationManagerBinding = (Binding<AuthorizationManager>) linker.requestBinding("com.galradex.android.mangers.AuthorizationManager", LoginFragment.class, getClass().getClassLoader());
    // The superclass is looked up by its members key. mustHaveInjections=false lets it have no
    // injected fields of its own.
    baseSplashFragmentBinding = (Binding<BaseSplashFragment>) linker.requestBinding("members/com.galradex.android.ui.fragments.BaseSplashFragment", LoginFragment.class, getClass().getClassLoader(), /* mustHaveInjections */ false, /* library */ true);
  }

  /**
   * Used internally to obtain dependencies for direct injection.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All three are members dependencies only. The constructor takes no arguments, so there are no
    // get-bindings.
    injectMembersBindings.add(requestQueueBinding);
    injectMembersBindings.add(authorizationManagerBinding);
    injectMembersBindings.add(baseSplashFragmentBinding);
  }

  @Override
  public LoginFragment get() {
    // Uses the no-arg constructor, then fills the fields. Call attach before this, or the bindings
    // are null.
    LoginFragment result = new LoginFragment();
    injectMembers(result);
    return result;
  }

  /**
   * Injects the fragment's fields and then the members of its superclass.
   *
   * @param object object needing dependencies.
   */
  @Override
  public void injectMembers(LoginFragment object) {
    object.requestQueue = requestQueueBinding.get();
    object.authorizationManager = authorizationManagerBinding.get();
    // This class's fields are set first, then BaseSplashFragment's members.
    baseSplashFragmentBinding.injectMembers(object);
  }

}
