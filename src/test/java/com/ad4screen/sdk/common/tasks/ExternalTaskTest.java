/*
 * Runs an ExternalTask subclass several times and reads the SharedPreferences cache it writes, to
 * check how unfinished runs are queued and how a queued entry restores the task.
 */
package com.ad4screen.sdk.common.tasks;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ExternalTaskTest {

    /**
     * Minimal task whose done flag the test flips by hand. Its class key is what the queue records
     * as the entry's type.
     */
    private static class SyncTask extends ExternalTask {
        boolean done;

        SyncTask(Context context) {
            super(context);
        }

        @Override
        public boolean isDone() {
            return done;
        }

        @Override
        public String getClassKey() {
            return "SyncTask";
        }
    }

    @Test
    public void taskIsRequeuedWhileNotDone() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences cache = context.getSharedPreferences("com.ad4screen.sdk.cache", Context.MODE_PRIVATE);
        SyncTask task = new SyncTask(context);
        task.creationTimestamp = 1234L;
        // Two runs while not done, then one run after done is set. The count asserted below shows
        // which runs leave an entry.
        task.run();
        task.run();
        task.done = true;
        task.run();

        JSONArray queued = new JSONArray(cache.getString("externalTasks", "[]"));
        // Only the two runs made while the task was not done are expected in the queue.
        assertEquals(2, queued.length());
        SyncTask restored = new SyncTask(context);
        restored.fromJSON(queued.getJSONObject(0).toString());
        // Restoring from the first entry must bring back the creation timestamp set before the
        // runs.
        assertEquals(1234L, restored.creationTimestamp);
        assertEquals("SyncTask", queued.getJSONObject(0).getString("type"));
    }
}
