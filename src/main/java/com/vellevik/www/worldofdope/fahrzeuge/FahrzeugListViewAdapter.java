/*
 * Binds vehicle rows for the car or plane market screen and drives the buy button. getView
 * inflates or recycles a row, fills it from the FahrzeugListViewItem at that position, with unit
 * suffixes from Spieldaten and ownership from Spielerdaten, and attaches a click handler. On click
 * the row's prices and level go through FahrzeugKauf.kaufCheck; success opens
 * FahrzeugwechselDialog, each failure shows a toast on the FahrzeugActivity. setItems swaps the
 * rows shown.
 */
package com.vellevik.www.worldofdope.fahrzeuge;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellevik.www.worldofdope.FahrzeugActivity;
import com.vellevik.www.worldofdope.InAppActivity;
import com.vellevik.www.worldofdope.R;
import com.vellevik.www.worldofdope.datenbank.dao.LadeAssets;
import com.vellevik.www.worldofdope.dialog.FahrzeugwechselDialog;
import com.vellevik.www.worldofdope.kalkulation.Algorithmen;
import com.vellevik.www.worldofdope.spieldaten.Spieldaten;
import com.vellevik.www.worldofdope.spieldaten.Spielerdaten;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter fuer ListView in Fahrzeug
 *
 */
public class FahrzeugListViewAdapter extends ArrayAdapter<FahrzeugListViewItem> {

    ViewHolder holder = null;
    /**
     * Kept in step with the rows by the constructor and setItems, but getView reads rows through
     * getItem, not through this field.
     */
    List<FahrzeugListViewItem> items = new ArrayList<>();
    /**
     * Typed as FahrzeugActivity rather than Context because rows use its normalFont, datasource,
     * makeToast and fragment manager.
     */
    FahrzeugActivity context;
    /**
     * 0 shows cars, 1 shows planes; it selects the labels and which stored owned id to compare
     * with, and is passed on to the dialog.
     */
    int fahrzeugtyp;
    final Resources res;

    public FahrzeugListViewAdapter(FahrzeugActivity context, int resourceId,
                                   List<FahrzeugListViewItem> items, int fahrzeugtyp) {

        super(context, resourceId, items);

        this.items = items;
        this.context = context;
        this.fahrzeugtyp = fahrzeugtyp;
        res = context.getResources();
    }

    /**
     * Caches one row's child views so a recycled row skips findViewById; stored as the row view's
     * tag.
     */
    private class ViewHolder {

        ImageView imageView, imageView_diamant;
        TextView tv_Auto, tv_Geschwindigkeit, tv_var_Geschwindigkeit, tv_AKPVerbrauch, tv_var_reisedistanz_akp, tv_KostenProKM, tv_var_KostenProKM;
        TextView tv_Erfahrungslevel, tv_var_Erfahrungslevel, tv_KaufpreisGeld, tv_KaufpreisDiamanten;
        Button btn_Kaufen;


    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // The click handler below captures this object, so a click acts on the row bound last to
        // this view.
        final FahrzeugListViewItem rowItem = getItem(position);

        ViewHolder holder;

        LayoutInflater mInflater = (LayoutInflater)
                context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

        // A new row is inflated, its views looked up and styled once; a recycled row (convertView
        // not null) gets its holder back from the tag, so everything below must reset every value
        // that varies per row.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.adapter_automarkt, null);

            holder = new ViewHolder();

            holder.imageView = (ImageView) convertView.findViewById(R.id.imageView_auto);
            holder.tv_Auto = (TextView) convertView.findViewById(R.id.tv_var_auto);
            holder.tv_Geschwindigkeit = (TextView) convertView.findViewById(R.id.tv_geschwindigkeit);
            holder.tv_var_Geschwindigkeit = (TextView) convertView.findViewById(R.id.tv_var_geschwindigkeit);
            holder.tv_AKPVerbrauch = (TextView) convertView.findViewById(R.id.tv_akpverbrauch);
            holder.tv_var_reisedistanz_akp = (TextView) convertView.findViewById(R.id.tv_var_akpverbrauch);
            holder.tv_KostenProKM = (TextView) convertView.findViewById(R.id.tv_kostenprokm);
            holder.tv_var_KostenProKM = (TextView) convertView.findViewById(R.id.tv_var_kostenprokm);
            holder.tv_Erfahrungslevel = (TextView) convertView.findViewById(R.id.tv_erfahrungslevel);
            holder.tv_var_Erfahrungslevel = (TextView) convertView.findViewById(R.id.tv_var_benlevel);

