/*
 * Plain holder for eleven public fields, matching PackageR field for field; only id is an int, the
 * rest are Strings.
 */
package ir.valsaria.turbomax.model;

public class Package {
    public int id;
    public String category;
    public String name;
    public String description;
    public String status;
    public String step;
    public String atleast;
    public String atmax;
    public String everystepprice;
    public String descrblink;
    public String regex;
}
