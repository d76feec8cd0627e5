/*
 * Shows a list of channels received through the Intent and opens PlayerActivity for the tapped
 * channel. Its own Intent must carry "ListStream" (an ArrayList of Channel), "FullUrl" and
 * "useragent".
 */
package com.ralvilin.myiptvplayer;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;

public class StreamActivity extends AppCompatActivity {
    ListView channelList;
    ChannelAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stream);
        this.channelList = findViewById(R.id.ChannelsListView);
        final ArrayList<Channel> channels = (ArrayList<Channel>) getIntent().getSerializableExtra("ListStream");
        this.adapter = new ChannelAdapter(channels, getApplicationContext());
        channelList.setAdapter(adapter);
        channelList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(StreamActivity.this, PlayerActivity.class);
                // The full link is the FullUrl prefix followed by the channel's streamUrl, so
                // "base/" and "7.m3u8" give "base/7.m3u8".
                String fullStreamLink = getIntent().getExtras().getString("FullUrl") + channels.get(i).streamUrl;
                intent.putExtra("url", fullStreamLink);
                // Forwarded as "ua"; PlayerActivity substitutes its default user agent when the
                // value is blank.
                intent.putExtra("ua", getIntent().getExtras().getString("useragent"));
                // Marks the launch so PlayerActivity skips fetching the analytics instance.
                intent.putExtra("local", true);
                startActivity(intent);
            }
        });
    }
}
