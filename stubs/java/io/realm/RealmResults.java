// Stand-in for Realm's io.realm.RealmResults (the served Realm needs its bytecode transformer and
// native libraries): the objects a query found; removing them deletes them from the store too.
package io.realm;

import java.util.AbstractList;
import java.util.List;

public class RealmResults<E extends RealmObject> extends AbstractList<E> {
    private final List<E> objects;

    RealmResults(List<E> objects) {
        this.objects = objects;
    }

    @Override
    public E get(int location) {
        return objects.get(location);
    }

    @Override
    public int size() {
        return objects.size();
    }

    /**
     * Deletes the object from the store and from these results.
     */
    @Override
    public E remove(int location) {
        // Unlike Realm, this stub deletes without needing a write transaction.
        E object = objects.remove(location);
        Realm.delete(object);
        return object;
    }

    /**
     * Deletes all these objects from the store.
     */
    @Override
    public void clear() {
        for (E object : objects) {
            Realm.delete(object);
        }
        objects.clear();
    }
}
