/*
 * Zoomed Asia screen holding fifteen city buttons. After the layout is inflated, initViewElements
 * looks up each button and then calls the superclass step. staedteBeiButtonsAnmelden binds each
 * button to a city row from datasource, and createStaedteList puts every button into
 * allcityButtons. Each click handler hands the tapped button to checkReisen, so the handlers
 * differ only in name.
 */
package com.vellevik.www.worldofdope;

import android.os.Bundle;
import android.view.View;

import com.capricorn.CircleButton;

public class GameScreenAsienActivity extends GameScreenAbstract{

    private CircleButton cbtnKabul;
    private CircleButton cbtnHongKong;
    private CircleButton cbtnPeking;
    private CircleButton cbtnShanghai;
    private CircleButton cbtnNeuDelhi;
    private CircleButton cbtnMumbai;
    private CircleButton cbtnJakarta;
    private CircleButton cbtnBagdad;
    private CircleButton cbtnTeheran;
    private CircleButton cbtnTokio;
    private CircleButton cbtnKaratschi;
    private CircleButton cbtnRiad;
    private CircleButton cbtnSingapur;
    private CircleButton cbtnSeoul;
    private CircleButton cbtnBangkok;






    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate runs before the Asia layout is inflated into frameLayout.
        super.onCreate(savedInstanceState);
        //Inflater für die Menulayout
        getLayoutInflater().inflate(com.vellevik.www.worldofdope.R.layout.gamescreenzoom_asien_activity, frameLayout);

        // Runs after the inflate, because the buttons only exist in the Asia layout.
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
        // All fifteen lookups come before super.initViewElements, so the superclass step sees
        // assigned buttons instead of null.
        cbtnKabul = (CircleButton) findViewById(com.vellevik.www.worldofdope.R.id.cbtn_kabul);
        cbtnHongKong = (CircleButton) findViewById(com.vellevik.www.worldofdope.R.id.cbtn_hongkong);
        cbtnPeking = (CircleButton) findViewById(com.vellevik.www.worldofdope.R.id.cbtn_peking);
        cbtnShanghai = (CircleButton) findViewById(com.vellevik.www.worldofdope.R.id.cbtn_shanghai);
        cbtnNeuDelhi = (CircleButton) findViewById(com.vellevik.www.worldofdope.R.id.cbtn_neudelhi);
        cbtnMumbai = (CircleButton) findViewById(com.vellevik.www.worldofdope.R.id.cbtn_mumbai);
        cbtnJakarta = (CircleButton) findViewById(com.vellevik.www.worldofdope.R.id.cbtn_jakarta);
        cbtnBagdad = (CircleButton) findViewById(com.vellevik.www.worldofdope.R.id.cbtn_bagdad);
        cbtnTeheran = (CircleButton) findViewById(com.vellevik.www.worldofdope.R.id.cbtn_teheran);
        cbtnTokio = (CircleButton) findViewById(com.vellevik.www.worldofdope.R.id.cbtn_tokio);
        cbtnKaratschi = (CircleButton) findViewById(com.vellevik.www.worldofdope.R.id.cbtn_karatschi);
        cbtnRiad = (CircleButton) findViewById(com.vellevik.www.worldofdope.R.id.cbtn_riad);
        cbtnSingapur = (CircleButton) findViewById(com.vellevik.www.worldofdope.R.id.cbtn_singapur);
        cbtnSeoul = (CircleButton) findViewById(com.vellevik.www.worldofdope.R.id.cbtn_seoul);
        cbtnBangkok = (CircleButton) findViewById(com.vellevik.www.worldofdope.R.id.cbtn_bangkok);

        super.initViewElements();
    }




    /**
     * Onclick Listener Events
     */


    /**
     * In die Stadt wird gereist, wenn man darauf klickt.
     */

    public void onKabulClick(View v) {
        // Each handler passes its own button. The city to travel to is the one bound to that
        // button in staedteBeiButtonsAnmelden.
        checkReisen(v);
    }

    public void onHongKongClick(View v) {

        checkReisen(v);
    }


    public void onPekingClick(View v) {
        checkReisen(v);
    }
    public void onShanghaiClick(View v) {

        checkReisen(v);
    }

    public void onNeuDelhiClick(View v) {
        checkReisen(v);
    }

    public void onMumbaiClick(View v) {
        checkReisen(v);
    }
    public void onJakartaClick(View v) {

        checkReisen(v);
    }

    public void onBagdadClick(View v) {
        checkReisen(v);
    }

    public void onTeheranClick(View v) {
        checkReisen(v);
    }
    public void onTokioClick(View v) {

        checkReisen(v);
    }

    public void onKaratschiClick(View v) {
        checkReisen(v);
    }

    public void onRiadClick(View v) {
        checkReisen(v);
    }
    public void onSingapurClick(View v) {

        checkReisen(v);
    }

    public void onSeoulClick(View v) {
        checkReisen(v);
    }

    public void onBangkokClick(View v) {
        checkReisen(v);
    }

    /**
     * gibt jedem StadtButton seine Stadt
     */
    @Override
    protected void staedteBeiButtonsAnmelden() {

        // Asian cities use database IDs 3 to 17 in field order, from Kabul as 3 to Bangkok as 17.
        // A new button needs its own ID here and an entry in createStaedteList.
        cbtnKabul.setStadt(datasource.getStadtByID(3L));
        cbtnHongKong.setStadt(datasource.getStadtByID(4L));
        cbtnPeking.setStadt(datasource.getStadtByID(5L));
        cbtnShanghai.setStadt(datasource.getStadtByID(6L));
        cbtnNeuDelhi.setStadt(datasource.getStadtByID(7L));
        cbtnMumbai.setStadt(datasource.getStadtByID(8L));
        cbtnJakarta.setStadt(datasource.getStadtByID(9L));
        cbtnBagdad.setStadt(datasource.getStadtByID(10L));
        cbtnTeheran.setStadt(datasource.getStadtByID(11L));
        cbtnTokio.setStadt(datasource.getStadtByID(12L));
        cbtnKaratschi.setStadt(datasource.getStadtByID(13L));
        cbtnRiad.setStadt(datasource.getStadtByID(14L));
        cbtnSingapur.setStadt(datasource.getStadtByID(15L));
        cbtnSeoul.setStadt(datasource.getStadtByID(16L));
        cbtnBangkok.setStadt(datasource.getStadtByID(17L));






    }

    /**
     * fuegt alle StadtButtons der Liste hinzu
     */
    @Override
    protected void createStaedteList() {
        // Buttons are added in the same order as their fields and IDs. A button missing here is
        // left out of allcityButtons even if it has a city bound to it.
        allcityButtons.add(cbtnKabul);
        allcityButtons.add(cbtnHongKong);
        allcityButtons.add(cbtnPeking);
        allcityButtons.add(cbtnShanghai);
        allcityButtons.add(cbtnNeuDelhi);
        allcityButtons.add(cbtnMumbai);
        allcityButtons.add(cbtnJakarta);
        allcityButtons.add(cbtnBagdad);
        allcityButtons.add(cbtnTeheran);
        allcityButtons.add(cbtnTokio);
        allcityButtons.add(cbtnKaratschi);
        allcityButtons.add(cbtnRiad);
        allcityButtons.add(cbtnSingapur);
        allcityButtons.add(cbtnSeoul);
        allcityButtons.add(cbtnBangkok);
    }






}
