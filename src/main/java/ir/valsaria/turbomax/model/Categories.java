/*
 * Plain holder for a category's seven public fields, with no behaviour of its own.
 */
package ir.valsaria.turbomax.model;

public class Categories {
    public int id;
    public String img;
    public String category;
    public String status;
    public String descrb;
    public String created_at;
    public String checkregex;

}
