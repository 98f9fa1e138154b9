/*
 * Supplies AppConfigManager as a singleton by calling its constructor. No fields are injected
 * here, because the constructor itself asks the application to inject it.
 */
package com.galradex.android.mangers;

import dagger.internal.Binding;

import javax.inject.Provider;

public final class AppConfigManager$$InjectAdapter extends Binding<AppConfigManager> implements Provider<AppConfigManager> {

  public AppConfigManager$$InjectAdapter() {
    super("com.galradex.android.mangers.AppConfigManager", "members/com.galradex.android.mangers.AppConfigManager", true, AppConfigManager.class);
  }

  @Override
  public AppConfigManager get() {
    AppConfigManager result = new AppConfigManager();
    return result;
  }

}
