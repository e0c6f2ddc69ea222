/*
 * Shows each drug inventory entry as a list row: a picture from the app assets, the name in
 * English or German depending on the given system language, the price with a dollar sign, the
 * owned count and the total space the stack takes. Rows are recycled through a ViewHolder stored
 * as the row's tag, so view lookups and font setup happen only when a row is first inflated. The
 * space figure is read from the DataSource, which must be open. setItems swaps the adapter's
 * contents for a copy of a new list.
 */
package com.vellevik.www.worldofdope.status;

import android.app.Activity;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellevik.www.worldofdope.GooglePlayServicesActivity;
import com.vellevik.www.worldofdope.R;
import com.vellevik.www.worldofdope.datenbank.DataSource;
import com.vellevik.www.worldofdope.datenbank.dao.DrogenInventar;
import com.vellevik.www.worldofdope.datenbank.dao.LadeAssets;

import java.util.ArrayList;
import java.util.List;

public class InventarDrogenLVAdapter extends ArrayAdapter<DrogenInventar> {

    List<DrogenInventar> items = new ArrayList<>();
    /**
     * Cached from the activity when the adapter is built.
     */
    final Resources res;
    Activity activity;
    /**
     * Only tested with contains("en"), so any language string holding that substring picks the
     * English names and everything else falls back to German.
     */
    String sprache;
    /**
     * Only read here: the adapter checks isOpen but never opens or closes the source.
     */
    DataSource datasource;

    public InventarDrogenLVAdapter(Activity context, int resource, List<DrogenInventar> objects, String systemsprache, DataSource datasource) {
        super(context, resource, objects);
        this.items = objects;
        this.activity = context;
        this.sprache = systemsprache;
        this.datasource = datasource;
        res = context.getResources();
    }

    /**
     * Holds a row's child views so a recycled row can skip findViewById; it is attached with
     * setTag and read back with getTag.
     */
    private class ViewHolder {
        ImageView imageView;
        TextView tv_var_Name;
        TextView tv_var_Einkaufspreis;
        TextView tv_var_Besitz;
        TextView tv_besitz;
        TextView tv_einkaufspreis;
        TextView tv_platzbedarf;
        TextView tv_var_Platzbedarf;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = new ViewHolder();

        DrogenInventar rowItem = getItem(position);

        LayoutInflater mInflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        // Only a new row is inflated and given the activity's normalFont; the cast needs the host
        // activity to be a GooglePlayServicesActivity, or it throws ClassCastException.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.adapter_inventar_drogen, null);
            holder = new ViewHolder();
            holder.imageView = (ImageView) convertView.findViewById(R.id.imageView_droge);

            holder.tv_var_Name = (TextView) convertView.findViewById(R.id.tv_var_name);
            holder.tv_var_Einkaufspreis = (TextView) convertView.findViewById(R.id.tv_var_einkaufspreis);
            holder.tv_var_Besitz = (TextView) convertView.findViewById(R.id.tv_var_drogenbesitz);

            holder.tv_besitz = (TextView) convertView.findViewById(R.id.tv_besitz);
            holder.tv_einkaufspreis = (TextView) convertView.findViewById(R.id.tv_einkaufspreis);

            holder.tv_platzbedarf = (TextView) convertView.findViewById(R.id.tv_platzbedarf);
            holder.tv_var_Platzbedarf = (TextView) convertView.findViewById(R.id.tv_var_platzbedarf);

            holder.tv_var_Einkaufspreis.setTypeface(((GooglePlayServicesActivity) activity).normalFont);
            holder.tv_var_Name.setTypeface(((GooglePlayServicesActivity) activity).normalFont);
            holder.tv_var_Besitz.setTypeface(((GooglePlayServicesActivity) activity).normalFont);

            holder.tv_besitz.setTypeface(((GooglePlayServicesActivity) activity).normalFont);
            holder.tv_einkaufspreis.setTypeface(((GooglePlayServicesActivity) activity).normalFont);

            holder.tv_platzbedarf.setTypeface(((GooglePlayServicesActivity) activity).normalFont);
            holder.tv_var_Platzbedarf.setTypeface(((GooglePlayServicesActivity) activity).normalFont);

            // Needed so the else branch can get the holder back when the row is recycled.
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();

        // The asset path is the drug folder plus the item's image name, so an image name of
        // "a.png" becomes "droge/a.png".
        holder.imageView.setImageDrawable(LadeAssets.loadImageFromAssets(activity, "droge/" + rowItem.getBildname()));
        // Every value below is set on each call, because a recycled row still shows the previous
        // item's data.
        if (sprache.contains("en")) holder.tv_var_Name.setText(rowItem.getName_en());
        else holder.tv_var_Name.setText(rowItem.getName_de());
        holder.tv_var_Einkaufspreis.setText("$" + String.valueOf(rowItem.getPreis()));
        holder.tv_var_Besitz.setText(String.valueOf(rowItem.getAnzahl()));

        // Space needed is only computed while the database is open, because it looks up the drug
        // by its id. Otherwise it stays empty, as in a new row, not the recycled row's value.
        if (datasource.isOpen()) {
            // The space is the count times the drug's space per unit, e.g. 3 units at 2 each shows
            // 6; getDrogeByID has to return a drug for the id or this line throws
            // NullPointerException.
            int platzbedarf = rowItem.getAnzahl() * datasource.getDrogeByID(rowItem.getDrogen_id()).getPlatzbedarf();
            holder.tv_var_Platzbedarf.setText(String.valueOf(platzbedarf));
        } else {
            holder.tv_var_Platzbedarf.setText("");
        }

        return convertView;
    }

    /**
     * Copies first because clear() empties the adapter's own backing list; if the caller passed
     * that same list, addAll would otherwise add from an already empty list.
     */
    public void setItems(List<DrogenInventar> list) {
        this.items = list;
        List<DrogenInventar> neu = new ArrayList<>(list);
        clear();
        addAll(neu);
    }
}
