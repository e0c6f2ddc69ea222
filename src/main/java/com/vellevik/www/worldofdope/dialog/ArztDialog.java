/*
 * Full-screen doctor dialog where the player restores health either by paying money per point
 * through a slider or by paying a fixed number of diamonds for a full heal. newInstance keeps the
 * context in a static field, and it must be a GooglePlayServicesActivity because onCreateView
 * casts it to read the font. onCreateView sizes the slider to the missing health and picks the
 * price per point from the player's level band, while the slider listener keeps the total price
 * and chosen amount in instance fields. The heal button spends those values; the diamond image
 * ignores the slider entirely.
 */
package com.vellevik.www.worldofdope.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.vellevik.www.worldofdope.GameScreenAbstract;
import com.vellevik.www.worldofdope.GooglePlayServicesActivity;
import com.vellevik.www.worldofdope.R;
import com.vellevik.www.worldofdope.kalkulation.Algorithmen;
import com.vellevik.www.worldofdope.spieldaten.Spielerdaten;

public class ArztDialog extends MyAbstractDialog {

    private static Context context;
    /**
     * preisProHP is fixed once in onCreateView; gesamtPreis and heilendeHP are rewritten on every
     * slider move and stay 0 until the slider is touched.
     */
    private int preisProHP = 0;
    private int gesamtPreis = 0;
    private int heilendeHP = 0;
    private ImageView diamantImage;
    private TextView tv_seekstatus;
    private TextView tv_gesamtpreis;
    private TextView tv_preisproHP;
    /**
     * Dollar price per health point for each level band, with inclusive upper bounds: level 5 or
     * less costs 20, 6 to 10 costs 30, and so on up to 3000 for 91 to 100; above 100 no band
     * matches and preisProHP stays 0.
     */
    private static int LEVEL5 = 20;
    private static int LEVEL10 = 30;
    private static int LEVEL15 = 40;
    private static int LEVEL20 = 70;
    private static int LEVEL25 = 90;
    private static int LEVEL30 = 110;
    private static int LEVEL35 = 130;
    private static int LEVEL40 = 200;
    private static int LEVEL50 = 400;
    private static int LEVEL60 = 800;
    private static int LEVEL70 = 1400;
    private static int LEVEL80 = 2000;
    private static int LEVEL90 = 2500;
    private static int LEVEL100 = 3000;
    /**
     * Fixed diamond cost of the full heal, also shown in tv_diamantkosten.
     */
    private static int DIAMANTEN = 5;

