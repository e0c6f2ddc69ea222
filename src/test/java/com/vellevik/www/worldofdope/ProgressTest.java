/*
 * Robolectric tests that reach shop purchases, the status screen, skills, quests, level-up,
 * sign-in and ads through the views a player uses, then check the rules behind them: what is
 * charged, what is refused with which toast, and what is stored. Each test starts from
 * TradeTest.neuesSpiel and uses TradeTest's helpers to open the map, find dialogs and started
 * activities, idle the looper and travel. Some tests replace shared state for their own run, such
 * as StoreBilling.store, stored preferences or the screen's ad counters, and restore or overwrite
 * it before the next step reads it.
 */
package com.vellevik.www.worldofdope;

import android.app.Activity;
import android.content.Context;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;

import com.google.gson.Gson;
import com.vellevik.www.worldofdope.application.MyApplication;
import com.vellevik.www.worldofdope.datenbank.DataSource;
import com.vellevik.www.worldofdope.datenbank.dao.DrogenInventar;
import com.vellevik.www.worldofdope.datenbank.dao.Quest;
import com.vellevik.www.worldofdope.datenbank.dao.Skill;
import com.vellevik.www.worldofdope.datenbank.dao.Waffe;
import com.vellevik.www.worldofdope.datenbank.dao.WaffenInventar;
import com.vellevik.www.worldofdope.dialog.AKPChargeDialog;
import com.vellevik.www.worldofdope.dialog.ArbeitenDialog;
import com.vellevik.www.worldofdope.dialog.EquiptmentDialog;
import com.vellevik.www.worldofdope.dialog.LevelUpDialog;
import com.vellevik.www.worldofdope.dialog.MyAlertDialog;
import com.vellevik.www.worldofdope.dialog.QuestDialog;
import com.vellevik.www.worldofdope.dialog.QuestDoneDialog;
import com.vellevik.www.worldofdope.handelsplatz.HandelsplatzItem;
import com.vellevik.www.worldofdope.inapp.InAppListViewItem;
import com.vellevik.www.worldofdope.inapp.Premium;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;

import billing.StoreBilling;

