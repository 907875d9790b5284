/*
 * Drives the signed-in main screen under Robolectric against the test backend. Each test switches
 * bottom-navigation tabs with tab, reaches list rows with row and reads labels with text. The
 * tests cover the home credit and categories, update prompts, the transactions list and its
 * dialogs, pull-to-refresh, the payment form, logging out and the support web view. The order and
 * push-notification tests import the three static helpers too, so changing them changes those
 * tests. Dialogs are read through ShadowDialog's latest dialog, so each check depends on the
 * dialog opened by the click just before it.
 */
package ir.valsaria.turbomax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.xw.repo.BubbleSeekBar;

import ir.valsaria.turbomax.connection.RestAdapter;
import io.realm.Realm;

import ir.valsaria.turbomax.logic.Shared;
import ir.valsaria.turbomax.model.TransactionR;
import ir.valsaria.turbomax.ui.dialoges.helptransaction;
import ir.valsaria.turbomax.ui.dialoges.orderdialoge;
import ir.valsaria.turbomax.ui.dialoges.ourrules;
import ir.valsaria.turbomax.ui.dialoges.paytransdialoge;
import ir.valsaria.turbomax.ui.dialoges.problems;
import ir.valsaria.turbomax.ui.dialoges.transactiondialoge;
import ir.valsaria.turbomax.ui.dialoges.update;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

public class Main2ActivityTest extends BackendTestCase {

