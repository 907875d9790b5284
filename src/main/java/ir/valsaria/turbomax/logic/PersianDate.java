package ir.valsaria.turbomax.logic;

import android.icu.util.ULocale;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PersianDate {

    /**
     * Turns the server's Gregorian time, e.g. "2020-05-12 14:30:00", into the Solar Hijri date text
     * "1399/02/23 14:30". Text that does not parse is returned as it is.
     */
    public static String ParseOurDates(String serverDate) {
        try {
            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(serverDate);
            return new android.icu.text.SimpleDateFormat("yyyy/MM/dd HH:mm", new ULocale("en@calendar=persian")).format(date);
        } catch (ParseException e) {
            return serverDate;
        }
    }
}
