/*
 * Adapts a list of Channel objects to rows that show the channel name plus either its logo or a
 * tinted letter badge. The logo is fetched with Picasso; the badge is used when no logo URL is
 * set. Badge colors are picked at random from R.array.mycolors, and rows are recycled through the
 * view argument.
 */
package com.ralvilin.myiptvplayer;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Random;

public final class ChannelAdapter extends BaseAdapter {
    private static ChannelAdapter instance;
    Context context = null;
    LayoutInflater inflater;
    ArrayList<Channel> channels = new ArrayList<>();

    protected ChannelAdapter() {}

    public ChannelAdapter(ArrayList<Channel> result, Context context) {
        this.channels = result;
        this.inflater = LayoutInflater.from(context);

    }

    @Override
    public final int getCount() {
        return channels.size();
    }

    @Override
    public final Object getItem(int i) {
        return channels.get(i);
    }

    @Override
    public final long getItemId(int i) {
        return i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        View vi = view;
        if (view == null) {
            vi = this.inflater.inflate(R.layout.row_channel_v1, null);
            context = vi.getContext();
        }
        String channelName = channels.get(i).name;
        ((TextView) vi.findViewById(R.id.cat_name)).setText(channelName);
        TextView title = vi.findViewById(R.id.title);
        ImageView imgLogo = vi.findViewById(R.id.img);
        // logoUrl must be non-null; a blank or whitespace-only value counts as having no logo.
        if (!channels.get(i).logoUrl.trim().equals("")) {
            // Each branch sets both visibilities because a recycled row may still carry the state
            // left by the other branch.
            title.setVisibility(View.GONE);
            imgLogo.setVisibility(View.VISIBLE);
            // Loads the logo asynchronously into the image view; passing null means there is no
            // callback on success or failure.
            Picasso.with(imgLogo.getContext()).load(channels.get(i).logoUrl).into(imgLogo, null);
        }
        else {
            title.setVisibility(View.VISIBLE);
            imgLogo.setVisibility(View.GONE);
            String[] mcolors = vi.getResources().getStringArray(R.array.mycolors);
            int rnd = new Random().nextInt(mcolors.length);
            String color = mcolors[rnd];
            title.getBackground().setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_ATOP);
            // The first character is upper-cased, so the name "news one" shows "N"; the name must
            // be non-empty.
            title.setText(String.valueOf(channelName.charAt(0)).toUpperCase());
        }
        return vi;
    }
}
