/*
 * Robolectric tests of trips and what can happen on them, starting from TradeTest's fresh game and
 * using its helpers. Police and robbery chances are forced through reise, then the trip, bribe,
 * fight and event dialogs are clicked through and location, money, action points and counters are
 * checked. Where outcomes stay random, a test repeats trips a bounded number of times until the
 * wanted result appears, resetting state between tries. One test recreates the map activity to
 * check that open dialogs are not restored, even after the dialogs' static fields are cleared.
 */
package com.vellevik.www.worldofdope;

import android.app.DialogFragment;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;

import com.vellevik.www.worldofdope.datenbank.dao.Skill;
import com.vellevik.www.worldofdope.datenbank.dao.WaffenInventar;
import com.vellevik.www.worldofdope.dialog.BankDialog;
import com.vellevik.www.worldofdope.dialog.BustedDialog;
import com.vellevik.www.worldofdope.dialog.ErwischtDialog;
import com.vellevik.www.worldofdope.dialog.EventDialog;
import com.vellevik.www.worldofdope.dialog.LevelUpDialog;
import com.vellevik.www.worldofdope.dialog.MyAlertDialog;
import com.vellevik.www.worldofdope.dialog.ReiseDialog;
import com.vellevik.www.worldofdope.dialog.StadtInfoDialog;
import com.vellevik.www.worldofdope.dialog.UeberfallDialog;
import com.vellevik.www.worldofdope.dialog.WastedDialog;
import com.vellevik.www.worldofdope.spieldaten.Inventardaten;
import com.vellevik.www.worldofdope.spieldaten.Spieldaten;
import com.vellevik.www.worldofdope.spieldaten.Spielerdaten;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static com.vellevik.www.worldofdope.TradeTest.dialog;
import static com.vellevik.www.worldofdope.TradeTest.karte;
import static com.vellevik.www.worldofdope.TradeTest.klick;
import static com.vellevik.www.worldofdope.TradeTest.reise;
import static com.vellevik.www.worldofdope.TradeTest.text;
import static com.vellevik.www.worldofdope.TradeTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 4, 5, 6 and 8 of issue 8: travel, police check, robbery and gang attack, random events.
 * Berlin to Hamburg is 256 km: 7 action points and the $100 minimum with the old banger.
 */
@RunWith(RobolectricTestRunner.class)
public class TravelTest {

    /**
     * SYDNEY is a flight destination outside Europe; PISTOLE is the pistol's weapon id.
     */
    private static final int BERLIN = 22, HAMBURG = 25, SYDNEY = 19, PISTOLE = 4;
    private Context app;
    private GameScreenAbstract screen;

    @Before
    public void spielstand() {
        app = TradeTest.neuesSpiel();
        // A new map activity for each test, built after the game data is reset.
        screen = karte();
    }

