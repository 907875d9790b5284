/*
 * Runs the splash activity against the test backend and checks where it routes: no internet, no
 * stored key, a stored key, the app closed, a wrong key and its restart counter, and error
 * statuses. Each test either builds the splash and idles until a panel or dialog shows, or uses
 * the base class's sign-in and route helpers. It then reads the next started intent through the
 * Robolectric shadow.
 */
package ir.valsaria.turbomax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import io.realm.Realm;

import ir.valsaria.turbomax.logic.Globals;
import ir.valsaria.turbomax.logic.Shared;
import ir.valsaria.turbomax.model.Special;
import ir.valsaria.turbomax.model.TransactionR;
import ir.valsaria.turbomax.ui.dialoges.problems;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class SplashActivityTest extends BackendTestCase {

    @Test
    public void offlineShowsNoInternetAndRetryStartsAFreshSplash() {
        // With the backend stopped, the no-internet panel and the blur layer show, and retry
        // starts a new splash.
        backend.stop();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idleUntil(() -> splash.findViewById(R.id.nointernet).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, splash.findViewById(R.id.forblur).getVisibility());

        splash.findViewById(R.id.retry).performClick();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void withoutStoredKeyGoesToLogin() {
        assertEquals(LoginActivity.class.getName(), splashRoute().getComponent().getClassName());
    }

    @Test
    public void storedKeyLoadsAccountAndOpensMain() {
        // Signing in must load the credit of 100,000, five transactions and the special package
        // with id 57 and price 15000.
        signedInMain(MOBILE, KEY);
        assertEquals(100000, Globals.Credit);
        assertEquals(5, Realm.getDefaultInstance().where(TransactionR.class).findAll().size());
        Special special = Realm.getDefaultInstance().where(Special.class).findFirst();
        assertEquals(57, special.id);
        assertEquals("15000", special.everystepprice);
    }

    @Test
    public void closedAppShowsItsMessage() {
        // With closed set to 1, the closed panel shows its message and no activity is started.
        backend.detail().addProperty("closed", "1");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idleUntil(() -> splash.findViewById(R.id.closed).getVisibility() == View.VISIBLE);
        assertEquals("برنامه برای به روز رسانی موقتا بسته است.",
                ((TextView) splash.findViewById(R.id.textclosed)).getText().toString());
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void wrongKeyRestartsLoggedOutThenLogsIn() {
        // A refused key writes "1" to both the key and check, then restarts the splash. The next
        // splash, holding that reset key, routes to login.
        Shared.write("mobile", MOBILE);
        Shared.write("k", "stolen");
        Intent restart = splashRoute();
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        assertEquals("1", Shared.read("k", "x"));
        assertEquals("1", Shared.read("check", "0"));
        assertEquals(LoginActivity.class.getName(), splashRoute().getComponent().getClassName());
    }

    @Test
    public void wrongKeyAfterTwoRestartsShowsTheBlockedPanel() {
        // With check already at 2, a further refusal shows the blocked panel instead of
        // restarting. Its support button opens a view intent.
        Shared.write("check", "2");
        Shared.write("mobile", MOBILE);
        Shared.write("k", "stolen");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idleUntil(() -> splash.findViewById(R.id.masdod).getVisibility() == View.VISIBLE);
        assertEquals(null, shadowOf(splash).getNextStartedActivity());

        splash.findViewById(R.id.support).performClick();
        Intent support = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, support.getAction());
    }

    @Test
    public void errorStatusesShowTheProblemUntilItsCloseRestartsTheSplash() throws Exception {
        // A 500 from the App call shows the problem dialog with the load-failure message while the
        // splash stays open. Close dismisses it, finishes the splash and starts a new one.
        failCall("App", 500);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof problems);
        Dialog problem = ShadowDialog.getLatestDialog();
        assertEquals("بارگذاری اطلاعات با خطا مواجه شد", ((TextView) problem.findViewById(R.id.message)).getText().toString());
        assertFalse(splash.isFinishing());
        problem.findViewById(R.id.close).performClick();
        assertFalse(problem.isShowing());
        assertTrue(splash.isFinishing());
        assertEquals(SplashActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        // When signed in, a failing transactions call also shows a new problem dialog and keeps
        // the splash from starting any activity.
        Shared.write("mobile", MOBILE);
        Shared.write("k", KEY);
        failCall("Transactions", 500);
        SplashActivity signedIn = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idleUntil(() -> ShadowDialog.getLatestDialog() != problem && ShadowDialog.getLatestDialog() instanceof problems);
        assertEquals(null, shadowOf(signedIn).getNextStartedActivity());
    }
}
