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
        // Injection runs in the constructor so the field is set before onReceive uses it.
        GalraDexApp.getsInstance().inject(this, null);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        priceDropsManager.getPriceDrops();
    }

}
