package com.vellevik.www.worldofdope.spieldaten;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Speichert die Inventardaten des Spielers in den SharedPreferences.
 */
public final class Inventardaten {

    /**
     * Everything lives in this private preferences file. The name is public so other code can open
     * the same file.
     */
    public static final String FILENAME = "WoD_Inventardaten";

    private static final String AKTUELLES_INVENTAR = "aktuellesinventar";
    private static final String MAX_INVENTAR = "maxinventar";

    /**
     * Gibt zurück wie viel Platz am Inventar bereits belegt ist
     */
    public static int getAktuellesInventar(Context ctx) {
        // Returns 0 when nothing has been stored yet.
        return ctx.getSharedPreferences(FILENAME,
                Context.MODE_PRIVATE).getInt(AKTUELLES_INVENTAR, 0);
    }

    /**
     * Speichert den Wert wieviele Platz am Inventar belegt sind
     */
    public static void setAktuellesInventar(Context ctx, int inventarverbrauch) {
        SharedPreferences settings =
                ctx.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(AKTUELLES_INVENTAR, inventarverbrauch);
        // commit writes synchronously, and its success flag is ignored.
        editor.commit();
    }

    /**
     * Subtrahiert vom aktuell belegten Wert eine Zahl.
     */
    public static void subAktuellesInventar(Context ctx, int inventarverbrauch) {
        // Not bounded below: subtracting more than is used stores a negative value.
        int akt = getAktuellesInventar(ctx);
        akt = akt - inventarverbrauch;
        setAktuellesInventar(ctx, akt);
    }

    /**
     * Addiert zum Aktuell Belegten Inventar ein Wert hinzu.
     */
    public static void addInventarverbrauch(Context ctx, int inventarverbrauch) {
        // Not bounded by getMaxInventar: adding past the maximum is stored as given.
        int akt = getAktuellesInventar(ctx);
        akt = akt + inventarverbrauch;
        setAktuellesInventar(ctx, akt);
    }

    /**
     * Gibt die maximale Inventargröße zurück (Standard 200).
     */
    public static int getMaxInventar(Context ctx) {
        // Returns 200 until setMaxInventar has stored a value.
        return ctx.getSharedPreferences(FILENAME,
                Context.MODE_PRIVATE).getInt(MAX_INVENTAR, 200);
    }

    /**
     * Speichert die maximale Inventargröße.
     */
    public static void setMaxInventar(Context ctx, int maxinventarplatz) {
        SharedPreferences settings =
                ctx.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(MAX_INVENTAR, maxinventarplatz);
        editor.commit();
    }

    /**
     * Errechnet den Restplatz im Inventar des Spielers.
     */
    public static int getRestInventarPlatz(Context ctx)
    {
        int aktuellerVerbrauch = getAktuellesInventar(ctx);
        int maxPlatz = getMaxInventar(ctx);
        // Example: 150 used with the default maximum of 200 leaves 50. The result goes negative
        // when usage exceeds the maximum.
        int restplatz = maxPlatz - aktuellerVerbrauch;
        return restplatz;
    }
}
