/*
 * Reply carrying a message and a percent, both kept as strings that start empty.
 */
package ir.valsaria.turbomax.connection.callbacks;

import java.io.Serializable;

public class CallBackGiftCode implements Serializable {

    public String message = "";
    public String percent = "";
}
