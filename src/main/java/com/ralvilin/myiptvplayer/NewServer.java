/*
 * Form activity that either adds a row to the servers table or edits an existing one. If the
 * launching Intent carries a Serializable "server" extra, the fields are prefilled and the save
 * button is relabeled "EDIT". The click handler then reads that label to choose between updating
 * the row with the same id and inserting a new row. Both paths run the same field checks first and
 * return to the previous screen on success. A banner ad is requested when the screen is created.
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

public class NewServer extends AppCompatActivity {
    private AdView adView;
    /**
     * Set only in edit mode, from the Intent extra; the update path reads its id.
     */
    Server server;
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_server);
        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adView.loadAd(adRequest);
        // Opens the same database name that ServerAdapter uses, so rows written here appear in
        // that list.
        final DatabaseHelper db = new DatabaseHelper(this,"DBHandler");

        final EditText serverEdit = findViewById(R.id.ed_server);
        final EditText userEdit = findViewById(R.id.ed_user);
        final EditText pwdEdit = findViewById(R.id.ed_pwd);
        final EditText userAgentEdit = findViewById(R.id.ed_useragent);
        final Button saveButton = findViewById(R.id.btn_save);
        // Edit mode is detected by the presence of the extra; the label change below is the only
        // record of that mode.
        if (getIntent().getSerializableExtra("server") != null){
            server = (Server) getIntent().getSerializableExtra("server");
            serverEdit.setText(server.url);
            userEdit.setText(server.user);
            pwdEdit.setText(server.pwd);
            userAgentEdit.setText(server.userAgent);
            saveButton.setText("EDIT");
        }

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The label is compared in lower case, so "EDIT" selects the update path and any
                // other label means insert.
                if (saveButton.getText().toString().toLowerCase().equals("edit")){
                    // The checks run in order and stop at the first failure, flagging only that
                    // field. The URL must be non-blank and match Patterns.WEB_URL; then the user
                    // and password must each be non-blank after trimming.
                    if (TextUtils.isEmpty(serverEdit.getText().toString().trim()) || !Patterns.WEB_URL.matcher(serverEdit.getText()).matches()){
                        serverEdit.setError("Empty URL or Invalid URL");
                    }
                    else if (TextUtils.isEmpty(userEdit.getText().toString().trim())){
                        userEdit.setError("Invalid Password");

                    }else if (TextUtils.isEmpty(pwdEdit.getText().toString().trim())){
                        pwdEdit.setError("Invalid Password");

                    }else {
                        // A fresh object is built carrying the original id, so the WHERE clause
                        // targets the row being edited.
                        Server server_editted = new Server();
                        server_editted.id = server.id;
                        // Only the URL is stored trimmed; user, password and user agent keep any
                        // surrounding spaces, so user " bob " is stored as typed.
                        server_editted.url = serverEdit.getText().toString().trim();
                        server_editted.user =userEdit.getText().toString();
                        server_editted.pwd =pwdEdit.getText().toString();
                        server_editted.userAgent =userAgentEdit.getText().toString();
                        // The api column is always written as "2", on both paths.
                        server_editted.api ="2";
                        SQLiteDatabase db_ = db.getWritableDatabase();

                        // The keys are servers column names. Update and insert write the same five
                        // columns; the WHERE clause or SQLite takes care of id.
                        ContentValues values = new ContentValues();
                        values.put("server", server_editted.url);
                        values.put("useragent", server_editted.userAgent);
                        values.put("pwd",server_editted.pwd);
                        values.put("user",server_editted.user);
                        values.put("api",server_editted.api);

                        // updating row
                        db_.update("servers", values, "id" + "=" + server_editted.id, null);
                        Toast.makeText(getBaseContext(),"Server Has been updated",Toast.LENGTH_SHORT).show();
                        onBackPressed();
                    }
                }
                else {
                    if (TextUtils.isEmpty(serverEdit.getText().toString().trim()) || !Patterns.WEB_URL.matcher(serverEdit.getText()).matches()){
                        serverEdit.setError("Empty URL or Invalid URL");
                    }
                    else if (TextUtils.isEmpty(userEdit.getText().toString().trim())){
                        userEdit.setError("Invalid Password");

                    }else if (TextUtils.isEmpty(pwdEdit.getText().toString().trim())){
                        pwdEdit.setError("Invalid Password");

                    }else {
                        // No id is set; because id is the INTEGER PRIMARY KEY, SQLite assigns the
                        // next rowid on insert.
                        Server server = new Server();
                        server.url = serverEdit.getText().toString().trim();
                        server.user =userEdit.getText().toString();
                        server.pwd =pwdEdit.getText().toString();
                        server.userAgent =userAgentEdit.getText().toString();
                        server.api ="2";
                        SQLiteDatabase db_ = db.getWritableDatabase();
                        ContentValues values = new ContentValues();
                        values.put("server", server.url);
                        values.put("user", server.user);
                        values.put("pwd",server.pwd);
                        values.put("useragent", server.userAgent);
                        values.put("api",server.api);
                        db_.insert("servers", null, values);
                        db_.close();
                        Toast.makeText(getBaseContext(),"Server Has been Add",Toast.LENGTH_SHORT).show();
                        // Returns to the previous screen once the row is written.
                        onBackPressed();
                    }

                }
            }
        });
    }
}
