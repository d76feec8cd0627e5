/*
 * Adds a channel or edits one, storing it in the local "channels" table. When a "channel" extra is
 * present, the fields are prefilled, its id is kept and the button is relabeled EDIT; the click
 * handler picks insert or update from the button's text. Both paths need a non-blank name and a
 * URL matching Patterns.WEB_URL, accept a blank or URL-shaped logo, and leave the user agent
 * unchecked. Both then show a toast and go back, so MainActivity's onResume reloads the list.
 */
package com.ralvilin.myiptvplayer;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class NewChannel extends AppCompatActivity {

    private AdView mAdView;
    /**
     * Empty in add mode; in edit mode it holds the passed channel's id, which is parsed back to an
     * int for the update.
     */
    String channelId = "";
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_channel);
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        DatabaseHelper databaseHelper = new DatabaseHelper(this,"DBHandler");

        EditText txtName = findViewById(R.id.name_ch);
        EditText txtUrl = findViewById(R.id.url_ch);
        EditText txtLogoUrl = findViewById(R.id.ch_logo);
        EditText txtUseragent = findViewById(R.id.ch_useragent);
        Button btnSave = findViewById(R.id.btn_save);
        // Whatever Serializable is under "channel" is cast to Channel2; MainActivity's long-click
        // supplies one.
        if(getIntent().getSerializableExtra("channel")!= null){
            Channel2 channel = (Channel2) getIntent().getSerializableExtra("channel");
            txtName.setText(channel.name);
            txtUrl.setText(channel.streamUrl);
            txtUseragent.setText(channel.userAgent);
            txtLogoUrl.setText(channel.logoUrl);
            channelId = String.valueOf(channel.channelId);
            // The label is the only mode flag: the click handler lowercases it, compares it with
            // "save" and "edit", and does nothing for any other text.
            btnSave.setText("EDIT");
        }

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (btnSave.getText().toString().toLowerCase().equals("save")){
                    // Checks run in the order name, URL, logo, and only the first field that fails
                    // gets an error.
                    if (!TextUtils.isEmpty(txtName.getText().toString().trim())){
                        // matches() must cover the whole text, and the text is tested untrimmed.
                        if (!TextUtils.isEmpty(txtUrl.getText().toString().trim()) && Patterns.WEB_URL.matcher(txtUrl.getText()).matches()){
                            // The logo is optional: an empty or whitespace-only field passes,
                            // otherwise it must match WEB_URL.
                            if (TextUtils.isEmpty(txtLogoUrl.getText().toString().trim()) || Patterns.WEB_URL.matcher(txtLogoUrl.getText()).matches()){


                                Channel2 channel = new Channel2();
                                channel.name = txtName.getText().toString();
                                channel.streamUrl = txtUrl.getText().toString();
                                channel.logoUrl = txtLogoUrl.getText().toString();
                                channel.userAgent = txtUseragent.getText().toString();
                                SQLiteDatabase db = databaseHelper.getWritableDatabase();
                                ContentValues values = new ContentValues();
                                values.put("name", channel.name);
                                values.put("useragent", channel.userAgent);
                                values.put("url",channel.streamUrl);
                                // No id value is supplied; the new row's id is left to the table
                                // definition.
                                values.put("logo",channel.logoUrl);

                                // Inserting Row
                                db.insert("channels", null, values);
                                db.close(); // Closing database connection

                                Toast.makeText(getBaseContext(),"Channel Has been Add",Toast.LENGTH_SHORT).show();
                                // Returns to the previous screen, whose onResume rereads the
                                // table.
                                onBackPressed();
                            }else {
                                txtLogoUrl.setError("Invalid Logo URL");
                            }
                        }else {
                            txtUrl.setError("Empty URL or Invalid URL");
                        }

                    }else {
                        txtName.setError("Channel Name is required!");
                    }
                }else if (btnSave.getText().toString().toLowerCase().equals("edit")){
                    if (!TextUtils.isEmpty(txtName.getText().toString().trim())){
                        if (!TextUtils.isEmpty(txtUrl.getText().toString().trim()) && Patterns.WEB_URL.matcher(txtUrl.getText()).matches()){
                            if (TextUtils.isEmpty(txtLogoUrl.getText().toString().trim()) || Patterns.WEB_URL.matcher(txtLogoUrl.getText()).matches()){


                                Channel2 channel = new Channel2();
                                channel.name = txtName.getText().toString();
                                channel.streamUrl = txtUrl.getText().toString();
                                channel.logoUrl = txtLogoUrl.getText().toString();
                                channel.userAgent = txtUseragent.getText().toString();
                                // channelId holds the id taken from the passed channel, e.g. "7".
                                channel.channelId = Integer.parseInt(channelId);
                                ContentValues values = new ContentValues();
                                values.put("name", channel.name);
                                values.put("useragent", channel.userAgent);
                                values.put("logo", channel.logoUrl);
                                values.put("url", channel.streamUrl);
                                // The where clause "id=" + id, e.g. "id=7", updates only that row;
                                // if no row matches, nothing changes but the toast still shows.
                                databaseHelper.getWritableDatabase().update("channels", values, "id=" + channel.channelId, null);

                                Toast.makeText(getBaseContext(),"Channel Has been updated",Toast.LENGTH_SHORT).show();
                                onBackPressed();
                            }else {
                                txtLogoUrl.setError("Invalid Logo URL");
                            }
                        }else {
                            txtUrl.setError("Empty URL or Invalid URL");
                        }

                    }else {
                        txtName.setError("Channel Name is required!");
                    }
                }
            }
        });
    }
}
