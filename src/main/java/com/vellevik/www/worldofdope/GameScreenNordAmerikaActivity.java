/*
 * Shows the North America zoom map. onCreate inflates this screen's own layout into the base
 * screen's frameLayout, and initViewElements then binds 42 CircleButton fields to their views. Two
 * overridden hooks hand those buttons to the inherited game screen: staedteBeiButtonsAnmelden
 * attaches city records 55 to 96 from datasource, and createStaedteList fills allcityButtons in
 * the same order. Both hooks read fields that initViewElements assigns, so they must run after it.
 * Every city tap goes to checkReisen with the tapped view. The screen also sets its own click
 * radius and drives two help hints from flags read through Spieldaten.
 */
package com.vellevik.www.worldofdope;

import android.os.Bundle;
import android.view.View;

import com.capricorn.CircleButton;
import com.vellevik.www.worldofdope.spieldaten.Spieldaten;

public class GameScreenNordAmerikaActivity extends GameScreenAbstract {


    /**
     * One button per city on this map, 42 in all, spread over six declarations. Each field stays
     * null until initViewElements runs; after that, every one is given a city record and added to
     * allcityButtons.
     */
    private CircleButton cbtnSantoDomingo, cbtnMontreal, cbtnWinnipeg, cbtnToronto, cbtnVancouver, cbtnHavanna, cbtnMonterrey;
    private CircleButton cbtnMexikoStadt, cbtnAlburquerque, cbtnAtlanta, cbtnBoston, cbtnBuffalo, cbtnCharlotte, cbtnChicago;
    private CircleButton cbtnCincinnati, cbtnCleveland, cbtnDallas, cbtnDenver, cbtnDetroit, cbtnElPaso, cbtnHouston, cbtnJacksonville;
    private CircleButton cbtnKansasCity, cbtnLasVegas, cbtnLosAngeles, cbtnMemphis, cbtnMiami, cbtnMinneapolis, cbtnNashville;
    private CircleButton cbtnNewOrleans, cbtnNewYorkCity, cbtnOklahomaCity, cbtnOrlando, cbtnPhoenix, cbtnPittsburgh, cbtnPortland;
    private CircleButton cbtnSaltLakeCity, cbtnSanAntonio, cbtnSanFrancisco, cbtnSeattle, cbtnStLouis, cbtnWashingtonDC;


    /**
     * The order matters: the base setup runs first, then the region layout is inflated, and only
     * then can initViewElements find the city buttons, because findViewById returns null for views
     * that are not yet in the hierarchy.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // inflate with a non-null root attaches the new views as children of the inherited
        // frameLayout, so the content view is not replaced.
        getLayoutInflater().inflate(R.layout.gamescreenzoom_nordamerika_activity, frameLayout);

        initViewElements();

        // Overrides the inherited CLICK_RADIUS_KM with 350 after the views are bound. The Oceania
        // and South America screens do not set it and keep the inherited value.
        CLICK_RADIUS_KM = 350;

        // When Spieldaten reports the ray menu hint as wanted, the inherited blinkAnimation is
        // started on rayMenu; otherwise the menu is not animated here.
        if (Spieldaten.getHelpRayMenuBlink(context))
            blinkAnimation(rayMenu, 0, true);
    }

    /**
     * Overridden with an empty body, so any call to this hook on this screen does nothing.
     */
    @Override
    protected void lineAnimation() {
    }

