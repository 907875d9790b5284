/*
 * Builds the new-version dialog on the activity that shows it. onCreate reads Globals.force once
 * to decide whether back, outside touches and the later button can close the dialog. onClick opens
 * Globals.updatelink through that activity, or dismisses the dialog.
 */
package ir.valsaria.turbomax.ui.dialoges;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.thekhaeng.pushdownanim.PushDownAnim;

import ir.valsaria.turbomax.R;
import ir.valsaria.turbomax.logic.Globals;

/**
 * New-version prompt. The update button opens Globals.updatelink; when Globals.force is "1" that is
 * the only way out, otherwise later dismisses it.
 */
public class update extends Dialog implements View.OnClickListener {

    private Activity activity;

    public update(Activity a) {
        super(a);
        this.activity = a;
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Read when the dialog is first created, so Globals.force must be set before show(); any
        // value other than "1" allows dismissing.
        boolean forced = Globals.force.equals("1");
        setCancelable(!forced);
        setCanceledOnTouchOutside(!forced);
        setContentView(R.layout.update);

        View later = findViewById(R.id.later);
        later.setVisibility(forced ? View.GONE : View.VISIBLE);
        PushDownAnim.setPushDownAnimTo(findViewById(R.id.updatebtn)).setOnClickListener(this);
        PushDownAnim.setPushDownAnimTo(later).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.updatebtn:
                // The dialog is not dismissed after opening the link, so when the update is forced
                // the user comes back to the same prompt.
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Globals.updatelink)));
                break;
            case R.id.later:
                dismiss();
                break;
        }
    }
}
