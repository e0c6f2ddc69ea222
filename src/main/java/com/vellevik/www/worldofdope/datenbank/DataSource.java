/*
 * Gives the game one gateway to its SQLite data: vehicles, weapons, drugs, cities, both
 * inventories, skills, jobs and the single quest row. Each table follows the same pattern: a
 * private ContentValues builder feeds inserts and updates, and a private cursor-to-object
 * converter turns a row back into a dao object. The converters read columns by position and pick
 * the German or English name column from the language given to the constructor. The inventory
 * converters call the weapon and drug lookups to fill in names and images. The inventory-wide
 * operations also keep the space counter in Inventardaten and the player data in Spielerdaten in
 * step.
 */
package com.vellevik.www.worldofdope.datenbank;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.vellevik.www.worldofdope.R;
import com.vellevik.www.worldofdope.datenbank.dao.Arbeit;
import com.vellevik.www.worldofdope.datenbank.dao.Droge;
import com.vellevik.www.worldofdope.datenbank.dao.DrogenInventar;
import com.vellevik.www.worldofdope.datenbank.dao.Fahrzeug;
import com.vellevik.www.worldofdope.datenbank.dao.Quest;
import com.vellevik.www.worldofdope.datenbank.dao.Skill;
import com.vellevik.www.worldofdope.datenbank.dao.Stadt;
import com.vellevik.www.worldofdope.datenbank.dao.Waffe;
import com.vellevik.www.worldofdope.datenbank.dao.WaffenInventar;
import com.vellevik.www.worldofdope.spieldaten.Inventardaten;
import com.vellevik.www.worldofdope.spieldaten.Spielerdaten;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

/**
 * Expected use is construct, open(), any number of calls, then close(). Only
 * editFahrzeugLaufleistung, addFahrzeugLaufleistung, getFahrzeugByID and getWaffeByID call open()
 * themselves, and getStadtByID does so when the handle is closed. Every other method uses the
 * database field directly and needs a prior open().
 */
public class DataSource {

    // CRUD - Service (Create, Read, Update und Delete)

    private SQLiteDatabase database;
    /**
     * Owns the database file; close() goes through this helper, not through the database field.
     */
    private SQLiteHelper dbHelper;

    /**
     * Reused for Spielerdaten and Inventardaten lookups and for the string resource in
     * getWaffeByID, so it has to stay valid as long as this object is used.
     */
    public Context context;

    private static final String TABELLE_FAHRZEUG = "FAHRZEUG";
    private static final String TABELLE_WAFFE = "WAFFE";
    private static final String TABELLE_DROGE = "DROGE";
    private static final String TABELLE_STADT = "STADT";
    private static final String TABELLE_WAFFENINVENTAR = "WAFFENINVENTAR";
    private static final String TABELLE_DROGENINVENTAR = "DROGENINVENTAR";
    private static final String TABELLE_SKILL = "SKILL";
    private static final String TABELLE_ARBEIT = "ARBEIT";
    /**
     * The table is named QUESTS; createQuest's raw count query spells the same name out instead of
     * using this constant.
     */
    private static final String TABELLE_QUEST = "QUESTS";

    /**
     * Only the exact value "de" selects the German columns; any other value, including null-free
     * codes like "en" or "fr", falls to the English columns.
     */
    private String systemsprache;

    /**
     * The converters read cursor columns by index, so this order is a contract: ID is 0, NAME_DE
     * 1, NAME_EN 2, the integer columns 3 to 11, and BILD 12. Reordering or inserting a name here
     * shifts every index read in fahrzeugCursorToEntry.
     */
    private String[] allColumns_fahrzeug = {"ID", "NAME_DE", "NAME_EN",
            "PREIS", "DIAMANTEN", "KMH", "MPH", "LAUFLEISTUNG", "FAKP",
            "VERBRAUCH", "LEVEL", "TYP", "BILD"};
    /**
     * Index positions used by waffeCursorToEntry: ints 3 to 8, BILD 9, ERFAHRUNG 10. waffeDaten
     * writes no ERFAHRUNG value.
     */
    private String[] allColumns_waffe = {"ID", "NAME_DE", "NAME_EN", "PLATZBEDARF",
            "RICHTPREIS", "SCHADEN", "DIAMANTEN", "LEVEL", "WAFFENSKILL", "BILD", "ERFAHRUNG"};
    /**
     * Index positions used by drogeCursorToEntry: ints 3 to 6, BILD 7, ERFAHRUNG 8, TYP 9.
     */
    private String[] allColumns_droge = {"ID", "NAME_DE", "NAME_EN", "PLATZBEDARF",
            "RICHTPREIS", "DIAMANTEN", "LEVEL", "BILD", "ERFAHRUNG", "TYP"};
    /**
     * Indices 13 to 16 (MINDROGE to MAXWAFFE) hold semicolon-separated integer strings that
     * stadtCursorToEntry parses into lists; stadtDaten does not write these four columns, so they
     * come only from the existing table content.
     */
    private String[] allColumns_stadt = {"ID", "KONTINENT_DE", "KONTINENT_EN", "LAND_DE", "LAND_EN", "ISO",
            "STADT_DE", "STADT_EN", "STAAT_USA", "EINWOHNERZAHL", "BREITENGRAD",
            "LAENGENGRAD", "START", "MINDROGE", "MAXDROGE", "MINWAFFE", "MAXWAFFE"};
    /**
     * Used for the distinct region query: index 0 is the German continent name, index 1 the
     * English one.
     */
    private String[] tabelle_stadt_kontinente = {"KONTINENT_DE", "KONTINENT_EN"};
    /**
     * Index 4 (ANGELEGT) is the equipped flag, which editWaffenInventar leaves untouched.
     */
    private String[] allColumns_waffeninventar = {"ID", "WAFFE", "ANZAHL", "PREIS", "ANGELEGT"};
    private String[] allColumns_drogeninventar = {"ID", "DROGE", "ANZAHL", "PREIS"};
    private String[] allColumns_skill = {"ID", "NAME_DE", "NAME_EN", "LEVEL", "BILD"};
    private String[] allColumns_arbeit = {"ID", "NAME_DE", "NAME_EN", "GELD", "LEVEL"};
    /**
     * Order matches the argument order of the Quest constructor in questCursorToEntry, index 0 to
     * 13.
     */
    private String[] allColumns_quest = { "ID", "STATUS", "STADT_ID",
                                          "MISSIONSTYP", "WARENTYP", "WARENID",
                                          "WARENMENGE", "MAX_WARENPREIS", "BELOHNUNG_XP",
                                          "BELOHNUNG_GELD", "BELOHNUNG_DIAMANT", "MAX_REISE",
                                          "AKT_REISE", "MISSIONSMSG" };

    /**
     * Only creates the helper; the database field stays null until open() is called.
     */
    public DataSource(Context context, String systemsprache) {
        this.context = context;
        this.dbHelper = new SQLiteHelper(context);
        this.systemsprache = systemsprache;
    }

    /**
     * Fetches a handle only when none exists yet or the previous one was closed, so calling it
     * repeatedly before each query reuses the same connection.
     */
    public void open() throws SQLException {
        if(database == null){
            database = dbHelper.getWritableDatabase();
        }else{
            if(!this.database.isOpen()){
                database = dbHelper.getWritableDatabase();
            }
        }
    }

    public void close() {
        dbHelper.close();
    }

    /**
     * Dereferences the field directly, so it requires that open() has run at least once.
     */
    public boolean isOpen() {
        return this.database.isOpen();
    }

    /**
     * Leaves out ID so an insert lets SQLite assign the key and an update never changes the row's
     * key; both name columns are written regardless of the current language.
     */
    private ContentValues fahrzeugDaten(Fahrzeug entry) {
        ContentValues values = new ContentValues();
        values.put("NAME_DE", entry.getName_de());
        values.put("NAME_EN", entry.getName_en());
        values.put("PREIS", entry.getPreis());
        values.put("DIAMANTEN", entry.getDiamanten());
        values.put("KMH", entry.getKmh());
        values.put("MPH", entry.getMph());
        values.put("LAUFLEISTUNG", entry.getLaufleistung());
        values.put("FAKP", entry.getFakp());
        values.put("VERBRAUCH", entry.getVerbrauch());
        values.put("LEVEL", entry.getLevel());
        values.put("TYP", entry.getTyp());
        values.put("BILD", entry.getBildname());
        return values;
    }

