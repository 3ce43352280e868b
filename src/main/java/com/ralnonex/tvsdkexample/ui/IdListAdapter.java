/*
 * Renders card info fields as list rows, each showing a name and a value. A view holder is cached
 * on each row so that recycled rows skip the findViewById lookups. SuccessActivity builds it from
 * the fields in the result.
 */
package com.ralnonex.tvsdkexample.ui;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ralnonex.tvsdk.CardInfoResult;
import com.ralnonex.tvsdkexample.faceAuth.staging.R;

import java.util.List;

class IdListAdapter extends ArrayAdapter<CardInfoResult.CardField> {
    private final Activity activity;
    /**
     * getView reads rows from this reference, which is the list passed to the constructor.
     */
    private final List<CardInfoResult.CardField> items;

    IdListAdapter(Activity activity, List<CardInfoResult.CardField> items) {
        super(activity, R.layout.id_list_item, items);
        this.activity = activity;
        this.items = items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // A null convertView means there is no row to recycle. A new row is inflated and its two
        // text views are cached in a ViewHolder tag, which later reuses of that row read back.
        if (view == null) {
            LayoutInflater inflater = activity.getLayoutInflater();
            view = inflater.inflate(R.layout.id_list_item, null);
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.titleView = view.findViewById(R.id.ocr_title);
            viewHolder.textView = view.findViewById(R.id.ocr_text);
            view.setTag(viewHolder);
        }
        ViewHolder holder = (ViewHolder) view.getTag();
        CardInfoResult.CardField field = items.get(position);
        // A row with an empty or null name hides its title so only the value shows. Both
        // visibilities are set each time because a recycled row may keep the previous row's state.
        holder.titleView.setVisibility(TextUtils.isEmpty(field.getName()) ? View.GONE : View.VISIBLE);
        holder.titleView.setText(field.getName());
        holder.textView.setText(field.getValue());
        return view;
    }

    static class ViewHolder {
        public TextView titleView;
        public TextView textView;
    }
}
