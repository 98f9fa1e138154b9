// Stand-in for Realm's io.realm.Realm (the served Realm needs its bytecode transformer and native
// libraries): one in-memory store per process, safe across threads. A transaction holds a
// process-wide write lock until it is committed or the instance is closed; nothing is rolled back.
package io.realm;

import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

public final class Realm {
    private static final List<RealmObject> STORE = new ArrayList<>();
    private static final ReentrantLock WRITE_LOCK = new ReentrantLock();

    private boolean inTransaction;

    private Realm() {
    }

    public static Realm getInstance(Context context) {
        return new Realm();
    }

    public void beginTransaction() {
        WRITE_LOCK.lock();
        inTransaction = true;
    }

    public void commitTransaction() {
        inTransaction = false;
        WRITE_LOCK.unlock();
    }

    public void close() {
        if (inTransaction) {
            commitTransaction();
        }
    }

    /**
     * Adds a new empty object of the class to the store; it is then filled through its setters.
     */
    public <E extends RealmObject> E createObject(Class<E> clazz) {
        // Unlike Realm, which throws IllegalStateException when an object is created outside a
        // write transaction, this stub never checks for one.
        E object;
        try {
            object = clazz.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(clazz.getName(), e);
        }
        synchronized (STORE) {
            STORE.add(object);
        }
        return object;
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(clazz);
    }

    /**
     * The stored objects of the class, in the order they were created.
     */
    static <E extends RealmObject> List<E> objects(Class<E> clazz) {
        List<E> objects = new ArrayList<>();
        synchronized (STORE) {
            for (RealmObject object : STORE) {
                if (clazz.isInstance(object)) {
                    objects.add(clazz.cast(object));
                }
            }
        }
        return objects;
    }

    static void delete(RealmObject object) {
        synchronized (STORE) {
            for (Iterator<RealmObject> it = STORE.iterator(); it.hasNext(); ) {
                if (it.next() == object) {
                    it.remove();
                    return;
                }
            }
        }
    }
}
