/*
 * Shows the Europe map screen, with one CircleButton per city, and sends every tap on a city into
 * the shared travel check, checkReisen. onCreate inflates the Europe layout into the inherited
 * frameLayout. It then looks up all 35 buttons and binds each one to a city record fetched from
 * datasource by numeric ID. Last, it fetches the travel animation view and may start a help blink.
 * initViewElements has to run before staedteBeiButtonsAnmelden, because the binding step
 * dereferences every button field. createStaedteList puts the same buttons into the inherited
 * allcityButtons list.
 */
package com.vellevik.www.worldofdope;

import android.os.Bundle;
import android.view.View;

import com.capricorn.CircleButton;
import com.vellevik.www.worldofdope.backgroundanimation.ReiseAnimationView;
import com.vellevik.www.worldofdope.spieldaten.Spieldaten;

public class GameScreenEuropaActivity extends GameScreenAbstract {
    /**
     * Each field holds one city button from the Europe layout and stays null until
     * initViewElements assigns it, so touching a field earlier in onCreate would throw
     * NullPointerException.
     */
    private CircleButton cbtnBruessel;
    private CircleButton cbtnKopenhagen;
    private CircleButton cbtnBerlin;
    private CircleButton cbtnDortmund;
    private CircleButton cbtnFrankfurt;
    private CircleButton cbtnHamburg;
    private CircleButton cbtnMuenchen;
    private CircleButton cbtnLondon;
    private CircleButton cbtnHelsinki;
    private CircleButton cbtnToulouse;
    private CircleButton cbtnParis;
    private CircleButton cbtnAthen;
    private CircleButton cbtnDublin;
    private CircleButton cbtnReykjavik;
    private CircleButton cbtnMailand;
    private CircleButton cbtnRom;
    private CircleButton cbtnMonaco;
    private CircleButton cbtnAmsterdam;
    private CircleButton cbtnOslo;
    private CircleButton cbtnSalzburg;
    private CircleButton cbtnWien;
    private CircleButton cbtnWarschau;
    private CircleButton cbtnLissabon;
    private CircleButton cbtnMoskau;
    private CircleButton cbtnSanktpetersburg;
    private CircleButton cbtnStockholm;
    private CircleButton cbtnZuerich;
    private CircleButton cbtnBarcelona;
    private CircleButton cbtnMadrid;
    private CircleButton cbtnMallorca;
    private CircleButton cbtnPrag;
    private CircleButton cbtnAnkara;
    private CircleButton cbtnIstanbul;
    private CircleButton cbtnKiew;
    private CircleButton cbtnBudapest;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The two-argument inflate attaches the Europe layout to frameLayout, which is what lets
        // the findViewById calls in initViewElements find the cbtn_ ids; running those lookups
        // first would leave every field null.
        getLayoutInflater().inflate(R.layout.gamescreenzoom_europa_activity, frameLayout);
        initViewElements();
        staedteBeiButtonsAnmelden();
        // Assigned after the buttons are bound, so the travel animation view is in place once
        // onCreate returns.
        reiseAnimationView = (ReiseAnimationView) findViewById(R.id.reise_animation_view);
        // The blink runs only while the persisted help flag read through Spieldaten is true, so
        // the rayMenu hint shows until that flag is cleared.
        if (Spieldaten.getHelpRayMenuBlink(context)) {
            blinkAnimation(rayMenu, 0, true);
        }
    }
    /**
     * The colour-help dialog is gated by a persisted flag: while it reads false, the dialog is
     * shown and the flag is set to true right away, so later resumes, including returns from other
     * screens, skip it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!Spieldaten.getHelpDialogStadtPunkte(context)) {
            showDialogHelpStadtFarben();
            Spieldaten.setHelpDialogStadtPunkte(context, true);
        }
    }
    /**
     * Left empty, so a call to lineAnimation does nothing on this screen.
     */
    @Override
    protected void lineAnimation() {
    }

    /**
     * Each lookup is cast to CircleButton: an id missing from the inflated layout leaves the field
     * null, and a view of another type throws ClassCastException.
     */
    @Override
    void initViewElements() {
        cbtnBruessel = (CircleButton) findViewById(R.id.cbtn_bruessel);
        cbtnKopenhagen = (CircleButton) findViewById(R.id.cbtn_kopenhagen);
        cbtnBerlin = (CircleButton) findViewById(R.id.cbtn_berlin);
        cbtnDortmund = (CircleButton) findViewById(R.id.cbtn_dortmund);
        cbtnFrankfurt = (CircleButton) findViewById(R.id.cbtn_frankfurt);
        cbtnHamburg = (CircleButton) findViewById(R.id.cbtn_hamburg);
        cbtnMuenchen = (CircleButton) findViewById(R.id.cbtn_muenchen);
        cbtnLondon = (CircleButton) findViewById(R.id.cbtn_london);
        cbtnHelsinki = (CircleButton) findViewById(R.id.cbtn_helsinki);
        cbtnToulouse = (CircleButton) findViewById(R.id.cbtn_toulouse);
        cbtnParis = (CircleButton) findViewById(R.id.cbtn_paris);
        cbtnAthen = (CircleButton) findViewById(R.id.cbtn_athen);
        cbtnDublin = (CircleButton) findViewById(R.id.cbtn_dublin);
        cbtnReykjavik = (CircleButton) findViewById(R.id.cbtn_reykjavik);
        cbtnMailand = (CircleButton) findViewById(R.id.cbtn_mailand);
        cbtnRom = (CircleButton) findViewById(R.id.cbtn_rom);
        cbtnMonaco = (CircleButton) findViewById(R.id.cbtn_monaco);
        cbtnAmsterdam = (CircleButton) findViewById(R.id.cbtn_amsterdam);
        cbtnOslo = (CircleButton) findViewById(R.id.cbtn_oslo);
        cbtnSalzburg = (CircleButton) findViewById(R.id.cbtn_salzburg);
        cbtnWien = (CircleButton) findViewById(R.id.cbtn_wien);
        cbtnWarschau = (CircleButton) findViewById(R.id.cbtn_warschau);
        cbtnLissabon = (CircleButton) findViewById(R.id.cbtn_lissabon);
        cbtnMoskau = (CircleButton) findViewById(R.id.cbtn_moskau);
        cbtnSanktpetersburg = (CircleButton) findViewById(R.id.cbtn_sanktpetersburg);
        cbtnStockholm = (CircleButton) findViewById(R.id.cbtn_stockholm);
        cbtnZuerich = (CircleButton) findViewById(R.id.cbtn_zuerich);
        cbtnBarcelona = (CircleButton) findViewById(R.id.cbtn_barcelona);
        cbtnMadrid = (CircleButton) findViewById(R.id.cbtn_madrid);
        cbtnMallorca = (CircleButton) findViewById(R.id.cbtn_mallorca);
        cbtnPrag = (CircleButton) findViewById(R.id.cbtn_prag);
        cbtnAnkara = (CircleButton) findViewById(R.id.cbtn_ankara);
        cbtnIstanbul = (CircleButton) findViewById(R.id.cbtn_istanbul);
        cbtnKiew = (CircleButton) findViewById(R.id.cbtn_kiew);
        cbtnBudapest = (CircleButton) findViewById(R.id.cbtn_budapest);
        // The parent's initViewElements runs only after all 35 subclass fields are assigned.
        super.initViewElements();
    }

    /**
     * Binds the buttons to the consecutive city IDs 20 through 54, one per button, in declaration
     * order. For example, Bruessel gets 20 and Budapest gets 54, and 54 − 20 + 1 = 35 matches the
     * button count. Shifting any ID attaches the wrong city record to that button, and a button
     * whose lookup returned null would throw here.
     */
    @Override
    protected void staedteBeiButtonsAnmelden() {
        cbtnBruessel.setStadt(datasource.getStadtByID(20L));
        cbtnKopenhagen.setStadt(datasource.getStadtByID(21L));
        cbtnBerlin.setStadt(datasource.getStadtByID(22L));
        cbtnDortmund.setStadt(datasource.getStadtByID(23L));
        cbtnFrankfurt.setStadt(datasource.getStadtByID(24L));
        cbtnHamburg.setStadt(datasource.getStadtByID(25L));
        cbtnMuenchen.setStadt(datasource.getStadtByID(26L));
        cbtnLondon.setStadt(datasource.getStadtByID(27L));
        cbtnHelsinki.setStadt(datasource.getStadtByID(28L));
        cbtnToulouse.setStadt(datasource.getStadtByID(29L));
        cbtnParis.setStadt(datasource.getStadtByID(30L));
        cbtnAthen.setStadt(datasource.getStadtByID(31L));
        cbtnDublin.setStadt(datasource.getStadtByID(32L));
        cbtnReykjavik.setStadt(datasource.getStadtByID(33L));
        cbtnMailand.setStadt(datasource.getStadtByID(34L));
        cbtnRom.setStadt(datasource.getStadtByID(35L));
        cbtnMonaco.setStadt(datasource.getStadtByID(36L));
        cbtnAmsterdam.setStadt(datasource.getStadtByID(37L));
        cbtnOslo.setStadt(datasource.getStadtByID(38L));
        cbtnSalzburg.setStadt(datasource.getStadtByID(39L));
        cbtnWien.setStadt(datasource.getStadtByID(40L));
        cbtnWarschau.setStadt(datasource.getStadtByID(41L));
        cbtnLissabon.setStadt(datasource.getStadtByID(42L));
        cbtnMoskau.setStadt(datasource.getStadtByID(43L));
        cbtnSanktpetersburg.setStadt(datasource.getStadtByID(44L));
        cbtnStockholm.setStadt(datasource.getStadtByID(45L));
        cbtnZuerich.setStadt(datasource.getStadtByID(46L));
        cbtnBarcelona.setStadt(datasource.getStadtByID(47L));
        cbtnMadrid.setStadt(datasource.getStadtByID(48L));
        cbtnMallorca.setStadt(datasource.getStadtByID(49L));
        cbtnPrag.setStadt(datasource.getStadtByID(50L));
        cbtnAnkara.setStadt(datasource.getStadtByID(51L));
        cbtnIstanbul.setStadt(datasource.getStadtByID(52L));
        cbtnKiew.setStadt(datasource.getStadtByID(53L));
        cbtnBudapest.setStadt(datasource.getStadtByID(54L));

    }

    /**
     * Appends the buttons in the same order used for the ID binding, so index 0 is Bruessel and
     * index 34 is Budapest. The list is not cleared first, so every call adds all 35 entries
     * again.
     */
    @Override
    protected void createStaedteList() {
        allcityButtons.add(cbtnBruessel);
        allcityButtons.add(cbtnKopenhagen);
        allcityButtons.add(cbtnBerlin);
        allcityButtons.add(cbtnDortmund);
        allcityButtons.add(cbtnFrankfurt);
        allcityButtons.add(cbtnHamburg);
        allcityButtons.add(cbtnMuenchen);
        allcityButtons.add(cbtnLondon);
        allcityButtons.add(cbtnHelsinki);
        allcityButtons.add(cbtnToulouse);
        allcityButtons.add(cbtnParis);
        allcityButtons.add(cbtnAthen);
        allcityButtons.add(cbtnDublin);
        allcityButtons.add(cbtnReykjavik);
        allcityButtons.add(cbtnMailand);
        allcityButtons.add(cbtnRom);
        allcityButtons.add(cbtnMonaco);
        allcityButtons.add(cbtnAmsterdam);
        allcityButtons.add(cbtnOslo);
        allcityButtons.add(cbtnSalzburg);
        allcityButtons.add(cbtnWien);
        allcityButtons.add(cbtnWarschau);
        allcityButtons.add(cbtnLissabon);
        allcityButtons.add(cbtnMoskau);
        allcityButtons.add(cbtnSanktpetersburg);
        allcityButtons.add(cbtnStockholm);
        allcityButtons.add(cbtnZuerich);
        allcityButtons.add(cbtnBarcelona);
        allcityButtons.add(cbtnMadrid);
        allcityButtons.add(cbtnMallorca);
        allcityButtons.add(cbtnPrag);
        allcityButtons.add(cbtnAnkara);
        allcityButtons.add(cbtnIstanbul);
        allcityButtons.add(cbtnKiew);
        allcityButtons.add(cbtnBudapest);
    }

    /**
     * Each click handler is public, returns void and takes a single View, the signature Android
     * needs for handlers named in a layout's onClick attribute. The tapped view itself is passed
     * to checkReisen, so the handlers hold no per-city logic.
     */
    public void onBruesselClick(View v) {
        checkReisen(v);
    }

    public void onKopenhagenClick(View v) {
        checkReisen(v);
    }

    public void onBerlinClick(View v) {
        checkReisen(v);
    }

    public void onDortmundClick(View v) {
        checkReisen(v);
    }

    public void onFrankfurtClick(View v) {
        checkReisen(v);
    }

    public void onHamburgClick(View v) {
        checkReisen(v);
    }

    public void onMuenchenClick(View v) {
        checkReisen(v);
    }

    public void onLondonClick(View v) {
        checkReisen(v);
    }

    public void onHelsinkiClick(View v) {
        checkReisen(v);
    }

    public void onToulouseClick(View v) {
        checkReisen(v);
    }

    public void onParisClick(View v) {
        checkReisen(v);
    }

    public void onAthenClick(View v) {
        checkReisen(v);
    }

    public void onDublinClick(View v) {
        checkReisen(v);
    }

    public void onReykjavikClick(View v) {
        checkReisen(v);
    }

    public void onMailandClick(View v) {
        checkReisen(v);
    }

    public void onRomClick(View v) {
        checkReisen(v);
    }

    public void onMonacoClick(View v) {
        checkReisen(v);
    }

    public void onAmsterdamClick(View v) {
        checkReisen(v);
    }

    public void onOsloClick(View v) {
        checkReisen(v);
    }

    public void onSalzburgClick(View v) {
        checkReisen(v);
    }

    public void onWienClick(View v) {
        checkReisen(v);
    }

    public void onWarschauClick(View v) {
        checkReisen(v);
    }

    public void onLissabonClick(View v) {
        checkReisen(v);
    }

    public void onMoskauClick(View v) {
        checkReisen(v);
    }

    /**
     * This name is spelled with a capital P, unlike the field cbtnSanktpetersburg, so the layout's
     * onClick attribute must use exactly onSanktPetersburgClick or the tap finds no method.
     */
    public void onSanktPetersburgClick(View v) {
        checkReisen(v);
    }

    public void onStockholmClick(View v) {
        checkReisen(v);
    }

    public void onZuerichClick(View v) {
        checkReisen(v);
    }

    public void onBarcelonaClick(View v) {
        checkReisen(v);
    }

    public void onMadridClick(View v) {
        checkReisen(v);
    }

    public void onMallorcaClick(View v) {
        checkReisen(v);
    }

    public void onPragClick(View v) {
        checkReisen(v);
    }

    public void onAnkaraClick(View v) {
        checkReisen(v);
    }

    public void onIstanbulClick(View v) {
        checkReisen(v);
    }

    public void onKiewClick(View v) {
        checkReisen(v);
    }

    /**
     * The last of the 35 handlers, one per button field. A city added to this screen needs a
     * field, a lookup, an ID binding, a list entry and a handler like this one.
     */
    public void onBudapestClick(View v) {
        checkReisen(v);
    }


}
