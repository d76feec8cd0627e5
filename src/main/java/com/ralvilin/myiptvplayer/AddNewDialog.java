/*
 * Title-less dialog offering two choices, each opening a form activity: the new_channel entry
 * starts NewChannel and the new_server entry starts NewServer, and then the dialog closes itself.
 * The Context passed in is stored and used to launch these activities.
 */
package com.ralvilin.myiptvplayer;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

public final class AddNewDialog extends Dialog {
    Context context;
    public AddNewDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, because a window's features are
        // fixed once its content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.add_new_dialog);

        // Clears the window's default background so that only the layout's own drawing shows
        // around the two choices.
        getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);
        TextView new_channel = findViewById(R.id.new_channel);
        TextView new_server = findViewById(R.id.new_server);

        new_channel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent myIntent = new Intent(getContext(), NewChannel.class);
                context.startActivity(myIntent);
                // Dismissing right after the launch leaves only the new screen, so the dialog is
                // not still showing when the user returns.
                dismiss();
            }
        });
        new_server.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent myIntent = new Intent(getContext(), NewServer.class);
                context.startActivity(myIntent);
                dismiss();
            }
        });
    }
}
