// Stand-in for the proxy interface that Realm's annotation processor generates for Notifs.
package io.realm;

public interface ir_valsaria_turbomax_model_NotifsRealmProxyInterface {
    String realmGet$code();
    String realmGet$date();
    String realmGet$status();
    String realmGet$title();
    void realmSet$code(String code);
    void realmSet$date(String date);
    void realmSet$status(String status);
    void realmSet$title(String title);
}
