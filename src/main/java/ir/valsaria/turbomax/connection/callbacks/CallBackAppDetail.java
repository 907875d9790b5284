/*
 * Holds the reply to API.AppDetail: a message, a detail object, and the package and category
 * lists, each created up front so an instance from the no-argument constructor has no null fields.
 */
package ir.valsaria.turbomax.connection.callbacks;

import ir.valsaria.turbomax.model.Categories;
import ir.valsaria.turbomax.model.detail;

import java.io.Serializable;
import java.util.ArrayList;

public class CallBackAppDetail implements Serializable {

    public String message = "";
    public detail detail = new detail();
    public ArrayList<ir.valsaria.turbomax.model.Package> packages = new ArrayList<>();
    public ArrayList<Categories> categories = new ArrayList<>();


}
