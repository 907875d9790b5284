/*
 * Builds the pages of a ViewPager intro from the ModelObject enum, one page per constant in
 * declaration order. Each page's next image moves the pager forward by one page. On page index 5 a
 * checkbox swaps that button between an inactive and an active image, and only while it is checked
 * does a tap start Main2Activity.
 */
package ir.valsaria.turbomax.logic;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.thekhaeng.pushdownanim.PushDownAnim;

import ir.valsaria.turbomax.Main2Activity;
import ir.valsaria.turbomax.R;

public class CustomPagerAdapter extends PagerAdapter {
    private Context mContext;
    private ViewPager viewPager;

    public CustomPagerAdapter(Context context, ViewPager viewPager) {
        mContext = context;
        this.viewPager = viewPager;
    }

    @Override
    public Object instantiateItem(ViewGroup collection, int position) {
        // getCount returns the same enum length, so the pager only asks for positions that are
        // valid indexes here.
        ModelObject modelObject = ModelObject.values()[position];
        final ViewGroup layout = (ViewGroup) LayoutInflater.from(mContext).inflate(modelObject.getLayoutResId(), collection, false);
        ImageView button = layout.findViewById(R.id.next);
        // Only page 5's layout is expected to contain the checkbox with id textbox.
        if (position == 5) {
            CheckBox checkBox = layout.findViewById(R.id.textbox);
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    ImageView button = layout.findViewById(R.id.next);
                    if (isChecked) {
                        button.setImageResource(R.drawable.startactive);
                        // Checking the box replaces the advance listener set below with one that
                        // starts Main2Activity.
                        PushDownAnim.setPushDownAnimTo(button)
                                .setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        if (position == 5) {
                                            Intent intent = new Intent(mContext, Main2Activity.class);
                                            mContext.startActivity(intent);
                                        }
                                    }
                                });
                    } else {
                        button.setImageResource(R.drawable.startdeactive);
                        // Unchecking clears the listener, so the inactive button ignores taps
                        // until the box is checked again.
                        button.setOnClickListener(null);
                    }
                }
            });
        }
        PushDownAnim.setPushDownAnimTo(button)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The last page has no next page, so the tap there does nothing; other
                        // pages scroll smoothly to position + 1.
                        if (position != 5) {
                            viewPager.setCurrentItem(position + 1, true);
                        }
                    }
                });

        // The pager expects instantiateItem to add the view itself and return a key; the view
        // serves as its own key, which is why isViewFromObject compares by identity.
        collection.addView(layout);
        return layout;
    }

    @Override
    public void destroyItem(ViewGroup collection, int position, Object view) {
        collection.removeView((View) view);
    }

    @Override
    public int getCount() {
        return ModelObject.values().length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Every page reports the same title "1".
        return "1";
    }
}
