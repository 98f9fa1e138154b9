/*
 * Supplies and fills AppBadgeManager instances for the dagger graph. attach looks up bindings for
 * the four dependencies, and getDependencies reports them as member-injection needs. get builds a
 * manager through its no-argument constructor and then assigns each field from its binding. attach
 * must run before get or injectMembers, since both read the bindings it stores.
 */
package com.galradex.android.mangers;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class AppBadgeManager$$InjectAdapter extends Binding<AppBadgeManager> implements Provider<AppBadgeManager>, MembersInjector<AppBadgeManager> {
  private Binding<Context> contextBinding;
  private Binding<NotificationManager> notificationManagerBinding;
  private Binding<PriceDropsManager> priceDropsManagerBinding;
  private Binding<AuthorizationManager> authorizationManagerBinding;

  public AppBadgeManager$$InjectAdapter() {
    // Registers under both the provide key and the members key; the true flag marks the binding as
    // a singleton.
    super("com.galradex.android.mangers.AppBadgeManager", "members/com.galradex.android.mangers.AppBadgeManager", true, AppBadgeManager.class);
  }

  @Override
  public void attach(Linker linker) {
    contextBinding = (Binding<Context>) linker.requestBinding("android.content.Context", AppBadgeManager.class, getClass().getClassLoader());
    notificationManagerBinding = (Binding<NotificationManager>) linker.requestBinding("com.galradex.android.mangers.NotificationManager", AppBadgeManager.class, getClass().getClassLoader());
    priceDropsManagerBinding = (Binding<PriceDropsManager>) linker.requestBinding("com.galradex.android.mangers.PriceDropsManager", AppBadgeManager.class, getClass().getClassLoader());
    authorizationManagerBinding = (Binding<AuthorizationManager>) linker.requestBinding("com.galradex.android.mangers.AuthorizationManager", AppBadgeManager.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All four go into the members set because they fill fields rather than constructor
    // parameters.
    injectMembersBindings.add(contextBinding);
    injectMembersBindings.add(notificationManagerBinding);
    injectMembersBindings.add(priceDropsManagerBinding);
    injectMembersBindings.add(authorizationManagerBinding);
  }

  @Override
  public AppBadgeManager get() {
    // The constructor runs in full before any field is assigned by injectMembers.
    AppBadgeManager result = new AppBadgeManager();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(AppBadgeManager object) {
    // Assigns the package-private fields directly, which requires this class to sit in the
    // manager's package.
    object.context = contextBinding.get();
    object.notificationManager = notificationManagerBinding.get();
    object.priceDropsManager = priceDropsManagerBinding.get();
    object.authorizationManager = authorizationManagerBinding.get();
  }
}
