/*
 * Lets the player spend diamonds to refill AKP and, from experience level 5, FAKP. onCreateView
 * reads the stored values, sizes the SeekBar from the remaining room up to AKPMAX and FAKPMAX and
 * from the diamonds available, and then hides or locks parts of the form. Each slider step is
 * priced at 5 diamonds and offers 5 AKP and 1 FAKP. The listener clamps these into the chosen
 * fields, and updateUI shows them. The convert button re-reads the stored values and then writes
 * the purchase back through Spielerdaten.
 */
package com.vellevik.www.worldofdope.dialog;

import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.SeekBar;

import com.vellevik.www.worldofdope.GameScreenAbstract;
import com.vellevik.www.worldofdope.R;
import com.vellevik.www.worldofdope.spieldaten.Spielerdaten;
import com.vellevik.www.worldofdope.textview.FontTextView;

public class UmwandlungAKPDialog extends MyAbstractDialog {

    /**
     * Amounts for the current slider position after clamping to the free room. The listener sets
     * them, and updateUI and the convert click read them.
     */
    private int choosedAKP, choosedFAKP;
    private int gesamtDiamantpreis;
    private FontTextView tv_akt_akp_val, tv_akt_fakp_val, tv_diamantenpreis, tv_akp_max, tv_fakp_max, tv_seekmin;
    /**
     * maxAktAkp and maxFakp hold the room left below each cap. They are set once in onCreateView
     * and later bound the listener's clamping.
     */
    private int maxAktAkp, maxFakp, maxSeekBar, maxDiamanten;
    private SeekBar seekBar1;
    private Button btn_abbrechen, btn_umwandeln;
    /**
     * Static, so every instance shares the context from the latest newInstance call; newInstance
     * must run before onCreateView dereferences it.
     */
    private static GameScreenAbstract context;

    /**
     * Erzeugt eine neue Instanz von UmwandlungAKPDialog und merkt sich den Kontext.
     */
    public static UmwandlungAKPDialog newInstance(GameScreenAbstract ctx) {
        UmwandlungAKPDialog frag = new UmwandlungAKPDialog();
        context = ctx;



        return frag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_umwandlung_akp, container, false);

        btn_abbrechen = (Button) v.findViewById(R.id.btn_abbrechen);
        btn_umwandeln = (Button) v.findViewById(R.id.btn_umwandeln);
        seekBar1 = (SeekBar) v.findViewById(R.id.seekBar1);
        tv_akp_max = (FontTextView) v.findViewById(R.id.tv_akp_max);
        tv_seekmin = (FontTextView) v.findViewById(R.id.tv_seekmin);
        tv_fakp_max = (FontTextView) v.findViewById(R.id.tv_fakp_max);
        tv_akt_akp_val = (FontTextView) v.findViewById(R.id.tv_akp_akp_val);
        tv_akt_fakp_val = (FontTextView) v.findViewById(R.id.tv_akt_fakp_val);
        tv_diamantenpreis = (FontTextView) v.findViewById(R.id.tv_diamantenpreis);
        FontTextView tv_fakp_tv = (FontTextView) v.findViewById(R.id.tv_fakp_tv);

        btn_abbrechen.setTypeface(context.normalFont);
        btn_umwandeln.setTypeface(context.normalFont);

        // Below level 5 the FAKP row is hidden, and further down it is treated as having no room.
        final int userLevel = Spielerdaten.getErfahrungslevel(context);
        if(userLevel<5) {
            tv_fakp_tv.setVisibility(View.GONE);
            tv_fakp_max.setVisibility(View.GONE);
            tv_akt_fakp_val.setVisibility(View.GONE);
        }

        tv_akp_max.setText(Spielerdaten.AKPMAX + " " + context.getString(R.string.akp));
        tv_fakp_max.setText(Spielerdaten.FAKPMAX + " " + context.getString(R.string.fakp));

        final int aktAKp = Spielerdaten.getAktionspunkte(context);                          //AktuelleAKP
        final int aktFAkp = Spielerdaten.getFlugaktionspunkte(context);                     //AktuelleFAKP
        final int aktDiamanten = Spielerdaten.getDiamanten(context);                        //AktuelleDiamanten

        final int difAKP = Spielerdaten.AKPMAX - aktAKp;
        int difFAKP = Spielerdaten.FAKPMAX - aktFAkp;

        maxAktAkp = difAKP;
        maxFakp = difFAKP;

        // Zeroing maxFakp keeps choosedFAKP at 0 for low levels, so the slider range and price
        // depend only on AKP.
        if(userLevel<5) {
            difFAKP = maxFakp = 0;
        }

        // Takes the diamond cost of the larger gap, where one FAKP weighs as much as five AKP;
        // e.g. difAKP 12 and difFAKP 4 give 20.
        int maxOfAkp;
        if(difAKP > difFAKP*5)
            maxOfAkp = difAKP;
        else
            maxOfAkp = 5*difFAKP;

        if(maxOfAkp==0 && aktAKp!=Spielerdaten.AKPMAX && aktFAkp!=Spielerdaten.FAKPMAX)       //Nur für den Fall, dass man weder die volle AKP noch FAKP hat und beide 0 werden, 1 setzen. Seekbarmin ist 0
            maxOfAkp=1;

