// Stand-in for Realm's io.realm.RealmResults: live results, re-read from the store on every access.
package io.realm;

import java.util.AbstractList;

public class RealmResults<E extends RealmObject> extends AbstractList<E> {
    private final Realm realm;
    private final RealmQuery<E> query;

    RealmResults(Realm realm, RealmQuery<E> query) {
        this.realm = realm;
        this.query = query;
    }

    @Override
    public E get(int location) {
        return query.evaluate().get(location);
    }

    @Override
    public int size() {
        return query.evaluate().size();
    }

    public boolean deleteAllFromRealm() {
        synchronized (realm) {
            realm.checkInTransaction();
            return realm.table(query.clazz).removeAll(query.evaluate());
        }
    }
}
