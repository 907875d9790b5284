/*
 * Tests the order flow that starts on the home tab. order opens a category's order box, payWith
 * enters a link and presses pay, and verify confirms and waits for the result. The cases cover the
 * quantity stepper and total, link checks, too little credit, a refused key, a category with no
 * active package, the special package, server errors and the blinking notes. The fields main and
 * home are set by order or by the test itself, so they must be assigned before anything reads
 * them.
 */
package ir.valsaria.turbomax;

import static ir.valsaria.turbomax.Main2ActivityTest.row;
import static ir.valsaria.turbomax.Main2ActivityTest.tab;
import static ir.valsaria.turbomax.Main2ActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import ir.valsaria.turbomax.logic.Globals;
import ir.valsaria.turbomax.logic.Shared;
import ir.valsaria.turbomax.ui.dialoges.charge;
import ir.valsaria.turbomax.ui.dialoges.generalmessage;
import ir.valsaria.turbomax.ui.dialoges.important;
import ir.valsaria.turbomax.ui.dialoges.orderdialoge;
import ir.valsaria.turbomax.ui.dialoges.orderdialogespecial;
import ir.valsaria.turbomax.ui.dialoges.problems;
import ir.valsaria.turbomax.ui.dialoges.rulessefaresh;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class OrderTest extends BackendTestCase {

    /**
     * Shared between the helpers and the test body; order assigns both, and
     * specialPackageIsOrderedFromHome assigns them directly.
     */
    private Main2Activity main;
    private View home;

    /** Opens the order box of the home tab's category row. */
    private View order(String mobile, String key, int category) {
        main = signedInMain(mobile, key);
        home = main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment).getView();
        // category is a row position in the home categories list, not an identifier.
        row(home, R.id.categories, category).performClick();
        Dialog box = ShadowDialog.getLatestDialog();
        assertTrue(box instanceof orderdialoge);
        // Idling after the dialog opens lets posted work run before the box is inspected.
        shadowOf(Looper.getMainLooper()).idle();
        return box.getWindow().getDecorView();
    }

    /**
     * Returns the same box so a call can chain into verify or further lookups.
     */
    private static View payWith(View box, String link) {
        ((EditText) box.findViewById(R.id.link)).setText(link);
        box.findViewById(R.id.paybtn).performClick();
        return box;
    }

    private static void verify(View box) {
        box.findViewById(R.id.verify).performClick();
        // The wait accepts either the result message or the notes dialog, because some categories
        // show notes before the result.
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof generalmessage || ShadowDialog.getLatestDialog() instanceof important);
    }

    @Test
    public void orderIsRecordedAndShowsInTransactionsWithTheNewCredit() {
        View box = order(MOBILE, KEY, 1);
        // The stepper starts at 100 with a total of 2,000, that is 20 per unit. Twelve presses of
        // plus end at 1000 with 20,000. Eight presses of minus then end at 200, 100 per press.
        assertEquals("100", text(box, R.id.howmuchshow));
        assertEquals("هزینه کلی : 2,000 تومان ", text(box, R.id.lastchargelabel));
        for (int i = 0; i < 12; i++) {
            box.findViewById(R.id.plus).performClick();
        }
        assertEquals("1000", text(box, R.id.howmuchshow));
        assertEquals("هزینه کلی : 20,000 تومان ", text(box, R.id.lastchargelabel));
        for (int i = 0; i < 8; i++) {
            box.findViewById(R.id.minus).performClick();
        }
        assertEquals("200", text(box, R.id.howmuchshow));

        // The paste button reads the primary clip, so a profile link is placed there first.
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("link", "https://instagram.com/someone"));
        box.findViewById(R.id.paste).performClick();
        box.findViewById(R.id.paybtn).performClick();
        // After pay the box asks for confirmation: the verify button shows and the link field is
        // disabled.
        assertEquals(View.VISIBLE, box.findViewById(R.id.verify).getVisibility());
        assertFalse(box.findViewById(R.id.link).isEnabled());
        verify(box);
        assertEquals("سفارش شما با موفقیت ثبت شد", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.message));
        // Credit falls from 100,000 to 96,000, since 200 units at 20 each cost 4,000. That cost
        // matches the new row's price, and the home credit label updates without switching tabs.
        assertEquals(96000, Globals.Credit);
        assertEquals("96,000 تومان ", text(home, R.id.credit));

        View list = tab(main, R.id.navigation_dashboard);
        View placed = row(list, R.id.transactions, 0);
        assertEquals(" سفارش فالوور", text(placed, R.id.text1));
        assertEquals("100006", text(placed, R.id.code));
        assertEquals("4,000 تومان ", text(placed, R.id.price));
    }

    @Test
    public void linkIsCheckedByTheCategoryRuleAndThePackageDescriptionShown() {
        // Category 0 refuses both an empty link and a profile link, each with its own error text.
        // While the link is refused, the verify button stays hidden.
        View box = order(MOBILE, KEY, 0);
        payWith(box, "");
        assertEquals("لطفا لینک را وارد نمایید", ((EditText) box.findViewById(R.id.link)).getError().toString());
        payWith(box, "https://instagram.com/someone");
        assertEquals("لطفا لینک را به درستی وارد نمایید.", ((EditText) box.findViewById(R.id.link)).getError().toString());
        assertEquals(View.GONE, box.findViewById(R.id.verify).getVisibility());

        // The rules button opens the order rules dialog.
        box.findViewById(R.id.rules).performClick();
        Dialog rules = ShadowDialog.getLatestDialog();
        assertTrue(rules instanceof rulessefaresh);
        rules.dismiss();

        // A post link passes. This category then shows its notes, two lines joined by a newline,
        // and the understand button leads on to the result message.
        verify(payWith(box, "https://instagram.com/p/xyz"));
        Dialog notes = ShadowDialog.getLatestDialog();
        assertTrue(notes instanceof important);
        assertEquals("لینک باید مربوط به پست باشد\nپست نباید حذف شود", text(notes.getWindow().getDecorView(), R.id.texts));
        notes.findViewById(R.id.understand).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof generalmessage);
    }

    @Test
    public void tooLittleCreditOpensChargeWhichGoesToPayment() {
        // The second account cannot cover 2,000, so pay opens the charge prompt instead of the
        // confirmation.
        View box = order("09120000002", "key-0002", 1);
        payWith(box, "https://instagram.com/someone");
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt instanceof charge);
        // The charge button must switch to the payment tab once the looper has been idled.
        prompt.findViewById(R.id.charge).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.payment, ((BottomNavigationView) main.findViewById(R.id.nav_view)).getSelectedItemId());
    }

    @Test
    public void refusedKeyLogsOutToTheSplash() {
        View box = payWith(order(MOBILE, KEY, 1), "https://instagram.com/someone");
        // The key is overwritten after pay but before verify, so only the purchase call carries
        // it.
        Shared.write("k", "stolen");
        box.findViewById(R.id.verify).performClick();
        // peek leaves the started activity queued, so the get below still finds it.
        idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(SplashActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals("1", Shared.read("k", "x"));
        assertEquals("1", Shared.read("mobile", "x"));
    }

    @Test
    public void categoryWithoutActivePackagesOffersNothing() {
        // Category 2 has no active package. The spinner's selected item is a notice string, the
        // count is 0, the link field is disabled and every confirmation control is gone. Pay then
        // only shows the same notice as a toast.
        View box = order(MOBILE, KEY, 2);
        assertEquals("در حال حاضر محصولی فعال نمی باشد", ((Spinner) box.findViewById(R.id.spinner1)).getSelectedItem());
        assertEquals("0", text(box, R.id.howmuchshow));
        assertFalse(box.findViewById(R.id.link).isEnabled());
        for (int confirm : new int[] {R.id.confirmtext, R.id.verify, R.id.notverify}) {
            assertEquals(View.GONE, box.findViewById(confirm).getVisibility());
        }
        box.findViewById(R.id.paybtn).performClick();
        assertEquals("در حال حاضر محصولی فعال نمی باشد", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void specialPackageIsOrderedFromHome() {
        // The special package opens from a button on home rather than from a category row, so main
        // and home are set here without order.
        main = signedInMain(MOBILE, KEY);
        home = main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment).getView();
        home.findViewById(R.id.special).performClick();
        Dialog special = ShadowDialog.getLatestDialog();
        assertTrue(special instanceof orderdialogespecial);
        View box = special.getWindow().getDecorView();
        // The price label shows a fixed title, and the total is the stored special price of 15000.
        assertEquals("پکیج ویژه", text(box, R.id.price));
        assertEquals("15,000 تومان ", text(box, R.id.lastchargelabel));
        payWith(box, "");
        assertNotNull(((EditText) box.findViewById(R.id.link)).getError());
        // A link on another host is refused with the same text used for a wrong category link.
        payWith(box, "https://example.com/someone");
        assertEquals("لطفا لینک را به درستی وارد نمایید.", ((EditText) box.findViewById(R.id.link)).getError().toString());

        // Credit falls by 15,000, from 100,000 to 85,000, and the purchase appears first among the
        // transactions at that price.
        verify(payWith(box, "https://instagram.com/someone"));
        assertEquals(85000, Globals.Credit);
        View list = tab(main, R.id.navigation_dashboard);
        assertEquals(" سفارش خرید پکیج ویژه", text(row(list, R.id.transactions, 0), R.id.text1));
        assertEquals("15,000 تومان ", text(row(list, R.id.transactions, 0), R.id.price));
    }

    @Test
    public void errorStatusClosesEitherOrderBoxAndShowsTheProblem() throws Exception {
        View box = payWith(order(MOBILE, KEY, 1), "https://instagram.com/someone");
        // From here the purchase call answers with status 500 for both boxes below.
        failCall("BuyPackage", 500);
        box.findViewById(R.id.verify).performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof problems);
        Dialog first = ShadowDialog.getLatestDialog();

        // home is still the view set by order, since no tab has changed.
        home.findViewById(R.id.special).performClick();
        payWith(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "https://instagram.com/someone")
                .findViewById(R.id.verify).performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof problems && ShadowDialog.getLatestDialog() != first);
        // first is kept so the wait above needs a second, new problem dialog. At the end each box
        // must be closed and only the problem dialogs still showing.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertEquals(shown instanceof problems, shown.isShowing());
        }
    }

    @Test
    public void orderBoxNotesBlinkOnlyWhileItShows() throws Exception {
        TextView notes = order(MOBILE, KEY, 0).findViewById(R.id.fit2);
        int colour = notes.getCurrentTextColor();
        idleUntil(() -> notes.getCurrentTextColor() != colour);
        // The notes change colour by themselves while the box is open; dismissing the box must
        // stop that.
        ShadowDialog.getLatestDialog().dismiss();
        int last = notes.getCurrentTextColor();
        // For 1.5 s the looper is idled every 50 ms, and the colour must stay the same as when the
        // box closed.
        for (long end = System.currentTimeMillis() + 1500; System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(last, notes.getCurrentTextColor());
        }
    }
}
