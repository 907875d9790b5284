/*
 * Shows the categories stored in Realm as a RecyclerView list and opens an order dialog when a row
 * is tapped. The constructor queries categories with status "1" sorted by created_at. Because
 * RealmResults is a live view, getItemCount and bindView read the current rows on each call. Each
 * row shows a title, a description and an image loaded by Picasso, which is rounded on success and
 * replaced by a fallback icon on failure. The credit TextView is only passed on to the dialog.
 */
package ir.valsaria.turbomax.logic;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.thekhaeng.pushdownanim.PushDownAnim;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import ir.valsaria.turbomax.R;
import ir.valsaria.turbomax.model.CategoriesR;
import ir.valsaria.turbomax.ui.dialoges.orderdialoge;

public class CategoriesAdapter extends RecyclerView.Adapter {

    private RealmResults<CategoriesR> categories;
    private Activity activity;
    private Realm realm;
    private TextView credit;

    public CategoriesAdapter(Activity activity, TextView credit) {
        this.activity = activity;
        // The adapter opens its own Realm instance, closed when the list lets go of the adapter.
        // The RealmResults below are only readable while this instance stays open.
        this.realm = Realm.getDefaultInstance();
        // Status is matched as the string "1", not a number, and the ascending sort puts the
        // oldest category at position 0.
        categories = realm.where(CategoriesR.class).equalTo("status","1").sort("created_at", Sort.ASCENDING).findAll();
        this.credit = credit;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is passed
        // only so the layout params resolve.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.categoryitem,parent,false);
        return new ListViewHolder(view,activity);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ListViewHolder vh = (ListViewHolder) holder;
        vh.bindView(position);
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        // Reading categories after this point fails, so getItemCount must not run again once the
        // adapter is detached.
        realm.close();
    }

    private class ListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView icon;
        private TextView title, descrb;
        private Activity activity;

        public ListViewHolder(View itemView, Activity activity) {
            super(itemView);
            this.activity = activity;

            icon = itemView.findViewById(R.id.icon);
            title = itemView.findViewById(R.id.title);
            descrb = itemView.findViewById(R.id.descrb);
        }
        public void bindView(int position) {

            if (categories.get(position).realmGet$status().equals("1")){

                title.setText(categories.get(position).realmGet$category());
                descrb.setText(categories.get(position).realmGet$descrb());
                // Picasso cancels an earlier request into the same ImageView, so a recycled row
                // does not receive the previous row's image when that download finishes late.
                Picasso.get().load(categories.get(position).realmGet$img()).into(icon, new Callback() {
                    @Override
                    public void onSuccess() {
                        // This expects Picasso to have set a BitmapDrawable; the rounded drawable
                        // wraps the same bitmap, so the image is not decoded again.
                        Bitmap imageBitmap = ((BitmapDrawable) icon.getDrawable()).getBitmap();
                        RoundedBitmapDrawable imageDrawable = RoundedBitmapDrawableFactory.create(activity.getResources(), imageBitmap);
                        imageDrawable.setCircular(true);
                        // The radius is one eighth of the longer side: a 200 by 120 bitmap gives
                        // 200 / 8.0 = 25 pixels.
                        imageDrawable.setCornerRadius(Math.max(imageBitmap.getWidth(), imageBitmap.getHeight()) / 8.0f);
                        icon.setImageDrawable(imageDrawable);
                    }

                    @Override
                    public void onError(Exception e) {
                        icon.setImageResource(R.drawable.returnicon);
                    }
                });

                PushDownAnim.setPushDownAnimTo(itemView).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The id is read when the row is tapped, using the position captured when
                        // the row was bound.
                        new orderdialoge(activity, categories.get(position).realmGet$id(), credit).show();
                    }
                });
            }
        }

        @Override
        public void onClick(View v) {

        }

    }
}
