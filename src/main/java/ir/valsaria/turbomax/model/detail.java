/*
 * Plain holder of seven public String fields, matching DetailR field for field.
 */
package ir.valsaria.turbomax.model;

public class detail {

    public String closed;
    public String closedmessage;
    public String linkupdate;
    public String typeofupdate;
    public String version;
    public String atleast;
    public String atmax;
}
