/*
 * Regression tests cover money, travel, arrests, weapon rows, the start city and quests, each
 * built on a fresh save from TradeTest.neuesSpiel and TradeTest's helpers for map screens,
 * dialogs, trips, clicks and toasts. A test stores the game data first, then drives the screen as
 * a player would. It checks that a charge or count happens exactly once, or that a wrong input is
 * refused. verkaufe is the shared step that prices and confirms one market sale, then idles the
 * looper so its results are stored before the asserts.
 */
package com.vellevik.www.worldofdope;

import android.app.DialogFragment;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Switch;


import com.vellevik.www.worldofdope.datenbank.dao.DrogenInventar;
import com.vellevik.www.worldofdope.datenbank.dao.Quest;
import com.vellevik.www.worldofdope.datenbank.dao.Waffe;
import com.vellevik.www.worldofdope.datenbank.dao.WaffenInventar;
import com.vellevik.www.worldofdope.dialog.BustedDialog;
import com.vellevik.www.worldofdope.dialog.UmwandlungAKPDialog;
import com.vellevik.www.worldofdope.handelsplatz.HandelsListViewItem;
import com.vellevik.www.worldofdope.handelsplatz.HandelslisteViewAdapter;
import com.vellevik.www.worldofdope.spieldaten.Inventardaten;
import com.vellevik.www.worldofdope.spieldaten.Spieldaten;
import com.vellevik.www.worldofdope.spieldaten.Spielerdaten;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.vellevik.www.worldofdope.TradeTest.dialog;
import static com.vellevik.www.worldofdope.TradeTest.idle;
import static com.vellevik.www.worldofdope.TradeTest.karte;
import static com.vellevik.www.worldofdope.TradeTest.klick;
import static com.vellevik.www.worldofdope.TradeTest.reise;
import static com.vellevik.www.worldofdope.TradeTest.text;
import static com.vellevik.www.worldofdope.TradeTest.toast;
import static com.vellevik.www.worldofdope.TradeTest.ware;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The slips of issue 7: each test fails without its mend.
 */
@RunWith(RobolectricTestRunner.class)
public class SlipsTest {

    /**
     * City ids passed to reisen and reise and compared with the stored current city.
     */
    private static final int BERLIN = 22, HAMBURG = 25, SYDNEY = 19;
    private Context app;

    @Before
    public void spielstand() {
        app = TradeTest.neuesSpiel();
    }

    @Test
    public void arztHeiltMitMehrGeldAlsEinIntFasst() {
        // 3,000,000,000 is above Integer.MAX_VALUE (2,147,483,647), so healing must keep money as
        // a long. 50 HP at 20 each costs 1000, leaving 2,999,999,000, and HP rise from 50 to 100.
        Spielerdaten.setGeld(app, 3000000000L);
        Spielerdaten.setLebenspunkte(app, 50);
        GameScreenAbstract screen = karte();
        screen.clickHP(null);
        View v = dialog(screen).getView();
        ((SeekBar) v.findViewById(R.id.seekBar1)).setProgress(50);
        v.findViewById(R.id.btn_heilen).performClick();
        assertEquals(100, Spielerdaten.getLebenspunkte(app));
        assertEquals(3000000000L - 50 * 20, Spielerdaten.getGeld(app));
    }

    @Test
    public void flugBleibtBeimZweitenVersuchVerwehrt() {
        GameScreenAbstract screen = karte();
        // Level 5 with 3 flight points is not enough for Sydney, so each attempt must end in the
        // UmwandlungAKPDialog offer. After two attempts the flight points, the 120 AKP and the
        // city Berlin are all unchanged.
        Spielerdaten.setErfahrungslevel(screen, 5);
        Spielerdaten.setFlugaktionspunkte(app, 3);
        // the second try reuses the cached trip
        for (int versuch = 0; versuch < 2; versuch++) {
            screen.reisen(SYDNEY);
            idle();
            dialog(screen).getView().findViewById(R.id.button_reisen).performClick();
            idle();
            assertTrue(dialog(screen) instanceof UmwandlungAKPDialog);
            dialog(screen).dismiss();
        }
        assertEquals(3, Spielerdaten.getFlugaktionspunkte(app));
        assertEquals(120, Spielerdaten.getAktionspunkte(app));
        assertEquals(BERLIN, Spielerdaten.getAktuelleStadt(app));
    }

    @Test
    public void festnahmeZaehltEinmal() {
        GameScreenAbstract screen = karte();
        // caught on the way, no bribe
        klick(reise(screen, HAMBURG, 100, 0), R.id.button_reisen);
        // Cancelling the bribe leads to BustedDialog, whose fine equals the money lost from the
        // start 10000. The arrest counter is 1 and AKP drop from 120 to 110 only once.
        klick(dialog(screen).getView(), R.id.btn_abbrechen);
        DialogFragment busted = dialog(screen, BustedDialog.class);
        assertEquals("$" + (10000 - Spielerdaten.getGeld(app)), text(busted.getView(), R.id.tv_content4));
        assertEquals(1, Spieldaten.getVerhaftet(app));
        assertEquals(110, Spielerdaten.getAktionspunkte(app));
    }

