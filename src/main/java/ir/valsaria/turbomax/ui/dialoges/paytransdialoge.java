/*
 * Shows the details of one account transaction from strings the caller passes in: the formatted
 * price, the converted date, the description and the tracking code. The status picks the
 * background, icon and status text, and a copy button puts the tracking code on the clipboard and
 * confirms with a toast.
 */
package ir.valsaria.turbomax.ui.dialoges;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.thekhaeng.pushdownanim.PushDownAnim;

import ir.valsaria.turbomax.R;
import ir.valsaria.turbomax.logic.Globals;
import ir.valsaria.turbomax.logic.PersianDate;

public class paytransdialoge extends Dialog implements android.view.View.OnClickListener {
    private Activity activity;
    /**
     * Each value is stored as passed; only status is inspected, to choose how the dialog looks.
     */
    private String status, price, Time, Description, coder;

    public paytransdialoge(Activity activity, String status, String price, String Time, String Description, String coder) {
        super(activity);
        this.activity = activity;
        this.status = status;
        this.price = price;
        this.Time = Time;
        this.Description = Description;
        this.coder = coder;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(true);
        setContentView(R.layout.paytransdialoge);
        ImageView back = findViewById(R.id.back);
        ImageView backorder = findViewById(R.id.backorder);
        ImageView icon = findViewById(R.id.icon);
        TextView textstatus = findViewById(R.id.textstatus);
        TextView code = findViewById(R.id.code);
        // This local view shadows the price field, so the field is read through this.price below.
        TextView price = findViewById(R.id.price);
        TextView datetime = findViewById(R.id.datetime);
        TextView descrb = findViewById(R.id.descrb);
        price.setText(Globals.setPrice(this.price));
        // Time is shown as PersianDate.ParseOurDates gives it.
        datetime.setText(PersianDate.ParseOurDates(this.Time));
        back.setOnClickListener(this);
        descrb.setText(this.Description);
        code.setText(this.coder);
        // "1" and "3" use the green background and success icon, and "3" also relabels transinfo;
        // "0" uses the red background and the closefrombox icon; any other value keeps the
        // layout's defaults.
        switch (status) {
            case "1":
                backorder.setImageResource(R.drawable.moreroundedbottomgreen);
                icon.setImageResource(R.drawable.sucess);
                textstatus.setText("شارژ حساب با موفقیت انجام شد");
                break;
            case "3":
                TextView infotrans = findViewById(R.id.transinfo);
                infotrans.setText("عودت وجه");
                backorder.setImageResource(R.drawable.moreroundedbottomgreen);
                icon.setImageResource(R.drawable.sucess);
                textstatus.setText("مبلغ به حساب شما واریز شد");
                break;
            case "0":
                backorder.setImageResource(R.drawable.moreroundedbottomred);
                icon.setImageResource(R.drawable.closefrombox);
                textstatus.setText("شارژ حساب با خطا مواجه شد");
                break;
            default:
                break;
        }
        PushDownAnim.setPushDownAnimTo(findViewById(R.id.copycode)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies coder, the same value shown in the code view.
                setClipboard(activity, coder);
                Toast.makeText(activity, "کد پیگیری با موفقیت کپی شد.", Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the back button uses this listener; the copy button has its own.
        switch (v.getId()) {
            case R.id.back:
                dismiss();
                break;
            default:
                break;
        }
    }

    private void setClipboard(Context context, String text) {
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // A plain-text clip labelled "Copied Text" replaces whatever primary clip was there.
        android.content.ClipData clip = android.content.ClipData.newPlainText("Copied Text", text);
        clipboard.setPrimaryClip(clip);
    }
}
