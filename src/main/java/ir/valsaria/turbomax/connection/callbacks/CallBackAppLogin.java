/*
 * Reply to API.Login: a message string and an SMS code result string.
 */
package ir.valsaria.turbomax.connection.callbacks;

import java.io.Serializable;

public class CallBackAppLogin implements Serializable {
    public String message = "";
    public String smscodeResult = "";
}
