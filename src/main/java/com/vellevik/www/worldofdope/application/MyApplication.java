package com.vellevik.www.worldofdope.application;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.SparseArray;

import com.appodeal.ads.Appodeal;
import com.vellevik.www.worldofdope.GooglePlayServicesActivity;
import com.vellevik.www.worldofdope.R;
import com.vellevik.www.worldofdope.datenbank.dao.Arbeit;
import com.vellevik.www.worldofdope.datenobjekte.Informant;
import com.vellevik.www.worldofdope.fontloader.CustomFontsLoader;
import com.vellevik.www.worldofdope.handelsplatz.HandelsplatzItem;
import com.vellevik.www.worldofdope.kalkulation.ReiseDaten;
import com.vellevik.www.worldofdope.spieldaten.Spielerdaten;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.LinkedList;
import java.util.List;

/**
 * Diese MyApplication ist dafür verantwortlich die Bitmaps beim Start des Spiels im Backgroundthread zu laden und danach im Zugriff zu haben.<br>
 * Es wird auch geschaut obb der Spieler einen Informant hat. Gespeichert wird das nur in einer Sharedpreference.
 */
public class MyApplication extends Application
{
    /**
     * Konstanten für die Speicherung der Informanten Daten in die SharedPref
     */
    private static final String INFORMANT = "INFORMANT";
    /**
     * Der Informant als Object
     */
    private Informant informantInfo;
    /**
     * Variable in der gespeichert wird ob der Appodeal Bereich bereits initialisiert wurde
     */
    private boolean appodealInit;
    /**
     * Variable in der die Reisedaten stehen
     */
    private List<ReiseDaten> reiseDaten = new LinkedList<>();
    /**
     * Die Sharedpreferences Variable in der die Liste der Handelsplätze gespeichert wird
     */
    private static final String HANDELSPLATZ = "HANDELSPLATZ";
    /**
     * Konstante in der die Arbeit (Reise usw) gespeichert wird
     */
    public Arbeit arbeit;
    private List<HandelsplatzItem> handelsplatzListe = new LinkedList<>();
    /**
     * Konstante in der die Entfernung der angefangenen oder angebrochenen Reise steht
     */
    private int letzteReiseEntfernung = 0;
    /**
     * In dieser SparseArray sind alle Bitmaps gespeichert
     */
    private SparseArray<Bitmap> bitmaps = new SparseArray<>();
    /**
     * Konstante NormalFont
     */
    public Typeface normalFont;
    /**
     * Konstante Headerfont
     */
    public Typeface headerFont;
    /**
     * Konstante GTA Font
     */
    public Typeface gtaFont;

    /**
     * The flag lives only in memory, so Appodeal is set up again after every new process start.
     */
    @Override
    public void onCreate()
    {
        // Fonts and bitmaps are filled on a background thread. Until that finishes, the Typeface
        // fields are still null, and getBitmap returns null or waits for the bitmaps.
        super.onCreate();
        appodealInit = false;
        //In einem Background Thread die Fonts und Imagecontainer beladen, damit das Spiel schneller startet und keine RuckelBilder hat
        new LoadingBG().execute();
    }

    private void initFonts()
    {
        headerFont = CustomFontsLoader.getTypeface(this, CustomFontsLoader.CARBON);
        gtaFont = CustomFontsLoader.getTypeface(this, CustomFontsLoader.PRICEDOWNGTA);
        normalFont = CustomFontsLoader.getTypeface(this, CustomFontsLoader.ZEKTON);
    }

