/*
 * Shows a list of TVApiError objects in a RecyclerView, one row per error. Each holder inflates
 * item_error and keeps its tv_error text view, and binding sets that view's text to the message of
 * the error at that position.
 */
package com.ralnonex.tvsdk.internal;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralnonex.apisdk.data.TVApiError;
import com.ralnonex.tvsdk.LayoutIds;
import com.ralnonex.tvsdk.ViewIds;

import java.util.List;

/**
 * One row per API error, showing its message.
 */
class ErrorsAdapter extends RecyclerView.Adapter<ErrorsAdapter.ErrorHolder> {
    private final List<TVApiError> errors;

    ErrorsAdapter(List<TVApiError> errors) {
        this.errors = errors;
    }

    @Override
    public ErrorHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.item_error, parent, false);
        return new ErrorHolder(view);
    }

    @Override
    public void onBindViewHolder(ErrorHolder holder, int position) {
        holder.message.setText(errors.get(position).getMessage());
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder is never asked to read from it.
        return errors == null ? 0 : errors.size();
    }

    static class ErrorHolder extends RecyclerView.ViewHolder {
        final TextView message;

        /**
         * The text view is looked up once, when the holder is made, so binding only sets the text.
         */
        ErrorHolder(View view) {
            super(view);
            message = view.findViewById(ViewIds.tv_error);
        }
    }
}
