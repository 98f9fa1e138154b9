package com.galradex.android.projectUtils.badger;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Sets the number on the app's launcher icon through the launchers' badge broadcast
 * (android.intent.action.BADGE_COUNT_UPDATE). Launchers without badges ignore it; failures are
 * logged, never thrown.
 */
public class ShortcutBadger {
    private static final String LOG_TAG = "ShortcutBadger";

    private static final String INTENT_ACTION = "android.intent.action.BADGE_COUNT_UPDATE";
    private static final String INTENT_EXTRA_BADGE_COUNT = "badge_count";
    private static final String INTENT_EXTRA_PACKAGENAME = "badge_count_package_name";
    private static final String INTENT_EXTRA_ACTIVITY_NAME = "badge_count_class_name";

    private final Context context;

    private ShortcutBadger(Context context) {
        this.context = context;
    }

    public static ShortcutBadger with(Context context) {
        return new ShortcutBadger(context);
    }

    /**
     * 0 removes the badge.
     */
    public void count(int badgeCount) {
        try {
            executeBadge(badgeCount);
        } catch (ShortcutBadgeException e) {
            Log.e(LOG_TAG, "Unable to execute badge: " + e.getMessage());
        }
    }

    private void executeBadge(int badgeCount) throws ShortcutBadgeException {
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ComponentName launcherActivity = launchIntent != null ? launchIntent.getComponent() : null;
        if (launcherActivity == null) {
            throw new ShortcutBadgeException("no launcher activity for " + context.getPackageName());
        }
        Intent intent = new Intent(INTENT_ACTION);
        intent.putExtra(INTENT_EXTRA_BADGE_COUNT, badgeCount);
        intent.putExtra(INTENT_EXTRA_PACKAGENAME, context.getPackageName());
        intent.putExtra(INTENT_EXTRA_ACTIVITY_NAME, launcherActivity.getClassName());
        context.sendBroadcast(intent);
    }
}
