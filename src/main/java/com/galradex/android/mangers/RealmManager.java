package com.galradex.android.mangers;

import android.content.Context;
import android.os.AsyncTask;

import com.galradex.android.models.realm.RLMJson;
import com.galradex.android.projectUtils.SafeGsonParser;
import com.google.gson.reflect.TypeToken;

import de.greenrobot.event.EventBus;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Loads JSON stored in {@link RLMJson} objects and posts the parsed result to the event bus:
 * a list if several entries match, a single object if exactly one matches, nothing otherwise.
 *
 * @param <T> the type of the objects to fetch
 */
@Singleton
public class RealmManager<T> {

    /**
     * Only one of typeToken or modelClass is used per task; each call sets the shared field and
     * its task keeps a copy when made, so overlapping calls on this singleton do not mix them.
     */
    private TypeToken<T> typeToken;
    private Class<T> modelClass;
    private Context context;

    @Inject
    public RealmManager(Context context) {
        this.context = context;
    }

    /**
     * Looks up rows whose jsonName equals the simple class name and posts the parsed result on a
     * background thread.
     */
    public void objectsFromReal(Class<T> modelClass) {
        this.modelClass = modelClass;
        new ObjectsByClassTask().execute();

    }

    /**
     * Looks up rows whose jsonName equals the full Type string, so generic types such as lists can
     * be matched.
     */
    public void objectsFromRealm(TypeToken<T> typeToken) {
        this.typeToken = typeToken;
        new ObjectsByTypeTask().execute();
    }

    class ObjectsByClassTask extends AsyncTask<Void, Void, Void> {
        private final Class<T> modelClass = RealmManager.this.modelClass;

        @Override
        protected Void doInBackground(Void... params) {
            Realm realm = Realm.getInstance(context);
            // The key here is the simple name only, so two classes with the same simple name in
            // different packages share rows.
            RealmResults<RLMJson> jsonRealmResults = realm.where(RLMJson.class).equalTo("jsonName", modelClass.getSimpleName()).findAll();

            // More than one match posts a List, exactly one posts a bare object, and zero posts
            // nothing, so subscribers must handle both shapes and a missing event.
            if(jsonRealmResults.size() > 1) {
                List<T> objectList = new ArrayList<>();
                for(RLMJson json : jsonRealmResults) {
                    T object = SafeGsonParser.safeParseJson(json.getJson(), modelClass);
                    objectList.add(object);
                }
                EventBus.getDefault().post(objectList);
            } else if (jsonRealmResults.size() == 1) {
                T object = SafeGsonParser.safeParseJson(jsonRealmResults.get(0).getJson(), modelClass);
                EventBus.getDefault().post(object);
            }
            // The instance is closed only on the normal path; an exception from parsing or posting
            // skips the close.
            realm.close();
            return null;
        }
    }

    class ObjectsByTypeTask extends AsyncTask<Void, Void, Void> {
        private final TypeToken<T> typeToken = RealmManager.this.typeToken;

        @Override
        protected Void doInBackground(Void... params) {
            Realm realm = Realm.getInstance(context);
            // The key is Type.toString(), so rows must have been stored under exactly that string
            // for this lookup to match.
            RealmResults<RLMJson> jsonRealmResults = realm.where(RLMJson.class).equalTo("jsonName", typeToken.getType().toString()).findAll();
            if(jsonRealmResults.size() > 1) {
                ArrayList<T> objectList = new ArrayList<>();
                for(RLMJson json : jsonRealmResults) {
                    T object = SafeGsonParser.safeParseJson(json.getJson(), typeToken);
                    objectList.add(object);
                }
                EventBus.getDefault().post(objectList);
            } else if (jsonRealmResults.size() == 1) {
                T object = SafeGsonParser.safeParseJson(jsonRealmResults.get(0).getJson(), typeToken);
                EventBus.getDefault().post(object);
            }
            realm.close();
            return null;
        }
    }
}
