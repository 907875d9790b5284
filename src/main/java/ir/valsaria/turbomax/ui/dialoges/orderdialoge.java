/*
 * Shows a purchase dialog for one category. It lists the category's active packages from the local
 * Realm store in a spinner, lets the user set a quantity in fixed steps between a minimum and a
 * maximum with a running total, and takes a link for the order. onCreate must run first: it binds
 * the confirm views and calls NormallModes, whose spinner listener wires the plus, minus and pay
 * buttons for the chosen package. Pay checks the shared credit and the link, then switches to a
 * confirm state whose verify button calls BuyPackage. BuyPackage posts the order, updates
 * Globals.Credit and the credit view, and on success replaces every stored transaction with the
 * server's list.
 */
package ir.valsaria.turbomax.ui.dialoges;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.thekhaeng.pushdownanim.PushDownAnim;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;
import io.realm.exceptions.RealmMigrationNeededException;

import ir.valsaria.turbomax.R;
import ir.valsaria.turbomax.SplashActivity;
import ir.valsaria.turbomax.connection.API;
import ir.valsaria.turbomax.connection.RestAdapter;
import ir.valsaria.turbomax.connection.callbacks.CallBackTransactions;
import ir.valsaria.turbomax.logic.Globals;
import ir.valsaria.turbomax.logic.Shared;
import ir.valsaria.turbomax.model.CategoriesR;
import ir.valsaria.turbomax.model.PackageR;
import ir.valsaria.turbomax.model.TransactionR;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Uses Realm in three places: the field instance opened in onCreate for the category and closed in
 * onStop, a short-lived one in NormallModes, and one in the purchase callback; the last two are
 * closed once their work is done.
 */
