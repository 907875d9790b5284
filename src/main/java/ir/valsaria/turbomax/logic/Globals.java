/*
 * Holds mutable static values shared across the app and formats a price string as a locale-grouped
 * number followed by the toman unit.
 */
package ir.valsaria.turbomax.logic;

import java.text.NumberFormat;
import java.util.Locale;

public class Globals {
    public static int Credit=0;
    public static String updatelink = "market://ir.valsaria.turbomax";
    public static String ServerVersion = "6";
    public static String force = "1";
    public static int neditable = 1;
    public static final String KK = "<SECRET_KEY>";
    public static int showed = 0;
    public static int lastprice = 0;

    /**
     * With grouping by commas, "15000" becomes "15,000 تومان ". Null or non-numeric input makes
     * Integer.valueOf throw, and the method returns "0" with no unit.
     */
    public static String setPrice(String price) {
        try {
            NumberFormat numberFormat = NumberFormat.getNumberInstance(Locale.getDefault());
            return numberFormat.format(Integer.valueOf(price)) + " تومان ";
        } catch (Exception e) {
            return "0";
        }
    }
}
