/*
 * A modal notice that shows a caller-given text under a fixed title, using the orderrules layout
 * with its back image hidden. It can't be cancelled, so the understand image is its only exit.
 * That exit replaces it with a green success message. Literal backslash-n pairs in the text become
 * line breaks.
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

public class important extends Dialog implements
        View.OnClickListener {

    private Activity activity;
    private String text;


    public important(Activity a, String text) {
        super(a);
        this.activity = a;
        this.text = text;

        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // The order rules layout is reused here, so the view ids below must exist in it.
        setContentView(R.layout.orderrules);

        ImageView back = findViewById(R.id.back);
        // With back hidden and cancelling turned off, understand is the only way out.
        back.setVisibility(View.GONE);
        TextView transinfo = findViewById(R.id.transinfo);
        TextView texts = findViewById(R.id.texts);

        ImageView understand = findViewById(R.id.understand);


        transinfo.setText("نکات مهم");

        // Only the two-character sequence backslash and n is replaced. For example, a\nb becomes a
        // and b on two lines, while real newlines already in the text stay as they are.
        texts.setText(text.replace("\\n", "\n"));

        PushDownAnim.setPushDownAnimTo(understand).setOnClickListener(this);

        PushDownAnim.setPushDownAnimTo(back).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.understand:

                // The notice is dismissed before the success message is built on the same
                // activity. The success message uses type 1, the green style.
                dismiss();
                new generalmessage(activity, "سفارش شما با موفقیت ثبت شد", 1).show();

                break;

        }

    }
}
