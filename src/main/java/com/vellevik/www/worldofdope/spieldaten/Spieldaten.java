/*
 * Stores the game's persistent counters, settings and one-shot help flags in a single private
 * SharedPreferences file, with one static getter and setter per key. Every accessor opens the same
 * file by FILENAME, so all methods share one key space. Every write uses commit(), which writes
 * synchronously before returning. The add and sub helpers read the current value, adjust it and
 * write it back. Setters that take a GooglePlayServicesActivity also pass the newly stored value
 * to that activity's score or achievement methods.
 */
package com.vellevik.www.worldofdope.spieldaten;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.vellevik.www.worldofdope.GooglePlayServicesActivity;
import com.vellevik.www.worldofdope.kalkulation.Algorithmen;

/**
 * Holds only static members and keys, so callers pass a Context on every call and no values are
 * cached between calls.
 */
final public class Spieldaten {
	public final static int UNIQUE_SERVICE_ID = 1;
	/**
	 * Renaming this string points every accessor at a different, empty preferences file, so all
	 * stored values would fall back to their defaults.
	 */
	public static final String FILENAME = "WoD_Spieldaten";
	private static final String SPIELZEIT = "spielzeit";
	private static final String HIGHSCORE = "highscore";
	private static final String GEREISTEKM = "gereistekm";
	private static final String GESTORBEN = "gestorben";
	private static final String VERHAFTET = "verhaftet";
	private static final String NOTIFICATION = "notification";
	private static final String HELPFIRSTSTART = "helpfirststart";
	private static final String HELPFAHRZEUGSCREEN = "helpfahrzeugscreen";
	private static final String HELPHANDELSCREENKAUFEN = "helphandelscreenkaufen";
	private static final String HELPHANDELSCREENVERKAUFEN = "helphandelscreenverkaufen";
	private static final String HELPLEVELUPBLINK = "helplevelupblink";
	private static final String HELPLEVELUPBLINKSHORT = "helplevelupblinkshort";
	private static final String HELPKONTINENTBLINK = "helpkontinentblink";
	private static final String HELPRAYMENUBLINK = "helpraymenublink";
	private static final String HELPRAYHANDELSPLATZBLINK = "helprayhandelsplatzblink";
	private static final String HELPDIALOGSTADTPUNKTE = "helpdialogstadtpunkte";
	private static final String HELPFAKPBLINK = "helpfakpblink";
	private static final String VERLORENEHP = "verlorenehp";
	private static final String EINHEITEN = "einheiten";
	private static final String MUSIK = "musik";
	private static final String STARTSTADT = "startstadt";
	private static final String WERBUNG = "werbung";
	private static final String TUTORIAL_DEAKTIVIERT = "tutorialdeaktiviert";
	/**
	 * The stored key text differs from the constant's name; the string is what lives on disk, so
	 * changing it loses existing counters.
	 */
	private static final String FAKPCOUNTER = "fakphelper";
	private static final String LASTAKPTIME = "lastakptime";
	private static final String RUNNING = "running";
	/**
	 * Published for callers; setFAKPCounter itself stores any int without checking it against this
	 * limit.
	 */
	public static final int FAKPCOUNTERMAX = 5;
	private static final String INFORMANT_GELDPREIS = "info_geldpreis";
	private static final String INFORMANT_AKPPREIS = "info_akppreis";
	private static final String FIRSTEMPTYAKP = "firstemptyakp";
	private static final String HELPDRAWERRIGHTSHOW = "helpdrawerrightshow";
	private static final String EVENT_STADT = "event_stadt";
	private static final String EVENT_REISE = "event_reise";
	private static final String EVENT_AIRPORT_COUNT = "event_airport_count";
	private static final String QUEST_MAX_COUNT = "quest_max_count";

	/**
	 * Returns 0 when no play time has been saved yet.
	 */
	public static long getSpielzeit(Context ctx) {
		SharedPreferences settings = ctx.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
        return settings.getLong(SPIELZEIT, 0);
	}
	
	public static void setSpielzeit(Context ctx, long spielzeit) {
		SharedPreferences settings = ctx.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putLong(SPIELZEIT, spielzeit);
		editor.commit();		
	}
	
