package com.galradex.android.receivers;

import com.galradex.android.mangers.AppConfigManager;
import com.galradex.android.mangers.UserPreferencesManager;
import com.galradex.android.trackers.Tracker;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding representing a field, method and constructor injection.
 */
public final class PushNotificationReceiver$$InjectAdapter extends Binding<PushNotificationReceiver> implements MembersInjector<PushNotificationReceiver>, Provider<PushNotificationReceiver> {
  private Binding<Tracker> trackerBinding;
  private Binding<AppConfigManager> appConfigManagerBinding;
  private Binding<UserPreferencesManager> userPreferencesManagerBinding;

  public PushNotificationReceiver$$InjectAdapter() {
    super("com.galradex.android.receivers.PushNotificationReceiver", "members/com.galradex.android.receivers.PushNotificationReceiver", NOT_SINGLETON, PushNotificationReceiver.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Each key string is the full class name of the field's type; a renamed class needs a matching
    // change here.
    trackerBinding = (Binding<Tracker>) linker.requestBinding("com.galradex.android.trackers.Tracker", PushNotificationReceiver.class, getClass().getClassLoader());
    appConfigManagerBinding = (Binding<AppConfigManager>) linker.requestBinding("com.galradex.android.mangers.AppConfigManager", PushNotificationReceiver.class, getClass().getClassLoader());
    userPreferencesManagerBinding = (Binding<UserPreferencesManager>) linker.requestBinding("com.galradex.android.mangers.UserPreferencesManager", PushNotificationReceiver.class, getClass().getClassLoader());
  }

  /**
   * Used internally get dependencies according to their dependency graph.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All three are field-injection dependencies; none are constructor dependencies.
    injectMembersBindings.add(trackerBinding);
    injectMembersBindings.add(appConfigManagerBinding);
    injectMembersBindings.add(userPreferencesManagerBinding);
  }

  /**
   * Returns the fully provisioned instance satisfying the contract for
   * {@code Provider<PushNotificationReceiver>}.
   */
  @Override
  public PushNotificationReceiver get() {
    // The constructor injects nothing; the fields are set by injectMembers.
    PushNotificationReceiver result = new PushNotificationReceiver();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance,
   * satisfying the contract for {@code Provider<PushNotificationReceiver>}.
   */
  @Override
  public void injectMembers(PushNotificationReceiver object) {
    // Fields are assigned directly, so they must stay visible to this package and cannot be
    // private.
    object.tracker = trackerBinding.get();
    object.appConfigManager = appConfigManagerBinding.get();
    object.userPreferencesManager = userPreferencesManagerBinding.get();
  }

}
