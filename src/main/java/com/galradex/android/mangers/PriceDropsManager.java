/*
 * Fetches the number of hot deals for female users at most once per day and keeps it in user
 * preferences. getPriceDrops either sends a request through the injected Volley queue or, for
 * users who are not eligible, stores 0. Every stored count posts UpdateBadgeEvent.
 * setAlarmForCheckingHotDealsNumber refreshes the count and then schedules or cancels a daily
 * AlarmReceiver broadcast, depending on the same eligibility check.
 */
package com.galradex.android.mangers;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.util.Log;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.galradex.android.http.RequestHelper;
import com.galradex.android.models.User;
import com.galradex.android.models.bus.UpdateBadgeEvent;
import com.galradex.android.receivers.AlarmReceiver;
import com.networking.callbacks.RequestListener;
import com.networking.request.ApiRequest;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class PriceDropsManager {

    /**
     * Shared by the schedule and cancel paths, so that cancel matches the PendingIntent registered
     * when the alarm was scheduled.
     */
    private static int alarmRequestCode = 123;
    @Inject
    AuthorizationManager authorizationManager;
    @Inject
    RequestQueue requestQueue;
    @Inject
    Context context;
    @Inject
    UserPreferencesManager userPreferencesManager;
    /**
     * Sent as the period argument of the hot deals count request.
     */
    private String hotDealsPeriod = "1";

    @Inject
    public PriceDropsManager() {
    }

    public void getPriceDrops() {
        String lastCheck = userPreferencesManager.getLastCheckedPriceDrops();
        // The stored value is read as epoch milliseconds, as written by the response handler.
        long savedDate = Long.parseLong(lastCheck);
        long dif = System.currentTimeMillis() - savedDate;

        // Requests only when a user exists, is female and was last checked over a day ago. A
        // female user checked within the day falls through both branches and keeps the stored
        // count.
        if (authorizationManager.getUser() != null && User.Gender.FEMALE == authorizationManager.getUser().getGender() && dif > 1000 * 60 * 60 * 24) {

            ApiRequest<String> request = RequestHelper.getHotDealsCount(authorizationManager.getUser().getGender().toString().toLowerCase(),
                    hotDealsPeriod, new RequestListener<String>() {

                        @Override
                        public void onResponse(String response) {
                            storeDropCountFromResponse(response);
                        }

                        public void storeDropCountFromResponse(String response) {
                            try {
                                int hotDealsCount = Integer.parseInt(response);

                                // The check time is saved only after the body parses as an int, so
                                // a malformed response leaves the old time and the next call asks
                                // again.
                                userPreferencesManager.setLastCheckedPriceDrops(System.currentTimeMillis() + "");

                                storePriceDropCount(hotDealsCount);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Log.e(PriceDropsManager.class.getSimpleName(), "Number of price drops could not be retrieved");
                        }


                    });
            requestQueue.add(request);
        } else if (!isHotDealsAvailable()) {
            storePriceDropCount(0);
        }
    }


    /**
     * getPriceDrops returns before its request completes, so the alarm choice depends only on the
     * current user, not on the fetched count.
     */
    public void setAlarmForCheckingHotDealsNumber() {
        getPriceDrops();
        AlarmManager mgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (isHotDealsAvailable()) {
            Intent i = new Intent(context, AlarmReceiver.class);
            PendingIntent pi = PendingIntent.getBroadcast(context, alarmRequestCode, i,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            // ELAPSED_REALTIME does not wake the device; the alarm fires roughly a day from now
            // and then once a day.
            mgr.setInexactRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + AlarmManager.INTERVAL_DAY,
                    AlarmManager.INTERVAL_DAY, pi);
        } else {
            Intent i = new Intent(context, AlarmReceiver.class);
            PendingIntent pi = PendingIntent.getBroadcast(context, alarmRequestCode, i,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            mgr.cancel(pi);
        }
    }

    public void storePriceDropCount(int priceDropCount) {
        userPreferencesManager.setPriceDropCount(priceDropCount);
        EventBus.getDefault().post(new UpdateBadgeEvent());
    }

    public int getPriceDropCount() {
        return userPreferencesManager.getPriceDropCount();
    }

    public boolean isHotDealsAvailable() {
        return authorizationManager.getUser() != null && User.Gender.FEMALE == authorizationManager.getUser().getGender();
    }


}
