/*
 * Supplies a ViewPager with one page per string in the list. Each page is an image that Glide
 * loads from a URL made by putting a fixed host prefix before that string. instantiateItem
 * inflates pages on demand and destroyItem removes them. The page view itself is the key object
 * that isViewFromObject compares.
 */
package com.android.b2b.billguru.retailer.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.android.b2b.billguru.R;
import com.bumptech.glide.Glide;

import java.util.List;

public class SlideViewPagerAdapter extends PagerAdapter {

    /**
     * May be null; getCount then reports zero pages.
     */
    private List<String> array;
    private Context context;
    private LayoutInflater inflater;

    public SlideViewPagerAdapter(Context context, List<String> array) {
        this.context = context;
        this.array = array;
        // With a null context the inflater stays unset, so instantiateItem must not run for this
        // adapter.
        if (context != null){
            inflater = LayoutInflater.from(context);
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
    }

    @Override
    public int getCount() {
        return array == null ? 0 : array.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity holds because instantiateItem returns the inflated view itself as the page key.
        return view.equals(object);
    }

    public void updateList(List<String> array) {
        this.array = array;
        notifyDataSetChanged();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = inflater.inflate(R.layout.image_view_layout, container
                , false);
        ImageView image = view.findViewById(R.id.banner_image_view);
        // An exception while building the URL or starting the load, such as a position past the
        // list's end, is printed. The page is still added, without an image.
        try {
            // Banner entries are paths relative to the portal host
            String url = "http://login.portal.example" + array.get(position);
            Glide.with(image.getContext()).load(url).into(image);
        } catch (Exception e) {
            e.printStackTrace();
        }
        container.addView(view, 0);
        return view;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {

    }

    /**
     * Returning null here, with restoreState doing nothing, means the adapter keeps no state
     * across saves and restores.
     */
    @Override
    public Parcelable saveState() {
        return null;
    }
}
