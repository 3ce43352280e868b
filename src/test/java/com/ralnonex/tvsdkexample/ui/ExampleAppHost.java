/*
 * Dumps the launcher screen as text. It starts the stub back end and prints its base URL, builds
 * SettingsActivity, then walks the window's view tree depth first, printing each visible TextView
 * with its hint and whether it is disabled.
 */
package com.ralnonex.tvsdkexample.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.LocalServer;

/**
 * Starts the example app in the Robolectric host: the replacement back end, then the launcher
 * screen (SettingsActivity), and prints the text the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleAppHost {

    @Test
    public void start() throws Exception {
        System.out.println("Back end: " + LocalServer.start().getBaseUrl());
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // A view that is invisible or gone is skipped together with everything beneath it.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and EditTexts are TextView subclasses, so they are printed here too; a TextView
        // is never searched for children.
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            System.out.println(view.getClass().getSimpleName() + ": \"" + text.getText() + "\""
                    + (text.getHint() != null ? " (hint \"" + text.getHint() + "\")" : "")
                    + (view.isEnabled() ? "" : " (disabled)"));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
