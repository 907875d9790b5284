/*
 * Realm-persisted record with the same eleven String fields as transaction. Every field, id
 * included, is a String, and each has a realmGet$/realmSet$ pair declared by the generated proxy
 * interface. For a managed object, Realm's proxy subclass overrides those pairs so reads and
 * writes go to the database row. For an unmanaged object, the bodies here simply return or assign
 * the public field. Numeric-looking values such as price, countstart and thiscount are therefore
 * kept as text and parsed, if at all, by callers.
 */
package ir.valsaria.turbomax.model;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.ir_valsaria_turbomax_model_TransactionRRealmProxyInterface;

public class TransactionR extends RealmObject implements ir_valsaria_turbomax_model_TransactionRRealmProxyInterface {
    /**
     * Unlike the int id of the other Realm models here, this id is a String. With no primary-key
     * annotation, Realm neither generates it nor stops duplicates.
     */
    public String id;
    public String PackIDSkuID;
    public String type;
    public String status;
    public String verifykey;
    public String countstart;
    public String thiscount;
    public String description;
    public String price;
    public String link;
    public String updated_at;

    public TransactionR() {
        // True only for Realm's generated proxy subclass, which needs its object context injected
        // before its accessors can reach the Realm. A TransactionR made with new stays unmanaged.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Accessor names follow the field names exactly, including the capitalised PackIDSkuID,
     * because the proxy interface declares them by field name. Renaming a field therefore means
     * regenerating that interface.
     */
    @Override
    public String realmGet$PackIDSkuID() {
        return PackIDSkuID;
    }

    @Override
    public String realmGet$countstart() {
        return countstart;
    }

    @Override
    public String realmGet$description() {
        return description;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$link() {
        return link;
    }

    @Override
    public String realmGet$price() {
        return price;
    }

    @Override
    public String realmGet$status() {
        return status;
    }

    @Override
    public String realmGet$thiscount() {
        return thiscount;
    }

    @Override
    public String realmGet$type() {
        return type;
    }

    @Override
    public String realmGet$updated_at() {
        return updated_at;
    }

    @Override
    public String realmGet$verifykey() {
        return verifykey;
    }

    @Override
    public void realmSet$PackIDSkuID(String PackIDSkuID) {
        this.PackIDSkuID = PackIDSkuID;
    }

    @Override
    public void realmSet$countstart(String countstart) {
        this.countstart = countstart;
    }

    @Override
    public void realmSet$description(String description) {
        this.description = description;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$link(String link) {
        this.link = link;
    }

    @Override
    public void realmSet$price(String price) {
        this.price = price;
    }

    @Override
    public void realmSet$status(String status) {
        this.status = status;
    }

    @Override
    public void realmSet$thiscount(String thiscount) {
        this.thiscount = thiscount;
    }

    @Override
    public void realmSet$type(String type) {
        this.type = type;
    }

    @Override
    public void realmSet$updated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    @Override
    public void realmSet$verifykey(String verifykey) {
        this.verifykey = verifykey;
    }
}
