/*
 * Shows the learn menu as a vertical list whose rows come from CategoriesAdapterSecond, and the
 * adapter handles the row clicks. In the tests, row 0 starts LearnSecondActivity with the "key"
 * extra "insta", and row 4 starts LearnThirdActivity. LearnSecondActivity reuses the same
 * activity_learn layout.
 */
package ir.valsaria.turbomax;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import ir.valsaria.turbomax.logic.CategoriesAdapterSecond;

/**
 * The learn section's menu: Instagram, Telegram, about, sources and privacy.
 */
public class LearnActivity extends AppCompatActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets ViewPump intercept view inflation for this screen, so it
        // must happen before onCreate inflates anything.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_learn);
        RecyclerView list = findViewById(R.id.list);
        list.setAdapter(new CategoriesAdapterSecond(this));
        list.setLayoutManager(new LinearLayoutManager(this));
    }
}
