/*
 * Spinner that owns its own option list and adapter and can prepend a hint row. Selection events
 * go to its internal SpinnerItemSelectedListener. A listener passed to setOnItemSelectedListener
 * is only stored in itemSelectedListener and is never registered with the base spinner.
 * setHintText must be called before setOptions, or the hint row is not inserted.
 */
package com.ralnonex.tvsdkexample.ui;

import android.content.Context;
import android.support.v7.widget.AppCompatSpinner;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.ralnonex.tvsdkexample.faceAuth.staging.R;

import java.util.ArrayList;
import java.util.List;

public class TVSpinner extends AppCompatSpinner {
    AdapterView.OnItemSelectedListener itemSelectedListener;
    String hintText;
    private ArrayAdapter<String> adapter;
    /**
     * This same list instance is handed to the adapter, so setOptions changes it in place and
     * notifies the adapter instead of building a new one.
     */
    private List<String> options = new ArrayList<>();

    public TVSpinner(Context context) {
        super(context);
        initialize();
    }


    public TVSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    private void setupAdapter() {
        adapter = new SpinnerHintAdapter(this, getContext(), R.layout.spinner_item, options);
        setAdapter(adapter);
    }

    private void initialize() {
        // The call goes to super so it bypasses the override below, which would only store the
        // listener.
        super.setOnItemSelectedListener(new SpinnerItemSelectedListener(this));
        setupAdapter();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        View selectedView = getSelectedView();
        if (selectedView == null) {
            return;
        }
        // When disabled, only the currently selected row's view is dimmed to 30% opacity, and
        // nothing changes while no such view exists yet.
        selectedView.setAlpha(enabled ? 1f : 0.3f);
    }

    public void setHintText(String hintText) {
        this.hintText = hintText;
    }

    @Override
    public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
        // The listener is only stored here, and the internal listener set in initialize stays
        // registered.
        itemSelectedListener = listener;
    }

    public void setOptions(List<String> options) {
        this.options.clear();
        // For example, hint "Choose" with options [A, B] gives [Choose, A, B], so option i sits at
        // spinner position i+1. Without a hint, the indexes match.
        if (hintText != null) {
            this.options.add(hintText);
        }
        this.options.addAll(options);
        adapter.notifyDataSetChanged();
    }
}