	/**
	 * Reads the stored total and writes back the sum; for example 120 stored plus 30 gives 150.
	 * The read and the write are separate steps, so concurrent callers can overwrite each other's
	 * additions.
	 */
	public static void addSpielzeit(Context ctx, long spielzeit) {
		long neueSpielzeit = getSpielzeit(ctx) + spielzeit;
		SharedPreferences settings = ctx.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putLong(SPIELZEIT, neueSpielzeit);
		editor.commit();		
	}
	
	
	/**
	 * Defaults to 0 before the first score is stored.
	 */
	public static long getHighscore(Context ctx) {
		SharedPreferences settings = ctx.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
        return settings.getLong(HIGHSCORE, 0);
	}
	
	
	/**
	 * The value is committed first and then handed to onEnteredScore, so the activity is passed
	 * exactly what is now on disk.
	 */
	public static void setHighscore(GooglePlayServicesActivity ctx, long highscore) {
		SharedPreferences settings = ctx.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putLong(HIGHSCORE, highscore);
		editor.commit();

        ctx.onEnteredScore(highscore);
		
	}
	
	
	/**
	 * Treats the highscore as a running total: stored 500 plus 200 becomes 700, which setHighscore
	 * then stores and reports.
	 */
	public static void addHighscore(GooglePlayServicesActivity ctx, long highscoreToAdd) {
		long myHighscore = getHighscore(ctx) + highscoreToAdd;
		setHighscore(ctx, myHighscore);
	}
	
	// Stored in km; converted to miles when the unit setting is not 1
	public static int getGereisteKM(Context ctx) {
		SharedPreferences settings = ctx.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
		// The stored int is multiplied by the factor, and Math.round returns a long that is cast
		// back to int. Any units value other than 1, including unexpected ones, takes the
		// conversion branch.
		if(getEinheiten(ctx)==1) return settings.getInt(GEREISTEKM, 0);
		else return (int) Math.round(settings.getInt(GEREISTEKM, 0) * Algorithmen.KM_TO_MI);
	}
	
	/**
	 * Expects kilometres, matching what is stored, and reports the new km total to the achievement
	 * check before pushing accomplishments.
	 */
	public static void addGereisteKM(GooglePlayServicesActivity ctx, int gereisteKM) {
		// Reads the raw stored value instead of calling getGereisteKM, because that getter may
		// return miles and adding to it would mix units. The int sum wraps around if it exceeds
		// Integer.MAX_VALUE.
		int neueGereisteKM = ctx.getSharedPreferences(FILENAME, Context.MODE_PRIVATE).getInt(GEREISTEKM, 0) + gereisteKM;
		SharedPreferences settings = ctx.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt(GEREISTEKM, neueGereisteKM);
		editor.commit();

        ctx.checkForAchievementsWithKM(neueGereisteKM);

        ctx.pushAccomplishments();
	}

	/**
	 * Overwrites the total without adding to it; the value must be in kilometres, so passing a
	 * miles figure from getGereisteKM would store the wrong unit.
	 */
	public static void setGereisteKM(GooglePlayServicesActivity ctx, int gereisteKM) {
		SharedPreferences settings = ctx.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt(GEREISTEKM, gereisteKM);
		editor.commit();
        ctx.checkForAchievementsWithKM(gereisteKM);

        ctx.pushAccomplishments();
	}
		
	/**
	 * Death count, defaulting to 0.
	 */
	public static int getGestorben(Context ctx) {
		SharedPreferences settings = ctx.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
        return settings.getInt(GESTORBEN, 0);
	}
	
	/**
	 * Commits the count and then runs the activity's death-achievement check and
	 * pushAccomplishments with that same number.
	 */
	public static void setGestorben(GooglePlayServicesActivity ctx, int gestorben) {
		SharedPreferences settings = ctx.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt(GESTORBEN, gestorben);
		editor.commit();

        ctx.checkForAchievementsSterben(gestorben);

        ctx.pushAccomplishments();
	}	
	
	/**
	 * Increments by exactly one from the stored value; 0 stored becomes 1, and the achievement
	 * check and push are triggered through setGestorben.
	 */
	public static void addGestorben(GooglePlayServicesActivity ctx) {
		int gestorben = getGestorben(ctx) + 1;
		setGestorben(ctx, gestorben);
        ctx.checkForAchievementsSterben(gestorben);

        ctx.pushAccomplishments();
	}
	
	/**
	 * Arrest count, defaulting to 0.
	 */
	public static int getVerhaftet(Context ctx) {
		SharedPreferences settings = ctx.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
        return settings.getInt(VERHAFTET, 0);
	}
	
