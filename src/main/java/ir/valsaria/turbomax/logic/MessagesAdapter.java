/*
 * Shows a list of stored notifications, newest first, and opens a detail dialog for a tapped
 * entry. At construction the adapter reads the local SQLite table Notfications into four parallel
 * lists and opens a Realm instance. Each row is bound from those lists by position. Only rows with
 * status "1" respond to taps: the row's code is used to look up a TransactionR in Realm, and the
 * transaction's type and package id choose which dialog opens. The SQLite table is the same one
 * NoticationReciver writes to.
 */
package ir.valsaria.turbomax.logic;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.thekhaeng.pushdownanim.PushDownAnim;

import io.realm.Realm;

import ir.valsaria.turbomax.R;
import ir.valsaria.turbomax.model.Notifs;
import ir.valsaria.turbomax.model.PackageR;
import ir.valsaria.turbomax.model.Special;
import ir.valsaria.turbomax.model.TransactionR;
import ir.valsaria.turbomax.ui.dialoges.paytransdialoge;
import ir.valsaria.turbomax.ui.dialoges.transactiondialoge;

import java.util.ArrayList;

public class MessagesAdapter extends RecyclerView.Adapter {
    /**
     * Used to open the SQLite database, to resolve colours and as the host of the detail dialogs.
     */
    private Activity activity;

    public MessagesAdapter(Activity activity) {
        this.activity = activity;
        // Opened here and kept until the list lets go of the adapter; the click handler queries it
        // for transactions, packages and specials.
        realm = Realm.getDefaultInstance();
        // The lists are filled only here, so rows inserted after construction do not appear in
        // them.
        LoadData(activity);
    }

    private Realm realm;

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        // Releases the Realm instance opened in the constructor. The click handler needs it, so it
        // must stay open while rows can still be tapped.
        realm.close();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because the RecyclerView itself adds the row view to the list.
        View view = inflater.inflate(R.layout.transaction, parent, false);

