/*
 * Lists the categories handed over by the previous screen and, on a tap, loads that category's
 * live streams before opening StreamActivity. The tap handler reads the stored server record for
 * the "server_id" extra, copies its credentials, host and user agent into a new
 * CategoryStreamTask, and runs it. The task shows a spinner that cannot be cancelled and downloads
 * the response on a background thread. Back on the UI thread it parses the JSON array into Channel
 * objects and starts StreamActivity with the list, a base URL and the user agent.
 */
package com.ralvilin.myiptvplayer;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CategoryActivity extends AppCompatActivity {

    ListView categoryList;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);

        categoryList = findViewById(R.id.listcat);

        // Unchecked cast: the extra must be the ArrayList of Category placed under "CatList"; it
        // is final so the click listener can index it.
        final ArrayList<Category> categories = (ArrayList<Category>) getIntent().getSerializableExtra("CatList");

        CategoryAdapter categoryAdapter = new CategoryAdapter(categories,getApplicationContext());
        categoryList.setAdapter(categoryAdapter);
        categoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, int position, long id) {
                   // A new helper is made on each tap, and the four getServer calls below repeat
                   // the lookup with the same parsed id; "server_id" must be a numeric string, or
                   // parseInt throws NumberFormatException on the UI thread.
                   DatabaseHelper databaseHelper = new DatabaseHelper(CategoryActivity.this,"DBHandler");
                    CategoryStreamTask task = new CategoryStreamTask();
                    task.categoryId = categories.get(position).categoryId;
                    task.password = databaseHelper.getServer(Integer.parseInt( getIntent().getExtras().getString("server_id"))).pwd;
                    task.userAgent = databaseHelper.getServer(Integer.parseInt( getIntent().getExtras().getString("server_id"))).userAgent;
                    task.username = databaseHelper.getServer(Integer.parseInt( getIntent().getExtras().getString("server_id"))).user;
                    task.serverUrl = getIntent().getExtras().getString("server_url");
                    task.serverHost = databaseHelper.getServer(Integer.parseInt( getIntent().getExtras().getString("server_id"))).url;
                    task.execute();


            }
        });
    }
    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Raw AsyncTask type, so doInBackground takes Object[] and returns Object, and onPostExecute
     * casts the result back to String; an instance runs only once, hence a new task per tap.
     */
    public final class CategoryStreamTask extends AsyncTask {
        String categoryId;
        String serverUrl;
        String password;
        String serverHost;
        String userAgent;
        String username;
        HttpURLConnection conn;

        ProgressDialog pd = new ProgressDialog(CategoryActivity.this);

        // Executed before doInBackground
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            this.pd.dismiss();
            this.pd.setMessage("Loading...");
            this.pd.setIndeterminate(false);
            this.pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            this.pd.setCancelable(false);
            this.pd.show();
        }
        // Requests the live streams of the category and returns the raw response
        private String fetchStreams()   {
            StringBuilder buildData = new StringBuilder();
            try {
                String fullUrl = serverUrl + "/username=" + username + "&password=" + password + "&action=get_live_streams&category_id=" + categoryId;

                conn = (HttpURLConnection) new URL(fullUrl).openConnection();
                conn.setRequestMethod("GET");
                // A fixed desktop browser user agent is sent here; the server's stored userAgent
                // is only forwarded to StreamActivity.
                conn.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows NT 10.0; WOW64; rv:44.0) Gecko/20100101 Firefox/44.0");
                conn.setRequestProperty("X-Requested-With", "XMLHttpRequest");
                conn.setRequestProperty("Connection", "keep-alive");
                conn.setRequestProperty("Accept", "application/json, text/javascript, */*; q=0.01");
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");


                // getInputStream throws an IOException for error statuses such as 404, which lands
                // in the catch below.
                BufferedInputStream in = new BufferedInputStream(conn.getInputStream());
                BufferedReader reader = new BufferedReader(new InputStreamReader(in));
                String line;
                while ((line = reader.readLine()) != null)
                {
                    buildData.append(line);
                }

            }
            catch (Exception e) {
                // Failures are only logged, so the method returns whatever was read before the
                // error, often an empty string.
                e.printStackTrace();
            }
            finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }

            return buildData.toString();
        }

        /**
         * Returns an empty list when the text is not a JSON array, for example an empty response.
         * If an element lacks "num", "stream_id", "name" or "stream_icon", getString throws;
         * elements added before it are kept and the rest are skipped.
         */
        private ArrayList<Channel> parseStreams(String jsonResponse){
            ArrayList<Channel> channels = new ArrayList<>();
            try {
                JSONArray jsonArray = new JSONArray(jsonResponse);
                channels.clear();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject obj = jsonArray.getJSONObject(i);
                    channels.add(new Channel(obj.getString("num"), obj.getString("stream_id"), obj.getString("name"), obj.getString("stream_icon")));
                }

            } catch (final Exception e) {
            }
            return channels;
        }

        // The method that runs in the background when AsyncTask executes
        @Override
        protected Object doInBackground(Object[] objects) {
            return fetchStreams();
        }

        // Runs when AsyncTask has finished
        @Override
        protected void onPostExecute(Object s) {
            final String jsonData = (String) s;
            // The dialog is dismissed whatever the outcome, and StreamActivity starts even after
            // an empty response, receiving an empty list.
            this.pd.dismiss();
            Intent openStreamActivity = new Intent(CategoryActivity.this,StreamActivity.class);
            openStreamActivity.putExtra("ListStream",parseStreams(jsonData));
            openStreamActivity.putExtra("FullUrl",this.serverHost+"/"+this.username+"/"+this.password+"/");
            openStreamActivity.putExtra("useragent",this.userAgent);
            startActivity(openStreamActivity);
        }
    }
}