	/**
	 * Commits the count, then runs the arrest-achievement check and pushAccomplishments with that
	 * value.
	 */
	public static void setVerhaftet(GooglePlayServicesActivity ctx, int verhaftet) {
		SharedPreferences settings = ctx.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt(VERHAFTET, verhaftet);
		editor.commit();

        ctx.checkForAchievementsVerhaften(verhaftet);

        ctx.pushAccomplishments();
	}	
	
	/**
	 * Increments by one from the stored count and stores the result through setVerhaftet.
	 */
	public static void addVerhaftet(GooglePlayServicesActivity ctx) {
		int verhaftet = getVerhaftet(ctx) + 1;
		setVerhaftet(ctx, verhaftet);
        ctx.checkForAchievementsVerhaften(verhaftet);

        ctx.pushAccomplishments();
	}
	
	/**
	 * Defaults to 1 when nothing has been saved.
	 */
	public static int getMusik(Context ctx) {
		SharedPreferences settings = ctx.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
        return settings.getInt(MUSIK, 1);
	}
	
	public static void setMusik(Context ctx, int musik) {
		SharedPreferences settings = ctx.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt(MUSIK, musik);
		editor.commit();		
	}
	
	/**
	 * Defaults to 1, the value getGereisteKM treats as kilometres; any other stored value makes
	 * distances come back converted.
	 */
	public static int getEinheiten(Context ctx) {
		SharedPreferences settings = ctx.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
        return settings.getInt(EINHEITEN, 1);
	}
	
	public static void setEinheiten(Context ctx, int einheiten) {
		SharedPreferences settings = ctx.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt(EINHEITEN, einheiten);
		editor.commit();		
	}
	
	/**
	 * Defaults to 0 when no starting city id has been saved.
	 */
	public static int getStartStadt(Context ctx) {
		SharedPreferences settings = ctx.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
        return settings.getInt(STARTSTADT, 0);
	}
	
	public static void setStartStadt(Context ctx, int stadtID) {
		SharedPreferences settings = ctx.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt(STARTSTADT, stadtID);
		editor.commit();		
	}
	
	/**
	 * Defaults to 1 when nothing has been saved.
	 */
	public static int getWerbung(Context ctx) {
		SharedPreferences settings = ctx.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
        return settings.getInt(WERBUNG, 1);
	}
	
	public static void setWerbung(Context ctx, int werbung) {
		SharedPreferences settings = ctx.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt(WERBUNG, werbung);
		editor.commit();		
	}
	
	/**
	 * Defaults to 1 when nothing has been saved.
	 */
	public static int getNotification(Context ctx) {
		SharedPreferences settings = ctx.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
        return settings.getInt(NOTIFICATION, 1);
	}
	
	public static void setNotification(Context ctx, int notification) {
		SharedPreferences settings = ctx.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt(NOTIFICATION, notification);
		editor.commit();		
	}	

	public static int getVerloreneHP(Context ctx) {
		SharedPreferences settings = ctx.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
        return settings.getInt(VERLORENEHP, 0);
	}
	
	public static void setVerloreneHP(Context ctx, int verlorenehp) {
		SharedPreferences settings = ctx.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt(VERLORENEHP, verlorenehp);
		editor.commit();		
	}
	
	/**
	 * Adds to the stored amount with int arithmetic, for example 40 stored plus 15 gives 55.
	 */
	public static void addVerloreneHP(Context ctx, int verlorenehp) {
		int neueVerlorenehp = getVerloreneHP(ctx) + verlorenehp;
		SharedPreferences settings = ctx.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt(VERLORENEHP, neueVerlorenehp);
		editor.commit();		
	}

	/**
	 * Defaults to false until a caller stores true.
	 */
	public static boolean getHelpFirstStart(Context ctx) {
		SharedPreferences settings = ctx.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
        return settings.getBoolean(HELPFIRSTSTART, false);
	}
	
	public static void setHelpFirstStart(Context ctx, boolean helpfirst) {
		SharedPreferences settings = ctx.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(HELPFIRSTSTART, helpfirst);
		editor.commit();		
	}
	
	public static boolean getHelpHandelscreenKaufen(Context ctx) {
		SharedPreferences settings = ctx.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
        return settings.getBoolean(HELPHANDELSCREENKAUFEN, false);
	}
	
	public static void setHelpHandelscreenKaufen(Context ctx, boolean helpfirst) {
		SharedPreferences settings = ctx.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(HELPHANDELSCREENKAUFEN, helpfirst);
		editor.commit();		
	}

	public static boolean getHelpHandelscreenVerkaufen(Context ctx) {
		SharedPreferences settings = ctx.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
        return settings.getBoolean(HELPHANDELSCREENVERKAUFEN, false);
	}
	
