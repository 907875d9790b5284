/*
 * Shows one learn text by building resource names from the "key" extra and looking them up at run
 * time. Adding a text therefore needs only its two string resources.
 */
package ir.valsaria.turbomax;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

/**
 * One text of the learn section, named by the "key" extra: the string resources learn_title_KEY
 * and learn_KEY.
 */
public class LearnThirdActivity extends AppCompatActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_learn_third);
        String key = getIntent().getStringExtra("key");
        TextView title = findViewById(R.id.title);
        TextView text = findViewById(R.id.text);
        // For key "insta3" this looks up learn_title_insta3. getIdentifier returns 0 when no
        // string has that name, and setText with id 0 throws, so every key sent here needs both
        // resources.
        title.setText(getResources().getIdentifier("learn_title_" + key, "string", getPackageName()));
        text.setText(getResources().getIdentifier("learn_" + key, "string", getPackageName()));
    }
}
