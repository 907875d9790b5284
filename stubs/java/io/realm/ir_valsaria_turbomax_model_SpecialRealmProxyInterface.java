// Stand-in for the proxy interface that Realm's annotation processor generates for Special.
package io.realm;

public interface ir_valsaria_turbomax_model_SpecialRealmProxyInterface {
    String realmGet$atleast();
    String realmGet$atmax();
    String realmGet$category();
    String realmGet$description();
    String realmGet$everystepprice();
    int realmGet$id();
    String realmGet$name();
    String realmGet$status();
    String realmGet$step();
    void realmSet$atleast(String atleast);
    void realmSet$atmax(String atmax);
    void realmSet$category(String category);
    void realmSet$description(String description);
    void realmSet$everystepprice(String everystepprice);
    void realmSet$id(int id);
    void realmSet$name(String name);
    void realmSet$status(String status);
    void realmSet$step(String step);
}
