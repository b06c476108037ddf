/*
 * Adapts a JSON array to a ViewPager. Each page inflates item_viewpager and takes its image
 * resource from the object's integer "resid" and its label from "name". The page is removed from
 * the container when the pager lets it go.
 */
package com.sybelia.lizhi2020;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One page per JSON object: its "resid" image above its "name".
 */
public class ViewPagerAdapter extends PagerAdapter {

    private Context mContext;
    private JSONArray mJsonArray;

    public ViewPagerAdapter(Context context, JSONArray jsonArray) {
        mContext = context;
        mJsonArray = jsonArray;
    }

    @Override
    public int getCount() {
        return mJsonArray.length();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // optJSONObject gives null for an entry that is not an object, and the next lines would
        // then throw, so every entry must be an object.
        JSONObject obj = mJsonArray.optJSONObject(position);
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_viewpager, container, false);
        ((ImageView) view.findViewById(R.id.img)).setImageResource(obj.optInt("resid"));
        ((TextView) view.findViewById(R.id.tv)).setText(obj.optString("name"));
        // The view itself is returned as the page key; isViewFromObject compares it by identity
        // and destroyItem casts it back to remove it.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