    public static ArztDialog newInstance(Context mycontext) {
        ArztDialog frag = new ArztDialog();
        context = mycontext;
        return frag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View v = inflater.inflate(R.layout.dialog_arzt, container, false);

        diamantImage = (ImageView)v.findViewById(R.id.imageView_diamant);

        Button btn_abbrechen = (Button)v.findViewById(R.id.btn_abbrechen);
        Button btn_heilen = (Button)v.findViewById(R.id.btn_heilen);
        tv_seekstatus = (TextView)v.findViewById(R.id.tv_seekbarstatus);
        TextView tv_seekbarmax = (TextView)v.findViewById(R.id.tv_seekbarmax);
        tv_gesamtpreis = (TextView)v.findViewById(R.id.tv_gesamtpreis);
        tv_preisproHP = (TextView)v.findViewById(R.id.tv_preisproHP);
        SeekBar seekBar1 = (SeekBar)v.findViewById(R.id.seekBar1);
        TextView tv_header = (TextView)v.findViewById(R.id.tv_header);
        TextView tv_content1 = (TextView)v.findViewById(R.id.tv_content1);
        TextView tv_content2 = (TextView)v.findViewById(R.id.tv_content2);
        TextView tv_diamantkosten = (TextView)v.findViewById(R.id.tv_diamantkosten);
        tv_diamantkosten.setText(String.valueOf(DIAMANTEN));
        TextView tv_seekbarmin = (TextView)v.findViewById(R.id.tv_seekbarmin);

        btn_heilen.setTypeface(((GooglePlayServicesActivity) context).normalFont);
        tv_seekstatus.setTypeface(((GooglePlayServicesActivity) context).normalFont);
        tv_seekbarmax.setTypeface(((GooglePlayServicesActivity) context).normalFont);
        tv_gesamtpreis.setTypeface(((GooglePlayServicesActivity) context).normalFont);
        tv_preisproHP.setTypeface(((GooglePlayServicesActivity) context).normalFont);
        tv_header.setTypeface(((GooglePlayServicesActivity) context).normalFont);
        tv_content1.setTypeface(((GooglePlayServicesActivity) context).normalFont);
        tv_content2.setTypeface(((GooglePlayServicesActivity) context).normalFont);
        tv_diamantkosten.setTypeface(((GooglePlayServicesActivity) context).normalFont);
        tv_seekbarmin.setTypeface(((GooglePlayServicesActivity) context).normalFont);
        btn_abbrechen.setTypeface(((GooglePlayServicesActivity) context).normalFont);

        int aktLebenspunkte = Spielerdaten.getLebenspunkte(getActivity());
        // Missing health relative to a cap of 100: current 70 gives (70 - 100) * -1 = 30, which
        // becomes the slider maximum, so paid healing can reach 100 but not exceed it.
        aktLebenspunkte = (aktLebenspunkte - 100) * -1;

        tv_seekbarmax.setText(String.valueOf(aktLebenspunkte));

        seekBar1.setMax(aktLebenspunkte);
        int erfahrungslevel = Spielerdaten.getErfahrungslevel(context);
        // Example: level 12 is not <=10 but is <=15, so each point costs 40; healing 30 points
        // then totals 1200.
        if(erfahrungslevel<=5){
            preisProHP = LEVEL5;
        }else if(erfahrungslevel<=10){
            preisProHP = LEVEL10;
        }else if(erfahrungslevel<=15){
            preisProHP = LEVEL15;
        }else if(erfahrungslevel<=20){
            preisProHP = LEVEL20;
        }else if(erfahrungslevel<=25){
            preisProHP = LEVEL25;
        }else if(erfahrungslevel<=30){
            preisProHP = LEVEL30;
        }else if(erfahrungslevel<=35){
            preisProHP = LEVEL35;
        }else if(erfahrungslevel<=40){
            preisProHP = LEVEL40;
        }else if(erfahrungslevel<=50){
            preisProHP = LEVEL50;
        }else if(erfahrungslevel<=60){
            preisProHP = LEVEL60;
        }else if(erfahrungslevel<=70){
            preisProHP = LEVEL70;
        }else if(erfahrungslevel<=80){
            preisProHP = LEVEL80;
        }else if(erfahrungslevel<=90){
            preisProHP = LEVEL90;
        }else if(erfahrungslevel<=100){
            preisProHP = LEVEL100;
        }

        tv_preisproHP.setText("$"+String.valueOf(preisProHP));

        setProgressBarColor(seekBar1, context.getResources().getColor(R.color.bright_red));

        seekBar1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                //Beim verändern der Seekbar
                tv_seekstatus.setText("+"+String.valueOf(progress)+" HP");
                // Total price grows linearly with the slider; the largest possible value, 3000 *
                // 100, stays well within int range.
                gesamtPreis = preisProHP*progress;
                String s = "$" + Algorithmen.intToDotString(gesamtPreis);
                tv_gesamtpreis.setText(s);
                heilendeHP = progress;
                seekBar.setSecondaryProgress(heilendeHP);
                //Bei zu heilenden HP in Grün einfärben
                if(heilendeHP>0){
                    tv_seekstatus.setTextColor(context.getResources().getColor(R.color.green));
                }else{
                    tv_seekstatus.setTextColor(context.getResources().getColor(R.color.black));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        btn_heilen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Health is read again at click time, so a full-health player gets the full-health
                // toast instead of a charge; in every outcome updateUi runs afterwards, even after
                // dismissal.
                int leben = Spielerdaten.getLebenspunkte(context);
                if(leben<100){
                    long geld = Spielerdaten.getGeld(getActivity());
                    // Money is a long compared with the int total; on shortage nothing is deducted
                    // and the dialog stays open with a toast.
                    if(geld>=gesamtPreis){
                        Spielerdaten.subGeld(getActivity(),gesamtPreis);
                        // Adds exactly the slider amount; with the slider at 0 this spends 0, adds
                        // 0 and still dismisses.
                        Spielerdaten.addLebenspunkte(getActivity(),heilendeHP);
                        getDialog().dismiss();
                    }else{
                        ((GameScreenAbstract)getActivity()).makeToast(getString(R.string.dialog_arzt_keinGeld),false);
                    }
                }else{
                    ((GameScreenAbstract)getActivity()).makeToast(getString(R.string.dialog_arzt_volleHP),false);
                }

                ((GameScreenAbstract)getActivity()).updateUi();
            }
        });

        btn_abbrechen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().dismiss();
            }
        });

        diamantImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Diamond heal ignores the slider and money: it spends DIAMANTEN diamonds and sets
                // health straight to 100, however much was missing.
                int leben = Spielerdaten.getLebenspunkte(context);
                if(leben<100){
                    int diamanten = Spielerdaten.getDiamanten(context);
                    // With fewer than 5 diamonds nothing changes and a toast explains why.
                    if(diamanten>=DIAMANTEN){
                        Spielerdaten.subDiamanten(context,DIAMANTEN);
                        Spielerdaten.setLebenspunkte(context,100);
                        getDialog().dismiss();
                    }else{
                        ((GameScreenAbstract)getActivity()).makeToast(getString(R.string.dialog_arzt_keineDiamanten),false);
                    }
                }else{
                    ((GameScreenAbstract)getActivity()).makeToast(getString(R.string.dialog_arzt_volleHP),false);
                }

                ((GameScreenAbstract)getActivity()).updateUi();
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
