/*
 * Dagger binding for NotificationManager; the class has no injected dependencies, so only get is
 * overridden, and it calls the no-argument constructor.
 */
package com.galradex.android.mangers;

import dagger.internal.Binding;

import javax.inject.Provider;

public final class NotificationManager$$InjectAdapter extends Binding<NotificationManager> implements Provider<NotificationManager> {
  public NotificationManager$$InjectAdapter() {
    super("com.galradex.android.mangers.NotificationManager", "members/com.galradex.android.mangers.NotificationManager", true, NotificationManager.class);
  }

  @Override public NotificationManager get() {
    return new NotificationManager();
  }

}
