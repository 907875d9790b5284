// Stand-in for Realm's io.realm.Realm (the served library's native part cannot load off Android):
// an in-process object store holding the members this app calls. Like Realm, each
// getDefaultInstance() is one reference that close() gives back; once all are closed the instance is
// unusable until it is opened again, while the stored objects stay.
package io.realm;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Realm {
    private static final RealmConfiguration DEFAULT = new RealmConfiguration();
    private static final Realm INSTANCE = new Realm();

    final Map<Class<?>, List<RealmObject>> tables = new LinkedHashMap<>();
    private boolean inTransaction;
    private int references;

    public static Realm getDefaultInstance() {
        synchronized (INSTANCE) {
            INSTANCE.references++;
        }
        return INSTANCE;
    }

    public synchronized void close() {
        checkOpen();
        references--;
    }

    public static RealmConfiguration getDefaultConfiguration() {
        return DEFAULT;
    }

    public static synchronized boolean deleteRealm(RealmConfiguration configuration) {
        INSTANCE.tables.clear();
        INSTANCE.inTransaction = false;
        INSTANCE.references = 0;
        return true;
    }

    public synchronized void beginTransaction() {
        checkOpen();
        inTransaction = true;
    }

    public synchronized void commitTransaction() {
        inTransaction = false;
    }

    public synchronized void deleteAll() {
        checkInTransaction();
        tables.clear();
    }

    public synchronized void insertOrUpdate(RealmObject object) {
        checkInTransaction();
        table(object.getClass()).add(object);
    }

    public synchronized void insertOrUpdate(Collection<? extends RealmObject> objects) {
        for (RealmObject object : objects) {
            insertOrUpdate(object);
        }
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    synchronized List<RealmObject> table(Class<?> clazz) {
        checkOpen();
        List<RealmObject> rows = tables.get(clazz);
        if (rows == null) {
            rows = new ArrayList<>();
            tables.put(clazz, rows);
        }
        return rows;
    }

    private void checkOpen() {
        if (references == 0) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    void checkInTransaction() {
        checkOpen();
        if (!inTransaction) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }
}