    /**
     * Bitmaps are keyed by their drawable resource ID, but the pixels are read from the asset file
     * of the same name. A key whose asset cannot be read holds null.
     */
    private synchronized void loadBitmaps()
    {
        bitmaps.put(R.drawable.world_map_final, getBitmapFromAsset(getApplicationContext(), "world_map_final.png", R.drawable.world_map_final));
        bitmaps.put(R.drawable.europe_final, getBitmapFromAsset(getApplicationContext(), "europe_final.png", R.drawable.europe_final));
        bitmaps.put(R.drawable.africa_final, getBitmapFromAsset(getApplicationContext(), "africa_final.png", R.drawable.africa_final));
        bitmaps.put(R.drawable.asien_final, getBitmapFromAsset(getApplicationContext(), "asien_final.png", R.drawable.asien_final));
        bitmaps.put(R.drawable.nordamerika_final, getBitmapFromAsset(getApplicationContext(), "nordamerika_final.png", R.drawable.nordamerika_final));
        bitmaps.put(R.drawable.suedamerika_final, getBitmapFromAsset(getApplicationContext(), "suedamerika_final.png", R.drawable.suedamerika_final));
        bitmaps.put(R.drawable.ozeanien_final, getBitmapFromAsset(getApplicationContext(), "ozeanien_final.png", R.drawable.ozeanien_final));
    }

    /**
     * Hier wird ein Bitmap aus der SparseArray zurückgegeben.
     *
     * @param resId ID des Bitmaps
     * @return Das Bitmap aus der SparseArray
     */
    public synchronized Bitmap getBitmap(int resId)
    {
        // Returns null for an ID that loadBitmaps never stored, and for any ID before the
        // background load has begun. While loadBitmaps runs, this waits for it.
        return bitmaps.get(resId);
    }

    /**
     * Lädt die gewünschte Bitmap aus den Asserts
     *
     * @param context  Der Kontext in dem man sich befindet
     * @param filePath Der Ersatz für R.drawable. ""
     * @param resId    Die ID mit der man des Bitmap danach indentifiziert
     * @return Das Bitmap
     */
    public Bitmap getBitmapFromAsset(Context context, String filePath, int resId)
    {
        AssetManager assetManager = context.getAssets();

        InputStream istr;
        Bitmap bitmap = null;
        try
        {
            // Returns null when the asset cannot be opened, because the IOException is swallowed,
            // or when BitmapFactory cannot decode the stream.
            istr = assetManager.open(filePath);
            bitmap = BitmapFactory.decodeStream(istr);
            istr.close();
        }
        catch (IOException ignored)
        {
        }
        return bitmap;
    }

    /**
     * Reindcasting des Kontextes auf MyApplication
     *
     * @param context Der Kontext in dem man sich befindet
     * @return Die MyApplikation als Object zurück
     */
    public static MyApplication getApplication(Context context)
    {
        // This only works while the manifest names this class as the application. Any other
        // Application class makes the cast throw ClassCastException.
        return (MyApplication) context.getApplicationContext();
    }

    /**
     * Fügt eein neuen Reisebeschrieb in die LinkedList hinzu
     *
     * @param rd Reisebeschrieb als ReiseDatenDaten Object
     */
    public void addreiseDaten(ReiseDaten rd)
    {
        // Reloads the stored list, appends to it and then rewrites the whole list in the
        // preferences, so storage always matches memory after an add.
        reiseDaten = getReiseDatenFromSharedPref();
        reiseDaten.add(rd);
        //Immer den Reiseliste in der Sharredpreferences speichern
        reiseDatenToSharedPref();
    }

    /**
     * Muss bei Stuff Reisen gesetzt werden. Dann kann sie bei Shop im Henry Büro abgefragt werden
     *
     * @return Die Entfernung der aktulellen Reise
     */
    public int getLetzteReiseEntfernung()
    {
        // Kept in memory only. It is never written to the preferences and starts at 0 in every new
        // process.
        return letzteReiseEntfernung;
    }

    /**
     * @param entfernung Die Entfernung der aktulellen Reise
     */
    public void setLetzteReiseEntfernung(int entfernung)
    {
        letzteReiseEntfernung = entfernung;
    }

    /**
     * Gibt alle Reisedaten zurück
     *
     * @return List object mit Reise Daten Object
     */
    public List<ReiseDaten> getAlleReisenDaten()
    {
        // Replaces the cached list with the stored one. getReiseDaten and stadtVorhanden search
        // whatever list was last loaded here or appended to.
        reiseDaten = getReiseDatenFromSharedPref();
        return reiseDaten;
    }

