/*
 * Keeps the player's state in one private SharedPreferences file, reached through static methods
 * that each take a Context. Every getter opens the file and returns a fallback when its key is
 * missing. Every setter opens an editor and commits synchronously, so a read that follows on the
 * same thread sees the new value. The add and sub helpers read a value, change it and write it
 * back through those getters and setters, and some of them clamp the result. Level changes also
 * run an achievement check on GooglePlayServicesActivity, and lost health is passed on to
 * Spieldaten.
 */
package com.vellevik.www.worldofdope.spieldaten;

import android.content.Context;
import android.content.SharedPreferences;

import com.vellevik.www.worldofdope.GooglePlayServicesActivity;

/**
 * Only static members are declared, so all callers share the same stored data through the Context
 * they pass in.
 */
public final class Spielerdaten {

    //////----------------------------------Attribute-----------------------------------------------

    public static final String FILENAME = "WoD_Spielerdaten";
    /**
     * Only setSharedPrefListener assigns this field; every other method opens the file again
     * through its Context argument instead of reading it.
     */
    private static SharedPreferences sharedPref;


    /**
     * Each constant is the key a value is stored under in FILENAME, so renaming one leaves values
     * already saved under the old key unread.
     */
    private static final String SPIELERNAME = "spielername";
    private static final String ERFAHRUNGSPUNKTE = "erfahrungspunkte";
    private static final String ERFAHRUNGSLEVEL = "erfahrungslevel";
    private static final String SKILLPUNKTE = "skillpunkte";
    private static final String GELD = "geld";
    private static final String DIAMANTEN = "diamanten";
    /**
     * A listener registered through setSharedPrefListener is handed the changed key as a string,
     * so outside code can match it against this constant.
     */
    public static final String AKTIONSPUNKTE = "aktionspunkte"; // wird public zum vergleichen
    private static final String FLUGAKTIONSPUNKTE = "flugaktionspunkte";
    private static final String LEBENSPUNKTE = "lebenspunkte";
    private static final String WAFFE = "waffe";
    private static final String AUTO = "auto";
    private static final String FLUGZEUG = "flugzeug";
    private static final String STADT = "stadt";
    private static final String BANKBALANCE = "bankbalance";

    /**
     * Only addAktionspunkte enforces AKPMAX; setAktionspunkte stores any value, and FAKPMAX is not
     * enforced by any method in this class.
     */
    public static final int AKPMAX = 120;
    public static final int FAKPMAX = 30;


    ////////----------------------------------Getter & Setter--------------------------------------

    // Getter und Setter für den Spielernamen
    public static  String  getSpielerName(Context ctx){
        SharedPreferences settings = ctx.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
        // A player who has never saved a name gets an empty string, which is what
        // istSpielerNameVorhanden tests for.
        return settings.getString(SPIELERNAME,"");
    }
    public static void setSpielerName(Context ctx, String spielername){
        SharedPreferences settings = ctx.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(SPIELERNAME, spielername);
        // commit() writes to disk before returning; its boolean success result is ignored here, as
        // in every setter below.
        editor.commit();
    }
    public static void clearSpielerName(Context ctx){
        // The key is overwritten with an empty string rather than removed, which still makes
        // istSpielerNameVorhanden return false.
        setSpielerName(ctx, "");
    }
    public static boolean istSpielerNameVorhanden(Context ctx){
        return !getSpielerName(ctx).isEmpty();
    }

    // Getter und Setter für die Erfahrungspunkte
    public static  int  getErfahrungspunkte(Context ctx){
        SharedPreferences settings = ctx.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
        return settings.getInt(ERFAHRUNGSPUNKTE,0);
    }
    public static  void  setErfahrungspunkte(Context ctx, int erfahrungspunkte){
        SharedPreferences settings = ctx.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(ERFAHRUNGSPUNKTE, erfahrungspunkte);
        editor.commit();
    }
    public static  void  addErfahrungspunkte(Context ctx, int erfahrungspunkte){
        // There is no bound, so a negative argument lowers the points: 40 plus -10 stores 30.
        int neueErfahrungspunkte = getErfahrungspunkte(ctx) + erfahrungspunkte;
        setErfahrungspunkte(ctx, neueErfahrungspunkte);

    }

    // Getter und Setter für die Erfahrungslevel
    public static  int  getErfahrungslevel(Context ctx){
        SharedPreferences settings = ctx.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
        // Unlike the other counters, the level falls back to 1 when nothing is stored, for example
        // after removeAllSpielerDaten.
        return settings.getInt(ERFAHRUNGSLEVEL,1);
    }
    public static  void  setErfahrungslevel(GooglePlayServicesActivity ctx, int erfahrungslevel){
        SharedPreferences settings = ctx.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(ERFAHRUNGSLEVEL, erfahrungslevel);
        editor.commit();
        // The achievement check runs after the commit, with the level that was just written.
        ctx.checkForAchiementsErreicheLevel(erfahrungslevel); // Achievement wird geprüft
    }
    public static  void  addErfahrungslevel(GooglePlayServicesActivity ctx, int erfahrungslevel){
        // For a stored level of 3 and an argument of 1, this computes 4. setErfahrungslevel then
        // stores 4 and checks achievements for 4, and the next line checks them again with the
        // same value.
        int meinLevel = getErfahrungslevel(ctx) + erfahrungslevel;
        setErfahrungslevel(ctx, meinLevel);
        ctx.checkForAchiementsErreicheLevel(meinLevel); // Achievement wird geprüft
    }

