// Stand-in for the proxy interface that Realm's annotation processor generates for TransactionR.
package io.realm;

public interface ir_valsaria_turbomax_model_TransactionRRealmProxyInterface {
    String realmGet$PackIDSkuID();
    String realmGet$countstart();
    String realmGet$description();
    String realmGet$id();
    String realmGet$link();
    String realmGet$price();
    String realmGet$status();
    String realmGet$thiscount();
    String realmGet$type();
    String realmGet$updated_at();
    String realmGet$verifykey();
    void realmSet$PackIDSkuID(String PackIDSkuID);
    void realmSet$countstart(String countstart);
    void realmSet$description(String description);
    void realmSet$id(String id);
    void realmSet$link(String link);
    void realmSet$price(String price);
    void realmSet$status(String status);
    void realmSet$thiscount(String thiscount);
    void realmSet$type(String type);
    void realmSet$updated_at(String updated_at);
    void realmSet$verifykey(String verifykey);
}
