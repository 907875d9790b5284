/*
 * Realm-persisted record with the same eleven fields as Package. Each field has a
 * realmGet$/realmSet$ pair declared by the generated proxy interface. Realm routes field access
 * through these pairs, and its proxy subclass overrides them to read and write the stored row, so
 * the plain bodies here only run on unmanaged objects. Apart from the int id, every value,
 * including step, atleast, atmax and everystepprice, is stored as a String and must be parsed by
 * whoever uses it numerically.
 */
package ir.valsaria.turbomax.model;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.ir_valsaria_turbomax_model_PackageRRealmProxyInterface;

public class PackageR extends RealmObject implements ir_valsaria_turbomax_model_PackageRRealmProxyInterface {
    /**
     * No primary-key annotation is present, so Realm neither enforces unique ids nor supports
     * lookup-by-key updates on this class.
     */
    public int id;
    public String category;
    public String name;
    public String description;
    public String status;
    public String step;
    public String atleast;
    public String atmax;
    public String everystepprice;
    public String descrblink;
    public String regex;

    public PackageR() {
        // Only Realm's generated proxy subclass passes this test, and injecting the object context
        // there lets its accessors find their Realm. An instance made with new stays unmanaged and
        // skips it.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Override
    public String realmGet$atleast() {
        return atleast;
    }

    @Override
    public String realmGet$atmax() {
        return atmax;
    }

    @Override
    public String realmGet$category() {
        return category;
    }

    @Override
    public String realmGet$descrblink() {
        return descrblink;
    }

    @Override
    public String realmGet$description() {
        return description;
    }

    @Override
    public String realmGet$everystepprice() {
        return everystepprice;
    }

    @Override
    public int realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public String realmGet$regex() {
        return regex;
    }

    @Override
    public String realmGet$status() {
        return status;
    }

    @Override
    public String realmGet$step() {
        return step;
    }

    @Override
    public void realmSet$atleast(String atleast) {
        this.atleast = atleast;
    }

    @Override
    public void realmSet$atmax(String atmax) {
        this.atmax = atmax;
    }

    @Override
    public void realmSet$category(String category) {
        this.category = category;
    }

    @Override
    public void realmSet$descrblink(String descrblink) {
        this.descrblink = descrblink;
    }

    @Override
    public void realmSet$description(String description) {
        this.description = description;
    }

    @Override
    public void realmSet$everystepprice(String everystepprice) {
        this.everystepprice = everystepprice;
    }

    @Override
    public void realmSet$id(int id) {
        this.id = id;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$regex(String regex) {
        this.regex = regex;
    }

    @Override
    public void realmSet$status(String status) {
        this.status = status;
    }

    @Override
    public void realmSet$step(String step) {
        this.step = step;
    }
}
