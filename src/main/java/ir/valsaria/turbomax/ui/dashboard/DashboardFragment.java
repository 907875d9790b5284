/*
 * Shows the user's transaction list from a local Realm copy and replaces that copy from the server
 * whenever the user pulls to refresh. When the view is built, the rows already stored decide
 * whether the list or the empty-state text shows. A pull sends the stored mobile and k values with
 * the PushPole id. On success it swaps every stored TransactionR for the returned ones, updates
 * Globals.Credit and toggles the same two views. Other outcomes stop the spinner and move the user
 * to the splash screen, to the login screen, or show an error dialog.
 */
package ir.valsaria.turbomax.ui.dashboard;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pushpole.sdk.PushPole;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;
import io.realm.exceptions.RealmMigrationNeededException;

import ir.valsaria.turbomax.LoginActivity;
import ir.valsaria.turbomax.R;
import ir.valsaria.turbomax.SplashActivity;
import ir.valsaria.turbomax.connection.API;
import ir.valsaria.turbomax.connection.RestAdapter;
import ir.valsaria.turbomax.connection.callbacks.CallBackTransactions;
import ir.valsaria.turbomax.logic.Globals;
import ir.valsaria.turbomax.logic.Shared;
import ir.valsaria.turbomax.logic.TransactionsAdapter;
import ir.valsaria.turbomax.model.TransactionR;
import ir.valsaria.turbomax.ui.dialoges.problems;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DashboardFragment extends Fragment {

    /**
     * A new adapter is made for each view. The same instance is passed to each refresh, so the
     * list the RecyclerView shows is the one that gets notified.
     */
    private TransactionsAdapter transactionsAdapter;

    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_dashboard, container, false);

        RecyclerView recyclerView  =  root.findViewById(R.id.transactions);
        transactionsAdapter = new TransactionsAdapter(getActivity());
        recyclerView.setAdapter(transactionsAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Whether the list or the empty-state text is visible depends on rows already stored here,
        // and again on the rows a refresh stores.
        Realm defaultInstance = Realm.getDefaultInstance();
        RealmResults<TransactionR> stored = defaultInstance.where(TransactionR.class).findAll();

        TextView textnotransaction = root.findViewById(R.id.textnotransaction);
        // Only one of the two views is hidden here; the other keeps its layout visibility. With 0
        // stored rows the list is gone and the text stays. With 4 rows the text is gone.
        if(stored.size()==0){
            recyclerView.setVisibility(View.GONE);
        }else{
            textnotransaction.setVisibility(View.GONE);
        }
        // The count is read before closing, because RealmResults can't be read after their Realm
        // is closed.
        defaultInstance.close();



        final SwipeRefreshLayout pullToRefresh = root.findViewById(R.id.pullToRefresh);
        // Each pull starts a new request. The spinner keeps turning until a callback path calls
        // setRefreshing(false).
        pullToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                getTransactions(pullToRefresh, transactionsAdapter);


            }
        });


        return root;
    }

    @Override
    public void onDestroyView() {
        // Lets the adapter close its Realm.
        ((RecyclerView) getView().findViewById(R.id.transactions)).setAdapter(null);
        super.onDestroyView();
    }


    /**
     * Fetches the transactions asynchronously. The result handling stores the rows, the credit and
     * the view states, or leaves the screen.
     */
    private void getTransactions( final SwipeRefreshLayout swipeRefreshLayout, final TransactionsAdapter transactionsAdapter) {

        API api = RestAdapter.createAPI();
        // Each credential is read with "1" as its fallback, so a missing value is sent as "1".
        Call<CallBackTransactions> callbackCall = api.Transactions(
                Shared.read("mobile", "1"),
                Shared.read("k", "1"),
                PushPole.getId(getContext())
        );
        // Retrofit on Android runs these callbacks on the main thread after the call returns,
        // which may be after the user has left this tab.
        callbackCall.enqueue(new Callback<CallBackTransactions>() {
            @Override
            public void onResponse(Call<CallBackTransactions> call, Response<CallBackTransactions> response) {
                CallBackTransactions resp = response.body();
                // An error status has no body: it is handled as a failed call.
                if (resp == null) {
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                // Only the exact message "successfull" counts as success. Any other text, even an
                // unknown one, takes the else branch.
                if (resp.message.equals("successfull")) {
                    // Each server item is copied field by field into an unmanaged TransactionR, in
                    // server order, before any Realm is opened.
                    RealmList<TransactionR> newData = new RealmList<>();
                    for (int i = 0; i < resp.transactions.size(); i++) {
                        TransactionR newTransaction = new TransactionR();
                        newTransaction.realmSet$id(resp.transactions.get(i).id);
                        newTransaction.realmSet$price(resp.transactions.get(i).price);
                        newTransaction.realmSet$type(resp.transactions.get(i).type);
                        newTransaction.realmSet$PackIDSkuID(resp.transactions.get(i).PackIDSkuID);
                        newTransaction.realmSet$description(resp.transactions.get(i).description);
                        newTransaction.realmSet$link(resp.transactions.get(i).link);
                        newTransaction.realmSet$status(resp.transactions.get(i).status);
                        newTransaction.realmSet$countstart(resp.transactions.get(i).countstart);
                        newTransaction.realmSet$verifykey(resp.transactions.get(i).verifykey);
                        newTransaction.realmSet$thiscount(resp.transactions.get(i).thiscount);
                        newTransaction.realmSet$updated_at(resp.transactions.get(i).updated_at);
                        newData.add(newTransaction);
                    }

                    // The credit arrives as a string and is parsed here, before anything is
                    // written to Realm.
                    Globals.Credit = Integer.valueOf(resp.credit);

                    Realm defaultInstance;
                    try {
                        defaultInstance = Realm.getDefaultInstance();

                    } catch (RealmMigrationNeededException e) {
                        Realm.deleteRealm(Realm.getDefaultConfiguration());
                        defaultInstance = Realm.getDefaultInstance();

                    }

                    // The delete and the insert share one transaction, so the stored set is fully
                    // replaced. For example, 5 stored rows and 3 returned leave 3 rows; an empty
                    // answer leaves the table empty.
                    defaultInstance.beginTransaction();



                    RealmResults<TransactionR> stored = defaultInstance.where(TransactionR.class).findAll();
                    stored.deleteAllFromRealm();
                    defaultInstance.insertOrUpdate(newData);
                    defaultInstance.commitTransaction();
                    defaultInstance.close();

                    // The adapter is notified only after the commit, so the change is already
                    // stored when it redraws.
                    transactionsAdapter.notifyDataSetChanged();
                    // The views are looked up from the refresh layout's parent. Both ids must sit
                    // under that parent in fragment_dashboard.
                    View root = (View) swipeRefreshLayout.getParent();
                    // With 3 returned rows the list shows and the text hides. With 0 rows it is
                    // the other way round.
                    boolean empty = newData.size() == 0;
                    root.findViewById(R.id.transactions).setVisibility(empty ? View.GONE : View.VISIBLE);
                    root.findViewById(R.id.textnotransaction).setVisibility(empty ? View.VISIBLE : View.GONE);
                    // This is for SwipeRefreshLayout
                    swipeRefreshLayout.setRefreshing(false);

                } else {
                    // The spinner is stopped before the isAdded check, so it stops even when the
                    // tab is gone.
                    swipeRefreshLayout.setRefreshing(false);
                    // The tab was left before the answer came: no activity to go on from.
                    if (!isAdded()) {
                        return;
                    }
                    // The stored mobile and k are reset to "1", the same fallback used when
                    // reading them. The splash screen opens, but this activity is not finished,
                    // unlike on the login path.
                    if (resp.message.equals("not-allowed")) {
                        Shared.write("k", "1");
                        Shared.write("mobile", "1");
                        Intent intent = new Intent(getActivity(), SplashActivity.class);
                        startActivity(intent);
                    } else {
                        //back to login page
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        startActivity(intent);
                        getActivity().finish();
                    }
                }
            }

            @Override
            public void onFailure(Call<CallBackTransactions> call, Throwable t) {
                Log.d("Problem", String.valueOf(t));
                swipeRefreshLayout.setRefreshing(false);
                if (!isAdded()) {
                    return;
                }
                // The error dialog gets a fixed message and SplashActivity as its target class.
                new problems(getActivity(), "بارگذاری اطلاعات با خطا مواجه شد", SplashActivity.class).show();
            }
        });

    }
    
    
    
    
}
