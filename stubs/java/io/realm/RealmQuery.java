// Stand-in for Realm's io.realm.RealmQuery (the served Realm needs its bytecode transformer and
// native libraries): equality conditions on String fields, matched against the in-memory store.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class RealmQuery<E extends RealmObject> {
    private final Class<E> clazz;
    private final List<String[]> conditions = new ArrayList<>();

    RealmQuery(Class<E> clazz) {
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        conditions.add(new String[]{fieldName, value});
        return this;
    }

    /**
     * findAll copies the matches found at the moment of the call, so objects created or deleted
     * afterwards don't show in the returned results, unlike Realm, whose query results update
     * live.
     */
    public RealmResults<E> findAll() {
        List<E> matches = new ArrayList<>();
        for (E object : Realm.objects(clazz)) {
            boolean match = true;
            for (String[] condition : conditions) {
                Object fieldValue = valueOf(object, condition[0]);
                match &= condition[1] == null ? fieldValue == null : condition[1].equals(fieldValue);
            }
            if (match) {
                matches.add(object);
            }
        }
        return new RealmResults<>(matches);
    }

    private Object valueOf(E object, String fieldName) {
        for (Class<?> c = clazz; c != RealmObject.class; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field.get(object);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalArgumentException(fieldName, e);
            }
        }
        throw new IllegalArgumentException("Field '" + fieldName + "' does not exist in " + clazz.getSimpleName());
    }
}
