/*
 * Binds each trade-list row (a drug or, in weapon mode, a weapon) to a recycled view and lets the
 * player choose a trade amount with a spring-back seek bar and a buy/sell switch. getView fills
 * the row from its HandelsListViewItem and rebinds the listeners to that item. Moving the bar off
 * centre starts a Timer that keeps raising or lowering the item's kaufmenge within market stock,
 * owned stock and inventory space, then hands the result to updateChanges on the UI thread.
 * updateChanges recomputes the row totals, writes them back into the item and reports them to the
 * activity through berechnePreis. The item, not the view, keeps the amount and switch state, so
 * both survive scrolling.
 */
package com.vellevik.www.worldofdope.handelsplatz;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import com.vellevik.www.worldofdope.HandelsplatzActivity;
import com.vellevik.www.worldofdope.R;
import com.vellevik.www.worldofdope.datenbank.dao.LadeAssets;
import com.vellevik.www.worldofdope.kalkulation.Algorithmen;
import com.vellevik.www.worldofdope.spieldaten.Inventardaten;
import com.vellevik.www.worldofdope.spieldaten.Spielerdaten;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * ArrayAdapter whose rows read and change their HandelsListViewItem in place, so the amounts
 * chosen live in the items rather than in the recycled views.
 */
public class HandelslisteViewAdapter extends ArrayAdapter<HandelsListViewItem> {
    /**
     * Supplies the font, the inventory figures, the datasource and berechnePreis, which receives
     * every amount change.
     */
    HandelsplatzActivity activity;
    /**
     * Kept alongside the adapter's own list; getView reads rows through getItem, not through this
     * field.
     */
    List<HandelsListViewItem> items = new ArrayList<>();
    /**
     * Prefix joined to the item id to form the key passed to berechnePreis: "D" for drugs, "W" in
     * weapon mode, so item 12 becomes "D12" or "W12".
     */
    String id_kenner = "D";
    Resources res;
    /**
     * Chooses the asset folder for images, the "W" key prefix and the equipped-weapon handling in
     * getView and switchVerkauf.
     */
    boolean waffenmodus;
    /**
     * Neutral text colour that checkColors falls back to when a value is zero.
     */
    ColorStateList defColor;

    /**
     * The same list is handed to the ArrayAdapter superclass, which renders from it, and is also
     * kept in items.
     */
    public HandelslisteViewAdapter(HandelsplatzActivity context, int rowResourceId, List<HandelsListViewItem> items, boolean waffenmodus) {
        super(context, rowResourceId, items);
        this.items = items;
        this.activity = context;
        res = activity.getResources();
        this.waffenmodus = waffenmodus;
        if (waffenmodus){
            id_kenner = "W";
        }

    }

