/*
 * Checks DataSource's reads and writes against the database StartScreenActivity.initDB installs,
 * and MyApplication's travel and market stores. The @Before method opens a fresh DataSource for
 * every test. Tests that write, such as skill levels or inventory rows, read the value back
 * through another getter to confirm it was stored. The travel test starts a new game through
 * TradeTest and calls GameScreenAbstract.reisen, then inspects what MyApplication kept. Counts and
 * ids in the assertions are those of the shipped data, so a change to the database content needs
 * matching edits here.
 */
package com.vellevik.www.worldofdope.datenbank;

import android.content.Context;

import com.vellevik.www.worldofdope.GameScreenAbstract;
import com.vellevik.www.worldofdope.StartScreenActivity;
import com.vellevik.www.worldofdope.TradeTest;
import com.vellevik.www.worldofdope.application.MyApplication;
import com.vellevik.www.worldofdope.datenbank.dao.Arbeit;
import com.vellevik.www.worldofdope.datenbank.dao.Droge;
import com.vellevik.www.worldofdope.datenbank.dao.DrogenInventar;
import com.vellevik.www.worldofdope.datenbank.dao.Fahrzeug;
import com.vellevik.www.worldofdope.datenbank.dao.Skill;
import com.vellevik.www.worldofdope.datenbank.dao.Stadt;
import com.vellevik.www.worldofdope.datenbank.dao.Waffe;
import com.vellevik.www.worldofdope.datenbank.dao.WaffenInventar;
import com.vellevik.www.worldofdope.handelsplatz.HandelsListViewItem;
import com.vellevik.www.worldofdope.handelsplatz.HandelsplatzItem;
import com.vellevik.www.worldofdope.kalkulation.Algorithmen;
import com.vellevik.www.worldofdope.kalkulation.ReiseDaten;
import com.vellevik.www.worldofdope.spieldaten.Inventardaten;
import com.vellevik.www.worldofdope.spieldaten.Spielerdaten;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.function.ToLongFunction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * DataSource's queries on the shipped database, and MyApplication's stores as the game uses them.
 */
@RunWith(RobolectricTestRunner.class)
public class DataSourceTest {

    /**
     * Database ids of the cities used; BERLIN is also where a new game starts, as the travel
     * test's startStadt check shows.
     */
    private static final int BERLIN = 22, HAMBURG = 25, LONDON = 27, PARIS = 30;
    private Context app;
    private DataSource ds;

    @Before
    public void datenbank() {
        app = RuntimeEnvironment.getApplication();
        // initDB runs before open so the DataSource opens the database the game installs.
        StartScreenActivity.initDB(app);
        ds = new DataSource(app, "en");
        ds.open();
    }

    /**
     * Maps each element to its long id, keeping order, so lists of different entity types can be
     * compared as id lists.
     */
    private static <T> List<Long> ids(List<T> liste, ToLongFunction<T> id) {
        List<Long> ids = new ArrayList<>();
        for (T t : liste) ids.add(id.applyAsLong(t));
        return ids;
    }

    @Test
    public void staedteJeKontinentUndStart() {
        // getAlleStaedteKontinent matches on the German continent name, so every returned city's
        // getKontinent_de equals the argument; 35 of the 109 cities are in Europa.
        List<Stadt> europa = ds.getAlleStaedteKontinent("Europa");
        assertEquals(35, europa.size());
        for (Stadt s : europa) assertEquals("Europa", s.getKontinent_de());
        assertEquals(109, ds.getAlleStaedte().size());

        // getAlleStartRegionen puts the heading "Region" first, then the start regions in the
        // asked language; the set comparison ignores their order.
        List<String> regionen = ds.getAlleStartRegionen("en");
        assertEquals("Region", regionen.get(0));
        assertEquals(new HashSet<>(Arrays.asList("Europe", "North America")), new HashSet<>(regionen.subList(1, regionen.size())));
        assertTrue(ds.getAlleStartRegionen("de").contains("Nordamerika"));

        List<String> namen = new ArrayList<>();
        // getStartStaedteByRegion takes the region name in the language given, so Europe with "en"
        // and Europa with "de" both list five cities, the fifth being Rome or Rom.
        for (Stadt s : ds.getStartStaedteByRegion("Europe", "en")) namen.add(s.getStadt());
        assertEquals(Arrays.asList("Berlin", "Hamburg", "London", "Paris", "Rome"), namen);
        assertEquals("Rom", ds.getStartStaedteByRegion("Europa", "de").get(4).getStadt_de());
    }

