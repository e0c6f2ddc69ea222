/*
 * Robolectric tests that check the market's value bands and the refusals of trades, vehicle
 * purchases, the doctor, the informant, the bank and the point conversion, and assert that a
 * refused action leaves money, diamonds and inventory unchanged. Each test starts from the state
 * TradeTest.neuesSpiel builds, kept in app, and uses TradeTest's static helpers for the map
 * screen, dialogs, list rows, toasts and view text. Many checks depend on the order of clicks and
 * state changes: a setter often runs while a dialog is open, so the next click must read the new
 * value. Random results are checked by repeating the calls and asserting only their range.
 */
package com.vellevik.www.worldofdope;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;

import com.vellevik.www.worldofdope.application.MyApplication;
import com.vellevik.www.worldofdope.datenbank.DataSource;
import com.vellevik.www.worldofdope.datenbank.dao.WaffenInventar;
import com.vellevik.www.worldofdope.datenobjekte.Informant;
import com.vellevik.www.worldofdope.dialog.MyAlertDialog;
import com.vellevik.www.worldofdope.handelsplatz.HandelsListViewItem;
import com.vellevik.www.worldofdope.kalkulation.Algorithmen;
import com.vellevik.www.worldofdope.spieldaten.Inventardaten;
import com.vellevik.www.worldofdope.spieldaten.Spieldaten;
import com.vellevik.www.worldofdope.spieldaten.Spielerdaten;
import com.vellevik.www.worldofdope.status.InventarWaffenLVAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.vellevik.www.worldofdope.TradeTest.HAMBURG;
import static com.vellevik.www.worldofdope.TradeTest.dialog;
import static com.vellevik.www.worldofdope.TradeTest.karte;
import static com.vellevik.www.worldofdope.TradeTest.ray;
import static com.vellevik.www.worldofdope.TradeTest.text;
import static com.vellevik.www.worldofdope.TradeTest.toast;
import static com.vellevik.www.worldofdope.TradeTest.ware;
import static com.vellevik.www.worldofdope.TradeTest.zeile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Issue 8: the rules and the checked mistakes that the market, vehicle, doctor, informant, bank
 * and conversion jobs rest on; issue 19: the market's inventory list given anew.
 */
@RunWith(RobolectricTestRunner.class)
public class MarketRulesTest {

    /**
     * Context of the fresh game; the Spielerdaten, Spieldaten and Inventardaten setters and
     * getters below are given it to read and write the player's state.
     */
    Context app;

    /**
     * Runs before each test, so no test sees money, levels or stored markets left by another.
     */
    @Before
    public void spielstand() {
        app = TradeTest.neuesSpiel();
    }

    /**
     * Passes when min <= wert <= max, both ends included, and the failure message names the value
     * and the range; e.g. wert 800 in 800..999 passes, and 1000 fails.
     */
    static void imBand(int wert, int min, int max) {
        assertTrue(wert + " not in " + min + ".." + max, wert >= min && wert <= max);
    }

