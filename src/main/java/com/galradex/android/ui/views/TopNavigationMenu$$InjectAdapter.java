/*
 * Dagger members-injection binding that fills TopNavigationMenu's three manager fields. The linker
 * calls attach to resolve each manager's binding by its fully qualified class name.
 * getDependencies then reports those bindings for graph checks. injectMembers reads a value from
 * each binding and writes it straight into the view's package-private fields, so attach must run
 * before injectMembers.
 */
package com.galradex.android.ui.views;

import com.galradex.android.mangers.AuthorizationManager;
import com.galradex.android.mangers.NotificationManager;
import com.galradex.android.mangers.PriceDropsManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class TopNavigationMenu$$InjectAdapter extends Binding<TopNavigationMenu> implements MembersInjector<TopNavigationMenu> {
  private Binding<AuthorizationManager> authorizationManagerBinding;
  private Binding<NotificationManager> notificationManagerBinding;
  private Binding<PriceDropsManager> priceDropsManagerBinding;

  public TopNavigationMenu$$InjectAdapter() {
    // No provide key is passed, only the members key, so this binding injects fields into an
    // existing instance instead of constructing one; false marks it as not a singleton.
    super(null, "members/com.galradex.android.ui.views.TopNavigationMenu", false, TopNavigationMenu.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    authorizationManagerBinding = (Binding<AuthorizationManager>) linker.requestBinding("com.galradex.android.mangers.AuthorizationManager", TopNavigationMenu.class, getClass().getClassLoader());
    notificationManagerBinding = (Binding<NotificationManager>) linker.requestBinding("com.galradex.android.mangers.NotificationManager", TopNavigationMenu.class, getClass().getClassLoader());
    priceDropsManagerBinding = (Binding<PriceDropsManager>) linker.requestBinding("com.galradex.android.mangers.PriceDropsManager", TopNavigationMenu.class, getClass().getClassLoader());
  }

  /**
   * Used internally obtain dependency information, such as for cyclical
   * graph detection.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All three go into the members-injection set, not the get set, because only injectMembers
    // consumes them.
    injectMembersBindings.add(authorizationManagerBinding);
    injectMembersBindings.add(notificationManagerBinding);
    injectMembersBindings.add(priceDropsManagerBinding);
  }

  /**
   * Injects the {@code @Inject} annotated fields in the given instance.
   */
  @Override
  public void injectMembers(TopNavigationMenu object) {
    object.authorizationManager = authorizationManagerBinding.get();
    object.notificationManager = notificationManagerBinding.get();
    object.priceDropsManager = priceDropsManagerBinding.get();
  }

}
