// Stand-in for Realm's io.realm.RealmList: an unmanaged list of models.
package io.realm;

import java.util.ArrayList;

public class RealmList<E> extends ArrayList<E> {
}
