/*
 * Adapts a list of Category objects to list rows. Each row shows the category name beside a badge
 * holding its first character, on a background tinted with a color picked at random from
 * R.array.mycolors.
 */
package com.ralvilin.myiptvplayer;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Random;

public final class CategoryAdapter extends BaseAdapter {
    private static CategoryAdapter instance;
    Context context = null;
    LayoutInflater inflater;
    ArrayList<Category> categories = new ArrayList<>();

    protected CategoryAdapter() {}

    /**
     * Keeps the caller's list itself rather than a copy, so later changes to that list show after
     * notifyDataSetChanged.
     */
    public CategoryAdapter(ArrayList<Category> result, Context context) {
        this.categories = result;
        this.inflater = LayoutInflater.from(context);

    }

    @Override
    public final int getCount() {
        return categories.size();
    }

    @Override
    public final Object getItem(int i) {
        return categories.get(i);
    }

    @Override
    public final long getItemId(int i) {
        // The row position doubles as the item id, so an id stays stable only while the list order
        // does not change.
        return i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        View vi = view;
        // A recycled row is reused as it is; only a newly inflated row sets context.
        if (view == null) {
            vi = this.inflater.inflate(R.layout.row_item_cat, null);
            context = vi.getContext();
        }
        String catName = categories.get(i).categoryName;
        ((TextView) vi.findViewById(R.id.cat_name)).setText(catName);
        TextView title = vi.findViewById(R.id.title);
        // categoryName must be non-empty because charAt(0) is taken; for example "Sports" gives
        // the badge "S".
        title.setText(String.valueOf(catName.charAt(0)));
        String[] mcolors = vi.getResources().getStringArray(R.array.mycolors);
        // A new color is drawn on every bind, so the same row can change color when it is scrolled
        // away and back.
        int rnd = new Random().nextInt(mcolors.length);
        String color = mcolors[rnd];
        // SRC_ATOP tints the badge's background drawable and keeps its shape; each color entry
        // must be a string that Color.parseColor accepts.
        title.getBackground().setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_ATOP);
        return vi;
    }
}