import static com.vellevik.www.worldofdope.TradeTest.dialog;
import static com.vellevik.www.worldofdope.TradeTest.gestartet;
import static com.vellevik.www.worldofdope.TradeTest.idle;
import static com.vellevik.www.worldofdope.TradeTest.karte;
import static com.vellevik.www.worldofdope.TradeTest.klick;
import static com.vellevik.www.worldofdope.TradeTest.reise;
import static com.vellevik.www.worldofdope.TradeTest.text;
import static com.vellevik.www.worldofdope.TradeTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 15, 16, 18, 19, 21, 22, 23, 27 and 29 of issue 8, each started as the player starts it,
 * then the rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class ProgressTest {

    /**
     * City ids for quest targets and trips; the quest tests treat BERLIN as the current city of
     * the new game.
     */
    private static final int BERLIN = 22, HAMBURG = 25, LONDON = 27;
    private Context app;

    @Before
    public void spielstand() {
        app = TradeTest.neuesSpiel();
    }

    /**
     * Builds a fresh row view for position from the drawer list's adapter, passing no view to
     * recycle; tests click that row to open the entry's dialog or screen.
     */
    private static View drawerEintrag(Activity a, int liste, int position) {
        ListView lv = (ListView) a.findViewById(liste);
        return lv.getAdapter().getView(position, null, lv);
    }

    // ---- 15 rewarded video

    @Test
    public void videoOhneWerbungMeldetDenFehler() {
        // Diamonds are set before the screen opens; a video that cannot play must show the error
        // toast and award nothing, leaving 7.
        Spielerdaten.setDiamanten(app, 7);
        GameScreenAbstract screen = karte();
        drawerEintrag(screen, R.id.left_drawer, 5).performClick();
        dialog(screen, AKPChargeDialog.class).getView().findViewById(R.id.btn_video).performClick();
        // Lets posted work run before the toast is looked for.
        idle();
        assertTrue(toast(R.string.akp_aufladen_error));
        assertEquals(7, Spielerdaten.getDiamanten(app));
    }

    // ---- 16 diamonds and ad-free

    private static void kaufe(InAppActivity shop, String sku) {
        // Idles first so the shop's posted work runs before the list is read, then clicks each row
        // whose SKU matches; with no match nothing is clicked and the failure shows only in the
        // later assertions.
        idle();
        ListView liste = (ListView) shop.findViewById(R.id.inapp_activity_listview);
        for (int i = 0; i < liste.getAdapter().getCount(); i++) {
            if (sku.equals(((InAppListViewItem) liste.getAdapter().getItem(i)).getSku())) {
                liste.performItemClick(liste.getAdapter().getView(i, null, liste), i, i);
            }
        }
    }

    /**
     * Reads the flag "addfree" from the preference file of the same name, false when it was never
     * written.
     */
    private boolean werbefrei() {
        return app.getSharedPreferences("addfree", Context.MODE_PRIVATE).getBoolean("addfree", false);
    }

    /**
     * Without a paying store, buying diamonds and the ad-free item must both fail: the status
     * shows the failure text, diamonds stay 7 and the flag stays unset.
     */
    @Test
    public void kaufOhneZahlungLaesstAllesWieEsWar() {
        Spielerdaten.setDiamanten(app, 7);
        GameScreenAbstract screen = karte();
        // clickDiamanten(null) starts the shop, and gestartet returns the InAppActivity it
        // started.
        screen.clickDiamanten(null);
        InAppActivity shop = gestartet(screen, InAppActivity.class);
        kaufe(shop, Premium.SKU_1000);
        kaufe(shop, Premium.SKU_ADDFREE);
        assertEquals(shop.getString(R.string.inapp_kauf_fehlgeschlagen),
                text(shop, R.id.inapp_activity_status));
        assertEquals(7, Spielerdaten.getDiamanten(app));
        assertFalse(werbefrei());
    }

    @Test
    public void bezahlterKaufBringtDiamantenUndWerbefreiheit() {
        // The store is a static field shared by all tests, so the old one is kept and put back in
        // finally even when an assertion fails.
        StoreBilling.Store ohneLaden = StoreBilling.store;
        // a store that takes every payment, here only
        StoreBilling.store = sku -> true;
        try {
            GameScreenAbstract screen = karte();
            drawerEintrag(screen, R.id.left_drawer, 2).performClick();
            InAppActivity shop = gestartet(screen, InAppActivity.class);
            kaufe(shop, Premium.SKU_2500);
            kaufe(shop, Premium.SKU_ADDFREE);
            assertEquals(shop.getString(R.string.inapp_kauf_erfolgreich),
                    text(shop, R.id.inapp_activity_status));
            // No diamonds are set beforehand, so exactly 2500 means the fresh game held none and
            // the purchase added the SKU's amount once.
            assertEquals(2500, Spielerdaten.getDiamanten(app));
            assertTrue(werbefrei());
        } finally {
            StoreBilling.store = ohneLaden;
        }
    }

    // ---- 18 status and equipment

    @Test
    public void statusZeigtSpielstandUndAusruestung() {
        // The status must show the name, money grouped with a dot, the equipped weapon and used
        // over maximum inventory, and its weapon and car rows open the equipment dialog.
        Spielerdaten.setGeld(app, 12345);
        GameScreenAbstract screen = karte();
        Waffe waffe = screen.datasource.getWaffeByID(4);
        // Weapon 4 is stored and the inventory counter set to twice its space, so the inventory
        // button must end with that number over 200.
        screen.datasource.createWaffenInventar(new WaffenInventar(0, 4, "", 0, 2, 100, 1, 0, ""));
        Inventardaten.setAktuellesInventar(app, 2 * waffe.getPlatzbedarf());
        Spielerdaten.setWaffe(app, 4);
        screen.clickStatus(null);
        StatusScreenActivity status = gestartet(screen, StatusScreenActivity.class);
        View s = status.getWindow().getDecorView();
        assertEquals("Tester", text(s, R.id.tv_var_spielername));
        // 12345 appears as "$12.345", thousands grouped by a dot.
        assertEquals("$12.345", text(s, R.id.tv_var_geld));
        assertEquals("-" + waffe.getName(), text(s, R.id.tv_var_waffe));
        assertTrue(text(s, R.id.btn_inventar).endsWith("(" + 2 * waffe.getPlatzbedarf() + "/200)"));

        s.findViewById(R.id.tv_var_waffe).performClick();
        EquiptmentDialog d = dialog(status, EquiptmentDialog.class);
        assertEquals(waffe.getName(), text(d.getView(), R.id.tv_var_name));
        // The first info line of the dialog ends with the weapon's damage.
        assertTrue(text(d.getView(), R.id.tv_var_info1).endsWith(" " + waffe.getSchaden()));
        d.dismiss();
        s.findViewById(R.id.tv_var_auto).performClick();
        // No car is set, and the car row names vehicle 18, the car of the new game.
        assertEquals(status.datasource.getFahrzeugByID(18).getName(),
                text(dialog(status, EquiptmentDialog.class).getView(), R.id.tv_var_name));
    }

    /**
     * A weapon set with nothing in stock is dropped when the status opens: the stored weapon
     * becomes 0 and the row shows the status_fauste text; with car 0 the car row opens no dialog.
     */
    @Test
    public void statusLegtWaffeOhneBestandAbUndOeffnetKeinFehlendesAuto() {
        Spielerdaten.setWaffe(app, 4);
        Spielerdaten.setAuto(app, 0);
        StatusScreenActivity status = Robolectric.setupActivity(StatusScreenActivity.class);
        assertEquals(0, Spielerdaten.getWaffe(app));
        assertEquals("-" + status.getString(R.string.status_fauste),
                text(status, R.id.tv_var_waffe));
        status.findViewById(R.id.tv_var_auto).performClick();
        assertNull(dialog(status, EquiptmentDialog.class));
    }

    // ---- 19 skills

    @Test
    public void skillErlernenKostetPunkteUndGeldUndWirkt() {
        // With one skill point, learning the third skill costs $500 and the point, raises the
        // inventory skill to level 1 and lifts the maximum inventory from 200 to 300, shown at
        // once by the money and inventory texts.
        Spielerdaten.setSkillpunkte(app, 1);
        GameScreenAbstract screen = karte();
        screen.clickStatus(null);
        StatusScreenActivity status = gestartet(screen, StatusScreenActivity.class);
        status.findViewById(R.id.btn_skill).performClick();
        status.findViewById(R.id.textView_skill3).performClick();
        assertEquals("$500", text(status, R.id.tv_kosten_geld));
        status.findViewById(R.id.button_erlernen).performClick();
        assertEquals(1, status.datasource.getSkillInventar().getLevel());
        assertEquals(0, Spielerdaten.getSkillpunkte(app));
        assertEquals(9500, Spielerdaten.getGeld(app));
        assertEquals("$9.500", text(status, R.id.tv_var_geld));
        assertEquals(300, Inventardaten.getMaxInventar(app));
        assertTrue(text(status, R.id.btn_inventar).endsWith("(0/300)"));
    }

    /**
     * Tarnung at level 4 needs 5 points, 500 diamonds and 250,000 dollars for level 5; each is one
     * short in turn, checked in the order points, diamonds, money, and a refusal spends nothing.
     */
    @Test
    public void skillErlernenPrueftPunkteDiamantenUndGeld() {
        DataSource ds = new DataSource(app, "en");
        ds.open();
        Skill tarnung = ds.getSkillTarnung();
        tarnung.setLevel(4);
        ds.editSkill(tarnung, tarnung.getId());
        Spielerdaten.setSkillpunkte(app, 4);
        Spielerdaten.setDiamanten(app, 499);
        Spielerdaten.setGeld(app, 249999);
        StatusScreenActivity status = Robolectric.setupActivity(StatusScreenActivity.class);
        View erlernen = status.findViewById(R.id.button_erlernen);
        View waehlen = status.findViewById(R.id.textView_skill1);

        // Before a skill is chosen the learn button does nothing and shows no toast.
        erlernen.performClick();
        assertEquals(0, ShadowToast.shownToastCount());
        waehlen.performClick();
        erlernen.performClick();
        assertTrue(toast(R.string.toast_nicht_genug_skillpunkte));
        Spielerdaten.setSkillpunkte(app, 5);
        erlernen.performClick();
        assertTrue(toast(R.string.toast_nicht_genug_diamanten));
        Spielerdaten.setDiamanten(app, 500);
        erlernen.performClick();
        assertTrue(toast(R.string.toast_nicht_genug_geld));
        assertEquals(500, Spielerdaten.getDiamanten(app));
        assertEquals(5, Spielerdaten.getSkillpunkte(app));

        Spielerdaten.setGeld(app, 250000);
        erlernen.performClick();
        // Learning spends exactly what was set, down to 0 points, diamonds and money, and the
        // status diamond text follows at once.
        assertEquals(5, ds.getSkillTarnung().getLevel());
        assertEquals(0, Spielerdaten.getDiamanten(app));
        assertEquals(0, Spielerdaten.getSkillpunkte(app));
        assertEquals(0, Spielerdaten.getGeld(app));
        assertEquals("0", text(status, R.id.tv_var_diamanten));
        // maxed: no cost, no message
        Spielerdaten.setSkillpunkte(app, 9);
        int meldungen = ShadowToast.shownToastCount();
        waehlen.performClick();
        erlernen.performClick();
        // The points stay 9 and the toast count is unchanged, so nothing was charged or reported
        // for the maxed skill.
        assertEquals(9, Spielerdaten.getSkillpunkte(app));
        assertEquals(meldungen, ShadowToast.shownToastCount());
    }

    // ---- 21 quest offer

    @Test
    public void questHolenAnnehmenUndAbbrechen() {
        // At level 6 the quest entry creates an offer that Back keeps and OK accepts, which clears
        // the stored markets; opening the entry again and pressing OK ends the quest, and
        // getQuestMaxCount then reads 2.
        GameScreenAbstract screen = karte();
        Spielerdaten.setErfahrungslevel(screen, 6);
        // A known market for Berlin is stored first, so its removal on accepting can be seen.
        MyApplication.getApplication(app).addHandelsplatz(new HandelsplatzItem(BERLIN, null, null));
        drawerEintrag(screen, R.id.right_drawer, 0).performClick();
        View angebotsDialog = dialog(screen, QuestDialog.class).getView();
        Quest angebot = screen.datasource.getAktuelleQuest();
        assertTrue(angebot.isErstellt());
        assertFalse(angebot.isAngenommen());
        // Back keeps the offer
        angebotsDialog.findViewById(R.id.btn_abbrechen).performClick();
        drawerEintrag(screen, R.id.right_drawer, 0).performClick();
        // The same reward money shows the reopened dialog reused the stored offer instead of
        // making a new one.
        assertEquals(angebot.getBELOHNUNG_GELD(), screen.datasource.getAktuelleQuest().getBELOHNUNG_GELD());
        dialog(screen, QuestDialog.class).getView().findViewById(R.id.btn_ok).performClick();
        assertTrue(screen.datasource.getAktuelleQuest().isAngenommen());
        assertTrue(MyApplication.getApplication(app).getHandelsplatzFromSharedPref().isEmpty());

        drawerEintrag(screen, R.id.right_drawer, 0).performClick();
        dialog(screen, QuestDialog.class).getView().findViewById(R.id.btn_ok).performClick();
        assertFalse(screen.datasource.getAktuelleQuest().isErstellt());
        assertEquals(2, Spieldaten.getQuestMaxCount(app));
    }

    /**
     * Below level 6 and at zero attempts the quest entry shows its toast and no dialog; then 30
     * drawn offers are each checked against the generation bands.
     */
    @Test
    public void questNurAbLevel6UndMitVersuchenUndInSeinenGrenzen() {
        GameScreenAbstract screen = karte();
        Spielerdaten.setErfahrungslevel(screen, 5);
        screen.oeffneQuestDialog();
        assertTrue(toast(R.string.quest_aufruf_unterlvl6));
        Spielerdaten.setErfahrungslevel(screen, 6);
        Spieldaten.setQuestMaxCount(app, 0);
        screen.oeffneQuestDialog();
        assertTrue(toast(R.string.quest_aufruft_limit_erreicht));
        assertNull(dialog(screen, QuestDialog.class));

        Spieldaten.setQuestMaxCount(app, 3);
        DataSource ds = screen.datasource;
        // XP rewards are expected between 75 % and 115 % of this value, less one at the low end
        // for rounding down.
        double xp = 0.15 * Algorithmen.getNextLvlXP(app);
        for (int i = 0; i < 30; i++) {
            screen.oeffneQuestDialog();
            dialog(screen, QuestDialog.class).dismiss();
            Quest q = ds.getAktuelleQuest();
            int typ = q.getMISSIONS_TYP();
            assertTrue(typ >= 1 && typ <= 3);
            assertTrue(q.getSTADT_ID() != BERLIN);
            ds.getStadtByID(q.getSTADT_ID());
            assertTrue(q.getMAX_REISE() >= 4 && q.getMAX_REISE() <= 10);
            // no goods owned: drug 1 or weapon 1
            assertEquals(1, q.getWARENID());
            int richtpreis = q.getWARENTYP() == 0 ? ds.getDrogeByID(1).getRichtpreis() : ds.getWaffeByID(1).getRichtpreis();
            int platz = q.getWARENTYP() == 0 ? ds.getDrogeByID(1).getPlatzbedarf() : ds.getWaffeByID(1).getPlatzbedarf();
            // The maximum price must lie between 90 % of the guide price, less one for the int
            // cast, and 150 %; e.g. guide 100 allows 89..150.
            assertTrue(q.getMAX_WARENPREIS() >= (int) (richtpreis * 0.9) - 1 && q.getMAX_WARENPREIS() <= richtpreis * 1.5);
            // Type 3 asks for no amount; the other types want from 35 to 150 units of space
            // divided by the ware's space, e.g. space 5 gives 7..30.
            if (typ == 3) assertEquals(0, q.getWARENMENGE());
            else assertTrue(q.getWARENMENGE() >= 35 / platz && q.getWARENMENGE() <= 150 / platz);
            assertTrue(q.getBELOHNUNG_GELD() >= 900 && q.getBELOHNUNG_GELD() <= 4500);
            assertTrue(q.getBELOHNUNG_XP() >= (int) (xp * 0.75) - 1 && q.getBELOHNUNG_XP() <= xp * 1.15);
            int diamanten = q.getBELOHNUNG_DIAMANT();
            assertTrue(diamanten == 0 || diamanten >= 2 && diamanten <= 8);
            // Clears the quest, so each pass of the loop checks a newly drawn offer.
            ds.disableQuest();
        }
    }

    // ---- 22 quest done or failed

    @Test
    public void lieferQuestEndetBeiAnkunftMitBelohnung() {
        // A delivery quest to Hamburg ends on arrival: the done dialog shows $700, and its OK pays
        // the money, 50 XP and 3 diamonds, ends the quest and leaves getQuestMaxCount at 2.
        GameScreenAbstract screen = karte();
        Spielerdaten.setErfahrungslevel(screen, 6);
        screen.datasource.createQuest(new Quest(1, 2, HAMBURG, 1, 0, 1, 10, 0, 50, 700, 3, 5, 0, ""));
        // reise plans the trip and klick presses its travel button; the player must be in Hamburg
        // before the dialog is checked.
        klick(reise(screen, HAMBURG, 0, 0), R.id.button_reisen);
        assertEquals(HAMBURG, Spielerdaten.getAktuelleStadt(app));
        long geld = Spielerdaten.getGeld(app);
        QuestDoneDialog fertig = dialog(screen, QuestDoneDialog.class);
        assertEquals("$700", text(fertig.getView(), R.id.tv_geld_val));
        fertig.getView().findViewById(R.id.btn_ok).performClick();
        assertEquals(geld + 700, Spielerdaten.getGeld(app));
        assertEquals(50, Spielerdaten.getErfahrungspunkte(app));
        assertEquals(3, Spielerdaten.getDiamanten(app));
        assertFalse(screen.datasource.getAktuelleQuest().isErstellt());
        assertEquals(2, Spieldaten.getQuestMaxCount(app));
    }

    @Test
    public void holQuestVerlangtMengeUndPreisUndNimmtDieWare() {
        // Built through a controller so pause and resume can repeat the quest check without a
        // trip.
        ActivityController<GameScreenEuropaActivity> c = Robolectric.buildActivity(GameScreenEuropaActivity.class).setup();
        GameScreenAbstract screen = c.get();
        Spielerdaten.setErfahrungslevel(screen, 6);
        DataSource ds = screen.datasource;
        int platz = ds.getDrogeByID(1).getPlatzbedarf();
        // A pick-up quest in Berlin for 10 of drug 1 at most 100 each: 10 bought at 101 and then 9
        // at 100 are both refused, and the trip counter stays 0.
        ds.createQuest(new Quest(1, 2, BERLIN, 2, 0, 1, 10, 100, 50, 700, 0, 5, 0, ""));
        // enough, but bought one dollar too dear
        DrogenInventar besitz = ds.createDrogenInventar(new DrogenInventar(0, 1, "", 10, 101, ""));
        c.pause().resume();
        assertNull(dialog(screen, QuestDoneDialog.class));
        // cheap enough, one short
        besitz.setAnzahl(9);
        besitz.setPreis(100);
        ds.editDrogenInventar(besitz, besitz.getId());
        c.pause().resume();
        assertNull(dialog(screen, QuestDoneDialog.class));
        assertEquals(0, ds.getAktuelleQuest().getAKT_REISE());

        // 12 at 100 completes it: OK takes 10 units, leaving 2 and an inventory use of 2 × space,
        // and adds 700 to the starting 10,000, giving 10,700.
        besitz.setAnzahl(12);
        ds.editDrogenInventar(besitz, besitz.getId());
        Inventardaten.setAktuellesInventar(app, 12 * platz);
        c.pause().resume();
        dialog(screen, QuestDoneDialog.class).getView().findViewById(R.id.btn_ok).performClick();
        assertEquals(2, ds.getDrogenInventarByDrogeID(1).getAnzahl());
        assertEquals(2 * platz, Inventardaten.getAktuellesInventar(app));
        assertEquals(10700, Spielerdaten.getGeld(app));
    }

    @Test
    public void questScheitertMitDerReiseUeberDemLimit() {
        // A quest to London, created with its trip values at 4 and 4, fails when a trip to Hamburg
        // completes: it ends, getQuestMaxCount reads 2, and the trip-limit alert shows.
        GameScreenAbstract screen = karte();
        Spielerdaten.setErfahrungslevel(screen, 6);
        screen.datasource.createQuest(new Quest(1, 2, LONDON, 1, 0, 1, 10, 0, 50, 700, 0, 4, 4, ""));
        // reiseErfolgreich gets a computed trip directly, without the travel dialog.
        screen.reiseErfolgreich(Algorithmen.kalkuliereReise(screen.datasource, screen, HAMBURG));
        idle();
        assertFalse(screen.datasource.getAktuelleQuest().isErstellt());
        assertEquals(2, Spieldaten.getQuestMaxCount(app));
        assertEquals(screen.getString(R.string.quest_reiselimit_title),
                text(dialog(screen, MyAlertDialog.class).getView(), R.id.tv_header));
    }

    @Test
    public void questZielIstVonDerHeissenStadtAusgenommen() {
        // Carrying a weapon into Hamburg with its market known gives a chance of being caught of
        // at least 50 %, yet once Hamburg is the quest target the travel dialog shows 0 %.
        GameScreenAbstract screen = karte();
        Spielerdaten.setErfahrungslevel(screen, 6);
        // a weapon in the bag, and Hamburg's market known
        screen.datasource.createWaffenInventar(new WaffenInventar(0, 1, "", 0, 1, 100, 0, 0, ""));
        Inventardaten.setAktuellesInventar(app, screen.datasource.getUsedInventarPlatz());
        MyApplication.getApplication(app).addHandelsplatz(new HandelsplatzItem(HAMBURG, null, null));
        // The chance text ends in " %", which is removed before parsing.
        assertTrue(Integer.parseInt(text(reise(screen, HAMBURG, 0, 0), R.id.tv_erwischt_wert).replace(" %", "")) >= 50);
        dialog(screen).dismiss();

        screen.datasource.createQuest(new Quest(1, 2, HAMBURG, 3, 1, 1, 0, 500, 50, 700, 0, 5, 0, ""));
        screen.reisen(HAMBURG);
        assertEquals("0 %", text(dialog(screen).getView(), R.id.tv_erwischt_wert));
    }

    // ---- 23 level up

    @Test
    public void arbeitBringtLevelUpMitUebertrag() {
        // A work shift that crosses the level limit must raise the level, keep the surplus XP,
        // grant one skill point and raise getQuestMaxCount from 1 to 3, then show the level-up
        // dialog.
        GameScreenAbstract screen = karte();
        Spielerdaten.setErfahrungslevel(screen, 6);
        Spielerdaten.setErfahrungspunkte(app, 2400);
        Spieldaten.setQuestMaxCount(app, 1);
        // The fifth child of the ray menu opens the work dialog.
        screen.rayMenu.mRayLayout.getChildAt(4).performClick();
        View arbeit = dialog(screen, ArbeitenDialog.class).getView();
        // 50 AKP give 100 XP; level 6 needs 2450
        ((SeekBar) arbeit.findViewById(R.id.seekBar1)).setProgress(50);
        arbeit.findViewById(R.id.btn_arbeiten).performClick();
        // 2,400 + 100 − 2,450 = 50 XP carry over into level 7.
        assertEquals(7, Spielerdaten.getErfahrungslevel(app));
        assertEquals(50, Spielerdaten.getErfahrungspunkte(app));
        assertEquals(1, Spielerdaten.getSkillpunkte(app));
        assertEquals(3, Spieldaten.getQuestMaxCount(app));
        View levelUp = dialog(screen, LevelUpDialog.class).getView();
        // The first info line of the level-up dialog ends with the name of the first drug of level
        // 7.
        assertTrue(text(levelUp, R.id.tv_var_info1).endsWith(screen.datasource.getDrogenByLevel(7).get(0).getName()));
    }

    // ---- 27 sign-in and achievements

    @Test
    public void ohneAnmeldungBleibenErfolgeImAusgang() {
        // Every skill at level 1 earns the all-skills achievement; without a sign-in, achievements
        // give the sign-in error and the leaderboard shows an alert, and on stop the achievement
        // is kept and automatic sign-in is switched off.
        DataSource ds = new DataSource(app, "en");
        ds.open();
        for (Skill skill : ds.getAlleSkills()) {
            skill.setLevel(1);
            ds.editSkill(skill, skill.getId());
        }
        ActivityController<StatusScreenActivity> c = Robolectric.buildActivity(StatusScreenActivity.class).setup();
        StatusScreenActivity status = c.get();
        status.achievmentsClicked(null);
        idle();
        assertEquals(app.getString(R.string.signin_other_error),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        status.leaderboardClicked(null);
        idle();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        c.pause().stop();
        // Both flags are read from the activity's own preferences after the controller has paused
        // and stopped it.
        assertTrue(status.getPreferences(Context.MODE_PRIVATE).getBoolean("achievementAlleSkillsErlernen", false));
        assertFalse(status.getPreferences(Context.MODE_PRIVATE).getBoolean("autosignin", true));
    }

    // ---- 29 ads

    @Test
    public void werbefreiStelltDieWerbeanfragenEin() {
        // aktAdRate is preset to 105 with no ad shown; a trip with no ad available lowers it to
        // 100 and starts no activity, while with the ad-free flag set the same trip leaves 105 and
        // showedAd false.
        Spielerdaten.setAktionspunkte(app, 100);
        GameScreenAbstract screen = karte();
        ReiseDaten rd = Algorithmen.kalkuliereReise(screen.datasource, screen, HAMBURG);
        // after ten misses in a row the next trip asks for an ad
        screen.aktAdRate = 105;
        screen.showedAd = false;
        screen.reiseErfolgreich(rd);
        idle();
        // none came: the next trip asks again
        assertEquals(100, screen.aktAdRate);
        assertNull(shadowOf(screen).getNextStartedActivity());

        // commit writes the flag at once, so the next trip already reads it.
        app.getSharedPreferences("addfree", Context.MODE_PRIVATE).edit().putBoolean("addfree", true).commit();
        screen.aktAdRate = 105;
        screen.showedAd = false;
        screen.reiseErfolgreich(rd);
        idle();
        assertEquals(105, screen.aktAdRate);
        assertFalse(screen.showedAd);
    }

    @Test
    public void reiseNachNeustartBehaeltDieGespeichertenReisen() {
        // A trip saved as JSON under "REISEDATEN" in the default preferences must be kept when a
        // new trip is stored: the list then holds both, the saved London trip first.
        GameScreenAbstract screen = karte();
        // a trip kept by the app's last run, not yet read by this one
        ReiseDaten london = Algorithmen.kalkuliereReise(screen.datasource, screen, LONDON);
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("REISEDATEN", new Gson().toJson(Collections.singletonList(london))).commit();
        reise(screen, HAMBURG, 0, 0);
        List<ReiseDaten> gespeichert = MyApplication.getApplication(app).getAlleReisenDaten();
        assertEquals(2, gespeichert.size());
        assertEquals(LONDON, gespeichert.get(0).zielStadt.getId());
    }
}
