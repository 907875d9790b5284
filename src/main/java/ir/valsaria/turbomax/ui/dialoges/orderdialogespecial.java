/*
 * Shows the purchase dialog for the stored Special package and sends its order to the server.
 * SpecialMode opens the Realm kept in the realm field, reads the first Special row and, only when
 * its status is "1", wires the pay, verify and notverify buttons. The pay button checks the credit
 * and the link, then either shows the confirm step or swaps this dialog for the charge dialog.
 * Verify calls BuyPackage, which posts the order, updates Globals.Credit and the caller's credit
 * view, replaces the stored TransactionR rows and picks a follow-up dialog from the reply message.
 * onStop closes the Realm opened in SpecialMode.
 */
package ir.valsaria.turbomax.ui.dialoges;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.thekhaeng.pushdownanim.PushDownAnim;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;
import io.realm.exceptions.RealmMigrationNeededException;

import ir.valsaria.turbomax.R;
import ir.valsaria.turbomax.SplashActivity;
import ir.valsaria.turbomax.connection.RestAdapter;
import ir.valsaria.turbomax.connection.callbacks.CallBackTransactions;
import ir.valsaria.turbomax.logic.Globals;
import ir.valsaria.turbomax.logic.Shared;
import ir.valsaria.turbomax.model.Special;
import ir.valsaria.turbomax.model.TransactionR;

import java.io.IOException;
import java.net.URLEncoder;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The caller passes its activity and the TextView that should show the balance after a purchase;
 * that view is rewritten on every server reply that has a body.
 */
public class orderdialogespecial extends Dialog implements android.view.View.OnClickListener {
    private Activity activity;
    private ImageView verify, edit;
    private TextView credit, confirmtext;
    /**
     * Opened in SpecialMode and kept open until onStop, because the Special object read from it is
     * used later by the button listeners.
     */
    private Realm realm;