    /**
     * Runs on every resume, not only the first, so the stored flag below is what decides whether
     * the colour help dialog appears.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (!Spieldaten.getHelpDialogStadtPunkte(context)) {
            // The flag is set to true right after the dialog is shown. Only a resume that finds it
            // false shows the dialog; later resumes read true and skip the block.
            showDialogHelpStadtFarben();
            Spieldaten.setHelpDialogStadtPunkte(context, true);
        }
    }

    /**
     * Looks up each city button by its layout id and casts it to CircleButton. If the inflate in
     * onCreate has not happened yet, every lookup returns null and the later setStadt and add
     * calls would hand on or dereference null.
     */
    @Override
    void initViewElements() {
        cbtnSantoDomingo = (CircleButton) findViewById(R.id.cbtn_santodomingo);
        cbtnMontreal = (CircleButton) findViewById(R.id.cbtn_montreal);
        cbtnWinnipeg = (CircleButton) findViewById(R.id.cbtn_winnipeg);
        cbtnToronto = (CircleButton) findViewById(R.id.cbtn_toronto);
        cbtnVancouver = (CircleButton) findViewById(R.id.cbtn_vancouver);
        cbtnHavanna = (CircleButton) findViewById(R.id.cbtn_havanna);
        cbtnMonterrey = (CircleButton) findViewById(R.id.cbtn_monterrey);
        cbtnMexikoStadt = (CircleButton) findViewById(R.id.cbtn_mexikostadt);
        cbtnAlburquerque = (CircleButton) findViewById(R.id.cbtn_alburquerque);
        cbtnAtlanta = (CircleButton) findViewById(R.id.cbtn_atlanta);
        cbtnBoston = (CircleButton) findViewById(R.id.cbtn_boston);
        cbtnBuffalo = (CircleButton) findViewById(R.id.cbtn_buffalo);
        cbtnCharlotte = (CircleButton) findViewById(R.id.cbtn_charlotte);
        cbtnChicago = (CircleButton) findViewById(R.id.cbtn_chicago);
        cbtnCincinnati = (CircleButton) findViewById(R.id.cbtn_cincinnati);
        cbtnCleveland = (CircleButton) findViewById(R.id.cbtn_cleveland);
        cbtnDallas = (CircleButton) findViewById(R.id.cbtn_dallas);
        cbtnDenver = (CircleButton) findViewById(R.id.cbtn_denver);
        cbtnDetroit = (CircleButton) findViewById(R.id.cbtn_detroit);
        cbtnElPaso = (CircleButton) findViewById(R.id.cbtn_elpaso);
        cbtnHouston = (CircleButton) findViewById(R.id.cbtn_houston);
        cbtnJacksonville = (CircleButton) findViewById(R.id.cbtn_jacksonville);
        cbtnKansasCity = (CircleButton) findViewById(R.id.cbtn_kansascity);
        cbtnLasVegas = (CircleButton) findViewById(R.id.cbtn_lasvegas);
        cbtnLosAngeles = (CircleButton) findViewById(R.id.cbtn_losangeles);
        cbtnMemphis = (CircleButton) findViewById(R.id.cbtn_memphis);
        cbtnMiami = (CircleButton) findViewById(R.id.cbtn_miami);
        cbtnMinneapolis = (CircleButton) findViewById(R.id.cbtn_minneapolis);
        // Resource ids are case-sensitive: this one is cbtn_Nashville with a capital N, as is
        // cbtn_Orlando below, unlike the other lower-case ids.
        cbtnNashville = (CircleButton) findViewById(R.id.cbtn_Nashville);
        cbtnNewOrleans = (CircleButton) findViewById(R.id.cbtn_neworleans);
        cbtnNewYorkCity = (CircleButton) findViewById(R.id.cbtn_newyorkcity);
        cbtnOklahomaCity = (CircleButton) findViewById(R.id.cbtn_oklahomacity);
        cbtnOrlando = (CircleButton) findViewById(R.id.cbtn_Orlando);
        cbtnPhoenix = (CircleButton) findViewById(R.id.cbtn_phoenix);
        cbtnPittsburgh = (CircleButton) findViewById(R.id.cbtn_pittsburgh);
        cbtnPortland = (CircleButton) findViewById(R.id.cbtn_portland);
        cbtnSaltLakeCity = (CircleButton) findViewById(R.id.cbtn_saltlakecity);
        cbtnSanAntonio = (CircleButton) findViewById(R.id.cbtn_sanantonio);
        cbtnSanFrancisco = (CircleButton) findViewById(R.id.cbtn_sanfrancisco);
        cbtnSeattle = (CircleButton) findViewById(R.id.cbtn_seattle);
        cbtnStLouis = (CircleButton) findViewById(R.id.cbtn_stlouis);
        cbtnWashingtonDC = (CircleButton) findViewById(R.id.cbtn_washingtondc);

        // The base version is called only after all 42 fields here are assigned.
        super.initViewElements();
    }

