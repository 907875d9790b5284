/*
 * Checks the login screen end to end. sendNumber opens it through the splash and sends a number.
 * enterCode submits a code, in the happy path one read from the back end. Each test then asserts
 * what LoginActivity stored in Shared, Globals and Realm. The idle loops are needed because
 * network replies are only delivered while the main looper runs.
 */
package ir.valsaria.turbomax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import io.realm.Realm;

import ir.valsaria.turbomax.logic.Globals;
import ir.valsaria.turbomax.logic.Shared;
import ir.valsaria.turbomax.model.TransactionR;

import org.junit.Test;

import java.time.Duration;

public class LoginActivityTest extends BackendTestCase {

    private LoginActivity login;

    private void sendNumber(String mobile) {
        login = start(LoginActivity.class, splashRoute());
        ((EditText) login.findViewById(R.id.mobile)).setText(mobile);
        login.findViewById(R.id.send).performClick();
        // Waits for either outcome: the step moving to the code box, or a field error for a
        // refused number.
        idleUntil(() -> Globals.neditable == 0 || ((EditText) login.findViewById(R.id.mobile)).getError() != null);
    }

    private void enterCode(String code) {
        ((EditText) login.findViewById(R.id.smscode)).setText(code);
        login.findViewById(R.id.confirm).performClick();
    }

    @Test
    public void logsInWithTheSmsCodeThenIntroPagesOpenMain() {
        sendNumber(MOBILE);
        assertEquals(View.VISIBLE, login.findViewById(R.id.codebox).getVisibility());
        // Backed out before the code came, then opened again: the code step still knows the number.
        login.onBackPressed();
        login = start(LoginActivity.class, splashRoute());
        assertEquals(View.VISIBLE, login.findViewById(R.id.codebox).getVisibility());
        enterCode(backend.smsCode(MOBILE));
        ViewPager pager = login.findViewById(R.id.viewpager);
        idleUntil(() -> pager.getVisibility() == View.VISIBLE);
        // The default "1" tells a stored key apart from none.
        assertEquals(KEY, Shared.read("k", "1"));
        assertEquals(MOBILE, Shared.read("mobile", "1"));
        assertEquals(100000, Globals.Credit);
        assertEquals(5, Realm.getDefaultInstance().where(TransactionR.class).findAll().size());

        // Five next clicks move the pager from page 0 to 5; each short idle lets the page change
        // settle before the next page is looked up.
        for (int page = 0; page < 5; page++) {
            currentPage(pager).findViewById(R.id.next).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(5, pager.getCurrentItem());
        View last = currentPage(pager);
        last.findViewById(R.id.next).performClick();
        // Without the checkbox ticked, the last next click starts nothing; once it is ticked,
        // Main2Activity starts.
        assertNull(shadowOf(login).getNextStartedActivity());
        ((CheckBox) last.findViewById(R.id.textbox)).setChecked(true);
        last.findViewById(R.id.next).performClick();
        assertEquals(Main2Activity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    private static View currentPage(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            // Children are not indexed by page, so the current page is found by its left edge:
            // page n sits at n times the pager's width.
            if (child.getLeft() == pager.getCurrentItem() * pager.getWidth()) {
                return child;
            }
        }
        throw new AssertionError("no page at " + pager.getCurrentItem());
    }

    @Test
    public void wrongCodeIsRefusedAndNothingStored() {
        sendNumber(MOBILE);
        // Picks a code that is sure to differ from the real one.
        String wrong = backend.smsCode(MOBILE).equals("00000") ? "11111" : "00000";
        enterCode(wrong);
        EditText code = login.findViewById(R.id.smscode);
        idleUntil(() -> code.getError() != null);
        // A refused code leaves no key and no stored transactions.
        assertEquals("1", Shared.read("k", "1"));
        assertEquals(0, Realm.getDefaultInstance().where(TransactionR.class).findAll().size());
    }

    @Test
    public void emptyOrRejectedNumberShowsTheFieldError() {
        login = start(LoginActivity.class, splashRoute());
        login.findViewById(R.id.send).performClick();
        assertNotNull(((EditText) login.findViewById(R.id.mobile)).getError());

        // The back end refuses this number, so the step stays at 1 and no SMS code is recorded for
        // it.
        sendNumber("12345");
        assertNotNull(((EditText) login.findViewById(R.id.mobile)).getError());
        assertEquals(1, Globals.neditable);
        assertNull(backend.smsCode("12345"));
    }

    @Test
    public void reviewerKeyOpensTheLearnSection() {
        // The reviewer number's login returns the reviewer key, so LoginActivity starts
        // LearnActivity instead of showing the intro pages.
        sendNumber("09000000000");
        enterCode(backend.smsCode("09000000000"));
        idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(LearnActivity.class.getName(), next.getComponent().getClassName());
    }
}
