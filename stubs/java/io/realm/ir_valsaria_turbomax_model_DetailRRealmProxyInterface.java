// Stand-in for the proxy interface that Realm's annotation processor generates for DetailR.
package io.realm;

public interface ir_valsaria_turbomax_model_DetailRRealmProxyInterface {
    String realmGet$atleast();
    String realmGet$atmax();
    String realmGet$closed();
    String realmGet$closedmessage();
    String realmGet$linkupdate();
    String realmGet$typeofupdate();
    String realmGet$version();
    void realmSet$atleast(String atleast);
    void realmSet$atmax(String atmax);
    void realmSet$closed(String closed);
    void realmSet$closedmessage(String closedmessage);
    void realmSet$linkupdate(String linkupdate);
    void realmSet$typeofupdate(String typeofupdate);
    void realmSet$version(String version);
}
