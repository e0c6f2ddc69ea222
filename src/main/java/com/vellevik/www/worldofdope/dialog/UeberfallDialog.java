/*
 * Shows the result of a fight, either the default Ueberfall type or an Angriff, and applies its
 * consequences when the player confirms. newInstance stores the trip data, data source, activity
 * and a type flag in static fields. onCreateView gets win or loss from
 * Algorithmen.ermittleUeberfallSieg and fills in the money, drug, weapon, experience and life
 * point texts in green or red. The OK handler then reports wasted or grants experience, depending
 * on the life points and the type, and may run the trip. Finally it refreshes the game screen and
 * closes the dialog.
 */
package com.vellevik.www.worldofdope.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.vellevik.www.worldofdope.GameScreenAbstract;
import com.vellevik.www.worldofdope.GooglePlayServicesActivity;
import com.vellevik.www.worldofdope.R;
import com.vellevik.www.worldofdope.datenbank.DataSource;
import com.vellevik.www.worldofdope.kalkulation.Algorithmen;
import com.vellevik.www.worldofdope.kalkulation.ReiseDaten;
import com.vellevik.www.worldofdope.kalkulation.UeberfallDaten;
import com.vellevik.www.worldofdope.spieldaten.Spielerdaten;

/**
 * Anzeige bei Ueberfall oder Angriff im Spiel. Aktion bei Sieg oder Niederlage.
 */
public class UeberfallDialog extends MyAbstractDialog {

    /**
     * These fields are static and shared by every instance, so the latest newInstance call decides
     * what any later view and click uses.
     */
    private static DataSource dataSource;
    /**
     * true keeps the Ueberfall header and messages and lets the OK button run the trip; false
     * switches to the Angriff texts and leaves the trip data untouched.
     */
    private static boolean ueberfallTyp;
    private static ReiseDaten reisedaten;
    private static GooglePlayServicesActivity context;

