/*
 * Shows a splash screen, downloads the app's catalog and settings, and then sends the user to the
 * right screen. After a short delay it checks connectivity and calls getAppVersion, which replaces
 * the local Realm store with the server's packages, categories and detail record and sets update
 * fields in Globals. Unless the server marks the app closed, controllPages then routes by the
 * stored "k" value. That leads to the learn screen, the login screen, or getTransactions, which
 * refreshes the stored transactions and credit before opening the main screen. Each step starts
 * only from the callback of the step before it, and every network failure shows the problems
 * dialog.
 */
package ir.valsaria.turbomax;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.pushpole.sdk.PushPole;
import com.thekhaeng.pushdownanim.PushDownAnim;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;
import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;
import io.realm.exceptions.RealmMigrationNeededException;

import ir.valsaria.turbomax.connection.API;
import ir.valsaria.turbomax.connection.RestAdapter;
import ir.valsaria.turbomax.connection.callbacks.CallBackAppDetail;
import ir.valsaria.turbomax.connection.callbacks.CallBackTransactions;
import ir.valsaria.turbomax.logic.Globals;
import ir.valsaria.turbomax.logic.Internet;
import ir.valsaria.turbomax.logic.Shared;
import ir.valsaria.turbomax.model.CategoriesR;
import ir.valsaria.turbomax.model.DetailR;
import ir.valsaria.turbomax.model.PackageR;
import ir.valsaria.turbomax.model.Special;
import ir.valsaria.turbomax.model.TransactionR;
import ir.valsaria.turbomax.ui.dialoges.generalmessage;
import ir.valsaria.turbomax.ui.dialoges.problems;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashActivity extends AppCompatActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        // ViewPump must wrap the context here, before any view is inflated, so that its inflation
        // interceptors apply to this activity's layout.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // The four overlay panels start hidden, so only the splash panel shows until the timer
        // finishes.
        findViewById(R.id.masdod).setVisibility(View.GONE);
        findViewById(R.id.nointernet).setVisibility(View.GONE);
        findViewById(R.id.closed).setVisibility(View.GONE);
        findViewById(R.id.forblur).setVisibility(View.GONE);
        // The tick handler is empty, so only onFinish matters; it runs once, about 1.2 seconds
        // after start.
        new CountDownTimer(1200,1000){
            @Override
            public void onTick(long lm) {}
            @Override
            public void onFinish() {
                findViewById(R.id.splashone).setVisibility(View.GONE);
                // With a connection the catalog request starts; without one, the no-internet panel
                // is shown over the blur layer and nothing else runs until a button is pressed.
                if(Internet.isConnected()){
                    getAppVersion();
                }else{
                    findViewById(R.id.forblur).setVisibility(View.VISIBLE);
                    findViewById(R.id.nointernet).setVisibility(View.VISIBLE);
                    PushDownAnim.setPushDownAnimTo(findViewById(R.id.retry))
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Retry starts a fresh SplashActivity and finishes this one,
                                    // so the whole sequence runs again, including the delay and
                                    // the connectivity check.
                                    Intent i = new Intent(getBaseContext(), SplashActivity.class);
                                    startActivity(i);
                                    finish();
                                }
                            });
                    PushDownAnim.setPushDownAnimTo(findViewById(R.id.closeapp))
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // System.exit ends the whole process, not just this activity.
                                    System.exit(0);
                                }
                            });
                }
            }
        }.start();
    }

    /**
     * Fetches the catalog asynchronously; the callback runs on the main thread, which is why it
     * can touch views and start activities directly.
     */
    private void getAppVersion() {
        API api = RestAdapter.createAPI();
        Call<CallBackAppDetail> callbackCall = api.AppDetail();
        callbackCall.enqueue(new Callback<CallBackAppDetail>() {
            @Override
            public void onResponse(Call<CallBackAppDetail> call, Response<CallBackAppDetail> response) {
                CallBackAppDetail resp = response.body();
                // An error status has no body: it is handled as a failed call.
                if (resp == null) {
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                // Only the exact message "successfull" counts as success; any other message, or a
                // failed call, leaves the local store untouched.
                if (resp.message.equals("successfull")) {

                    RealmList<PackageR> Packages = new RealmList<>();
                    RealmList<Special> Specials = new RealmList<>();
                    // Each server package is copied field by field into a new PackageR; the loop
                    // needs resp.packages to be non-null, and an empty list simply stores no
                    // packages.
                    for(int p = 0; p<resp.packages.size(); p++) {
                        PackageR eachp = new PackageR();
                        eachp.id = resp.packages.get(p).id;
                        eachp.category = resp.packages.get(p).category;
                        eachp.name = resp.packages.get(p).name;
                        eachp.atleast = resp.packages.get(p).atleast;
                        eachp.atmax = resp.packages.get(p).atmax;
                        eachp.step = resp.packages.get(p).step;
                        eachp.everystepprice = resp.packages.get(p).everystepprice;
                        eachp.status = resp.packages.get(p).status;
                        eachp.description = resp.packages.get(p).description;
                        eachp.regex = resp.packages.get(p).regex;
                        eachp.descrblink = resp.packages.get(p).descrblink;
                        Packages.add(eachp);
                        // Package 57 is the special package, which orderdialogespecial reads.
                        if (eachp.id == 57) {
                            // The special copy keeps only some package fields; regex and
                            // descrblink are not carried over.
                            Special special = new Special();
                            special.id = eachp.id;
                            special.category = eachp.category;
                            special.name = eachp.name;
                            special.description = eachp.description;
                            special.status = eachp.status;
                            special.step = eachp.step;
                            special.atleast = eachp.atleast;
                            special.atmax = eachp.atmax;
                            special.everystepprice = eachp.everystepprice;
                            Specials.add(special);
                        }
                    }
                    RealmList<CategoriesR> Categories = new RealmList<>();
                    for(int c = 0; c<resp.categories.size(); c++) {
                        CategoriesR eachc = new CategoriesR();
                        eachc.id = resp.categories.get(c).id;
                        eachc.category = resp.categories.get(c).category;
                        eachc.descrb = resp.categories.get(c).descrb;
                        eachc.img = resp.categories.get(c).img;
                        eachc.status = resp.categories.get(c).status;
                        eachc.checkregex = resp.categories.get(c).checkregex;
                        eachc.created_at = resp.categories.get(c).created_at;
                        Categories.add(eachc);
                    }
                    // DetailR keeps version, update type, limits and closed state; the update link
                    // is not stored here and lives only in Globals.
                    DetailR Detail = new DetailR();
                    Detail.version = resp.detail.version;
                    Detail.typeofupdate = resp.detail.typeofupdate;
                    Detail.atleast = resp.detail.atleast;
                    Detail.atmax = resp.detail.atmax;
                    Detail.closed = resp.detail.closed;
                    Detail.closedmessage = resp.detail.closedmessage;

                    // On schema mismatch the local database is wiped and reopened
                    Realm r = null;
                    try {
                        r = Realm.getDefaultInstance();
                    } catch (RealmMigrationNeededException e) {
                        Realm.deleteRealm(Realm.getDefaultConfiguration());
                        r = Realm.getDefaultInstance();
                    }
                    // deleteAll removes the objects of every stored class, including transactions,
                    // before the new catalog is inserted. Doing both in one transaction means the
                    // store is replaced in a single commit.
                    r.beginTransaction();
                    r.deleteAll();
                    r.insertOrUpdate(Packages);
                    r.insertOrUpdate(Specials);
                    r.insertOrUpdate(Categories);
                    r.insertOrUpdate(Detail);
                    r.commitTransaction();
                    r.close();

                    // These Globals are set after the database write, so screens opened later can
                    // compare the server version and update type.
                    Globals.ServerVersion = resp.detail.version;
                    Globals.force = resp.detail.typeofupdate;
                    Globals.updatelink = resp.detail.linkupdate;

                    // Closed is compared as the string "1"; any other value, including "0",
                    // continues to controllPages. A closed app shows the server's message and only
                    // offers to exit.
                    if(resp.detail.closed.equals("1")){
                        findViewById(R.id.forblur).setVisibility(View.VISIBLE);
                        findViewById(R.id.closed).setVisibility(View.VISIBLE);
                        TextView t = findViewById(R.id.textclosed);
                        t.setText(resp.detail.closedmessage);
                        PushDownAnim.setPushDownAnimTo(findViewById(R.id.closeclosed)).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                System.exit(0);
                            }
                        });
                    }else{
                        controllPages();
                    }


                } else {
                    // A "not-allowed" reply resets "k" and "mobile" to "1", the value
                    // controllPages treats as logged out, then shows a message the user cannot
                    // dismiss.
                    if(resp.message.equals("not-allowed")){
                        Shared.write("k", "1");
                        Shared.write("mobile", "1");
                        generalmessage message = new generalmessage(SplashActivity.this, "لطفا مکس گرام را مجددا نصب فرمایید.", 2);
                        message.setCancelable(false);
                        message.setCanceledOnTouchOutside(false);
                        message.show();
                    }else {
                        new problems(SplashActivity.this, "بارگذاری اطلاعات با خطا مواجه شد", SplashActivity.class).show();
                    }
                }
            }
            @Override
            public void onFailure(Call<CallBackAppDetail> call, Throwable t) {
                // This also runs when onResponse finds no body, so HTTP errors and network errors
                // reach the same dialog.
                Log.d("Problem", String.valueOf(t));
                System.out.println(t);
                new problems(SplashActivity.this, "بارگذاری اطلاعات با خطا مواجه شد", SplashActivity.class).show();
            }
        });
    }
    /**
     * Routes on the stored "k" value. A fixed number opens LearnActivity, any value other than "1"
     * means a stored login whose transactions are fetched, and "1" (the default when unset) opens
     * LoginActivity.
     */
    public void controllPages(){
        if(Shared.read("k", "1").equals("09000000000")){
            Intent i = new Intent(getBaseContext(), LearnActivity.class);
            startActivity(i);
            finish();
        }else if(!Shared.read("k", "1").equals("1")){
            getTransactions();
        }else {
            Intent i = new Intent(getBaseContext(), LoginActivity.class);
            startActivity(i);
            finish();
        }
    }
    private void getTransactions() {
        API api = RestAdapter.createAPI();
        // The push id is sent with the stored mobile and k values, so the server gets all three in
        // one request.
        String pushId = PushPole.getId(getBaseContext());
        System.out.println(pushId);
        Call<CallBackTransactions> callbackCall = api.Transactions(Shared.read("mobile", "1"),Shared.read("k", "1"), pushId);
        callbackCall.enqueue(new Callback<CallBackTransactions>() {

            @Override
            public void onResponse(Call<CallBackTransactions> call, Response<CallBackTransactions> response) {
                CallBackTransactions resp = response.body();
                if (resp == null) {
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                if (resp.message.equals("successfull")) {
                    RealmList<TransactionR> all = new RealmList<>();
                    // Each server transaction is copied into a new TransactionR; an empty list
                    // leaves no transactions stored after the delete below.
                    for(int t = 0; t<resp.transactions.size(); t++) {
                        TransactionR tx = new TransactionR();
                        tx.id = resp.transactions.get(t).id;
                        tx.price = resp.transactions.get(t).price;
                        tx.type = resp.transactions.get(t).type;
                        tx.PackIDSkuID = resp.transactions.get(t).PackIDSkuID;
                        tx.description = resp.transactions.get(t).description;
                        tx.link = resp.transactions.get(t).link;
                        tx.status = resp.transactions.get(t).status;
                        tx.countstart = resp.transactions.get(t).countstart;
                        tx.verifykey = resp.transactions.get(t).verifykey;
                        tx.thiscount = resp.transactions.get(t).thiscount;
                        tx.updated_at = resp.transactions.get(t).updated_at;
                        all.add(tx);
                    }
                    // The credit arrives as text and is parsed into the global integer before the
                    // main screen opens.
                    Globals.Credit = Integer.valueOf(resp.credit);
                    Realm r = null;
                    try {
                        r = Realm.getDefaultInstance();
                    } catch (RealmMigrationNeededException e) {
                        Realm.deleteRealm(Realm.getDefaultConfiguration());
                        r = Realm.getDefaultInstance();
                    }
                    // Unlike getAppVersion, only TransactionR objects are removed here, so the
                    // packages, categories and detail saved just before stay in place.
                    r.beginTransaction();
                    RealmResults<TransactionR> m = r.where(TransactionR.class).findAll();
                    m.deleteAllFromRealm();
                    r.insertOrUpdate(all);
                    r.commitTransaction();
                    r.close();
                    Intent intent = new Intent(SplashActivity.this.getBaseContext(), Main2Activity.class);
                    startActivity(intent);
                    finish();
                } else if (resp.message.equals("not-allowed")) {
                    // Up to two automatic retries: clear the login and restart the splash
                    if(!Shared.read("check" , "0").equals("0") && !Shared.read("check" , "0").equals("1")){

                    }else{
                        if(Shared.read("check" , "0").equals("0")){
                            Shared.write("check" , "1");
                        }else{
                            Shared.write("check" , "2");
                        }
                        // Setting "k" and "mobile" to "1" makes controllPages in the restarted
                        // splash go to LoginActivity instead of calling getTransactions again.
                        Shared.write("k", "1");
                        Shared.write("mobile", "1");
                        Globals.neditable = 1;
                        Intent intent = new Intent(SplashActivity.this, SplashActivity.class);
                        startActivity(intent);
                        finish();
                    }
                    // The blocked-account panel offers only two actions, exiting or opening the
                    // support page; when the retry counter is used up, this panel is all the user
                    // has left.
                    findViewById(R.id.forblur).setVisibility(View.VISIBLE);
                    findViewById(R.id.masdod).setVisibility(View.VISIBLE);
                    PushDownAnim.setPushDownAnimTo(findViewById(R.id.close))
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    System.exit(0);
                                }
                            });
                    PushDownAnim.setPushDownAnimTo(findViewById(R.id.support))
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // ACTION_VIEW hands the support address to whatever app
                                    // handles it, such as a browser.
                                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://telegram.me/examplesupport"));
                                    startActivity(intent);
                                }
                            });
                } else {
                    // Any other message sends the user to login, without clearing "k" or "mobile".
                    Intent intent = new Intent(SplashActivity.this.getBaseContext(), LoginActivity.class);
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onFailure(Call<CallBackTransactions> call, Throwable t) {
                Log.d("Problem", String.valueOf(t));
                // Failures here show the same dialog as the catalog request, given this activity's
                // class just as the catalog step gives it.
                new problems(SplashActivity.this, "بارگذاری اطلاعات با خطا مواجه شد" ,SplashActivity.class).show();
            }
        });
    }
}
