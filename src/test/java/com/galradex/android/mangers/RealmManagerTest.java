/*
 * Checks that RealmManager's two lookup methods, one given a Class and one a Gson TypeToken, each
 * post the object parsed from the JSON row for the requested type. Several calls queued before any
 * runs must not mix them up. Rows are named both by simple name and in the "class
 * java.lang.String" form, and the expected posts tie objectsFromReal to the first pair and
 * objectsFromRealm to the second.
 */
package com.galradex.android.mangers;

import android.app.Application;

import com.galradex.android.models.realm.RLMJson;
import com.google.gson.reflect.TypeToken;

import de.greenrobot.event.EventBus;

import io.realm.Realm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class RealmManagerTest {
    private final List<Object> posted = new ArrayList<>();

    /**
     * Receives every event posted to the default bus while registered, which is why registration
     * is kept to just the calls under test.
     */
    public void onEvent(Object event) {
        posted.add(event);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void overlappingCallsEachPostTheirOwnType() {
        Application context = RuntimeEnvironment.getApplication();
        // All four rows are written in one transaction before any lookup runs.
        Realm realm = Realm.getInstance(context);
        realm.beginTransaction();
        store(realm, "String", "\"shoes\"");
        store(realm, "Integer", "7");
        store(realm, "class java.lang.String", "\"bags\"");
        store(realm, "class java.lang.Integer", "8");
        realm.commitTransaction();
        PausedExecutorService executor = new PausedExecutorService();
        // Tasks queue on the paused executor until runAll, so all four lookups are pending at
        // once.
        ShadowPausedAsyncTask.overrideExecutor(executor);
        EventBus.getDefault().register(this);

        // both calls of a kind are made before either task runs
        RealmManager manager = new RealmManager(context);
        manager.objectsFromReal(String.class);
        manager.objectsFromReal(Integer.class);
        manager.objectsFromRealm(new TypeToken<String>() {});
        manager.objectsFromRealm(new TypeToken<Integer>() {});
        // The assertion expects the posts in the order the calls were made.
        executor.runAll();
        EventBus.getDefault().unregister(this);
        assertEquals(Arrays.<Object>asList("shoes", 7, "bags", 8), posted);
    }

    /**
     * Adds a row through the open transaction, so it may only be called between beginTransaction
     * and commitTransaction.
     */
    private static void store(Realm realm, String name, String json) {
        RLMJson row = realm.createObject(RLMJson.class);
        row.setJsonName(name);
        row.setJson(json);
    }
}
