/*
 * Realm-persisted form of the same seven fields that Categories holds. Realm routes access to
 * these fields through the realmGet$/realmSet$ pairs below. On a managed object, the generated
 * proxy subclass overrides each pair to read or write the database row. The bodies here therefore
 * only take effect while the object is unmanaged. Every field except the int id is a String, so
 * any parsing is left to callers.
 */
package ir.valsaria.turbomax.model;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.ir_valsaria_turbomax_model_CategoriesRRealmProxyInterface;

public class CategoriesR extends RealmObject implements ir_valsaria_turbomax_model_CategoriesRRealmProxyInterface {
    /**
     * id has no primary-key annotation, so Realm does not reject duplicate ids.
     */
    public int id;
    public String img;
    public String category;
    public String status;
    public String descrb;
    public String created_at;
    public String checkregex;

    public CategoriesR() {
        // Only a Realm-generated proxy subclass passes this check, and injecting its object
        // context binds it to its Realm before any accessor runs. A plain new CategoriesR() skips
        // this step and stays unmanaged.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Override
    public String realmGet$category() {
        return category;
    }

    @Override
    public String realmGet$checkregex() {
        return checkregex;
    }

    @Override
    public String realmGet$created_at() {
        return created_at;
    }

    @Override
    public String realmGet$descrb() {
        return descrb;
    }

    @Override
    public int realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$img() {
        return img;
    }

    @Override
    public String realmGet$status() {
        return status;
    }

    @Override
    public void realmSet$category(String category) {
        this.category = category;
    }

    @Override
    public void realmSet$checkregex(String checkregex) {
        this.checkregex = checkregex;
    }

    @Override
    public void realmSet$created_at(String created_at) {
        this.created_at = created_at;
    }

    @Override
    public void realmSet$descrb(String descrb) {
        this.descrb = descrb;
    }

    @Override
    public void realmSet$id(int id) {
        this.id = id;
    }

    @Override
    public void realmSet$img(String img) {
        this.img = img;
    }

    @Override
    public void realmSet$status(String status) {
        this.status = status;
    }
}