            holder.tv_KaufpreisGeld = (TextView) convertView.findViewById(R.id.tv_var_geldpreis);
            holder.tv_KaufpreisDiamanten = (TextView) convertView.findViewById(R.id.tv_var_diamantenpreis);

            holder.imageView_diamant = (ImageView) convertView.findViewById(R.id.imageView_diamant);

            holder.btn_Kaufen = (Button) convertView.findViewById(R.id.btn_kaufen);

            TextView tv_kaufpreis = (TextView) convertView.findViewById(R.id.tv_kaufpreis);



            holder.tv_Auto.setTypeface(context.normalFont);
            holder.tv_Geschwindigkeit.setTypeface(context.normalFont);
            holder.tv_var_Geschwindigkeit.setTypeface(context.normalFont);
            holder.tv_AKPVerbrauch.setTypeface(context.normalFont);
            holder.tv_var_reisedistanz_akp.setTypeface(context.normalFont);
            holder.tv_KostenProKM.setTypeface(context.normalFont);
            holder.tv_var_KostenProKM.setTypeface(context.normalFont);
            holder.tv_Erfahrungslevel.setTypeface(context.normalFont);
            holder.tv_var_Erfahrungslevel.setTypeface(context.normalFont);
            holder.tv_KaufpreisGeld.setTypeface(context.normalFont);
            holder.tv_KaufpreisDiamanten.setTypeface(context.normalFont);
            holder.btn_Kaufen.setTypeface(context.normalFont);


            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        // Bild laden
        holder.imageView.setImageDrawable(LadeAssets.loadImageFromAssets(context, "fahrzeug/" + rowItem.getStrBildname()));

        holder.tv_Auto.setText(rowItem.getStrName());

        // Einheit laden
        int einheit = Spieldaten.getEinheiten(context);


        // Fahrzeugtyp = 0 (Auto)
        if (fahrzeugtyp == 0) {

            // Button kaufen
            if (Spielerdaten.getAuto(context) == rowItem.getId()) {

                holder.btn_Kaufen.setText(res.getString(R.string.button_gekauft));

            } else {

                holder.btn_Kaufen.setText(res.getString(R.string.button_kaufen));
            }

            // km
            if (einheit == 1) {

                // Only the suffix changes with the unit; the number itself is not converted here.
                holder.tv_var_Geschwindigkeit.setText(String.valueOf(rowItem.getIntGeschwindigkeit()) + res.getString(R.string.kmh));
                holder.tv_KostenProKM.setText(res.getString(R.string.textview_kostenpro_km));
            } else {
                // mi
                holder.tv_var_Geschwindigkeit.setText(String.valueOf(rowItem.getIntGeschwindigkeit()) + res.getString(R.string.mph));
                holder.tv_KostenProKM.setText(res.getString(R.string.textview_kostenpro_mi));
            }

            // fahrzeugtyp 1 (Flugzeug)

        } else if (fahrzeugtyp == 1) {


            holder.tv_AKPVerbrauch.setText(res.getString(R.string.textView_fakpverbrauch));
            holder.tv_KostenProKM.setText(res.getString(R.string.textView_kostenflug));
            holder.tv_var_Geschwindigkeit.setText(String.valueOf(rowItem.getIntGeschwindigkeit()) + res.getString(einheit == 1 ? R.string.kmh : R.string.mph));


            // Button kaufen
            if (Spielerdaten.getFlugzeug(context) == rowItem.getId()) {

                holder.btn_Kaufen.setText(res.getString(R.string.button_gekauft));

            } else {

                holder.btn_Kaufen.setText(res.getString(R.string.button_kaufen));
            }


        }