    /**
     * Restricts an update to the mileage column so that price, level and the rest of the row stay
     * as stored.
     */
    private ContentValues fahrzeugLaufleistung(Fahrzeug entry) {
        ContentValues values = new ContentValues();
        values.put("LAUFLEISTUNG", entry.getLaufleistung());
        return values;
    }

    /**
     * The language decides which name (index 1 or 2) goes into the constructor as the display
     * name. Both names are set afterwards so that sending the object back through fahrzeugDaten
     * rewrites both languages, not just the visible one.
     */
    private Fahrzeug fahrzeugCursorToEntry(Cursor cursor) {
        Fahrzeug entry;
        if(this.systemsprache.equals("de"))
            entry = new Fahrzeug(cursor.getLong(0), cursor.getString(1), cursor.getInt(3),
                cursor.getInt(4), cursor.getInt(5), cursor.getInt(6), cursor.getInt(7),
                cursor.getInt(8), cursor.getInt(9), cursor.getInt(10), cursor.getInt(11),
                cursor.getString(12));
        else
            entry = new Fahrzeug(cursor.getLong(0), cursor.getString(2), cursor.getInt(3),
                    cursor.getInt(4), cursor.getInt(5), cursor.getInt(6), cursor.getInt(7),
                    cursor.getInt(8), cursor.getInt(9), cursor.getInt(10), cursor.getInt(11),
                    cursor.getString(12));
        entry.setName_de(cursor.getString(1));
        entry.setName_en(cursor.getString(2));
        return entry;
    }

    /**
     * The re-read by the id returned from insert gives the caller an object carrying the key
     * SQLite assigned rather than the one in the argument.
     */
    public Fahrzeug createFahrzeug(Fahrzeug entry) {
        ContentValues values = fahrzeugDaten(entry);
        long insertId = database.insert(TABELLE_FAHRZEUG, null, values);
        Cursor cursor = database.query(TABELLE_FAHRZEUG, this.allColumns_fahrzeug, "ID = " +insertId, null, null, null, null );
        cursor.moveToFirst();
        Fahrzeug newEntry = fahrzeugCursorToEntry(cursor);
        cursor.close();
        return newEntry;
    }

    /**
     * The target row comes from the id parameter, not from the entry, so an entry can be copied
     * onto another row.
     */
    public void editFahrzeug(Fahrzeug entry, long id) {
        ContentValues values = fahrzeugDaten(entry);
        this.database.update(TABELLE_FAHRZEUG, values, "ID = " + id, null);
    }

    /**
     * Opens the database first because it is called from places that may not have done so.
     */
    public void editFahrzeugLaufleistung(Fahrzeug entry, long id){
        this.open();
        ContentValues values = fahrzeugLaufleistung(entry);
        this.database.update(TABELLE_FAHRZEUG, values, "ID = " + id, null);
    }

    /**
     * typ 0 uses the player's current car, typ 1 the current plane, both taken from Spielerdaten.
     * The new total is stored as an absolute value: a car at 1200 driven 300 more ends at 1500.
     * For any other typ, id and current mileage both stay 0 and the update targets ID 0.
     */
    public void addFahrzeugLaufleistung(int typ ,int laufleistung){
        this.open();
        ContentValues values = new ContentValues();
        int aktuelleLaufleistung = 0;
        long id = 0;

        // 0 = Auto | 1 = Flugzeug
        if(typ == 0){
            // hole das aktuelle Auto für die Laufleistung
            aktuelleLaufleistung = getFahrzeugByID(Spielerdaten.getAuto(this.context)).getLaufleistung();
            // The id is read from Spielerdaten a second time here; both reads have to return the
            // same vehicle for the sum to land on the row it was read from.
            id = Spielerdaten.getAuto(this.context);
        }else if(typ == 1){
            // hole das aktuelle Flugzeug für die Laufleistung
            aktuelleLaufleistung = getFahrzeugByID(Spielerdaten.getFlugzeug(this.context)).getLaufleistung();
            id = Spielerdaten.getFlugzeug(this.context);
        }

        // addiere die Laufleistung zur aktuellen Laufleistung
        values.put("LAUFLEISTUNG", laufleistung + aktuelleLaufleistung);
        this.database.update(TABELLE_FAHRZEUG, values, "ID = " + id, null);
    }

    public void deleteFahrzeug(long id) {
        this.database.delete(TABELLE_FAHRZEUG, "ID = " + id, null);
    }

    /**
     * Opens first and assumes the row exists: the result of moveToFirst is not checked before the
     * converter reads the cursor.
     */
    public Fahrzeug getFahrzeugByID(long id){
        open();
        Cursor cursor = this.database.query(TABELLE_FAHRZEUG, this.allColumns_fahrzeug, "ID = " +id, null, null, null, null);
        cursor.moveToFirst();
        Fahrzeug entry = fahrzeugCursorToEntry(cursor);
        cursor.close();
        return entry;
    }

    /**
     * Lists every car (TYP 0) in table order. The empty check returns the fresh list at once;
     * otherwise the loop converts rows from the first until the cursor passes the last. The same
     * read loop recurs in every list method below.
     */
    public List<Fahrzeug> getAlleAutos() {
        List<Fahrzeug> fahrzeugListe = new ArrayList<>();
        Cursor cursor = database.query(TABELLE_FAHRZEUG, this.allColumns_fahrzeug, "TYP = 0", null, null, null, null);
        cursor.moveToFirst();
        if(cursor.getCount() == 0){
            cursor.close();
            return fahrzeugListe;
        }else{
            while (!cursor.isAfterLast()) {
                Fahrzeug entry = fahrzeugCursorToEntry(cursor);
                fahrzeugListe.add(entry);
                cursor.moveToNext();
            }
            cursor.close();
            return fahrzeugListe;
        }
    }

    /**
     * The player's level comes from Spielerdaten and is concatenated into the filter; at level 5
     * the clause is "TYP = 0 AND LEVEL <=5", so vehicles of level 0 to 5 are returned.
     */
    public List<Fahrzeug> getAlleUserLevelAutos(){
        List<Fahrzeug> fahrzeugListe = new ArrayList<>();

        // Typ = 0 = AUTO     LEVEL <= Spieler-Userlevel
        int userlevel = Spielerdaten.getErfahrungslevel(this.context);
        String where = "TYP = 0 AND LEVEL <=" +userlevel;

        Cursor cursor = database.query(TABELLE_FAHRZEUG, this.allColumns_fahrzeug, where, null, null, null, null);
        cursor.moveToFirst();
        if(cursor.getCount() == 0){
            cursor.close();
            return fahrzeugListe;
        }else{
            while (!cursor.isAfterLast()) {
                Fahrzeug entry = fahrzeugCursorToEntry(cursor);
                fahrzeugListe.add(entry);
                cursor.moveToNext();
            }
            cursor.close();
            return fahrzeugListe;
        }
    }

    /**
     * Same read loop as getAlleAutos, filtered to planes (TYP 1).
     */
    public List<Fahrzeug> getAlleFlugzeuge(){
        List<Fahrzeug> fahrzeugListe = new ArrayList<>();
        Cursor cursor = database.query(TABELLE_FAHRZEUG, this.allColumns_fahrzeug, "TYP = 1", null, null, null, null);
        cursor.moveToFirst();
        if(cursor.getCount() == 0){
            cursor.close();
            return fahrzeugListe;
        }else{
            while (!cursor.isAfterLast()) {
                Fahrzeug entry = fahrzeugCursorToEntry(cursor);
                fahrzeugListe.add(entry);
                cursor.moveToNext();
            }
            cursor.close();
            return fahrzeugListe;
        }
    }

    /**
     * Same level filter as getAlleUserLevelAutos, applied to planes: at level 3 only planes with
     * LEVEL 0 to 3 come back.
     */
    public List<Fahrzeug> getAlleUserLevelFlugzeuge(){
        List<Fahrzeug> fahrzeugListe = new ArrayList<>();

        // Typ = 1 = FLUGZEUG     LEVEL <= Spieler-Userlevel
        int userlevel = Spielerdaten.getErfahrungslevel(this.context);
        String where = "TYP = 1 AND LEVEL <=" +userlevel;

        Cursor cursor = database.query(TABELLE_FAHRZEUG, this.allColumns_fahrzeug, where, null, null, null, null);
        cursor.moveToFirst();
        if(cursor.getCount() == 0){
            cursor.close();
            return fahrzeugListe;
        }else{
            while (!cursor.isAfterLast()) {
                Fahrzeug entry = fahrzeugCursorToEntry(cursor);
                fahrzeugListe.add(entry);
                cursor.moveToNext();
            }
            cursor.close();
            return fahrzeugListe;
        }
    }


