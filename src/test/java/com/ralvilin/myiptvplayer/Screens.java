/*
 * Shared helpers for the screen tests. They write channel and server rows straight to the app
 * database, dump a table as text, and start activities as the app would. They follow the intent a
 * screen asked for last, and wait by polling a condition while running the main looper. List rows
 * are drawn from the adapter, and taps go through the list with the same position.
 */
package com.ralvilin.myiptvplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** Test helper: saved rows, screens started as the app starts them, and waits on the main looper. */
final class Screens {
    static DatabaseHelper database() {
        // Every call opens a new helper on the same name, so all of them read and write the same
        // database.
        return new DatabaseHelper(RuntimeEnvironment.getApplication(), "DBHandler");
    }

    static void saveChannel(String name, String url, String logo, String userAgent) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("url", url);
        values.put("logo", logo);
        values.put("useragent", userAgent);
        // Only the data columns are given; the table assigns the id, so the first row gets 1 and
        // the next 2.
        database().getWritableDatabase().insert("channels", null, values);
    }

    static void saveServer(String server, String user, String pwd, String userAgent) {
        ContentValues values = new ContentValues();
        values.put("server", server);
        values.put("user", user);
        values.put("pwd", pwd);
        values.put("useragent", userAgent);
        // Every saved server gets api "2", the value the form tests also see stored.
        values.put("api", "2");
        database().getWritableDatabase().insert("servers", null, values);
    }

    /** Each row of the table, its columns split by spaces and ended by ";". */
    static String rows(String table) {
        // SELECT * returns the columns in table order, so the dump begins with the id.
        Cursor cursor = database().getReadableDatabase().rawQuery("SELECT * FROM " + table, null);
        StringBuilder rows = new StringBuilder();
        while (cursor.moveToNext()) {
            for (int column = 0; column < cursor.getColumnCount(); column++) {
                // Columns are joined by spaces and each row ends with ";"; an empty column leaves
                // two spaces side by side, and a null one is written as "null".
                rows.append(cursor.getString(column)).append(column < cursor.getColumnCount() - 1 ? " " : ";");
            }
        }
        cursor.close();
        return rows.toString();
    }

    static MainActivity main() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Starts the screen that the given one asked for last, as the system would. */
    static <T extends Activity> T next(Activity from, Class<T> screen) {
        // The intent is taken off the queue, so each request can be followed only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 100 times, sleeping 100 ms and then running up to 300 ms of main-looper work
        // each time, so background results can reach the views.
        for (int step = 0; step < 100 && !condition.getAsBoolean(); step++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        }
        // Checked once more after the loop, so a condition never met fails as an assertion.
        assertTrue(condition.getAsBoolean());
    }

    static View row(ListView list, int position) {
        // A new row view is built each call with no view to reuse, not the child on screen.
        return list.getAdapter().getView(position, null, list);
    }

    /** The text of the view with this id in each row of the list. */
    static List<String> texts(ListView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            texts.add(((TextView) row(list, i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    static void click(ListView list, int position) {
        // The position is passed as the id too.
        list.performItemClick(row(list, position), position, position);
    }

    static void longClick(ListView list, int position) {
        // Calls the list's long-click listener directly with the drawn row.
        list.getOnItemLongClickListener().onItemLongClick(list, row(list, position), position, position);
    }
}