    /**
     * Gives each button its city record by a fixed datasource id. The ids run without gaps in
     * field order, from 55 for Santo Domingo to 96 for Washington DC, so the button at position n,
     * counting from zero, gets id 55 + n. For example, Chicago at position 13 gets 68.
     */
    @Override
    protected void staedteBeiButtonsAnmelden() {
        cbtnSantoDomingo.setStadt(datasource.getStadtByID(55));
        cbtnMontreal.setStadt(datasource.getStadtByID(56));
        cbtnWinnipeg.setStadt(datasource.getStadtByID(57));
        cbtnToronto.setStadt(datasource.getStadtByID(58));
        cbtnVancouver.setStadt(datasource.getStadtByID(59));
        cbtnHavanna.setStadt(datasource.getStadtByID(60));
        cbtnMonterrey.setStadt(datasource.getStadtByID(61));
        cbtnMexikoStadt.setStadt(datasource.getStadtByID(62));
        cbtnAlburquerque.setStadt(datasource.getStadtByID(63));
        cbtnAtlanta.setStadt(datasource.getStadtByID(64));
        cbtnBoston.setStadt(datasource.getStadtByID(65));
        cbtnBuffalo.setStadt(datasource.getStadtByID(66));
        cbtnCharlotte.setStadt(datasource.getStadtByID(67));
        cbtnChicago.setStadt(datasource.getStadtByID(68));
        cbtnCincinnati.setStadt(datasource.getStadtByID(69));
        cbtnCleveland.setStadt(datasource.getStadtByID(70));
        cbtnDallas.setStadt(datasource.getStadtByID(71));
        cbtnDenver.setStadt(datasource.getStadtByID(72));
        cbtnDetroit.setStadt(datasource.getStadtByID(73));
        cbtnElPaso.setStadt(datasource.getStadtByID(74));
        cbtnHouston.setStadt(datasource.getStadtByID(75));
        cbtnJacksonville.setStadt(datasource.getStadtByID(76));
        cbtnKansasCity.setStadt(datasource.getStadtByID(77));
        cbtnLasVegas.setStadt(datasource.getStadtByID(78));
        cbtnLosAngeles.setStadt(datasource.getStadtByID(79));
        cbtnMemphis.setStadt(datasource.getStadtByID(80));
        cbtnMiami.setStadt(datasource.getStadtByID(81));
        cbtnMinneapolis.setStadt(datasource.getStadtByID(82));
        cbtnNashville.setStadt(datasource.getStadtByID(83));
        cbtnNewOrleans.setStadt(datasource.getStadtByID(84));
        cbtnNewYorkCity.setStadt(datasource.getStadtByID(85));
        cbtnOklahomaCity.setStadt(datasource.getStadtByID(86));
        cbtnOrlando.setStadt(datasource.getStadtByID(87));
        cbtnPhoenix.setStadt(datasource.getStadtByID(88));
        cbtnPittsburgh.setStadt(datasource.getStadtByID(89));
        cbtnPortland.setStadt(datasource.getStadtByID(90));
        cbtnSaltLakeCity.setStadt(datasource.getStadtByID(91));
        cbtnSanAntonio.setStadt(datasource.getStadtByID(92));
        cbtnSanFrancisco.setStadt(datasource.getStadtByID(93));
        cbtnSeattle.setStadt(datasource.getStadtByID(94));
        cbtnStLouis.setStadt(datasource.getStadtByID(95));
        cbtnWashingtonDC.setStadt(datasource.getStadtByID(96));
    }

    /**
     * Adds the buttons in exactly the same order as staedteBeiButtonsAnmelden. As a result, index
     * i in allcityButtons holds the button that was given city id 55 + i, and the two methods have
     * to change together to keep that true.
     */
    @Override
    protected void createStaedteList() {
        allcityButtons.add(cbtnSantoDomingo);
        allcityButtons.add(cbtnMontreal);
        allcityButtons.add(cbtnWinnipeg);
        allcityButtons.add(cbtnToronto);
        allcityButtons.add(cbtnVancouver);
        allcityButtons.add(cbtnHavanna);
        allcityButtons.add(cbtnMonterrey);
        allcityButtons.add(cbtnMexikoStadt);
        allcityButtons.add(cbtnAlburquerque);
        allcityButtons.add(cbtnAtlanta);
        allcityButtons.add(cbtnBoston);
        allcityButtons.add(cbtnBuffalo);
        allcityButtons.add(cbtnCharlotte);
        allcityButtons.add(cbtnChicago);
        allcityButtons.add(cbtnCincinnati);
        allcityButtons.add(cbtnCleveland);
        allcityButtons.add(cbtnDallas);
        allcityButtons.add(cbtnDenver);
        allcityButtons.add(cbtnDetroit);
        allcityButtons.add(cbtnElPaso);
        allcityButtons.add(cbtnHouston);
        allcityButtons.add(cbtnJacksonville);
        allcityButtons.add(cbtnKansasCity);
        allcityButtons.add(cbtnLasVegas);
        allcityButtons.add(cbtnLosAngeles);
        allcityButtons.add(cbtnMemphis);
        allcityButtons.add(cbtnMiami);
        allcityButtons.add(cbtnMinneapolis);
        allcityButtons.add(cbtnNashville);
        allcityButtons.add(cbtnNewOrleans);
        allcityButtons.add(cbtnNewYorkCity);
        allcityButtons.add(cbtnOklahomaCity);
        allcityButtons.add(cbtnOrlando);
        allcityButtons.add(cbtnPhoenix);
        allcityButtons.add(cbtnPittsburgh);
        allcityButtons.add(cbtnPortland);
        allcityButtons.add(cbtnSaltLakeCity);
        allcityButtons.add(cbtnSanAntonio);
        allcityButtons.add(cbtnSanFrancisco);
        allcityButtons.add(cbtnSeattle);
        allcityButtons.add(cbtnStLouis);
        allcityButtons.add(cbtnWashingtonDC);
    }