	public static void setHelpHandelscreenVerkaufen(Context ctx, boolean helpfirst) {
		SharedPreferences settings = ctx.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(HELPHANDELSCREENVERKAUFEN, helpfirst);
		editor.commit();		
	}

	public static boolean getHelpFahrzeugscreen(Context ctx) {
		SharedPreferences settings = ctx.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
        return settings.getBoolean(HELPFAHRZEUGSCREEN, false);
	}
	
	public static void setHelpFahrzeugscreen(Context ctx, boolean helpfirst) {
		SharedPreferences settings = ctx.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(HELPFAHRZEUGSCREEN, helpfirst);
		editor.commit();		
	}
	
	/**
	 * Unlike most flags here, this one defaults to true until it is explicitly set.
	 */
	public static boolean isFirstEmptyAKP(Context ctx) {
		SharedPreferences settings = ctx.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
        return settings.getBoolean(FIRSTEMPTYAKP, true);
	}
	
	public static void setFirstEmptyAKP(Context ctx, boolean firstAKPEmpty) {
		SharedPreferences settings = ctx.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(FIRSTEMPTYAKP, firstAKPEmpty);
		editor.commit();		
	}


	/**
	 * Defaults to true, so the flag reads true until something stores false.
	 */
	public static boolean getHelpLevelUpBlink(Context ctx) {
		SharedPreferences settings = ctx.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
        return settings.getBoolean(HELPLEVELUPBLINK, true);
	}
	
	public static void setHelpLevelUpBlink(Context ctx, boolean helpfirst) {
		SharedPreferences settings = ctx.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(HELPLEVELUPBLINK, helpfirst);
		editor.commit();		
	}

	
	/**
	 * Defaults to true when unset.
	 */
	public static boolean getHelpLevelUpBlinkShort(Context ctx) {
		SharedPreferences settings = ctx.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
        return settings.getBoolean(HELPLEVELUPBLINKSHORT, true);
	}

	public static void setHelpLevelUpBlinkShort(Context ctx, boolean helpfirst) {
		SharedPreferences settings = ctx.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(HELPLEVELUPBLINKSHORT, helpfirst);
		editor.commit();
	}

	/**
	 * Defaults to false; deaktviereTutorial is the method in this class that sets it to true.
	 */
	public static boolean isTutorialDeaktiviert(Context ctx) {
		SharedPreferences settings = ctx.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
        return settings.getBoolean(TUTORIAL_DEAKTIVIERT, false);
	}
	
	public static void setTutorialDeaktiviert(Context ctx, boolean helpfirst) {
		SharedPreferences settings = ctx.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(TUTORIAL_DEAKTIVIERT, helpfirst);
		editor.commit();		
	}
	
	/**
	 * Defaults to false when unset.
	 */
	public static boolean getHelpKontinentBlink(Context ctx) {
		SharedPreferences settings = ctx.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
        return settings.getBoolean(HELPKONTINENTBLINK, false);
	}
	
	public static void setHelpKontinentBlink(Context ctx, boolean helpfirst) {
		SharedPreferences settings = ctx.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(HELPKONTINENTBLINK, helpfirst);
		editor.commit();		
	}
	
	/**
	 * Defaults to true; deaktviereTutorial writes false here, not true.
	 */
	public static boolean getHelpRayMenuBlink(Context ctx) {
		SharedPreferences settings = ctx.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
        return settings.getBoolean(HELPRAYMENUBLINK, true);
	}
	
	public static void setHelpRayMenuBlink(Context ctx, boolean helpfirst) {
		SharedPreferences settings = ctx.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(HELPRAYMENUBLINK, helpfirst);
		editor.commit();		
	}
	
	/**
	 * Defaults to true when unset.
	 */
	public static boolean getHelpRayHandelsplatzBlink(Context ctx) {
		SharedPreferences settings = ctx.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
        return settings.getBoolean(HELPRAYHANDELSPLATZBLINK, true);
	}
	
	public static void setHelpRayHandelsplatzBlink(Context ctx, boolean helpfirst) {
		SharedPreferences settings = ctx.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(HELPRAYHANDELSPLATZBLINK, helpfirst);
		editor.commit();		
	}
	
	/**
	 * Defaults to true when unset.
	 */
	public static boolean getHelpDialogStadtPunkte(Context ctx) {
		SharedPreferences settings = ctx.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
        return settings.getBoolean(HELPDIALOGSTADTPUNKTE, true);
	}
	
