/*
 * Hosts the main tabs. Each bottom-navigation choice replaces the single fragment container with a
 * new fragment. The static refreshBadgeView updates the messages badge through the one instance
 * kept in shown. That field is set in onCreate and cleared in onDestroy only while it still points
 * to the instance being destroyed.
 */
package ir.valsaria.turbomax;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import ir.valsaria.turbomax.logic.Shared;
import ir.valsaria.turbomax.ui.dashboard.DashboardFragment;
import ir.valsaria.turbomax.ui.dashboard.SupportFragment;
import ir.valsaria.turbomax.ui.home.HomeFragment;
import ir.valsaria.turbomax.ui.notifications.MessagesFragment;
import ir.valsaria.turbomax.ui.notifications.NotificationsFragment;

public class Main2Activity extends AppCompatActivity {

    /**
     * Lets the static refreshBadgeView reach a live activity's views; while it is null, a refresh
     * does nothing.
     */
    private static Main2Activity shown;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
        shown = this;
        BottomNavigationView navView = findViewById(R.id.nav_view);
        navView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // Each selection builds a fresh fragment, so a tab's state is lost when switching
                // away and back; an unknown item returns false and stays unselected.
                switch (item.getItemId()) {
                    case R.id.navigation_home:
                        return show(new HomeFragment());
                    case R.id.navigation_dashboard:
                        return show(new DashboardFragment());
                    case R.id.payment:
                        return show(new NotificationsFragment());
                    case R.id.navigation_messages:
                        return show(new MessagesFragment());
                    case R.id.navigation_support:
                        return show(new SupportFragment());
                }
                return false;
            }
        });
        // On recreation the fragment manager restores the previous fragment itself, and showing
        // Home again would replace it.
        if (savedInstanceState == null) {
            show(new HomeFragment());
        }
        refreshBadgeView();
    }

    @Override
    protected void onDestroy() {
        // A newer instance may already have set shown in its own onCreate; clearing it then would
        // stop that instance's badge updates.
        if (shown == this) {
            shown = null;
        }
        super.onDestroy();
    }

    private boolean show(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.nav_host_fragment, fragment).commit();
        return true;
    }

    /**
     * Shows on the messages tab how many saved notifications came after the count last seen there
     * (Shared "Countnotif"), and no badge when there are none.
     */
    public static void refreshBadgeView() {
        if (shown == null) {
            return;
        }
        BottomNavigationView navView = shown.findViewById(R.id.nav_view);
        // For example, 12 saved notifications with Countnotif "9" gives a badge of 3, and a result
        // of 0 or less removes the badge. Integer.valueOf throws if the stored value is not a
        // number.
        int unseen = MessagesFragment.CheckNotfication(shown) - Integer.valueOf(Shared.read("Countnotif", "0"));
        if (unseen > 0) {
            navView.getOrCreateBadge(R.id.navigation_messages).setNumber(unseen);
        } else {
            navView.removeBadge(R.id.navigation_messages);
        }
    }
}