    /**
     * Selecting a navigation item only queues the fragment change, so the main looper is idled
     * before the host fragment is read. The view returned is whatever fragment the navigation host
     * shows once that queued work has run.
     */
    static View tab(Main2Activity main, int item) {
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(item);
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment).getView();
    }

    /**
     * Returns the item view at an adapter position of the RecyclerView with the given id inside
     * root.
     */
    static View row(View root, int list, int position) {
        RecyclerView recycler = root.findViewById(list);
        // With no real window, the list is measured and laid out by hand in a 320 by 4000 box so
        // its rows get bound. findViewHolderForAdapterPosition gives null for a row that was not
        // bound, so a position past the laid-out rows throws a NullPointerException on the next
        // line.
        recycler.measure(0, 0);
        recycler.layout(0, 0, 320, 4000);
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Casts the view with that id to TextView, so the id must name a TextView or a subclass such
     * as EditText. An id absent from root throws a NullPointerException.
     */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Pulls the transactions list down, as the user does to refresh it. */
    static SwipeRefreshLayout refresh(View list) throws Exception {
        SwipeRefreshLayout pull = list.findViewById(R.id.pullToRefresh);
        // The refresh listener sits in the private field mListener and is read by reflection, then
        // called directly.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // Refreshing is switched on before the listener runs, so callers can wait for isRefreshing
        // to turn false as the sign that the reload has ended.
        pull.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(pull)).onRefresh();
        return pull;
    }

    @Test
    public void homeShowsCreditAndActiveCategoriesOldestFirst() {
        Main2Activity main = signedInMain(MOBILE, KEY);
        // The fragment shown right after sign-in is read without selecting a tab; its credit label
        // and category list are what the checks below read.
        View home = main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment).getView();
        assertEquals("100,000 تومان ", text(home, R.id.credit));
        // The adapter holds three rows. The titles of rows 0 and 1, in that order, pin the
        // ordering the test name states.
        assertEquals(3, ((RecyclerView) home.findViewById(R.id.categories)).getAdapter().getItemCount());
        assertEquals("لایک", text(row(home, R.id.categories, 0), R.id.title));
        assertEquals("فالوور", text(row(home, R.id.categories, 1), R.id.title));

        // Clicking row 1 must open an order dialog whose heading names the same category as that
        // row.
        row(home, R.id.categories, 1).performClick();
        Dialog order = ShadowDialog.getLatestDialog();
        assertTrue(order instanceof orderdialoge);
        assertEquals(" نوع فالوور", text(order.getWindow().getDecorView(), R.id.whatwant));
        order.dismiss();

        // The account box is expected to switch the bottom navigation to the payment tab. Idling
        // lets the queued navigation run before the selected item is read.
        home.findViewById(R.id.accountbox).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.payment, ((BottomNavigationView) main.findViewById(R.id.nav_view)).getSelectedItemId());
    }

    @Test
    public void newServerVersionShowsTheForcedUpdateOnce() {
        // The details are changed before signedInMain, so version 7 and update type 1 are served
        // when the app details load. Type 1 gives a prompt that cannot be cancelled and hides its
        // later button.
        backend.detail().addProperty("version", "7");
        backend.detail().addProperty("typeofupdate", "1");
        Main2Activity main = signedInMain(MOBILE, KEY);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt instanceof update);
        assertFalse(shadowOf(prompt).isCancelable());
        assertEquals(View.GONE, prompt.findViewById(R.id.later).getVisibility());
        // The update button must start an activity whose data is the download address.
        prompt.findViewById(R.id.updatebtn).performClick();
        assertEquals("https://app.example/download", shadowOf(main).getNextStartedActivity().getDataString());

        // Leaving home and coming back must not show the prompt again: only one dialog is recorded
        // as shown over the whole test.
        tab(main, R.id.navigation_dashboard);
        tab(main, R.id.navigation_home);
        assertTrue(ShadowDialog.getShownDialogs().size() == 1);
    }

    @Test
    public void optionalUpdateCanBeDismissed() {
        backend.detail().addProperty("version", "7");
        // Update type 0 makes the prompt cancelable, and its later button closes it.
        backend.detail().addProperty("typeofupdate", "0");
        signedInMain(MOBILE, KEY);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(shadowOf(prompt).isCancelable());
        prompt.findViewById(R.id.later).performClick();
        assertFalse(prompt.isShowing());
    }

    @Test
    public void transactionsShowEachTypeNewestFirstWithSolarHijriDates() {
        View list = tab(signedInMain(MOBILE, KEY), R.id.navigation_dashboard);
        View like = row(list, R.id.transactions, 0);
        // Prices carry a comma thousands separator, the currency word and a trailing space, so
        // 2000 reads "2,000 تومان ".
        assertEquals(" سفارش لایک", text(like, R.id.text1));
        assertEquals("100002", text(like, R.id.code));
        assertEquals("2,000 تومان ", text(like, R.id.price));
        // Rows 0 and 1 lie on either side of a Solar Hijri year change, 1400/01/01 then
        // 1399/12/30, so the list runs newest first across years.
        assertEquals("1400/01/01 09:15", text(like, R.id.date));
        assertEquals("1399/12/30 10:00", text(row(list, R.id.transactions, 1), R.id.date));
        assertEquals(" سفارش خرید پکیج ویژه", text(row(list, R.id.transactions, 2), R.id.text1));
        assertEquals("عودت وجه", text(row(list, R.id.transactions, 3), R.id.text1));
        View charge = row(list, R.id.transactions, 4);
        assertEquals("شارژ حساب", text(charge, R.id.text1));
        assertEquals("1399/02/23 14:30", text(charge, R.id.date));
        // The empty-list text stays hidden once rows exist.
        assertEquals(View.GONE, list.findViewById(R.id.textnotransaction).getVisibility());

        // Row 4 is an account charge. It opens the payment-transaction dialog, not the order
        // details, and the dialog shows the same date as its row.
        charge.performClick();
        Dialog pay = ShadowDialog.getLatestDialog();
        assertTrue(pay instanceof paytransdialoge);
        assertEquals("شارژ حساب با موفقیت انجام شد", text(pay.getWindow().getDecorView(), R.id.textstatus));
        assertEquals("1399/02/23 14:30", text(pay.getWindow().getDecorView(), R.id.datetime));
    }

    @Test
    public void inProgressOrderDialogShowsProgressCopiesAndHelps() {
        Main2Activity main = signedInMain(MOBILE, KEY);
        // Row 0, the order coded 100002, opens the transaction details dialog.
        row(tab(main, R.id.navigation_dashboard), R.id.transactions, 0).performClick();
        Dialog details = ShadowDialog.getLatestDialog();
        assertTrue(details instanceof transactiondialoge);
        View view = details.getWindow().getDecorView();
        assertEquals("1400/01/01 09:15", text(view, R.id.datetime));
        // The bar runs from 10 to 110 and stands at 40. The progress caption is INVISIBLE rather
        // than GONE, so it still keeps its layout space.
        BubbleSeekBar progress = view.findViewById(R.id.bubble);
        assertEquals(10, progress.getMin());
        assertEquals(110, progress.getMax());
        assertEquals(40, progress.getProgress());
        assertEquals(View.INVISIBLE, view.findViewById(R.id.textpishraft).getVisibility());

        // Each copy button replaces the primary clip, so the clipboard is read straight after each
        // click: first the order link, then the order code.
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        view.findViewById(R.id.copylink).performClick();
        assertEquals("https://instagram.com/p/abc", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        view.findViewById(R.id.copycode).performClick();
        assertEquals("100002", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // The help dialog's red text closes help and opens the rules dialog in its place.
        view.findViewById(R.id.help).performClick();
        Dialog help = ShadowDialog.getLatestDialog();
        assertTrue(help instanceof helptransaction);
        help.findViewById(R.id.redtext).performClick();
        assertFalse(help.isShowing());
        assertTrue(ShadowDialog.getLatestDialog() instanceof ourrules);
    }

    @Test
    public void pullToRefreshReplacesTheRowsFromTheServer() throws Exception {
        Main2Activity main = signedInMain(MOBILE, KEY);
        // Every stored transaction is deleted after sign-in, so the dashboard opens with a hidden
        // list and only a server reload can fill it again.
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.where(TransactionR.class).findAll().deleteAllFromRealm();
        realm.commitTransaction();
        View list = tab(main, R.id.navigation_dashboard);
        RecyclerView recycler = list.findViewById(R.id.transactions);
        assertEquals(View.GONE, recycler.getVisibility());
        // A package is bought straight through the REST API, so the server holds one more
        // transaction than the five loaded at sign-in, and the refresh must show six.
        assertEquals("successfull", RestAdapter.createAPI().BuyPackage(MOBILE, KEY, "5", "200", "x", "1").execute().body().message);

        SwipeRefreshLayout pull = refresh(list);
        // The reload answer comes asynchronously, so the looper is idled until the spinner stops
        // before the adapter is read.
        idleUntil(() -> !pull.isRefreshing());
        assertEquals(6, recycler.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, recycler.getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.textnotransaction).getVisibility());
        // The new purchase, code 100006, comes first because the list is newest first.
        assertEquals("100006", text(row(list, R.id.transactions, 0), R.id.code));
    }

    @Test
    public void refreshAnsweredAfterLeavingTheTabOrWithAnErrorStatus() throws Exception {
        Main2Activity main = signedInMain(MOBILE, KEY);
        // The stored key is overwritten before the refresh. A refused key sends the user to the
        // splash in other tests, but here the answer arrives after the dashboard has been left,
        // and no activity may be started.
        Shared.write("k", "stolen");
        SwipeRefreshLayout left = refresh(tab(main, R.id.navigation_dashboard));
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_home);
        // Running pending transactions removes the dashboard fragment at once, before the refresh
        // answer is handled.
        main.getSupportFragmentManager().executePendingTransactions();
        idleUntil(() -> !left.isRefreshing());
        assertNull(shadowOf(main).getNextStartedActivity());

        // Once the transactions call answers with status 500, a second refresh must bring up the
        // problem dialog.
        failCall("Transactions", 500);
        refresh(tab(main, R.id.navigation_dashboard));
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof problems);
    }

    @Test
    public void noTransactionsShowsTheEmptyText() {
        // This second test account has no transactions, so the empty text replaces the list.
        View list = tab(signedInMain("09120000002", "key-0002"), R.id.navigation_dashboard);
        assertEquals(View.VISIBLE, list.findViewById(R.id.textnotransaction).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.transactions).getVisibility());
    }

    @Test
    public void paymentChecksTheAmountThenOpensThePaymentPage() {
        Main2Activity main = signedInMain(MOBILE, KEY);
        View payment = tab(main, R.id.payment);
        assertEquals("100,000 تومان ", text(payment, R.id.credit));
        assertEquals(MOBILE, text(payment, R.id.mobilenumber));
        EditText amount = payment.findViewById(R.id.pricetext);

        // Three bad amounts are tried: empty, non-numeric and 500. Each must set an error and
        // start nothing. The error is cleared before each retry so getError reflects only the
        // newest check.
        payment.findViewById(R.id.paybtn).performClick();
        assertNotNull(amount.getError());
        amount.setText("x");
        amount.setError(null);
        payment.findViewById(R.id.paybtn).performClick();
        assertNotNull(amount.getError());
        amount.setText("500");
        amount.setError(null);
        payment.findViewById(R.id.paybtn).performClick();
        assertNotNull(amount.getError());
        assertNull(shadowOf(main).getNextStartedActivity());

        // Typing 20000 reformats the field to 20,000 and updates the final charge label before pay
        // is pressed.
        amount.setText("20000");
        assertEquals("20,000", amount.getText().toString());
        assertEquals(" شارژ نهایی: 20,000 تومان ", text(payment, R.id.lastchargelabel));
        payment.findViewById(R.id.paybtn).performClick();
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        // The payment page address carries the mobile, the key and the plain amount 20000 as path
        // segments, followed by two zero segments.
        assertEquals("https://payments.example/api/Charge/09120000001/key-0001/20000/0/0", page.getDataString());
    }

    @Test
    public void logOutForgetsTheLoginAndRestartsTheSplash() {
        Main2Activity main = signedInMain(MOBILE, KEY);
        tab(main, R.id.payment).findViewById(R.id.exiticon).performClick();
        // The exit icon must write "1" over the stored key and mobile. The default "x" passed to
        // read shows the values were written, not missing. It then starts the splash and finishes
        // the main activity.
        assertEquals("1", Shared.read("k", "x"));
        assertEquals("1", Shared.read("mobile", "x"));
        assertEquals(SplashActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void supportLoadsTheChatWidgetBehindALoadingDialog() {
        Main2Activity main = signedInMain(MOBILE, KEY);
        // The support tab loads the chat widget address with JavaScript and DOM storage switched
        // on.
        WebView web = tab(main, R.id.navigation_support).findViewById(R.id.support);
        assertEquals("https://widget.raychat.io/RAYCHAT_WIDGET_ID", shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
        assertTrue(web.getSettings().getDomStorageEnabled());
        // A loading dialog shows while the widget loads, and it must close once the user leaves
        // the tab.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        tab(main, R.id.navigation_home);
        assertFalse(loading.isShowing());
    }
}
