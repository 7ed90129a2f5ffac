/*
 * Builds the rows of a navigation drawer list from DrawerItem entries, each with an icon and a
 * name. getView inflates the layout passed to the constructor for each row. It highlights the
 * first row in light grey and gives the other rows the theme's selectable background. A click
 * forwards the row's position to the owning NavigationDrawerFragment's SelectItem. The position
 * travels through the row layout's tag, so the click listener reads it back from the clicked view
 * instead of capturing it.
 */
package com.evnorio.onlinefreerecharge.Adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evnorio.onlinefreerecharge.Fragments.NavigationDrawerFragment;
import com.evnorio.onlinefreerecharge.Model.DrawerItem;
import com.evnorio.onlinefreerecharge.R;

import java.util.List;

public class CustomDrawerAdapter extends ArrayAdapter<DrawerItem> {

    Context context;
    List<DrawerItem> drawerItemList;
    int layoutResID;
    NavigationDrawerFragment fragment;

    public CustomDrawerAdapter(NavigationDrawerFragment fragment, Context context, int resource, List<DrawerItem> objects) {
        super(context, resource, objects);

        this.context = context;
        this.drawerItemList = objects;
        this.layoutResID = resource;
        this.fragment = fragment;

    }

    @SuppressLint("ResourceAsColor")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DrawerItemHolder drawerHolder;
        View view;

        // A new row is inflated for every call; convertView is not reused.
        LayoutInflater inflater = ((Activity) context).getLayoutInflater();
        drawerHolder = new DrawerItemHolder();

        view = inflater.inflate(layoutResID, parent, false);
        drawerHolder.ItemName = (TextView) view.findViewById(R.id.drawer_itemName);

        drawerHolder.icon = (ImageView) view.findViewById(R.id.drawer_icon);
        drawerHolder.itemLayout = (RelativeLayout) view.findViewById(R.id.itemLayout);

        // Row 0 gets a fixed light grey fill; its background resource is cleared first, so the
        // colour is its only background.
        if (position == 0) {
            drawerHolder.itemLayout.setBackgroundResource(0);
            drawerHolder.itemLayout.setBackgroundColor(Color.LTGRAY);
        } else {
            drawerHolder.itemLayout.setBackgroundColor(Color.TRANSPARENT);
            // Other rows resolve selectableItemBackground from the current theme and use that
            // resource as the background, which gives touch feedback. It replaces the transparent
            // colour set just before.
            TypedValue typedValue = new TypedValue();
            getContext().getTheme().resolveAttribute(
                    android.R.attr.selectableItemBackground, typedValue, true);
            drawerHolder.itemLayout.setBackgroundResource(typedValue.resourceId);
        }

        // The tag stores the position as an Integer. The listener parses its string form back, so
        // a tag of 3 reaches SelectItem as 3.
        drawerHolder.itemLayout.setTag(position);
        drawerHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fragment.SelectItem(Integer.parseInt(view.getTag().toString()));
            }
        });

        // The holder is attached to the row view, although each call builds a fresh row and
        // holder.
        view.setTag(drawerHolder);

        DrawerItem dItem = this.drawerItemList.get(position);


        // getImgResID must name a drawable resource, since Resources.getDrawable throws for an
        // unknown ID.
        drawerHolder.icon.setImageDrawable(view.getResources().getDrawable(dItem.getImgResID()));
        drawerHolder.ItemName.setText(dItem.getCatName());
        Log.d("Getview", "Passed5");

        return view;
    }


    /**
     * Groups the three views of one drawer row, filled while the row is inflated.
     */
    private static class DrawerItemHolder {
        TextView ItemName;
        ImageView icon;
        RelativeLayout itemLayout;
    }

    public void setSelectedItem(int selectedFragment) {
        this.selectedItem = selectedFragment;
    }

    private int selectedItem;
}
