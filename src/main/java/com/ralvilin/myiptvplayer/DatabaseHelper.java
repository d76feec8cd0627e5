/*
 * SQLite helper at schema version 1 for the database file whose name the caller passes; the
 * activities here pass "DBHandler". onCreate makes a channels table and a servers table. The read
 * methods map servers rows to Server objects by column position, so they depend on the column
 * order in the CREATE statement: id, server, user, pwd, useragent, api.
 */
package com.ralvilin.myiptvplayer;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public final class DatabaseHelper extends SQLiteOpenHelper {
    public DatabaseHelper(Context context, String name) {
        super(context, name, null, 1);
    }
    public  final Server getServer(int id) {
        SQLiteDatabase db = this.getReadableDatabase();

        // Selects by primary key with a bound argument, so at most one row matches.
        Cursor cursor = db.query("servers", new String[] { "id",
                        "server","user", "pwd", "useragent", "api" }, "id" + "=?",
                new String[] { String.valueOf(id) }, null, null, null, null);
        if (cursor != null)
            cursor.moveToFirst();

        // The id column is read as text and parsed to an int; the other columns are passed in the
        // order of the projection above.
        Server server = new Server(Integer.parseInt(cursor.getString(0)),
                cursor.getString(1),cursor.getString(2),cursor.getString(3),cursor.getString(4),cursor.getString(5));
        cursor.close();

        return server;
    }
    public final  List<Server> getAllServers() {
        List<Server> servers = new ArrayList<>();
        // SELECT * returns the columns in table order, which the index reads below rely on.
        String selectQuery = "SELECT * FROM " + "servers";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // moveToFirst returns false on an empty table, so the loop is skipped and an empty list is
        // returned.
        if (cursor.moveToFirst()) {
            do {
                Server server = new Server();
                server.id = Integer.parseInt(cursor.getString(0));
                server.url = cursor.getString(1);
                server.user = cursor.getString(2);
                server.pwd = cursor.getString(3);
                server.userAgent = cursor.getString(4);
                server.api = cursor.getString(5);

                servers.add(server);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return servers;
    }
    @Override
    public final void onCreate(SQLiteDatabase db) {
        String query1 = "CREATE TABLE channels(id INTEGER PRIMARY KEY,name TEXT,url TEXT,logo TEXT," +
                "useragent TEXT)";
        db.execSQL(query1);
        String query2 = "CREATE TABLE servers(id INTEGER PRIMARY KEY,server TEXT," +
                "user TEXT,pwd TEXT,useragent TEXT,api TEXT)";
        db.execSQL(query2);
    }
    @Override
    public final void onUpgrade(SQLiteDatabase db, int i, int i1) {
        db.execSQL("DROP TABLE IF EXISTS channels");
        onCreate(db);
    }
}