    /**
     * Builds or recycles one row, fills it and rebinds the seek bar and switch listeners to this
     * position's item; the listeners are set again on each call, so a recycled view always acts on
     * the item it currently shows.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Final so the anonymous listeners and timer tasks below can capture the item for this
        // row.
        final HandelsListViewItem rowItem = getItem(position);
        final ViewHolder holder;

            // A new view looks up its child views once and stores them in a ViewHolder tag; a
            // recycled view reuses that holder, its fonts and its timer.
            if (convertView == null) {
                holder = new ViewHolder();
                LayoutInflater inflater = (LayoutInflater) activity
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.adapter_drogenmarkt, null);
                holder.imageView = (ImageView) convertView.findViewById(R.id.imageView_droge);
                holder.tv_Droge = (TextView) convertView.findViewById(R.id.tv_var_droge);
                holder.tv_MeinBesitz = (TextView) convertView.findViewById(R.id.tv_var_besitz);
                holder.tv_MeinEinkaufspreis = (TextView) convertView.findViewById(R.id.tv_var_einkaufspreis);
                holder.tv_Marktbestand = (TextView) convertView.findViewById(R.id.tv_var_aktmarktbestand);
                holder.tv_MaxMarktbestand = (TextView) convertView.findViewById(R.id.tv_var_maxmarktbestand);
                holder.tv_Kaufpreis = (TextView) convertView.findViewById(R.id.tv_var_kaufpreis);
                holder.tv_Verkaufkaufspreis = (TextView) convertView.findViewById(R.id.tv_var_verkaufspreis);
                holder.tv_SeekAuswahl = (TextView) convertView.findViewById(R.id.tv_var_bestandauswahl);
                holder.tv_SeekMin = (TextView) convertView.findViewById(R.id.tv_minKauf);
                holder.tv_SeekMax = (TextView) convertView.findViewById(R.id.tv_var_maxKauf);
                holder.tv_Gesamtpreis = (TextView) convertView.findViewById(R.id.tv_var_droge_gesamtpreis);
                holder.tv_Platzbedarf = (TextView) convertView.findViewById(R.id.tv_var_platzbedarf);
                holder.tv_besitz = (TextView) convertView.findViewById(R.id.tv_besitz);
                holder.tv_einkaufspreis = (TextView) convertView.findViewById(R.id.tv_einkaufspreis);
                holder.tv_markt = (TextView) convertView.findViewById(R.id.tv_markt);
                holder.tv_platzbedarf = (TextView) convertView.findViewById(R.id.tv_platzbedarf);
                holder.tv_menge = (TextView) convertView.findViewById(R.id.tv_menge);
                holder.seekbar  = (SeekBar) convertView.findViewById(R.id.seekBar1);
                holder.switch_kaufen = (Switch) convertView.findViewById(R.id.switch_kauf);
                holder.tv_Diamantkaufpreis = (TextView) convertView.findViewById(R.id.tv_var_diamantpreis);
                holder.tv_DiamantGesamtpreis = (TextView) convertView.findViewById(R.id.tv_var_diamant_gesamtpreis);
                holder.iv_diamantKaufpreis = (ImageView) convertView.findViewById(R.id.iv_diamant_kaufpreis);
                holder.iv_diamantGesamtpreis = (ImageView) convertView.findViewById(R.id.iv_diamant_gesamtpreis);

                // Fonts setzen

                holder.tv_Droge.setTypeface(activity.normalFont);
                holder.tv_MeinBesitz.setTypeface(activity.normalFont);
                holder.tv_MeinEinkaufspreis.setTypeface(activity.normalFont);
                holder.tv_Marktbestand.setTypeface(activity.normalFont);
                holder.tv_MaxMarktbestand.setTypeface(activity.normalFont);
                holder.tv_Kaufpreis.setTypeface(activity.normalFont);
                holder.tv_Verkaufkaufspreis.setTypeface(activity.normalFont);
                holder.tv_SeekAuswahl.setTypeface(activity.normalFont);
                holder.tv_SeekMin.setTypeface(activity.normalFont);
                holder.tv_SeekMax.setTypeface(activity.normalFont);
                holder.tv_Gesamtpreis.setTypeface(activity.normalFont, Typeface.BOLD);
                holder.tv_Platzbedarf.setTypeface(activity.normalFont);
                holder.tv_Diamantkaufpreis.setTypeface(activity.normalFont);
                holder.tv_DiamantGesamtpreis.setTypeface(activity.normalFont, Typeface.BOLD);
                holder.switch_kaufen.setTypeface(activity.normalFont);
                holder.tv_besitz.setTypeface(activity.normalFont);
                holder.tv_einkaufspreis.setTypeface(activity.normalFont);
                holder.tv_markt.setTypeface(activity.normalFont);
                holder.tv_platzbedarf.setTypeface(activity.normalFont);
                holder.tv_menge.setTypeface(activity.normalFont);
                holder.timer = new Timer();
                // Nur zum Abbrechen da; sonst liefe sein Thread, bis der Regler bewegt wird
                holder.timer.cancel();

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

        // checkColors uses this as the neutral colour, so it has to be read before checkColors
        // runs. Only the first row is read, before checkColors ever turned it white.
        if (defColor == null) defColor = holder.tv_SeekAuswahl.getTextColors();


        // Bild laden
        if(waffenmodus){
            holder.imageView.setImageDrawable(LadeAssets.loadImageFromAssets(activity, "waffe/" + rowItem.getStrBildname()));
        } else {
            holder.imageView.setImageDrawable(LadeAssets.loadImageFromAssets(activity, "droge/" + rowItem.getStrBildname()));
        }

            holder.tv_Droge.setText(rowItem.getStrDroge()); // Drogenname
            int meinBesitz  = rowItem.getIntBesitz(); // Drogenbestand
            int meinEK      = rowItem.getIntMeinEinkaufspreis(); // Einkaufspreis
            holder.tv_MeinBesitz.setText(String.valueOf(meinBesitz));
            holder.tv_MeinEinkaufspreis.setText("$" + String.valueOf(meinEK));
            // Shows the amount already stored in the item, so a selection made before the row
            // scrolled away is shown again.
            holder.tv_SeekAuswahl.setText(String.valueOf(rowItem.kaufmenge));
            holder.tv_Marktbestand.setText(String.valueOf(rowItem.getIntMarktbestand()));
            holder.tv_MaxMarktbestand.setText(String.valueOf(rowItem.getIntMaxMarkt()));

        // Diamanteinstellungen beim einkaufspreis und Gesamtpreis
        if(rowItem.getIntDiamantKaufpreis() == 0){
            holder.tv_Diamantkaufpreis.setVisibility(View.INVISIBLE);
            holder.tv_DiamantGesamtpreis.setVisibility(View.INVISIBLE);
            holder.iv_diamantKaufpreis.setVisibility(View.INVISIBLE);
            holder.iv_diamantGesamtpreis.setVisibility(View.INVISIBLE);
            convertView.setBackgroundResource(android.R.drawable.list_selector_background);
        } else {
            holder.tv_Diamantkaufpreis.setVisibility(View.VISIBLE);
            holder.tv_DiamantGesamtpreis.setVisibility(View.VISIBLE);
            holder.iv_diamantKaufpreis.setVisibility(View.VISIBLE);
            holder.iv_diamantGesamtpreis.setVisibility(View.VISIBLE);
            holder.tv_Diamantkaufpreis.setText(String.valueOf(rowItem.getIntDiamantKaufpreis()));
            holder.tv_DiamantGesamtpreis.setText(String.valueOf(rowItem.getDiamantgesamtpreis()));
            convertView.setBackgroundResource(R.drawable.listview_selector_light_green);
        }

        /////////////STRING BAUEN////////////
        holder.tv_Gesamtpreis.setText("$" + Algorithmen.intToDotString(rowItem.getGesamtpreis()));
        /////////////////////////////////////

        holder.tv_Kaufpreis.setText("$" + String.valueOf(rowItem.getIntKaufpreis())); // Kaufpreis setzen

        holder.tv_Verkaufkaufspreis.setText("$" + String.valueOf(rowItem.getIntVerkaufspreis())); // Verkaufspreis setzen

        // Bestandanzeigeformatierung
        if (rowItem.getMarktFarbe() == 0) {
            holder.tv_Marktbestand.setTextColor(res.getColor(R.color.bright_red));
        } else if (rowItem.getMarktFarbe() == 1) {
            holder.tv_Marktbestand.setTextColor(res.getColor(R.color.white));
        }else if (rowItem.getMarktFarbe() == 2) {
            holder.tv_Marktbestand.setTextColor(res.getColor(R.color.bright_green));
        }


        // Bestand der angelegten Waffe wird mit Text versehen
        if (waffenmodus){
            if (rowItem.getId() == Spielerdaten.getWaffe(activity)){
                holder.tv_MeinBesitz.setText(String.valueOf(meinBesitz) + " " + res.getString(R.string.textview_angelegt));
            } else {
                holder.tv_MeinBesitz.setText(String.valueOf(meinBesitz));
            }
        }

        // Beim Besitz, Platzbedarf und Auswahlmenge weisse Schrift
        checkColors(rowItem, holder);


        holder.tv_Platzbedarf.setText(String.valueOf(rowItem.getGesamtPlatzbedarf()));

        // Switch setzen
        holder.switch_kaufen.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
            }
        });

        // The switch state comes from the item; clearKaufmenge is false here, so redrawing a row
        // keeps its amount and only refreshes the totals.
        holder.switch_kaufen.setChecked(rowItem.isSwitchstatus());
        if(!holder.switch_kaufen.isChecked()){
            holder.tv_Gesamtpreis.setTextColor(res.getColor(R.color.bright_green));
            switchVerkauf(rowItem, holder, false);
        } else {
            switchKauf(rowItem, holder, false);
        }
        holder.seekbar.setMax(10); // auf zehn setzen, damit die Mitte bei 5 liegt
        holder.seekbar.setProgress(5); // bei 5 beginnen, um runter- und hochzählen zu können

        // Spring-back control: the distance from the centre picks a repeat rate, the direction
        // picks increase or decrease, and releasing the bar stops the timer and recentres it.
        holder.seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Releasing stops the repeating change, clears the bold min/max labels and snaps
                // back to 5; if the bar was off centre that snap runs onProgressChanged with 5,
                // which starts no new timer.
                holder.timer.cancel();
                holder.tv_SeekMax.setTypeface(activity.normalFont, Typeface.NORMAL);
                holder.tv_SeekMin.setTypeface(activity.normalFont, Typeface.NORMAL);
                holder.seekbar.setProgress(5);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }
            // Muss final sein, damit es in der inneren Klasse geöffnet werden kann
            @Override
            public void onProgressChanged(SeekBar seekBar, final int progress, boolean fromUser) {
                holder.timer.cancel(); // Timer sofort abbrechen

                // Gesamtplatzbedarf erhöhen
                rowItem.setGesamtPlatzbedarf(rowItem.getKaufmenge() * rowItem.getIntPlatzbedarf());


                activity.berechnePreis(id_kenner + String.valueOf(rowItem.getId()), rowItem.getGesamtpreis(),
                        rowItem.getDiamantgesamtpreis(), rowItem.getKaufmenge(), rowItem.getGesamtPlatzbedarf(),
                        holder.switch_kaufen.isChecked(), rowItem.getIntMeinEinkaufspreis(), true);

                // Centre position and largest deflection are both 5 on the 0–10 bar, so the
                // deflection normProgess is 1–5 in either direction.
                final int stepcount = 5;
                if (progress != stepcount) {
                    // Right of centre increases the amount; the max label turns bold to show the
                    // direction.
                    if (progress > stepcount) {
                        holder.tv_SeekMin.setTypeface(activity.normalFont, Typeface.NORMAL);
                        holder.tv_SeekMax.setTypeface(activity.normalFont, Typeface.BOLD);
                        // Repeat period in milliseconds by deflection: 1 → 1000, 2 → 300, 3 → 70,
                        // 4 → 10, 5 → 50; full deflection fills in one tick anyway. Example:
                        // progress 7 gives normProgess 2 and a 300 ms period.
                        int tempSpeed = 400;
                        final int normProgess = (progress - stepcount);
                        switch (normProgess) {
                            case 5:
                                tempSpeed = 50;
                                break;
                            case 4:
                                tempSpeed = 10;
                                break;
                            case 3:
                                tempSpeed = 70;
                                break;
                            case 2:
                                tempSpeed = 300;
                                break;
                            case 1:
                                tempSpeed = 1000;
                                break;
                            default:
                                tempSpeed = tempSpeed/normProgess;
                                break;
                        }
                        // A fresh Timer is needed because the previous one was cancelled and a
                        // cancelled Timer cannot be scheduled again; the first run comes 20 ms
                        // after scheduling.
                        holder.timer = new Timer();
                        holder.timer.scheduleAtFixedRate(new TimerTask() {

                            // Runs on the Timer's background thread and changes the item directly;
                            // views are only touched in the runOnUiThread block at the end.
                            @Override
                            public void run() {
                                // Waren kaufen
                                if (holder.switch_kaufen.isChecked()) {

                                    // Buying one more needs stock left on the market and room for
                                    // one more unit in the inventory, checked against the
                                    // activity's current inventory use.
                                    if (rowItem.kaufmenge < rowItem.intMarktbestand && activity.getAktuellerInventarplatz() + rowItem.intPlatzbedarf <= Inventardaten.getMaxInventar(activity)) {
                                        // Full right deflection buys as much as fits at once,
                                        // counting space on a local copy of current use. Example:
                                        // use 80, maximum 100, Platzbedarf 5, kaufmenge 2, market
                                        // 10: the loop adds units at 85, 90, 95 and 100 and stops
                                        // at 105, ending at 6.
                                        if (normProgess == stepcount) {
                                            activity.berechnePreis(id_kenner + String.valueOf(rowItem.getId()),
                                                    rowItem.getGesamtpreis(), rowItem.getDiamantgesamtpreis(),
                                                    rowItem.getKaufmenge(), rowItem.getGesamtPlatzbedarf(),
                                                    holder.switch_kaufen.isChecked(), rowItem.getIntMeinEinkaufspreis(), false);
                                            int platzVerbrauch = activity.getAktuellerInventarplatz();
                                            while(rowItem.kaufmenge < rowItem.intMarktbestand && (rowItem.intPlatzbedarf + platzVerbrauch) <=  Inventardaten.getMaxInventar(activity)){

                                                rowItem.kaufmenge = rowItem.kaufmenge + 1;
                                                rowItem.setGesamtPlatzbedarf(rowItem.getKaufmenge() * rowItem.getIntPlatzbedarf());

                                                platzVerbrauch = platzVerbrauch + rowItem.getIntPlatzbedarf();
                                            }
                                        } else {
                                            // Smaller deflections add one unit per tick and report
                                            // the new amount and space at once.
                                            rowItem.kaufmenge = rowItem.kaufmenge + 1;
                                            rowItem.setGesamtPlatzbedarf(rowItem.getKaufmenge() * rowItem.getIntPlatzbedarf());
                                            activity.berechnePreis(id_kenner + String.valueOf(rowItem.getId()),
                                                    rowItem.getGesamtpreis(), rowItem.getDiamantgesamtpreis(),
                                                    rowItem.getKaufmenge(), rowItem.getGesamtPlatzbedarf(),
                                                    holder.switch_kaufen.isChecked(), rowItem.getIntMeinEinkaufspreis(), false);
                                        }
                                    }

                                } else { // Waren verkaufen
                                    // Selling one more needs more owned than already selected and
                                    // room on the market: selection plus market stock must stay
                                    // below the market maximum.
                                    if (rowItem.intBesitz > rowItem.kaufmenge && rowItem.kaufmenge + rowItem.intMarktbestand < rowItem.intMaxMarkt) {
                                        // Full deflection raises the sell amount until owned stock
                                        // or market capacity runs out, reporting each step.
                                        if (normProgess == stepcount) {
                                                while(rowItem.intBesitz > rowItem.kaufmenge && rowItem.kaufmenge + rowItem.intMarktbestand < rowItem.intMaxMarkt) {
                                                    rowItem.kaufmenge = rowItem.kaufmenge + 1;
                                                    rowItem.setGesamtPlatzbedarf(rowItem.getKaufmenge() * rowItem.getIntPlatzbedarf());
                                                    activity.berechnePreis(id_kenner + String.valueOf(rowItem.getId()),
                                                                    rowItem.getGesamtpreis(), rowItem.getDiamantgesamtpreis(),
                                                                    rowItem.getKaufmenge(), rowItem.getGesamtPlatzbedarf(),
                                                                    holder.switch_kaufen.isChecked(), rowItem.getIntMeinEinkaufspreis(), false);
                                                    }
                                        } else {
                                            // A single sell step only raises the count;
                                            // updateChanges below recomputes the space and calls
                                            // berechnePreis.
                                            rowItem.kaufmenge = rowItem.kaufmenge + 1;
                                        }
                                    }
                                }

                                // Views may only be changed on the UI thread, so the refresh is
                                // posted there after the change of this tick.
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // im UIThread laufen lassen
                                        updateChanges(rowItem, holder);
                                    }
                                });
                            }
                        }, 20, tempSpeed);

                    } else {
                        holder.tv_SeekMax.setTypeface(activity.normalFont, Typeface.NORMAL);
                        holder.tv_SeekMin.setTypeface(activity.normalFont, Typeface.BOLD);
                        holder.tv_SeekAuswahl.setTextColor(res.getColor(R.color.white));
                        int tempSpeed = 400;
                        final int normProgess = (stepcount - progress);
                        switch (normProgess) {
                            case 5:
                                tempSpeed = 50;
                                break;
                            case 4:
                                tempSpeed = 10;
                                break;
                            case 3:
                                tempSpeed = 70;
                                break;
                            case 2:
                                tempSpeed = 300;
                                break;
                            case 1:
                                tempSpeed = 1000;
                                break;
                            default:
                                tempSpeed = tempSpeed/normProgess;
                                break;
                        }
                        holder.timer = new Timer();
                        holder.timer.scheduleAtFixedRate(new TimerTask() {
                            @Override
                            public void run() {
                                // kaufmenge größer 0
                                if (rowItem.kaufmenge > 0) {

                                    // Maximalstufe: Menge zurücksetzen bzw. auf freien Inventarplatz begrenzen
                                    if (normProgess == stepcount) {
                                        // Handel = kaufen
                                        if (holder.switch_kaufen.isChecked()) {
                                            rowItem.kaufmenge = 0;
                                        } else { // Handel > verkaufen
                                            // Full left deflection while selling: only when one
                                            // more unit fits in the inventory does the loop count
                                            // down the amount by as many units as the free space
                                            // holds. Example: use 90, maximum 100, Platzbedarf 4,
                                            // kaufmenge 5: units fit at 94 and 98, not at 102, so
                                            // kaufmenge becomes 3.
                                            if (activity.getAktuellerInventarplatz() + rowItem.getIntPlatzbedarf() <= Inventardaten.getMaxInventar(activity)) {

                                                int platzVerbrauch = activity.getAktuellerInventarplatz();
                                                int maxInventar = Inventardaten.getMaxInventar(activity);
                                                int verkaufsmengePotential =  rowItem.kaufmenge;
                                                while(rowItem.getIntPlatzbedarf() + platzVerbrauch <= maxInventar && verkaufsmengePotential > 0) {
                                                        verkaufsmengePotential--;
                                                        platzVerbrauch = platzVerbrauch + rowItem.getIntPlatzbedarf();
                                                }
                                                if(verkaufsmengePotential < 0){
                                                    verkaufsmengePotential = 0;
                                                }
                                                rowItem.kaufmenge = verkaufsmengePotential;


                                            }
                                        }
                                    } else {
                                        // While buying a step down just drops one unit; while
                                        // selling it does so only when one unit fits in the
                                        // inventory, and then reports the new amount.
                                        if (holder.switch_kaufen.isChecked()) {
                                            rowItem.kaufmenge = rowItem.kaufmenge - 1;
                                        // sonst verkaufen
                                        } else {
                                            if (activity.getAktuellerInventarplatz() + rowItem.getIntPlatzbedarf() <= Inventardaten.getMaxInventar(activity)) {
                                                rowItem.kaufmenge = rowItem.kaufmenge - 1;
                                                rowItem.setGesamtPlatzbedarf(rowItem.getKaufmenge() * rowItem.getIntPlatzbedarf());
                                                activity.berechnePreis(id_kenner + String.valueOf(rowItem.getId()),
                                                                rowItem.getGesamtpreis(), rowItem.getDiamantgesamtpreis(),
                                                                rowItem.getKaufmenge(), rowItem.getGesamtPlatzbedarf(),
                                                                holder.switch_kaufen.isChecked(), rowItem.getIntMeinEinkaufspreis(), false);
                                            }
                                        }
                                    }
                                }
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // im UIThread laufen lassen
                        updateChanges(rowItem, holder);

                                    }
                                });
                            }
                        }, 20, tempSpeed);


                    }
                }
            }
        });

        // Replaces the placeholder listener once the switch shows the item's state, so only real
        // toggles by the player reach here.
        holder.switch_kaufen.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Recentring the bar stops a running timer, since the bar is off centre whenever
                // one runs and onProgressChanged cancels it first.
                holder.seekbar.setProgress(5);
                if (isChecked){
                    // The new direction is stored in the item so it survives recycling;
                    // clearKaufmenge true resets the amount, because a quantity chosen for buying
                    // is not meant for selling and vice versa.
                    rowItem.setSwitchstatus(true);
                    switchKauf(rowItem, holder, true);

                } else {
                    rowItem.setSwitchstatus(false);
                    switchVerkauf(rowItem, holder, true);
                }

            }
        });

        return convertView;
    }

    /**
     * Highlights non-zero values in white (space needed, owned count, selected amount) and shows
     * zero values in defColor; the switch text is always white.
     */
    private void checkColors(HandelsListViewItem rowItem, ViewHolder holder) {

        holder.switch_kaufen.setTextColor(res.getColor(R.color.white));
        if (rowItem.getGesamtPlatzbedarf() != 0) {
            holder.tv_Platzbedarf.setTextColor(res.getColor(R.color.white));
        } else {
            holder.tv_Platzbedarf.setTextColor(defColor);
        }
        if (rowItem.getIntBesitz() > 0) {
            holder.tv_MeinBesitz.setTextColor(res.getColor(R.color.white));
        } else {
            holder.tv_MeinBesitz.setTextColor(defColor);
        }
        if (rowItem.kaufmenge != 0) {
            holder.tv_SeekAuswahl.setTextColor(res.getColor(R.color.white));
        } else {
            holder.tv_SeekAuswahl.setTextColor(defColor);
        }
    }