    @Test
    public void angelegteWaffeWirdEinmalAbgezogen() {
        // one weapon owned and equipped
        GameScreenAbstract screen = karte();
        // The first level-1 weapon is put into the inventory, with its space counted as used, and
        // set as equipped.
        Waffe waffe = screen.datasource.getWaffenBisLevel(1).get(0);
        screen.datasource.createWaffenInventar(new WaffenInventar(0, waffe.getId(), "", 0, 1, 100, 1, 0, ""));
        Inventardaten.setAktuellesInventar(app, waffe.getPlatzbedarf());
        Spielerdaten.setWaffe(app, waffe.getId());

        HandelsplatzActivity markt = Robolectric.setupActivity(HandelsplatzActivity.class);
        ListView liste = (ListView) markt.findViewById(R.id.listView_waffen);
        HandelslisteViewAdapter adapter = (HandelslisteViewAdapter) liste.getAdapter();
        int pos = 0;
        while (adapter.getItem(pos).getId() != waffe.getId()) pos++;
        View zeile = adapter.getView(pos, null, liste);
        ((Switch) zeile.findViewById(R.id.switch_kauf)).setChecked(false);
        // the row is drawn again on every scroll
        for (int i = 0; i < 3; i++) zeile = adapter.getView(pos, zeile, liste);
        assertEquals(0, adapter.getItem(pos).getIntBesitz());
    }

    @Test
    public void startstadtGiltNurInIhrerRegion() {
        VoreinstellungsScreenActivity a = Robolectric.setupActivity(VoreinstellungsScreenActivity.class);
        ((EditText) a.findViewById(R.id.voreinstellungsscreen_activity_editspielername)).setText("Tester");
        Spinner region = (Spinner) a.findViewById(R.id.voreinstellungsscreen_activity_spinnerregion);
        Spinner stadt = (Spinner) a.findViewById(R.id.voreinstellungsscreen_activity_spinnerstadt);
        // A city from region 1 is picked, with the looper idled after each choice so the city
        // spinner refills.
        region.setSelection(1);
        idle();
        stadt.setSelection(1);
        idle();
        // another region: its city list shows only the placeholder
        region.setSelection(2);
        idle();
        // Weiter must refuse the city left over from region 1, show the missing-city toast and
        // start nothing.
        a.clickWeiter(null);
        assertNull(shadowOf(a).getNextStartedActivity());
        assertTrue(toast(R.string.voreinstellung_toast_stadt));
    }

    @Test
    public void beendeteUeberflutungsQuestZaehltEinmal() {
        GameScreenAbstract screen = karte();
        // The player is at level 6 with a quest on Berlin for the first level-1 drug and holds 999
        // units of it, with max inventory raised to 9999 so they fit.
        Spielerdaten.setErfahrungslevel(screen, 6);
        long droge = screen.datasource.getDrogenBisLevel(1).get(0).getId();
        // flood quest on Berlin's market, goods bought above its price limit
        screen.datasource.createQuest(new Quest(1, 2, BERLIN, 3, 0, droge, 0, 1, 0, 0, 0, 10, 0, ""));
        screen.datasource.createDrogenInventar(new DrogenInventar(0, droge, "", 999, 100, ""));
        Inventardaten.setMaxInventar(app, 9999);
        Inventardaten.setAktuellesInventar(app, screen.datasource.getUsedInventarPlatz());

        HandelsplatzActivity markt = Robolectric.setupActivity(HandelsplatzActivity.class);
        HandelsListViewItem ware = ware(markt, droge);
        // Selling enough to fill the market up to its maximum completes the quest and raises the
        // count to 2; one more sale in the same visit must leave it at 2.
        verkaufe(markt, ware, ware.getIntMaxMarkt() - ware.getIntMarktbestand());
        assertEquals(2, Spieldaten.getQuestMaxCount(app));
        // next transaction in the same visit
        verkaufe(markt, ware, 1);
        assertEquals(2, Spieldaten.getQuestMaxCount(app));
    }

    private static void verkaufe(HandelsplatzActivity markt, HandelsListViewItem ware, int menge) {
        // The price argument is the unit sale price times the amount, and the space is the unit
        // space times the amount. clickTransaktionCheck confirms the sale and idle lets posted
        // work finish.
        markt.berechnePreis("D" + ware.getId(), ware.getIntVerkaufspreis() * menge, 0, menge,
                ware.getIntPlatzbedarf() * menge, false, ware.getIntMeinEinkaufspreis(), true);
        markt.clickTransaktionCheck(null);
        idle();
    }
}
