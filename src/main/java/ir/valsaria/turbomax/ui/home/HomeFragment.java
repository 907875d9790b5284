/*
 * Builds the home tab. It shows the current credit from Globals, sends taps on the account box to
 * the payment item of the activity's bottom navigation, and opens the special-order dialog from
 * the special button. It also opens the default Realm once to catch a schema mismatch, shows the
 * update dialog only while Globals.showed is 0, and fills the categories list with
 * CategoriesAdapter.
 */
package ir.valsaria.turbomax.ui.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.thekhaeng.pushdownanim.PushDownAnim;

import io.realm.Realm;
import io.realm.exceptions.RealmMigrationNeededException;

import ir.valsaria.turbomax.R;
import ir.valsaria.turbomax.logic.CategoriesAdapter;
import ir.valsaria.turbomax.logic.Globals;
import ir.valsaria.turbomax.ui.dialoges.orderdialogespecial;
import ir.valsaria.turbomax.ui.dialoges.update;

public class HomeFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View view = inflater.inflate(R.layout.fragment_home, container, false);
      TextView credit=view.findViewById(R.id.credit);
      // The credit number is turned into a string and formatted through Globals.setPrice.
      credit.setText(Globals.setPrice(String.valueOf(Globals.Credit)));

      View accountbox = view.findViewById(R.id.accountbox);
      PushDownAnim.setPushDownAnimTo(accountbox).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          // Selecting the item through the navigation view switches tabs the same way a tap on the
          // bar does.
          BottomNavigationView navView = getActivity().findViewById(R.id.nav_view);
          navView.setSelectedItemId(R.id.payment);
        }
      });
      PushDownAnim.setPushDownAnimTo(view.findViewById(R.id.special)).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          // The credit view is handed to the dialog, as it is to CategoriesAdapter below.
          new orderdialogespecial(getActivity(), credit).show();
        }
      });
      // Open Realm once; wipe the stored data if the schema changed
      try {
        Realm.getDefaultInstance().close();
      } catch (RealmMigrationNeededException e){
        // Deleting the Realm file drops every stored object; the default instance is then opened
        // again on the new empty file.
        Realm.deleteRealm(Realm.getDefaultConfiguration());
        Realm.getDefaultInstance().close();
      }

      // Any server version other than "6" triggers the update dialog; setting showed to 1 keeps it
      // from reappearing each time the view is rebuilt.
      if (!Globals.ServerVersion.equals("6")){
        if (Globals.showed==0){
          new update(getActivity()).show();
          Globals.showed=1;
        }
       }
      RecyclerView listfill=view.findViewById(R.id.categories);
      listfill.setAdapter(new CategoriesAdapter(getActivity(),credit));
      listfill.setLayoutManager(new LinearLayoutManager(getActivity()));
    return view;
    }

    @Override
    public void onDestroyView() {
      // Lets the adapter close its Realm.
      ((RecyclerView) getView().findViewById(R.id.categories)).setAdapter(null);
      super.onDestroyView();
    }



}
