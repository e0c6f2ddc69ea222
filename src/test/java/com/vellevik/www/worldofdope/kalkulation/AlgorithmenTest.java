/*
 * Checks Algorithmen's travel, arrest and level formulas against a new game from TradeTest,
 * reusing its map screen and DataSource. Each test changes a few player values through
 * Spielerdaten, Inventardaten or a skill row, then recomputes a ReiseDaten or calls Algorithmen
 * directly. Where the result is random, a loop repeats it 30 times and checks a range. The
 * comments trace how each expected value follows from the numbers in the formulas.
 */
package com.vellevik.www.worldofdope.kalkulation;

import android.content.Context;

import com.vellevik.www.worldofdope.GameScreenAbstract;
import com.vellevik.www.worldofdope.TradeTest;
import com.vellevik.www.worldofdope.datenbank.DataSource;
import com.vellevik.www.worldofdope.datenbank.dao.DrogenInventar;
import com.vellevik.www.worldofdope.datenbank.dao.Skill;
import com.vellevik.www.worldofdope.datenbank.dao.WaffenInventar;
import com.vellevik.www.worldofdope.spieldaten.Inventardaten;
import com.vellevik.www.worldofdope.spieldaten.Spieldaten;
import com.vellevik.www.worldofdope.spieldaten.Spielerdaten;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The travel rules of Algorithmen and ReiseDaten on the shipped cities and vehicles, from Berlin
 * with the old banger (10 points per 350 km, $7 per 100 km) and the scheduled flight (30 flight
 * points, $1000).
 */
@RunWith(RobolectricTestRunner.class)
public class AlgorithmenTest {

    private static final int BERLIN = 22, HAMBURG = 25, MUENCHEN = 26, SYDNEY = 19, NEW_YORK = 85;
    private static final int GRAS = 1, ZIGARETTEN = 2, PISTOLE = 4, SUPERSPORTWAGEN = 10;
    private Context app;
    private GameScreenAbstract screen;
    private DataSource ds;

    @Before
    public void spielstand() {
        // Some setters take the context and others, such as setErfahrungslevel, take the screen,
        // so both are kept.
        app = TradeTest.neuesSpiel();
        screen = TradeTest.karte();
        ds = screen.datasource;
    }

    /**
     * Computes the trip from the current city with the player state as it stands, so it is called
     * anew after each change.
     */
    private ReiseDaten reise(int ziel) {
        return Algorithmen.kalkuliereReise(ds, screen, ziel);
    }

    @Test
    public void entfernungUndReisekosten() {
        // a type-0 car pays per 100 km: $25 over 505 km, less 20 % with eco travel at level 5
        Spielerdaten.setAuto(app, SUPERSPORTWAGEN);
        ReiseDaten rd = reise(MUENCHEN);
        assertEquals(505, rd.entfernungKM);
        assertEquals(2, rd.reqAKP);
        // $25 per 100 km over 505 km is 126.25, kept as 126; with eco at level 5 it is 20 % less,
        // 126.25 × 0.8 = 101.
        assertEquals(126, rd.verbrauch);
        Skill eco = ds.getSkillEco();
        eco.setLevel(5);
        ds.editSkill(eco, eco.getId());
        assertEquals(101, reise(MUENCHEN).verbrauch);
        // a flight costs the plane's flight points and price, whatever the distance; eco travel saves here too
        rd = reise(SYDNEY);
        // Sydney is reached by air: 30 flight points, and $1000 less the 20 % eco saving still set
        // gives 800.
        assertTrue(rd.interkontinental);
        assertEquals(16113, rd.entfernungKM);
        assertEquals(30, rd.reqAKP);
        assertEquals(800, rd.verbrauch);
    }

    @Test
    public void aktionspunkteJeStrecke() {
        // 350 km a unit from a European city, 440 from elsewhere; truncated up to level 5
        assertEquals(4, Algorithmen.calcReqAkp(2, 700, screen));
        assertEquals(5, Algorithmen.calcReqAkp(2, 880, screen));
        assertEquals(0, Algorithmen.calcReqAkp(1, 100, screen));
        Spielerdaten.setAktuelleStadt(app, NEW_YORK);
        // From New York the unit is 440 km: 2 × 880 / 440 = 4.
        assertEquals(4, Algorithmen.calcReqAkp(2, 880, screen));
        // from level 6 rounded, at least 1, and up to +50 % for 999 used
        Spielerdaten.setErfahrungslevel(screen, 6);
        // At level 6, 0.29 rounds to 0 and is raised to the minimum of 1.
        assertEquals(1, Algorithmen.calcReqAkp(1, 100, screen));
        Spielerdaten.setAktuelleStadt(app, BERLIN);
        Inventardaten.setAktuellesInventar(app, 999);
        // With 999 of inventory used, the 4 points rise by 50 % to 6.
        assertEquals(6, Algorithmen.calcReqAkp(2, 700, screen));
    }

