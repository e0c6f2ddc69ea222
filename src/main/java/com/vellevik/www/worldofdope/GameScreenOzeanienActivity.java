/*
 * Shows the Oceania zoom map with six city buttons. onCreate inflates the region layout into the
 * base frameLayout, and initViewElements then binds the buttons. The overridden hooks attach city
 * records and fill allcityButtons, and both need the buttons bound first. Each tap forwards its
 * view to checkReisen. Unlike the North America screen, there is no help dialog, no ray menu blink
 * and no change to the click radius.
 */
package com.vellevik.www.worldofdope;

import android.os.Bundle;
import android.view.View;

import com.capricorn.CircleButton;

public class GameScreenOzeanienActivity extends GameScreenAbstract {

    private CircleButton cbtnMelbourne, cbtnSydney, cbtnBrisbane, cbtnAdelaide, cbtnPerth, cbtnAucklandCity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLayoutInflater().inflate(R.layout.gamescreenzoom_ozeanien_activity, frameLayout);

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
        cbtnMelbourne = (CircleButton) findViewById(R.id.cbtn_melbourne);
        cbtnSydney = (CircleButton) findViewById(R.id.cbtn_sydney);
        cbtnBrisbane = (CircleButton) findViewById(R.id.cbtn_brisbane);
        cbtnAdelaide = (CircleButton) findViewById(R.id.cbtn_adelaide);
        cbtnPerth = (CircleButton) findViewById(R.id.cbtn_perth);
        cbtnAucklandCity = (CircleButton) findViewById(R.id.cbtn_aucklandcity);

        super.initViewElements();
    }

    public void onMelbourneClick(View v) {
        checkReisen(v);
    }

    public void onSydneyClick(View v) {
        checkReisen(v);
    }

    public void onBrisbaneClick(View v) {
        checkReisen(v);
    }

    public void onAdelaideClick(View v) {
        checkReisen(v);
    }

    public void onPerthClick(View v) {
        checkReisen(v);
    }

    public void onAucklandCityClick(View v) {
        checkReisen(v);
    }

    /**
     * The city ids here are not one continuous run: Melbourne and Sydney use 18 and 19, while
     * Brisbane through Auckland City use 105 to 108. A button's id therefore cannot be worked out
     * from its position.
     */
    @Override
    protected void staedteBeiButtonsAnmelden() {
        cbtnMelbourne.setStadt(datasource.getStadtByID(18));
        cbtnSydney.setStadt(datasource.getStadtByID(19));
        cbtnBrisbane.setStadt(datasource.getStadtByID(105));
        cbtnAdelaide.setStadt(datasource.getStadtByID(106));
        cbtnPerth.setStadt(datasource.getStadtByID(107));
        cbtnAucklandCity.setStadt(datasource.getStadtByID(108));
    }

    @Override
    protected void createStaedteList() {
        allcityButtons.add(cbtnMelbourne);
        allcityButtons.add(cbtnSydney);
        allcityButtons.add(cbtnBrisbane);
        allcityButtons.add(cbtnAdelaide);
        allcityButtons.add(cbtnPerth);
        allcityButtons.add(cbtnAucklandCity);
    }
}