        // Both branches below override this value.
        seekBar1.setMax(20);
        if(maxOfAkp > aktDiamanten) {                                                        //Diamanten reichen nicht aus, um AKP/FAKP ganz aufzufüllen
            // With fewer diamonds than needed, each 5 diamonds buys one step; e.g. 23 diamonds
            // give max 4, and 3 diamonds still give 1 until the check below.
            int max = aktDiamanten/5;
            if(max==0)
                max=1;
            seekBar1.setMax(max);
        } else {                                                                    //AKP oder FAKP ist fast voll, aber Diamanten reichen aus
            int max = maxOfAkp/5;
            if(max==0)
                max=1;
            // Adds a step when whole steps fall short of the AKP gap; e.g. difAKP 12 and difFAKP 1
            // give 12/5 = 2, and since 10 < 12 the max becomes 3, whose last step buys the
            // remaining 2 AKP.
            if(( max*5) < difAKP)
                max++;
            seekBar1.setMax(max);
        }

        if(aktDiamanten < 5 || aktionsPunkteVoll()) {                                                  // Falls weder Diamanten zur umwandlung da sind oder AKP/FAKP Punkte voll sind, Slider immer auf 0 lassen
            seekBar1.setMax(0);
        }

        // For low levels only AKP counts, so a full AKP locks the slider even if FAKP has room.
        if(userLevel<5 && (aktDiamanten < 5 || aktAKp==Spielerdaten.AKPMAX)) {
            seekBar1.setMax(0);
        }

        // Runs with all chosen values still 0, so the convert button starts disabled.
        updateUI();

        seekBar1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // Progress p offers 5p AKP and p FAKP, each capped by the room left.
                choosedAKP = seekBar.getProgress()*5;
                if(choosedAKP >= maxAktAkp)
                    choosedAKP = maxAktAkp;
                choosedFAKP = seekBar.getProgress();
                if(choosedFAKP >= maxFakp)
                    choosedFAKP = maxFakp;

                // The price is 5p, or the capped AKP amount when that exceeds 5 times the FAKP
                // amount; e.g. p 3, room 12 AKP and 1 FAKP give 12 AKP, 1 FAKP and a price of 12.
                gesamtDiamantpreis = seekBar.getProgress()*5;
                if(choosedAKP>choosedFAKP*5) {
                    gesamtDiamantpreis = choosedAKP;
                }

                updateUI();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        btn_umwandeln.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-reads the stored values at click time rather than using the ones captured
                // when the view was built.
                final int userDiamanten = Spielerdaten.getDiamanten(context);
                final int userAKP = Spielerdaten.getAktionspunkte(context);
                final int userFAKP = Spielerdaten.getFlugaktionspunkte(context);

                if(userDiamanten>=gesamtDiamantpreis) {
                    // When both are already full, only a toast appears and nothing is charged.
                    if(userAKP >= Spielerdaten.AKPMAX && userFAKP >=Spielerdaten.FAKPMAX) {
                        ((GameScreenAbstract) getActivity()).makeToast(getString(R.string.dialog_umwandlung_akp_toast_akp), false);
                    } else {
                        // Charges the whole price first, then adds the points. Any amount that
                        // would pass a cap is set to the cap instead.
                        Spielerdaten.subDiamanten(context, gesamtDiamantpreis);
                        if(choosedAKP+userAKP >= Spielerdaten.AKPMAX) {
                            Spielerdaten.setAktionspunkte(context, Spielerdaten.AKPMAX);        // AKP auf max setzen im erhöhungs falle.
                        } else {
                            Spielerdaten.addAktionspunkte(context, choosedAKP);
                        }
                        // The level is checked again here, so FAKP is written only from level 5.
                        if(Spielerdaten.getErfahrungslevel(context)>=5) {
                            if(choosedFAKP+userFAKP>=Spielerdaten.FAKPMAX) {
                                Spielerdaten.setFlugaktionspunkte(context, Spielerdaten.FAKPMAX);     // FAKP auf max setzen im erhöhungs falle.
                            } else {
                                Spielerdaten.setFlugaktionspunkte(context, choosedFAKP+userFAKP);
                            }
                        }
                        // Dismissing triggers onDismiss, which refreshes the host screen.
                        getDialog().dismiss();
                    }
                } else {
                    ((GameScreenAbstract) getActivity()).makeToast(getString(R.string.dialog_umwandlung_akp_toast_diamanten),false);
                }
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

    /**
     * Requires both values to equal their caps exactly; it ignores the player's level.
     */
    private boolean aktionsPunkteVoll() {
        final int userAKP = Spielerdaten.getAktionspunkte(context);
        final int userFAKP = Spielerdaten.getFlugaktionspunkte(context);

        return userAKP==Spielerdaten.AKPMAX && userFAKP==Spielerdaten.FAKPMAX;
    }

    private void updateUI() {
        tv_akt_akp_val.setText(choosedAKP + "");
        tv_akt_fakp_val.setText(choosedFAKP+"");
        tv_diamantenpreis.setText(gesamtDiamantpreis+"");

        // With nothing to convert, the button is disabled and its background tinted grey. Any
        // other choice clears the tint.
        if(choosedAKP ==0 && choosedFAKP ==0){
            btn_umwandeln.setEnabled(false);
            btn_umwandeln.setClickable(false);
            btn_umwandeln.getBackground().setColorFilter(0xFF888888, PorterDuff.Mode.SRC_IN);
        } else {
            btn_umwandeln.setEnabled(true);
            btn_umwandeln.setClickable(true);
            btn_umwandeln.getBackground().setColorFilter(null);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The instanceof check skips the refresh when the host activity is some other type or is
        // absent.
        if(getActivity() instanceof GameScreenAbstract)
            ((GameScreenAbstract) getActivity()).updateUi();
        super.onDismiss(dialog);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Statusleiste ausblenden, damit der Dialog bildschirmfüllend ist
        if (getDialog() != null)
            getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
