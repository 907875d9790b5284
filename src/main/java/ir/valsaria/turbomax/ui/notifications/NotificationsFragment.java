/*
 * Builds the account tab. It shows the credit and the saved mobile number, offers two exit
 * controls and takes a charge amount. A NumberTextWatcher regroups the typed amount and keeps
 * LastPrice in step with it. The pay button checks LastPrice against the bounds in the first
 * DetailR record and opens a payment address with ACTION_VIEW. The Realm opened in onCreateView is
 * kept in a field and closed in onDestroyView.
 */
package ir.valsaria.turbomax.ui.notifications;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.thekhaeng.pushdownanim.PushDownAnim;

import io.realm.Realm;

import ir.valsaria.turbomax.R;
import ir.valsaria.turbomax.SplashActivity;
import ir.valsaria.turbomax.logic.Globals;
import ir.valsaria.turbomax.logic.Shared;
import ir.valsaria.turbomax.model.DetailR;

import java.text.DecimalFormat;
import java.text.ParseException;

public class NotificationsFragment extends Fragment {
    /**
     * Last amount parsed by the watcher; it is null until an amount parses and becomes null again
     * when a parse fails, including on empty text.
     */
    private Long LastPrice;
    private Realm realm;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notifications, container, false);
        TextView credit=view.findViewById(R.id.credit);
        TextView textmobilenumber=view.findViewById(R.id.mobilenumber);
        credit.setText(Globals.setPrice(String.valueOf(Globals.Credit)));
        textmobilenumber.setText(Shared.read("mobile","0"));
        View exiticon = view.findViewById(R.id.exiticon);
        // Both exit controls run the same steps: overwrite the saved "k" and "mobile" values with
        // "1", set Globals.neditable, start SplashActivity and finish this activity.
        PushDownAnim.setPushDownAnimTo(exiticon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Shared.write("k","1");
                Shared.write("mobile","1");
                Globals.neditable=1;
                Intent mainIntent = new Intent(getActivity(), SplashActivity.class);
                startActivity(mainIntent);
                getActivity().finish();
            }
        });

        View textexit = view.findViewById(R.id.textexit);
        PushDownAnim.setPushDownAnimTo(textexit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Shared.write("k","1");
                Shared.write("mobile","1");
                Globals.neditable=1;
                Intent mainIntent = new Intent(getActivity(), SplashActivity.class);
                startActivity(mainIntent);
                getActivity().finish();
            }
        });

        EditText price = view.findViewById(R.id.pricetext);
        TextView lastpricelabel = view.findViewById(R.id.lastchargelabel);
        price.addTextChangedListener(new NumberTextWatcher(price,lastpricelabel));
        realm = Realm.getDefaultInstance();
        // The bounds below assume at least one DetailR is stored; atleast and atmax are strings
        // that are parsed as integers on each tap.
        final DetailR details = realm.where(DetailR.class).findFirst();
        View paybtn = view.findViewById(R.id.paybtn);
        PushDownAnim.setPushDownAnimTo(paybtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // LastPrice is null while the text does not parse as an amount.
                if (price.getText().toString().matches("") || LastPrice == null){
                    price.setError("لطفا مبلغ را به درستی وارد نمایید");
                }else {
                    // Both bounds are inclusive: with atleast "1000" and atmax "500000", the
                    // amounts 1000 and 500000 go to payment, while 999 shows the range error.
                    if (LastPrice>=Integer.valueOf(details.realmGet$atleast())&&(LastPrice<=Integer.valueOf(details.realmGet$atmax()))){
                        zarinPalPayment(Shared.read("mobile","0"),Shared.read("k","0"),LastPrice,"0","0");
                    }else price.setError("میزان شارژ باید بین "+ Globals.setPrice(details.realmGet$atleast())+" تا "+Globals.setPrice(details.realmGet$atmax())+"باشد.");
                }
            }
        });
        TextView subprice = view.findViewById(R.id.subtext);
        subprice.setText("حداقل مبلغ پرداختی "+ Globals.setPrice(details.realmGet$atleast())+" و حداکثر "+Globals.setPrice(details.realmGet$atmax())+"برای هر بار شارژ حساب است");
        return view;
    }

    @Override
    public void onDestroyView() {
        realm.close();
        super.onDestroyView();
    }


    private void zarinPalPayment(String mobile,String password,Long value,String email,String description){
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://payments.example/api/Charge/"+mobile+"/"+password+"/"+value+"/"+ email+"/"+description));
        // ACTION_VIEW hands the built address to whichever installed app handles it.
        startActivity(intent);

    }

    /**
     * Reformats the amount field with thousands separators as the user types, mirrors the amount
     * in the label and stores the parsed value in LastPrice.
     */
    public class NumberTextWatcher implements TextWatcher {

        private DecimalFormat df;
        private DecimalFormat dfnd;
        private boolean hasFractionalPart;
        private TextView tv;
        private EditText et;

        private static final String TAG = "NumberTextWatcher";

        public NumberTextWatcher(EditText editText,TextView tv) {
            // With setDecimalSeparatorAlwaysShown, a trailing separator survives reformatting, so
            // the user can keep typing decimals.
            df = new DecimalFormat("#,###.##");
            df.setDecimalSeparatorAlwaysShown(true);
            dfnd = new DecimalFormat("#,###");
            this.et = editText;
            this.tv=tv;
            hasFractionalPart = false;
        }


        public void afterTextChanged(Editable s) {
            // Detached while the text is rewritten, since setText would otherwise call this method
            // again; it is attached again at the end.
            et.removeTextChangedListener(this);

            try {
                int inilen, endlen;
                inilen = et.getText().length();
                if (inilen==0)tv.setText(" شارژ نهایی: 0 تومان ");

                // Grouping separators are stripped before parsing; both formats use the default
                // locale's symbols.
                String v = s.toString().replace(String.valueOf(df.getDecimalFormatSymbols().getGroupingSeparator()), "");
                Number n = df.parse(v);
                int cp = et.getSelectionStart();
                if (hasFractionalPart) {
                    et.setText(df.format(n));
                    tv.setText(" شارژ نهایی: "+df.format(n)+" تومان ");

                } else {
                    et.setText(dfnd.format(n));
                    tv.setText(" شارژ نهایی: "+dfnd.format(n)+" تومان ");
                }
                // longValue drops any fraction, so 12.75 is stored as 12.
                LastPrice=n.longValue();
                endlen = et.getText().length();
                // The cursor moves by the change in length: typing "12345" with the cursor at 5
                // gives "12,345", the length goes from 5 to 6, and the cursor lands at 6.
                int sel = (cp + (endlen - inilen));
                if (sel > 0 && sel <= et.getText().length()) {
                    et.setSelection(sel);
                } else {
                    et.setSelection(et.getText().length() - 1);
                }
            } catch (NumberFormatException nfe) {
                // unparsable input is left as typed
            } catch (ParseException e) {
                // unparsable input is left as typed, with no amount to pay
                LastPrice = null;
            }

            et.addTextChangedListener(this);
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}


        /**
         * Runs before afterTextChanged for the same edit, so hasFractionalPart already says
         * whether the new text holds a decimal separator.
         */
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.toString().contains(String.valueOf(df.getDecimalFormatSymbols().getDecimalSeparator()))) {
                hasFractionalPart = true;
            } else {
                hasFractionalPart = false;
            }
        }

    }

}
