// Stand-in for Realm's io.realm.RealmObject (the served Realm needs its bytecode transformer and
// native libraries): the base class of stored objects, here plain Java objects kept in memory.
package io.realm;

public abstract class RealmObject {
}
