/*
 * Shows the details of a planned trip and lets the player confirm or cancel it. newInstance stores
 * the trip data, data source and game screen in static fields. onCreateView reads those fields to
 * fill in the start and target city, the distance and speed in the chosen unit system, the risk
 * percentages, the vehicle and the costs. The travel button asks the trip data for a status code.
 * On 0 it runs the trip and hands the outcome to the matching game screen handler; other codes
 * show a toast and may open the diamond dialog. onStart switches the dialog window to fullscreen.
 */
package com.vellevik.www.worldofdope.dialog;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellevik.www.worldofdope.GameScreenAbstract;
import com.vellevik.www.worldofdope.GooglePlayServicesActivity;
import com.vellevik.www.worldofdope.R;
import com.vellevik.www.worldofdope.datenbank.DataSource;
import com.vellevik.www.worldofdope.datenbank.dao.LadeAssets;
import com.vellevik.www.worldofdope.kalkulation.Algorithmen;
import com.vellevik.www.worldofdope.kalkulation.ReiseDaten;
import com.vellevik.www.worldofdope.spieldaten.Inventardaten;
import com.vellevik.www.worldofdope.spieldaten.Spieldaten;

/**
 * Dialog um eine Reise zu starten.
 * Erstelle neuen Dialog, aktualisiere View + Speichere Daten zwischen.
 */
public class ReiseDialog extends MyAbstractDialog {

    /**
     * These fields are static, so every instance shares them: a later newInstance call overwrites
     * them, and any view created afterwards shows that latest trip.
     */
    private static DataSource datasource;
    /**
     * The trip being confirmed; this class only reads it and passes the same object to runReise
     * and to the outcome handlers.
     */
    private static ReiseDaten reiseDaten;
    /**
     * The game screen supplies the font, the unit setting and resources, and it opens the diamond
     * dialog for intercontinental trips.
     */
    private static GameScreenAbstract context;