    // Getter und Setter für SKILLPUNKTE
    public static  int  getSkillpunkte(Context ctx){
        SharedPreferences settings = ctx.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
        return settings.getInt(SKILLPUNKTE,0);
    }
    public static  void  setSkillpunkte(Context ctx, int skillpunkte){
        SharedPreferences settings = ctx.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(SKILLPUNKTE, skillpunkte);
        editor.commit();
    }
    public static void addSkillpunkte(Context ctx, int skillpunkte){
        int neueSkillpunkte = getSkillpunkte(ctx) + skillpunkte;
        setSkillpunkte(ctx, neueSkillpunkte);
    }
    public static void subSkillpunkte(Context ctx, int skillpunkte){
        // The result is not clamped: 2 skill points minus 5 stores -3.
        int neueSkillpunkte = getSkillpunkte(ctx) - skillpunkte;
        setSkillpunkte(ctx, neueSkillpunkte);
    }

    // Getter und Setter für Geld
    public static long getGeld(Context ctx){
        SharedPreferences settings = ctx.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
        return settings.getLong(GELD, 0);
    }
    public static void setGeld(Context ctx, long geld){
        SharedPreferences settings = ctx.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putLong(GELD, geld);
        editor.commit();
    }
    public static void subGeld(Context ctx, long geld){
        long aktGeld = getGeld(ctx);
        // The difference is written first, then read back, and replaced with 0 if it is zero or
        // below: 50 minus 80 first stores -30 and then 0.
        aktGeld -= geld;
        setGeld(ctx, aktGeld);
        if (getGeld(ctx) <= 0){
            setGeld(ctx, 0);
        }
    }
    public static void addGeld(Context ctx, long geld){
        long aktGeld = getGeld(ctx);
        // No upper limit is applied to cash.
        aktGeld += geld;
        setGeld(ctx, aktGeld);
    }

    // Getter und Setter für Diamanten
    public static int getDiamanten(Context ctx){
        SharedPreferences settings = ctx.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
        int aktDiamanten = settings.getInt(DIAMANTEN, 0);
        // Any stored count above 1,000,000 is treated as invalid. It is reset to 0 and the reset
        // is saved before returning, so a stored 1,000,001 reads as 0.
        if (aktDiamanten > 1000000){
            aktDiamanten = 0;
            setDiamanten(ctx, 0);
        }
        return aktDiamanten;
    }
    public static void setDiamanten(Context ctx, int diamanten){
        SharedPreferences settings = ctx.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(DIAMANTEN, diamanten);
        editor.commit();
    }
    public static void subDiamanten(Context ctx, int diamanten){
        int aktDiamanten = getDiamanten(ctx);
        // The start value comes from getDiamanten, so the reset above applies first. The result is
        // not floored: 3 minus 5 stores -2.
        aktDiamanten = aktDiamanten - diamanten;
        setDiamanten(ctx, aktDiamanten);
    }
    public static void addDiamanten(Context ctx, int diamanten){
        int aktDiamanten = getDiamanten(ctx);
        aktDiamanten = aktDiamanten + diamanten;
        setDiamanten(ctx, aktDiamanten);
    }


    // Getter und Setter für AKTIONSPUNKTE
    public static  int  getAktionspunkte(Context ctx){
        SharedPreferences settings = ctx.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
        // Action points start at 0 when nothing is stored.
        return settings.getInt(AKTIONSPUNKTE,0);
    }
    public static  void  setAktionspunkte(Context ctx, int aktionspunkte){
        SharedPreferences settings = ctx.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(AKTIONSPUNKTE, aktionspunkte);
        editor.commit();
    }
    public static void addAktionspunkte(Context ctx, int aktionspunkte){
        int aktuelleAKP = getAktionspunkte(ctx);
        aktuelleAKP += aktionspunkte;
        // For 110 stored plus 20, the sum of 130 is cut to AKPMAX, so 120 is saved.
        if (aktuelleAKP > AKPMAX){
            aktuelleAKP = AKPMAX; // Setzt das Maximum fest
        }
        setAktionspunkte(ctx, aktuelleAKP);
    }
    public static void subAktionspunkte(Context ctx, int aktionspunkte){
        int aktuelleAKP = getAktionspunkte(ctx);
        aktuelleAKP -= aktionspunkte;
        // This follows subGeld: the raw difference is saved, then overwritten with 0 when it is
        // zero or below (10 minus 15 ends as 0).
        setAktionspunkte(ctx, aktuelleAKP);
        if (aktuelleAKP <= 0){
            setAktionspunkte(ctx, 0);
        }
    }


