/*
 * Shows the details of one order in a dialog. The constructor stores the strings it is given and
 * parses the three counters, and onCreate binds them to the layout. The status code picks the
 * colours, icon and texts. For status "2" with valid counters, a disabled seek bar shows progress
 * between the start count and start plus total. The link is URL-decoded for display and copying.
 * The activity passed in is kept for the help dialog, the toasts and the clipboard.
 */
package ir.valsaria.turbomax.ui.dialoges;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.thekhaeng.pushdownanim.PushDownAnim;
import com.xw.repo.BubbleSeekBar;

import ir.valsaria.turbomax.R;
import ir.valsaria.turbomax.logic.Globals;
import ir.valsaria.turbomax.logic.PersianDate;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class transactiondialoge extends Dialog implements View.OnClickListener {

    private Activity activity;
    ImageView back,backorder,icon,help;
    private String type,name,status,price,Description,Time,code,link;
    TextView textname,transinfo,textlink,textcode,textstatus,pishraft,timedate,textprice,textdescription;
    int counthis,countall,countstart;
    /**
     * Every argument is kept as given; only the three count strings are parsed, in the order
     * counthis, countall, countstart.
     */
    public transactiondialoge(Activity a,String type,String Name,String status,String Price,String Time,String Description,String Code,String Link,String countstarto,String countallo,String counthiso) {
        super(a);

        activity = a;
        this.type= type;
        this.name=Name;
        this.status=status;
        this.price=Price;
        this.Time=Time;
        this.Description=Description;
        this.code=Code;
        this.link=Link;
        // If any of the three fails to parse, whether non-numeric or null, all three become -1,
        // which onCreate reads as having no progress data; a value that parsed before the failure
        // is overwritten too.
        try {
            counthis=Integer.valueOf(counthiso);
            countall=Integer.valueOf(countallo);
            countstart=Integer.valueOf(countstarto);
        }catch (Exception e) {
            counthis=-1;
            countall=-1;
            countstart=-1;
        }

        // A transparent window background lets only the layout's own shapes show instead of the
        // default dialog frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This has to run before setContentView, because requesting a window feature after the
        // content is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(true);
        setContentView(R.layout.transactiondialoge);
        back = findViewById(R.id.back);
        help = findViewById(R.id.help);
        textname = findViewById(R.id.type);
        transinfo = findViewById(R.id.transinfo);
        textlink = findViewById(R.id.link);
        textcode = findViewById(R.id.code);
        backorder = findViewById(R.id.backorder);
        icon = findViewById(R.id.icon);
        textstatus = findViewById(R.id.textstatus);
        textprice = findViewById(R.id.price);
        timedate = findViewById(R.id.datetime);
        textdescription = findViewById(R.id.descrb);
        pishraft=findViewById(R.id.textpishraft);
        BubbleSeekBar bubbleSeekBar = findViewById(R.id.bubble);
        textname.setText(name);
        transinfo.setText(type);
        try {
            // The decoded link is cut to 40 characters for display; the copy button puts the full
            // decoded link on the clipboard.
            textlink.setText(getSafeSubstring(URLDecoder.decode(link, "UTF-8"),40));
        } catch (UnsupportedEncodingException e) {
            // If decoding fails, the link view keeps whatever text the layout gave it.
            e.printStackTrace();
        }
        textcode.setText(code);
        textprice.setText(Globals.setPrice(price));
        timedate.setText(PersianDate.ParseOurDates(Time));
        PushDownAnim.setPushDownAnimTo(back).setOnClickListener(this);
        PushDownAnim.setPushDownAnimTo(help).setOnClickListener(this);
        textdescription.setText(Description);

        // Status values "1" to "4" each set a background, an icon and two texts; any other value
        // leaves the layout as inflated, including a visible seek bar.
        switch (status){
            case "1":
                backorder.setImageResource(R.drawable.moreroundedbottomyellow);
                icon.setImageResource(R.drawable.idle);
                textstatus.setText("سفارش شما در صف پردازش قرار دارد");
                bubbleSeekBar.setVisibility(View.INVISIBLE);
                pishraft.setText("سفارش شما در صف پردازش قرار دارد");
                break;
            case "2":
                backorder.setImageResource(R.drawable.moreroundedbottomblue);
                icon.setImageResource(R.drawable.process);
                textstatus.setText("سفارش شما در حال پردازش است");
                // The progress bar needs all three counts; -1 in any of them means parsing failed
                // in the constructor.
                if (counthis!=-1&&countall!=-1&&countstart!=-1){
                    pishraft.setVisibility(View.INVISIBLE);
                    // The range runs from countstart to countstart+countall, with counthis as the
                    // position; for example, start 100, total 500 and done 250 give a 100 to 600
                    // bar sitting at 250.
                    bubbleSeekBar.getConfigBuilder()
                            .min(countstart)
                            .max(countall+countstart)
                            .progress(counthis)
                            .hideBubble()
                            .build();
                    // Disabled so the bar only displays progress and cannot be dragged.
                    bubbleSeekBar.setEnabled(false);
                }else {
                    bubbleSeekBar.setVisibility(View.INVISIBLE);
                    pishraft.setText("سفارش در حال پردازش می باشد");
                }


                break;
            case "3":
                backorder.setImageResource(R.drawable.moreroundedbottomred);
                icon.setImageResource(R.drawable.closefrombox);
                textstatus.setText("سفارش شما لغو شده است");
                bubbleSeekBar.setVisibility(View.INVISIBLE);
                pishraft.setText("سفارش لغو شد");
                break;
            case "4":
                backorder.setImageResource(R.drawable.moreroundedbottomgreen);
                icon.setImageResource(R.drawable.sucess);
                textstatus.setText("سفارش شما تکمیل شده است");
                bubbleSeekBar.setVisibility(View.INVISIBLE);
                pishraft.setText("سفارش تکمیل شده");
                break;



        }

        // Copies the full decoded link; the toast still shows when decoding threw and nothing was
        // copied.
        PushDownAnim.setPushDownAnimTo(findViewById(R.id.copylink)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    setClipboard(activity,URLDecoder.decode(link, "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                Toast.makeText(activity,"لینک با موفقیت کپی شد",Toast.LENGTH_LONG).show();
            }
        });

        PushDownAnim.setPushDownAnimTo(findViewById(R.id.copycode)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setClipboard(activity,code);
                Toast.makeText(activity,"کد پیگیری با موفقیت کپی شد",Toast.LENGTH_LONG).show();
            }
        });

    }

    /**
     * Shared handler for back, which closes this dialog, and help, which opens a helptransaction
     * dialog on the same activity.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                dismiss();
                break;
            case R.id.help:
                new helptransaction(activity).show();
                break;

        }
    }

    /**
     * Strings of at least length characters are cut to exactly length and get " ... " appended, so
     * a 40-character link becomes 40 characters plus the suffix, while a 39-character one comes
     * back unchanged; null and empty come back as is.
     */
    public String getSafeSubstring(String s, int length) {
        if (TextUtils.isEmpty(s)) {
            return s;
        }
        return s.length() >= length ? s.substring(0, length)+" ... " : s;
    }

    /**
     * Replaces the system clipboard's primary clip with text as a plain-text clip; the label is
     * only metadata.
     */
    private void setClipboard(Context context, String text) {

        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Copied Text", text);
        clipboard.setPrimaryClip(clip);

    }


}
