/*
 * Shows each weapon inventory entry as a list row with image, name, price, count, damage and total
 * space, plus a button that equips or takes off the weapon. Each call to getView inflates a new
 * row, so button text, colour and visibility set for one row never carry over to another. The
 * equipped weapon is stored in Spielerdaten by weapon id, and taking it off stores 0L. A click
 * switches that state, updates the status screen's weapon view when the adapter is shown there,
 * and calls notifyDataSetChanged so every row is built again against the new state.
 */
package com.vellevik.www.worldofdope.status;

import android.app.Activity;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellevik.www.worldofdope.GooglePlayServicesActivity;
import com.vellevik.www.worldofdope.HandelsplatzActivity;
import com.vellevik.www.worldofdope.R;
import com.vellevik.www.worldofdope.StatusScreenActivity;
import com.vellevik.www.worldofdope.datenbank.DataSource;
import com.vellevik.www.worldofdope.datenbank.dao.LadeAssets;
import com.vellevik.www.worldofdope.datenbank.dao.WaffenInventar;
import com.vellevik.www.worldofdope.spieldaten.Spielerdaten;

import java.util.ArrayList;
import java.util.List;

public class InventarWaffenLVAdapter extends ArrayAdapter<WaffenInventar> {

    List<WaffenInventar> items = new ArrayList<>();
    final Resources res;
    /**
     * Cast to GooglePlayServicesActivity for fonts, and checked against HandelsplatzActivity and
     * StatusScreenActivity to change how the row behaves.
     */
    Activity activity;
    String sprache;
    DataSource datasource;

    public InventarWaffenLVAdapter(Activity context, int resource, List<WaffenInventar> objects, String systemsprache, DataSource datasource) {
        super(context, resource, objects);
        this.items = objects;
        this.activity = context;
        this.sprache = systemsprache;
        res = context.getResources();
        this.datasource = datasource;
    }

    private class ViewHolder {
        ImageView imageView;
        TextView tv_var_Name;
        TextView tv_var_Einkaufspreis;
        TextView tv_var_Besitz;
        TextView tv_var_Schaden;
        TextView tv_var_Platzbedarf;
        TextView tv_besitz;
        TextView tv_einkaufspreis;
        TextView tv_schaden;
        TextView tv_waffenskill;
        TextView tv_platzbedarf;
        Button btn_Anlegen;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Assigned only once, so the click listener below can capture it.
        ViewHolder holder;

        holder = new ViewHolder();

        final WaffenInventar rowItem = getItem(position);

        // Zeile wird immer neu aufgebaut, da der Button-Zustand pro Zeile wechselt
        LayoutInflater mInflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        convertView = mInflater.inflate(R.layout.adapter_inventar_waffen, null);
        holder.imageView = (ImageView) convertView.findViewById(R.id.imageView_waffe);

        holder.tv_var_Name = (TextView) convertView.findViewById(R.id.tv_var_name);
        holder.tv_var_Einkaufspreis = (TextView) convertView.findViewById(R.id.tv_var_einkaufspreis);
        holder.tv_var_Besitz = (TextView) convertView.findViewById(R.id.tv_var_waffenbesitz);
        holder.tv_var_Schaden = (TextView) convertView.findViewById(R.id.tv_var_schaden);

        holder.tv_besitz = (TextView) convertView.findViewById(R.id.tv_besitz);
        holder.tv_einkaufspreis = (TextView) convertView.findViewById(R.id.tv_einkaufspreis);
        holder.tv_schaden = (TextView) convertView.findViewById(R.id.tv_schaden);
        holder.tv_waffenskill = (TextView) convertView.findViewById(R.id.tv_waffenskill);

        holder.tv_platzbedarf = (TextView) convertView.findViewById(R.id.tv_platzbedarf);
        holder.tv_var_Platzbedarf = (TextView) convertView.findViewById(R.id.tv_var_platzbedarf);

        holder.tv_var_Name.setTypeface(((GooglePlayServicesActivity) activity).normalFont);
        holder.tv_var_Einkaufspreis.setTypeface(((GooglePlayServicesActivity) activity).normalFont);
        holder.tv_var_Besitz.setTypeface(((GooglePlayServicesActivity) activity).normalFont);
        holder.tv_var_Schaden.setTypeface(((GooglePlayServicesActivity) activity).normalFont);

        holder.tv_besitz.setTypeface(((GooglePlayServicesActivity) activity).normalFont);
        holder.tv_einkaufspreis.setTypeface(((GooglePlayServicesActivity) activity).normalFont);
        holder.tv_schaden.setTypeface(((GooglePlayServicesActivity) activity).normalFont);
        holder.tv_waffenskill.setTypeface(((GooglePlayServicesActivity) activity).normalFont);

