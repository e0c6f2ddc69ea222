/*
 * Zoomed Africa screen with five city buttons. initViewElements finds them, and
 * staedteBeiButtonsAnmelden gives each one its city from datasource. createStaedteList adds them
 * to allcityButtons, and every click passes the tapped button to checkReisen.
 */
package com.vellevik.www.worldofdope;

import android.os.Bundle;
import android.view.View;

import com.capricorn.CircleButton;

public class GameScreenAfrikaActivity extends GameScreenAbstract{

    private CircleButton cbtnKairo;
    private CircleButton cbtnJohannesburg;
    private CircleButton cbtnAddisAbeba;
    private CircleButton cbtnAbuja;
    private CircleButton cbtnKhartum;






    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //Inflater für die Menulayout
        getLayoutInflater().inflate(com.vellevik.www.worldofdope.R.layout.gamescreenzoom_afrika_activity, frameLayout);

        // Runs after the inflate, because the city buttons only exist in the Africa layout.
        initViewElements();
    }

    /**
     * Starten ohne Animation
     */
    @Override
    protected void lineAnimation() {
    }
    /**
     * Initialisieren der Views
     */
    @Override
    void initViewElements() {
        // All buttons are assigned before super.initViewElements runs, so the superclass step
        // never sees them as null.
        cbtnKairo = (CircleButton) findViewById(com.vellevik.www.worldofdope.R.id.cbtn_kairo);
        cbtnJohannesburg = (CircleButton) findViewById(com.vellevik.www.worldofdope.R.id.cbtn_johannesburg);
        cbtnAddisAbeba = (CircleButton) findViewById(com.vellevik.www.worldofdope.R.id.cbtn_addisabeba);
        cbtnAbuja = (CircleButton) findViewById(com.vellevik.www.worldofdope.R.id.cbtn_abuja);
        cbtnKhartum = (CircleButton) findViewById(com.vellevik.www.worldofdope.R.id.cbtn_khartum);

        super.initViewElements();
    }

    /**
     * Onclick Listener Events
     */


    /**
     * In die Stadt wird gereist, wenn man darauf klickt.
     */

    public void onKairoClick(View v) {
        // All five handlers are identical. The travel target comes from the tapped button, which
        // carries the city bound to it below.
        checkReisen(v);
    }

    public void onJohannesburgClick(View v) {

        checkReisen(v);
    }


    public void onAddisAbebaClick(View v) {
        checkReisen(v);
    }
    public void onAbujaClick(View v) {

        checkReisen(v);
    }

    public void onKhartumClick(View v) {

        checkReisen(v);
    }


    /**
     * gibt jedem StadtButton seine Stadt
     */
    @Override
    protected void staedteBeiButtonsAnmelden() {

        // City IDs are database keys and not a sequence: 1 and 2, then 103, 104 and 109.
        cbtnKairo.setStadt(datasource.getStadtByID(1L));
        cbtnJohannesburg.setStadt(datasource.getStadtByID(2L));
        cbtnAddisAbeba.setStadt(datasource.getStadtByID(103L));
        cbtnAbuja.setStadt(datasource.getStadtByID(104L));
        cbtnKhartum.setStadt(datasource.getStadtByID(109L));


    }

    /**
     *  fuegt alle StadtButtons der Liste hinzu
     */
    @Override
    protected void createStaedteList() {
        allcityButtons.add(cbtnKairo);
        allcityButtons.add(cbtnJohannesburg);
        allcityButtons.add(cbtnAddisAbeba);
        allcityButtons.add(cbtnAbuja);
        allcityButtons.add(cbtnKhartum);
    }











}
