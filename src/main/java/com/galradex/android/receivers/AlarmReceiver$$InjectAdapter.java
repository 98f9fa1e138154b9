package com.galradex.android.receivers;

import com.galradex.android.mangers.PriceDropsManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding representing a field, method and constructor injection.
 */
public final class AlarmReceiver$$InjectAdapter extends Binding<AlarmReceiver> implements MembersInjector<AlarmReceiver>, Provider<AlarmReceiver> {
  /**
   * Dagger binding for AlarmReceiver's only injected field; it stays null until attach runs.
   */
  private Binding<PriceDropsManager> priceDropsManagerBinding;

  public AlarmReceiver$$InjectAdapter() {
    super("com.galradex.android.receivers.AlarmReceiver", "members/com.galradex.android.receivers.AlarmReceiver", NOT_SINGLETON, AlarmReceiver.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // The key string must match PriceDropsManager's full class name exactly or the lookup fails.
    priceDropsManagerBinding = (Binding<PriceDropsManager>) linker.requestBinding("com.galradex.android.mangers.PriceDropsManager", AlarmReceiver.class, getClass().getClassLoader());
  }

  /**
   * Used internally get dependencies according to their dependency graph.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Member-injection dependency only, because the constructor takes no arguments.
    injectMembersBindings.add(priceDropsManagerBinding);
  }

  /**
   * Returns the fully provisioned instance satisfying the contract for
   * {@code Provider<AlarmReceiver>}.
   */
  @Override
  public AlarmReceiver get() {
    // Calls the no-argument constructor, which injects nothing, then injects the fields.
    AlarmReceiver result = new AlarmReceiver();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance,
   * satisfying the contract for {@code Provider<AlarmReceiver>}.
   */
  @Override
  public void injectMembers(AlarmReceiver object) {
    object.priceDropsManager = priceDropsManagerBinding.get();
  }

}