    /**
     * Caches the child views of one row plus the row's Timer, so a recycled view keeps one timer
     * that each new deflection cancels and replaces.
     */
    private class ViewHolder {
        ImageView imageView;
        TextView tv_Droge;
        TextView tv_MeinBesitz;
        TextView tv_MeinEinkaufspreis;
        TextView tv_Marktbestand;
        TextView tv_MaxMarktbestand;
        TextView tv_Kaufpreis;
        TextView tv_Verkaufkaufspreis;
        TextView tv_Diamantkaufpreis;
        TextView tv_DiamantGesamtpreis;
        TextView tv_SeekAuswahl;
        TextView tv_SeekMin;
        TextView tv_SeekMax;
        TextView tv_Gesamtpreis;
        TextView tv_Platzbedarf;
        Switch switch_kaufen;
        ImageView iv_diamantKaufpreis;
        ImageView iv_diamantGesamtpreis;
        SeekBar seekbar;
        TextView tv_besitz;
        TextView tv_einkaufspreis;
        TextView tv_markt;
        TextView tv_platzbedarf;
        TextView tv_menge;
        Timer    timer;
    }

    /**
     * Single refresh after any amount or direction change: shows the amount, recomputes the money
     * and diamond totals from the unit price, writes them into the item, sets the secondary
     * progress and reports the result to the activity.
     */
    private void updateChanges(final HandelsListViewItem rowItem, ViewHolder holder) {
        holder.tv_SeekAuswahl.setText(String.valueOf(rowItem.kaufmenge)); // Menge aktualisieren
        checkColors(rowItem,holder);
        String gesamtpreisText;
        if (holder.switch_kaufen.isChecked()) {
            holder.tv_Gesamtpreis.setTextColor(res.getColor(R.color.bright_red));
            // Buy totals are unit price times amount; the same values are stored in the item so
            // the next berechnePreis call and later redraws use them.
            gesamtpreisText = "$" + Algorithmen.intToDotString(rowItem.intKaufpreis * rowItem.kaufmenge);
            rowItem.setGesamtpreis(rowItem.intKaufpreis * rowItem.kaufmenge);
            holder.tv_DiamantGesamtpreis.setText(String.valueOf(rowItem.intDiamantKaufpreis * rowItem.kaufmenge));
            rowItem.setDiamantgesamtpreis(rowItem.intDiamantKaufpreis * rowItem.kaufmenge);

            // Secondary progress is the bought share of market stock on the bar's 0–10 scale.
            // Example: 3 of 40 gives 7.5 % / 10 = 0.75, raised to 1 below so any amount shows; 20
            // of 40 gives 5.
            double marktBestand = rowItem.intMarktbestand;
            double kaufMenge = rowItem.kaufmenge;
            double prozentwert = ((kaufMenge / marktBestand) * 100d)/10;

        // Absolut lächerlich, aber der 10te Teil von "1" ist 0 und das passiert schnell
            if (prozentwert> 0 && prozentwert < 1)
            {
                prozentwert = 1;
            }

            // The cast truncates: 0.75 would become 0, hence the raise to 1 for any amount above
            // zero.
            final int prozentInt = (int) prozentwert;

            holder.seekbar.setSecondaryProgress(prozentInt);
            setProgressBarColor(holder.seekbar, res.getColor(R.color.bright_red));
        } else {
            // Selling earns no diamonds, so the diamond total shown and stored is 0 and only the
            // sell price counts.
            holder.tv_Gesamtpreis.setTextColor(res.getColor(R.color.bright_green));

            gesamtpreisText =  "$" + Algorithmen.intToDotString(rowItem.intVerkaufspreis * rowItem.kaufmenge);
            rowItem.setGesamtpreis(rowItem.intVerkaufspreis * rowItem.kaufmenge);
            holder.tv_DiamantGesamtpreis.setText("0");
            rowItem.setDiamantgesamtpreis(0);

            // For selling the share is measured against owned stock, using the same 0–10 scale and
            // minimum of 1.
            double meinBesitz = rowItem.intBesitz;
            double kaufMenge = rowItem.kaufmenge;
            double prozentwert = ((kaufMenge / meinBesitz) * 100d)/10;
            // Absolut lächerlich, aber der 10te Teil von "1" ist 0 und das passiert schnell
            if (prozentwert> 0 && prozentwert < 1)
            {
                prozentwert = 1;
            }
            final int prozentInt = (int) prozentwert;
            holder.seekbar.setSecondaryProgress(prozentInt);
            setProgressBarColor(holder.seekbar, res.getColor(R.color.bright_green));
        }
        // Recomputed here as well because the single sell step and the buy loop change kaufmenge
        // without always updating the space needed.
        rowItem.setGesamtPlatzbedarf(rowItem.getKaufmenge() * rowItem.getIntPlatzbedarf());

        /////////////STRING BAUEN////////////

        holder.tv_Gesamtpreis.setText(gesamtpreisText);
        holder.tv_Platzbedarf.setText(String.valueOf(rowItem.getGesamtPlatzbedarf()));
        // Reports the final state with true as the last argument; the timer ticks report
        // intermediate states with false.
        activity.berechnePreis(id_kenner + String.valueOf(rowItem.getId()), rowItem.getGesamtpreis(),
                rowItem.getDiamantgesamtpreis(), rowItem.getKaufmenge(), rowItem.getGesamtPlatzbedarf(),
                holder.switch_kaufen.isChecked(), rowItem.getIntMeinEinkaufspreis(), true);

        /////////////////////////////////////
    }



