/*
 * A modal message box that shows a given text in one of two styles: green with a success icon for
 * type 1, red with a close icon for any other type. It can't be cancelled by back or outside taps,
 * so the close button is its only exit. The message and type are read in onCreate, which runs on
 * the first show.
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

public class generalmessage extends Dialog implements View.OnClickListener {

    private Activity activity;
    /**
     * The message and type fields are public and only read in onCreate, so changing them after the
     * first show has no effect on the displayed box.
     */
    public String message;
    public int type;


    public generalmessage(Activity a, String message, int type) {
        super(a);
        this.activity = a;
        this.message = message;
        this.type = type;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // These two calls together leave the close button as the only way to dismiss the box.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.generalmessage);

        ImageView background = findViewById(R.id.background);
        ImageView icon = findViewById(R.id.icon);
        TextView text_message = findViewById(R.id.message);
        TextView close = findViewById(R.id.close);



        // Only type 1 gives the green style; 0, 2 or any other value gives the red one.
        if (type == 1) {
            background.setBackgroundResource(R.drawable.moreroundedgreen);
            icon.setImageResource(R.drawable.sucess);
        } else {
            background.setBackgroundResource(R.drawable.moreroundedred);
            icon.setImageResource(R.drawable.closefrombox);

        }


        text_message.setText(message);
        PushDownAnim.setPushDownAnimTo(close).setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close :

                dismiss();
                break;

        }

    }
}
