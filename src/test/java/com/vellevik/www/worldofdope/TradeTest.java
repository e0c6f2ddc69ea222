/*
 * Robolectric tests that drive the game through its own UI. Each test starts from a fresh game,
 * opens the Europe map, taps ray-menu items, rows or buttons, and then checks stored player data,
 * database rows, shown text and toasts. The static helpers are shared with TravelTest by static
 * import. Background tasks run inline and the main looper is drained after clicks, so results,
 * dialogs and toasts exist before the assertions read them.
 */
package com.vellevik.www.worldofdope;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import com.vellevik.www.worldofdope.application.MyApplication;
import com.vellevik.www.worldofdope.datenbank.dao.Arbeit;
import com.vellevik.www.worldofdope.datenbank.dao.DrogenInventar;
import com.vellevik.www.worldofdope.datenbank.dao.WaffenInventar;
import com.vellevik.www.worldofdope.datenobjekte.Informant;
import com.vellevik.www.worldofdope.dialog.ReiseDialog;
import com.vellevik.www.worldofdope.fahrzeuge.FahrzeugListViewItem;
import com.vellevik.www.worldofdope.handelsplatz.HandelsListViewItem;
import com.vellevik.www.worldofdope.kalkulation.Algorithmen;
import com.vellevik.www.worldofdope.kalkulation.ReiseDaten;
import com.vellevik.www.worldofdope.spieldaten.Inventardaten;
import com.vellevik.www.worldofdope.spieldaten.Spieldaten;
import com.vellevik.www.worldofdope.spieldaten.Spielerdaten;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Issue 8, jobs 7, 9-14 and 20: each started as the player starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class TradeTest {

    /**
     * City ids as the tests pass them to Spielerdaten.setAktuelleStadt and to trips.
     */
    static final int BERLIN = 22, HAMBURG = 25;
    Context app;

    @Before
    public void spielstand() {
        // Runs before each test, so no test sees another's player data.
        app = neuesSpiel();
    }

    /** A fresh game in Berlin: $10,000, 120 AKP, the starter car, help screens seen. */
    public static Context neuesSpiel() {
        Context app = RuntimeEnvironment.getApplication();
        // Makes AsyncTasks run on the calling thread at once, so database work done in tasks is
        // finished before the next line of a test.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        StartScreenActivity.initDB(app);
        Spielerdaten.setSpielerName(app, "Tester");
        Spielerdaten.setAktuelleStadt(app, BERLIN);
        Spielerdaten.setGeld(app, 10000);
        Spielerdaten.setAktionspunkte(app, 120);
        // Vehicle ids; TravelTest later reads the mileage of vehicle 18 after a trip.
        Spielerdaten.setAuto(app, 18);
        Spielerdaten.setFlugzeug(app, 19);
        Spieldaten.setHelpDialogStadtPunkte(app, true);
        Spieldaten.setHelpHandelscreenKaufen(app, true);
        Spieldaten.setHelpHandelscreenVerkaufen(app, true);
        return app;
    }

    static void idle() {
        // Drains the main looper: posted clicks, fragment transactions and toasts take effect
        // before the caller goes on.
        ShadowLooper.idleMainLooper();
    }

    public static GameScreenAbstract karte() {
        // Creates, starts and resumes the map activity, so its views and ray menu are ready to
        // click.
        return Robolectric.setupActivity(GameScreenEuropaActivity.class);
    }

    /** Opens the ray menu and taps item i. */
    static void ray(GameScreenAbstract screen, int i) {
        // The hint view opens the menu. In these tests the child indices lead to the market (0),
        // vehicles (1), doctor (2), informant (3), work (4) and bank (5).
        screen.rayMenu.mHintView.performClick();
        screen.rayMenu.mRayLayout.getChildAt(i).performClick();
        idle();
    }

    /** The shown dialog of this kind, or null. */
    static <T extends DialogFragment> T dialog(Activity a, Class<T> art) {
        // Idling first lets queued show() calls run; executePendingTransactions then commits what
        // they added, so getFragments lists the dialog.
        idle();
        a.getFragmentManager().executePendingTransactions();
        for (Fragment f : a.getFragmentManager().getFragments()) {
            // Returns the first match in the manager's list, so with several dialogs open the
            // caller gets the earliest one listed.
            if (art.isInstance(f)) return art.cast(f);
        }
        return null;
    }

    static DialogFragment dialog(Activity a) {
        // Matches any dialog fragment, whichever kind is showing.
        return dialog(a, DialogFragment.class);
    }

    /** The screen that a started, which must be of this kind, set up from its intent. */
    static <T extends Activity> T gestartet(Activity von, Class<T> art) {
        // Takes the next started intent off the caller's queue; the assertion fails the test if a
        // different screen was started.
        Intent intent = shadowOf(von).getNextStartedActivity();
        assertEquals(art.getName(), intent.getComponent().getClassName());
        // The new screen is built with the started intent, so its extras reach onCreate.
        return Robolectric.buildActivity(art, intent).setup().get();
    }

    static boolean toast(int id) {
        // True if a custom toast whose view has tVToast showing that string was shown.
        return ShadowToast.showedCustomToast(RuntimeEnvironment.getApplication().getString(id), R.id.tVToast);
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    static void klick(View v, int id) {
        v.findViewById(id).performClick();
    }

    /** Keeps the trip as reisen does, with these chances of police and robbers, and opens its dialog. */
    static View reise(GameScreenAbstract screen, int ziel, int erwischt, int ueberfallen) {
        // The trip is computed as the game does, and only the two chances are overridden; the
        // tests pass 100 for certain and 0 for never.
        ReiseDaten rd = Algorithmen.kalkuliereReise(screen.datasource, screen, ziel);
        rd.erwischt = erwischt;
        rd.ueberfallen = ueberfallen;
        // Stored on the application, where reisen picks the trip up instead of drawing new
        // chances.
        MyApplication.getApplication(screen).addreiseDaten(rd);
        screen.reisen(ziel);
        // Returns the trip dialog's view; clicking button_reisen on it starts the trip.
        return dialog(screen, ReiseDialog.class).getView();
    }

    /** The row of the list item with the given id. */
    static View zeile(ListView liste, long id) {
        ListAdapter adapter = liste.getAdapter();
        // There is no upper bound, so the id must be in the list.
        for (int pos = 0; ; pos++) {
            Object item = adapter.getItem(pos);
            // Market and vehicle rows match on their item id. Any other item is taken as a weapon
            // row and matched on its weapon id, not on its inventory row id.
            long itemId = item instanceof HandelsListViewItem ? ((HandelsListViewItem) item).getId()
                    : item instanceof FahrzeugListViewItem ? ((FahrzeugListViewItem) item).getId()
                    : ((WaffenInventar) item).getWaffen_id();
            // A fresh row view bound to the same item object, so clicks on it act on the adapter's
            // data.
            if (itemId == id) return adapter.getView(pos, null, liste);
        }
    }

    /** Holds the row's slider at full deflection until the amount is reached, then lets go. */
    static void volleAuslenkung(View zeile, HandelsListViewItem ware, int menge) throws InterruptedException {
        SeekBar regler = (SeekBar) zeile.findViewById(R.id.seekBar1);
        // Progress 10 is full deflection; the market keeps raising the amount while it stays
        // there.
        regler.setProgress(10);
        // the market's Timer fills it within a tick or two; a busy machine may take far longer
        long bis = System.currentTimeMillis() + 60000;
        // Polls every 10 ms and drains the looper so the market's updates reach the UI thread. The
        // wait ends when the amount is reached or after 60 s; a shortfall shows up in the caller's
        // assertions. Selling rows are also read through getKaufmenge.
        while (ware.getKaufmenge() < menge && System.currentTimeMillis() < bis) {
            Thread.sleep(10);
            idle();
        }
        // Progress 5 lets go; the short sleep and idle flush a last tick before the caller acts.
        regler.setProgress(5);
        Thread.sleep(50);
        idle();
    }

    static HandelsListViewItem ware(HandelsplatzActivity markt, long id) {
        // Linear search over the market's items; null if the id is not offered.
        for (HandelsListViewItem item : markt.listeDrogenLVI) if (item.getId() == id) return item;
        return null;
    }

    @Test
    public void marktKaufenUndVerkaufen() throws Exception {
        GameScreenAbstract screen = karte();
        // Ten units of drug 1 held at a price of 1, matching the inventory counter set on the next
        // line.
        screen.datasource.createDrogenInventar(new DrogenInventar(0, 1, "", 10, 1, ""));
        Inventardaten.setAktuellesInventar(app, 10);
        // Enough cash that the purchase is limited only by stock and the 200 cap.
        Spielerdaten.setGeld(app, 100000);
        ray(screen, 0);
        HandelsplatzActivity markt = gestartet(screen, HandelsplatzActivity.class);
        ListView liste = (ListView) markt.findViewById(R.id.listView_drogen);
        HandelsListViewItem gras = ware(markt, 1), zigaretten = ware(markt, 2);
        // Prices and stock are read before trading, because the assertions compute the expected
        // results from them.
        int bestand = zigaretten.getIntMarktbestand(), kauf = zigaretten.getIntKaufpreis(), verkauf = gras.getIntVerkaufspreis();
        int menge = Math.min(bestand, 200);

        // sell all 10 weed bought at $1, and fill the freed room with cigarettes
        View grasZeile = zeile(liste, 1);
        ((Switch) grasZeile.findViewById(R.id.switch_kauf)).setChecked(false);
        volleAuslenkung(grasZeile, gras, 10);
        volleAuslenkung(zeile(liste, 2), zigaretten, menge);
        // One transaction button settles both rows together.
        markt.findViewById(R.id.btn_transaktion).performClick();

        assertTrue(toast(R.string.transaktion_erfolgreich));
        // Example: 200 bought at 5 and 10 sold at 3 give 100000 − 1000 + 30 = 99030.
        long geld = 100000 - menge * kauf + 10 * verkauf;
        assertEquals(geld, Spielerdaten.getGeld(app));
        assertEquals("$" + Algorithmen.intToDotString(geld), text(markt, R.id.tv_var_mein_geld));
        // Only the sale revenue counts toward the highscore here.
        assertEquals(10 * verkauf, Spieldaten.getHighscore(app));
        assertEquals(10, Spielerdaten.getErfahrungspunkte(app));
        assertEquals(0, markt.datasource.getDrogenInventarByDrogeID(1).getAnzahl());
        DrogenInventar gekauft = markt.datasource.getDrogenInventarByDrogeID(2);
        assertEquals(menge, gekauft.getAnzahl());
        assertEquals(kauf, gekauft.getPreis());
        // The counter goes from 10 to 0 after the sale, then up by the amount bought.
        assertEquals(menge, Inventardaten.getAktuellesInventar(app));
        // Read again through ware() to see the stock after the trade.
        assertEquals(bestand - menge, ware(markt, 2).getIntMarktbestand());
    }

    @Test
    public void fahrzeugKaufenMitInzahlungnahme() {
        // The player owns vehicle 1, the small car.
        Spielerdaten.setAuto(app, 1);
        GameScreenAbstract screen = karte();
        Spielerdaten.setErfahrungslevel(screen, 2);
        ray(screen, 1);
        FahrzeugActivity laden = gestartet(screen, FahrzeugActivity.class);
        ListView autos = (ListView) laden.findViewById(R.id.listView_autos);
        // Buying vehicle 2 opens the change-of-vehicle dialog, which shows the trade-in offer.
        zeile(autos, 2).findViewById(R.id.btn_kaufen).performClick();
        View v = dialog(laden).getView();
        // the small car ($3000) is taken for an eighth
        assertEquals(String.format(laden.getString(R.string.dialog_fahrzeugwechsel_verkaufspreis), 375),
                text(v, R.id.tv_var_verkaufspreis));
        v.findViewById(R.id.btn_kaufen).performClick();
        assertEquals(2, Spielerdaten.getAuto(app));
        // 10000 + 375 − 6000 = 4375: vehicle 2 costs 6000, and the shown money matches on the next
        // line.
        assertEquals(10000 + 375 - 6000, Spielerdaten.getGeld(app));
        assertEquals("$" + Algorithmen.intToDotString(4375), text(laden, R.id.tv_var_mein_geld));
        // After the purchase the row's button shows the bought label.
        assertEquals(laden.getString(R.string.button_gekauft), text(zeile(autos, 2), R.id.btn_kaufen));
    }

    @Test
    public void arztHeiltMitDiamanten() {
        Spielerdaten.setLebenspunkte(app, 40);
        Spielerdaten.setDiamanten(app, 7);
        GameScreenAbstract screen = karte();
        ray(screen, 2);
        // Paying with diamonds heals to 100 for 5 diamonds (7 → 2), costs no money and closes the
        // dialog.
        dialog(screen).getView().findViewById(R.id.imageView_diamant).performClick();
        assertEquals(100, Spielerdaten.getLebenspunkte(app));
        assertEquals(2, Spielerdaten.getDiamanten(app));
        assertEquals(10000, Spielerdaten.getGeld(app));
        assertNull(dialog(screen));
    }

    @Test
    public void informantTippKaufen() {
        GameScreenAbstract screen = karte();
        ray(screen, 3);
        View v = dialog(screen).getView();
        // The price in money and action points is drawn and stored before the purchase; the
        // assertions check its ranges.
        int preis = Spieldaten.getInformantGeldPreis(app), akp = Spieldaten.getInformantAKPPreis(app);
        assertTrue(preis >= 500 && preis <= 3000);
        assertTrue(akp >= 6 && akp <= 16);
        assertEquals("$" + Algorithmen.intToDotString(preis), text(v, R.id.tv_var_kosten));
        v.findViewById(R.id.btn_kaufen).performClick();

        Informant tipp = MyApplication.getApplication(app).getInformantInfo();
        assertNotEquals(0, tipp.getStadtID());
        assertNotEquals(BERLIN, tipp.getStadtID());
        assertEquals("Europa", screen.datasource.getStadtByID(tipp.getStadtID()).getKontinent_de());
        assertEquals(1, tipp.getPreisinformation());
        // Article 1 is a drug, any other a weapon; either way the tip is about a level-1 item.
        int level = tipp.getArtikel() == 1 ? screen.datasource.getDrogeByID(tipp.getWareID()).getLevel()
                : screen.datasource.getWaffeByID(tipp.getWareID()).getLevel();
        assertEquals(1, level);
        assertEquals(10000 - preis, Spielerdaten.getGeld(app));
        assertEquals(120 - akp, Spielerdaten.getAktionspunkte(app));
        assertTrue(text(v, R.id.tv_var_angebot).startsWith(screen.datasource.getStadtByID(tipp.getStadtID()).getStadt()));
        // Once bought, the buy button is hidden for this offer.
        assertEquals(View.GONE, v.findViewById(R.id.btn_kaufen).getVisibility());
        // the next price is drawn from the cash left
        int neu = Spieldaten.getInformantGeldPreis(app);
        // Example: a price of 1000 leaves 9000, so the next price lies between 450 and 2700.
        assertTrue(neu >= (int) ((10000 - preis) * 0.05) && neu <= (int) ((10000 - preis) * 0.3));
    }

    @Test
    public void arbeiten() {
        GameScreenAbstract screen = karte();
        ray(screen, 4);
        // The job offer is stored on the application when the dialog opens; its level must not
        // exceed the player's 1.
        Arbeit arbeit = MyApplication.getApplication(app).arbeit;
        assertTrue(arbeit.getLevel() <= 1);
        View v = dialog(screen).getView();
        ((SeekBar) v.findViewById(R.id.seekBar1)).setProgress(10);
        v.findViewById(R.id.btn_arbeiten).performClick();
        assertEquals(110, Spielerdaten.getAktionspunkte(app));
        assertEquals(10000 + 10 * arbeit.getGeld(), Spielerdaten.getGeld(app));
        assertEquals(20, Spielerdaten.getErfahrungspunkte(app));
        // the same offer until the travel cache is cleared
        ray(screen, 4);
        assertEquals(arbeit.getName(), text(dialog(screen).getView(), R.id.tv_var_arbeit));
    }

    @Test
    public void bankEinzahlenUndAbheben() {
        // Enough cash for the 2,000,000 deposit plus the fee.
        Spielerdaten.setGeld(app, 3000000);
        GameScreenAbstract screen = karte();
        ray(screen, 5);
        View v = dialog(screen).getView();
        ((EditText) v.findViewById(R.id.bank_input)).setText("2000000");
        // 2 % would be 40,000: capped
        assertEquals("$" + Algorithmen.intToDotString(20000), text(v, R.id.bank_dialog_fee_tv_val));
        v.findViewById(R.id.btn_einzahlen).performClick();
        assertEquals(2000000, Spielerdaten.getKontoBalance(app));
        // 3,000,000 − 2,000,000 − 20,000 = 980,000: the fee is taken from cash, not from the
        // deposit.
        assertEquals(980000, Spielerdaten.getGeld(app));

        ray(screen, 5);
        v = dialog(screen).getView();
        ((EditText) v.findViewById(R.id.bank_input)).setText("1000");
        v.findViewById(R.id.btn_abheben).performClick();
        assertEquals(1999000, Spielerdaten.getKontoBalance(app));
        // Withdrawing 1000 costs 20, which is 2 %.
        assertEquals(980000 + 1000 - 20, Spielerdaten.getGeld(app));
        assertTrue(toast(R.string.transaktion_erfolgreich));
    }

    @Test
    public void diamantenInAktionspunkte() {
        GameScreenAbstract screen = karte();
        Spielerdaten.setErfahrungslevel(screen, 5);
        Spielerdaten.setAktionspunkte(app, 100);
        Spielerdaten.setFlugaktionspunkte(app, 20);
        Spielerdaten.setDiamanten(app, 50);
        ((View) screen.findViewById(R.id.gamescreen_activity_tv_akp).getParent()).performClick();
        View v = dialog(screen).getView();
        ((SeekBar) v.findViewById(R.id.seekBar1)).setProgress(5);
        // 25 AKP asked, 20 missing
        assertEquals("20", text(v, R.id.tv_akp_akp_val));
        assertEquals("25", text(v, R.id.tv_diamantenpreis));
        v.findViewById(R.id.btn_umwandeln).performClick();
        // One diamond per point: 20 fill the normal points up to 120, and the other 5 go to flight
        // points (20 → 25), leaving 50 − 25 diamonds.
        assertEquals(120, Spielerdaten.getAktionspunkte(app));
        assertEquals(25, Spielerdaten.getFlugaktionspunkte(app));
        assertEquals(25, Spielerdaten.getDiamanten(app));
    }

    @Test
    public void inventarWaffeAnlegen() {
        GameScreenAbstract screen = karte();
        screen.datasource.createWaffenInventar(new WaffenInventar(0, 1, "", 0, 1, 50, 0, 0, ""));
        // the pistol needs weapon skill 1
        screen.datasource.createWaffenInventar(new WaffenInventar(0, 4, "", 0, 1, 400, 0, 0, ""));
        screen.datasource.createDrogenInventar(new DrogenInventar(0, 1, "", 5, 40, ""));
        ListView rechts = (ListView) screen.findViewById(R.id.right_drawer);
        // Position 1 of the right drawer opens the inventory on its weapons list; the drug list is
        // hidden.
        rechts.getAdapter().getView(1, null, rechts).performClick();
        View v = dialog(screen).getView();
        assertEquals(View.GONE, v.findViewById(R.id.listView_inventar_drogen).getVisibility());
        ListView waffen = (ListView) v.findViewById(R.id.listView_inventar_waffen);
        View pistole = zeile(waffen, 4);
        // The pistol cannot be equipped; its row shows the required skill instead.
        assertEquals(View.GONE, pistole.findViewById(R.id.btn_anlegen).getVisibility());
        assertTrue(text(pistole, R.id.tv_waffenskill).endsWith(" 1"));

        View messer = zeile(waffen, 1);
        // The same button toggles: it equips weapon 1, relabels itself as unequip on the same row
        // view, and a second click sets the weapon back to 0.
        messer.findViewById(R.id.btn_anlegen).performClick();
        assertEquals(1, Spielerdaten.getWaffe(app));
        assertEquals(screen.getString(R.string.dialog_inventar_ablegen), text(messer, R.id.btn_anlegen));
        messer.findViewById(R.id.btn_anlegen).performClick();
        assertEquals(0, Spielerdaten.getWaffe(app));
    }
}