    @Test
    public void warenUndFahrzeugeDerMaerkte() {
        // the market lists of a city: ware ids, the 0 entries left out
        Stadt london = ds.getStadtByID(LONDON);
        assertEquals(Collections.singletonList(3), london.getMinDrogen());
        assertEquals(Collections.singletonList(7), london.getMaxDrogen());
        assertTrue(london.getMinWaffen().isEmpty());
        assertEquals(Arrays.asList(5, 6), london.getMaxWaffen());
        assertEquals(Collections.singletonList(1), ds.getStadtByID(PARIS).getMaxDrogen());

        // BisLevel returns every level up to the bound, ByLevel only that level: drugs 1 to 3 up
        // to level 1 but only drug 7 at level 5, weapons 1 to 4 up to level 3 with only weapon 4
        // at level 3.
        assertEquals(Arrays.asList(1L, 2L, 3L), ids(ds.getDrogenBisLevel(1), Droge::getId));
        assertEquals(Collections.singletonList(7L), ids(ds.getDrogenByLevel(5), Droge::getId));
        assertEquals(Arrays.asList(1L, 2L, 3L, 4L), ids(ds.getWaffenBisLevel(3), Waffe::getId));
        assertEquals(Collections.singletonList(4L), ids(ds.getWaffenByLevel(3), Waffe::getId));
        assertEquals(14, ds.getAlleDrogen().size());
        // Weapon id 0 yields the entry named by the keine_waffe string resource.
        assertEquals(app.getString(com.vellevik.www.worldofdope.R.string.keine_waffe), ds.getWaffeByID(0).getName());

        // the vehicle shop: cars and planes, not the start car nor the scheduled flight
        List<Fahrzeug> autos = ds.getAlleAutos();
        assertEquals(11, autos.size());
        for (Fahrzeug f : autos) assertEquals(0, f.getTyp());
        List<Fahrzeug> flugzeuge = ds.getAlleFlugzeuge();
        assertEquals(6, flugzeuge.size());
        for (Fahrzeug f : flugzeuge) assertEquals(1, f.getTyp());
        // Vehicle 18 is the one a new game travels with, as the travel test checks.
        assertTrue(!ids(autos, Fahrzeug::getId).contains(18L) && !ids(flugzeuge, Fahrzeug::getId).contains(19L));
    }

    @Test
    public void skillsUndArbeit() {
        List<Skill> skills = ds.getAlleSkills();
        assertEquals(5, skills.size());
        Skill eco = ds.getSkillEco();
        assertEquals(4, eco.getId());
        // editSkill stores the level under the given id, and getSkillByID reads it back; the
        // camouflage skill stays at 0.
        eco.setLevel(3);
        ds.editSkill(eco, eco.getId());
        assertEquals(3, ds.getSkillByID(4).getLevel());
        assertEquals(0, ds.getSkillTarnung().getLevel());
        ds.resetSkills();
        assertEquals(0, ds.getSkillEco().getLevel());

        // Level 1 has two jobs and level 3 none, and up to level 4 there are four.
        assertEquals(2, ds.getArbeitByLevel(1).size());
        assertEquals(4, ds.getArbeitBisLevel(4).size());
        assertTrue(ds.getArbeitByLevel(3).isEmpty());
        // The job is drawn at random, so 30 draws are checked against the level bound.
        for (int i = 0; i < 30; i++) {
            Arbeit arbeit = ds.getRandomArbeitBisLevel(2);
            assertTrue(arbeit.getLevel() <= 2);
        }
    }

    @Test
    public void inventarAnlegenAendernLoeschen() {
        Droge droge = ds.getDrogeByID(4);
        Waffe waffe = ds.getWaffeByID(2);
        // The fourth argument is the amount (10) and the fifth the price (50), as the space sum
        // and the edit below show; the returned object's getId is what the edit needs.
        DrogenInventar d = ds.createDrogenInventar(new DrogenInventar(0, 4, "", 10, 50, ""));
        ds.createDrogenInventar(new DrogenInventar(0, 1, "", 0, 0, ""));
        WaffenInventar w = ds.createWaffenInventar(new WaffenInventar(0, 2, "", 0, 3, 200, 1, 0, ""));
        assertEquals(droge.getName(), d.getName_en());
        // Used space sums amount times Platzbedarf over both tables: 10 of drug 4 plus 3 of weapon
        // 2, while the zero-amount drug row adds nothing.
        assertEquals(10 * droge.getPlatzbedarf() + 3 * waffe.getPlatzbedarf(), ds.getUsedInventarPlatz());
        // The plain list holds both drug rows; the MitMenge list leaves out the row with amount 0.
        assertEquals(2, ds.getAlleDrogeninventarListe().size());
        assertEquals(1, ds.getAlleDrogeninventarListeMitMenge().size());

        d.setAnzahl(4);
        d.setPreis(60);
        ds.editDrogenInventar(d, d.getId());
        assertEquals(60, ds.getDrogenInventarByDrogeID(4).getPreis());
        // A drug with no inventory row still yields an object, with amount 0.
        assertEquals(0, ds.getDrogenInventarByDrogeID(5).getAnzahl());
        // an edit keeps the weapon equipped
        w.setAnzahl(2);
        w.setAngelegt(0);
        ds.editWaffenInventar(w, w.getId());
        // The setAngelegt(0) did not reach the stored row, which still reads 1.
        assertEquals(1, ds.getWaffenInventarByWaffeID(2).getAngelegt());
        assertEquals(0, ds.getWaffenInventarByWaffeID(9).getAnzahl());

        // deleting frees the space it took
        Inventardaten.setAktuellesInventar(app, ds.getUsedInventarPlatz());
        // With false the weapon rows stay but lose their amounts; with true below the drug rows
        // themselves go, and after both deletes the space in Inventardaten is 0.
        ds.deleteCompleteWaffenInventar(false);
        assertEquals(1, ds.getAlleWaffeninventarListe().size());
        assertTrue(ds.getAlleWaffeninventarListeMitMenge().isEmpty());
        ds.deleteCompleteDrogenInventar(true);
        assertTrue(ds.getAlleDrogeninventarListe().isEmpty());
        assertEquals(0, Inventardaten.getAktuellesInventar(app));
    }

