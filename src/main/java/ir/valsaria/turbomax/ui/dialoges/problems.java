/*
 * Shows a failure message on the shared generalmessage layout with the failed background, then
 * sends the user to the activity class the caller chose.
 */
package ir.valsaria.turbomax.ui.dialoges;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.thekhaeng.pushdownanim.PushDownAnim;

import ir.valsaria.turbomax.R;

/**
 * Error dialog that back and outside touches leave open; its close button starts targetActivity
 * and finishes the calling activity.
 */
public class problems extends Dialog implements android.view.View.OnClickListener {
    private Activity activity;
    /**
     * Any activity class can be passed; it is used only to build the Intent when close is pressed.
     */
    private Class targetActivity;
    public String message;

    public problems(Activity activity, String message, Class targetActivity) {
        super(activity);
        this.activity = activity;
        this.message = message;
        this.targetActivity = targetActivity;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.generalmessage);
        ImageView imageView = findViewById(R.id.background);
        TextView pr = findViewById(R.id.message);
        imageView.setBackgroundResource(R.drawable.failed);
        pr.setText(message);
        // close is the only button wired, so it is the only way out of this dialog.
        PushDownAnim.setPushDownAnimTo(findViewById(R.id.close)).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                // Navigation waits for the user, who has seen the message by then.
                dismiss();
                Intent intent = new Intent(activity, targetActivity);
                activity.startActivity(intent);
                // finish runs after the new activity starts, so the calling activity leaves the
                // back stack instead of staying behind the new screen.
                activity.finish();
                break;
        }
    }
}
