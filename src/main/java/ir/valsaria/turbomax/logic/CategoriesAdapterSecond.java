/*
 * Shows a fixed five-row menu built from three parallel in-memory lists and opens a screen for the
 * tapped row. Rows 0 and 1 start LearnSecondActivity and rows 2 to 4 start LearnThirdActivity,
 * each with a "key" extra naming the section. Every row uses the same categoryitem layout as
 * CategoriesAdapter. Each row shows a fallback icon until Picasso's load ends and rounds the image
 * when it arrives.
 */
package ir.valsaria.turbomax.logic;

import android.app.Activity;
import android.content.Intent;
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

import ir.valsaria.turbomax.LearnSecondActivity;
import ir.valsaria.turbomax.LearnThirdActivity;
import ir.valsaria.turbomax.R;

import java.util.ArrayList;
import java.util.List;

public class CategoriesAdapterSecond extends RecyclerView.Adapter {

    private List<String> titles;
    private List<String> imageUrls,descriptions;
    private Activity activity;

    public CategoriesAdapterSecond(Activity activity) {
        this.activity = activity;

        // titles, imageUrls and descriptions must keep the same length and order. getItemCount uses
        // only titles, so a shorter list throws IndexOutOfBoundsException in bindView.
        titles = new ArrayList<>();
        imageUrls = new ArrayList<>();
        descriptions = new ArrayList<>();

        // Titles appear in list order, and the switch in bindView ties each index to its screen,
        // so reordering here needs the same change in that switch and in the other two lists.
        titles.add("اینستاگرام");
        titles.add("تلگرام");
        titles.add("درباره ی ما");
        titles.add("منابع");
        titles.add("privacy policy");

        // The last three rows share one image address.
        imageUrls.add("https://icons.example/app_icons/instagram.jpg");
        imageUrls.add("https://icons.example/app_icons/telegram.jpg");
        imageUrls.add("https://icons.example/app_icons/special.jpg");
        imageUrls.add("https://icons.example/app_icons/special.jpg");
        imageUrls.add("https://icons.example/app_icons/special.jpg");

        descriptions.add("مطالب آموزشی در مورد اینستاگرام");
        descriptions.add("مطالب آموزشی در مورد تلگرام");
        descriptions.add("در مورد ما بدانید");
        descriptions.add("منابعی که از آن استفاده کردیم");
        descriptions.add("Privacy Policy");

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.categoryitem,parent,false);
        return new CategoriesAdapterSecond.ListViewHolder(view,activity);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CategoriesAdapterSecond.ListViewHolder vh = (CategoriesAdapterSecond.ListViewHolder) holder;
        vh.bindView(position);
    }

    @Override
    public int getItemCount() {
        return titles.size();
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


            title.setText(titles.get(position));
            descrb.setText(descriptions.get(position));
            // Setting the fallback first keeps a recycled row from showing another row's icon
            // while this download runs, and it stays in place if the load fails.
            icon.setImageResource(R.drawable.returnicon);
            Picasso.get().load(imageUrls.get(position)).into(icon, new Callback() {
                @Override
                public void onSuccess() {
                    Bitmap imageBitmap = ((BitmapDrawable) icon.getDrawable()).getBitmap();
                    RoundedBitmapDrawable imageDrawable = RoundedBitmapDrawableFactory.create(activity.getResources(), imageBitmap);
                    imageDrawable.setCircular(true);
                    // Same rounding as in CategoriesAdapter: a 64 by 64 bitmap gives 64 / 8.0 = 8
                    // pixels.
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
                    // position is the value captured when the row was bound; with five rows it is
                    // always between 0 and 4, and any other value matches no case, so the tap
                    // would do nothing.
                    switch (position){
                        case 0:
                            // The two rows for LearnSecondActivity differ only by the extra, insta
                            // or telegram, which that activity receives under key.
                            Intent intent = new Intent(activity, LearnSecondActivity.class);
                            intent.putExtra("key","insta");
                            activity.startActivity(intent);
                            break;
                        case 1:
                            Intent intent1 = new Intent(activity, LearnSecondActivity.class);
                            intent1.putExtra("key","telegram");
                            activity.startActivity(intent1);
                            break;
                        case 2:
                            // Rows 2 to 4 share LearnThirdActivity and pass about, source or
                            // privacy under the same key name.
                            Intent intent2 = new Intent(activity, LearnThirdActivity.class);
                            intent2.putExtra("key","about");
                            activity.startActivity(intent2);
                            break;
                        case 3:
                            Intent intent3 = new Intent(activity, LearnThirdActivity.class);
                            intent3.putExtra("key","source");
                            activity.startActivity(intent3);
                            break;
                        case 4:
                            Intent intent4 = new Intent(activity, LearnThirdActivity.class);
                            intent4.putExtra("key","privacy");
                            activity.startActivity(intent4);
                            break;
                    }

                }
            });
        }

        @Override
        public void onClick(View v) {

        }

    }
}
