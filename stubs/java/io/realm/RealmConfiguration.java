// Stand-in for Realm's io.realm.RealmConfiguration: the in-process store has one default configuration.
package io.realm;

public class RealmConfiguration {
}
