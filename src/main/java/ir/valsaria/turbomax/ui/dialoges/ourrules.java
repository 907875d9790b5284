/*
 * Shows the ourrules layout as a cancelable dialog whose back and understand buttons both only
 * dismiss it.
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

import com.thekhaeng.pushdownanim.PushDownAnim;

import ir.valsaria.turbomax.R;

public class ourrules extends Dialog implements android.view.View.OnClickListener {
    private Activity activity;

    public ourrules(Activity activity) {
        super(activity);
        this.activity = activity;
        // The transparent background leaves only the layout's own rounded shape visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(true);
        setContentView(R.layout.ourrules);
        ImageView back = findViewById(R.id.back);
        ImageView understand = findViewById(R.id.understand);
        // Both buttons get the push-down animation and share this class's onClick.
        PushDownAnim.setPushDownAnimTo(understand).setOnClickListener(this);
        PushDownAnim.setPushDownAnimTo(back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // back and understand behave the same, and nothing records that the rules were read.
        switch (v.getId()) {
            case R.id.back:
                dismiss();
                break;
            case R.id.understand:
                dismiss();
                break;
            default:
                break;
        }
    }
}