    /**
     * Each random calculation is repeated 200 times, so a value outside its band is likely to show
     * up; only bands are checked, except where the result is fixed.
     */
    @Test
    public void marktMengenUndPreiseBleibenInIhrenBaendern() {
        // Opens its own DataSource with language "de", because calcMarktMax reads city and ware
        // data through it.
        DataSource ds = new DataSource(app, "de");
        ds.open();
        for (int i = 0; i < 200; i++) {
            // Berlin, 3.65 M people: over 999 of a 1-space ware becomes 800..999
            imBand(Algorithmen.calcMarktMax(ds, app, 1, 1), 800, 999);
            // With 1000 as the first argument and second argument 0, a larger third argument
            // widens the expected band: 120..820 at 0, 80..880 at 600 and 20..980 at 2000.
            imBand(Algorithmen.calcMarktAkt(1000, 0, 0, false, false, false), 120, 820);
            imBand(Algorithmen.calcMarktAkt(1000, 0, 600, false, false, false), 80, 880);
            imBand(Algorithmen.calcMarktAkt(1000, 0, 2000, false, false, false), 20, 980);
            // Second argument 1 expects 900..950 and 2 expects 50..100, both narrow bands near the
            // two ends of 1000.
            imBand(Algorithmen.calcMarktAkt(1000, 1, 0, false, false, false), 900, 950);
            imBand(Algorithmen.calcMarktAkt(1000, 2, 0, false, false, false), 50, 100);
            // With the first flag true, exactly three kinds of outcome are accepted: 200, 800, or
            // any value in 360..640.
            int premium = Algorithmen.calcMarktAkt(1000, 0, 0, true, false, false);
            assertTrue(premium == 200 || premium == 800 || (premium >= 360 && premium <= 640));
            // sell prices by stock share: scarce, glut, normal; drugs then weapons
            imBand(Algorithmen.calcVerkaufspreis(100, 20, 100, 0, false), 160, 320);
            imBand(Algorithmen.calcVerkaufspreis(100, 80, 100, 0, false), 22, 45);
            imBand(Algorithmen.calcVerkaufspreis(100, 50, 100, 0, false), 35, 220);
            imBand(Algorithmen.calcVerkaufspreis(100, 10, 100, 0, true), 140, 300);
            imBand(Algorithmen.calcVerkaufspreis(100, 90, 100, 0, true), 30, 60);
            imBand(Algorithmen.calcVerkaufspreis(100, 50, 100, 0, true), 50, 200);
            // 1000 km widen the bands by 12 %
            imBand(Algorithmen.calcVerkaufspreis(100, 10, 100, 1000, false), 179, 358);
            imBand(Algorithmen.calcVerkaufspreis(100, 90, 100, 1000, false), 19, 40);
            // A first argument of 1 at the glut case must give exactly 1, so the price does not
            // fall to 0 there.
            assertEquals(1, Algorithmen.calcVerkaufspreis(1, 90, 100, 0, false));
            // the buy price lies above the sell price
            int verkauf = i + 1;
            // Type 1 expects 10..20 % above the sell price and type 2 5..20 %; e.g. verkauf 100
            // gives 110..120 and 105..120.
            imBand(Algorithmen.calcKaufpreis(verkauf, 1), Math.max(verkauf + 1, (int) Math.floor(verkauf * 1.1)),
                    Math.max(verkauf + 2, (int) Math.ceil(verkauf * 1.2)));
            imBand(Algorithmen.calcKaufpreis(verkauf, 2), Math.max(verkauf + 1, (int) Math.floor(verkauf * 1.05)),
                    Math.max(verkauf + 2, (int) Math.ceil(verkauf * 1.2)));
        }
        // Reykjavík, 130,000 people: 118 × 50..150 %; below 50 a range by space
        Spielerdaten.setAktuelleStadt(app, 33);
        // The city change above reaches calcMarktMax only through the stored player state, so it
        // must come before these calls.
        for (int i = 0; i < 200; i++) {
            imBand(Algorithmen.calcMarktMax(ds, app, 1, 1), 59, 177);
            imBand(Algorithmen.calcMarktMax(ds, app, 2, 10), 10, 60);
        }
    }

    /**
     * Collects the item ids in list order, so containsAll can check which wares a market offers.
     */
    static List<Long> ids(List<HandelsListViewItem> liste) {
        List<Long> ids = new ArrayList<>();
        for (HandelsListViewItem item : liste) ids.add(item.getId());
        return ids;
    }