    /** Taps a city on the map and returns the chooser's first row. */
    private View stadtWaehlen(int button) {
        screen.findViewById(button).performClick();
        // The chooser is the latest popup window the application has shown; row 0 is the tapped
        // city itself.
        ListView liste = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.pop_lv_staedte);
        // Hamburg, then Kopenhagen and Dortmund (within 300 km of Hamburg)
        assertEquals(3, liste.getAdapter().getCount());
        return liste.getAdapter().getView(0, null, liste);
    }

    @Test
    public void reiseUeberDieStadtwahl() {
        // 50 is below the trip's $100 minimum.
        Spielerdaten.setGeld(app, 50);
        View zeile = stadtWaehlen(R.id.cbtn_hamburg);
        assertEquals("256 km", text(zeile, R.id.pop_up_item_entfernung));
        zeile.performClick();
        View v = dialog(screen).getView();
        assertEquals("7", text(v, R.id.tv_reisekosten_akp_total_wert));
        assertEquals("$ 100", text(v, R.id.tv_reisenkosten_geld_total_wert));
        // too little money: refused, the dialog closes
        klick(v, R.id.button_reisen);
        // The refused trip leaves no dialog open.
        assertNull(dialog(screen));
        assertTrue(toast(R.string.error_zuweniggeld));
        assertEquals(BERLIN, Spielerdaten.getAktuelleStadt(app));

        Spielerdaten.setGeld(app, 10000);
        stadtWaehlen(R.id.cbtn_hamburg).performClick();
        klick(dialog(screen).getView(), R.id.button_reisen);
        // The result is discarded; the call only drains the looper and commits fragments, so the
        // trip is finished.
        dialog(screen);
        assertEquals(HAMBURG, Spielerdaten.getAktuelleStadt(app));
        // 120 − 7 = 113 action points and 10000 − 100 = 9900.
        assertEquals(113, Spielerdaten.getAktionspunkte(app));
        assertEquals(9900, Spielerdaten.getGeld(app));
        assertEquals(256, Spieldaten.getGereisteKM(app));
        // The trip adds its distance to the mileage of the player's car, vehicle 18.
        assertEquals(256, screen.datasource.getFahrzeugByID(18).getLaufleistung());
    }

    @Test
    public void bestechungGelingt() {
        // Kept outside the loop, so the last try's values remain for the final checks.
        long geld = 0, preis = 0;
        // caught for sure; 90 % and the diamond's 9 %: a failed try (1 in 100) is an arrest, so the trip is tried again
        for (int versuch = 0; versuch < 3 && Spielerdaten.getAktuelleStadt(app) == BERLIN; versuch++) {
            // The previous try ended in arrest; its dialog is closed so the next trip's dialogs
            // are found.
            if (versuch > 0) dialog(screen, BustedDialog.class).dismiss();
            klick(reise(screen, HAMBURG, 100, 0), R.id.button_reisen);
            View v = dialog(screen, ErwischtDialog.class).getView();
            ((SeekBar) v.findViewById(R.id.seekBar1)).setProgress(90);
            // With 5 diamonds the bonus is refused and an alert opens, while the chance stays at
            // 90 %. With 6 it is granted and 1 is left afterwards.
            Spielerdaten.setDiamanten(app, 5);
            klick(v, R.id.iv_erwischt_diamant);
            assertEquals(app.getString(R.string.nicht_genug_diamanten), text(dialog(screen, MyAlertDialog.class).getView(), R.id.tv_header));
            assertEquals("90%", text(v, R.id.tv_erwischt_chance_value));
            Spielerdaten.setDiamanten(app, 6);
            klick(v, R.id.iv_erwischt_diamant);
            assertEquals("99%", text(v, R.id.tv_erwischt_chance_value));
            geld = Spielerdaten.getGeld(app);
            // Turns a shown price such as "$1.234" into 1234.
            preis = Long.parseLong(text(v, R.id.tv_preis).substring(1).replace(".", ""));
            // price per percent: (money / 100 × 26, drawn from a third up to all of it) / 90
            assertTrue(preis <= geld / 100 * 26 && preis >= geld / 100 * 26 / 3 - 90);
            klick(v, R.id.btn_bestechen);
        }
        assertEquals(HAMBURG, Spielerdaten.getAktuelleStadt(app));
        // Money from the last try, minus the bribe and the $100 trip.
        assertEquals(geld - preis - 100, Spielerdaten.getGeld(app));
        // Each arrest costs 10 action points: one arrest leaves 103.
        assertEquals(113 - 10 * Spieldaten.getVerhaftet(app), Spielerdaten.getAktionspunkte(app));
        // the diamond bonus costs 5 diamonds
        assertEquals(1, Spielerdaten.getDiamanten(app));
    }

    @Test
    public void redekunstZaehltZurBestechung() {
        Skill rede = screen.datasource.getSkillByID(5);
        rede.setLevel(5);
        // The level is written back to the database, where the bribe dialog reads it.
        screen.datasource.editSkill(rede, rede.getId());
        // nothing offered: only Eloquence's 12 % can work, so the trip is tried until it does
        for (int versuch = 0; versuch < 100 && Spielerdaten.getAktuelleStadt(app) == BERLIN; versuch++) {
            // each arrest costs points and money
            Spielerdaten.setAktionspunkte(app, 120);
            Spielerdaten.setGeld(app, 10000);
            klick(reise(screen, HAMBURG, 100, 0), R.id.button_reisen);
            View v = dialog(screen, ErwischtDialog.class).getView();
            assertEquals("12%", text(v, R.id.tv_erwischt_chance_value));
            klick(v, R.id.btn_bestechen);
            // An arrest shows the busted dialog, which is closed so the next try starts clean.
            if (dialog(screen) instanceof BustedDialog) dialog(screen).dismiss();
        }
        // With 12 % per try, all 100 tries failing has a chance of about 0.88^100 ≈ 3 in a
        // million.
        assertEquals(HAMBURG, Spielerdaten.getAktuelleStadt(app));
    }

    @Test
    public void ueberfallSiegUndNiederlage() {
        // robbed for sure; fists against at most 80 strength: a million life points win (a fight
        // broken off early goes by life points against strength)
        Spielerdaten.setLebenspunkte(app, 1000000);
        klick(reise(screen, HAMBURG, 0, 100), R.id.button_reisen);
        View v = dialog(screen).getView();
        assertEquals(app.getString(R.string.tv_ueberfall_msg_gewonnen), text(v, R.id.tv_ueberfall_msg));
        // The loot is at most 250, so it is shown without dots and only the "$" is cut off.
        int beute = Integer.parseInt(text(v, R.id.tv_geld_val).substring(1));
        int xp = Integer.parseInt(text(v, R.id.tv_erfahrungspunkte_val));
        int hp = Integer.parseInt(text(v, R.id.tv_lebenspunkte_val));
        assertTrue(beute >= 20 && beute <= 250 && xp >= 7 && xp <= 11);
        klick(v, R.id.btn_ok);
        dialog(screen);
        assertEquals(HAMBURG, Spielerdaten.getAktuelleStadt(app));
        // Loot added and the $100 trip paid.
        assertEquals(10000 + beute - 100, Spielerdaten.getGeld(app));
        assertEquals(xp, Spielerdaten.getErfahrungspunkte(app));
        // The shown life points are those lost in the fight.
        assertEquals(1000000 - hp, Spielerdaten.getLebenspunkte(app));
        // The robbery itself costs no action points beyond the trip's 7.
        assertEquals(113, Spielerdaten.getAktionspunkte(app));

        // one equipped pistol hits too weakly to end it in one blow; the first counter-blow kills
        screen.datasource.createWaffenInventar(new WaffenInventar(0, PISTOLE, "", 0, 1, 400, 1, 0, ""));
        // The inventory counter matches the one pistol row just added.
        Inventardaten.setAktuellesInventar(app, 2);
        Spielerdaten.setWaffe(app, PISTOLE);
        Spielerdaten.setLebenspunkte(app, 1);
        long geld = Spielerdaten.getGeld(app);
        klick(reise(screen, BERLIN, 0, 100), R.id.button_reisen);
        v = dialog(screen).getView();
        assertEquals(app.getString(R.string.tv_ueberfall_msg_verloren), text(v, R.id.tv_ueberfall_msg));
        int verlust = Integer.parseInt(text(v, R.id.tv_geld_val).substring(1));
        // The lost fight takes the equipped weapon and empties the inventory.
        assertEquals(0, Spielerdaten.getWaffe(app));
        assertEquals(0, Inventardaten.getAktuellesInventar(app));
        klick(v, R.id.btn_ok);
        DialogFragment wasted = dialog(screen);
        assertTrue(wasted instanceof WastedDialog);
        assertEquals(1, Spieldaten.getGestorben(app));
        // the trip is charged, but ends where it began
        assertEquals(HAMBURG, Spielerdaten.getAktuelleStadt(app));
        assertEquals(geld - verlust - 100, Spielerdaten.getGeld(app));
        // Both trips count: 2 × 256 = 512 km.
        assertEquals(512, Spieldaten.getGereisteKM(app));
        klick(wasted.getView(), R.id.btn_ok);
        assertEquals(100, Spielerdaten.getLebenspunkte(app));
        // The second trip's 7 points, and a further 10 taken with the death.
        assertEquals(113 - 7 - 10, Spielerdaten.getAktionspunkte(app));
    }

    /** A robbery that the win makes sure to bring loot, and three other dialogs over it. */
    private void dialogeOeffnen() {
        // A million life points make the robbery a win.
        Spielerdaten.setLebenspunkte(app, 1000000);
        klick(reise(screen, HAMBURG, 0, 100), R.id.button_reisen);
        assertTrue(dialog(screen) instanceof UeberfallDialog);
        // Three more dialogs shown over the robbery dialog.
        LevelUpDialog.newInstance(screen, screen.datasource, screen.getResources()).show(screen.getFragmentManager(), "l");
        StadtInfoDialog.newInstance(screen.datasource.getStadtByID(HAMBURG)).show(screen.getFragmentManager(), "s");
        BankDialog.newInstance(screen).show(screen.getFragmentManager(), "b");
        // Drains the looper and commits the transactions so all four dialogs are open.
        dialog(screen);
    }

    @Test
    public void ueberfallKannVorzeitigEnden() {
        // fists against 20..80 strength: a fight lost to the end leaves 0 life points, so a lost
        // fight that leaves some was broken off early (about one robbery in ten)
        boolean abgebrochen = false;
        // Life points are reset before each try, and each fight dialog is closed before the next
        // trip. At about one in ten per robbery, 150 failures in a row have a chance near 0.9^150
        // ≈ 1 in 7 million.
        for (int i = 0; i < 150 && !abgebrochen; i++) {
            Spielerdaten.setLebenspunkte(app, 100);
            klick(reise(screen, HAMBURG, 0, 100), R.id.button_reisen);
            DialogFragment kampf = dialog(screen);
            abgebrochen = text(kampf.getView(), R.id.tv_ueberfall_msg).equals(app.getString(R.string.tv_ueberfall_msg_verloren))
                    && Spielerdaten.getLebenspunkte(app) > 0;
            kampf.dismiss();
        }
        assertTrue(abgebrochen);
    }

    @Test
    public void neuAufgebauteKarteSchliesstIhreDialoge() throws Exception {
        // The controller is kept so the same activity can be recreated.
        ActivityController<GameScreenEuropaActivity> karte = Robolectric.buildActivity(GameScreenEuropaActivity.class).setup();
        screen = karte.get();
        dialogeOeffnen();
        long geld = Spielerdaten.getGeld(app);
        // rebuilt by the system: the dialogs close, and the robbery is not fought again
        screen = karte.recreate().get();
        assertNull(dialog(screen));
        assertEquals(geld, Spielerdaten.getGeld(app));
        // The robbery dialog was never confirmed, so the trip did not finish.
        assertEquals(BERLIN, Spielerdaten.getAktuelleStadt(app));

        // rebuilt in a new process, where the dialogs' static fields are empty
        dialogeOeffnen();
        for (Class<?> k : new Class<?>[]{UeberfallDialog.class, LevelUpDialog.class, StadtInfoDialog.class, BankDialog.class}) {
            for (Field f : k.getDeclaredFields()) {
                // Each static, non-final reference field of the four dialog classes is set to
                // null, as a new process would have it. Primitive fields are skipped, because
                // setting null on them throws.
                if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers()) && !f.getType().isPrimitive()) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
        screen = karte.recreate().get();
        assertNull(dialog(screen));
    }

    /** Opens market events until one with the given title comes; declining the others. */
    private View ereignis(int titel) {
        // Type 2 opens a market event; others are declined, and the check that the dialog closed
        // keeps the next lookup from finding a stale one. After 100 misses the test fails.
        for (int i = 0; i < 100; i++) {
            EventDialog.newInstance(screen, screen.datasource, screen.getResources(), 2)
                    .show(screen.getFragmentManager(), "dialog");
            View v = dialog(screen).getView();
            if (text(v, R.id.tv_var_info0).equals(app.getString(titel))) return v;
            klick(v, R.id.btn_abbrechen);
            assertNull(dialog(screen));
        }
        throw new AssertionError("no event " + app.getString(titel));
    }

    @Test
    public void zufallsEreignisse() {
        // airport closure: flights refused until the fifth arrival in Europe
        EventDialog.newInstance(screen, screen.datasource, screen.getResources(), 1)
                .show(screen.getFragmentManager(), "dialog");
        klick(dialog(screen).getView(), R.id.btn_close);
        screen.reisen(SYDNEY);
        klick(dialog(screen).getView(), R.id.button_reisen);
        // The flight is refused with a toast, and the trip dialog stays open.
        assertTrue(toast(R.string.error_flughafengesperrt));
        assertTrue(dialog(screen) instanceof ReiseDialog);
        dialog(screen).dismiss();
        // Five trips in Europe alternate between Hamburg and Berlin from Berlin. The closure flag
        // is still 1 before each trip and is cleared after the fifth, with the release toast.
        for (int i = 0; i < 5; i++) {
            assertEquals(1, Spieldaten.getEventReise(app));
            screen.reisen(i % 2 == 0 ? HAMBURG : BERLIN);
            klick(dialog(screen).getView(), R.id.button_reisen);
            dialog(screen);
        }
        assertEquals(0, Spieldaten.getEventReise(app));
        assertTrue(toast(R.string.toast_event_reise_air_release));

        // lottery: $100 a ticket, paid by the distance of the guess to the draw
        long geld = Spielerdaten.getGeld(app);
        View v = ereignis(R.string.dialog_event_lot_intro);
        // OK buys the ticket.
        klick(v, R.id.btn_ok);
        assertEquals(geld - 100, Spielerdaten.getGeld(app));
        EditText tipp = (EditText) v.findViewById(R.id.et_gewinnspiel);
        // An empty guess, a non-number and 0 are rejected: the result line stays invisible.
        for (String falsch : new String[]{"", "x", "0"}) {
            tipp.setText(falsch);
            klick(v, R.id.btn_close);
        }
        assertEquals(View.INVISIBLE, v.findViewById(R.id.tv_var_info3).getVisibility());
        tipp.setText("500");
        klick(v, R.id.btn_close);
        String gezogen = text(v, R.id.tv_var_info3);
        // The draw is the last word of the result line.
        int abstand = Math.abs(500 - Integer.parseInt(gezogen.substring(gezogen.lastIndexOf(' ') + 1)));
        // Example: a draw of 540 is 40 away from 500 and pays 2500, so the money ends at geld −
        // 100 + 2500.
        int gewinn = abstand == 0 ? 25000 : abstand <= 10 ? 10000 : abstand <= 25 ? 5000
                : abstand <= 50 ? 2500 : abstand <= 100 ? 1000 : 0;
        assertEquals(geld - 100 + gewinn, Spielerdaten.getGeld(app));
        // A second close ends the dialog.
        klick(v, R.id.btn_close);
        assertNull(dialog(screen));

        // police raid, fists: won half the time
        geld = Spielerdaten.getGeld(app);
        klick(ereignis(R.string.dialog_event_han_pol_intro), R.id.btn_ok);
        if (dialog(screen) instanceof BustedDialog) {
            // This is the test's first arrest, so the counter reads 1.
            assertEquals(1, Spieldaten.getVerhaftet(app));
            dialog(screen).dismiss();
        } else {
            long beute = Spielerdaten.getGeld(app) - geld;
            // Won: the loot, experience, life points and inventory are checked.
            assertTrue(beute >= 10 && beute <= 200);
            assertEquals(5, Spielerdaten.getErfahrungspunkte(app));
            assertTrue(Spielerdaten.getLebenspunkte(app) >= 90);
            assertTrue(Inventardaten.getAktuellesInventar(app) >= 2);
            dialog(screen).dismiss();
        }

        // gang attack: the fight, with no trip
        Spielerdaten.setLebenspunkte(app, 1000);
        int stadt = Spielerdaten.getAktuelleStadt(app), akp = Spielerdaten.getAktionspunkte(app);
        klick(ereignis(R.string.dialog_event_han_gang_intro), R.id.btn_ok);
        v = dialog(screen).getView();
        assertEquals(app.getString(R.string.tv_angriff_header), text(v, R.id.tv_header));
        klick(v, R.id.btn_ok);
        // The fight dialog closes without a trip: the same city and the same action points as
        // before.
        assertNull(dialog(screen));
        assertEquals(stadt, Spielerdaten.getAktuelleStadt(app));
        assertEquals(akp, Spielerdaten.getAktionspunkte(app));
    }
}
