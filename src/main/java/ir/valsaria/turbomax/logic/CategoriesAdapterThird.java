/*
 * Feeds a RecyclerView with a fixed list of tutorial rows, picked in the constructor by whether
 * the type string equals "insta"; any other value gives the second list. Three parallel lists hold
 * the title, image URL and description for each row, and the row position indexes all three.
 * onCreateViewHolder inflates a row and onBindViewHolder passes the position to the holder. The
 * holder fills the texts, shows a placeholder icon, loads the remote image with Picasso and rounds
 * it once it arrives. Tapping a row opens LearnThirdActivity with a "key" extra built from the
 * type string and the row position.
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

import androidx.annotation.NonNull;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.thekhaeng.pushdownanim.PushDownAnim;

import ir.valsaria.turbomax.LearnThirdActivity;
import ir.valsaria.turbomax.R;

import java.util.ArrayList;
import java.util.List;

public class CategoriesAdapterThird extends RecyclerView.Adapter {
    /**
     * Parallel lists: entry i of titles, imageUrls and descriptions all describe row i, so adding
     * a row means adding to all three in the same order.
     */
    private List<String> titles;
    private List<String> imageUrls;
    private List<String> descriptions;
    /**
     * Supplies resources for the rounded icon and starts LearnThirdActivity on click.
     */
    private Activity activity;
    /**
     * Kept so the click handler can choose the "insta" or "tele" prefix long after construction.
     */
    private String key;

    /**
     * typeofitem must not be null, because equals is called on it and a null would throw
     * NullPointerException here.
     */
    public CategoriesAdapterThird(Activity activity, String typeofitem) {
        this.activity = activity;
        titles = new ArrayList<>();
        imageUrls = new ArrayList<>();
        descriptions = new ArrayList<>();
        this.key = typeofitem;
        // "insta" fills five rows; every other value fills six, which is why only the second list
        // can reach click case 5.
        if (typeofitem.equals("insta")) {
            titles.add("وظایف ادمین پیج اینستاگرام");
            titles.add("روش های رفتن به اکسپلور اینستاگرام");
            titles.add("قوانین کپی رایت اینستاگرام چیست؟");
            titles.add("دلیل ریزش فالوور اینستاگرام");
            titles.add("بالا بردن امنیت اینستاگرام");
            imageUrls.add("https://app.example/app_icons/instagram.jpg");
            imageUrls.add("https://app.example/app_icons/instagram.jpg");
            imageUrls.add("https://app.example/app_icons/instagram.jpg");
            imageUrls.add("https://app.example/app_icons/instagram.jpg");
            imageUrls.add("https://app.example/app_icons/instagram.jpg");
            descriptions.add("وظایف ادمین پیج اینستاگرام");
            descriptions.add("روش های رفتن به اکسپلور اینستاگرام");
            descriptions.add("قوانین کپی رایت اینستاگرام چیست؟");
            descriptions.add("دلیل ریزش فالوور اینستاگرام");
            descriptions.add("بالا بردن امنیت اینستاگرام");
        } else {
            titles.add("ثبت نام");
            titles.add("Add کردن افراد");
            titles.add("شروع گفتگو");
            titles.add("شروع گفتگوی خصوصی (سکرت چت) و مزایای آن");
            titles.add("ساخت گروه");
            titles.add("ساخت سوپرگروه");
            imageUrls.add("https://app.example/app_icons/telegram.jpg");
            imageUrls.add("https://app.example/app_icons/telegram.jpg");
            imageUrls.add("https://app.example/app_icons/telegram.jpg");
            imageUrls.add("https://app.example/app_icons/telegram.jpg");
            imageUrls.add("https://app.example/app_icons/telegram.jpg");
            imageUrls.add("https://app.example/app_icons/telegram.jpg");
            descriptions.add("ثبت نام");
            descriptions.add("Add کردن افراد");
            descriptions.add("شروع گفتگو");
            descriptions.add("شروع گفتگوی خصوصی (سکرت چت) و مزایای آن");
            descriptions.add("ساخت گروه");
            descriptions.add("ساخت سوپرگروه");
        }
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only so the layout params resolve.
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.categoryitem,
                parent, false);
        return new ListViewHolder(layoutView, activity);
    }

    /**
     * The cast holds because onCreateViewHolder only ever creates ListViewHolder.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((ListViewHolder) holder).bindView(position);
    }

    @Override
    public int getItemCount() {
        // The row count comes from titles alone. descriptions and imageUrls must be at least as
        // long, or binding throws IndexOutOfBoundsException.
        return this.titles.size();
    }

    /**
     * Non-static inner class, so bindView reads the adapter's lists and key directly.
     */
    private class ListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private Activity activity;
        private ImageView icon;
        private TextView title, descrb;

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
            // The placeholder goes in before the load starts, so a recycled row does not show the
            // previous row's image while the new one downloads.
            icon.setImageResource(R.drawable.returnicon);
            Picasso.get().load(imageUrls.get(position)).into(icon, new Callback() {
                @Override
                public void onSuccess() {
                    // The cast relies on Picasso having put a BitmapDrawable into the view on
                    // success.
                    Bitmap imageBitmap = ((BitmapDrawable) icon.getDrawable()).getBitmap();
                    RoundedBitmapDrawable imageDrawable = RoundedBitmapDrawableFactory.create(activity.getResources(), imageBitmap);
                    imageDrawable.setCircular(true);
                    // The radius is one eighth of the longer side: a 200 by 120 bitmap gives
                    // max(200, 120) / 8.0 = 25 pixels.
                    imageDrawable.setCornerRadius(Math.max(imageBitmap.getWidth(), imageBitmap.getHeight()) / 8.0f);
                    icon.setImageDrawable(imageDrawable);
                }

                @Override
                public void onError(Exception e) {
                    // On a failed load the row keeps the placeholder icon.
                    icon.setImageResource(R.drawable.returnicon);
                }
            });
            // The listener captures the position at bind time. A recycled view is bound again and
            // gets a new listener with its new position.
            PushDownAnim.setPushDownAnimTo(itemView)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The extra is the prefix plus position + 1: with key "insta",
                            // position 2 sends "insta3", and with any other key it sends "tele3".
                            // Case 5 skips the key check because only the six-row list has a sixth
                            // row.
                            switch (position) {
                                case 0:
                                    Intent intent0 = new Intent(activity, LearnThirdActivity.class);
                                    if (key.equals("insta")) {
                                        intent0.putExtra("key", "insta1");
                                    } else {
                                        intent0.putExtra("key", "tele1");
                                    }
                                    activity.startActivity(intent0);
                                    break;
                                case 1:
                                    Intent intent1 = new Intent(activity, LearnThirdActivity.class);
                                    if (key.equals("insta")) {
                                        intent1.putExtra("key", "insta2");
                                    } else {
                                        intent1.putExtra("key", "tele2");
                                    }
                                    activity.startActivity(intent1);
                                    break;
                                case 2:
                                    Intent intent2 = new Intent(activity, LearnThirdActivity.class);
                                    if (key.equals("insta")) {
                                        intent2.putExtra("key", "insta3");
                                    } else {
                                        intent2.putExtra("key", "tele3");
                                    }
                                    activity.startActivity(intent2);
                                    break;
                                case 3:
                                    Intent intent3 = new Intent(activity, LearnThirdActivity.class);
                                    if (key.equals("insta")) {
                                        intent3.putExtra("key", "insta4");
                                    } else {
                                        intent3.putExtra("key", "tele4");
                                    }
                                    activity.startActivity(intent3);
                                    break;
                                case 4:
                                    Intent intent4 = new Intent(activity, LearnThirdActivity.class);
                                    if (key.equals("insta")) {
                                        intent4.putExtra("key", "insta5");
                                    } else {
                                        intent4.putExtra("key", "tele5");
                                    }
                                    activity.startActivity(intent4);
                                    break;
                                case 5:
                                    Intent intent5 = new Intent(activity, LearnThirdActivity.class);
                                    intent5.putExtra("key", "tele6");
                                    activity.startActivity(intent5);
                                    break;
                            }
                        }
                    });
        }

        @Override
        public void onClick(View view) {

        }
    }

}