    @Test
    public void erwischtUndUeberfallImRahmen() {
        // the whole inventory (200) full of grass, which is illegal
        ds.createDrogenInventar(new DrogenInventar(0, GRAS, "", 200, 10, ""));
        Inventardaten.setAktuellesInventar(app, 200);
        // At the start level the Hamburg trip yields neither result, checked over 30 random draws.
        for (int i = 0; i < 30; i++) {
            ReiseDaten rd = reise(HAMBURG);
            assertEquals(0, rd.erwischt + rd.ueberfallen);
        }
        Spielerdaten.setErfahrungslevel(screen, 10);
        for (int i = 0; i < 30; i++) {
            // caught: (100 - 15 old banger - 8 points / 5 - 0..30) % of 12; robbed: (110 - 5 - 25 - 0..40) % of 20
            ReiseDaten rd = reise(HAMBURG);
            // Caught: 100 - 15 - 1.6 = 83.4, less 0 to 30, gives 53.4 to 83.4 % of 12, that is 6.4
            // to 10.0.
            assertTrue(rd.erwischt + " caught", rd.erwischt >= 6 && rd.erwischt <= 10);
            // Robbed: 110 - 5 - 25 = 80, less 0 to 40, gives 40 to 80 % of 20, that is 8 to 16.
            assertTrue(rd.ueberfallen + " robbed", rd.ueberfallen >= 8 && rd.ueberfallen <= 16);
            // flight: (100 + 10 - 0..30) % of 25; (110 - 25 - 0..40) % of 20
            rd = reise(SYDNEY);
            // 110 less 0 to 30 gives 80 to 110 % of 25, that is 20 to 27.5.
            assertTrue(rd.erwischt + " caught", rd.erwischt >= 20 && rd.erwischt <= 27);
            // 85 less 0 to 40 gives 45 to 85 % of 20, that is 9 to 17.
            assertTrue(rd.ueberfallen + " robbed", rd.ueberfallen >= 9 && rd.ueberfallen <= 17);
        }
        // legal goods alone are never found
        ds.deleteCompleteDrogenInventar(true);
        ds.createDrogenInventar(new DrogenInventar(0, ZIGARETTEN, "", 200, 10, ""));
        Inventardaten.setAktuellesInventar(app, 200);
        for (int i = 0; i < 30; i++) {
            assertEquals(0, reise(SYDNEY).erwischt);
        }
    }

    @Test
    public void festnahme() {
        ds.createDrogenInventar(new DrogenInventar(0, GRAS, "", 50, 10, ""));
        ds.createWaffenInventar(new WaffenInventar(0, PISTOLE, "", 0, 1, 400, 1, 0, ""));
        Inventardaten.setAktuellesInventar(app, 52);
        Spielerdaten.setWaffe(app, PISTOLE);
        // busted takes the fine from the player's money and counts the arrest; 10 to 20 % of a new
        // game's $10000 is 1000 to 2000.
        long strafe = Algorithmen.busted(screen, ds);
        assertTrue(strafe >= 1000 && strafe <= 2000);
        assertEquals(10000 - strafe, Spielerdaten.getGeld(app));
        assertEquals(1, Spieldaten.getVerhaftet(app));
        assertEquals(110, Spielerdaten.getAktionspunkte(app));
        // The arrest also takes the equipped weapon and empties both inventories and the
        // used-space count.
        assertEquals(0, Spielerdaten.getWaffe(app));
        assertEquals(0, Inventardaten.getAktuellesInventar(app));
        assertTrue(ds.getAlleDrogeninventarListeMitMenge().isEmpty());
        assertTrue(ds.getAlleWaffeninventarListeMitMenge().isEmpty());
        // 10 to 20 %, but never more than $1,000,000
        Spielerdaten.setGeld(app, 20000000);
        // 10 % of $20,000,000 is already $2,000,000, so the cap decides and exactly $1,000,000 is
        // taken.
        assertEquals(1000000, Algorithmen.busted(screen, ds));
        assertEquals(19000000, Spielerdaten.getGeld(app));
    }

    @Test
    public void stufenGrenzen() {
        // A new game needs 100 XP for the next level, so with 30 gained 70 remain.
        assertEquals(100, Algorithmen.getNextLvlXP(app));
        Spielerdaten.setErfahrungspunkte(app, 30);
        assertEquals(70, Algorithmen.getXPleftforLvlUp(app));
        Spielerdaten.setErfahrungslevel(screen, 10);
        assertEquals(6050, Algorithmen.getNextLvlXP(app));
        Spielerdaten.setErfahrungslevel(screen, 100);
        // At level 100 the remaining count is 0.
        assertEquals(0, Algorithmen.getXPleftforLvlUp(app));
    }

    @Test
    public void reiseMoeglichCodes() {
        // Code 0 lets the trip go, and 3 is returned when the target is the current city.
        assertEquals(0, reise(HAMBURG).reiseMoeglich(app));
        assertEquals(3, reise(BERLIN).reiseMoeglich(app));
        Spielerdaten.setGeld(app, 99);
        // Code 1 is too little money.
        assertEquals(1, reise(HAMBURG).reiseMoeglich(app));
        // short of both: the points count first
        Spielerdaten.setAktionspunkte(app, 6);
        assertEquals(2, reise(HAMBURG).reiseMoeglich(app));

        Spielerdaten.setErfahrungslevel(screen, 4);
        // Code 4 refuses a flight below level 5.
        assertEquals(4, reise(SYDNEY).reiseMoeglich(app));
        Spielerdaten.setErfahrungslevel(screen, 5);
        Spielerdaten.setFlugaktionspunkte(app, 30);
        Spielerdaten.setGeld(app, 1000);
        // At level 5, 30 flight points and exactly $1000 suffice; $999 gives 1, and 29 points give
        // 2.
        assertEquals(0, reise(SYDNEY).reiseMoeglich(app));
        Spielerdaten.setGeld(app, 999);
        assertEquals(1, reise(SYDNEY).reiseMoeglich(app));
        Spielerdaten.setFlugaktionspunkte(app, 29);
        assertEquals(2, reise(SYDNEY).reiseMoeglich(app));
        // closed airports refuse flights at any level
        Spieldaten.setEventReise(app, 1);
        Spielerdaten.setErfahrungslevel(screen, 1);
        // Code 5 is returned even at level 1, so the closed-airport check comes before the level
        // check.
        assertEquals(5, reise(SYDNEY).reiseMoeglich(app));
    }
}
