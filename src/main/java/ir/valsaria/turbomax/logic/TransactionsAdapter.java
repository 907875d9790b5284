/*
 * Shows the stored transactions in a RecyclerView, newest update first. The constructor opens a
 * Realm instance and queries every TransactionR row sorted by updated_at. getItemCount and each
 * holder's bindView then read rows by position from those results. bindView picks one of four
 * title, icon and dialog layouts from the row's type and pack id, and attaches a press-animated
 * listener that opens a detail dialog. The adapter and all holders share one Realm, which is
 * closed when the adapter is detached from its RecyclerView, so binding and clicks must happen
 * before that.
 */
package ir.valsaria.turbomax.logic;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.thekhaeng.pushdownanim.PushDownAnim;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import ir.valsaria.turbomax.R;
import ir.valsaria.turbomax.model.CategoriesR;
import ir.valsaria.turbomax.model.PackageR;
import ir.valsaria.turbomax.model.Special;
import ir.valsaria.turbomax.model.TransactionR;
import ir.valsaria.turbomax.ui.dialoges.paytransdialoge;
import ir.valsaria.turbomax.ui.dialoges.transactiondialoge;

/**
 * Extends the raw RecyclerView.Adapter, so holders arrive as the base type and onBindViewHolder
 * has to cast them.
 */
public class TransactionsAdapter extends RecyclerView.Adapter{
    /**
     * Realm query results read by position on every bind and on every click, not only when the row
     * is first shown.
     */
    private RealmResults<TransactionR> transactionRS;
    private Activity activity;
    private Realm realm;
    public TransactionsAdapter(Activity activity) {
        this.activity = activity;
        // The default Realm instance is opened here and kept until the list lets go of the
        // adapter. Each holder also uses it for package, category and special lookups.
        realm = Realm.getDefaultInstance();
        // Descending order puts the row with the largest updated_at at position 0, so the newest
        // transaction is drawn at the top.
        transactionRS = realm.where(TransactionR.class).sort("updated_at", Sort.DESCENDING).findAll();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attach false gives the row the parent's layout params while
        // leaving the attaching to RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.transaction,parent,false);
        // The activity is handed on because holders need it for colour lookups and for building
        // dialogs.
        return new TransactionsAdapter.ListViewHolder(view, activity);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder returns a ListViewHolder for every view type.
        ListViewHolder listHolder = (ListViewHolder) holder;
        listHolder.bindView(position);
    }

    @Override
    public int getItemCount() {
        // The count comes straight from the query results, so it matches the number of rows
        // bindView can read.
        return transactionRS.size();
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        // After this close, neither transactionRS nor the holders' package, category and special
        // lookups can be read.
        realm.close();
    }

  /**
   * Inner class, so it reads the adapter's transactionRS and realm directly instead of receiving
   * row data.
   */
  private class ListViewHolder extends  RecyclerView.ViewHolder implements View.OnClickListener{
        private TextView code,date,title,price;
        private Activity activity;
        private ImageView status;
        /**
         * The child views are looked up once per inflated row and reused for every position this
         * holder is later bound to.
         */
        public ListViewHolder(View itemView,Activity activity) {
            super(itemView);

            this.activity = activity;
            status = itemView.findViewById(R.id.icon);
            title = itemView.findViewById(R.id.text1);
            price = itemView.findViewById(R.id.price);
            date = itemView.findViewById(R.id.date);
            code = itemView.findViewById(R.id.code);
        }

