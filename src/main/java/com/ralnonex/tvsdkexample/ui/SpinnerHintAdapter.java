/*
 * Spinner adapter that treats position 0 as a non-selectable hint row whenever the owning
 * TVSpinner has hintText set. The hint row is drawn gray in the drop-down and reported as
 * disabled.
 */
package com.ralnonex.tvsdkexample.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

class SpinnerHintAdapter extends ArrayAdapter<String> {
    final TVSpinner spinner;

    SpinnerHintAdapter(TVSpinner spinner, Context context, int resource, List items) {
        super(context, resource, items);
        this.spinner = spinner;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // The superclass builds the row from the item layout, so the cast below needs that
        // layout's root to be a TextView.
        View v = super.getDropDownView(position, convertView, parent);
        ((TextView) v).setTextColor(position == 0 && spinner.hintText != null ? Color.GRAY : Color.BLACK);
        return v;
    }

    @Override
    public boolean isEnabled(int position) {
        if (spinner.hintText == null) {
            return true;
        }
        // With a hint set, position 0 is the hint row that TVSpinner.setOptions inserts, and every
        // later row stays enabled.
        return position != 0;
    }
}
