// Stand-in for Realm's io.realm.exceptions.RealmMigrationNeededException.
package io.realm.exceptions;

public class RealmMigrationNeededException extends RuntimeException {
    /**
     * The path is dropped here, while Realm's exception keeps it for getPath().
     */
    public RealmMigrationNeededException(String path, String detailMessage) {
        super(detailMessage);
    }
}