    /**
     * Writes every column except ID and ERFAHRUNG.
     */
    private ContentValues waffeDaten(Waffe entry) {
        ContentValues values = new ContentValues();
        values.put("NAME_DE", entry.getName_de());
        values.put("NAME_EN", entry.getName_en());
        values.put("PLATZBEDARF", entry.getPlatzbedarf());
        values.put("RICHTPREIS", entry.getRichtpreis());
        values.put("SCHADEN", entry.getSchaden());
        values.put("DIAMANTEN", entry.getDiamanten());
        values.put("LEVEL", entry.getLevel());
        values.put("WAFFENSKILL", entry.getWaffenskill());
        values.put("BILD", entry.getBildname());
        return values;
    }

    /**
     * Picks the display name by language like the other converters; indices 3 to 8 are ints, 9 is
     * the image name and 10 the experience value.
     */
    private Waffe waffeCursorToEntry(Cursor cursor) {
        Waffe entry;
        if(this.systemsprache.equals("de"))
            entry = new Waffe(cursor.getLong(0), cursor.getString(1), cursor.getInt(3),
                    cursor.getInt(4), cursor.getInt(5), cursor.getInt(6), cursor.getInt(7),
                    cursor.getInt(8), cursor.getString(9), cursor.getInt(10));
        else
            entry = new Waffe(cursor.getLong(0), cursor.getString(2), cursor.getInt(3),
                    cursor.getInt(4), cursor.getInt(5), cursor.getInt(6), cursor.getInt(7),
                    cursor.getInt(8), cursor.getString(9), cursor.getInt(10));
        entry.setName_de(cursor.getString(1));
        entry.setName_en(cursor.getString(2));
        return entry;
    }

    public Waffe createWaffe(Waffe entry) {
        ContentValues values = waffeDaten(entry);
        long insertId = database.insert(TABELLE_WAFFE, null, values);
        Cursor cursor = database.query(TABELLE_WAFFE, this.allColumns_waffe, "ID = " +insertId, null, null, null, null );
        cursor.moveToFirst();
        Waffe newEntry = waffeCursorToEntry(cursor);
        cursor.close();
        return newEntry;
    }

    public void editWaffe(Waffe entry, long id) {
        ContentValues values = waffeDaten(entry);
        this.database.update(TABELLE_WAFFE, values, "ID = " + id, null);
    }

    public void deleteWaffe(long id) {
        this.database.delete(TABELLE_WAFFE, "ID = " + id, null);
    }

    /**
     * ID 0 stands for "no weapon" and is answered without a query, with a placeholder whose name
     * comes from the keine_waffe string resource and whose numbers are all 0. The inventory
     * converter and the space calculations pass inventory weapon ids through here, so a 0 id
     * yields zero space.
     */
    public Waffe getWaffeByID(long id) {
        this.open();
        Waffe entry;
        if(id == 0)
            entry = new Waffe(0,context.getResources().getString(R.string.keine_waffe),0,0,0,0,0,0,"", 0);
        else {
            Cursor cursor = this.database.query(TABELLE_WAFFE, this.allColumns_waffe, "ID = " + id, null, null, null, null);
            cursor.moveToFirst();
            entry = waffeCursorToEntry(cursor);
            cursor.close();
        }
        return entry;
    }

    /**
     * Returns all weapons in table order using the shared read loop.
     */
    public List<Waffe> getAlleWaffen() {
        List<Waffe> waffeListe = new ArrayList<>();
        Cursor cursor = this.database.query(TABELLE_WAFFE, this.allColumns_waffe, null, null, null, null, null);
        cursor.moveToFirst();
        if(cursor.getCount() == 0){
            cursor.close();
            return waffeListe;
        }else{
            while (!cursor.isAfterLast()) {
                Waffe entry = waffeCursorToEntry(cursor);
                waffeListe.add(entry);
                cursor.moveToNext();
            }
            cursor.close();
            return waffeListe;
        }
    }

    /**
     * Inclusive upper bound: level 4 returns weapons of levels 0 to 4.
     */
    public List<Waffe> getWaffenBisLevel(int level) {
        List<Waffe> waffeListe = new ArrayList<>();
        Cursor cursor = this.database.query(TABELLE_WAFFE, this.allColumns_waffe, "LEVEL <= " +level, null, null, null, null);
        cursor.moveToFirst();
        if(cursor.getCount() == 0){
            cursor.close();
            return waffeListe;
        }else{
            while (!cursor.isAfterLast()) {
                Waffe entry = waffeCursorToEntry(cursor);
                waffeListe.add(entry);
                cursor.moveToNext();
            }
            cursor.close();
            return waffeListe;
        }
    }

    /**
     * Exact match only: level 4 returns just the weapons introduced at level 4.
     */
    public List<Waffe> getWaffenByLevel(int level) {
        List<Waffe> waffeListe = new ArrayList<>();
        Cursor cursor = this.database.query(TABELLE_WAFFE, this.allColumns_waffe, "LEVEL = " +level, null, null, null, null);
        cursor.moveToFirst();
        if(cursor.getCount() == 0){
            cursor.close();
            return waffeListe;
        }else{
            while (!cursor.isAfterLast()) {
                Waffe entry = waffeCursorToEntry(cursor);
                waffeListe.add(entry);
                cursor.moveToNext();
            }
            cursor.close();
            return waffeListe;
        }
    }

    /**
     * Writes every column except ID, both name columns included.
     */
    private ContentValues drogeDaten(Droge entry) {
        ContentValues values = new ContentValues();
        values.put("NAME_DE", entry.getName_de());
        values.put("NAME_EN", entry.getName_en());
        values.put("PLATZBEDARF", entry.getPlatzbedarf());
        values.put("RICHTPREIS", entry.getRichtpreis());
        values.put("DIAMANTEN", entry.getDiamanten());
        values.put("LEVEL", entry.getLevel());
        values.put("BILD", entry.getBildname());
        values.put("ERFAHRUNG", entry.getErfahrung());
        values.put("TYP", entry.getTyp());
        return values;
    }

    /**
     * Index 7 is read as the image string, then 8 as experience and 9 as type, in the order of
     * allColumns_droge.
     */
    private Droge drogeCursorToEntry(Cursor cursor) {
        Droge entry;
        if(this.systemsprache.equals("de"))
            entry = new Droge(cursor.getLong(0), cursor.getString(1), cursor.getInt(3),
                cursor.getInt(4), cursor.getInt(5), cursor.getInt(6), cursor.getString(7),
                cursor.getInt(8), cursor.getInt(9));
        else
            entry = new Droge(cursor.getLong(0), cursor.getString(2), cursor.getInt(3),
                    cursor.getInt(4), cursor.getInt(5), cursor.getInt(6), cursor.getString(7),
                    cursor.getInt(8), cursor.getInt(9));
        entry.setName_de(cursor.getString(1));
        entry.setName_en(cursor.getString(2));
        return entry;
    }

    public Droge createDroge(Droge entry) {
        ContentValues values = drogeDaten(entry);
        long insertId = database.insert(TABELLE_DROGE, null, values);
        Cursor cursor = database.query(TABELLE_DROGE, this.allColumns_droge, "ID = " +insertId, null, null, null, null );
        cursor.moveToFirst();
        Droge newEntry = drogeCursorToEntry(cursor);
        cursor.close();
        return newEntry;
    }

    public void editDroge(Droge entry, long id) {
        ContentValues values = drogeDaten(entry);
        this.database.update(TABELLE_DROGE, values, "ID = " + id, null);
    }

    public void deleteDroge(long id) {
        this.database.delete(TABELLE_DROGE, "ID = " + id, null);
    }

    /**
     * Does not call open(), unlike getWaffeByID. The finally block closes the cursor even if the
     * converter throws, for example when no row matches the id.
     */
    public Droge getDrogeByID(long id) {
        Droge entry;
        Cursor cursor = null;
        try{
            cursor = this.database.query(TABELLE_DROGE, this.allColumns_droge, "ID = " + id, null, null, null, null);
            cursor.moveToFirst();
            entry = drogeCursorToEntry(cursor);
            cursor.close();
        }finally{
            if (cursor != null) cursor.close();
        }
        return entry;
    }