        return new ListViewHolder(view, activity);
    }

    /**
     * These four lists are parallel: index i in each comes from the same table row. bindView reads
     * them by adapter position.
     */
    public ArrayList<String> titles;
    public ArrayList<String> codes;
    public ArrayList<String> dates;
    public ArrayList<String> statuses;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int pos) {
        ListViewHolder vh = (ListViewHolder) holder;
        vh.bindView(pos);
    }

    @Override
    public int getItemCount() {
        // The row count is queried from the database on every call; it does not come from the size
        // of the loaded lists.
        return CheckNotfication(activity);
    }

    private static int CheckNotfication(Activity activity) {
        SQLiteDatabase DB = activity.openOrCreateDatabase("Maxgram", Context.MODE_PRIVATE, null);
        // Creating the table when it is missing means a fresh install counts 0 rows instead of
        // failing.
        DB.execSQL("CREATE TABLE IF NOT EXISTS Notfications (title VARCHAR,code VARCHAR,date VARCHAR,status VARCHAR,reg_time VARCHAR);");
        try {
            Cursor search = DB.rawQuery("SELECT * FROM Notfications", null);
            int num = search.getCount();
            DB.close();
            search.close();
            return num;
        } catch (Exception ex) {
            DB.close();
        }
        return 0;
    }

    private void LoadData(Activity activity) {
        titles = new ArrayList<>();
        codes = new ArrayList<>();
        dates = new ArrayList<>();
        statuses = new ArrayList<>();
        SQLiteDatabase DB = activity.openOrCreateDatabase("Maxgram", Context.MODE_PRIVATE, null);
        DB.execSQL("CREATE TABLE IF NOT EXISTS Notfications (title VARCHAR,code VARCHAR,date VARCHAR,status VARCHAR,reg_time VARCHAR);");
        // reg_time holds System.currentTimeMillis() as text, so ordering it descending puts the
        // newest rows first. For example, "1700000000001" sorts before "1700000000000".
        Cursor search = DB.rawQuery("SELECT * FROM Notfications ORDER BY reg_time DESC", null);
        if (search.getCount() != 0) {
            while (search.moveToNext()) {
                // Columns are read by position in table order (title, code, date, status).
                // reg_time is read only for ordering.
                titles.add(search.getString(0));
                codes.add(search.getString(1));
                dates.add(search.getString(2));
                statuses.add(search.getString(3));
            }
        }
        DB.close();
        search.close();
    }

    private class ListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ListViewHolder(View itemView, Activity activity) {
            super(itemView);
            this.activity = activity;
            // The view ids do not match the field names. The date text goes into R.id.code,
            // joziyat into R.id.date, and code into R.id.price.
            status = itemView.findViewById(R.id.icon);
            title = itemView.findViewById(R.id.text1);
            date = itemView.findViewById(R.id.code);
            joziyat = itemView.findViewById(R.id.date);
            code = itemView.findViewById(R.id.price);
        }

        private Activity activity;
        private ImageView status;
        private TextView title;
        private TextView date;
        private TextView joziyat;
        private TextView code;


        public void bindView(int pos) {
            // The price view is always blanked, because notification rows have no price.
            code.setText("");
            // Status "1" shows a fixed hint and the messtw icon. Status "2" shows the row's code
            // with a warning icon. Any other status sets neither, so the view keeps what it showed
            // before.
            switch (statuses.get(pos)) {
                case "1":
                    joziyat.setText("برای مشاهده جزئیات کلیک کنید");
                    status.setImageResource(R.drawable.messtw);
                    status.setColorFilter(ContextCompat.getColor(activity, R.color.proccesedorder));
                    break;
                case "2":
                    joziyat.setText(codes.get(pos));
                    status.setImageResource(R.drawable.warning);
                    status.setColorFilter(ContextCompat.getColor(activity, R.color.orderinprocess));
                    break;
            }
            date.setText(dates.get(pos));
            title.setText(titles.get(pos));
            // The listener captures pos from this bind, and a later bind of the same holder
            // replaces it.
            PushDownAnim.setPushDownAnimTo(itemView).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Rows with any status other than "1" ignore taps.
                    if ("1".equals(statuses.get(pos))) {
                        Notifs notifs = new Notifs();
                        // The Notifs object only carries the code into the Realm query, where it
                        // is matched against the transaction's "id" field.
                        notifs.realmSet$code(codes.get(pos));
                        TransactionR transactionR = realm.where(TransactionR.class).equalTo("id", notifs.realmGet$code()).findFirst();
                        // A transaction not stored (yet) has nothing to show.
                        if (transactionR == null) {
                            return;
                        }

                        // Type "1" transactions with a PackIDSkuID other than "57" are described
                        // by a PackageR whose integer id equals PackIDSkuID. Its category picks
                        // the title suffix.
                        if (transactionR.realmGet$type().equals("1") && !transactionR.realmGet$PackIDSkuID().equals("57")) {
                            PackageR packageR = realm.where(PackageR.class).equalTo("id", Integer.valueOf(transactionR.realmGet$PackIDSkuID())).findFirst();
                            String categoryName = "";
                            // Categories outside 1-4, or a package no longer stored, leave the
                            // label empty.
                            switch (packageR == null ? "" : packageR.realmGet$category()) {
                                case "1":
                                    categoryName = "فالوور";
                                    break;
                                case "2":
                                    categoryName = "لایک";
                                    break;
                                case "3":
                                    categoryName = "بازدید";
                                    break;
                                case "4":
                                    categoryName = "کامنت";
                                    break;
                            }
                            new transactiondialoge(activity,
                                    " سفارش خرید " + categoryName
                                    ,
                                    packageR == null ? "" : packageR.realmGet$name(),
                                    transactionR.realmGet$status(),
                                    transactionR.realmGet$price(),
                                    transactionR.realmGet$updated_at(),
                                    transactionR.realmGet$description(),
                                    String.valueOf(Integer.valueOf(transactionR.realmGet$id()) + 100000),
                                    transactionR.realmGet$link(), transactionR.realmGet$countstart(), transactionR.realmGet$verifykey(), transactionR.realmGet$thiscount()).show();
                        } else if (transactionR.realmGet$type().equals("1") && transactionR.realmGet$PackIDSkuID().equals("57")) {
                            // PackIDSkuID "57" is looked up as a Special with that id instead of
                            // as a PackageR.
                            Special special = realm.where(Special.class).equalTo("id", Integer.valueOf(transactionR.realmGet$PackIDSkuID())).findFirst();
                            // The type is already "1" here, so the description is shown unless a
                            // stored Special's name equals "1", in which case "-" is shown.
                            String infoSpecial = transactionR.realmGet$type().equals("1") && (special == null || !transactionR.realmGet$type().equals(special.realmGet$name())) ? transactionR.realmGet$description() : "-";
                            new transactiondialoge(activity,
                                    " سفارش خرید " + "پکیج ویژه",
                                    special == null ? "" : special.realmGet$name()
                                    ,
                                    transactionR.realmGet$status(),
                                    transactionR.realmGet$price(),
                                    transactionR.realmGet$updated_at(),
                                    infoSpecial,
                                    String.valueOf(Integer.valueOf(transactionR.realmGet$id()) + 100000),
                                    transactionR.realmGet$link(), transactionR.realmGet$countstart(), transactionR.realmGet$verifykey(), transactionR.realmGet$thiscount()).show();
                        } else if (transactionR.realmGet$type().equals("2")) {
                            // Type "2" transactions open the payment dialog with their own stored
                            // status.
                            new paytransdialoge(activity, transactionR.realmGet$status(), transactionR.realmGet$price(), transactionR.realmGet$updated_at(), transactionR.realmGet$description(), String.valueOf(Integer.valueOf(transactionR.realmGet$id()) + 100000)).show();
                        } else {
                            // Any type other than "1" or "2" opens the payment dialog with its
                            // status fixed to "3".
                            new paytransdialoge(activity, "3",
                                    transactionR.realmGet$price(), transactionR.realmGet$updated_at(), transactionR.realmGet$description(), String.valueOf(Integer.valueOf(transactionR.realmGet$id()) + 100000)).show();
                        }

                    }

                }
            });

        }

        /**
         * Taps are handled by the PushDownAnim listener set in bindView, so this method is left
         * empty.
         */
        @Override
        public void onClick(View view) {

        }
    }


}
