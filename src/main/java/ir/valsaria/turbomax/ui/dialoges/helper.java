/*
 * A full-screen help overlay that shows one of two backgrounds depending on type. The window is
 * resized to the display's pixel width and height after the layout is set. The okay image is the
 * only view given a click listener. Back and outside taps also cancel it.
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

public class helper extends Dialog implements
        View.OnClickListener {

    private Activity activity;
    public int type;


    public helper(Activity a, int type) {
        super(a);
        this.activity = a;
        this.type = type;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setCancelable(true);
        setContentView(R.layout.helper);
        int FullscreenSize_width = activity.getResources().getDisplayMetrics().widthPixels;
        int FullscreenSize_height = activity.getResources().getDisplayMetrics().heightPixels;
        // The size must be set after setContentView, or the layout's own size wins.
        this.getWindow().setLayout(FullscreenSize_width, FullscreenSize_height);

        ImageView background = findViewById(R.id.background);
        ImageView okay = findViewById(R.id.okay);

        // Type 1 hides backgroundt and keeps background. Any other type hides background and keeps
        // backgroundt.
        if(type == 1) {
            findViewById(R.id.backgroundt).setVisibility(View.GONE);
        } else {
            findViewById(R.id.background).setVisibility(View.GONE);
        }

        PushDownAnim.setPushDownAnimTo(okay).setOnClickListener(this);





    }

    @Override
    public void onClick(View v) {
        // The switch changes nothing; every click that reaches this method dismisses the overlay.
        switch (v.getId()) {
            case  R.id.okay:
                break;

        }

        dismiss();

    }
}