    /**
     * Returns all drugs in table order using the shared read loop.
     */
    public List<Droge> getAlleDrogen() {
        List<Droge> drogeListe = new ArrayList<>();
        Cursor cursor = this.database.query(TABELLE_DROGE, this.allColumns_droge, null, null, null, null, null);
        cursor.moveToFirst();
        if(cursor.getCount() == 0){
            cursor.close();
            return drogeListe;
        }else{
            while (!cursor.isAfterLast()) {
                Droge entry = drogeCursorToEntry(cursor);
                drogeListe.add(entry);
                cursor.moveToNext();
            }
            cursor.close();
            return drogeListe;
        }
    }

    /**
     * Inclusive upper bound on LEVEL, like getWaffenBisLevel.
     */
    public List<Droge> getDrogenBisLevel(int level) {
        List<Droge> drogeListe = new ArrayList<>();
        Cursor cursor = this.database.query(TABELLE_DROGE, this.allColumns_droge, "LEVEL <= " +level, null, null, null, null);

        cursor.moveToFirst();
        if(cursor.getCount() == 0){
            cursor.close();
            return drogeListe;
        }else{
            while (!cursor.isAfterLast()) {
                Droge entry = drogeCursorToEntry(cursor);
                drogeListe.add(entry);
                cursor.moveToNext();
            }
            cursor.close();
            return drogeListe;
        }
    }

    /**
     * Exact LEVEL match, like getWaffenByLevel.
     */
    public List<Droge> getDrogenByLevel(int level) {
        List<Droge> drogeListe = new ArrayList<>();
        Cursor cursor = this.database.query(TABELLE_DROGE, this.allColumns_droge, "LEVEL = " +level, null, null, null, null);

        cursor.moveToFirst();
        if(cursor.getCount() == 0){
            cursor.close();
            return drogeListe;
        }else{
            while (!cursor.isAfterLast()) {
                Droge entry = drogeCursorToEntry(cursor);
                drogeListe.add(entry);
                cursor.moveToNext();
            }
            cursor.close();
            return drogeListe;
        }
    }

    /**
     * Covers the name, location and START columns but none of the four market columns MINDROGE to
     * MAXWAFFE.
     */
    private ContentValues stadtDaten(Stadt entry) {
        ContentValues values = new ContentValues();
        values.put("KONTINENT_DE", entry.getKontinent_de());
        values.put("KONTINENT_EN", entry.getKontinent_en());
        values.put("LAND_DE", entry.getLand_de());
        values.put("LAND_EN", entry.getLand_en());
        values.put("ISO", entry.getIso());
        values.put("STADT_DE", entry.getStadt_de());
        values.put("STADT_EN", entry.getStadt_en());
        values.put("STAAT_USA", entry.getStaat_usa());
        values.put("EINWOHNERZAHL", entry.getEinwohnerzahl());
        values.put("BREITENGRAD", entry.getBreitengrad());
        values.put("LAENGENGRAD", entry.getLaengengrad());
        values.put("START", entry.getStart());
        return values;
    }

    /**
     * The constructor gets continent, country and city in the chosen language plus ISO (5), US
     * state (8), population (9), latitude and longitude as doubles (10, 11) and the START flag
     * (12). All six localized names are then set explicitly so both languages stay available.
     */
    private Stadt stadtCursorToEntry(Cursor cursor) {
        Stadt entry;
        if(this.systemsprache.equals("de"))
            entry = new Stadt(cursor.getLong(0), cursor.getString(1), cursor.getString(3),
                    cursor.getString(6), cursor.getString(5), cursor.getString(8),
                    cursor.getInt(9), cursor.getDouble(10), cursor.getDouble(11), cursor.getInt(12));
        else
            entry = new Stadt(cursor.getLong(0), cursor.getString(2), cursor.getString(4),
                    cursor.getString(7), cursor.getString(5), cursor.getString(8),
                    cursor.getInt(9), cursor.getDouble(10), cursor.getDouble(11), cursor.getInt(12));

        entry.setKontinent_de(cursor.getString(1));
        entry.setKontinent_en(cursor.getString(2));
        entry.setLand_de(cursor.getString(3));
        entry.setLand_en(cursor.getString(4));
        entry.setStadt_de(cursor.getString(6));
        entry.setStadt_en(cursor.getString(7));

        List<Integer> minDrogen = new LinkedList<>();
        List<Integer> maxDrogen = new LinkedList<>();
        List<Integer> minWaffen = new LinkedList<>();
        List<Integer> maxWaffen = new LinkedList<>();

        // Zerlegen der String-Werte in Integer-Werte
        extrahiereMarktDaten(minDrogen, cursor.getString(13));
        extrahiereMarktDaten(maxDrogen, cursor.getString(14));
        extrahiereMarktDaten(minWaffen, cursor.getString(15));
        extrahiereMarktDaten(maxWaffen, cursor.getString(16));

        entry.setMinDrogen(minDrogen);
        entry.setMaxDrogen(maxDrogen);
        entry.setMinWaffen(minWaffen);
        entry.setMaxWaffen(maxWaffen);

        return entry;
    }

    /**
     * Splits on ';', parses each piece as an integer and keeps only non-zero values. For example,
     * "3;0;7" becomes [3, 7]. Dropping zeros means list positions no longer match positions in the
     * string. A null column makes split throw, and a piece that is not a number makes
     * Integer.valueOf throw NumberFormatException.
     */
    private void extrahiereMarktDaten(List<Integer> l, String string){
        String[] arr = string.split(";");
        for(String val : arr) {
            int intVal = Integer.valueOf(val);
            if(intVal != 0)
                l.add(intVal);
        }
    }

    /**
     * Re-reads the inserted row so the returned city has its assigned ID and its (unwritten)
     * market columns parsed from whatever the table holds.
     */
    public Stadt createStadt(Stadt entry) {
        ContentValues values = stadtDaten(entry);
        long insertId = database.insert(TABELLE_STADT, null, values);
        Cursor cursor = database.query(TABELLE_STADT, this.allColumns_stadt, "ID = " +insertId, null, null, null, null );

        cursor.moveToFirst();
        Stadt newEntry = stadtCursorToEntry(cursor);
        cursor.close();
        return newEntry;
    }

    public void editStadt(Stadt entry, long id) {
        ContentValues values = stadtDaten(entry);
        this.database.update(TABELLE_STADT, values, "ID = " + id, null);
    }

    public void deleteStadt(long id) {
        this.database.delete(TABELLE_STADT, "ID = " + id, null);
    }

    /**
     * Reopens only when the handle is closed; the field has to be non-null already, because isOpen
     * is called on it first.
     */
    public Stadt getStadtByID(long id) {
        if(!this.database.isOpen()){
            this.open();
        }
        Stadt entry;
        Cursor cursor = null;
        try{
            cursor = this.database.query(TABELLE_STADT, this.allColumns_stadt, "ID = " + id, null, null, null, null);
            cursor.moveToFirst();
            entry = stadtCursorToEntry(cursor);
            cursor.close();
        }finally{
            if (cursor != null) cursor.close();
        }
        return entry;
    }

    /**
     * START = 1 marks cities a new player can begin in.
     */
    public List<Stadt> getAlleStartStaedte() {
        List<Stadt> stadtListe = new ArrayList<>();
        Cursor cursor = this.database.query(TABELLE_STADT, this.allColumns_stadt, "START = 1", null, null, null, null);
        cursor.moveToFirst();
        if(cursor.getCount() == 0){
            cursor.close();
            return stadtListe;
        }else{
            while (!cursor.isAfterLast()) {
                Stadt entry = stadtCursorToEntry(cursor);
                stadtListe.add(entry);
                cursor.moveToNext();
            }
            cursor.close();
            return stadtListe;
        }
    }

    /**
     * The list always starts with the fixed entry "Region", so its size is the number of regions
     * plus one. The distinct query is over both continent columns together, so each German/English
     * pair appears once. The parameter, not the field, chooses which of the two is added.
     */
    public List<String> getAlleStartRegionen(String systemsprache) {
        List<String> listRegionen = new ArrayList<>();

        listRegionen.add("Region");

        Cursor cursor = this.database.query(true, TABELLE_STADT, tabelle_stadt_kontinente, "START = 1", null, null, null, null, null);
        cursor.moveToFirst();
        if(cursor.getCount() == 0){
            cursor.close();
            return listRegionen;
        }else{
            while (!cursor.isAfterLast()) {
                if(systemsprache.equals("de")){
                    listRegionen.add(cursor.getString(0));
                }else{
                    listRegionen.add(cursor.getString(1));
                }

                cursor.moveToNext();
            }

            cursor.close();
            return listRegionen;
        }
    }

