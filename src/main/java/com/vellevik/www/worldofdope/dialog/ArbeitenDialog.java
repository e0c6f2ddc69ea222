/*
 * Full-screen dialog that lets the player trade action points for money and experience.
 * newInstance must be called first because it stores the job data and the activity in static
 * fields that onCreateView reads; a later newInstance call replaces them for every instance.
 * onCreateView sizes a seek bar to the player's current action points, and each slider move
 * recomputes the payout and the cost into instance fields. The work button reads those fields to
 * subtract the points, add the money and award experience scaled by the player's level band, then
 * refreshes the host screen and closes.
 */
package com.vellevik.www.worldofdope.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.vellevik.www.worldofdope.GameScreenAbstract;
import com.vellevik.www.worldofdope.GooglePlayServicesActivity;
import com.vellevik.www.worldofdope.R;
import com.vellevik.www.worldofdope.datenbank.dao.Arbeit;
import com.vellevik.www.worldofdope.kalkulation.Algorithmen;
import com.vellevik.www.worldofdope.spieldaten.Spielerdaten;

public class ArbeitenDialog extends MyAbstractDialog{

    private static Arbeit arbeit;
    private static GooglePlayServicesActivity context;
    /**
     * gesamtEinnahme and akpKosten are written by the seek bar listener and read by the work
     * button; they stay 0 until the slider moves, so working without moving it charges and pays
     * nothing.
     */
    private int gesamtEinnahme = 0;
    /**
     * Money per action point, copied from the job in onCreateView.
     */
    private int geldProAKP = 0;
    private int akpKosten = 0;
    private TextView tv_einnahme;
    private TextView tv_status;
    /**
     * Experience per spent action point for each ten-level band, chosen in the work button: below
     * 10 gives 2, each further band adds 1, up to 11 for levels 90 through 100; a level above 100
     * matches no band and earns 0.
     */
    private static int LEVEL10 = 2;
    private static int LEVEL20 = 3;
    private static int LEVEL30 = 4;
    private static int LEVEL40 = 5;
    private static int LEVEL50 = 6;
    private static int LEVEL60 = 7;
    private static int LEVEL70 = 8;
    private static int LEVEL80 = 9;
    private static int LEVEL90 = 10;
    private static int LEVEL100 = 11;

