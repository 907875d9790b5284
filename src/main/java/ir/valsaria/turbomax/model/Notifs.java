/*
 * Realm-persisted record of four String fields (date, code, title, status) with
 * realmGet$/realmSet$ pairs. On a managed proxy those pairs reach the database row. On an
 * unmanaged instance they touch the public fields directly.
 */
package ir.valsaria.turbomax.model;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.ir_valsaria_turbomax_model_NotifsRealmProxyInterface;

public class Notifs extends RealmObject implements ir_valsaria_turbomax_model_NotifsRealmProxyInterface {
    public String date;
    public String code;
    public String title;
    public String status;

    public Notifs() {
        // Only Realm's proxy subclass passes this test and receives its object context here. Plain
        // construction leaves the object unmanaged.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Override
    public String realmGet$code() {
        return code;
    }

    @Override
    public String realmGet$date() {
        return date;
    }

    @Override
    public String realmGet$status() {
        return status;
    }

    @Override
    public String realmGet$title() {
        return title;
    }

    @Override
    public void realmSet$code(String code) {
        this.code = code;
    }

    @Override
    public void realmSet$date(String date) {
        this.date = date;
    }

    @Override
    public void realmSet$status(String status) {
        this.status = status;
    }

    @Override
    public void realmSet$title(String title) {
        this.title = title;
    }
}