    public orderdialogespecial(Activity activity, TextView credit) {
        super(activity);
        this.activity = activity;
        this.credit = credit;
        // The transparent window background leaves only the layout's own shape visible, without
        // the default dialog frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this order matters.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(true);
        setContentView(R.layout.buyboxspecial);
        ImageView back = findViewById(R.id.back);
        back.setOnClickListener(this);
        //----------------------------
        verify = findViewById(R.id.verify);
        edit = findViewById(R.id.notverify);
        confirmtext = findViewById(R.id.confirmtext);
        // verify, edit and confirmtext form the confirm step; they start hidden and appear only
        // after the pay button accepts the link.
        verify.setVisibility(View.GONE);
        edit.setVisibility(View.GONE);
        confirmtext.setVisibility(View.GONE);
        // SpecialMode runs after these fields are set, because its listeners show and hide them.
        SpecialMode();
        final EditText link = findViewById(R.id.link);
        ImageView paste = findViewById(R.id.paste);
        PushDownAnim.setPushDownAnimTo(paste).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Paste replaces the whole link field with the text of the first clipboard item.
                link.setText(readFromClipboard());
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the back button is registered with this listener; the other buttons have their own
        // anonymous listeners.
        switch (v.getId()) {
            case R.id.back:
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Dismissed: the Special row is no longer read.
        realm.close();
    }

    /**
     * mobile and k come from Shared, packid and count from the Special row; nokat is the special's
     * description, shown after a successful order when it is not empty.
     */
    private void BuyPackage(String mobile, String k, String packid, String count, String link, final String nokat) {
        final ProgressDialog progress = new ProgressDialog(getContext());
        progress.setMessage("لطفا منتظر بمانید ...");
        // Not cancelable: while it shows, verify cannot send the same paid order again.
        progress.setCancelable(false);
        progress.show();
        // The link is URL-encoded before it is sent, and the last argument is always the constant
        // "1".
        Call<CallBackTransactions> call = RestAdapter.createAPI().BuyPackage(mobile, k, packid, count, URLEncoder.encode(link), "1");
        call.enqueue(new Callback<CallBackTransactions>() {
            @Override
            public void onResponse(Call<CallBackTransactions> call, Response<CallBackTransactions> response) {
                CallBackTransactions r = response.body();
                // An error status has no body: it is handled as a failed call.
                if (r == null) {
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                // The balance is taken from the reply before the message is checked, so it is
                // updated in every branch below, including "not-allowed".
                Globals.Credit = Integer.valueOf(r.credit);
                credit.setText(Globals.setPrice(String.valueOf(Globals.Credit)));
                // "successfull" stores the transactions, "not-allowed" clears the saved login, and
                // any other message shows the error dialog.
                switch (r.message) {
                    case "successfull":
                        // Each server transaction is copied field by field into a new
                        // TransactionR, so the whole list can be written with a single
                        // insertOrUpdate.
                        RealmList<TransactionR> list = new RealmList<>();
                        for (int i = 0; i < r.transactions.size(); i++) {
                            TransactionR transaction = new TransactionR();
                            transaction.id = r.transactions.get(i).id;
                            transaction.price = r.transactions.get(i).price;
                            transaction.type = r.transactions.get(i).type;
                            transaction.PackIDSkuID = r.transactions.get(i).PackIDSkuID;
                            transaction.description = r.transactions.get(i).description;
                            transaction.link = r.transactions.get(i).link;
                            transaction.status = r.transactions.get(i).status;
                            transaction.countstart = r.transactions.get(i).countstart;
                            transaction.verifykey = r.transactions.get(i).verifykey;
                            transaction.thiscount = r.transactions.get(i).thiscount;
                            transaction.updated_at = r.transactions.get(i).updated_at;
                            list.add(transaction);
                        }
                        // This local Realm is separate from the field that holds the Special row;
                        // it is closed at the end of this branch.
                        Realm realm;
                        try {
                            realm = Realm.getDefaultInstance();
                        } catch (RealmMigrationNeededException e) {
                            Realm.deleteRealm(Realm.getDefaultConfiguration()); //Drop the outdated realm and open a fresh one.
                            realm = Realm.getDefaultInstance();
                        }
                        // The delete and the insert share one transaction, so the stored list is
                        // replaced by the server's list, not merged with it: 5 stored rows and a
                        // reply with 3 leave exactly those 3.
                        realm.beginTransaction();
                        RealmResults<TransactionR> rows = realm.where(TransactionR.class).findAll();
                        rows.deleteAllFromRealm(); //Delete all stored transactions
                        realm.insertOrUpdate(list);
                        realm.commitTransaction();
                        realm.close();
                        progress.dismiss();
                        dismiss();
                        // A non-empty description opens the important dialog with the notes;
                        // otherwise a generalmessage of type 1 confirms the order.
                        if (!nokat.equals(""))
                            new important(activity, nokat).show();
                        else
                            new generalmessage(activity, "سفارش شما با موفقیت ثبت شد", 1).show();
                        break;
                    case "not-allowed":
                        // Both stored credentials are overwritten with "1" before SplashActivity
                        // starts; this activity itself is not finished here.
                        Shared.write("k", "1");
                        Shared.write("mobile", "1");
                        progress.dismiss();
                        dismiss();
                        activity.startActivity(new Intent(activity, SplashActivity.class));
                        break;
                    default:
                        progress.dismiss();
                        dismiss();
                        // The problems dialog's close button starts SplashActivity and finishes
                        // the activity.
                        new problems(activity, "بارگذاری اطلاعات با خطا مواجه شد", SplashActivity.class).show();
                        break;
                }

            }

            @Override
            public void onFailure(Call<CallBackTransactions> call, Throwable t) {
                // Network errors and bodyless replies forwarded from onResponse both end here: the
                // error is logged, both dialogs close and problems leads to SplashActivity.
                Log.d("Problem", String.valueOf(t));
                progress.dismiss();
                dismiss();
                new problems(activity, "بارگذاری اطلاعات با خطا مواجه شد", SplashActivity.class).show();
            }
        });
    }

    private void SpecialMode() {
        final TextView lastchargelabel = findViewById(R.id.lastchargelabel);
        TextView price = findViewById(R.id.price);
        realm = Realm.getDefaultInstance();
        // findFirst reads the first Special row, and the code below expects one to exist.
        final Special special = realm.where(Special.class).findFirst();
        price.setText(special.name);
        String nokatp = "";
        // Literal backslash-n pairs in the description become real line breaks; if the replace
        // throws, nokat stays "" and no notes dialog follows a purchase.
        try {
            nokatp = special.description.replace("\\n", "\n");
        } catch (Exception e) {
        }
        final String nokat = nokatp;
        // With any status other than "1" no buttons are wired, so the dialog shows the name but
        // cannot place an order.
        if (special.status.equals("1")) {
            lastchargelabel.setText(Globals.setPrice(special.everystepprice));
            PushDownAnim.setPushDownAnimTo(findViewById(R.id.paybtn)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With Credit 5000 and everystepprice "4000" the check passes; with 3000 this
                    // dialog closes and the charge dialog opens.
                    if (Globals.Credit >= Integer.valueOf(special.everystepprice)) {
                        EditText link = findViewById(R.id.link);
                        if (link.getText().toString().matches("")) {
                            link.setError("لطفا لینک را وارد نمایید");
                        } else if (link.getText().toString().matches("(?:(?:http|https):\\/\\/)?(?:www.)?(?:instagram.com|instagr.am).*")) {
                            // The pay button is swapped for the confirm pair; credit and link are
                            // not checked again when verify is pressed.
                            findViewById(R.id.paybtn).setVisibility(View.GONE);
                            findViewById(R.id.verify).setVisibility(View.VISIBLE);
                            findViewById(R.id.notverify).setVisibility(View.VISIBLE);
                            confirmtext.setVisibility(View.VISIBLE);
                        } else {
                            link.setError("لطفا لینک را به درستی وارد نمایید.");
                        }
                    } else {
                        orderdialogespecial.this.dismiss();
                        new charge(activity).show();
                    }
                }
            });
            PushDownAnim.setPushDownAnimTo(findViewById(R.id.verify)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EditText txt = findViewById(R.id.link);
                    // The link is read again when verify is clicked, so an edit made after
                    // confirming is what gets sent; the count sent is the special's atleast value.
                    BuyPackage(Shared.read("mobile", "0"), Shared.read("k", "0"), String.valueOf(special.id), String.valueOf(special.atleast), txt.getText().toString(), nokat);
                }
            });
            PushDownAnim.setPushDownAnimTo(findViewById(R.id.notverify)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Undoes the swap made by the pay button and returns to the pay step.
                    findViewById(R.id.paybtn).setVisibility(View.VISIBLE);
                    verify.setVisibility(View.GONE);
                    edit.setVisibility(View.GONE);
                    confirmtext.setVisibility(View.GONE);
                }
            });
        }
    }

    // Method to get text from clipboard
    public String readFromClipboard() {
        // Returns the first clip item as text (a URI or intent in its text form), or null when the
        // clipboard holds no primary clip.
        ClipboardManager myClipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        if (myClipboard.hasPrimaryClip()) {
            ClipDescription description = myClipboard.getPrimaryClipDescription();
            ClipData clip = myClipboard.getPrimaryClip();

            // Both the clip and its description must be present; only item 0 is read, even when
            // the clip holds more.
            if (clip != null && description != null)
                return String.valueOf(clip.getItemAt(0).coerceToText(getContext()));
        }
        return null;
    }
}