    public static ArbeitenDialog newInstance(GooglePlayServicesActivity mycontext,Arbeit arbeitsdaten) {
        ArbeitenDialog frag = new ArbeitenDialog();
        arbeit = arbeitsdaten;
        context = mycontext;
        return frag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View v = inflater.inflate(R.layout.dialog_arbeiten, container, false);


        Button btn_abbrechen = (Button)v.findViewById(R.id.btn_abbrechen);
        Button btn_arbeiten = (Button)v.findViewById(R.id.btn_arbeiten);
        TextView tv_seekmax = (TextView)v.findViewById(R.id.tv_seekmax);
        TextView tv_GeldProAkp = (TextView)v.findViewById(R.id.tv_var_gehalt);
        TextView tv_var_arbeit = (TextView)v.findViewById(R.id.tv_var_arbeit);
        TextView tv_header = (TextView)v.findViewById(R.id.tv_header);
        TextView tv_content1 = (TextView)v.findViewById(R.id.tv_content1);
        TextView tv_content2 = (TextView)v.findViewById(R.id.tv_content2);
        TextView tv_content3 = (TextView)v.findViewById(R.id.tv_content3);
        tv_einnahme = (TextView)v.findViewById(R.id.tv_einnahme);
        tv_status = (TextView)v.findViewById(R.id.tv_status);
        TextView tv_seekmin = (TextView)v.findViewById(R.id.tv_seekmin);

        tv_einnahme.setTypeface(context.normalFont);
        tv_status.setTypeface(context.normalFont);
        tv_GeldProAkp.setTypeface(context.normalFont);
        tv_var_arbeit.setTypeface(context.normalFont);
        tv_seekmax.setTypeface(context.normalFont);
        tv_header.setTypeface(context.normalFont);
        tv_content1.setTypeface(context.normalFont);
        tv_content2.setTypeface(context.normalFont);
        tv_content3.setTypeface(context.normalFont);
        btn_abbrechen.setTypeface(context.normalFont);
        btn_arbeiten.setTypeface(context.normalFont);
        tv_seekmin.setTypeface(context.normalFont);

        tv_GeldProAkp.setText(String.valueOf(arbeit.getGeld()));
        tv_var_arbeit.setText(String.valueOf(arbeit.getName()));
        tv_seekmax.setText(String.valueOf(Spielerdaten.getAktionspunkte(getActivity())));

        SeekBar seekbar1 = (SeekBar)v.findViewById(R.id.seekBar1);
        // The slider maximum equals the player's current action points, so the chosen cost can
        // never exceed what the player has; with 0 points the slider is fixed at 0.
        seekbar1.setMax(Spielerdaten.getAktionspunkte(getActivity()));
        geldProAKP = arbeit.getGeld();
        tv_GeldProAkp.setText("$"+String.valueOf(geldProAKP));

        // Tints the slider through the inherited setProgressBarColor.
        setProgressBarColor(seekbar1, context.getResources().getColor(R.color.bright_red));

        seekbar1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                //Beim verändern der Seekbar
                tv_status.setText("-"+String.valueOf(progress)+" "+context.getResources().getString(R.string.akp));
                // Payout is linear in the points spent: at $50 per point, moving to 4 gives 200,
                // displayed through Algorithmen.intToDotString.
                gesamtEinnahme = geldProAKP*progress;
                String s = "$" + Algorithmen.intToDotString(gesamtEinnahme);
                tv_einnahme.setText(s);
                akpKosten = progress;
                // Secondary progress mirrors the primary value, so both bars always show the same
                // amount.
                seekBar.setSecondaryProgress(akpKosten);
                //Bei verbrauchten AKP in Rot einfärben
                if(akpKosten>0){
                    tv_status.setTextColor(context.getResources().getColor(R.color.red));
                }else{
                    tv_status.setTextColor(context.getResources().getColor(R.color.black));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        btn_arbeiten.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Points and money are applied before experience is worked out; the level is then
                // read through context rather than getActivity().
                Spielerdaten.subAktionspunkte(getActivity(),akpKosten);
                Spielerdaten.addGeld(getActivity(), gesamtEinnahme);
                int erfahrungspunkte = 0;
                int erfahrungslevel = Spielerdaten.getErfahrungslevel(context);

                // Example: level 25 fails <10 and <20 but passes <30, so spending 6 points gives 6
                // * 3 = 18... using LEVEL30 = 4 that is 6 * 4 = 24 experience points.
                if(erfahrungslevel<10){
                    erfahrungspunkte = akpKosten*LEVEL10;
                }else if(erfahrungslevel<20){
                    erfahrungspunkte = akpKosten*LEVEL20;
                }else if(erfahrungslevel<30){
                    erfahrungspunkte = akpKosten*LEVEL30;
                }else if(erfahrungslevel<40){
                    erfahrungspunkte = akpKosten*LEVEL40;
                }else if(erfahrungslevel<50){
                    erfahrungspunkte = akpKosten*LEVEL50;
                }else if(erfahrungslevel<60){
                    erfahrungspunkte = akpKosten*LEVEL60;
                }else if(erfahrungslevel<70){
                    erfahrungspunkte = akpKosten*LEVEL70;
                }else if(erfahrungslevel<80){
                    erfahrungspunkte = akpKosten*LEVEL80;
                }else if(erfahrungslevel<90){
                    erfahrungspunkte = akpKosten*LEVEL90;
                }else if(erfahrungslevel<=100){
                    erfahrungspunkte = akpKosten*LEVEL100;
                }
                // The host activity must be a GameScreenAbstract for the cast below; the UI
                // refresh runs before the dialog is dismissed.
                Algorithmen.addErfahrungspunkteArbeit(context,erfahrungspunkte);
                ((GameScreenAbstract)getActivity()).updateUi();
                getDialog().dismiss();
            }
        });

        btn_abbrechen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().dismiss();
            }
        });

        return v;
    }

    @Override
    public void onStart(){
        super.onStart();
        // getDialog() is null when the fragment is shown as a plain fragment instead of a dialog,
        // so the full-screen flag is only set when a dialog window exists.
        if(getDialog() != null){
            getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
}