    /**
     * getView reads rows through getItem, so the new rows also go into the adapter's own list,
     * which redraws the list.
     */
    public void setItems(List<HandelsListViewItem> handelsItems){
        items = handelsItems;
        // ArrayAdapter keeps the list it was given, so a copy is taken first: if handelsItems is
        // that same list, clear() would empty it before addAll could read it.
        List<HandelsListViewItem> neu = new ArrayList<>(handelsItems);
        clear();
        addAll(neu);
    }

    /**
     * Buy mode: the diamond total is shown only for items with a diamond price, the buy prices are
     * bold, and the totals are recomputed.
     */
    private void switchKauf(HandelsListViewItem rowItem, ViewHolder holder, boolean clearKaufmenge) {
        if(rowItem.getIntDiamantKaufpreis() != 0){
            holder.tv_DiamantGesamtpreis.setVisibility(View.VISIBLE);
            holder.iv_diamantGesamtpreis.setVisibility(View.VISIBLE);
        }
        if(clearKaufmenge){rowItem.kaufmenge = 0;}
        holder.tv_Verkaufkaufspreis.setTypeface(activity.normalFont, Typeface.NORMAL);
        holder.tv_Kaufpreis.setTypeface(activity.normalFont, Typeface.BOLD);
        holder.tv_Diamantkaufpreis.setTypeface(activity.normalFont, Typeface.BOLD);
        updateChanges(rowItem, holder);
    }

