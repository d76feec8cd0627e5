/*
 * Adapts the saved Channel2 rows for a list view. The constructor copies each one, in order, into
 * a Channel and hands that list to a ChannelAdapter, which draws every row, while the count and
 * the items come from the Channel2 list. Row i therefore shows the copy of channels.get(i).
 */
package com.ralvilin.myiptvplayer;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * Row adapter for saved channels; the rows are ChannelAdapter's (logo, or a letter badge when
 * there is none).
 */
public final class MainChannelAdapter extends BaseAdapter {
    ArrayList<Channel2> channels;
    ChannelAdapter rows;

    public MainChannelAdapter(ArrayList<Channel2> result, Context context, Activity act) {
        this.channels = result;
        // The copy is made once here, so channels and shown must keep the same length and order
        // for getCount and getView to agree.
        ArrayList<Channel> shown = new ArrayList<>();
        for (Channel2 channel : result) {
            // The arguments go in as the id text, stream URL, name and logo, which is not the
            // field order of Channel2.
            shown.add(new Channel(String.valueOf(channel.channelId), channel.streamUrl, channel.name, channel.logoUrl));
        }
        this.rows = new ChannelAdapter(shown, context);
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
        // The position is used as the id, so it is not the saved channelId.
        return i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        return rows.getView(i, view, viewGroup);
    }
}
