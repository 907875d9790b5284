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

import ir.valsaria.turbomax.R;

/**
 * Error dialog that the user cannot dismiss: back, outside touches and its click handler all leave
 * it open.
 */
public class problems extends Dialog implements android.view.View.OnClickListener {
    private Activity activity;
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
        // Navigation happens as soon as the dialog is first shown, not on any click.
        // targetActivity starts and the calling activity finishes while the message is still set.
        Intent intent = new Intent(activity, targetActivity);
        activity.startActivity(intent);
        activity.finish();
        pr.setText(message);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }
}
