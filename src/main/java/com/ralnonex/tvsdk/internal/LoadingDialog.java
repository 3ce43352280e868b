/*
 * Builds and shows a dialog with a loading spinner above a message in one call, and returns it so
 * the caller can dismiss it later.
 */
package com.ralnonex.tvsdk.internal;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A small dialog with the spinning loading image and a message.
 */
class LoadingDialog extends Dialog {

    private LoadingDialog(Context context) {
        super(context);
    }

    static LoadingDialog show(Context context, String message, DialogInterface.OnCancelListener cancelListener) {
        LoadingDialog dialog = new LoadingDialog(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        content.addView(new LoadingProgressBar(context));
        TextView text = new TextView(context);
        text.setText(message);
        content.addView(text);
        dialog.setContentView(content);
        // The dialog can be cancelled only when a listener is given; with null, back and outside
        // taps leave it open, so the caller must dismiss it.
        dialog.setCancelable(cancelListener != null);
        dialog.setOnCancelListener(cancelListener);
        dialog.show();
        return dialog;
    }
}
