/*
 * Lists saved servers, one row each labeled with the server's id and URL, plus a delete icon.
 * Tapping the icon opens a confirmation dialog. On YES the row is deleted from the servers table
 * by id and the hosting activity is restarted with its own Intent, so the screen reloads from the
 * database rather than updating this adapter's list. NO only closes the dialog.
 */
package com.ralvilin.myiptvplayer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public final class ServerAdapter extends BaseAdapter {
    private static ServerAdapter instance;
    LayoutInflater inflater;
    /**
     * Taken from the first newly inflated row; the delete handler opens the database with it.
     */
    Context context = null;
    ArrayList<Server> servers = new ArrayList<>();
    /**
     * The activity that is restarted after a deletion; it must be the one showing this list.
     */
    Activity activity;

    protected ServerAdapter() {
    }

    public ServerAdapter(ArrayList<Server> result, Context context,Activity act) {
        this.servers = result;
        this.inflater = LayoutInflater.from(context);
        this.activity =act;

    }

    @Override
    public final int getCount() {
        return servers.size();
    }

    @Override
    public final Object getItem(int i) {
        return servers.get(i);
    }

    @Override
    public final long getItemId(int i) {
        return i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        View vi = view;
        if (view == null) {
            vi = this.inflater.inflate(R.layout.row_item_sv, null);
            context = vi.getContext();
        }
        final View finalVi = vi;
        // Label format: for example, id 3 and URL "srv" give "Server 3 | srv".
        String serverName = "Server "+servers.get(i).id+" | "+servers.get(i).url;
        // Copied to a final local so the click handlers keep the position of the row they were
        // bound for.
        final int position = i;
        ((TextView) vi.findViewById(R.id.sv_name)).setText(serverName);
        ImageView deleteIcon = vi.findViewById(R.id.btn_delete);
        // Each bind sets a new listener that replaces the old one, so a recycled row always
        // deletes its current item.
        deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is built on the row's root view context rather than on the inflater's
                // context.
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(finalVi.getRootView().getContext());
                alertDialogBuilder.setTitle("Delete Server !!");
                alertDialogBuilder.setMessage("Do you want to delete this server : \r\n "+servers.get(position).url+" ?");
                alertDialogBuilder.setPositiveButton("YES",new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        DatabaseHelper mDb = new DatabaseHelper(context,"DBHandler");
                        Server serverToDelete = servers.get(position);
                        SQLiteDatabase db_ = mDb.getWritableDatabase();
                        // Deletes by the stored id, not by list position, passing the id as a
                        // bound argument.
                        db_.delete("servers","id = ?",new String[] {String.valueOf(serverToDelete.id)});
                        db_.close(); // Closing database connection
                        dialog.dismiss();
                        // Finishing and restarting with the same Intent reloads the list; until
                        // then, servers here still holds the deleted entry.
                        Intent intent = activity.getIntent();
                        activity.finish();
                        activity.startActivity(intent);

                    }
                });
                alertDialogBuilder.setNeutralButton("NO",new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                AlertDialog alertDialog = alertDialogBuilder.show();
                // The message view is looked up only after show(), because the dialog's views
                // exist once it is shown; it is then centered.
                TextView textView = alertDialog.findViewById(android.R.id.message);
                textView.setGravity(Gravity.CENTER);
            }
        });
        return vi;
    }
}