    /**
     * Sell mode: hides the diamond total, bolds the sell price and recomputes the totals, first
     * limiting what an equipped weapon may sell.
     */
    private void switchVerkauf(HandelsListViewItem rowItem, ViewHolder holder, boolean clearKaufmenge) {

        if(rowItem.getIntDiamantKaufpreis() != 0){
            holder.tv_DiamantGesamtpreis.setVisibility(View.INVISIBLE);
            holder.iv_diamantGesamtpreis.setVisibility(View.INVISIBLE);
        }
        int aktuellerBesitz = rowItem.getIntBesitz();
        int maxMarktBestand = rowItem.getIntMaxMarkt();
        int aktuellerMarktBestand = rowItem.getIntMarktbestand();
        // Angelegte Waffe vom verkaufbaren Besitz abziehen, wenn der Markt sie aufnehmen kann
        if(waffenmodus){
            if (rowItem.getId() == Spielerdaten.getWaffe(activity)){
                aktuellerBesitz = activity.datasource.getWaffenInventarByWaffeID(rowItem.getId()).getAnzahl();
                if((aktuellerBesitz - 1) <= (maxMarktBestand - aktuellerMarktBestand)){
                    rowItem.setIntBesitz(aktuellerBesitz-1);
                }
            }
        }
        if(clearKaufmenge){rowItem.kaufmenge = 0;}
        holder.tv_Verkaufkaufspreis.setTypeface(activity.normalFont, Typeface.BOLD);
        holder.tv_Kaufpreis.setTypeface(activity.normalFont, Typeface.NORMAL);
        holder.tv_Diamantkaufpreis.setTypeface(activity.normalFont, Typeface.NORMAL);
        updateChanges(rowItem, holder);
    }




    /**
     * Tints only the secondary-progress layer; the bar's progress drawable must be a LayerDrawable
     * whose secondaryProgress layer is a ClipDrawable, or the casts throw.
     */
    public void setProgressBarColor(ProgressBar progressBar, int newColor) {
        LayerDrawable layerDrawable = (LayerDrawable) progressBar.getProgressDrawable();
        ClipDrawable secondaryProgress = (ClipDrawable) layerDrawable.findDrawableByLayerId(android.R.id.secondaryProgress);
        // SRC_IN keeps the layer's shape and replaces its colour, so the bar fill shows red for
        // buying and green for selling.
        secondaryProgress.setColorFilter(newColor, PorterDuff.Mode.SRC_IN);
    }


}