    /**
     * Level 10 must cap what Berlin offers, and a stored informant tip for Hamburg must survive a
     * visit to another city and be used up only at Hamburg's market.
     */
    @Test
    public void angebotNachLevelUndTippNurInSeinerStadt() {
        GameScreenAbstract screen = karte();
        // The level is set before any market opens, so the offer lists below are built at level
        // 10.
        Spielerdaten.setErfahrungslevel(screen, 10);
        MyApplication application = MyApplication.getApplication(app);
        // plenty of LSD in Hamburg
        application.addInformantInfo(new Informant(HAMBURG, 9L, 1, 1));

        HandelsplatzActivity berlin = Robolectric.setupActivity(HandelsplatzActivity.class);
        // After Berlin's market is built the tip still names Hamburg, so opening another city's
        // market leaves it in place.
        assertEquals(HAMBURG, application.getInformantInfo().getStadtID());
        // Every offered drug and weapon has a level of at most 10, the level set above.
        for (HandelsListViewItem item : berlin.listeDrogenLVI) assertTrue(item.getIntLevel() <= 10);
        for (HandelsListViewItem item : berlin.listeWaffenLVI) assertTrue(item.getIntLevel() <= 10);
        // drugs of type 1 and weapons of level 1 are always there
        assertTrue(ids(berlin.listeDrogenLVI).containsAll(Arrays.asList(2L, 3L)));
        assertTrue(ids(berlin.listeWaffenLVI).containsAll(Arrays.asList(1L, 2L)));
        // the next visit finds the stored market
        HandelsplatzActivity wieder = Robolectric.setupActivity(HandelsplatzActivity.class);
        // The second activity must report returnresult false and show the same buy price for ware
        // 2 as the first, which would fail if prices were drawn anew.
        assertFalse(wieder.returnresult);
        assertEquals(ware(berlin, 2).getIntKaufpreis(), ware(wieder, 2).getIntKaufpreis());

        Spielerdaten.setAktuelleStadt(app, HAMBURG);
        HandelsplatzActivity hamburg = Robolectric.setupActivity(HandelsplatzActivity.class);
        HandelsListViewItem lsd = ware(hamburg, 9);
        // With the tip, LSD (ware 9) stock is expected between 90 % and 95 % of its market
        // maximum, with one unit of slack at each end for the int casts; e.g. a maximum of 200
        // allows 179..191.
        imBand(lsd.getIntMarktbestand(), (int) (lsd.getIntMaxMarkt() * 0.9) - 1, (int) (lsd.getIntMaxMarkt() * 0.95) + 1);
        // Opening Hamburg's market uses up the tip: the stored informant info now reports city 0.
        assertEquals(0, application.getInformantInfo().getStadtID());
    }

    /**
     * Each refused trade must show its own toast and leave money, used inventory space and the
     * inventory counter as they were.
     */
    @Test
    public void handelVerweigert() {
        Spielerdaten.setGeld(app, 0);
        HandelsplatzActivity markt = Robolectric.setupActivity(HandelsplatzActivity.class);
        View knopf = markt.findViewById(R.id.btn_transaktion);
        // With nothing chosen, the trade button must show no toast at all, so the toast count is
        // compared instead of looking for a message.
        int toasts = ShadowToast.shownToastCount();
        knopf.performClick();
        assertEquals(toasts, ShadowToast.shownToastCount());
        // 201 units: neither money nor room, the money is named first
        int preis = ware(markt, 2).getIntKaufpreis();
        // berechnePreis stages the transaction directly instead of through the controls, here with
        // a total of 201 times the buy price of ware 2 and 201 as the quantities.
        markt.berechnePreis("D2", 201 * preis, 0, 201, 201, true, 0, true);
        knopf.performClick();
        assertTrue(toast(R.string.nicht_genug_geld));
        assertFalse(toast(R.string.nicht_genug_inventarplatz));
        // With money present, the same staged purchase now fails only for room, which shows the
        // money check came first.
        Spielerdaten.setGeld(app, 1000000);
        knopf.performClick();
        assertTrue(toast(R.string.nicht_genug_inventarplatz));
        // One unit at its buy price passes both money and room and is refused for diamonds, so
        // that check follows the other two.
        markt.berechnePreis("D2", preis, 1, 1, 1, true, 0, true);
        knopf.performClick();
        assertTrue(toast(R.string.nicht_genug_diamanten));
        // selling what is not owned
        markt.berechnePreis("D2", 0, 0, 0, 0, true, 0, true);
        markt.berechnePreis("D1", ware(markt, 1).getIntVerkaufspreis(), 0, 1, 1, false, 0, true);
        knopf.performClick();
        assertTrue(toast(R.string.nicht_genug_items));
        // No refusal may have charged money or taken space: cash stays at the 1,000,000 set above
        // and both inventory measures stay 0.
        assertEquals(1000000, Spielerdaten.getGeld(app));
        assertEquals(0, markt.datasource.getUsedInventarPlatz());
        assertEquals(0, Inventardaten.getAktuellesInventar(app));
    }

