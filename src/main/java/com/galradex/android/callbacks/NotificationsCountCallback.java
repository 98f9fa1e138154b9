/*
 * Callback interface that hands the implementer a notifications count as an int.
 */
package com.galradex.android.callbacks;

public interface NotificationsCountCallback {
  void getNotificationsNumber(int number);
}
