/*
 * Dagger binding that builds PriceDropsManager by field injection. attach requests bindings for
 * AuthorizationManager, RequestQueue, Context and UserPreferencesManager by key. getDependencies
 * files them under members injection rather than get-time dependencies, because they are set on
 * fields. get calls the empty constructor and then injectMembers, so the fields stay null until
 * that call returns.
 */
package com.galradex.android.mangers;

import android.content.Context;

import com.android.volley.RequestQueue;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class PriceDropsManager$$InjectAdapter extends Binding<PriceDropsManager> implements MembersInjector<PriceDropsManager>, Provider<PriceDropsManager> {
  private Binding<AuthorizationManager> authorizationManager;
  private Binding<RequestQueue> requestQueue;
  private Binding<Context> context;
  private Binding<UserPreferencesManager> userPreferencesManager;

  public PriceDropsManager$$InjectAdapter() {
    super("com.galradex.android.mangers.PriceDropsManager", "members/com.galradex.android.mangers.PriceDropsManager", true, PriceDropsManager.class);
  }

  @Override public void attach(Linker linker) {
    authorizationManager = (Binding<AuthorizationManager>) linker.requestBinding("com.galradex.android.mangers.AuthorizationManager", PriceDropsManager.class, getClass().getClassLoader());
    requestQueue = (Binding<RequestQueue>) linker.requestBinding("com.android.volley.RequestQueue", PriceDropsManager.class, getClass().getClassLoader());
    context = (Binding<Context>) linker.requestBinding("android.content.Context", PriceDropsManager.class, getClass().getClassLoader());
    userPreferencesManager = (Binding<UserPreferencesManager>) linker.requestBinding("com.galradex.android.mangers.UserPreferencesManager", PriceDropsManager.class, getClass().getClassLoader());
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(authorizationManager);
    injectMembersBindings.add(requestQueue);
    injectMembersBindings.add(context);
    injectMembersBindings.add(userPreferencesManager);
  }

  /**
   * Instances created directly with the constructor skip injectMembers and keep all four fields
   * null.
   */
  @Override public PriceDropsManager get() {
    PriceDropsManager result = new PriceDropsManager();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(PriceDropsManager object) {
    object.authorizationManager = authorizationManager.get();
    object.requestQueue = requestQueue.get();
    object.context = context.get();
    object.userPreferencesManager = userPreferencesManager.get();
  }

}