    // Getter und Setter für FLUGAKTIONSPUNKTE
    public static  int  getFlugaktionspunkte(Context ctx){
        SharedPreferences settings = ctx.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
        // Flight action points are only read and written directly; no helper here adds, subtracts
        // or caps them.
        return settings.getInt(FLUGAKTIONSPUNKTE,0);
    }
    public static  void  setFlugaktionspunkte(Context ctx, int flugaktionspunkte){
        SharedPreferences settings = ctx.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(FLUGAKTIONSPUNKTE, flugaktionspunkte);
        editor.commit();
    }


    // Getter und Setter für Lebenspunkte
    public static  int  getLebenspunkte(Context ctx){
        SharedPreferences settings = ctx.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
        // Health falls back to 100 when nothing is stored.
        return settings.getInt(LEBENSPUNKTE,100);
    }
    public static  void  setLebenspunkte(Context ctx, int lebenspunkte){
        SharedPreferences settings = ctx.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(LEBENSPUNKTE, lebenspunkte);
        editor.commit();
    }
    public static void addLebenspunkte(Context ctx, int lebenspunkte){
        int aktLebenspunkte = getLebenspunkte(ctx);
        // Health has no upper cap on addition: 90 plus 20 stores 110.
        aktLebenspunkte += lebenspunkte;
        setLebenspunkte(ctx, aktLebenspunkte);
    }
    public static void subLebenspunkte(Context ctx, int lebenspunkte){
        int aktLebenspunkte = getLebenspunkte(ctx);
        // The new value is not floored: 30 minus 50 stores -20.
        aktLebenspunkte -= lebenspunkte;
        setLebenspunkte(ctx, aktLebenspunkte);
        // The requested amount, not the amount actually lost, is passed on: in the example above
        // Spieldaten records 50.
        Spieldaten.addVerloreneHP(ctx, lebenspunkte);
    }


    // Getter und Setter für die Waffe
    public static long getWaffe(Context ctx){
        SharedPreferences settings = ctx.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
        // The weapon id is a long, while the car, plane and city ids below are ints. All of them
        // fall back to 0 when unset.
        return settings.getLong(WAFFE, 0);
    }
    public static void setWaffe(Context ctx, long waffenID){
        SharedPreferences settings = ctx.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putLong(WAFFE, waffenID);
        editor.commit();
    }

    // Getter und Setter für das Auto
    public static int getAuto(Context ctx){
        SharedPreferences settings = ctx.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
        return settings.getInt(AUTO, 0);
    }
    public static void setAuto(Context ctx, int autoID){
        SharedPreferences settings = ctx.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(AUTO, autoID);
        editor.commit();
    }

    // Getter und Setter für das Flugzeug
    public static int getFlugzeug(Context ctx){
        SharedPreferences settings = ctx.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
        return settings.getInt(FLUGZEUG, 0);
    }
    public static void setFlugzeug(Context ctx, int flugzeugID){
        SharedPreferences settings = ctx.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(FLUGZEUG, flugzeugID);
        editor.commit();
    }

    // Getter und Setter für die Aktuelle Stadt
    public static int getAktuelleStadt(Context ctx){
        SharedPreferences settings = ctx.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
        return settings.getInt(STADT, 0);
    }
    public static void setAktuelleStadt(Context ctx, int stadtID){
        SharedPreferences settings = ctx.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(STADT, stadtID);
        editor.commit();
    }


    // Getter und Setter für DravenBank
    public static long getKontoBalance(Context ctx){
        SharedPreferences settings = ctx.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
        return settings.getLong(BANKBALANCE, 0);
    }
    public static void setKontoBalance(Context ctx, long geld){
        SharedPreferences settings = ctx.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putLong(BANKBALANCE, geld);
        editor.commit();
    }
    public static void subKontoBalance(Context ctx, long geld){
        long aktBalance = getKontoBalance(ctx);
        // The amount is taken from the bank balance key only: a balance of 500 minus 200 stores
        // 300.
        aktBalance -= geld;
        setKontoBalance(ctx, aktBalance);
        if (getGeld(ctx) <= 0){
            setGeld(ctx, 0);
        }
    }
    public static void addKontoBalance(Context ctx, long geld){
        long aktKontoBalance = getKontoBalance(ctx);
        // Only the bank key changes here; the cash stored under GELD is left as it is.
        aktKontoBalance += geld;
        setKontoBalance(ctx, aktKontoBalance);
    }


    // Löscht alle Spielerdaten
    public static void removeAllSpielerDaten(Context ctx){
        SharedPreferences settings = ctx.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
        // Every key in the file is removed, including the name. Afterwards the getters return
        // their fallbacks: level 1, health 100, an empty name and 0 for the rest.
        settings.edit().clear().commit();
    }



    /////////////////////////-----------------Der SharedPrefListener muss gesetzt werden
    public static void setSharedPrefListener(Context ctx, SharedPreferences.OnSharedPreferenceChangeListener listener){
        // The static field keeps this SharedPreferences instance. Because every setter writes to
        // the same file name and mode, the listener fires for changes made by any of them.
        sharedPref = ctx.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
        sharedPref.registerOnSharedPreferenceChangeListener(listener);
    }






}
