// Stand-in for the ad4screen SDK's com.ad4screen.sdk.A4S (in-app messaging, push and analytics
// service; the SDK is not served): plain. Nothing is sent anywhere; getInbox answers on the main
// thread with an empty inbox.
package com.ad4screen.sdk;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class A4S {
    private static A4S instance;

    public interface Callback<T> {
        void onResult(T result);

        void onError(int error, String message);
    }

    private A4S() {
    }

    public static synchronized A4S get(Context context) {
        if (instance == null) {
            instance = new A4S();
        }
        return instance;
    }

    public void setPushNotificationLocked(boolean locked) {
    }

    public void updateDeviceInfo(Bundle bundle) {
    }

    public void trackEvent(long eventId, String value, Bundle... bundles) {
    }

    public void putState(String name, String value) {
    }

    public void getInbox(final Callback<Inbox> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(new Inbox());
            }
        });
    }
}
