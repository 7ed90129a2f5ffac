package com.evnorio.onlinefreerecharge.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.evnorio.onlinefreerecharge.R;

import java.util.List;

/**
 * Spinner adapter whose position 0 is a grey hint that cannot be selected.
 */
public class SpinnerAdapter<T>
        extends ArrayAdapter<T> {

    public SpinnerAdapter(Context context, List<T> objects) {
        // The same layout serves the dropdown rows, so its root must be a TextView for the cast in
        // getDropDownView.
        super(context, R.layout.spinner_item, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The view holder is stored as the view's tag to avoid
        // repeated findViewById() calls when the view is reused
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.spinner_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.itemView = (TextView) convertView.findViewById(android.R.id.text1);

            // The hint colour is only set when a view is inflated, not when a view is reused.
            if (position == 0) {
                viewHolder.itemView.setTextColor(Color.GRAY);
            } else {
                viewHolder.itemView.setTextColor(Color.BLACK);
            }
            viewHolder.itemView.setBackgroundColor(Color.TRANSPARENT);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }


        // Get the data item according to the position
        T item = getItem(position);

        // Setting the item on the view
        if (item != null) {
            // Items are shown by their toString() value; a null item leaves the previous text in
            // place.
            viewHolder.itemView.setText(String.format("%s", item.toString()));

        }
        return convertView;
    }

    @Override
    public View getDropDownView(final int position, View convertView, ViewGroup parent) {
        final View view = super.getDropDownView(position, convertView, parent);
        final TextView tv = (TextView) view;
        if (position == 0) {
            // Set the hint text color gray
            tv.setTextColor(Color.GRAY);
        } else {
            tv.setTextColor(Color.BLACK);
        }

        // Allow drop down items to wrap onto several lines
        tv.post(new Runnable() {

            @Override
            public void run() {
                tv.setSingleLine(false);
            }
        });
        return view;
    }

    @Override
    public boolean isEnabled(int position) {
        // A disabled position 0 keeps the hint from being picked in the dropdown.
        if (position == 0) {
            // Disable the hint
            return false;
        } else {
            return true;
        }
    }

    private static class ViewHolder {
        private TextView itemView;
    }

}