    /**
     * Each handler here is public, returns void and takes one View, the signature Android needs
     * for a method named in a layout onClick attribute. Each one only forwards the tapped view to
     * checkReisen, so no handler adds anything city-specific and any difference between cities has
     * to come from the view passed on.
     */
    public void onSantoDomingoClick(View v) {
        checkReisen(v);
    }

    /**
     * Same body as onMontrealClick at the end of the class. Both forward to checkReisen, so a
     * Montreal tap is handled the same way whichever of the two names the layout uses.
     */
    public void onMontealClick(View v) {
        checkReisen(v);
    }

    public void onWinnipegClick(View v) {
        checkReisen(v);
    }

    public void onTorontoClick(View v) {
        checkReisen(v);
    }

    public void onVancouverClick(View v) {
        checkReisen(v);
    }

    public void onHavannaClick(View v) {
        checkReisen(v);
    }

    public void onMonterreyClick(View v) {
        checkReisen(v);
    }

    public void onMexikoStadtClick(View v) {
        checkReisen(v);
    }

    public void onAlburquerqueClick(View v) {
        checkReisen(v);
    }

    public void onAtlantaClick(View v) {
        checkReisen(v);
    }

    public void onBostonClick(View v) {
        checkReisen(v);
    }

    public void onBuffaloClick(View v) {
        checkReisen(v);
    }

    public void onCharlotteClick(View v) {
        checkReisen(v);
    }

    public void onChicagoClick(View v) {
        checkReisen(v);
    }

    public void onCincinnatiClick(View v) {
        checkReisen(v);
    }

    public void onClevelandClick(View v) {
        checkReisen(v);
    }

    public void onDallasClick(View v) {
        checkReisen(v);
    }

    public void onDenverClick(View v) {
        checkReisen(v);
    }

    public void onDetroitClick(View v) {
        checkReisen(v);
    }

    public void onElPasoClick(View v) {
        checkReisen(v);
    }

    public void onHoustonClick(View v) {
        checkReisen(v);
    }

    public void onJacksonvilleClick(View v) {
        checkReisen(v);
    }

    public void onKansasCityClick(View v) {
        checkReisen(v);
    }

    public void onLasVegasClick(View v) {
        checkReisen(v);
    }

    public void onLosAngelesClick(View v) {
        checkReisen(v);
    }

    public void onMemphisClick(View v) {
        checkReisen(v);
    }

    public void onMiamiClick(View v) {
        checkReisen(v);
    }

    public void onMinneapolisClick(View v) {
        checkReisen(v);
    }

    public void onNashvilleClick(View v) {
        checkReisen(v);
    }

    public void onNewOrleansClick(View v) {
        checkReisen(v);
    }

    public void onNewYorkCityClick(View v) {
        checkReisen(v);
    }

    public void onOklahomaCityClick(View v) {
        checkReisen(v);
    }

    public void onOrlandoClick(View v) {
        checkReisen(v);
    }

    public void onPhoenixClick(View v) {
        checkReisen(v);
    }

    public void onPittsburghClick(View v) {
        checkReisen(v);
    }

    public void onPortlandClick(View v) {
        checkReisen(v);
    }

    public void onSaltLakeCityClick(View v) {
        checkReisen(v);
    }

    public void onSanAntonioClick(View v) {
        checkReisen(v);
    }

    public void onSanFranciscoClick(View v) {
        checkReisen(v);
    }

    public void onSeattleClick(View v) {
        checkReisen(v);
    }

    public void onStLouisClick(View v) {
        checkReisen(v);
    }

    public void onWashingtonDCClick(View v) {
        checkReisen(v);
    }

    /**
     * Second Montreal handler, identical in effect to onMontealClick above.
     */
    public void onMontrealClick(View v) {
        checkReisen(v);
    }
}
