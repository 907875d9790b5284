/*
 * Realm-persisted record with nine fields: the same as PackageR without descrblink and regex.
 * Every field has a realmGet$/realmSet$ pair that the generated proxy interface declares. A
 * managed proxy overrides those pairs to read and write the database row. An unmanaged instance
 * uses the bodies shown, which just read or assign the public field. Only id is an int;
 * numeric-looking values such as step, atleast, atmax and everystepprice are kept as Strings.
 */
package ir.valsaria.turbomax.model;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.ir_valsaria_turbomax_model_SpecialRealmProxyInterface;

public class Special extends RealmObject implements ir_valsaria_turbomax_model_SpecialRealmProxyInterface {
    /**
     * No primary-key annotation is present, so duplicate ids can be stored side by side.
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

    public Special() {
        // Only a Realm-generated subclass matches here and gets its object context injected. A
        // Special created with new remains unmanaged.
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
    public void realmSet$status(String status) {
        this.status = status;
    }

    @Override
    public void realmSet$step(String step) {
        this.step = step;
    }
}
