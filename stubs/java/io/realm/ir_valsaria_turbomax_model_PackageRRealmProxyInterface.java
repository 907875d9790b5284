// Stand-in for the proxy interface that Realm's annotation processor generates for PackageR.
package io.realm;

public interface ir_valsaria_turbomax_model_PackageRRealmProxyInterface {
    String realmGet$atleast();
    String realmGet$atmax();
    String realmGet$category();
    String realmGet$descrblink();
    String realmGet$description();
    String realmGet$everystepprice();
    int realmGet$id();
    String realmGet$name();
    String realmGet$regex();
    String realmGet$status();
    String realmGet$step();
    void realmSet$atleast(String atleast);
    void realmSet$atmax(String atmax);
    void realmSet$category(String category);
    void realmSet$descrblink(String descrblink);
    void realmSet$description(String description);
    void realmSet$everystepprice(String everystepprice);
    void realmSet$id(int id);
    void realmSet$name(String name);
    void realmSet$regex(String regex);
    void realmSet$status(String status);
    void realmSet$step(String step);
}