    /**
     * The weapon adapter of an open inventory dialog must take a new list through setItems and
     * report its size.
     */
    @Test
    public void inventarNimmtNeueWaffenlisteAn() {
        HandelsplatzActivity markt = Robolectric.setupActivity(HandelsplatzActivity.class);
        DataSource ds = markt.datasource;
        ds.createWaffenInventar(new WaffenInventar(0, 1, "", 0, 1, 50, 1, 0, ""));
        // Clicking the max-inventory text opens the inventory dialog, whose weapon list supplies
        // the adapter.
        markt.findViewById(R.id.tv_var_max_inventarplatz).performClick();
        ListView waffen = (ListView) dialog(markt).getView().findViewById(R.id.listView_inventar_waffen);
        InventarWaffenLVAdapter adapter = (InventarWaffenLVAdapter) waffen.getAdapter();
        // a second weapon comes in, and the list is given anew
        ds.createWaffenInventar(new WaffenInventar(0, 2, "", 0, 1, 80, 1, 0, ""));
        adapter.setItems(ds.getAlleWaffeninventarListeMitMenge());
        // Two rows show the adapter reads the list passed to setItems, not the one it was built
        // with.
        assertEquals(2, adapter.getCount());
    }

    /**
     * A car purchase checks level, then money, then diamonds; the diamond refusal sends the player
     * to the shop instead of opening the buy dialog, and the row 1 dialog hides its sell price.
     */
    @Test
    public void fahrzeugKaufVerweigertUndStarterOhneInzahlung() {
        Spielerdaten.setGeld(app, 0);
        FahrzeugActivity laden = Robolectric.setupActivity(FahrzeugActivity.class);
        ListView autos = (ListView) laden.findViewById(R.id.listView_autos);
        // Muscle-Car: level 18, $120,000, 5 diamonds
        View muscle = zeile(autos, 9).findViewById(R.id.btn_kaufen);
        // At money 0 and the starting level the level toast appears and the money toast does not,
        // so level is checked first.
        muscle.performClick();
        assertTrue(toast(R.string.toast_erfahrungslevel));
        assertFalse(toast(R.string.toast_nicht_genug_geld));
        // Level 18 clears the level check so the next click fails on money; 200,000 then clears
        // money and the click fails on diamonds.
        Spielerdaten.setErfahrungslevel(laden, 18);
        muscle.performClick();
        assertTrue(toast(R.string.toast_nicht_genug_geld));
        Spielerdaten.setGeld(app, 200000);
        muscle.performClick();
        assertTrue(toast(R.string.toast_nicht_genug_diamanten));
        // The diamond refusal starts InAppActivity and opens no dialog.
        assertEquals(InAppActivity.class.getName(), shadowOf(laden).getNextStartedActivity().getComponent().getClassName());
        assertNull(dialog(laden));

        zeile(autos, 1).findViewById(R.id.btn_kaufen).performClick();
        View v = dialog(laden).getView();
        assertEquals(View.GONE, v.findViewById(R.id.tv_var_verkaufspreis).getVisibility());
        // Buying row 1 sets car 1 and leaves 197,000 of the 200,000, a charge of 3,000.
        v.findViewById(R.id.btn_kaufen).performClick();
        assertEquals(1, Spielerdaten.getAuto(app));
        assertEquals(197000, Spielerdaten.getGeld(app));
        // Lets posted work on the main looper run before the second click, which must then open no
        // dialog.
        ShadowLooper.idleMainLooper();
        // the car owned reads "gekauft" and does nothing
        zeile(autos, 1).findViewById(R.id.btn_kaufen).performClick();
        assertNull(dialog(laden));
    }

