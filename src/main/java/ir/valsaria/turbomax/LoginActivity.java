/*
 * Runs a two-step SMS login. sendCode posts the number; on success it stores the number in Shared
 * and sets Globals.neditable to 0, so showStep reveals the code box. validate then posts the
 * number and code, stores the returned key, credit and transactions, and either sends the reviewer
 * key to the learn section or swaps the login box for the intro pager. Because the step lives in
 * Globals and the number in Shared, a reopened screen resumes at the code step. RestAdapter
 * delivers the callbacks on the main thread, so they update views directly.
 */
package ir.valsaria.turbomax;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.thekhaeng.pushdownanim.PushDownAnim;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;
import io.realm.Realm;
import io.realm.RealmList;
import io.realm.exceptions.RealmMigrationNeededException;

import ir.valsaria.turbomax.connection.RestAdapter;
import ir.valsaria.turbomax.connection.callbacks.CallBackAppLogin;
import ir.valsaria.turbomax.connection.callbacks.CallBackValidateLogin;
import ir.valsaria.turbomax.logic.CustomPagerAdapter;
import ir.valsaria.turbomax.logic.Globals;
import ir.valsaria.turbomax.logic.Shared;
import ir.valsaria.turbomax.model.TransactionR;
import ir.valsaria.turbomax.model.transaction;
import ir.valsaria.turbomax.ui.dialoges.problems;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Log in with the mobile number and the SMS code sent to it, then show the intro pages.
 */
public class LoginActivity extends AppCompatActivity {

