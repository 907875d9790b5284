/*
 * Reply to API.ValidateLogin: the same credit and transactions as CallBackTransactions plus a key
 * string, all starting empty rather than null.
 */
package ir.valsaria.turbomax.connection.callbacks;

import ir.valsaria.turbomax.model.transaction;

import java.io.Serializable;
import java.util.ArrayList;

public class CallBackValidateLogin implements Serializable {

    public String message = "";
    public String key = "";
    public String credit = "";
    public ArrayList<transaction> transactions = new ArrayList<>();
}
