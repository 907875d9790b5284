/*
 * Realm-persisted record with the same seven String fields as detail, each exposed through a
 * realmGet$/realmSet$ pair that reads or writes the public field directly. For a managed object,
 * Realm's generated proxy overrides those pairs to use the stored row instead. The bodies shown
 * here therefore only matter for an unmanaged instance.
 */
package ir.valsaria.turbomax.model;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.ir_valsaria_turbomax_model_DetailRRealmProxyInterface;

//table detail and setting
public class DetailR extends RealmObject implements ir_valsaria_turbomax_model_DetailRRealmProxyInterface {

    /**
     * Every field is a String, and none carries an index or key annotation, so parsing, comparison
     * and uniqueness are all left to callers.
     */
    public String closed;
    public String closedmessage;
    public String linkupdate;
    public String typeofupdate;
    public String version;
    public String atleast;
    public String atmax;

    public DetailR() {
        // This is true only for a Realm-generated subclass, whose injected context ties it to its
        // Realm. A DetailR built directly with new skips this step.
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
    public String realmGet$closed() {
        return closed;
    }

    @Override
    public String realmGet$closedmessage() {
        return closedmessage;
    }

    @Override
    public String realmGet$linkupdate() {
        return linkupdate;
    }

    @Override
    public String realmGet$typeofupdate() {
        return typeofupdate;
    }

    @Override
    public String realmGet$version() {
        return version;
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
    public void realmSet$closed(String closed) {
        this.closed = closed;
    }

    @Override
    public void realmSet$closedmessage(String closedmessage) {
        this.closedmessage = closedmessage;
    }

    @Override
    public void realmSet$linkupdate(String linkupdate) {
        this.linkupdate = linkupdate;
    }

    @Override
    public void realmSet$typeofupdate(String typeofupdate) {
        this.typeofupdate = typeofupdate;
    }

    @Override
    public void realmSet$version(String version) {
        this.version = version;
    }
}