    @Test
    public void reisedatenBleibenBisZurAbreise() {
        // Starts a new game and opens the map screen through TradeTest.
        TradeTest.neuesSpiel();
        GameScreenAbstract screen = TradeTest.karte();
        MyApplication application = MyApplication.getApplication(app);
        // The expected data is computed before travelling; two reisen calls to the same target
        // then leave a single stored entry that still starts from Berlin.
        ReiseDaten frisch = Algorithmen.kalkuliereReise(screen.datasource, screen, HAMBURG);
        screen.reisen(HAMBURG);
        screen.reisen(HAMBURG);
        List<ReiseDaten> gespeichert = application.getAlleReisenDaten();
        assertEquals(1, gespeichert.size());
        ReiseDaten rd = gespeichert.get(0);
        assertEquals(HAMBURG, rd.zielStadt.getId());
        assertEquals(BERLIN, rd.startStadt.getId());
        assertEquals(frisch.entfernungKM, rd.entfernungKM);
        assertEquals(18, rd.aktFahrzeug.getId());
        // The target city's market list comes back from storage unchanged.
        assertEquals(frisch.zielStadt.getMaxDrogen(), rd.zielStadt.getMaxDrogen());

        // leereReiseDaten also clears the job held in application.arbeit.
        application.arbeit = ds.getRandomArbeitBisLevel(1);
        application.leereReiseDaten();
        assertTrue(application.getAlleReisenDaten().isEmpty());
        assertNull(application.arbeit);
    }

    @Test
    public void handelsplaetze() {
        MyApplication application = MyApplication.getApplication(app);
        for (long stadt : new long[]{BERLIN, HAMBURG, LONDON, PARIS}) {
            application.addHandelsplatz(new HandelsplatzItem(stadt, new ArrayList<HandelsListViewItem>(), ware(100)));
        }
        // only the last three markets stay
        assertEquals(Arrays.asList((long) HAMBURG, (long) LONDON, (long) PARIS), ids(application.getHandelsplatzFromSharedPref(), HandelsplatzItem::getStadtID));
        // a new market of a kept city takes its place
        application.addHandelsplatz(new HandelsplatzItem(LONDON, new ArrayList<HandelsListViewItem>(), ware(130)));
        // After London's market is added again, the store still holds three.
        assertEquals(3, application.getHandelsplatzFromSharedPref().size());
        Spielerdaten.setAktuelleStadt(app, LONDON);
        // getHandelsplatz picks the market of the current city in Spielerdaten; London's is now
        // the one priced 130.
        HandelsplatzItem markt = application.getHandelsplatz();
        assertEquals(LONDON, markt.getStadtID());
        assertEquals(130, markt.getListeDrogenLVI().get(0).getIntKaufpreis());
        Spielerdaten.setAktuelleStadt(app, BERLIN);
        // Berlin's market was dropped, so the lookup returns an item with city id 0 rather than
        // null.
        assertEquals(0, application.getHandelsplatz().getStadtID());
        application.leereHandelsplatz();
        assertTrue(application.getHandelsplatzFromSharedPref().isEmpty());
    }

    /**
     * One ware line (id 4) with the given kaufpreis and kaufpreis - 10 beside it, so two markets
     * of a city can be told apart by getIntKaufpreis.
     */
    private static List<HandelsListViewItem> ware(int kaufpreis) {
        return Collections.singletonList(new HandelsListViewItem(4, "Hashish", 0, 0, 40, 60, kaufpreis,
                kaufpreis - 10, 0, 1, 2, "hash.png"));
    }
}