    /**
     * The sort column is built from the language code: "de" gives STADT_DE and "en" gives
     * STADT_EN. The filter picks KONTINENT_DE only for "de" and KONTINENT_EN otherwise. The region
     * name is bound as a ? argument rather than concatenated.
     */
    public List<Stadt> getStartStaedteByRegion(String strRegion, String systemsprache) {
        List<Stadt> stadtListe = new ArrayList<>();
        String where = "START = 1";
        String sortBy = "STADT_" + systemsprache.toUpperCase();
        if(systemsprache.equals("de")){
            where = where + " AND KONTINENT_DE = ?";
        }else{
            where = where + " AND KONTINENT_EN = ?";
        }
        Cursor cursor = this.database.query(TABELLE_STADT, this.allColumns_stadt, where, new String[]{String.valueOf(strRegion)}, null, null, sortBy);
        cursor.moveToFirst();
        if(cursor.getCount() == 0){
            cursor.close();
            return stadtListe;
        }else{
            while (!cursor.isAfterLast()) {
                Stadt entry = stadtCursorToEntry(cursor);
                stadtListe.add(entry);
                cursor.moveToNext();
            }
            cursor.close();
            return stadtListe;
        }
    }

    /**
     * Every city, unfiltered and in table order.
     */
    public List<Stadt> getAlleStaedte() {
        List<Stadt> stadtListe = new ArrayList<>();
        Cursor cursor = this.database.query(TABELLE_STADT, this.allColumns_stadt, null, null, null, null, null);
        cursor.moveToFirst();
        if(cursor.getCount() == 0){
            cursor.close();
            return stadtListe;
        }else{
            while (!cursor.isAfterLast()) {
                Stadt entry = stadtCursorToEntry(cursor);
                stadtListe.add(entry);
                cursor.moveToNext();
            }
            cursor.close();
            return stadtListe;
        }
    }

    /**
     * This and the five continent methods below always match on the German continent column,
     * whatever the system language.
     */
    public List<Stadt> getAlleStaedteEuropa() {
        List<Stadt> stadtListe = new ArrayList<>();
        Cursor cursor = this.database.query(TABELLE_STADT, this.allColumns_stadt, "KONTINENT_DE = 'Europa'", null, null, null, null);
        cursor.moveToFirst();
        if(cursor.getCount() == 0){
            cursor.close();
            return stadtListe;
        }else{
            while (!cursor.isAfterLast()) {
                Stadt entry = stadtCursorToEntry(cursor);
                stadtListe.add(entry);
                cursor.moveToNext();
            }
            cursor.close();
            return stadtListe;
        }
    }

    public List<Stadt> getAlleStaedteNordAmerika() {
        List<Stadt> stadtListe = new ArrayList<>();
        Cursor cursor = this.database.query(TABELLE_STADT, this.allColumns_stadt, "KONTINENT_DE = 'Nordamerika'", null, null, null, null);
        cursor.moveToFirst();
        if(cursor.getCount() == 0){
            cursor.close();
            return stadtListe;
        }else{
            while (!cursor.isAfterLast()) {
                Stadt entry = stadtCursorToEntry(cursor);
                stadtListe.add(entry);
                cursor.moveToNext();
            }
            cursor.close();
            return stadtListe;
        }
    }

    public List<Stadt> getAlleStaedteSuedAmerika() {
        List<Stadt> stadtListe = new ArrayList<>();
        Cursor cursor = this.database.query(TABELLE_STADT, this.allColumns_stadt, "KONTINENT_DE = 'S\u00fcdamerika'", null, null, null, null);
        cursor.moveToFirst();
        if(cursor.getCount() == 0){
            cursor.close();
            return stadtListe;
        }else{
            while (!cursor.isAfterLast()) {
                Stadt entry = stadtCursorToEntry(cursor);
                stadtListe.add(entry);
                cursor.moveToNext();
            }
            cursor.close();
            return stadtListe;
        }
    }

    public List<Stadt> getAlleStaedteAfrikas() {
        List<Stadt> stadtListe = new ArrayList<>();
        Cursor cursor = this.database.query(TABELLE_STADT, this.allColumns_stadt, "KONTINENT_DE = 'Afrika'", null, null, null, null);
        cursor.moveToFirst();
        if(cursor.getCount() == 0){
            cursor.close();
            return stadtListe;
        }else{
            while (!cursor.isAfterLast()) {
                Stadt entry = stadtCursorToEntry(cursor);
                stadtListe.add(entry);
                cursor.moveToNext();
            }
            cursor.close();
            return stadtListe;
        }
    }

    public List<Stadt> getAlleStaedteAsien() {
        List<Stadt> stadtListe = new ArrayList<>();
        Cursor cursor = this.database.query(TABELLE_STADT, this.allColumns_stadt, "KONTINENT_DE = 'Asien'", null, null, null, null);
        cursor.moveToFirst();
        if(cursor.getCount() == 0){
            cursor.close();
            return stadtListe;
        }else{
            while (!cursor.isAfterLast()) {
                Stadt entry = stadtCursorToEntry(cursor);
                stadtListe.add(entry);
                cursor.moveToNext();
            }
            cursor.close();
            return stadtListe;
        }
    }

    public List<Stadt> getAlleStaedteAustralien() {
        List<Stadt> stadtListe = new ArrayList<>();
        Cursor cursor = this.database.query(TABELLE_STADT, this.allColumns_stadt, "KONTINENT_DE = 'Australien'", null, null, null, null);
        cursor.moveToFirst();
        if(cursor.getCount() == 0){
            cursor.close();
            return stadtListe;
        }else{
            while (!cursor.isAfterLast()) {
                Stadt entry = stadtCursorToEntry(cursor);
                stadtListe.add(entry);
                cursor.moveToNext();
            }
            cursor.close();
            return stadtListe;
        }
    }

    /**
     * Same German-column match as the fixed continent methods, but with the name bound as an
     * argument, so the caller has to pass the German name.
     */
    public List<Stadt> getAlleStaedteKontinent(String kontinent) {
        List<Stadt> stadtListe = new ArrayList<>();
        Cursor cursor = this.database.query(TABELLE_STADT, this.allColumns_stadt, "KONTINENT_DE = ?", new String[]{String.valueOf(kontinent)}, null, null, null);
        cursor.moveToFirst();
        if(cursor.getCount() == 0){
            cursor.close();
            return stadtListe;
        }else{
            while (!cursor.isAfterLast()) {
                Stadt entry = stadtCursorToEntry(cursor);
                stadtListe.add(entry);
                cursor.moveToNext();
            }
            cursor.close();
            return stadtListe;
        }
    }

    /**
     * Includes the equipped flag and is used when a new inventory row is created.
     */
    private ContentValues waffeninventarDatenAlle(WaffenInventar entry) {
        ContentValues values = new ContentValues();
        values.put("WAFFE", entry.getWaffen_id());
        values.put("ANZAHL", entry.getAnzahl());
        values.put("PREIS", entry.getPreis());
        values.put("ANGELEGT", entry.getAngelegt());
        return values;
    }

    /**
     * Omits ANGELEGT so that editing amount or price never changes which weapon is equipped.
     */
    private ContentValues waffeninventarDatenOhneAnlegen(WaffenInventar entry) {
        ContentValues values = new ContentValues();
        values.put("WAFFE", entry.getWaffen_id());
        values.put("ANZAHL", entry.getAnzahl());
        values.put("PREIS", entry.getPreis());
        return values;
    }

    /**
     * Fetches the weapon definition for column 1 through getWaffeByID, which opens the database
     * and answers id 0 with the placeholder. Name, damage, image and skill are copied from it; the
     * row supplies ID, weapon id, amount, price and equipped flag. Each converted row therefore
     * costs one extra query.
     */
    private WaffenInventar waffeninventarCursorToEntry(Cursor cursor) {
        Waffe waffe = getWaffeByID(cursor.getLong(1));
        String name_de = waffe.getName_de();
        String name_en = waffe.getName_en();
        int schaden = waffe.getSchaden();
        String bildname = waffe.getBildname();
        int skill = waffe.getWaffenskill();

        WaffenInventar entry;
        if(this.systemsprache.equals("de"))
            entry = new WaffenInventar(cursor.getLong(0), cursor.getInt(1), name_de, schaden,
                    cursor.getInt(2), cursor.getInt(3), cursor.getInt(4), skill, bildname);
        else
            entry = new WaffenInventar(cursor.getLong(0), cursor.getInt(1), name_en, schaden,
                    cursor.getInt(2), cursor.getInt(3), cursor.getInt(4), skill, bildname);


        entry.setName_de(name_de);
        entry.setName_en(name_en);

        return entry;
    }