    /**
     * Gibt die Reisedaten einer bestimmten Stadt zurück
     *
     * @param stadtId Die ID der Stadt von der man die Reisedaten will
     * @return Der Reisbeschrieb der gefragten Stadt als ReiseDatenDaten Object
     */
    public ReiseDaten getReiseDaten(int stadtId)
    {
        ReiseDaten rd = null;
        for (ReiseDaten reiseDaten : reiseDaten)
        {
            // Returns the first entry whose target city matches, or null if none does.
            if (stadtId == reiseDaten.zielStadt.getId())
            {
                rd = reiseDaten;
                break;
            }
        }
        return rd;
    }

    /**
     * Überprüft in der LinkedList ob die gefragte Stadt bereits in der Liste der schon besuchten Staädten besteht
     *
     * @param id Id der Stadt
     * @return True oder False
     */
    public boolean stadtVorhanden(long id)
    {
        boolean vorhanden = false;
        for (ReiseDaten rd : reiseDaten)
        {
            if (id == rd.zielStadt.getId())
            {
                vorhanden = true;
                break;
            }
        }
        return vorhanden;
    }

    /**
     * Leere Reisedaten und Arbeit
     */
    public void leereReiseDaten()
    {
        // The empty list is persisted as "". Gson reads "" back as null, which
        // getReiseDatenFromSharedPref turns into an empty list.
        reiseDaten.clear();
        reiseDaten = new LinkedList<>();
        reiseDaten.clear();
        //Immer den Reiseliste in der Sharredpreferences löschen
        reiseDatenToSharedPref();
        // Clearing the trip data also drops the current Arbeit.
        leereArbeit();
    }

    /**
     * Speichert die Liste der Reisedaten in der Shared Preferences<br>
     * Sonst wenn die App beendet wird, sind die Informationen verloren
     */
    private void reiseDatenToSharedPref()
    {
        // An empty list is stored as "" rather than "[]". commit() writes synchronously on the
        // calling thread.
        if (reiseDaten != null)
        {
            if (!reiseDaten.isEmpty())
            {
                SharedPreferences appSharedPrefs = PreferenceManager
                        .getDefaultSharedPreferences(getApplicationContext());
                SharedPreferences.Editor prefsEditor = appSharedPrefs.edit();
                Gson gson = new Gson();
                String jsonStringReiseDaten = gson.toJson(reiseDaten);
                prefsEditor.putString(REISEDATEN, jsonStringReiseDaten);
                prefsEditor.commit();
            }
            else
            {
                SharedPreferences appSharedPrefs = PreferenceManager
                        .getDefaultSharedPreferences(getApplicationContext());
                SharedPreferences.Editor prefsEditor = appSharedPrefs.edit();
                prefsEditor.putString(REISEDATEN, "");
                prefsEditor.commit();
            }
        }
    }

    private static final String REISEDATEN = "REISEDATEN";

    /**
     * Gibt die Arraylist mit den Reisedaten aus der Sharedpreferences zurück
     *
     * @return Liste mit Reisedaten
     */
    private List<ReiseDaten> getReiseDatenFromSharedPref()
    {
        SharedPreferences appSharedPrefs = PreferenceManager
                .getDefaultSharedPreferences(getApplicationContext());
        Gson gson = new Gson();
        String jsonStringReiseDaten = appSharedPrefs.getString(REISEDATEN, "");
        Type type = new TypeToken<List<ReiseDaten>>()
        {
        }.getType();
        // Gson yields null when nothing was stored or "" was stored. An empty list is returned
        // instead, so callers never get null.
        List<ReiseDaten> reiseDaten = gson.fromJson(jsonStringReiseDaten, type);
        if (reiseDaten == null)
        {
            reiseDaten = new LinkedList<>();
        }
        return reiseDaten;
    }

