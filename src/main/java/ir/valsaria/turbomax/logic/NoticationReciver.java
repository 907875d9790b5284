/*
 * Receives PushPole push callbacks and stores custom-content pushes as rows in the local
 * Notfications table that MessagesAdapter lists. Only onCustomContentReceived does work; the other
 * callbacks are empty. Each stored row gets the receive time in milliseconds as reg_time, and the
 * main screen's badge is then refreshed.
 */
package ir.valsaria.turbomax.logic;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;

import ir.valsaria.turbomax.Main2Activity;

import com.pushpole.sdk.NotificationButtonData;
import com.pushpole.sdk.NotificationData;
import com.pushpole.sdk.PushPole;

import org.json.JSONObject;

public class NoticationReciver implements PushPole.NotificationListener {

    private final Context context;

    public NoticationReciver(Context context) {
        this.context = context;
    }

    @Override
    public void onNotificationReceived(NotificationData notificationData) {

    }

    @Override
    public void onCustomContentReceived(JSONObject jsonObject) {
        // optString returns an empty string for a missing key, so a push without one of these
        // fields is still stored, with "" in that column.
        SaveNotif(jsonObject.optString("title"), jsonObject.optString("code"), jsonObject.optString("date"), jsonObject.optString("status"), context);
        // The row is written before the badge refresh, so the refreshed badge can include it.
        Main2Activity.refreshBadgeView();
    }

    @Override
    public void onNotificationClicked(NotificationData notificationData) {

    }

    @Override
    public void onNotificationDismissed(NotificationData notificationData) {

    }

    @Override
    public void onNotificationButtonClicked(NotificationData notificationData, NotificationButtonData notificationButtonData) {

    }

    void SaveNotif(String title, String code, String date, String status, @NonNull Context context) {
        SQLiteDatabase DB = context.openOrCreateDatabase("Maxgram", Context.MODE_PRIVATE, null);
        DB.execSQL("CREATE TABLE IF NOT EXISTS Notfications (title VARCHAR,code VARCHAR,date VARCHAR,status VARCHAR,reg_time VARCHAR);");
        // Values are bound as parameters. reg_time is the current millisecond time as text, which
        // MessagesAdapter sorts on.
        DB.execSQL("INSERT INTO Notfications VALUES(?,?,?,?,?);", new Object[]{title, code, date, status, String.valueOf(System.currentTimeMillis())});
        DB.close();
    }
}
