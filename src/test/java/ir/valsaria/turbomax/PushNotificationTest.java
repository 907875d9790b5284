/*
 * Checks that pushes delivered through PushPole are stored, counted on the messages tab badge and
 * listed newest first, and that tapping one opens the matching order details. push builds the
 * message JSON from a title, code, date and status, and sleeps 2 ms after each delivery to keep
 * deliveries apart in time.
 */
package ir.valsaria.turbomax;

import static ir.valsaria.turbomax.Main2ActivityTest.row;
import static ir.valsaria.turbomax.Main2ActivityTest.tab;
import static ir.valsaria.turbomax.Main2ActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.pushpole.sdk.PushPole;

import io.realm.Realm;

import ir.valsaria.turbomax.model.PackageR;

import ir.valsaria.turbomax.ui.dialoges.transactiondialoge;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class PushNotificationTest extends BackendTestCase {

    private static void push(String title, String code, String date, String status) throws Exception {
        PushPole.deliver(new JSONObject().put("title", title).put("code", code).put("date", date).put("status", status));
        Thread.sleep(2);
    }

    @Test
    public void pushesAreSavedCountedAndListedNewestFirst() throws Exception {
        Main2Activity main = signedInMain(MOBILE, KEY);
        BottomNavigationView nav = main.findViewById(R.id.nav_view);
        // There is no badge before any push. Two pushes make the badge count 2, and opening the
        // messages tab removes it.
        assertNull(nav.getBadge(R.id.navigation_messages));
        push("سفارش در حال انجام", "2", "1400/01/01", "1");
        push("پرداخت ناموفق", "کد 100003", "1400/01/02", "2");
        assertEquals(2, nav.getBadge(R.id.navigation_messages).getNumber());

        View messages = tab(main, R.id.navigation_messages);
        assertNull(nav.getBadge(R.id.navigation_messages));
        assertEquals(View.GONE, messages.findViewById(R.id.textnotransaction).getVisibility());
        View newest = row(messages, R.id.transactions, 0);
        assertEquals("پرداخت ناموفق", text(newest, R.id.text1));
        assertEquals("کد 100003", text(newest, R.id.date));
        View older = row(messages, R.id.transactions, 1);
        assertEquals("1400/01/01", text(older, R.id.code));

        // The older push, with code field 2, opens the details of transaction 100002.
        older.performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof transactiondialoge);
        assertEquals("100002", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.code));
    }

    @Test
    public void noMessagesShowsTheEmptyText() {
        View messages = tab(signedInMain(MOBILE, KEY), R.id.navigation_messages);
        assertEquals(View.VISIBLE, messages.findViewById(R.id.textnotransaction).getVisibility());
    }

    @Test
    public void ordersWhoseTransactionOrPackageIsNotStored() throws Exception {
        Main2Activity main = signedInMain(MOBILE, KEY);
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // Removing package 5 leaves a stored transaction whose package is missing.
        realm.where(PackageR.class).equalTo("id", 5).findAll().deleteAllFromRealm();
        realm.commitTransaction();
        push("سفارش انجام شد", "1", "1400/01/03", "1");
        push("سفارش ثبت شد", "99", "1400/01/04", "1");

        View messages = tab(main, R.id.navigation_messages);
        // Row 0 refers to code 99, which has no stored transaction, so tapping it opens no dialog.
        // Row 1 refers to transaction 100001 and still opens.
        row(messages, R.id.transactions, 0).performClick();
        assertNull(ShadowDialog.getLatestDialog());
        row(messages, R.id.transactions, 1).performClick();
        assertEquals("100001", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.code));
        // That transaction, row 1 on the dashboard, shows its title without a package name.
        assertEquals(" سفارش ", text(row(tab(main, R.id.navigation_dashboard), R.id.transactions, 1), R.id.text1));
    }
}
