/*
 * Reply shared by API.Transactions and API.BuyPackage: a message, the credit as a string, and the
 * transaction list, which is empty by default.
 */
package ir.valsaria.turbomax.connection.callbacks;

import ir.valsaria.turbomax.model.transaction;

import java.io.Serializable;
import java.util.ArrayList;

public class CallBackTransactions implements Serializable {

    public String message = "";
    public String credit = "";
    public ArrayList<transaction> transactions = new ArrayList<>();


}
