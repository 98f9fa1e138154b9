/*
 * Dagger binding that creates UserPreferencesManager with its no-argument constructor and then
 * sets its context field, instead of passing Context to a constructor. attach resolves the Context
 * binding that both get and injectMembers read, so attach must come first.
 */
package com.galradex.android.mangers;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class UserPreferencesManager$$InjectAdapter extends Binding<UserPreferencesManager> implements MembersInjector<UserPreferencesManager>, Provider<UserPreferencesManager> {
  private Binding<Context> contextBinding;

  public UserPreferencesManager$$InjectAdapter() {
    super("com.galradex.android.mangers.UserPreferencesManager", "members/com.galradex.android.mangers.UserPreferencesManager", true, UserPreferencesManager.class);
  }

  @Override
  public void attach(Linker linker) {
    contextBinding = (Binding<Context>) linker.requestBinding("android.content.Context", UserPreferencesManager.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Context is listed among the members-injection bindings, not the get bindings, because it
    // reaches the object through the field after construction.
    injectMembersBindings.add(contextBinding);
  }

  @Override
  public UserPreferencesManager get() {
    UserPreferencesManager result = new UserPreferencesManager();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(UserPreferencesManager object) {
    object.context = contextBinding.get();
  }

}