    /**
     * Überprüft ob ein Arbeit (Reise usw) vorhanden ist
     *
     * @return Ob die Arbeit (Reise usw) gesetzt ist
     */
    public boolean arbeitVorhanden()
    {
        return arbeit != null;
    }

    /**
     * Leert die Arbeit
     */
    public void leereArbeit()
    {
        arbeit = null;
    }

    /**
     * Immer ersetzten mit dem neuen Handelsplatz in der List
     *
     * @param handelsplatz Der zu ersetzende Handelsplatz in der List
     */
    public void addHandelsplatz(HandelsplatzItem handelsplatz)
    {
        boolean vorhanden = false;
        // Reloads from the preferences first, so edits made only to the cached list are
        // overwritten here. The loaded list is null when nothing has been stored yet.
        handelsplatzListe = getHandelsplatzFromSharedPref();
        if (handelsplatzListe != null)
        {
            for (int i = 0; i < handelsplatzListe.size(); i++)
            {
                // No break, so every entry with the same city ID is replaced.
                if (handelsplatzListe.get(i).getStadtID() == handelsplatz.getStadtID())
                {
                    handelsplatzListe.set(i, handelsplatz);
                    vorhanden = true;
                }
            }
            if (!vorhanden)
            {
                //Es sind nur 3 Handelsplätze aktiv
                if (handelsplatzListe.size() == 3)
                {
                    handelsplatzListe.remove(0);
                }
                handelsplatzListe.add(handelsplatz);
            }
        }
        else
        {
            handelsplatzListe = new LinkedList<>();
            handelsplatzListe.add(handelsplatz);
        }

        handelsplatzToSharedPref();
    }

    /**
     * Speichert den Handelsplatz in der Shared Preferences
     */
    private void handelsplatzToSharedPref()
    {
        SharedPreferences appSharedPrefs = PreferenceManager
                .getDefaultSharedPreferences(getApplicationContext());
        SharedPreferences.Editor prefsEditor = appSharedPrefs.edit();
        Gson gson = new Gson();
        String jsonHandelsplatz = gson.toJson(handelsplatzListe);
        prefsEditor.putString(HANDELSPLATZ, jsonHandelsplatz);
        prefsEditor.commit();
    }

    /**
     * Gibt alle Handelsplätze aus der Shared Preference als List zurück
     *
     * @return Liste mit allen Handelsplätze
     */
    public List<HandelsplatzItem> getHandelsplatzFromSharedPref()
    {
        SharedPreferences appSharedPrefs = PreferenceManager
                .getDefaultSharedPreferences(getApplicationContext());
        Gson gson = new Gson();
        String jsonHandelsplatz = appSharedPrefs.getString(HANDELSPLATZ, "");
        Type type = new TypeToken<List<HandelsplatzItem>>()
        {
        }.getType();
        // Returns null when nothing has been stored yet. After leereHandelsplatz, "[]" is stored,
        // so this returns an empty list.
        return gson.fromJson(jsonHandelsplatz, type);
    }

    /**
     * Gibt den Handelsplatz der vom Spieler momentan besuchten Stadt als HandelsplatzItem zurück
     *
     * @return Handelsplatz als Objekt
     */
    public HandelsplatzItem getHandelsplatz()
    {
        handelsplatzListe = getHandelsplatzFromSharedPref();
        HandelsplatzItem handelsplatz;
        // Looks up the market of the player's current city.
        long meineStadt = Spielerdaten.getAktuelleStadt(this);
        if (handelsplatzListe != null)
        {
            for (int i = 0; i < handelsplatzListe.size(); i++)
            {
                if (handelsplatzListe.get(i).getStadtID() == meineStadt)
                {
                    handelsplatz = handelsplatzListe.get(i);
                    return handelsplatz;
                }
            }
            // Never returns null. Without a match, a placeholder with city ID 0 and null fields is
            // returned. It is not stored.
            handelsplatz = new HandelsplatzItem(0L, null, null);
        }
        else
        {
            handelsplatz = new HandelsplatzItem(0L, null, null);
        }

        return handelsplatz;
    }