        holder.tv_platzbedarf.setTypeface(((GooglePlayServicesActivity) activity).normalFont);
        holder.tv_var_Platzbedarf.setTypeface(((GooglePlayServicesActivity) activity).normalFont);

        holder.btn_Anlegen = (Button) convertView.findViewById(R.id.btn_anlegen);
        holder.btn_Anlegen.setTypeface(((GooglePlayServicesActivity) activity).normalFont);
        convertView.setTag(holder);

        // The asset path is the weapon folder plus the image name, e.g. "a.png" becomes
        // "waffe/a.png".
        holder.imageView.setImageDrawable(LadeAssets.loadImageFromAssets(activity, "waffe/" + rowItem.getBildname()));
        holder.tv_var_Name.setText(rowItem.getName());
        holder.tv_var_Einkaufspreis.setText("$" + String.valueOf(rowItem.getPreis()));
        holder.tv_var_Besitz.setText(String.valueOf(rowItem.getAnzahl()));
        holder.tv_var_Schaden.setText(String.valueOf(rowItem.getSchaden()));

        // With the source closed, the space field keeps whatever the newly inflated layout holds;
        // there is no old value to clear.
        if (datasource.isOpen()) {
            // The count times the space per unit, e.g. 2 weapons at 4 each shows 8; getWaffeByID
            // must find the id or this throws NullPointerException.
            int platzbedarf = rowItem.getAnzahl() * datasource.getWaffeByID(rowItem.getWaffen_id()).getPlatzbedarf();
            holder.tv_var_Platzbedarf.setText(String.valueOf(platzbedarf));
        }

        // Only the equipped weapon's row shows the take-off label in white; other rows keep the
        // layout's default label and colour.
        if (Spielerdaten.getWaffe(activity) == rowItem.getWaffen_id()) {
            holder.btn_Anlegen.setText(res.getString(R.string.dialog_inventar_ablegen));
            holder.btn_Anlegen.setTextColor(res.getColor(R.color.white));
        }

        // Wenn Skill nicht erfuellt, dann Button ausblenden und Skill anzeigen
        if (datasource.isOpen() && rowItem.getNotwSkill() > datasource.getSkillWaffenlehre().getLevel()) {
            // For example, a needed skill of 5 with a Waffenlehre level of 3 hides the button and
            // shows the label followed by 5.
            holder.btn_Anlegen.setVisibility(View.GONE);
            holder.tv_waffenskill.setVisibility(View.VISIBLE);
            holder.tv_waffenskill.setText(res.getString(R.string.dialog_inventar_waffenskill) + " " + rowItem.getNotwSkill());
            holder.tv_waffenskill.setTypeface(((GooglePlayServicesActivity) activity).normalFont);
        }
        // Im Handelsplatz kein Anlegen moeglich
        if (activity instanceof HandelsplatzActivity) {
            // This runs after the skill check and overrides its VISIBLE; INVISIBLE rather than
            // GONE keeps the row the same height.
            holder.btn_Anlegen.setVisibility(View.INVISIBLE);
            holder.tv_waffenskill.setVisibility(View.INVISIBLE);

        }

        holder.btn_Anlegen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The equipped id is read at click time rather than when the row was bound, so it
                // takes into account changes made through other rows.
                if (Spielerdaten.getWaffe(activity) == rowItem.getWaffen_id()) {
                    // Clicking the equipped weapon takes it off, and the label goes back to the
                    // equip text in black.
                    Spielerdaten.setWaffe(activity, 0L);
                    holder.btn_Anlegen.setText(res.getString(R.string.dialog_inventar_anlegen));
                    holder.btn_Anlegen.setTextColor(res.getColor(R.color.black));
                } else {
                    // Equipping replaces any weapon that was equipped before, since only one id is
                    // stored.
                    Spielerdaten.setWaffe(activity, rowItem.getWaffen_id());
                    holder.btn_Anlegen.setText(res.getString(R.string.dialog_inventar_ablegen));
                    holder.btn_Anlegen.setTextColor(res.getColor(R.color.white));
                }
                // StatusActivity aktualisieren
                if (activity instanceof StatusScreenActivity) {
                    ((StatusScreenActivity) activity).initViewWaffe();
                }

                // Rebuilds every row so that a row that was equipped before rereads Spielerdaten
                // and drops its take-off label.
                notifyDataSetChanged();
            }
        });

        return convertView;
    }

    /**
     * The copy keeps addAll from reading a list that clear() has just emptied when the caller
     * passes the adapter's own backing list.
     */
    public void setItems(List<WaffenInventar> list) {
        this.items = list;
        List<WaffenInventar> neu = new ArrayList<>(list);
        clear();
        addAll(neu);
    }

}
