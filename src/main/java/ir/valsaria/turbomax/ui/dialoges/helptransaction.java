/*
 * A help popup for transactions with two exits. The back image just closes it. The red text closes
 * it and opens the rules dialog on the same activity. Back and outside taps also cancel it.
 */
package ir.valsaria.turbomax.ui.dialoges;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.thekhaeng.pushdownanim.PushDownAnim;

import ir.valsaria.turbomax.R;

public class helptransaction extends Dialog implements
        View.OnClickListener {

    private Activity activity;


    public helptransaction(Activity a) {
        super(a);
        this.activity = a;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setCancelable(true);
        // The layout is helpercolor, whose ids back and redtext are the two click targets.
        setContentView(R.layout.helpercolor);

        ImageView back = findViewById(R.id.back);
        TextView redtext = findViewById(R.id.redtext);

        PushDownAnim.setPushDownAnimTo(back).setOnClickListener(this);
        PushDownAnim.setPushDownAnimTo(redtext).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                dismiss();
                break;

            case R.id.redtext:
                // The dialog is dismissed first and the rules dialog shown after, so the two are
                // never on screen together.
                dismiss();
                new ourrules(activity).show();
                break;
        }

    }
}