    /**
     * At $40 per point, healing 50 points costs 2,000, one dollar more than the 1,999 held, and
     * paying with 4 diamonds is refused too; after health is set to 100 the full-health toast
     * shows, the dialog stays open and nothing is charged.
     */
    @Test
    public void arztVerweigert() {
        GameScreenAbstract screen = karte();
        Spielerdaten.setErfahrungslevel(screen, 12);
        Spielerdaten.setLebenspunkte(app, 50);
        Spielerdaten.setGeld(app, 1999);
        Spielerdaten.setDiamanten(app, 4);
        ray(screen, 2);
        View v = dialog(screen).getView();
        assertEquals("$40", text(v, R.id.tv_preisproHP));
        ((SeekBar) v.findViewById(R.id.seekBar1)).setProgress(50);
        v.findViewById(R.id.btn_heilen).performClick();
        assertTrue(toast(R.string.dialog_arzt_keinGeld));
        v.findViewById(R.id.imageView_diamant).performClick();
        assertTrue(toast(R.string.dialog_arzt_keineDiamanten));
        // Health changes while the dialog is open, so the click must read the current value, not
        // the one from when the dialog opened.
        Spielerdaten.setLebenspunkte(app, 100);
        v.findViewById(R.id.btn_heilen).performClick();
        assertTrue(toast(R.string.dialog_arzt_volleHP));
        ShadowLooper.idleMainLooper();
        assertNotNull(dialog(screen));
        assertEquals(1999, Spielerdaten.getGeld(app));
        assertEquals(4, Spielerdaten.getDiamanten(app));
    }

    /**
     * With the informant priced at 5,000 and 10 action points, one dollar short and then one point
     * short each give their own toast, and no money or tip changes; once a tip is stored the
     * dialog hides the buy button and shows the tip.
     */
    @Test
    public void informantVerweigertUndZeigtTippWieder() {
        GameScreenAbstract screen = karte();
        Spieldaten.setInformantGeldPreis(app, 5000);
        Spieldaten.setInformantAKPPreis(app, 10);
        Spielerdaten.setGeld(app, 4999);
        ray(screen, 3);
        View v = dialog(screen).getView();
        v.findViewById(R.id.btn_kaufen).performClick();
        assertTrue(toast(R.string.error_zuweniggeld));
        Spielerdaten.setGeld(app, 5000);
        Spielerdaten.setAktionspunkte(app, 9);
        v.findViewById(R.id.btn_kaufen).performClick();
        assertTrue(toast(R.string.error_zuwenigakp));
        assertEquals(5000, Spielerdaten.getGeld(app));
        assertEquals(0, MyApplication.getApplication(app).getInformantInfo().getStadtID());

        // Dismissing first lets the dialog open again, now built from the stored tip.
        dialog(screen).dismiss();
        MyApplication.getApplication(app).addInformantInfo(new Informant(HAMBURG, 9L, 1, 2));
        ray(screen, 3);
        v = dialog(screen).getView();
        assertEquals(View.GONE, v.findViewById(R.id.btn_kaufen).getVisibility());
        // The expected text is built from the same string resources the dialog uses, joined with
        // the city and ware names.
        assertEquals("Hamburg " + screen.getString(R.string.dialog_informant_gibt_es) + " "
                + screen.getString(R.string.dialog_informant_mangel_an) + " LSD.", text(v, R.id.tv_var_angebot));
    }

