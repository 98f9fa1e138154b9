/*
 * Supplies and fills ForgotPasswordFragment instances for the Dagger object graph. attach asks the
 * linker for the Volley RequestQueue binding and for the members binding of BaseSplashFragment,
 * and getDependencies reports both as member-injection needs. get creates a fragment and runs
 * injectMembers, which sets requestQueue and then lets the superclass binding fill inherited
 * fields. attach must run before get or injectMembers, because both binding fields stay null until
 * then.
 */
package com.galradex.android.ui.fragments;

import com.android.volley.RequestQueue;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class ForgotPasswordFragment$$InjectAdapter extends Binding<ForgotPasswordFragment> implements Provider<ForgotPasswordFragment>, MembersInjector<ForgotPasswordFragment> {
  private Binding<RequestQueue> requestQueue;
  private Binding<BaseSplashFragment> supertype;

  public ForgotPasswordFragment$$InjectAdapter() {
    // False marks the binding as not a singleton, so each get call builds a new fragment.
    super("com.galradex.android.ui.fragments.ForgotPasswordFragment", "members/com.galradex.android.ui.fragments.ForgotPasswordFragment", false, ForgotPasswordFragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    requestQueue = (Binding<RequestQueue>) linker.requestBinding("com.android.volley.RequestQueue", ForgotPasswordFragment.class, getClass().getClassLoader());
    // The trailing false lets BaseSplashFragment have no injectable fields of its own, and the
    // binding only injects members.
    supertype = (Binding<BaseSplashFragment>) linker.requestBinding("members/com.galradex.android.ui.fragments.BaseSplashFragment", ForgotPasswordFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(requestQueue);
    injectMembersBindings.add(supertype);
  }

  @Override
  public ForgotPasswordFragment get() {
    ForgotPasswordFragment result = new ForgotPasswordFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ForgotPasswordFragment object) {
    object.requestQueue = requestQueue.get();
    supertype.injectMembers(object);
  }

}
