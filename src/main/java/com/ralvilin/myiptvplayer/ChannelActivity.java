/*
 * Shows the Channel2 entries passed in the "chlist" extra and opens PlayerActivity for the tapped
 * one with its stream URL and user agent.
 */
package com.ralvilin.myiptvplayer;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;

public class ChannelActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel);
        ListView channelList = findViewById(R.id.list_channel);
        // Unchecked cast: the extra must be an ArrayList of Channel2, kept final for the click
        // listener.
        final ArrayList<Channel2> channels = (ArrayList<Channel2>) getIntent().getSerializableExtra("chlist");
        MainChannelAdapter channelListAdapter = new MainChannelAdapter(channels,getApplicationContext(),this);
        channelList.setAdapter(null);
        channelList.setAdapter(channelListAdapter);

        channelList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                  Intent openActivity = new Intent(ChannelActivity.this,PlayerActivity.class);
                  // Positions index channels directly because the adapter wraps the same list.
                  openActivity.putExtra("url", channels.get(position).streamUrl);
                  openActivity.putExtra("ua", channels.get(position).userAgent);
                  // Fixed extras: every entry opened here is sent with type "ch" and server id
                  // "0".
                  openActivity.putExtra("ch_type", "ch");
                  openActivity.putExtra("server_id", "0");
                  startActivity(openActivity);
            }
        });
    }
}