    /**
     * Each refused withdrawal or deposit names its reason and moves no money; a city without a
     * bank gets an alert naming the nearest one.
     */
    @Test
    public void bankVerweigertUndNenntDieNaechsteBank() {
        GameScreenAbstract screen = karte();
        Spielerdaten.setGeld(app, 5000);
        Spielerdaten.setKontoBalance(app, 1000);
        ray(screen, 5);
        View v = dialog(screen).getView();
        EditText betrag = (EditText) v.findViewById(R.id.bank_input);
        // Empty input gives the enter-amount toast, "00" parses to zero and gives the too-small
        // toast, and 2,000 against a balance of 1,000 gives the balance toast.
        v.findViewById(R.id.btn_abheben).performClick();
        assertTrue(toast(R.string.bank_betrag_eingeben));
        betrag.setText("00");
        v.findViewById(R.id.btn_abheben).performClick();
        assertTrue(toast(R.string.bank_zu_kleiner_betrag));
        betrag.setText("2000");
        v.findViewById(R.id.btn_abheben).performClick();
        assertTrue(toast(R.string.bank_zuwenig_kontostand));
        dialog(screen).dismiss();

        // the $40 fee is paid from the cash too
        Spielerdaten.setGeld(app, 2000);
        // Cash of 2,000 and a deposit of 2,000 leave nothing for the fee, so the deposit is
        // refused and cash and balance stay unchanged.
        Spielerdaten.setKontoBalance(app, 5000);
        ray(screen, 5);
        v = dialog(screen).getView();
        ((EditText) v.findViewById(R.id.bank_input)).setText("2000");
        v.findViewById(R.id.btn_einzahlen).performClick();
        assertTrue(toast(R.string.bank_zuwenig_geld));
        assertEquals(2000, Spielerdaten.getGeld(app));
        assertEquals(5000, Spielerdaten.getKontoBalance(app));

        // Hamburg (1.85 M) has none: Berlin is the nearest
        dialog(screen).dismiss();
        Spielerdaten.setAktuelleStadt(app, HAMBURG);
        ray(screen, 5);
        // Hamburg opens a MyAlertDialog instead of the bank dialog, so the helper is asked for
        // that class.
        View alert = dialog(screen, MyAlertDialog.class).getView();
        assertEquals(screen.getString(R.string.keine_bank_alert) + " Berlin.", text(alert, R.id.tv_content));
    }

    /**
     * Converting diamonds to action points: the price follows the points missing, flight points
     * come only from level 5, a full bar disables the conversion, and diamonds spent while the
     * dialog is open are checked at the click.
     */
    @Test
    public void umwandlungPreisUndSperren() {
        GameScreenAbstract screen = karte();
        // The parent of the action-point text is clicked, which opens the conversion dialog below.
        View kopf = (View) screen.findViewById(R.id.gamescreen_activity_tv_akp).getParent();
        Spielerdaten.setErfahrungslevel(screen, 4);
        Spielerdaten.setAktionspunkte(app, 117);
        Spielerdaten.setDiamanten(app, 10);
        int fakp = Spielerdaten.getFlugaktionspunkte(app);
        kopf.performClick();
        View v = dialog(screen).getView();
        ((SeekBar) v.findViewById(R.id.seekBar1)).setProgress(1);
        // 3 AKP missing: the step costs 3, and no FAKP below level 5
        assertEquals("3", text(v, R.id.tv_diamantenpreis));
        v.findViewById(R.id.btn_umwandeln).performClick();
        // 117 + 3 = 120 action points and 10 − 3 = 7 diamonds, while flight points keep the value
        // read before the click.
        assertEquals(120, Spielerdaten.getAktionspunkte(app));
        assertEquals(7, Spielerdaten.getDiamanten(app));
        assertEquals(fakp, Spielerdaten.getFlugaktionspunkte(app));
        ShadowLooper.idleMainLooper();

        // full AKP below level 5: nothing to choose
        kopf.performClick();
        v = dialog(screen).getView();
        // At 120 action points and level 4 the seek bar's maximum is 0 and the convert button is
        // disabled.
        assertEquals(0, ((SeekBar) v.findViewById(R.id.seekBar1)).getMax());
        assertFalse(v.findViewById(R.id.btn_umwandeln).isEnabled());
        dialog(screen).dismiss();

        // the diamonds went elsewhere while the dialog was open
        Spielerdaten.setErfahrungslevel(screen, 5);
        Spielerdaten.setAktionspunkte(app, 100);
        Spielerdaten.setFlugaktionspunkte(app, 20);
        Spielerdaten.setDiamanten(app, 50);
        kopf.performClick();
        v = dialog(screen).getView();
        ((SeekBar) v.findViewById(R.id.seekBar1)).setProgress(2);
        // Step 2 is chosen while 50 diamonds are held; dropping to 5 before the click must give
        // the diamond toast and leave points and diamonds as they are.
        Spielerdaten.setDiamanten(app, 5);
        v.findViewById(R.id.btn_umwandeln).performClick();
        assertTrue(toast(R.string.dialog_umwandlung_akp_toast_diamanten));
        assertEquals(100, Spielerdaten.getAktionspunkte(app));
        assertEquals(5, Spielerdaten.getDiamanten(app));
    }
}