    /**
     * Writes all four columns, including ANGELEGT, then re-reads the row so the returned entry has
     * its new ID and the weapon's name and stats.
     */
    public WaffenInventar createWaffenInventar(WaffenInventar entry) {
        ContentValues values = waffeninventarDatenAlle(entry);
        long insertId = database.insert(TABELLE_WAFFENINVENTAR, null, values);
        Cursor cursor = database.query(TABELLE_WAFFENINVENTAR, this.allColumns_waffeninventar, "ID = " +insertId, null, null, null, null );
        cursor.moveToFirst();
        WaffenInventar newEntry = waffeninventarCursorToEntry(cursor);
        cursor.close();
        return newEntry;
    }

    /**
     * Updates weapon id, amount and price by row ID; the equipped flag stays as stored.
     */
    public void editWaffenInventar(WaffenInventar entry, long id) {
        ContentValues values = waffeninventarDatenOhneAnlegen(entry);
        this.database.update(TABELLE_WAFFENINVENTAR, values, "ID = " + id, null);
    }

    public void deleteWaffenInventar(long id) {
        this.database.delete(TABELLE_WAFFENINVENTAR, "ID = " + id, null);
    }

    /**
     * The freed space has to be summed before any rows are deleted or zeroed, since the amounts
     * are read from them. Each row adds amount times the weapon's space, so 3 of a weapon needing
     * 2 plus 1 needing 5 frees 11. That total is subtracted from the Inventardaten counter. With
     * delete set, the rows are removed; otherwise they are kept with amount, price and equipped
     * flag set to 0.
     */
    public void deleteCompleteWaffenInventar(boolean delete){

        // freigewordener Platz
        List<WaffenInventar> listeWi = this.getAlleWaffeninventarListe();
        int freigeben = 0;
        for(WaffenInventar wi : listeWi){
            freigeben += (wi.getAnzahl() * this.getWaffeByID(wi.getWaffen_id()).getPlatzbedarf());
        }
        Inventardaten.subAktuellesInventar(this.context, freigeben);

        // lösche ENTWEDER die komplette Liste
        if(delete){
            this.database.delete(TABELLE_WAFFENINVENTAR, null, null);

        // ODER setze nur alle Einträge auf 0
        }else{
            ContentValues values = new ContentValues();
            values.put("ANZAHL", 0);
            values.put("PREIS", 0);
            values.put("ANGELEGT", 0);
            this.database.update(TABELLE_WAFFENINVENTAR, values, null, null);
        }
    }

    /**
     * Assumes a row with this ID exists; moveToFirst is not checked.
     */
    public WaffenInventar getWaffenInventarByID(long id) {
        Cursor cursor = this.database.query(TABELLE_WAFFENINVENTAR, this.allColumns_waffeninventar, "ID = " + id, null, null, null, null);
        cursor.moveToFirst();
        WaffenInventar entry = waffeninventarCursorToEntry(cursor);
        cursor.close();
        return entry;
    }

    /**
     * Looks up by weapon id, not by row ID. When nothing matches, it returns a blank entry with ID
     * 0 and amount 0 so callers can test for absence without null. When several rows share the
     * weapon, only the first one is returned.
     */
    public WaffenInventar getWaffenInventarByWaffeID(long id) {
        Cursor cursor = this.database.query(TABELLE_WAFFENINVENTAR, this.allColumns_waffeninventar, "WAFFE = " + id, null, null, null, null);
        cursor.moveToFirst();
        WaffenInventar entry;
        if(cursor.getCount() == 0){
            entry = new WaffenInventar(0,0,"",0,0,0,0,0,"");
            cursor.close();
        }else {
            entry = waffeninventarCursorToEntry(cursor);
            cursor.close();
        }
        return entry;
    }

    /**
     * Includes rows whose amount is 0 and orders by weapon id ascending.
     */
    public List<WaffenInventar> getAlleWaffeninventarListe() {
        List<WaffenInventar> waffeninventarListe = new ArrayList<>();
        Cursor cursor = this.database.query(TABELLE_WAFFENINVENTAR, this.allColumns_waffeninventar, null, null, null, null, "WAFFE ASC");
        cursor.moveToFirst();
        if(cursor.getCount() == 0){
            cursor.close();
            return waffeninventarListe;
        }else{
            while (!cursor.isAfterLast()) {
                WaffenInventar entry = waffeninventarCursorToEntry(cursor);
                waffeninventarListe.add(entry);
                cursor.moveToNext();
            }
            cursor.close();
            return waffeninventarListe;
        }
    }

    /**
     * The ANZAHL > 0 filter hides rows that deleteCompleteWaffenInventar(false) zeroed but kept.
     */
    public List<WaffenInventar> getAlleWaffeninventarListeMitMenge() {
        List<WaffenInventar> waffeninventarListe = new ArrayList<>();
        Cursor cursor = this.database.query(TABELLE_WAFFENINVENTAR, this.allColumns_waffeninventar, "ANZAHL > 0", null, null, null, "WAFFE ASC");
        cursor.moveToFirst();
        if(cursor.getCount() == 0){
            cursor.close();
            return waffeninventarListe;
        }else{
            while (!cursor.isAfterLast()) {
                WaffenInventar entry = waffeninventarCursorToEntry(cursor);
                waffeninventarListe.add(entry);
                cursor.moveToNext();
            }
            cursor.close();
            return waffeninventarListe;
        }
    }

    /**
     * One builder serves both create and edit, since drug rows carry no equipped flag.
     */
    private ContentValues drogeninventarDaten(DrogenInventar entry) {
        ContentValues values = new ContentValues();
        values.put("DROGE", entry.getDrogen_id());
        values.put("ANZAHL", entry.getAnzahl());
        values.put("PREIS", entry.getPreis());
        return values;
    }

    /**
     * Looks up the drug through getDrogeByID for names and image; that lookup does not open the
     * database, so an open handle is required here. Column 2 is the amount and column 3 the price.
     */
    private DrogenInventar drogeninventarCursorToEntry(Cursor cursor) {
        Droge droge = getDrogeByID(cursor.getLong(1));
        String name_de = droge.getName_de();
        String name_en = droge.getName_en();
        String bildname = droge.getBildname();

        DrogenInventar entry;

        if(this.systemsprache.equals("de"))
            entry = new DrogenInventar(cursor.getLong(0), cursor.getInt(1), name_de,
                    cursor.getInt(2), cursor.getInt(3), bildname);
        else
            entry = new DrogenInventar(cursor.getLong(0), cursor.getInt(1), name_en,
                    cursor.getInt(2), cursor.getInt(3), bildname);

        entry.setName_de(name_de);
        entry.setName_en(name_en);

        return entry;
    }

    /**
     * Re-reads the inserted row so the returned entry carries its new ID and the drug's names and
     * image.
     */
    public DrogenInventar createDrogenInventar(DrogenInventar entry) {
        ContentValues values = drogeninventarDaten(entry);
        long insertId = database.insert(TABELLE_DROGENINVENTAR, null, values);
        Cursor cursor = database.query(TABELLE_DROGENINVENTAR, this.allColumns_drogeninventar, "ID = " +insertId, null, null, null, null );
        cursor.moveToFirst();
        DrogenInventar newEntry = drogeninventarCursorToEntry(cursor);
        cursor.close();
        return newEntry;
    }

    public void editDrogenInventar(DrogenInventar entry, long id) {
        ContentValues values = drogeninventarDaten(entry);
        this.database.update(TABELLE_DROGENINVENTAR, values, "ID = " + id, null);
    }

    public void deleteDrogenInventar(long id) {
        this.database.delete(TABELLE_DROGENINVENTAR, "ID = " + id, null);
    }

