/*
 * Plain holder of eleven public String fields, matching TransactionR field for field, with id also
 * kept as a String.
 */
package ir.valsaria.turbomax.model;

public class transaction {
    public String id;
    public String PackIDSkuID;
    public String type;
    public String status;
    public String verifykey;
    public String countstart;
    public String thiscount;
    public String description;
    public String price;
    public String link;
    public String updated_at;
}