	public static void setHelpDialogStadtPunkte(Context ctx, boolean helpfirst) {
		SharedPreferences settings = ctx.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(HELPDIALOGSTADTPUNKTE, helpfirst);
		editor.commit();		
	}
	
	/**
	 * Defaults to false when unset.
	 */
	public static boolean getHelpFAKPBlink(Context ctx) {
		SharedPreferences settings = ctx.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
        return settings.getBoolean(HELPFAKPBLINK, false);
	}
	
	public static void setHelpFAKPBlink(Context ctx, boolean helpfirst) {
		SharedPreferences settings = ctx.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(HELPFAKPBLINK, helpfirst);
		editor.commit();		
	}

	/**
	 * Stores the counter as given, with no lower or upper bound applied.
	 */
	public static void setFAKPCounter(Context ctx, int fakp) {
		SharedPreferences settings = ctx.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt(FAKPCOUNTER, fakp);
		editor.commit();		
	}
	
	/**
	 * Returns 1, not 0, when the counter has never been written.
	 */
	public static int getFAKPCounter(Context ctx) {
		SharedPreferences settings = ctx.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
        return settings.getInt(FAKPCOUNTER, 1);
	}

	/**
	 * Stored as a long; the unit is whatever the caller passes.
	 */
	public static void setLASTAKPTIME(Context ctx, long time) {
		SharedPreferences settings = ctx.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putLong(LASTAKPTIME, time);
		editor.commit();		
	}
	
	/**
	 * Returns 1 rather than 0 when no time has been stored, so callers see 1 on a fresh install.
	 */
	public static long getLASTAKPTIME(Context ctx) {
		SharedPreferences settings = ctx.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
        return settings.getLong(LASTAKPTIME, 1);
	}
	
	/**
	 * Persisted rather than held in memory, so the flag keeps its last written value across
	 * process restarts until it is set again.
	 */
	public static void setRunning(Context ctx, boolean running) {
		SharedPreferences settings = ctx.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(RUNNING, running);
		editor.commit();				
	}
	
	/**
	 * Defaults to false when the key is absent.
	 */
	public static boolean isRunning(Context ctx) {
		SharedPreferences settings = ctx.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
		return settings.getBoolean(RUNNING, false);
	}

	/**
	 * Price values default to 0 in their getters when never set.
	 */
	public static void setInformantGeldPreis(Context ctx, int preis) {
		SharedPreferences settings = ctx.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt(INFORMANT_GELDPREIS, preis);
		editor.commit();
	}

	public static int getInformantGeldPreis(Context ctx) {
		SharedPreferences settings = ctx.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
		return settings.getInt(INFORMANT_GELDPREIS, 0);	
	}
	
	public static void setInformantAKPPreis(Context ctx, int akp) {
		SharedPreferences settings = ctx.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt(INFORMANT_AKPPREIS, akp);
		editor.commit();
	}
	
	
	public static int getInformantAKPPreis(Context ctx) {
		SharedPreferences settings = ctx.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
		return settings.getInt(INFORMANT_AKPPREIS, 0);	
	}
	
	/**
	 * Defaults to 0 through getEventStadt until an id is stored.
	 */
	public static void setEventStadt(Context ctx, int id) {
		SharedPreferences settings = ctx.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt(EVENT_STADT, id);
		editor.commit();
	}
	
	public static int getEventStadt(Context ctx) {
		SharedPreferences settings = ctx.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
		return settings.getInt(EVENT_STADT, 0);	
	}

	/**
	 * Status defaults to 0 in getEventReise; subEventAirportCount resets it to 0 when the airport
	 * count runs out.
	 */
	public static void setEventReise(Context ctx, int status) {
		SharedPreferences settings = ctx.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt(EVENT_REISE, status);
		editor.commit();
	}
	
	public static int getEventReise(Context ctx) {
		SharedPreferences settings = ctx.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
		return settings.getInt(EVENT_REISE, 0);	
	}
	
	/**
	 * Stores the counter as given; subEventAirportCount is the method here that lowers it while
	 * clamping at zero.
	 */
	public static void setEventAirportCount(Context ctx, int counter) {
		SharedPreferences settings = ctx.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt(EVENT_AIRPORT_COUNT, counter);
		editor.commit();
	}
	
	public static int getEventAirportCount(Context ctx) {
		SharedPreferences settings = ctx.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
		return settings.getInt(EVENT_AIRPORT_COUNT, 0);	
	}
	
