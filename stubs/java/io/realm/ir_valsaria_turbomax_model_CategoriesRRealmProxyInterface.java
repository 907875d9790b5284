// Stand-in for the proxy interface that Realm's annotation processor generates for CategoriesR.
package io.realm;

public interface ir_valsaria_turbomax_model_CategoriesRRealmProxyInterface {
    String realmGet$category();
    String realmGet$checkregex();
    String realmGet$created_at();
    String realmGet$descrb();
    int realmGet$id();
    String realmGet$img();
    String realmGet$status();
    void realmSet$category(String category);
    void realmSet$checkregex(String checkregex);
    void realmSet$created_at(String created_at);
    void realmSet$descrb(String descrb);
    void realmSet$id(int id);
    void realmSet$img(String img);
    void realmSet$status(String status);
}
