/*
 * Main screen with two lists switched by header buttons: channels saved in the local "channels"
 * table, and saved servers. onResume rebuilds both lists from the database each time the activity
 * returns to the foreground, so rows added or edited in NewChannel or NewServer show up on return.
 * Typing in the search box narrows channels to a case-insensitive name match kept in
 * filteredChannels. showAllChannels tells the click handlers which list a position refers to.
 * Tapping a server builds a player_api category URL from its stored record and runs
 * CategoryLoadTask, which downloads and parses the categories and opens CategoryActivity.
 */
package com.ralvilin.myiptvplayer;

import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.RemoteException;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.internal.ads.ad;
import com.google.android.gms.internal.ads.af;
import com.google.android.gms.internal.ads.bc;
import com.google.android.gms.internal.ads.bn;
import com.google.android.gms.internal.ads.djg;
import com.google.android.gms.internal.ads.djm;
import com.google.android.gms.internal.ads.djo;
import com.google.android.gms.internal.ads.djp;
import com.google.android.gms.internal.ads.dky;
import com.google.android.gms.internal.ads.lc;
import com.google.android.gms.internal.ads.li;
import com.google.android.gms.internal.ads.yk;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {
    /**
     * Replaced by a fresh list on every onResume, which runs before the user can type or tap; the
     * search listener and click handlers read it.
     */
    ArrayList<Channel2> channels;
    /**
     * One list is reused across server taps: CategoryLoadTask refills it and passes it to
     * CategoryActivity.
     */
    ArrayList<Category> categories = new ArrayList<>();
    /**
     * Only meaningful while showAllChannels is false; rebuilt on every non-blank keystroke.
     */
    ArrayList<Channel2> filteredChannels = new ArrayList<>();
    ArrayList<Server> servers;
    ListView channelListView;
    ListView serverListView;

    MainChannelAdapter channelAdapter;
    ServerAdapter serverAdapter;

    DatabaseHelper database;

    FirebaseAnalytics firebaseAnalytics;

    /**
     * True while the search text is blank after trimming, meaning list positions index channels
     * rather than filteredChannels.
     */
    Boolean showAllChannels  = true;
    /**
     * serverId and categoryUrl are set by a server tap right before CategoryLoadTask runs, and the
     * task reads them in both its worker and UI steps.
     */
    String serverId;
    String categoryUrl;
    private AdView mAdView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
         e().a(toolbar);

        TextView btnChannels = findViewById(R.id.btn_channel);
        TextView btnServers = findViewById(R.id.btn_server);
        EditText txtKeyword = findViewById(R.id.keyword);
        final LinearLayout header = findViewById(R.id.header);
        final LinearLayout searchbox = findViewById(R.id.searchbox);
        channelListView = findViewById(R.id.list_channel);
        serverListView =  findViewById(R.id.list_server);
        database = new DatabaseHelper(this,"DBHandler");

        // Mobile Ads SDK initialization
        ad settingsManager = ad.a();
        // Because of the lock on ad.a and the null check on b, this block does its work only while
        // b is unset; once b is set, later onCreate calls go straight on to the banner.
        synchronized (ad.a) {
            if (settingsManager.b == null) {
                try {
                    lc.a(this, "ca-app-pub-0000000000000000~0000000000");
                    djg clientFactory = djp.b();
                    djo<dky> creator = new djm(clientFactory, this);
                    boolean initializationAvailable = false;
                    // b is assigned here, so if anything before this line fails, b stays null and
                    // the next onCreate tries the block again.
                    settingsManager.b = creator.a(this, false);
                    settingsManager.b.a(new li());
                    settingsManager.b.a();
                    settingsManager.b.a("ca-app-pub-0000000000000000~0000000000",
                            com.google.android.gms.b.b_2.a((Runnable) () -> settingsManager.a(this)));
                    bn.a(this);
                    bc<Boolean> primaryFlag = bn.cx;
                    // initializationAvailable becomes true only when the first flag is false and
                    // the second is true; with any other pair the message is logged and c is set
                    // to a new af.
                    if (!djp.e().a(primaryFlag).booleanValue()) {
                        bc<Boolean> secondaryFlag = bn.cy;
                        if (djp.e().a(secondaryFlag).booleanValue()) {
                            initializationAvailable = true;
                        }
                    }
                    if (!initializationAvailable) {
                        yk.c("Google Mobile Ads SDK initialization functionality unavailable for this session. Ad requests can be made at any time.");
                        settingsManager.c = new af(settingsManager);
                    }
                } catch (RemoteException exception) {
                    yk.d("MobileAdsSettingManager initialization failed", exception);
                }
            }
        }


        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);


        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        txtKeyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // The blank check trims, but the keyword below does not: "   " shows the full
                    // list, while " news" searches for a leading space.
                    if (charSequence.toString().toLowerCase().trim().equals("")){
                        showAllChannels = true;
                        channelListView.setAdapter(channelAdapter);
                    }else{
                        showAllChannels = false;
                        String keyword = charSequence.toString().toLowerCase();
                        ArrayList<Channel2> matchingChannels = new ArrayList<>();
                        // Case-insensitive substring match: keyword "n" keeps "News One" and drops
                        // "Sports", since "news one" contains "n".
                        for (int index = 0; index <= channels.size() - 1; index++) {
                            Channel2 channel = channels.get(index);
                            if (channel.name.toLowerCase().contains(keyword)) {
                                matchingChannels.add(channel);
                            }
                        }
                        filteredChannels = matchingChannels;
                        MainChannelAdapter filteredAdapter = new MainChannelAdapter(filteredChannels,getApplicationContext(),MainActivity.this);
                        channelListView.setAdapter(null);
                        channelListView.setAdapter(filteredAdapter);


                    }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        btnChannels.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Brings back the channel view and reattaches the unfiltered channelAdapter.
                searchbox.setVisibility(View.VISIBLE);
                header.setVisibility(View.VISIBLE);
                channelListView.setVisibility(View.VISIBLE);
                serverListView.setVisibility(View.GONE);
                channelListView.setAdapter(channelAdapter);
            }
        });
        btnServers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchbox.setVisibility(View.GONE);
                header.setVisibility(View.GONE);
                channelListView.setVisibility(View.GONE);
                serverListView.setVisibility(View.VISIBLE);
                serverListView.setAdapter(serverAdapter);
            }
        });

        ImageView btnNew = findViewById(R.id.btn_new);
        btnNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AddNewDialog addNewDialog = new AddNewDialog(MainActivity.this);
                addNewDialog.show();
                // Widens the dialog to the full screen width, with its height fitting the content.
                addNewDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        });
        channelListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                try{
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(AppCompatActivity.INPUT_METHOD_SERVICE);
                    // getCurrentFocus returns null when no view has focus; the resulting exception
                    // is swallowed, so the tap still opens the player.
                    inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                }catch (Exception e){}

                // Picks the list the adapter is currently showing, so position i points at the
                // tapped channel.
                if (showAllChannels){
                    Intent openActivity = new Intent(MainActivity.this,PlayerActivity.class);
                    openActivity.putExtra("url", channels.get(i).streamUrl);
                    openActivity.putExtra("ua", channels.get(i).userAgent);
                    startActivity(openActivity);
                } else{
                    Intent openActivity = new Intent(MainActivity.this,PlayerActivity.class);
                    openActivity.putExtra("url", filteredChannels.get(i).streamUrl);
                    openActivity.putExtra("ua", filteredChannels.get(i).userAgent);
                    startActivity(openActivity);
                }

            }
        });
        channelListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent openActivity = new Intent(MainActivity.this,NewChannel.class);
                Channel2 channel = showAllChannels ? channels.get(i) : filteredChannels.get(i);
                // Passing a channel makes NewChannel open in edit mode for that row.
                openActivity.putExtra("channel", channel);
                startActivity(openActivity);
                return true;
            }
        });

        serverListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The server record is read back from the database by this id; every getServer
                // call below uses the same id.
                serverId = String.valueOf(servers.get(i).id);
                String hostUrl = database.getServer(Integer.parseInt(serverId)).url.toLowerCase().matches("(?s).*https?://.*") ? database.getServer(Integer.parseInt(serverId)).url : "http://" + database.getServer(Integer.parseInt(serverId)).url;
                categoryUrl = String.format("%s/player_api.php?username=%s&password=%s&action=get_live_categories",hostUrl, database.getServer(Integer.parseInt(serverId)).user, database.getServer(Integer.parseInt(serverId)).pwd);
                new CategoryLoadTask().execute();

            }
        });

        serverListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent openActivity = new Intent(MainActivity.this, NewServer.class);
                openActivity.putExtra("server", servers.get(i));
                startActivity(openActivity);
                return true;
            }
        });


    }


    @Override
    public void onResume() {

        ArrayList<Channel2> channelList = new ArrayList<>();
        // Loads every row of the channels table.
        Cursor cursor = database.getWritableDatabase().rawQuery("SELECT * FROM channels", null);
        // On an empty table moveToFirst is false, leaving an empty list and an empty adapter.
        if (cursor.moveToFirst()) {
            do {
                Channel2 channel = new Channel2();
                // Columns are read by index, so the code expects the order id, name, stream url,
                // logo, user agent; the id is parsed from its string form.
                channel.channelId = Integer.parseInt(cursor.getString(0));
                channel.name = cursor.getString(1);
                channel.streamUrl = cursor.getString(2);
                channel.logoUrl = cursor.getString(3);
                channel.userAgent = cursor.getString(4);
                channelList.add(channel);
            } while (cursor.moveToNext());
        }
        cursor.close();
        channels = channelList;
        channelAdapter = new MainChannelAdapter(channels,getApplicationContext(),this);
        channelListView.setAdapter(channelAdapter);
        servers = (ArrayList<Server>) database.getAllServers();
        serverAdapter = new ServerAdapter(servers,getApplicationContext(),this);
        serverListView.setAdapter(serverAdapter);
        super.onResume();
    }

    /**
     * Reads categoryUrl and serverId from the activity and refills the shared categories list, so
     * a server tap must have set both first.
     */
    public final class CategoryLoadTask extends AsyncTask {
        HttpURLConnection conn;
        String host;

        ProgressDialog pd = new ProgressDialog(MainActivity.this);

        // Executed before doInBackground
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            this.pd.dismiss();
            this.pd.setMessage("Loading...");
            this.pd.setIndeterminate(false);
            this.pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            // Cannot be cancelled, so the dialog stays until onPostExecute dismisses it.
            this.pd.setCancelable(false);
            this.pd.show();
        }

        // Requests the live categories of the selected server and returns the raw response
        private String fetchCategories() {
            StringBuilder buildData = new StringBuilder();
            try {
                conn = (HttpURLConnection) new URL(categoryUrl).openConnection();
                conn.setRequestMethod("GET");
                // Sends a fixed desktop browser user agent rather than the server's stored one.
                conn.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/72.0.3626.121 Safari/537.36");

                host = categoryUrl.split("/")[2];

                // getInputStream throws for error statuses such as 404; the catch below then
                // leaves buildData with whatever was read, often nothing.
                BufferedInputStream in = new BufferedInputStream(conn.getInputStream());
                BufferedReader reader = new BufferedReader(new InputStreamReader(in));
                String line;
                while ((line = reader.readLine()) != null) {
                    buildData.append(line);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }

            return buildData.toString();
        }

        // The method that runs in the background when AsyncTask executes
        @Override
        protected Object doInBackground(Object[] objects) {
            return fetchCategories();
        }

        // Runs when AsyncTask has finished
        @Override
        protected void onPostExecute(Object s) {
            final String jsonData = (String)s;
            try {
                // clear() runs only after the text parses as a JSON array, so a non-array response
                // leaves categories with its previous contents. An element missing "category_id"
                // or "category_name" stops the loop, and the elements added before it are kept.
                JSONArray jsonArray = new JSONArray(jsonData);
                categories.clear();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject obj = jsonArray.getJSONObject(i);
                    categories.add(new Category(obj.getString("category_id"), obj.getString("category_name")));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            this.pd.dismiss();




            // Decides from the raw text: "" or "[]" (length at most 2) opens nothing and shows no
            // message; longer text containing "user_info" in any case shows the toast; anything
            // else opens CategoryActivity.
            if (jsonData.length()>2 && !jsonData.toLowerCase().contains("user_info")) {



                Intent openCategoryActivity = new Intent(MainActivity.this,CategoryActivity.class);
                openCategoryActivity.putExtra("CatList",categories);
                openCategoryActivity.putExtra("server_url", categoryUrl.split("&action=")[0]);
                // Sent as a string; CategoryActivity parses it back with Integer.parseInt.
                openCategoryActivity.putExtra("server_id", serverId);
                startActivity(openCategoryActivity);
            } else {
                if (jsonData.length() > 2){
                    Toast.makeText(MainActivity.this,"Has no Category", Toast.LENGTH_SHORT).show();
                }
            }
        }


    }


}