	/**
	 * Counts down the airport counter, and ending the countdown also clears the travel event
	 * status. Example: stored 3 and sub 2 stores 1; stored 1 and sub 2 gives -1, which is clamped
	 * to 0 and sets the event status to 0.
	 */
	public static void subEventAirportCount(Context ctx, int sub) {
		int aktEAC = getEventAirportCount(ctx);
		// With a stored count of 0 or less nothing is written at all, so the event status is not
		// touched either.
		if(aktEAC>0) {
			aktEAC = aktEAC - sub;
			// A negative sub increases the counter and never enters this branch.
			if(aktEAC<=0) {
				aktEAC = 0;
				// Runs before the counter is stored, so when the counter reaches 0 the event
				// status has already been cleared.
				setEventReise(ctx, 0);
			}
			setEventAirportCount(ctx, aktEAC);
		}
	}
	
	/**
	 * Stores the value as given; getQuestMaxCount can still report 0 for it, depending on the
	 * experience level check.
	 */
	public static void setQuestMaxCount(Context ctx, int counter) {
		SharedPreferences settings = ctx.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt(QUEST_MAX_COUNT, counter);
		editor.commit();
	}
	
	/**
	 * Gated on experience level: below 6 it returns 0 whatever is stored; at 6 or above it returns
	 * the stored value or 3 if none was saved.
	 */
	public static int getQuestMaxCount(Context ctx) {
		if(Spielerdaten.getErfahrungslevel(ctx)>=6) {
			SharedPreferences settings = ctx.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
			return settings.getInt(QUEST_MAX_COUNT, 3);
		}
		else return 0;
	}
	
	/**
	 * Decrements through getQuestMaxCount, so below level 6 the reported value is 0 and nothing is
	 * written. Example at level 7 with nothing stored: 3 minus 1 stores 2; 1 minus 4 is clamped
	 * and stores 0.
	 */
	public static void subQuestMaxCount(Context ctx, int sub) {
		int aktQMC = getQuestMaxCount(ctx);
		if(aktQMC>0) {
			aktQMC = aktQMC - sub;
			if(aktQMC<=0) aktQMC = 0;
			setQuestMaxCount(ctx, aktQMC);	
		}
	}
	
	/**
	 * Defaults to false when unset.
	 */
	public static boolean getDrawerRightOpen(Context ctx) {
		SharedPreferences settings = ctx.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
		return settings.getBoolean(HELPDRAWERRIGHTSHOW, false);
	}
	
	public static void setDrawerRightOpen(Context ctx, boolean help) {
		SharedPreferences settings = ctx.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(HELPDRAWERRIGHTSHOW, help);
		editor.commit();		
	}


    /**
     * Clears every key in this file, so settings such as music and units return to their defaults
     * as well as the counters and help flags.
     */
    public static void removeAllSpielDaten(Context ctx) {
        SharedPreferences settings = ctx.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
        // The boolean result of commit is discarded, so a failed write is not reported to the
        // caller.
        settings.edit().clear().commit();
    }

	/**
	 * Each flag is written by its own setter with its own commit, so the writes happen one at a
	 * time in this order rather than as one batch. The two Handelscreen flags, LevelUpBlinkShort,
	 * FAKPBlink and the drawer flag are not changed.
	 */
	public static void deaktviereTutorial(Activity ctx) {
		setHelpFirstStart(ctx, true);
		setHelpFahrzeugscreen(ctx, true);
		setHelpLevelUpBlink(ctx, true);
		setHelpKontinentBlink(ctx, true);
		// This flag is set to false, unlike the others in this method, which are set to true.
		setHelpRayMenuBlink(ctx, false);
		setHelpRayHandelsplatzBlink(ctx, true);
		setHelpDialogStadtPunkte(ctx, true);
		// Written last, so when the tutorial is reported as deactivated the flags above have
		// already been committed.
		setTutorialDeaktiviert(ctx, true);
	}

    /**
     * Reads a flag stored under a fixed string literal rather than a named constant, defaulting to
     * false.
     */
    public static boolean isUpdateDialogShown(Context ctx) {
        SharedPreferences sharedPref = ctx.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
        boolean update = sharedPref.getBoolean("1.0.3.50", false);

        return update;
    }

    /**
     * Writes the same literal key that isUpdateDialogShown reads, so the two strings must match
     * exactly.
     */
    public static void setUpdateDialogShown(Context ctx, boolean shown) {
        SharedPreferences sharedPref = ctx.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean("1.0.3.50", shown);
        editor.commit();
    }
}
