/*
 * Provides SplashActivity instances and fills their injected fields for the Dagger object graph.
 * attach looks up one binding per field by key, and getDependencies reports those bindings.
 * injectMembers reads each binding into its field, then runs the BaseAppCompatActivity members
 * binding. attach must run first, since until then every binding field is null.
 */
package com.galradex.android.ui.activities;

import com.android.volley.RequestQueue;
import com.galradex.android.mangers.AppBadgeManager;
import com.galradex.android.mangers.AppConfigManager;
import com.galradex.android.mangers.AuthorizationManager;
import com.galradex.android.mangers.NotificationManager;
import com.galradex.android.ui.activities.base.BaseAppCompatActivity;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class SplashActivity$$InjectAdapter extends Binding<SplashActivity> implements MembersInjector<SplashActivity>, Provider<SplashActivity> {
  private Binding<AuthorizationManager> authorizationManager;
  private Binding<RequestQueue> requestQueue;
  private Binding<AppConfigManager> appConfigManager;
  private Binding<NotificationManager> notificationManager;
  private Binding<AppBadgeManager> appBadgeManager;
  private Binding<BaseAppCompatActivity> supertype;

  /**
   * The first key provides the activity and the second injects its members; false means not a
   * singleton, so each get call builds a new activity.
   */
  public SplashActivity$$InjectAdapter() {
    super("com.galradex.android.ui.activities.SplashActivity", "members/com.galradex.android.ui.activities.SplashActivity", false, SplashActivity.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Keys are fully qualified type names, requested on behalf of SplashActivity and resolved with
    // this adapter's class loader.
    authorizationManager = (Binding<AuthorizationManager>) linker.requestBinding("com.galradex.android.mangers.AuthorizationManager", SplashActivity.class, getClass().getClassLoader());
    requestQueue = (Binding<RequestQueue>) linker.requestBinding("com.android.volley.RequestQueue", SplashActivity.class, getClass().getClassLoader());
    appConfigManager = (Binding<AppConfigManager>) linker.requestBinding("com.galradex.android.mangers.AppConfigManager", SplashActivity.class, getClass().getClassLoader());
    notificationManager = (Binding<NotificationManager>) linker.requestBinding("com.galradex.android.mangers.NotificationManager", SplashActivity.class, getClass().getClassLoader());
    appBadgeManager = (Binding<AppBadgeManager>) linker.requestBinding("com.galradex.android.mangers.AppBadgeManager", SplashActivity.class, getClass().getClassLoader());
    // The members/ key asks for the superclass's field injection, not for a provider of it.
    supertype = (Binding<BaseAppCompatActivity>) linker.requestBinding("members/com.galradex.android.ui.activities.base.BaseAppCompatActivity", SplashActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All bindings go to injectMembersBindings and none to getBindings, because the activity is
    // built with its no-argument constructor and needs only field injection.
    injectMembersBindings.add(authorizationManager);
    injectMembersBindings.add(requestQueue);
    injectMembersBindings.add(appConfigManager);
    injectMembersBindings.add(notificationManager);
    injectMembersBindings.add(appBadgeManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public SplashActivity get() {
    SplashActivity result = new SplashActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(SplashActivity object) {
    // Direct assignment works because these fields are package-private and this adapter shares
    // their package; the superclass fields are filled last.
    object.authorizationManager = authorizationManager.get();
    object.requestQueue = requestQueue.get();
    object.appConfigManager = appConfigManager.get();
    object.notificationManager = notificationManager.get();
    object.appBadgeManager = appBadgeManager.get();
    supertype.injectMembers(object);
  }

}
