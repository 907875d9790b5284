/*
 * A popup that offers to top up the account. Tapping the charge image switches the host activity's
 * bottom navigation to the payment tab and closes the popup. Tapping close only dismisses it. Back
 * and outside taps also cancel it.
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

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.thekhaeng.pushdownanim.PushDownAnim;

import ir.valsaria.turbomax.R;

public class charge extends Dialog implements
        View.OnClickListener {

    private Activity activity;


    /**
     * The window background is made transparent in the constructor, before onCreate, so only the
     * layout's own shapes show.
     */
    public charge(Activity a) {
        super(a);
        this.activity = a;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setContentView, or Android rejects the feature request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setCancelable(true);
        setContentView(R.layout.chargeaccount);

        ImageView charge = findViewById(R.id.charge);
        TextView close = findViewById(R.id.close);

        PushDownAnim.setPushDownAnimTo(charge).setOnClickListener(this);
        PushDownAnim.setPushDownAnimTo(close).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.charge :
                // The activity passed in must have nav_view in its current layout. Otherwise the
                // lookup returns null.
                final BottomNavigationView navView = activity.findViewById(R.id.nav_view);
                // Selecting the item has the same effect as the user tapping the payment tab.
                navView.setSelectedItemId(R.id.payment);
                dismiss();
                break;
            case R.id.close:
                dismiss();
                break;
        }
    }
}