    /**
     * When confirm is pressed, validate reads the number from mobile's text; in the code step,
     * showStep has filled that text from Shared.
     */
    private EditText mobile, smscode;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        mobile = findViewById(R.id.mobile);
        smscode = findViewById(R.id.smscode);
        // Must run after both fields are found, because showStep enables, fills and hides them.
        showStep();
        PushDownAnim.setPushDownAnimTo(findViewById(R.id.send)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // matches("") is true only for empty text; text made only of spaces is still sent
                // and left to the server to refuse.
                if (mobile.getText().toString().matches("")) {
                    mobile.setError("لطفا شماره موبایل را وارد نمایید");
                } else {
                    sendCode(mobile.getText().toString());
                }
            }
        });
        PushDownAnim.setPushDownAnimTo(findViewById(R.id.confirm)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (smscode.getText().toString().matches("")) {
                    smscode.setError("لطفا کد تایید را وارد نمایید");
                } else {
                    validate(mobile.getText().toString(), smscode.getText().toString());
                }
            }
        });
    }

    /**
     * Globals.neditable 1: the number can be typed and sent; 0: a code was sent to it (kept as
     * Shared "mobile") and is asked for.
     */
    private void showStep() {
        boolean numberStep = Globals.neditable == 1;
        mobile.setEnabled(numberStep);
        if (!numberStep) {
            // Filling the field from Shared, rather than relying on typed text, is what lets a new
            // LoginActivity resume the code step with the number sent earlier.
            mobile.setText(Shared.read("mobile", ""));
        }
        findViewById(R.id.send).setVisibility(numberStep ? View.VISIBLE : View.GONE);
        findViewById(R.id.codebox).setVisibility(numberStep ? View.GONE : View.VISIBLE);
    }

    private void sendCode(String number) {
        RestAdapter.createAPI().Login(number).enqueue(new Callback<CallBackAppLogin>() {
            @Override
            public void onResponse(Call<CallBackAppLogin> call, Response<CallBackAppLogin> response) {
                // An error status has no body: it is handled as a failed call.
                if (response.body() == null) {
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                // The message must equal "successfull" exactly; any other message counts as a
                // refused number, while transport errors go to onFailure instead.
                if (response.body().message.equals("successfull")) {
                    // The number is saved before the step changes, because showStep reads it back
                    // into the field.
                    Shared.write("mobile", number);
                    Globals.neditable = 0;
                    showStep();
                } else {
                    mobile.setError("شماره موبایل وارد شده صحیح نمی باشد");
                }
            }

            @Override
            public void onFailure(Call<CallBackAppLogin> call, Throwable t) {
                Log.d("Problem", String.valueOf(t));
                new problems(LoginActivity.this, "بارگذاری اطلاعات با خطا مواجه شد", SplashActivity.class).show();
            }
        });
    }

    private void validate(final String number, String code) {
        // Build.MODEL sends the device's model string along with the number and code.
        RestAdapter.createAPI().ValidateLogin(number, code, Build.MODEL, "6").enqueue(new Callback<CallBackValidateLogin>() {
            @Override
            public void onResponse(Call<CallBackValidateLogin> call, Response<CallBackValidateLogin> response) {
                CallBackValidateLogin resp = response.body();
                if (resp == null) {
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                if (!resp.message.equals("successfull")) {
                    smscode.setError("کد تایید وارد شده صحیح نمی باشد");
                    return;
                }
                // Shared "k" and "mobile" are what the splash later uses to route a signed-in
                // user; the tests sign in by writing only these two values.
                Shared.write("k", resp.key);
                Shared.write("mobile", number);
                // Integer.valueOf throws on a credit that is not a number, and that would end this
                // callback before the Realm write below.
                Globals.Credit = Integer.valueOf(resp.credit);
                // Resetting the step to 1 makes the next LoginActivity start at the number step
                // again.
                Globals.neditable = 1;
                // Each server transaction is copied field by field into a Realm object, so a field
                // added to one class must be copied here too.
                RealmList<TransactionR> all = new RealmList<>();
                for (transaction t : resp.transactions) {
                    TransactionR tx = new TransactionR();
                    tx.id = t.id;
                    tx.price = t.price;
                    tx.type = t.type;
                    tx.PackIDSkuID = t.PackIDSkuID;
                    tx.description = t.description;
                    tx.link = t.link;
                    tx.status = t.status;
                    tx.countstart = t.countstart;
                    tx.verifykey = t.verifykey;
                    tx.thiscount = t.thiscount;
                    tx.updated_at = t.updated_at;
                    all.add(tx);
                }
                // Opening the default Realm throws when the stored schema no longer matches the
                // model classes. The file is then deleted and reopened empty, and the transactions
                // below refill it.
                Realm r;
                try {
                    r = Realm.getDefaultInstance();
                } catch (RealmMigrationNeededException e) {
                    Realm.deleteRealm(Realm.getDefaultConfiguration());
                    r = Realm.getDefaultInstance();
                }
                // In one transaction, every stored transaction is removed before this login's list
                // is inserted, so the store holds only what the server just returned (5 rows for
                // the test user).
                r.beginTransaction();
                r.where(TransactionR.class).findAll().deleteAllFromRealm();
                r.insertOrUpdate(all);
                r.commitTransaction();
                r.close();
                // The reviewer's key opens the learn section, as SplashActivity routes it.
                if (resp.key.equals("09000000000")) {
                    startActivity(new Intent(getBaseContext(), LearnActivity.class));
                    finish();
                    return;
                }
                // Other users get the intro pages. The test clicks each page's next button and
                // must tick the last page's checkbox before Main2Activity starts.
                findViewById(R.id.loginbox).setVisibility(View.GONE);
                ViewPager viewPager = findViewById(R.id.viewpager);
                viewPager.setVisibility(View.VISIBLE);
                viewPager.setAdapter(new CustomPagerAdapter(LoginActivity.this, viewPager));
            }

            @Override
            public void onFailure(Call<CallBackValidateLogin> call, Throwable t) {
                Log.d("Problem", String.valueOf(t));
                // Any failure, including an error status with no body, shows the problems dialog
                // with SplashActivity.class and leaves the screen as it was.
                new problems(LoginActivity.this, "بارگذاری اطلاعات با خطا مواجه شد", SplashActivity.class).show();
            }
        });
    }
}