    /**
     * Erstellt einen neuen Dialog und speichert die Reisedaten zwischen.
     */
    public static ReiseDialog newInstance(DataSource ds, ReiseDaten rs, GameScreenAbstract ctx) {
        // Must be called before the dialog is shown, because onCreateView reads the static fields
        // without any null check.
        ReiseDialog frag = new ReiseDialog();
        reiseDaten = rs;
        datasource = ds;
        context = ctx;
        return frag;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without attaching it to the container, because the dialog framework
        // attaches the returned view itself.
        View v = inflater.inflate(R.layout.dialog_reise, container, false);

        TextView dialog_title_tv = (TextView) v.findViewById(R.id.dialog_title_tv);
        TextView tv_startStadtTV = (TextView) v.findViewById(R.id.tv_reiseVonTv);
        TextView tv_startStadtwert = (TextView) v.findViewById(R.id.tv_reiseVonTvStadt);
        TextView tv_zielStadtTV = (TextView) v.findViewById(R.id.tv_reiseNachTv);
        TextView tv_zielStadtwert = (TextView) v.findViewById(R.id.tv_reiseNachTvStadt);
        TextView tv_entfernungtv = (TextView) v.findViewById(R.id.tv_entfernungtv);
        TextView tv_entfernungwert = (TextView) v.findViewById(R.id.tv_entfernung_wert);
        TextView tv_erwischttv = (TextView) v.findViewById(R.id.tv_erwischttv);
        TextView tv_erwischtwert = (TextView) v.findViewById(R.id.tv_erwischt_wert);
        TextView tv_uberfallentv = (TextView) v.findViewById(R.id.tv_ueberfallentv);
        TextView tv_ueberfallenwert = (TextView) v.findViewById(R.id.tv_ueberfallen_wert);

        ImageView iv_autoIcon = (ImageView) v.findViewById(R.id.imageView_auto);
        TextView tv_var_auto = (TextView) v.findViewById(R.id.tv_var_auto);
        TextView tv_geschwindigkeit = (TextView) v.findViewById(R.id.tv_geschwindigkeit);
        TextView tv_var_geschwindigkeit = (TextView) v.findViewById(R.id.tv_var_geschwindigkeit);
        TextView tv_akpverbrauch = (TextView) v.findViewById(R.id.tv_akpverbrauch);
        TextView tv_var_akpverbrauch = (TextView) v.findViewById(R.id.tv_var_akpverbrauch);
        TextView tv_verbrauch = (TextView) v.findViewById(R.id.tv_kostenprokm);
        TextView tv_var_kostenprokm = (TextView) v.findViewById(R.id.tv_var_kostenprokm);
        TextView tv_reisekosten_akp_total_tv = (TextView) v.findViewById(R.id.tv_reisekosten_akp_total_tv);
        TextView tv_reisekosten_akp_total_wert = (TextView) v.findViewById(R.id.tv_reisekosten_akp_total_wert);
        TextView tv_reisenkosten_geld_total_tv = (TextView) v.findViewById(R.id.tv_reisenkosten_geld_total_tv);
        TextView tv_reisenkosten_geld_total_wert = (TextView) v.findViewById(R.id.tv_reisenkosten_geld_total_wert);

        Button bt_abbrechen = (Button) v.findViewById(R.id.button_abbrechen);
        Button bt_reise = (Button) v.findViewById(R.id.button_reisen);

        // Every label, value and button gets the game screen's normal font; only the vehicle name
        // further down is set bold.
        dialog_title_tv.setTypeface(context.normalFont);
        tv_startStadtTV.setTypeface(context.normalFont);
        tv_startStadtwert.setTypeface(context.normalFont);
        tv_zielStadtTV.setTypeface(context.normalFont);
        tv_zielStadtwert.setTypeface(context.normalFont);
        tv_entfernungtv.setTypeface(context.normalFont);
        tv_entfernungwert.setTypeface(context.normalFont);
        tv_erwischttv.setTypeface(context.normalFont);
        tv_erwischtwert.setTypeface(context.normalFont);
        tv_uberfallentv.setTypeface(context.normalFont);
        tv_ueberfallenwert.setTypeface(context.normalFont);

        tv_var_auto.setTypeface(context.normalFont, Typeface.BOLD);

        tv_geschwindigkeit.setTypeface(context.normalFont);
        tv_var_geschwindigkeit.setTypeface(context.normalFont);
        tv_akpverbrauch.setTypeface(context.normalFont);
        tv_var_akpverbrauch.setTypeface(context.normalFont);
        tv_verbrauch.setTypeface(context.normalFont);
        tv_var_kostenprokm.setTypeface(context.normalFont);
        tv_reisekosten_akp_total_tv.setTypeface(context.normalFont);
        tv_reisekosten_akp_total_wert.setTypeface(context.normalFont);
        tv_reisenkosten_geld_total_tv.setTypeface(context.normalFont);
        tv_reisenkosten_geld_total_wert.setTypeface(context.normalFont);

        bt_abbrechen.setTypeface(context.normalFont);
        bt_reise.setTypeface(context.normalFont);

        //Daten des Daten-Objektes nutzen um alle TextView wichtigen Daten zu holen

        tv_startStadtwert.setText(reiseDaten.startStadt.getStadt() + " (" + Algorithmen.intToDotString(reiseDaten.startStadt.getEinwohnerzahl()) + ") " +
                reiseDaten.startStadt.getIso());
        // Each city line reads name, population formatted by Algorithmen.intToDotString in
        // brackets, then the ISO code.
        tv_zielStadtwert.setText(reiseDaten.zielStadt.getStadt() + " (" + Algorithmen.intToDotString(reiseDaten.zielStadt.getEinwohnerzahl()) + ") " +
                reiseDaten.zielStadt.getIso());

        // Unit setting 1 selects kilometres for distance, speed and the cost-per-distance label;
        // any other value selects miles.
        if (Spieldaten.getEinheiten(context) == 1) {
            tv_verbrauch.setText(R.string.textview_kostenpro_km);
            tv_entfernungwert.setText(reiseDaten.entfernungKM + " " + context.getResources().getString(R.string.einheit_km));

            tv_var_geschwindigkeit.setText(reiseDaten.aktFahrzeug.getKmh() + " " + context.getResources().getString(R.string.kmh));

        } else {
            tv_verbrauch.setText(R.string.textview_kostenpro_mi);
            tv_entfernungwert.setText(reiseDaten.entfernungMile + " " + context.getResources().getString(R.string.einheit_mi));

            tv_var_geschwindigkeit.setText(reiseDaten.aktFahrzeug.getMph() + " " + context.getResources().getString(R.string.mph));
        }

        // Both risk values are precomputed in the trip data; this code only appends a percent
        // sign.
        tv_erwischtwert.setText(reiseDaten.erwischt + " %");
        tv_ueberfallenwert.setText(reiseDaten.ueberfallen + " %");

        iv_autoIcon.setImageBitmap(LadeAssets.getBitmapFromAsset(getActivity(), "fahrzeug/" + reiseDaten.aktFahrzeug.getBildname()));

        tv_var_auto.setText(reiseDaten.aktFahrzeug.getName());
        //Inventargröße Verbrauchsmindernd
        float verbrauchDurchInventarD = (((Inventardaten.getAktuellesInventar(context) / 999f) * 100) / 2);
        // The inventory figure is divided by 999, times 100, halved and rounded. For example, 500
        // gives 25.03 and rounds to 25, while 999 gives 50. A result of 0 appends no inventory
        // note to the value below.
        int verbrauchInventarI = Math.round(verbrauchDurchInventarD);

        // The inventory note is only appended text; the number itself comes from the vehicle's
        // getReiseDistanz.
        tv_var_akpverbrauch.setText(reiseDaten.aktFahrzeug.getReiseDistanz(context) + (verbrauchInventarI > 0 ? " (-" + verbrauchInventarI + "% " + getString(R.string.dialog_inventar) + ")" : ""));
        tv_var_kostenprokm.setText("$ " + reiseDaten.aktFahrzeug.getVerbrauch());

        // Appending an empty string turns the total into a String, so setText shows the number
        // rather than looking it up as a resource id.
        tv_reisekosten_akp_total_wert.setText(reiseDaten.reqAKP + "");
        tv_reisenkosten_geld_total_wert.setText("$ " + reiseDaten.verbrauch);

        //Bei Zu hohen ERwischten Prozentsatz wird eine Toast Warnung ausgelöst
        if (reiseDaten.erwischt >= 50) {
            ((GooglePlayServicesActivity) getActivity()).makeToast(getResources().getString(R.string.warnung_hohe_erwischt), true);
            // A catch chance of 50 or more triggers both the warning toast and this red value;
            // below 50 the default colour stays.
            tv_erwischtwert.setTextColor(getResources().getColor(R.color.red));
        }

        //Bei interkontinentaler Reise die Textviews auf FAKP ändern
        if (reiseDaten.interkontinental) {
            // Intercontinental trips relabel the cost rows to FAKP and replace the consumption
            // value with the bare distance, which drops the inventory note. This block must run
            // after the unit branch, whose cost label it overwrites.
            tv_reisekosten_akp_total_tv.setText(R.string.tv_reisekosten_fakp);
            tv_akpverbrauch.setText(R.string.tv_fakp_verbrauch);
            tv_verbrauch.setText(R.string.tv_geld_verbrauch_pro_flug);
            tv_var_akpverbrauch.setText(reiseDaten.aktFahrzeug.getReiseDistanz(context) + "");
        }

        //Button zum abbrechen
        bt_abbrechen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the dialog; leereReiseDaten is not called, so the trip data
                // stays as it was.
                getDialog().dismiss();
            }
        });

        //Button zum Abfeuern der Reise wird gedrückt.
        bt_reise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Status 0 runs the trip. Status 1 and 2 show an error toast and close the dialog,
                // and 2 also opens the diamond AKP dialog. Status 4 and 5 only show a toast and
                // leave the dialog open; any other value does nothing.
                int reise = reiseDaten.reiseMoeglich(getActivity());
                if (reise == 0) {

                    // runReise returns the outcome: 0 goes to reiseErfolgreich, 1 to erwischt, 2
                    // to ueberfallen, each with the same trip data. Any other value reaches no
                    // handler.
                    int ausgang = Algorithmen.runReise(datasource, reiseDaten, context);

                    if (ausgang == 0) {
                        ((GameScreenAbstract) getActivity()).reiseErfolgreich(reiseDaten);
                    }
                    if (ausgang == 1) {
                        ((GameScreenAbstract) getActivity()).erwischt(reiseDaten);
                    }
                    if (ausgang == 2) {
                        ((GameScreenAbstract) getActivity()).ueberfallen(reiseDaten);
                    }

                    ((GameScreenAbstract) getActivity()).leereReiseDaten();

                    // leereReiseDaten is called only after the outcome handler has received the
                    // trip data, and the dialog then closes for every outcome value.
                    getDialog().dismiss();
                } else if (reise == 1) {
                    ((GameScreenAbstract) getActivity()).makeToast(getString(R.string.error_zuweniggeld), false);
                    getDialog().dismiss();
                } else if (reise == 2) {
                    // For intercontinental trips the diamond dialog is opened through the stored
                    // game screen; otherwise it is opened through the current activity.
                    if (reiseDaten.interkontinental) {
                        ((GameScreenAbstract) getActivity()).makeToast(getString(R.string.error_zuwenigfakp), false);
                        context.startDiamantAKPDialog();
                    } else {
                        ((GameScreenAbstract) getActivity()).makeToast(getString(R.string.error_zuwenigakp), false);
                        ((GameScreenAbstract) getActivity()).startDiamantAKPDialog();
                    }
                    getDialog().dismiss();
                } else if (reise == 4) {
                    ((GameScreenAbstract) getActivity()).makeToast(getString(R.string.error_zugeringeslevelinterkonti), false);
                } else if (reise == 5) {
                    ((GameScreenAbstract) getActivity()).makeToast(getString(R.string.error_flughafengesperrt), false);
                }
            }
        });

        return v;
    }

    //Beim Start des Dialogs wird das Fenster in den Vollbildmodus gesetzt
    @Override
    public void onStart() {
        super.onStart();

        // getDialog returns null when the fragment is embedded rather than shown as a dialog, so
        // the fullscreen flag is only applied to a real dialog window.
        if (getDialog() != null) {
            getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
}