public class orderdialoge extends Dialog implements
        View.OnClickListener {

    /**
     * Serves as the context for the follow-up dialogs and for starting SplashActivity, because
     * those are shown after this dialog is dismissed.
     */
    private Activity activity;
    /**
     * Matched against CategoriesR.id, and as a string against PackageR.category.
     */
    private int categoryId;
    /**
     * Read in onCreate for the heading and again at pay time for its checkregex flag; it is a live
     * Realm object tied to the realm field.
     */
    private CategoriesR category;
    /**
     * A view owned by the caller; BuyPackage writes the new balance into it after any reply with a
     * body, so it stays in step with Globals.Credit.
     */
    private TextView credit;

    /**
     * Opened in onCreate and closed in onStop; category can only be read while this instance is
     * open.
     */
    private Realm realm;

    /**
     * Only stores its arguments; the views are built later in onCreate, when the dialog is first
     * shown.
     */
    public orderdialoge(Activity activity, int categoryId, TextView credit) {
        super(activity);
        this.activity = activity;
        this.categoryId = categoryId;
        this.credit = credit;
        // Clears the window's default background so only the buybox layout is drawn.
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window features that are
        // requested after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(true);
        setContentView(R.layout.buybox);

        ImageView closebtn = findViewById(R.id.back);
        closebtn.setOnClickListener(this);



        // These three fields must be bound before NormallModes, because its listeners show and
        // hide them.
        verify = findViewById(R.id.verify);
        edit = findViewById(R.id.notverify);
        confirmtext = findViewById(R.id.confirmtext);



        // Builds the package spinner and wires all ordering buttons.
        NormallModes();

        /// Paste Button

        final EditText link = findViewById(R.id.link);
        ImageView paste = findViewById(R.id.paste);
        // readFromClipboard returns null for an empty clipboard, and TextView treats null as empty
        // text, so in that case the field is cleared.
        PushDownAnim.setPushDownAnimTo(paste).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                link.setText(readFromClipboard());
            }
        });

        //// Help

        findViewById(R.id.help).setVisibility(View.GONE);

        //// Whatwant
        TextView whatwant = findViewById(R.id.whatwant);
        // Kept open until onStop, because category below is a live object that is read again when
        // pay is tapped.
        realm=Realm.getDefaultInstance();
        // categoryId must match an existing CategoriesR id; findFirst returns null otherwise and
        // the next line dereferences it.
        category = realm.where(CategoriesR.class).equalTo("id",categoryId).findFirst();
        whatwant.setText(" نوع " + category.realmGet$category());


        PushDownAnim.setPushDownAnimTo(findViewById(R.id.rules)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the ordering rules on top of this dialog, which stays open.
                new rulessefaresh(activity).show();
            }
        });

    }

    @Override
    public void onClick(View v) {
        // Only the back icon is registered with this listener; the other buttons use their own
        // anonymous listeners.
        switch (v.getId()) {
            case R.id.back:
                dismiss();
                break;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Dismissed: the category is no longer read.
        realm.close();
    }

    /**
     * Sends the order and handles the reply through Retrofit's enqueue callbacks on the main
     * thread. mobile and api_token come from the Shared keys "mobile" and "k", productIdSkuId is
     * the package id, thiscount is the chosen quantity, url is the link, and nokat is the package
     * description shown after success; the verify listener passes "1" as countstart.
     */
    private void BuyPackage(String mobile, String api_token, String productIdSkuId, String thiscount, String url, final String nokat, String countstart) {

        final ProgressDialog progress = new ProgressDialog(getContext());
        progress.setMessage("لطفا منتظر بمانید ...");
        // Not cancelable: while it shows, verify cannot send the same paid order again.
        progress.setCancelable(false);
        progress.show();
        API apiService = RestAdapter.createAPI();
        try {
            URLEncoder.encode(url,"UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The link is URL-encoded before it is passed to the API method.
        Call<CallBackTransactions> callbackCall = apiService.BuyPackage(mobile,api_token,productIdSkuId,thiscount,URLEncoder.encode(url),countstart);
        callbackCall.enqueue(new Callback<CallBackTransactions>() {
            @Override
            public void onResponse(Call<CallBackTransactions> call, final Response<CallBackTransactions> response) {
                CallBackTransactions resource = response.body();
                System.out.println("1 " + response.toString());
                // An error status or an empty reply has no body: it is handled as a failed call.
                if (resource == null) {
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                // Runs for every reply with a body, before the message is checked, so the balance
                // is refreshed even when the order is refused.
                Globals.Credit = Integer.valueOf(resource.credit);
                credit.setText(Globals.setPrice(String.valueOf(Globals.Credit)));
                if (resource.message.equals("successfull")) {
                    // Copies each returned transaction into a new unmanaged TransactionR so that
                    // Realm can store it.
                    RealmList<TransactionR> transactions = new RealmList<>();
                    for (int i = 0; i < resource.transactions.size(); i++) {
                        TransactionR transaction = new TransactionR();
                        transaction.realmSet$id(resource.transactions.get(i).id);
                        transaction.realmSet$price(resource.transactions.get(i).price);
                        transaction.realmSet$type(resource.transactions.get(i).type);
                        transaction.realmSet$PackIDSkuID(resource.transactions.get(i).PackIDSkuID);
                        transaction.realmSet$description(resource.transactions.get(i).description);
                        transaction.realmSet$link(resource.transactions.get(i).link);
                        transaction.realmSet$status(resource.transactions.get(i).status);
                        transaction.realmSet$countstart(resource.transactions.get(i).countstart);
                        transaction.realmSet$verifykey(resource.transactions.get(i).verifykey);
                        transaction.realmSet$thiscount(resource.transactions.get(i).thiscount);
                        transaction.realmSet$updated_at(resource.transactions.get(i).updated_at);
                        transactions.add(transaction);
                    }
                    Realm realm;
                    try {
                        realm = Realm.getDefaultInstance();
                    } catch (RealmMigrationNeededException e) {
                        // If the stored schema no longer matches the models, the whole default
                        // Realm file is deleted and reopened empty, so every cached table is lost,
                        // not only transactions.
                        Realm.deleteRealm(Realm.getDefaultConfiguration());
                        realm = Realm.getDefaultInstance();
                    }
                    realm.beginTransaction();
                    // The delete and the insert run in one transaction, so the local list becomes
                    // exactly the server's list and transactions missing from the reply are
                    // removed.
                    realm.where(TransactionR.class).findAll().deleteAllFromRealm();
                    realm.insertOrUpdate(transactions);
                    realm.commitTransaction();
                    realm.close();
                    // The progress dialog and this dialog close before the result dialog opens,
                    // which is why activity rather than getContext() is passed to it.
                    progress.dismiss();
                    dismiss();
                    // nokat holds the package description; when it is non-empty it is shown in
                    // place of the generic success message.
                    if(!nokat.equals(""))
                    {
                        new important(activity,nokat).show();
                    }
                    else {
                        new generalmessage(activity, "سفارش شما با موفقیت ثبت شد", 1).show();
                    }

                }

                else if(resource.message.equals("not-allowed"))
                {
                    // Overwrites the stored mobile and token, the same keys read for BuyPackage,
                    // with "1", then restarts at SplashActivity.
                    Shared.write("k","1");
                    Shared.write("mobile","1");
                    progress.dismiss();
                    dismiss();
                    activity.startActivity(new Intent(activity,SplashActivity.class));
                }
                else {
                    progress.dismiss();
                    dismiss();
                    // Any other message is handled the same way as a failed call.
                    new problems(activity, "در ثبت اطلاعات خطایی رخ داده",SplashActivity.class).show();
                }
            }

            @Override
            public void onFailure(Call<CallBackTransactions> call, Throwable t) {
                // Both dialogs close: the problems dialog's close button leaves this activity.
                Log.d("Problem" , String.valueOf(t));
                progress.dismiss();
                dismiss();
                new problems(activity, "در ثبت اطلاعات خطایی رخ داده",SplashActivity.class).show();
            }
        });

    }

    /**
     * Returns the first clip item as text (a URI or intent in its text form), or null when the
     * clipboard has no primary clip.
     */
    public String readFromClipboard() {
        ClipboardManager clipMan = (ClipboardManager) getContext().getSystemService(Activity.CLIPBOARD_SERVICE);
        if (clipMan.hasPrimaryClip()) {
            ClipDescription description = clipMan.getPrimaryClipDescription();
            ClipData data = clipMan.getPrimaryClip();
            // Only the first item of the clip is used.
            if (data != null && description != null)
                return String.valueOf(data.getItemAt(0).coerceToText(getContext()));
        }
        return null;
    }

    /**
     * Toggles the fit2 text between two reds every 500 ms; each tick schedules the next while the
     * dialog shows (one full cycle per second).
     */
    private void blink() {
        // Created on the calling thread, which is the UI thread here, so the posted color change
        // runs where views may be touched.
        final Handler handler = new Handler();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The wait happens on a new background thread so the UI thread is not blocked;
                    // each tick starts a fresh thread, and an interruption just ends the wait
                    // early.
                    Thread.sleep(500);
                } catch (Exception e) {
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Ends the chain once the dialog is hidden, so no further tick is
                        // scheduled.
                        if (!isShowing()) {
                            return;
                        }
                        TextView tv = findViewById(R.id.fit2);
                        // Any color other than the light red, including the layout's starting
                        // color, switches to light red first.
                        if (tv.getCurrentTextColor() == Color.parseColor("#ff7b7b")) {
                            tv.setTextColor(Color.parseColor("#ff0000"));
                        } else {
                            tv.setTextColor(Color.parseColor("#ff7b7b"));
                        }
                        blink();
                    }
                });
            }
        }).start();

    }

    /**
     * Loads the category's active packages, fills the spinner and, on each selection, rebuilds the
     * price state and the button listeners for that package. With no active package it shows a
     * disabled placeholder instead.
     */
    private void NormallModes()
    {
        final TextView linklabel,lastchargelabel,howmuchshow;
        final EditText link = findViewById(R.id.link);
        final ImageView paybtn = findViewById(R.id.paybtn);
        final ImageView minus = findViewById(R.id.minus);
        final ImageView plus = findViewById(R.id.plus);

        lastchargelabel = findViewById(R.id.lastchargelabel);
        howmuchshow = findViewById(R.id.howmuchshow);

        Realm realm = Realm.getDefaultInstance();
        // PackageR.category is stored as text, so categoryId is compared as a string; only
        // packages with status "1" are offered.
        final RealmResults<PackageR> packages = realm.where(PackageR.class).equalTo("category", String.valueOf(categoryId)).equalTo("status", "1").findAll();

        ///////// Find Packages

        List<String> Spin = new ArrayList<String>();
        // These lists run parallel to Spin: index i holds package i's fields, and the spinner
        // position is used to read them.
        final List<Integer> IDS = new ArrayList<>();
        final List<String> Atleast = new ArrayList<>();
        final List<String> Atmax = new ArrayList<>();
        final List<String> EveryStepPrice = new ArrayList<>();
        final List<String> Step = new ArrayList<>();
        final List<String> Description = new ArrayList<>();
        final List<String> REGEX = new ArrayList<>();
        final List<String> LinkDescrb = new ArrayList<>();
        linklabel = findViewById(R.id.linklabel);


        // No active package: the spinner shows one placeholder and no selection listener is set,
        // so plus, minus and verify get no handlers from this code.
        if (packages.size() == 0) {
            Spin.add("در حال حاضر محصولی فعال نمی باشد");
            Spinner spinner = findViewById(R.id.spinner1);
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getContext(), R.layout.spinnerorginal, Spin);
            dataAdapter.setDropDownViewResource(R.layout.spinner);
            spinner.setAdapter(dataAdapter);

            // Zero saturation turns the buttons grey to show that they cannot be used.
            ColorMatrix matrix = new ColorMatrix();
            matrix.setSaturation(0);

            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
            paybtn.setColorFilter(filter);
            minus.setColorFilter(filter);
            plus.setColorFilter(filter);

            // Here pay only tells the user that nothing is currently on offer.
            PushDownAnim.setPushDownAnimTo(findViewById(R.id.paybtn)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Toast.makeText(getContext(), "در حال حاضر محصولی فعال نمی باشد", Toast.LENGTH_LONG).show();
                }
            });

            link.setEnabled(false);
            howmuchshow.setText("0");
            howmuchshow.setTextColor(Color.parseColor("#666666"));
            lastchargelabel.setText("هزینه کلی : " + 0 + " تومان");
        } else {


            // Blinking starts only when packages exist, since it targets the description text
            // fit2.
            blink();
            for (int i = 0; i < packages.size(); i++) {
                Spin.add(packages.get(i).realmGet$name());
                IDS.add(packages.get(i).realmGet$id());
                Atleast.add(packages.get(i).realmGet$atleast());
                Atmax.add(packages.get(i).realmGet$atmax());
                EveryStepPrice.add(packages.get(i).realmGet$everystepprice());
                Step.add(packages.get(i).realmGet$step());
                Description.add(packages.get(i).realmGet$description());
                REGEX.add(packages.get(i).realmGet$regex());
                LinkDescrb.add(packages.get(i).realmGet$descrblink());
            }


            Spinner spinner = findViewById(R.id.spinner1);
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getContext(), R.layout.spinnerorginal, Spin);
            dataAdapter.setDropDownViewResource(R.layout.spinner);
            spinner.setAdapter(dataAdapter);

            // Also fires for the initial selection once the adapter is set, so the first package's
            // totals appear without a tap. The listeners set inside are set again on each
            // selection, so they capture that package's values.
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> adapter, View v, final int position, long id) {


                    //////// Initiate
                    final EditText editText = findViewById(R.id.link);
                    final ImageView paste = findViewById(R.id.paste);
                    linklabel.setText("لینک مورد نظر");
                    // The hint shows what kind of link the chosen package expects.
                    editText.setHint(LinkDescrb.get(position));


                    ///// RestAll
                    paybtn.setVisibility(View.VISIBLE);
                    verify.setVisibility(View.GONE);
                    edit.setVisibility(View.GONE);
                    confirmtext.setVisibility(View.GONE);

                    final ImageView img = findViewById(R.id.pic);
                    final TextView url = findViewById(R.id.url);
                    final TextView count = findViewById(R.id.count);
                    final TextView error = findViewById(R.id.error);

                    img.setImageResource(R.drawable.userpic);
                    findViewById(R.id.boxview).setVisibility(View.INVISIBLE);
                    url.setText(".....");
                    count.setText("0");
                    error.setText(" ");

                    minus.setColorFilter(null);
                    plus.setColorFilter(null);
                    minus.setEnabled(true);
                    plus.setEnabled(true);
                    link.setEnabled(true);
                    paste.setEnabled(true);
                    ////// List Text
                    final TextView fit3 = findViewById(R.id.fit3);
                    final TextView fit2 = findViewById(R.id.fit2);
                    fit3.setText("نکته: حداقل تعداد انتخابی " + Atleast.get(position) + " بوده و گام شمارش " + Step.get(position) + " می باشد.");
                    String Des = "";
                    try {
                        // Stored descriptions contain literal backslash-n pairs, which become real
                        // line breaks here; a null description leaves Des empty.
                        Des = Description.get(position).replace("\\n", "\n");
                    } catch (Exception e) {

                    }
                    fit2.setText(Des);


                    ///// Plus Minus Logic
                    final int atleast = Integer.valueOf(Atleast.get(position));
                    final int everystepprice = Integer.valueOf(EveryStepPrice.get(position));
                    final int atmax = Integer.valueOf(Atmax.get(position));
                    final int step = Integer.valueOf(Step.get(position));
                    final String Nokat = Des;
                    // The starting price counts whole steps in the minimum: with atleast 120, step
                    // 50 and everystepprice 2000, 120 / 50 is 2, so the start price is 4000.
                    int first = atleast / step;
                    first = first * everystepprice;
                    // Single-element arrays let the anonymous listeners below change the count and
                    // the price, which plain captured locals cannot.
                    final int[] thisprice = new int[]{first};
                    final int[] thiscount = new int[]{atleast};
                    howmuchshow.setText(Atleast.get(position));
                    lastchargelabel.setText("هزینه کلی : " + Globals.setPrice(String.valueOf(thisprice[0])));

                    PushDownAnim.setPushDownAnimTo(findViewById(R.id.plus)).setScale(1.3f).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Adds one step and one step price while the count stays within atmax:
                            // from 100 with step 50 and atmax 180, one tap gives 150, and the next
                            // tap is refused because 200 exceeds 180.
                            if (thiscount[0] + step <= atmax) {
                                thiscount[0] += step;
                                thisprice[0] += everystepprice;
                                howmuchshow.setText(String.valueOf(thiscount[0]));
                                lastchargelabel.setText("هزینه کلی : " + Globals.setPrice(String.valueOf(thisprice[0])));
                            }
                        }
                    });

                    PushDownAnim.setPushDownAnimTo(findViewById(R.id.minus)).setScale(1.3f).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Mirror of plus: with atleast 100 and step 50, a tap moves 150 to
                            // 100, and a tap at 100 is refused because 50 is below the minimum.
                            if (thiscount[0] - step >= atleast) {
                                thiscount[0] -= step;
                                thisprice[0] -= everystepprice;
                                howmuchshow.setText(String.valueOf(thiscount[0]));
                                lastchargelabel.setText("هزینه کلی : " + Globals.setPrice(String.valueOf(thisprice[0])));

                            }
                        }
                    });


                    ///// Go to Verify
                    PushDownAnim.setPushDownAnimTo(findViewById(R.id.paybtn)).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Compares against the cached Globals.Credit, not a fresh server
                            // balance; when credit is short the user is sent to the charge dialog
                            // instead.
                            if (Globals.Credit >= thisprice[0]) {
                                final EditText link = findViewById(R.id.link);
                                /// Check Regex
                                boolean condition = true;
                                try {
                                    // A checkregex of "0" skips the check, "1" requires the link
                                    // to match the package regex, and any other value rejects the
                                    // link. If reading the flag or applying the regex throws,
                                    // condition stays true and the link passes.
                                    if (!category.realmGet$checkregex().equals("0") && (!category.realmGet$checkregex().equals("1") || !link.getText().toString().matches(REGEX.get(position))))
                                    {
                                        condition=false;
                                    }
                                } catch (Exception e) {
                                }
                                System.out.println("Condition :" + condition);
                                // matches("") is true only for an empty link.
                                if (link.getText().toString().matches(""))
                                    link.setError("لطفا لینک را وارد نمایید");
                                else if (!condition) {
                                    link.setError("لطفا لینک را به درستی وارد نمایید.");
                                } else {

                                    // Confirm state: the preview box and the verify and edit
                                    // buttons appear, pay is hidden, and the quantity and link are
                                    // locked so that the order sent matches what was confirmed.
                                    findViewById(R.id.boxview).setVisibility(View.VISIBLE);
                                    paybtn.setVisibility(View.GONE);
                                    verify.setVisibility(View.VISIBLE);
                                    edit.setVisibility(View.VISIBLE);
                                    confirmtext.setVisibility(View.VISIBLE);
                                    ColorMatrix matrix = new ColorMatrix();
                                    matrix.setSaturation(0);

                                    ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
                                    minus.setColorFilter(filter);
                                    plus.setColorFilter(filter);

                                    minus.setEnabled(false);
                                    plus.setEnabled(false);
                                    link.setEnabled(false);
                                    paste.setEnabled(false);


                                    ///// Buy Part

                                    PushDownAnim.setPushDownAnimTo(findViewById(R.id.verify)).setOnClickListener(new View.OnClickListener() {
                                        // Verify sends the locked-in count and link for the
                                        // package at this spinner position; the non-cancelable
                                        // progress dialog covers the wait.
                                        @Override
                                        public void onClick(View view) {


                                            ///// Attempt to buy

                                            BuyPackage(Shared.read("mobile", "0"), Shared.read("k", "0"), String.valueOf(IDS.get(position)), String.valueOf(thiscount[0]), link.getText().toString(), Nokat, "1");

                                        }
                                    });
                                    // Edit undoes the confirm state the same way a new selection
                                    // does, but keeps the current count and price.
                                    PushDownAnim.setPushDownAnimTo(findViewById(R.id.notverify)).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {

                                            ////// Back to Pre
                                            paybtn.setVisibility(View.VISIBLE);
                                            verify.setVisibility(View.GONE);
                                            edit.setVisibility(View.GONE);
                                            confirmtext.setVisibility(View.GONE);

                                            final ImageView img = findViewById(R.id.pic);
                                            final TextView url = findViewById(R.id.url);
                                            final TextView count = findViewById(R.id.count);
                                            final TextView error = findViewById(R.id.error);

                                            img.setImageResource(R.drawable.userpic);
                                            findViewById(R.id.boxview).setVisibility(View.INVISIBLE);
                                            url.setText(".....");
                                            count.setText("0");
                                            error.setText(" ");

                                            minus.setColorFilter(null);
                                            plus.setColorFilter(null);
                                            minus.setEnabled(true);
                                            plus.setEnabled(true);
                                            link.setEnabled(true);
                                            paste.setEnabled(true);


                                        }
                                    });
                                }

                            } else {
                                // Closes this dialog before opening the top-up dialog.
                                dismiss();
                                new charge(activity).show();
                            }
                        }
                    });

                }

                public void onNothingSelected(AdapterView<?> arg0) {
                }
            });
        }
        // The packages are copied into the lists above; the listeners read only those.
        realm.close();
    }
    /**
     * Confirm-state views, bound in onCreate and shown or hidden by the selection, pay and edit
     * listeners.
     */
    private ImageView verify,edit;
    private TextView confirmtext;
}