        @Override
        public void onClick(View v) {

        }
        /**
         * The position is final because the click listeners capture it, and they read the row
         * again from transactionRS when tapped.
         */
        public void bindView(final int position){
            // Holders are recycled: a status without an icon of its own shows none, not the last
            // row's.
            status.setImageDrawable(null);
            status.clearColorFilter();

            // Pack id "57" refers to the special package stored in Special, others are regular packages
            if(transactionRS.get(position).realmGet$type().equals("1") && !transactionRS.get(position).realmGet$PackIDSkuID().equals("57")){
                // PackIDSkuID must parse as an int. A package or category no longer stored leaves
                // its name empty.
                final PackageR pc = realm.where(PackageR.class).equalTo("id", Integer.valueOf(transactionRS.get(position).realmGet$PackIDSkuID())).findFirst();
                // The package's category field is turned into an int id with Integer.valueOf. When
                // no package is found, the category lookup is skipped and categoriesR stays null.
                CategoriesR categoriesR = pc == null ? null : realm.where(CategoriesR.class).equalTo("id", Integer.valueOf(pc.realmGet$category())).findFirst();
                final String categoryName = categoriesR == null ? "" : categoriesR.realmGet$category();
                // The order title is a fixed prefix followed by the category name, or just the
                // prefix when the name is empty.
                title.setText(" سفارش " +categoryName);
                new instagramchecker(true,activity);
                // Only statuses "1" to "4" set an icon.
                switch (transactionRS.get(position).realmGet$status()){
                    case "1":{
                        status.setImageResource(R.drawable.idle);
                        status.setColorFilter(ContextCompat.getColor(activity,R.color.orderinprocess));

                        break;
                    } case "2":{
                        status.setImageResource(R.drawable.process);
                        status.setColorFilter(ContextCompat.getColor(activity,R.color.proccesedorder));
                        break;
                    } case "3":{
                        status.setImageResource(R.drawable.closefrombox);
                        status.setColorFilter(ContextCompat.getColor(activity,R.color.rejectedorder));
                        break;
                    } case "4":{
                        status.setImageResource(R.drawable.sucess);
                        status.setColorFilter(ContextCompat.getColor(activity,R.color.successorder));
                        break;
                    }
                }
                // The listener is set again on each bind, so a recycled row opens the dialog for
                // its current position and not the one it showed before.
                PushDownAnim.setPushDownAnimTo(itemView).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Gives the stored description, unless a package was found whose name
                        // equals the row's type value, in which case it gives "-".
                        String description = (transactionRS.get(position).realmGet$type().equals("1") && (pc == null || !transactionRS.get(position).realmGet$type().equals(pc.realmGet$name()))) ? transactionRS.get(position).realmGet$description() : "-";

                        // The code shown is the numeric id plus 100000. For example, id "42" gives
                        // "100042", and an id that is not an integer would throw here.
                        new transactiondialoge(activity, " سفارش " + categoryName, pc == null ? "" : pc.realmGet$name(), transactionRS.get(position).realmGet$status(), transactionRS.get(position).realmGet$price(), transactionRS.get(position).realmGet$updated_at(), description, String.valueOf(Integer.valueOf(transactionRS.get(position).realmGet$id()) + 100000), transactionRS.get(position).realmGet$link(), transactionRS.get(position).realmGet$countstart(), transactionRS.get(position).realmGet$verifykey(),transactionRS.get(position).realmGet$thiscount()).show();
                    }
                });
            } else if (transactionRS.get(position).realmGet$type().equals("1") && transactionRS.get(position).realmGet$PackIDSkuID().equals("57")) {
                // Looks up the Special entry using the same pack id this branch checked for.
                final Special pc = realm.where(Special.class).equalTo("id", Integer.valueOf(transactionRS.get(position).realmGet$PackIDSkuID())).findFirst();
                // A fixed label takes the place of a looked-up category name in this branch.
                final String categoryName = "پکیج ویژه";

                title.setText(" سفارش خرید " + categoryName);
                new instagramchecker(true, activity);
                switch (transactionRS.get(position).realmGet$status()) {
                    case "1": {
                        status.setImageResource(R.drawable.idle);
                        status.setColorFilter(ContextCompat.getColor(activity, R.color.orderinprocess));

                        break;
                    }
                    case "2": {
                        status.setImageResource(R.drawable.process);
                        status.setColorFilter(ContextCompat.getColor(activity, R.color.proccesedorder));
                        break;
                    }
                    case "3": {
                        status.setImageResource(R.drawable.closefrombox);
                        status.setColorFilter(ContextCompat.getColor(activity, R.color.rejectedorder));
                        break;
                    }
                    case "4": {
                        status.setImageResource(R.drawable.sucess);
                        status.setColorFilter(ContextCompat.getColor(activity, R.color.successorder));
                        break;
                    }
                }

                // Same dialog as the package branch, but pc is a Special, so the name passed in
                // comes from that record.
                PushDownAnim.setPushDownAnimTo(itemView).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String description = (transactionRS.get(position).realmGet$type().equals("1") && (pc == null || !transactionRS.get(position).realmGet$type().equals(pc.realmGet$name()))) ? transactionRS.get(position).realmGet$description() : "-";

                        new transactiondialoge(activity, " سفارش " + categoryName, pc == null ? "" : pc.realmGet$name(), transactionRS.get(position).realmGet$status(), transactionRS.get(position).realmGet$price(), transactionRS.get(position).realmGet$updated_at(), description, String.valueOf(Integer.valueOf(transactionRS.get(position).realmGet$id()) + 100000), transactionRS.get(position).realmGet$link(), transactionRS.get(position).realmGet$countstart(), transactionRS.get(position).realmGet$verifykey(),transactionRS.get(position).realmGet$thiscount()).show();
                    }
                });
            } else if(transactionRS.get(position).realmGet$type().equals("2")){
                // Type "2" rows get a fixed title and open the payment dialog instead of the order
                // dialog.
                title.setText("شارژ حساب");
                // Charge records use their own status codes: "1" is success and "0" is rejected.
                switch (transactionRS.get(position).realmGet$status()){
                    case "1":{
                        status.setImageResource(R.drawable.sucess);
                        status.setColorFilter(ContextCompat.getColor(activity,R.color.successorder));
                        break;
                    } case "0":{
                        status.setImageResource(R.drawable.closefrombox);
                        status.setColorFilter(ContextCompat.getColor(activity,R.color.rejectedorder));
                        break;
                    }
                }
                PushDownAnim.setPushDownAnimTo(itemView).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The payment dialog receives the stored status as it is, along with
                        // price, time, description and the same id plus 100000 code.
                        new paytransdialoge(activity, transactionRS.get(position).realmGet$status(),transactionRS.get(position).realmGet$price(),transactionRS.get(position).realmGet$updated_at(),transactionRS.get(position).realmGet$description(),String.valueOf(Integer.valueOf(transactionRS.get(position).realmGet$id())+100000)).show();
                    }
                });
            } else
            {
                // Covers every type that is neither "1" nor "2", and among these only status "1"
                // draws an icon.
                title.setText("عودت وجه");
                switch (transactionRS.get(position).realmGet$status()){
                    case "1":{
                        status.setImageResource(R.drawable.returnicon);
                        status.setColorFilter(ContextCompat.getColor(activity,R.color.successorder));
                        break;
                    }
                }
                PushDownAnim.setPushDownAnimTo(itemView).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Status "3" is always passed here, whatever this row stores, so the
                        // payment dialog shows these rows under that code.
                        new paytransdialoge(activity, "3",transactionRS.get(position).realmGet$price(),transactionRS.get(position).realmGet$updated_at(),transactionRS.get(position).realmGet$description(),String.valueOf(Integer.valueOf(transactionRS.get(position).realmGet$id())+100000)).show();
                    }
                });
            }

            // Shared by all four branches: the code column uses the same id plus 100000 numbering
            // the dialogs get, so id "7" shows "100007".
            code.setText(String.valueOf(Integer.valueOf(transactionRS.get(position).realmGet$id())+100000));
            // The raw price string is formatted for display by Globals.setPrice.
            price.setText(Globals.setPrice(transactionRS.get(position).realmGet$price()));
            // The date column shows updated_at after conversion by PersianDate.ParseOurDates, the
            // same field the list is sorted on.
            date.setText(PersianDate.ParseOurDates(transactionRS.get(position).realmGet$updated_at()));
        }
    }
}