        // beide
        holder.tv_var_reisedistanz_akp.setText(rowItem.getReiseDistanzproAKP());
        holder.tv_var_KostenProKM.setText("$" + String.valueOf(rowItem.getIntKostenProKM()));
        holder.tv_var_Erfahrungslevel.setText(String.valueOf(rowItem.getIntErfahrungslevel()));

        // Only the money price goes through intToDotString; cost per km and diamonds are shown as
        // plain numbers.
        String geldPreis = "$" + Algorithmen.intToDotString(rowItem.getIntKaufpreisGeld());

        holder.tv_KaufpreisGeld.setText(geldPreis);

        holder.tv_KaufpreisDiamanten.setText(String.valueOf(rowItem.getIntKaufpreisDiamanten()));

        // A price of 0 diamonds hides the count and its icon and uses the default selector; any
        // other price shows them on the green selector. Both branches set visibility and
        // background because a recycled row may still carry the other state.
        if (rowItem.getIntKaufpreisDiamanten() == 0) {
            holder.tv_KaufpreisDiamanten.setVisibility(View.INVISIBLE);
            holder.imageView_diamant.setVisibility(View.INVISIBLE);

            convertView.setBackgroundResource(android.R.drawable.list_selector_background);

        } else {
            holder.tv_KaufpreisDiamanten.setVisibility(View.VISIBLE);
            holder.imageView_diamant.setVisibility(View.VISIBLE);
            convertView.setBackgroundResource(R.drawable.listview_selector_light_green);
        }


        // A new listener is set on every bind, replacing the one from the row this view showed
        // before.
        holder.btn_Kaufen.setOnClickListener(new View.OnClickListener() {


            @SuppressWarnings("static-access")
            @Override
            public void onClick(View v) {

                // The button's text serves as the purchase state: only a row labelled as buyable
                // reacts, so tapping an owned vehicle does nothing. This relies on both places
                // using the same string resource.
                if (holder.btn_Kaufen.getText().equals(res.getString(R.string.button_kaufen))) {

                    // kaufCheck only reads the player's stock; nothing is deducted in this
                    // handler.
                    switch (FahrzeugKauf.kaufCheck(context, res, rowItem.getIntKaufpreisGeld(),
                            rowItem.getIntKaufpreisDiamanten(), rowItem.getIntErfahrungslevel())) {

                        case 0: // alles gut

                            // Success passes the row, the activity's data source and the type to
                            // FahrzeugwechselDialog, shown under the tag dialog.
                            DialogFragment fahrzeugDialogFrag = FahrzeugwechselDialog.newInstance(context, context.datasource, rowItem, fahrzeugtyp);
                            fahrzeugDialogFrag.show(context.getFragmentManager(), "dialog");

                            break;

                        case 1: // kein geld

                            context.makeToast(res.getString(R.string.toast_nicht_genug_geld), true);
                            break;
                        // Lacking diamonds also opens InAppActivity after the toast; the other
                        // failures only show a toast.
                        case 2:  // kein Diamant

                            context.makeToast(res.getString(R.string.toast_nicht_genug_diamanten), true);
                            context.startActivity(new Intent(context, InAppActivity.class));
                            break;
                        case 3: // kein level

                            context.makeToast(res.getString(R.string.toast_erfahrungslevel), true);
                            break;
                    }
                }

            }
        }); //end Kaufen


        return convertView;
    }


    /**
     * getView reads rows through getItem, so the new rows also go into the adapter's own list,
     * which redraws the list.
     */
    public void setItems(List<FahrzeugListViewItem> items) {

        this.items = items;
        // Copied first because the list handed to the constructor is ArrayAdapter's own storage:
        // if that same list comes in again, clear() would empty it before addAll could read it.
        List<FahrzeugListViewItem> neu = new ArrayList<>(items);
        clear();
        addAll(neu);
    }


}// end class
