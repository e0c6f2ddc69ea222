/*
 * Shows the South America zoom map with six city buttons. onCreate inflates the region layout into
 * the base frameLayout, and initViewElements then binds the buttons. staedteBeiButtonsAnmelden
 * attaches city records 97 to 102, and createStaedteList fills allcityButtons in matching order;
 * both dereference fields that exist only after binding. Each tap forwards its view to
 * checkReisen. There is no help dialog, no blink and no radius override.
 */
package com.vellevik.www.worldofdope;

import android.os.Bundle;
import android.view.View;

import com.capricorn.CircleButton;

public class GameScreenSuedAmerikaActivity extends GameScreenAbstract {

    private CircleButton cbtnBuenosAires, cbtnRioDeJaneiro, cbtnSaoPaulo, cbtnSantiagoDeChile, cbtnBogota, cbtnLima;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLayoutInflater().inflate(R.layout.gamescreenzoom_sued_activity, frameLayout);

        initViewElements();
    }

    /**
     * Empty override, so this hook does nothing on this map.
     */
    @Override
    protected void lineAnimation() {
    }

    @Override
    void initViewElements() {
        cbtnBuenosAires = (CircleButton) findViewById(R.id.cbtn_buenosaires);
        cbtnRioDeJaneiro = (CircleButton) findViewById(R.id.cbtn_riodejaneiro);
        cbtnSaoPaulo = (CircleButton) findViewById(R.id.cbtn_saopaulo);
        cbtnSantiagoDeChile = (CircleButton) findViewById(R.id.cbtn_santiagodechile);
        cbtnBogota = (CircleButton) findViewById(R.id.cbtn_bogota);
        cbtnLima = (CircleButton) findViewById(R.id.cbtn_lima);


        // Called only after the six fields above are assigned.
        super.initViewElements();
    }

    public void onBuenosAiresClick(View v) {
        checkReisen(v);
    }

    public void onRioDeJaneiroClick(View v) {
        checkReisen(v);
    }

    public void onSaoPauloClick(View v) {
        checkReisen(v);
    }

    public void onSantiagoDeChileClick(View v) {
        checkReisen(v);
    }

    public void onBogotaClick(View v) {
        checkReisen(v);
    }

    public void onLimaClick(View v) {
        checkReisen(v);
    }


    /**
     * The ids follow field order without gaps, from Buenos Aires at 97 to Lima at 102, directly
     * after the North America range that ends at 96.
     */
    @Override
    protected void staedteBeiButtonsAnmelden() {
        cbtnBuenosAires.setStadt(datasource.getStadtByID(97));
        cbtnRioDeJaneiro.setStadt(datasource.getStadtByID(98));
        cbtnSaoPaulo.setStadt(datasource.getStadtByID(99));
        cbtnSantiagoDeChile.setStadt(datasource.getStadtByID(100));
        cbtnBogota.setStadt(datasource.getStadtByID(101));
        cbtnLima.setStadt(datasource.getStadtByID(102));
    }

    /**
     * Same order as the ids above, so index i in allcityButtons holds the button with city id 97 +
     * i. For example, index 4 holds Bogota with id 101.
     */
    @Override
    protected void createStaedteList() {
        allcityButtons.add(cbtnBuenosAires);
        allcityButtons.add(cbtnRioDeJaneiro);
        allcityButtons.add(cbtnSaoPaulo);
        allcityButtons.add(cbtnSantiagoDeChile);
        allcityButtons.add(cbtnBogota);
        allcityButtons.add(cbtnLima);
    }
}
