/*
 * Lists stored messages with MessagesAdapter and keeps a saved row count in step with the local
 * SQLite table Notfications. When the row count differs from the value saved under "Countnotif",
 * the new count is saved and the activity's badge is refreshed. An empty table swaps the list for
 * a placeholder text.
 */
package ir.valsaria.turbomax.ui.notifications;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ir.valsaria.turbomax.Main2Activity;
import ir.valsaria.turbomax.R;
import ir.valsaria.turbomax.logic.MessagesAdapter;
import ir.valsaria.turbomax.logic.Shared;

public class MessagesFragment extends Fragment {
    private MessagesAdapter messagesAdapter;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_messages, container, false);

        RecyclerView listfill=view.findViewById(R.id.transactions);
        messagesAdapter =new MessagesAdapter(getActivity());
        listfill.setAdapter(messagesAdapter);
        listfill.setLayoutManager(new LinearLayoutManager(getActivity()));

        // CheckNotfication opens the database on each call, so the count is read up to three times
        // here; "0" is the default when nothing was saved.
        if (!Shared.read("Countnotif", "0").equals(String.valueOf(CheckNotfication(getActivity())))){
            Shared.write("Countnotif", String.valueOf(CheckNotfication(getActivity())));
            try {
                // A failure while refreshing the badge is only printed, so the view still builds.
                Main2Activity.refreshBadgeView();
            }catch (Exception e){
                System.out.println(e.toString());
            }
        }
        TextView textnotransaction =view.findViewById(R.id.textnotransaction);
        if (CheckNotfication(getActivity())==0) listfill.setVisibility(View.GONE);
        else textnotransaction.setVisibility(View.GONE);

        return view;
    }

    @Override
    public void onDestroyView() {
        // Lets the adapter close its Realm.
        ((RecyclerView) getView().findViewById(R.id.transactions)).setAdapter(null);
        super.onDestroyView();
    }





    /**
     * Opens or creates the Maxgram database, makes sure the table exists and returns its row
     * count; any query error gives 0. The database is closed before returning on both paths.
     */
    public static int   CheckNotfication(Activity activity){
        SQLiteDatabase mydatabase=activity.openOrCreateDatabase("Maxgram", Context.MODE_PRIVATE, null);
        mydatabase.execSQL("CREATE TABLE IF NOT EXISTS Notfications (title VARCHAR,code VARCHAR,date VARCHAR,status VARCHAR,reg_time VARCHAR);");
        try {
            Cursor cur = mydatabase.rawQuery("SELECT * FROM Notfications", null);
            int len=cur.getCount();
            mydatabase.close();
            cur.close();
            return  len;

        }catch (Exception e){

            mydatabase.close();
            return 0;


        }


    }


}
