/*
 * Lists the articles of one learn subject in the shared activity_learn layout. The intent's "key"
 * extra is handed to CategoriesAdapterThird, which picks the rows from it. In the tests,
 * "telegram" row 5 opens key "tele6" and "insta" row 2 opens "insta3".
 */
package ir.valsaria.turbomax;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import ir.valsaria.turbomax.logic.CategoriesAdapterThird;

/**
 * The articles of one subject, its "key" extra: "insta" or "telegram".
 */
public class LearnSecondActivity extends AppCompatActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_learn);
        RecyclerView list = findViewById(R.id.list);
        // When the extra is absent, getStringExtra returns null and the adapter receives that
        // null.
        list.setAdapter(new CategoriesAdapterThird(this, getIntent().getStringExtra("key")));
        list.setLayoutManager(new LinearLayoutManager(this));
    }
}
