/*
 * Builds and binds the rows of a navigation drawer list and reacts to the user's input on them.
 * getView inflates a row once, caches its views in a ViewHolder tag and rebinds content on every
 * call. Each row is either a toggle, whose checked state is read from Spieldaten as 1 for on and 0
 * for off and written back when the user flips it, or a plain row whose tap opens a screen or
 * calls the hosting GameScreenAbstract, chosen by item id. setItems replaces the whole row set.
 */
package com.vellevik.www.worldofdope.drawer;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.vellevik.www.worldofdope.GameScreenAbstract;
import com.vellevik.www.worldofdope.HelpActivity;
import com.vellevik.www.worldofdope.InAppActivity;
import com.vellevik.www.worldofdope.InfoActivity;
import com.vellevik.www.worldofdope.R;
import com.vellevik.www.worldofdope.spieldaten.Spieldaten;

import java.util.ArrayList;
import java.util.List;

public class DrawerAdapter extends ArrayAdapter<DrawerListViewItem> {

    /**
     * Assigned by the constructor and setItems, but getView reads rows through getItem, which uses
     * the superclass's list.
     */
    List<DrawerListViewItem> items = new ArrayList<>();
    /**
     * The hosting screen, which supplies the inflater, the font, the resources and the actions
     * that plain rows trigger.
     */
    GameScreenAbstract activity;

    public DrawerAdapter(GameScreenAbstract context, int resource, List<DrawerListViewItem> objects) {
        super(context, resource, objects);
        this.items = objects;
        this.activity = context;
    }

    /*private view holder class*/
    private class ViewHolder {
        ImageView iv_diamant;
        TextView tv_label;
        ToggleButton switch_option;
        /**
         * The toggle's own background, captured once per inflated view so that it can be put back
         * after id 3 has swapped in its own drawable.
         */
        Drawable switch_background;
    }

    /**
     * Binds the row at position, reusing convertView when given; listeners are replaced on each
     * call because they capture this call's rowItem.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = new ViewHolder();
        final DrawerListViewItem rowItem = getItem(position);

        LayoutInflater mInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Views and font are set up when a view is first inflated; content, visibility and switch
        // state are set on every call, because a recycled view may have shown another item.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.drawer_list_item, null);
            holder = new ViewHolder();
            holder.switch_option = (ToggleButton) convertView.findViewById(R.id.switch_option);
            holder.tv_label = (TextView) convertView.findViewById(R.id.tv_label);
            holder.iv_diamant = (ImageView) convertView.findViewById(R.id.iv_diamant);
            holder.switch_background = holder.switch_option.getBackground();

            holder.tv_label.setTypeface(activity.normalFont);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The old item's listener must not store the switch state set below.
        holder.switch_option.setOnCheckedChangeListener(null);

        if (!rowItem.isSwitchOn()) {
            holder.switch_option.setVisibility(View.GONE);
            // Only the plain row with id 4 shows the diamond icon; every toggle row hides it.
            holder.iv_diamant.setVisibility(rowItem.getId() == 4 ? View.VISIBLE : View.GONE); //Premium Button
        } else { //rowItem.isSwitchOn() == true
            holder.switch_option.setVisibility(View.VISIBLE);
            holder.iv_diamant.setVisibility(View.GONE);
            // Restored on every bind, so a reused view that last showed id 3 does not keep the
            // switch_selector_kmmi background.
            holder.switch_option.setBackground(holder.switch_background);
            switch (rowItem.getId()) {
                case 1:
                    //NOTIFICATIONS:Wenn auf 1 bedeutet an, ansonsten 0;
                    if(Spieldaten.getNotification(activity) == 1) {
                        holder.switch_option.setChecked(true);
                    } else {
                        holder.switch_option.setChecked(false);
                    }
                    break;
                case 2:
                    //MUSIK:Wenn auf 1 bedeutet an, ansonsten 0;
                    if(Spieldaten.getMusik(activity) == 1) {
                        holder.switch_option.setChecked(true);
                    } else {
                        holder.switch_option.setChecked(false);
                    }
                    break;
                case 3:
                    //Einheiten:Wenn auf 1 bedeutet an, ansonsten 0;
                    holder.switch_option.setBackground(activity.getResources().getDrawable(R.drawable.switch_selector_kmmi));
                    if(Spieldaten.getEinheiten(activity) == 1) {
                        holder.switch_option.setChecked(true);
                    } else {
                        holder.switch_option.setChecked(false);
                    }
                    break;
            }
        }
        holder.tv_label.setText(rowItem.getLabel());

        // Row taps only act on plain rows; a tap on a toggle row falls through both checks and
        // does nothing, and ids outside 4 to 8 are ignored.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!rowItem.isSwitchOn()) {
                    switch (rowItem.getId()) {
                        case 4:
                            //InAppBilling
                            activity.startActivity(new Intent(activity, InAppActivity.class));
                            break;
                        case 5: //Hilfe Ansicht
                            activity.startActivity(new Intent(activity, HelpActivity.class));
                            break;
                        case 6: //Info Ansicht
                            activity.startActivity(new Intent(activity, InfoActivity.class));
                            break;
                        case 7:
                            activity.showV4VCDialog();
                            break;
                        case 8:
                            activity.onSignOutButtonClicked();
                            break;
                    }
                }
            }
        });

        // Attached only after the checked state has been set, so binding never writes a value
        // back; from here on a user flip stores 1 or 0 for ids 1 to 3 and is ignored for other
        // ids.
        holder.switch_option.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                switch (rowItem.getId()) {
                    case 1:
                        //Wenn auf 1 bedeutet an, ansonsten 0;
                        if(isChecked) { //wenn an
                            Spieldaten.setNotification(activity, 1);
                        } else {
                            Spieldaten.setNotification(activity, 0);
                        }
                        break;
                    case 2:
                        //Wenn auf 1 bedeutet an, ansonsten 0;
                        if(isChecked) { //wenn an
                            Spieldaten.setMusik(activity, 1);
                        } else {
                            Spieldaten.setMusik(activity, 0);
                        }
                        break;
                    case 3:
                        if(isChecked) { //wenn an
                            Spieldaten.setEinheiten(activity, 1);
                        } else {
                            Spieldaten.setEinheiten(activity, 0);
                        }
                        break;
                }
            }
        });
        return convertView;
    }

    /**
     * Puts the new rows into the adapter's own list, which getView reads through getItem, and
     * redraws the list.
     */
    public void setItems(List<DrawerListViewItem> items) {
        this.items = items;
        // Copied first because the list passed in may be the same object the adapter holds, as
        // when the constructor's list is passed again. In that case clear() would also empty it,
        // and addAll would then add 0 of, say, 8 rows.
        List<DrawerListViewItem> neu = new ArrayList<>(items);
        clear();
        addAll(neu);
    }

}
