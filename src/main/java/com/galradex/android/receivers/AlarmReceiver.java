package com.galradex.android.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.galradex.android.app.GalraDexApp;
import com.galradex.android.mangers.PriceDropsManager;
import com.galradex.android.modules.InjectedComponent;

import javax.inject.Inject;

/**
 * Runs on an alarm broadcast and asks the injected PriceDropsManager to load price drops.
 */
public class AlarmReceiver extends BroadcastReceiver implements InjectedComponent {

    @Inject
    PriceDropsManager priceDropsManager;

    public AlarmReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Injection runs here, once the application has built its graph, so the field is set
        // before it is used.
        GalraDexApp.getsInstance().inject(this, null);
        priceDropsManager.getPriceDrops();
    }

}