    /**
     * Löscht alle Daten der Hadnlesplätze
     */
    public void leereHandelsplatz()
    {
        if (handelsplatzListe != null)
        {
            // Clears the cached list in place, so a list previously handed out by
            // getHandelsplatzListe is emptied too.
            handelsplatzListe.clear();
        }
        else
        {
            handelsplatzListe = new LinkedList<>();
        }
        SharedPreferences appSharedPrefs = PreferenceManager
                .getDefaultSharedPreferences(getApplicationContext());
        SharedPreferences.Editor prefsEditor = appSharedPrefs.edit();
        Gson gson = new Gson();
        String jsonHandelsplatz = gson.toJson(handelsplatzListe);
        prefsEditor.putString(HANDELSPLATZ, jsonHandelsplatz);
        prefsEditor.commit();
    }

    /**
     * Speichert den neuen Informanten in der Shared Preferences
     *
     * @param informant Der neue Informant als Objekt
     */
    public void addInformantInfo(Informant informant)
    {
        this.informantInfo = informant;
        // Overwrites any previously stored informant.
        SharedPreferences appSharedPrefs = PreferenceManager
                .getDefaultSharedPreferences(getApplicationContext());
        SharedPreferences.Editor prefsEditor = appSharedPrefs.edit();
        Gson gson = new Gson();
        String json = gson.toJson(informantInfo);
        prefsEditor.putString(INFORMANT, json);
        prefsEditor.commit();
    }

    /**
     * Gibt den aktuellen Informanten aus der Shared Preference als Objekt zurück
     *
     * @return Das Informantobjekt des Spielers
     */
    public Informant getInformantInfo()
    {
        SharedPreferences appSharedPrefs = PreferenceManager
                .getDefaultSharedPreferences(getApplicationContext());
        Gson gson = new Gson();
        String json = appSharedPrefs.getString(INFORMANT, "");
        // Also refreshes the cached field. When nothing is stored, an all-zero Informant is
        // returned instead of null.
        informantInfo = gson.fromJson(json, Informant.class);

        if (informantInfo != null)
        {
            return informantInfo;
        }
        else
        {
            return new Informant(0L, 0L, 0, 0);
        }
    }

    /**
     * Löscht den Informanten in der Shared Preferences
     */
    public void leereInformant()
    {
        informantInfo = null;
        // Stores an all-zero Informant instead of removing the key. Later reads therefore look the
        // same as reads when nothing was ever stored.
        Informant leererInformant = new Informant(0L, 0L, 0, 0);
        addInformantInfo(leererInformant);
    }

    /**
     * @return Gibt alle Handelsplätze zurück in eienr List
     */
    public List<HandelsplatzItem> getHandelsplatzListe()
    {
        // Returns the cached list without reading the preferences. Before any load it is the
        // initial empty list, and it can be null after a load that found nothing stored.
        return handelsplatzListe;
    }

    /**
     * Initiiert Appodeal für Werbung
     *
     * @param act Der Kontext indem man sich befindet
     */
    public void initAppoDeal(GooglePlayServicesActivity act)
    {
        // The guard makes repeated calls within one process do nothing.
        if (!appodealInit)
        {
            String appKey = "YOUR_APPODEAL_APP_KEY";
            Appodeal.disableLocationPermissionCheck();
            Appodeal.confirm(2);
            Appodeal.initialize(act, appKey, 130);
            appodealInit = true;
        }
    }

    /**
     * Loads fonts before bitmaps, off the main thread. Nothing is handed back to the UI when it
     * finishes.
     */
    private class LoadingBG extends AsyncTask<Void, Void, Void>
    {
        @Override
        protected Void doInBackground(Void... params)
        {
            initFonts();
            loadBitmaps();
            return null;
        }

        @Override
        protected void onPostExecute(Void result)
        {
            super.onPostExecute(result);
        }
    }
}