    /**
     * Mirrors deleteCompleteWaffenInventar: it frees amount times the drug's space for each row
     * before deleting, or before zeroing amount and price when delete is false.
     */
    public void deleteCompleteDrogenInventar(boolean delete){

        // freigewordener Platz
        List<DrogenInventar> listeDi = this.getAlleDrogeninventarListe();
        int freigeben = 0;
        for(DrogenInventar di : listeDi){
            freigeben += (di.getAnzahl() * this.getDrogeByID(di.getDrogen_id()).getPlatzbedarf());
        }
        Inventardaten.subAktuellesInventar(this.context, freigeben);

        // lösche ENTWEDER die komplette Liste
        if(delete){
            this.database.delete(TABELLE_DROGENINVENTAR, null, null);

            // ODER setze nur alle Einträge auf 0
        }else{
            ContentValues values = new ContentValues();
            values.put("ANZAHL", 0);
            values.put("PREIS", 0);
            this.database.update(TABELLE_DROGENINVENTAR, values, null, null);
        }
    }

    /**
     * Assumes the row ID exists, like getWaffenInventarByID.
     */
    public DrogenInventar getDrogenInventarByID(long id) {
        Cursor cursor = this.database.query(TABELLE_DROGENINVENTAR, this.allColumns_drogeninventar, "ID = " + id, null, null, null, null);
        cursor.moveToFirst();
        DrogenInventar entry = drogeninventarCursorToEntry(cursor);
        cursor.close();
        return entry;
    }

    /**
     * A missing drug yields a blank entry with ID 0 and amount 0 instead of null.
     */
    public DrogenInventar getDrogenInventarByDrogeID(long id) {
        Cursor cursor = this.database.query(TABELLE_DROGENINVENTAR, this.allColumns_drogeninventar, "DROGE = " + id, null, null, null, null);
        cursor.moveToFirst();
        DrogenInventar entry;
        if(cursor.getCount() == 0){
            entry = new DrogenInventar(0,0,"",0,0,"");
            cursor.close();
        }else{
            entry = drogeninventarCursorToEntry(cursor);
            cursor.close();
        }
        return entry;
    }

    /**
     * Includes zero-amount rows and orders them by drug id ascending.
     */
    public List<DrogenInventar> getAlleDrogeninventarListe() {
        List<DrogenInventar> drogeninventarListe = new ArrayList<>();
        Cursor cursor = this.database.query(TABELLE_DROGENINVENTAR, this.allColumns_drogeninventar, null, null, null, null, "DROGE ASC");
        cursor.moveToFirst();
        if(cursor.getCount() == 0){
            cursor.close();
            return drogeninventarListe;
        }else{
            while (!cursor.isAfterLast()) {
                DrogenInventar entry = drogeninventarCursorToEntry(cursor);
                drogeninventarListe.add(entry);
                cursor.moveToNext();
            }
            cursor.close();
            return drogeninventarListe;
        }
    }

    /**
     * The empty-result branch returns without closing; the finally block closes the cursor on that
     * path and on any exception.
     */
    public List<DrogenInventar> getAlleDrogeninventarListeMitMenge() {
        List<DrogenInventar> drogeninventarListe = new ArrayList<>();
        Cursor cursor = null;
        try{
            cursor = this.database.query(TABELLE_DROGENINVENTAR, this.allColumns_drogeninventar, "ANZAHL > 0", null, null, null, "DROGE ASC");
            cursor.moveToFirst();
            if(cursor.getCount() == 0){
                return drogeninventarListe;
            }else{
                while (!cursor.isAfterLast()) {
                    DrogenInventar entry = drogeninventarCursorToEntry(cursor);
                    drogeninventarListe.add(entry);
                    cursor.moveToNext();
                }
                cursor.close();
                return drogeninventarListe;
            }
        }finally{
            if (cursor != null) cursor.close();
        }
    }

    private ContentValues skillDaten(Skill entry) {
        ContentValues values = new ContentValues();
        values.put("NAME_DE", entry.getName_de());
        values.put("NAME_EN", entry.getName_en());
        values.put("LEVEL", entry.getLevel());
        values.put("BILD", entry.getBildname());
        return values;
    }

    /**
     * Index 3 is the skill level and index 4 the image name.
     */
    private Skill skillCursorToEntry(Cursor cursor) {
        Skill entry;
        if(this.systemsprache.equals("de"))
            entry = new Skill(cursor.getLong(0), cursor.getString(1), cursor.getInt(3), cursor.getString(4));
        else
            entry = new Skill(cursor.getLong(0), cursor.getString(2), cursor.getInt(3), cursor.getString(4));
        entry.setName_de(cursor.getString(1));
        entry.setName_en(cursor.getString(2));
        return entry;
    }

    public Skill createSkill(Skill entry) {
        ContentValues values = skillDaten(entry);
        long insertId = database.insert(TABELLE_SKILL, null, values);
        Cursor cursor = database.query(TABELLE_SKILL, this.allColumns_skill, "ID = " +insertId, null, null, null, null );
        cursor.moveToFirst();
        Skill newEntry = skillCursorToEntry(cursor);
        cursor.close();
        return newEntry;
    }

    public void editSkill(Skill entry, long id) {
        ContentValues values = skillDaten(entry);
        this.database.update(TABELLE_SKILL, values, "ID = " + id, null);
    }

    public void deleteSkill(long id) {
        this.database.delete(TABELLE_SKILL, "ID = " + id, null);
    }

    public Skill getSkillByID(long id) {
        Cursor cursor = this.database.query(TABELLE_SKILL, this.allColumns_skill, "ID = " + id, null, null, null, null);
        cursor.moveToFirst();
        Skill entry = skillCursorToEntry(cursor);
        cursor.close();
        return entry;
    }

    public List<Skill> getAlleSkills() {
        List<Skill> skillListe = new ArrayList<>();
        Cursor cursor = this.database.query(TABELLE_SKILL, this.allColumns_skill, null, null, null, null, null);
        cursor.moveToFirst();
        if(cursor.getCount() == 0){
            cursor.close();
            return skillListe;
        }else{
            while (!cursor.isAfterLast()) {
                Skill entry = skillCursorToEntry(cursor);
                skillListe.add(entry);
                cursor.moveToNext();
            }
            cursor.close();
            return skillListe;
        }
    }

    /**
     * Each accessor relies on a fixed row ID: 1 Tarnung, 2 Waffenlehre, 3 Inventar, 4 Eco, 5
     * Redekunst. The rows must exist with those keys.
     */
    public Skill getSkillTarnung(){
        return this.getSkillByID(1);
    }
    public Skill getSkillWaffenlehre(){
        return this.getSkillByID(2);
    }
    public Skill getSkillInventar(){
        return this.getSkillByID(3);
    }
    public Skill getSkillEco(){
        return this.getSkillByID(4);
    }
    public Skill getSkillRedekunst(){
        return this.getSkillByID(5);
    }

    /**
     * Sets LEVEL to 0 on every skill row, with no filter, and leaves names and images as they are.
     */
    public void resetSkills(){
        ContentValues values = new ContentValues();
        values.put("LEVEL", 0);
        this.database.update(TABELLE_SKILL, values, null, null);
    }

    /**
     * Recomputes used space from the tables instead of trusting a stored counter. Each row adds
     * the item's space times its amount, so zeroed rows add nothing. Two drugs needing 1 each plus
     * one weapon needing 4 give 6. Every row costs one more definition lookup on top of the lookup
     * its list conversion already made.
     */
    public int getUsedInventarPlatz(){
        int drogenUsed = 0;
        int waffenUsed = 0;

        List<DrogenInventar> meineDrogen = this.getAlleDrogeninventarListe();
        List<WaffenInventar> meineWaffen = this.getAlleWaffeninventarListe();

        int platzbedarf;
        for(DrogenInventar droge : meineDrogen){
            platzbedarf = getDrogeByID(droge.getDrogen_id()).getPlatzbedarf() * droge.getAnzahl();
            drogenUsed += platzbedarf;
        }

        for(WaffenInventar waffe : meineWaffen){
            platzbedarf = getWaffeByID(waffe.getWaffen_id()).getPlatzbedarf() * waffe.getAnzahl();
            waffenUsed += platzbedarf;
        }
        return drogenUsed + waffenUsed;
    }

    /**
     * Writes names, money and level; ID is left to the table.
     */
    private ContentValues arbeitDaten(Arbeit entry) {
        ContentValues values = new ContentValues();
        values.put("NAME_DE", entry.getName_de());
        values.put("NAME_EN", entry.getName_en());
        values.put("GELD", entry.getGeld());
        values.put("LEVEL", entry.getLevel());
        return values;
    }

