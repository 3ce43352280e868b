package com.ralnonex.tvsdkexample.ui;

import android.view.View;
import android.widget.AdapterView;

/**
 * Passes selections on to the spinner's listener. With a hint, the hint row is not passed on and
 * every other position is given without the hint, so it indexes the caller's own list.
 */
class SpinnerItemSelectedListener implements AdapterView.OnItemSelectedListener {
    final TVSpinner spinner;

    SpinnerItemSelectedListener(TVSpinner spinner) {
        this.spinner = spinner;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (spinner.itemSelectedListener == null) {
            return;
        }
        if (spinner.hintText != null) {
            if (position == 0) {
                return;
            }
            position--;
        }
        spinner.itemSelectedListener.onItemSelected(parent, view, position, id);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        if (spinner.itemSelectedListener != null) {
            spinner.itemSelectedListener.onNothingSelected(parent);
        }
    }
}