    public static UeberfallDialog newInstance(ReiseDaten rd, DataSource ds, GooglePlayServicesActivity ctx, boolean typ) {
        UeberfallDialog frag = new UeberfallDialog();
        reisedaten = rd;
        dataSource = ds;
        context = ctx;
        ueberfallTyp = typ;
        return frag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The result is computed inside onCreateView, so each new creation of the view calls
        // ermittleUeberfallSieg again.
        final UeberfallDaten daten = Algorithmen.ermittleUeberfallSieg(getActivity(), dataSource); //Ermittel Sieg/Niederlage
        boolean sieg = daten.isSieg();
        // Life points are read after the fight result has been computed and are captured for the
        // click handler, where exactly 0 selects the wasted path.
        final int hp = Spielerdaten.getLebenspunkte(getActivity());

        View v = inflater.inflate(R.layout.dialog_ueberfall, container, false);

        TextView tv_ueberfall_msg = (TextView) v.findViewById(R.id.tv_ueberfall_msg);
        TextView tv_ueberfall_verb = (TextView) v.findViewById(R.id.tv_ueberfall_verb);
        TextView tv_geld_val = (TextView) v.findViewById(R.id.tv_geld_val);
        TextView tv_droge = (TextView) v.findViewById(R.id.tv_drogen);
        TextView tv_waffe = (TextView) v.findViewById(R.id.tv_waffen);
        TextView tv_erfahrungspunkte_val = (TextView) v.findViewById(R.id.tv_erfahrungspunkte_val);
        TextView tv_erfahrungspunkte_tv = (TextView) v.findViewById(R.id.tv_erfahrungspunkte_tv);
        TextView tv_lebenspunkte_val = (TextView) v.findViewById(R.id.tv_lebenspunkte_val);
        TextView tv_content3 = (TextView) v.findViewById(R.id.tv_content3);
        TextView tv_header = (TextView) v.findViewById(R.id.tv_header);
        TextView tv_lebenspunkte_tv = (TextView) v.findViewById(R.id.tv_lebenspunkte_tv);
        Button btn_ok = (Button) v.findViewById(R.id.btn_ok);

        tv_ueberfall_msg.setTypeface(context.normalFont);
        tv_ueberfall_verb.setTypeface(context.normalFont);
        tv_geld_val.setTypeface(context.normalFont);
        tv_droge.setTypeface(context.normalFont);
        tv_waffe.setTypeface(context.normalFont);
        tv_erfahrungspunkte_val.setTypeface(context.normalFont);
        tv_erfahrungspunkte_tv.setTypeface(context.normalFont);
        tv_lebenspunkte_val.setTypeface(context.normalFont);
        btn_ok.setTypeface(context.normalFont);
        tv_content3.setTypeface(context.normalFont);
        tv_header.setTypeface(context.normalFont);
        tv_lebenspunkte_tv.setTypeface(context.normalFont);

        // Angriff fights replace the default header; the same flag also picks the message text in
        // both branches below.
        if (!ueberfallTyp) {
            tv_header.setText(R.string.tv_angriff_header);
        }

        tv_lebenspunkte_val.setText(daten.getHp() + "");

        // A win shows the values in green and reveals the experience row. A loss shows them in red
        // and hides that row with INVISIBLE, which still keeps its layout space.
        if (sieg) { //Wenn Sieg

            tv_ueberfall_msg.setText(R.string.tv_ueberfall_msg_gewonnen);
            if (!ueberfallTyp) {
                tv_ueberfall_msg.setText(R.string.tv_angriff_msg_gewonnen);
            }
            tv_ueberfall_verb.setText(R.string.tv_ueberfall_verb_gewonnen);
            tv_geld_val.setTextColor(getResources().getColor(R.color.green));
            tv_droge.setText(daten.getStringDrogen());
            tv_droge.setTextColor(getResources().getColor(R.color.green));
            tv_waffe.setTextColor(getResources().getColor(R.color.green));
            tv_waffe.setText(daten.getStringWaffen());
            tv_geld_val.setText("$" + daten.getGeld());
            tv_erfahrungspunkte_val.setVisibility(View.VISIBLE);
            tv_erfahrungspunkte_tv.setVisibility(View.VISIBLE);
            tv_erfahrungspunkte_val.setTextColor(getResources().getColor(R.color.green));
            tv_erfahrungspunkte_val.setText(daten.getExp() + "");

        } else { //Wenn Verlohren

            tv_ueberfall_msg.setText(R.string.tv_ueberfall_msg_verloren);
            if (!ueberfallTyp) {
                tv_ueberfall_msg.setText(R.string.tv_angriff_msg_verloren);
            }
            tv_ueberfall_verb.setText(R.string.tv_ueberfall_verb_verloren);
            tv_geld_val.setTextColor(getResources().getColor(R.color.red));
            tv_geld_val.setText("$" + daten.getGeld());
            tv_droge.setText(daten.getStringDrogen());
            tv_droge.setTextColor(getResources().getColor(R.color.red));
            tv_waffe.setTextColor(getResources().getColor(R.color.red));
            tv_waffe.setText(daten.getStringWaffen());
            tv_erfahrungspunkte_val.setVisibility(View.INVISIBLE);
            tv_erfahrungspunkte_tv.setVisibility(View.INVISIBLE);

        }

        // These specific messages are shown in black whatever the outcome, overriding the green or
        // red set above; the values compared are resource ids.
        if (daten.getStringWaffen() == R.string.tv_ueberfall_waffen_win_msg3 || daten.getStringWaffen() == R.string.tv_ueberfall_waffen_los_msg4) {
            tv_waffe.setTextColor(getResources().getColor(R.color.black));
        }

        if (daten.getStringDrogen() == R.string.tv_ueberfall_drogen_win_msg3 || daten.getStringDrogen() == R.string.tv_ueberfall_drogen_los_msg4) {
            tv_droge.setTextColor(getResources().getColor(R.color.black));
        }


        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // This checks the life points captured when the view was created, not
                // daten.getHp().
                if (hp == 0) { //Wenn der Spieler Wasted... wird seine Reise zurück an den Startort gebracht.

                    if (ueberfallTyp) {
                        // Setting the target to the start city makes runReiseClean run the trip
                        // back to where it began, before wasted is reported.
                        reisedaten.zielStadt = reisedaten.startStadt;
                        Algorithmen.runReiseClean(dataSource, reisedaten, context);
                    }
                    ((GameScreenAbstract) getActivity()).wasted();
                } else { //Wenn Spieler am leben bleibt
                    // A surviving player gets the fight's experience for both types; only the
                    // Ueberfall type then runs the trip to its original target and reports
                    // success.
                    Algorithmen.addErfahrungspunkteArbeit(context, daten.getExp());

                    if (ueberfallTyp) {
                        Algorithmen.runReiseClean(dataSource, reisedaten, context);
                        ((GameScreenAbstract) getActivity()).reiseErfolgreich(reisedaten);
                    }
                }

                //Daten dann updaten.
                ((GameScreenAbstract) getActivity()).updateUi();
                // The UI refresh and the dismissal happen on every path, after the wasted or trip
                // handling.
                getDialog().dismiss();
            }
        });
        return v;
    }

    //Beim Start des Dialogs wird das Fenster in den Vollbildmodus gesetzt
    @Override
    public void onStart() {
        super.onStart();

        // getDialog returns null when the fragment is embedded rather than shown as a dialog, so
        // fullscreen is only set on a real dialog window.
        if (getDialog() != null) {
            getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
}