    /**
     * Index 3 is the money value (GELD) and index 4 the level.
     */
    private Arbeit arbeitCursorToEntry(Cursor cursor) {
        Arbeit entry;
        if(this.systemsprache.equals("de"))
            entry = new Arbeit(cursor.getLong(0), cursor.getString(1), cursor.getInt(3), cursor.getInt(4));
        else
            entry = new Arbeit(cursor.getLong(0), cursor.getString(2), cursor.getInt(3), cursor.getInt(4));

        entry.setName_de(cursor.getString(1));
        entry.setName_en(cursor.getString(2));
        return entry;
    }

    public Arbeit createArbeit(Arbeit entry) {
        ContentValues values = arbeitDaten(entry);
        long insertId = database.insert(TABELLE_ARBEIT, null, values);
        Cursor cursor = database.query(TABELLE_ARBEIT, this.allColumns_arbeit, "ID = " +insertId, null, null, null, null );
        cursor.moveToFirst();
        Arbeit newEntry = arbeitCursorToEntry(cursor);
        cursor.close();
        return newEntry;
    }

    public void editArbeit(Arbeit entry, long id) {
        ContentValues values = arbeitDaten(entry);
        this.database.update(TABELLE_ARBEIT, values, "ID = " + id, null);
    }

    public void deleteArbeit(long id) {
        this.database.delete(TABELLE_ARBEIT, "ID = " + id, null);
    }

    /**
     * Assumes the row exists; moveToFirst is not checked.
     */
    public Arbeit getArbeitByID(long id) {
        Cursor cursor = this.database.query(TABELLE_ARBEIT, this.allColumns_arbeit, "ID = " + id, null, null, null, null);
        cursor.moveToFirst();
        Arbeit entry = arbeitCursorToEntry(cursor);
        cursor.close();
        return entry;
    }

    public List<Arbeit> getAlleArbeit() {
        List<Arbeit> arbeitListe = new ArrayList<>();
        Cursor cursor = this.database.query(TABELLE_ARBEIT, this.allColumns_arbeit, null, null, null, null, null);
        cursor.moveToFirst();
        if(cursor.getCount() == 0){
            cursor.close();
            return arbeitListe;
        }else{
            while (!cursor.isAfterLast()) {
                Arbeit entry = arbeitCursorToEntry(cursor);
                arbeitListe.add(entry);
                cursor.moveToNext();
            }
            cursor.close();
            return arbeitListe;
        }
    }

    /**
     * Inclusive upper bound on LEVEL, used by getRandomArbeitBisLevel.
     */
    public List<Arbeit> getArbeitBisLevel(int level) {
        List<Arbeit> arbeitListe = new ArrayList<>();
        Cursor cursor = this.database.query(TABELLE_ARBEIT, this.allColumns_arbeit, "LEVEL <= " +level, null, null, null, null);
        cursor.moveToFirst();
        if(cursor.getCount() == 0){
            cursor.close();
            return arbeitListe;
        }else{
            while (!cursor.isAfterLast()) {
                Arbeit entry = arbeitCursorToEntry(cursor);
                arbeitListe.add(entry);
                cursor.moveToNext();
            }
            cursor.close();
            return arbeitListe;
        }
    }

    /**
     * Exact LEVEL match only.
     */
    public List<Arbeit> getArbeitByLevel(int level) {
        List<Arbeit> arbeitListe = new ArrayList<>();
        Cursor cursor = this.database.query(TABELLE_ARBEIT, this.allColumns_arbeit, "LEVEL = " +level, null, null, null, null);
        cursor.moveToFirst();
        if(cursor.getCount() == 0){
            cursor.close();
            return arbeitListe;
        }else{
            while (!cursor.isAfterLast()) {
                Arbeit entry = arbeitCursorToEntry(cursor);
                arbeitListe.add(entry);
                cursor.moveToNext();
            }
            cursor.close();
            return arbeitListe;
        }
    }

    /**
     * Draws a uniform index from 0 to size minus 1: with 4 eligible jobs, nextInt(4) yields 0 to
     * 3. When no job is at or below the level, the bound passed to nextInt is 0 and it throws
     * IllegalArgumentException.
     */
    public Arbeit getRandomArbeitBisLevel(int level){
        List<Arbeit> arbeitListe = this.getArbeitBisLevel(level);
        int min = 0;
        int max = arbeitListe.size()-1;
        Random r = new Random();

        int randomNumber = r.nextInt(max -min +1) +min;
        Arbeit arbeit = arbeitListe.get(randomNumber);
        return arbeit;
    }

    /**
     * Unlike the other builders, this one writes ID from the Quest itself, so inserts and updates
     * store the Quest's own key. The default and disabled quests both use ID 1.
     */
    private ContentValues questDaten (Quest q){
        ContentValues values = new ContentValues();
        values.put("ID", q.getID());
        values.put("STATUS", q.getStatus());
        values.put("STADT_ID", q.getSTADT_ID());
        values.put("MISSIONSTYP", q.getMISSIONS_TYP());
        values.put("WARENTYP", q.getWARENTYP());
        values.put("WARENID", q.getWARENID());
        values.put("WARENMENGE", q.getWARENMENGE());
        values.put("MAX_WARENPREIS", q.getMAX_WARENPREIS());
        values.put("BELOHNUNG_XP", q.getBELOHNUNG_XP());
        values.put("BELOHNUNG_GELD", q.getBELOHNUNG_GELD());
        values.put("BELOHNUNG_DIAMANT", q.getBELOHNUNG_DIAMANT());
        values.put("MAX_REISE", q.getMAX_REISE());
        values.put("AKT_REISE", q.getAKT_REISE());
        values.put("MISSIONSMSG", q.getQuestMSG());
        return values;
    }

    /**
     * Reads all fourteen columns positionally in the order of allColumns_quest; index 13 is the
     * only string, the message text.
     */
    private Quest questCursorToEntry(Cursor cursor) {
        Quest q = new Quest(cursor.getLong(0), cursor.getInt(1), cursor.getLong(2), cursor.getInt(3), cursor.getInt(4),
                cursor.getLong(5), cursor.getInt(6), cursor.getInt(7), cursor.getInt(8), cursor.getInt(9),
                cursor.getInt(10), cursor.getInt(11), cursor.getInt(12), cursor.getString(13));
        return q;
    }

    // true, wenn die vorhandene Quest aktualisiert wurde; false, wenn eine neue angelegt wurde
    public boolean createQuest(Quest q){
        boolean erfolg = true;

        // Counts the quest rows. Exactly one row means the quest slot exists and is overwritten. A
        // count of 0, or of more than 1, leads to an insert.
        String count = "SELECT count(*) FROM QUESTS";
        Cursor mcursor = database.rawQuery(count, null);
        mcursor.moveToFirst();
        int icount = mcursor.getInt(0);
        mcursor.close();
        if(icount==1){
            updateQuestEntry(q);
        }else{
            createQuestEntry(q);
            erfolg = false;
        }
        return erfolg;
    }

    /**
     * Inserts with the Quest's own ID, since questDaten includes it.
     */
    private void createQuestEntry(Quest q){
        ContentValues values = questDaten(q);
        this.database.insert(TABELLE_QUEST, null, values);
    }

    /**
     * Builds an empty quest with ID 1, zeros and an empty message, and passes it to createQuest.
     * It ensures the single row exists on first run and resets it on later runs.
     */
    public boolean createDefaultQuest(){
        Quest q = new Quest(1,0,0,0,0,0,0,0,0,0,0,0,0,"");
        return createQuest(q);
    }

    /**
     * The WHERE clause is fixed to ID 1, so whatever ID the Quest carries, only that row is
     * overwritten.
     */
    public void updateQuestEntry(Quest q){
        ContentValues values = questDaten(q);
        this.database.update(TABELLE_QUEST, values, "ID = " + 1, null);
    }

    /**
     * Returns null when row 1 does not exist, so callers must handle a missing quest.
     */
    public Quest getAktuelleQuest(){
        Quest q = null;

        Cursor cursor = this.database.query(TABELLE_QUEST, this.allColumns_quest, "ID = 1", null, null, null, null);
        cursor.moveToFirst();
        if(cursor.getCount() == 0){
            cursor.close();
            return q;
        }else{
            q = questCursorToEntry(cursor);
            cursor.close();
            return q;
        }
    }

    /**
     * Overwrites row 1 with the same empty values as createDefaultQuest but through an update
     * only. If row 1 is absent, nothing changes.
     */
    public void disableQuest(){
        Quest q = new Quest(1,0,0,0,0,0,0,0,0,0,0,0,0,"");
        this.updateQuestEntry(q);
    }



}
