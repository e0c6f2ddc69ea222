/*
 * Base activity for the game's screens. It manages Google Play Games sign-in through one
 * GoogleApiClient and queues achievement unlocks and the highscore in an inner
 * AccomplishmentsOutbox, which is kept in the activity's own preferences. The check methods only
 * set outbox flags, and pushAccomplishments sends them once the client is connected. Lifecycle
 * order matters: onCreate builds the client and loads the auto sign-in flag and the outbox.
 * onStart reopens the database, connects and stamps a start time, and onStop saves the outbox,
 * disconnects, closes the database and adds the elapsed play time. It also gives subclasses
 * helpers for fonts, ads, custom toasts, alert dialogs, background images and activity launching.
 */
package com.vellevik.www.worldofdope;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amazon.device.ads.AdLayout;
import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.AdTargetingOptions;
import com.vellevik.www.worldofdope.application.MyApplication;
import com.vellevik.www.worldofdope.datenbank.DataSource;
import com.vellevik.www.worldofdope.datenbank.dao.LadeAssets;
import com.vellevik.www.worldofdope.dialog.MyAlertDialog;
import com.vellevik.www.worldofdope.dialog.QuestDoneDialog;
import com.vellevik.www.worldofdope.fontloader.CustomFontsLoader;
import com.vellevik.www.worldofdope.spieldaten.Spieldaten;
import com.vellevik.www.worldofdope.spieldaten.Spielerdaten;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.plus.Plus;
import com.google.example.games.basegameutils.BaseGameUtils;

/**
 * Implements both GoogleApiClient callback interfaces, so onCreate can register this one object
 * for connection success, suspension and failure.
 */
public class GooglePlayServicesActivity extends Activity implements
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {

    /**
     * Milliseconds between the last onStart and the following onStop. It is recomputed in onStop
     * and handed to Spieldaten.addSpielzeit, so it holds only the latest session, not a running
     * total.
     */
    long longSpielzeit = 0;
    /**
     * Wall-clock millis taken in onStart. onStop subtracts it from longSpielzeitende; for example,
     * a start of 1,000,000 and an end of 1,060,000 adds 60,000 ms.
     */
    long longSpielzeitstart;
    long longSpielzeitende;

    /**
     * Typefaces loaded by initFonts. makeToast uses normalFont, so a null font is reloaded in
     * onResume before toasts need it.
     */
    public Typeface headerFont, gtaFont, normalFont;
    public Resources res;
    public DataSource datasource;
    protected AdLayout adView;
    /**
     * Language code handed to DataSource. onCreate narrows it to "en" or "de".
     */
    String systemsprache;
    Time time;

    /**
     * One client shared by every sign-in, unlock, leaderboard and sign-out call. It is connected
     * in onStart and on each reconnect path, and disconnected in onStop or on sign-out.
     */
    protected GoogleApiClient mGoogleApiClient;
    /**
     * Request code for the sign-in resolution activity started by BaseGameUtils. onActivityResult
     * reacts only to this code.
     */
    private static final int RC_SIGN_IN = 9001;
    /**
     * Request code for the achievements and leaderboards screens, whose results onActivityResult
     * does not act on.
     */
    private static final int RC_UNUSED = 5001;
    /**
     * Set while a resolution activity is in progress, so repeated onConnectionFailed calls do not
     * start a second one. It is cleared in onActivityResult, or at once if the resolution could
     * not be started.
     */
    private boolean mResolvingConnectionFailure = false;
    /**
     * True only between an explicit sign-in request and the next failure or sign-in result. It
     * lets onConnectionFailed show the resolution UI even when auto sign-in is off.
     */
    private boolean mSignInClicked = false;
    /**
     * In-memory copy of the "autosignin" preference. When it is false, a failed connect() on start
     * is ignored silently instead of showing the sign-in UI.
     */
    private boolean mAutoStartSignInFlow = false;
    final boolean ENABLE_DEBUG = true;
    boolean mHardMode = false;
    /**
     * Last sign-in button passed to isSignedIn. Later calls with null keep updating this cached
     * button's visibility.
     */
    SignInButton signBtn;
    /**
     * Pending unlocks and score survive sign-out and restarts here until a connected push clears
     * them.
     */
    AccomplishmentsOutbox mOutbox = new AccomplishmentsOutbox();

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The framework requires requestWindowFeature to be called before any content view is set,
        // so this runs at the top of onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        MyApplication.getApplication(this).initAppoDeal(this);

        // Any language other than English or German falls back to English; a device set to "fr"
        // yields "en".
        systemsprache = getResources().getConfiguration().locale
                .getLanguage();
        if (!systemsprache.equals("en") && !systemsprache.equals("de")) {
            systemsprache = "en";
        }
        res = getResources();
        // The database is opened here and reopened in onStart and onResume, and it is closed only
        // in onStop, so it stays open while the activity is visible.
        datasource = new DataSource(this, systemsprache);
        datasource.open();
        time = new Time();
        // Create the Google Api Client with access to Plus and Games
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this).addApi(Plus.API)
                .addScope(Plus.SCOPE_PLUS_LOGIN).addApi(Games.API)
                .addScope(Games.SCOPE_GAMES).build();
        // The flag must be read before the first connect() in onStart, because onConnectionFailed
        // consults it.
        mAutoStartSignInFlow = loadautoSignin();
        // The client is built but not yet connected at this point, so isSignedIn is false and
        // loadLocal only restores the flags without pushing. The push happens later from
        // onConnected.
        mOutbox.loadLocal(this);

        // Check if ad-free app is purchased
        loadAd();
        initFonts();
        setRunning(true);
    }

    private boolean loadautoSignin() {
        // getPreferences uses this activity's private preference file, the same file that the
        // outbox keys are written to.
        SharedPreferences sharedPref = getPreferences(Context.MODE_PRIVATE);
        return sharedPref.getBoolean("autosignin", false);
    }

    /**
     * Updates the field and the stored preference together, so the next onStart's loadautoSignin
     * sees the same value.
     */
    private void saveautosignin(final boolean auto) {
        mAutoStartSignInFlow = auto;
        SharedPreferences sharedPref = getPreferences(Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean("autosignin", auto);
        // commit writes synchronously before returning, so the value is on disk even if the
        // process ends right after.
        editor.commit();

    }

    private void setRunning(boolean b) {
        // Reports to Spieldaten whether the game is in the foreground. It is true from onCreate,
        // onStart and onResume, and false from onPause.
        Spieldaten.setRunning(getApplicationContext(), b);
    }

    /**
     * Check Ad-free app = false
     */
    protected void loadAd() {

        // adView is null when the current layout has no R.id.adview, and then no ad is requested.
        adView = (AdLayout) findViewById(R.id.adview);
        // An ad loads only when all three hold: the ad-free flag is not set, a player name is
        // stored, and the view exists.
        if (!checkAdfree()) {
            if (Spielerdaten.istSpielerNameVorhanden(this) && adView != null) {
                AdRegistration
                        .setAppKey("YOUR_AMAZON_APP_KEY");

                adView.loadAd(new AdTargetingOptions());

            }
        }
    }

    /**
     * Reads a separate preference file named "addfree". A missing key counts as not ad-free.
     */
    protected boolean checkAdfree() {
        SharedPreferences prefs = getSharedPreferences("addfree",
                Context.MODE_PRIVATE);
        boolean addfree = prefs.getBoolean("addfree", false);

        return addfree;
    }

    private void initFonts() {
        headerFont = CustomFontsLoader.getTypeface(this, CustomFontsLoader.CARBON);
        gtaFont = CustomFontsLoader.getTypeface(this, CustomFontsLoader.PRICEDOWNGTA);
        normalFont = CustomFontsLoader.getTypeface(this, CustomFontsLoader.ZEKTON);

    }

    /**
     * Reports whether the client is connected and, as a side effect, shows the cached sign-in
     * button only while signed out. Passing null keeps the previously cached button. Every Games
     * call in this class is gated on this method.
     */
    public boolean isSignedIn(SignInButton sign) {
        // A null client counts as signed out, so callers never reach the Games API without a
        // connection.
        boolean signIn = mGoogleApiClient != null && mGoogleApiClient.isConnected();
        if (sign != null) {
            signBtn = sign;
        }
        if (signBtn != null) {
            if (signIn) {
                // Hide sign-in button
                signBtn.setVisibility(View.GONE);
            } else {
                signBtn.setVisibility(View.VISIBLE);
            }
        }
        return signIn;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Re-reads the preference because sign-in or sign-out in another activity of the app may
        // have changed it since onCreate.
        mAutoStartSignInFlow = loadautoSignin();
        datasource.open();
        // connect() runs on every start whatever the auto flag says; the flag only decides whether
        // a failure launches the sign-in UI.
        mGoogleApiClient.connect();
        time.setToNow();
        // The start stamp is taken here rather than in onResume, so each onStart/onStop pair
        // measures one visible session.
        longSpielzeitstart = time.toMillis(false);
        setRunning(true);

    }

    @Override
    protected void onResume() {

        super.onResume();
        datasource.open();
        setRunning(true);
        // The fonts are reloaded only if one was lost, for example when the fields were cleared
        // while the activity sat in the background.
        if (normalFont == null || headerFont == null || gtaFont == null) {
            initFonts();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The outbox is saved before disconnecting, so flags still pending from this session
        // survive a process kill.
        mOutbox.saveLocal(this);
        if (mGoogleApiClient.isConnected()) {
            mGoogleApiClient.disconnect();
        }
        datasource.close();
        time.setToNow();
        longSpielzeitende = time.toMillis(false);
        // Elapsed time for this visible session; the total is kept by Spieldaten.
        longSpielzeit = longSpielzeitende - longSpielzeitstart;
        Spieldaten.addSpielzeit(this, longSpielzeit);
    }

    @Override
    protected void onPause() {
        super.onPause();
        setRunning(false);
    }

    // Show achievments
    public void onShowAchievementsRequested() {
        // When signed in, opens the Play Games achievements screen under RC_UNUSED. Otherwise it
        // shows a dialog and does not try to sign in.
        if (isSignedIn(null)) {
            startActivityForResult(
                    Games.Achievements.getAchievementsIntent(mGoogleApiClient),
                    RC_UNUSED);
        } else {
            BaseGameUtils
                    .makeSimpleDialog(this,
                            getString(R.string.achievements_not_available))
                    .show();
        }
    }

    // Show leaderboards
    public void onShowLeaderboardsRequested() {
        // Same gate as the achievements screen, but it opens the list of all leaderboards.
        if (isSignedIn(null)) {
            startActivityForResult(
                    Games.Leaderboards
                            .getAllLeaderboardsIntent(mGoogleApiClient),
                    RC_UNUSED);
        } else {
            BaseGameUtils.makeSimpleDialog(this,
                    getString(R.string.leaderboards_not_available)).show();
        }
    }

    /**
     * Sets score-based flags first, then records or submits the score, then pushes. A score of
     * 120,000 therefore sets the 25,000 and 100,000 flags before they are sent.
     */
    public void onEnteredScore(final long result) {

        checkForAchievementsWithScore(result);
        updateLeaderboards(result);
        pushAccomplishments();
    }

    // call with a KM value
    // checks for achievements with distance traveled
    public void checkForAchievementsWithKM(final int gereistekm) {

        // The thresholds are cumulative, not exclusive. For example, 45,000 km sets the 1,000,
        // 10,000 and 40,000 flags. The flags are only ever set here and are cleared in
        // pushAccomplishments after a successful unlock call.
        if (gereistekm >= 1000) {
            mOutbox.achievment_1000km = true;
        }
        if (gereistekm >= 10000) {
            mOutbox.achievment_10000km = true;
        }
        if (gereistekm >= 40000) {
            mOutbox.achievment_40000km = true;
        }
        if (gereistekm >= 100000) {
            mOutbox.achievment_100000km = true;
        }
        if (gereistekm >= 250000) {
            mOutbox.achievment_250000km = true;
        }
        if (gereistekm >= 500000) {
            mOutbox.achievment_500000km = true;
        }
        if (gereistekm >= 1000000) {
            mOutbox.achievment_1000000km = true;
        }
    }

    // call with a highscore value
    // checks for achievements with highscore
    public void checkForAchievementsWithScore(final long gesamtumsatz) {

        // Like the distance checks, every threshold at or below the value is set, so 600,000 marks
        // the 25,000, 100,000 and 500,000 flags. Nothing is sent until pushAccomplishments runs.
        if (gesamtumsatz >= 25000) {
            mOutbox.achievementGesamtumsatzVonber25000 = true;
        }

        if (gesamtumsatz >= 100000) {
            mOutbox.achievementGesamtumsatzVonber100000 = true;
        }

        if (gesamtumsatz >= 500000) {
            mOutbox.achievementGesamtumsatzVonber500000 = true;
        }

        if (gesamtumsatz >= 1000000) {
            mOutbox.achievementGesamtumsatzVonber1000000 = true;
        }

        if (gesamtumsatz >= 5000000) {
            mOutbox.achievementGesamtumsatzVonber5000000 = true;
        }

        if (gesamtumsatz >= 10000000) {
            mOutbox.achievementGesamtumsatzVonber10000000 = true;
        }
    }

    // call with a value of a times dead
    // checks for achievements with times dead
    public void checkForAchievementsSterben(final int sterben) {

        // 1 death sets only the first flag; 50 or more sets both.
        if (sterben >= 1) {
            mOutbox.achievement1MalSterbenBitte = true;
        }
        if (sterben >= 50) {
            mOutbox.achievementZombie = true;
        }

    }

    // call with a value of a times arrested
    // checks for achievements with times arrested
    public void checkForAchievementsVerhaften(final int verhaftungen) {

        // Same two thresholds as the death count: 1 arrest, and 50 or more.
        if (verhaftungen >= 1) {
            mOutbox.achievementHinterSchwedischenGardinen = true;
        }
        if (verhaftungen >= 50) {
            mOutbox.achievement50MalGesiebteLuftAtmen = true;
        }

    }

    // call when players buy his first car
    // checks whether the player has bought his first car
    public void checkForAchievementsErstesAuto(final boolean achievement) {

        // A false argument leaves an already pending flag untouched, so these setters can be
        // called repeatedly without undoing an earlier unlock.
        if (achievement) {
            mOutbox.achievementErstesAuto = true;
        }

    }

    // call when players buy his first plane
    // checks whether the player has bought his first plane
    public void checkForAchievementsErstesFlugzeug(final boolean achievement) {

        if (achievement) {
            mOutbox.achievementErstesFlugzeug = true;
        }
    }

    // call when players traded all drugs
    // checks whether the player has tradet all the drugs
    public void checkForAchievementsAlleDrogen(final boolean achievement) {

        if (achievement) {
            mOutbox.achievementAlleDrogen = true;
        }
    }

    // call when players bought all weapons
    // checks whether the player has bought all the weapons
    public void checkForAchievementsAlleWaffen(final boolean achievement) {
        if (achievement) {
            mOutbox.achievementAlleWaffen = true;
        }
    }

    // call when players leveled up all skills to maximum
    // checks whether the player has leveled up all skills
    public void checkForAchievementsAlleSkillsErlernen(final boolean achievement) {

        if (achievement) {
            mOutbox.achievementAlleSkillsErlernen = true;
        }
    }

    // call when players bought all skills to maximum
    // checks whether the player has bought all skills
    public void checkForAchievementsSkiller(final boolean achievement) {

        if (achievement) {
            mOutbox.achievementSkiller = true;
        }
    }

    // call when players has reached a particular level
    // checks whether the player has reached level 5, 10, 25, 50, 100
    public void checkForAchiementsErreicheLevel(final int level) {
        // Cumulative level thresholds; reaching level 30 sets the 5, 10 and 25 flags.
        if (level >= 5) {
            mOutbox.achievement_erreiche_level_5 = true;
        }
        if (level >= 10) {
            mOutbox.achievement_erreiche_level_10 = true;
        }
        if (level >= 25) {
            mOutbox.achievement_erreiche_level_25 = true;
        }
        if (level >= 50) {
            mOutbox.achievement_erreiche_level_50 = true;
        }
        if (level >= 100) {
            mOutbox.achievement_erreiche_level_100 = true;
        }

    }

    // marks the mogetti achievement for unlocking
    public void checkForAchievementsMogetti(final boolean click) {
        if (click) {
            mOutbox.achievement_mogetti = true;
        }

    }

    // marks the efftwo_trex achievement for unlocking
    public void checkForAchievementsefftwo_trex(final boolean result) {
        if (result) {
            mOutbox.achievement_efftwo_trex = true;
        }
    }


    /**
     * Sends each pending unlock and clears its flag only if the call was made, then the pending
     * score. Whatever stays set is written back at the end.
     */
    public void pushAccomplishments() {
        // While signed out, nothing is sent and the whole outbox is written to preferences.
        // onConnected later calls this method again when the outbox is not empty.
        if (!isSignedIn(null)) {
            // can't push to the cloud, so save locally
            mOutbox.saveLocal(this);
            return;
        }

        // Each flag is cleared only when unlockAchievement reports that the request was issued. A
        // flag whose call was not made stays set and is saved at the end for the next attempt.
        if (mOutbox.achievment_1000km) {
            if (unlockAchievement(R.string.achievement_1000_km_gereist)) {
                mOutbox.achievment_1000km = false;
            }
        }
        if (mOutbox.achievment_10000km) {
            if (unlockAchievement(R.string.achievement_10000_km_gereist)) {
                mOutbox.achievment_10000km = false;
            }
        }
        if (mOutbox.achievment_40000km) {
            if (unlockAchievement(R.string.achievement_40000_km_gereist)) {
                mOutbox.achievment_40000km = false;
            }
        }
        if (mOutbox.achievment_100000km) {
            if (unlockAchievement(R.string.achievement_100000_km_gereist)) {
                mOutbox.achievment_100000km = false;
            }
        }
        if (mOutbox.achievment_250000km) {
            if (unlockAchievement(R.string.achievement_250000_km_gereist)) {
                mOutbox.achievment_250000km = false;
            }
        }
        if (mOutbox.achievment_500000km) {
            if (unlockAchievement(R.string.achievement_500000_km_gereist)) {
                mOutbox.achievment_500000km = false;
            }
        }
        if (mOutbox.achievment_1000000km) {
            if (unlockAchievement(R.string.achievement_1000000_km_gereist)) {
                mOutbox.achievment_1000000km = false;
            }
        }
        if (mOutbox.achievementGesamtumsatzVonber25000) {
            if (unlockAchievement(R.string.achievement_gesamtumsatz_von_ber_25000_)) {
                mOutbox.achievementGesamtumsatzVonber25000 = false;
            }
        }
        if (mOutbox.achievementGesamtumsatzVonber100000) {
            if (unlockAchievement(R.string.achievement_gesamtumsatz_von_ber_100000_)) {
                mOutbox.achievementGesamtumsatzVonber100000 = false;
            }
        }
        if (mOutbox.achievementGesamtumsatzVonber500000) {
            if (unlockAchievement(R.string.achievement_gesamtumsatz_von_ber_500000_)) {
                mOutbox.achievementGesamtumsatzVonber500000 = false;
            }
        }
        if (mOutbox.achievementGesamtumsatzVonber1000000) {
            if (unlockAchievement(R.string.achievement_gesamtumsatz_von_ber_1000000_)) {
                mOutbox.achievementGesamtumsatzVonber1000000 = false;
            }
        }
        if (mOutbox.achievementGesamtumsatzVonber5000000) {
            if (unlockAchievement(R.string.achievement_gesamtumsatz_von_ber_5000000_)) {
                mOutbox.achievementGesamtumsatzVonber5000000 = false;
            }
        }
        if (mOutbox.achievementGesamtumsatzVonber10000000) {
            if (unlockAchievement(R.string.achievement_gesamtumsatz_von_ber_10000000_)) {
                mOutbox.achievementGesamtumsatzVonber10000000 = false;
            }
        }
        if (mOutbox.achievementErstesAuto) {
            if (unlockAchievement(R.string.achievement_erstes_auto)) {
                mOutbox.achievementErstesAuto = false;
            }
        }
        if (mOutbox.achievementErstesFlugzeug) {
            if (unlockAchievement(R.string.achievement_erstes_flugzeug)) {
                mOutbox.achievementErstesFlugzeug = false;
            }
        }
        if (mOutbox.achievementAlleDrogen) {
            if (unlockAchievement(R.string.achievement_alle_drogen)) {
                mOutbox.achievementAlleDrogen = false;
            }
        }
        if (mOutbox.achievementAlleWaffen) {
            if (unlockAchievement(R.string.achievement_alle_waffen)) {
                mOutbox.achievementAlleWaffen = false;
            }
        }
        if (mOutbox.achievementAlleSkillsErlernen) {
            if (unlockAchievement(R.string.achievement_alle_skills_erlernen)) {
                mOutbox.achievementAlleSkillsErlernen = false;
            }
        }
        if (mOutbox.achievementSkiller) {
            if (unlockAchievement(R.string.achievement_skiller)) {
                mOutbox.achievementSkiller = false;
            }
        }
        if (mOutbox.achievement1MalSterbenBitte) {
            if (unlockAchievement(R.string.achievement_1_mal_sterben_bitte)) {
                mOutbox.achievement1MalSterbenBitte = false;
            }
        }
        if (mOutbox.achievementZombie) {
            if (unlockAchievement(R.string.achievement_zombie)) {
                mOutbox.achievementZombie = false;
            }
        }
        if (mOutbox.achievementHinterSchwedischenGardinen) {
            if (unlockAchievement(R.string.achievement_hinter_schwedischen_gardinen)) {
                mOutbox.achievementHinterSchwedischenGardinen = false;
            }
        }
        if (mOutbox.achievement50MalGesiebteLuftAtmen) {
            if (unlockAchievement(R.string.achievement_50_mal_gesiebte_luft_atmen)) {
                mOutbox.achievement50MalGesiebteLuftAtmen = false;
            }
        }
        if (mOutbox.achievement_erreiche_level_5) {
            if (unlockAchievement(R.string.achievement_erreiche_level_5)) {
                mOutbox.achievement_erreiche_level_5 = false;
            }
        }
        if (mOutbox.achievement_erreiche_level_10) {
            if (unlockAchievement(R.string.achievement_erreiche_level_10)) {
                mOutbox.achievement_erreiche_level_10 = false;
            }
        }
        if (mOutbox.achievement_erreiche_level_25) {
            if (unlockAchievement(R.string.achievement_erreiche_level_25)) {
                mOutbox.achievement_erreiche_level_25 = false;
            }
        }
        if (mOutbox.achievement_erreiche_level_50) {
            if (unlockAchievement(R.string.achievement_erreiche_level_50)) {
                mOutbox.achievement_erreiche_level_50 = false;
            }
        }
        if (mOutbox.achievement_erreiche_level_100) {
            if (unlockAchievement(R.string.achievement_erreiche_level_100)) {
                mOutbox.achievement_erreiche_level_100 = false;
            }
        }
        if (mOutbox.achievement_efftwo_trex) {
            if (unlockAchievement(R.string.achievement_efftwo_trex)) {
                mOutbox.achievement_efftwo_trex= false;
            }
        }
        if (mOutbox.achievement_mogetti) {
            if (unlockAchievement(R.string.achievement_mogetti)) {
                mOutbox.achievement_mogetti = false;
            }
        }
        // A negative highscore means no pending score. Zero and above are submitted, and
        // updateLeaderboards resets the field to -1 after a submit.
        if (mOutbox.highscore >= 0) {
            updateLeaderboards(mOutbox.highscore);
        }

        // Persists the outcome, normally an emptier outbox, so the next loadLocal does not resend
        // cleared flags.
        mOutbox.saveLocal(this);
    }

    /**
     * Returns true once the unlock request has been handed to the Games API; it does not wait for
     * a server result. When signed out it returns false and nothing is sent.
     */
    public boolean unlockAchievement(final int achievementId) {
        if (isSignedIn(null)) {
            Games.Achievements.unlock(mGoogleApiClient, getString(achievementId));
            return true;
        }
        return false;
    }

    void achievementToast(final String achievement) {
        // Only show toast if not signed in. If signed in, the standard Google
        // Play
        // toasts will appear, so we don't need to show our own.
        if (!isSignedIn(null)) {
            Toast.makeText(
                    this,
                    getString(R.string.achievement) + ": "
                            + achievement,
                    Toast.LENGTH_LONG).show();

        }
    }

    /**
     * Toggles on the current connection state. The single View parameter matches what a layout's
     * onClick attribute requires.
     */
    public void signinsignout(final View v) {
        if (isSignedIn(null)) {
            onSignOutButtonClicked();
        } else {
            onSignInButtonClicked();
        }
    }

    // Update leaderboards with the user's score.
    void updateLeaderboards(final long finalScore) {
        // The score is stored first so that it stays pending when signed out. Only the latest call
        // is kept: scores of 500 then 300 while offline leave 300 queued.
        mOutbox.highscore = finalScore;
        if (isSignedIn(null)) {
            Games.Leaderboards.submitScore(mGoogleApiClient,
                    getString(R.string.leaderboard_highscore), finalScore);
            // Cleared right after submitScore is issued, so pushAccomplishments will not submit it
            // again.
            mOutbox.highscore = -1;
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode,
                                    final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == RC_SIGN_IN) {
            // Both flags are reset whatever the outcome, so a later failure is judged afresh.
            mSignInClicked = false;
            mResolvingConnectionFailure = false;
            if (resultCode == RESULT_OK) {
                // The resolution succeeded, so the client retries the connection. onConnected or
                // onConnectionFailed then runs again.
                mGoogleApiClient.connect();
            } else {
                // Bring up an error dialog to alert the user that sign-in
                // failed.
                BaseGameUtils.showActivityResultError(this, requestCode,
                        resultCode, R.string.signin_other_error);

                // The auto flag is turned off so that the next onStart does not reopen the sign-in
                // UI the user just declined or failed.
                saveautosignin(false);
            }
        }
    }

    @Override
    public void onConnected(Bundle bundle) {
        // Flags queued while offline, or restored by loadLocal, are sent as soon as the connection
        // exists.
        if (!mOutbox.isEmpty()) {
            pushAccomplishments();
        }

        // Called only for its side effect of hiding the cached sign-in button now that the client
        // is connected.
        isSignedIn(null);
    }

    @Override
    public void onConnectionSuspended(int cause) {

        // Reconnects straight away; the result arrives again through onConnected or
        // onConnectionFailed.
        mGoogleApiClient.connect();
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // A resolution activity is already showing; starting another would stack a second sign-in
        // screen.
        if (mResolvingConnectionFailure) {
            // already resolving
            return;
        }

        // if the sign-in button was clicked or if auto sign-in is enabled,
        // launch the sign-in flow
        if (mSignInClicked || mAutoStartSignInFlow) {
            // Both triggers and the stored preference are cleared before resolving, so a failure
            // here cannot loop into repeated sign-in prompts on later starts.
            mAutoStartSignInFlow = false;
            mSignInClicked = false;
            saveautosignin(false);
            mResolvingConnectionFailure = true;

            // Attempt to resolve the connection failure using BaseGameUtils.
            if (!BaseGameUtils.resolveConnectionFailure(this, mGoogleApiClient,
                    connectionResult, RC_SIGN_IN,
                    getString(R.string.signin_other_error))) {
                // The resolution could not be started and BaseGameUtils reports the error itself.
                // The flag is cleared so that a later failure can be handled.
                mResolvingConnectionFailure = false;
                saveautosignin(false);
            }
        }
    }

    public void onSignInButtonClicked() {
        // start the sign-in flow
        mSignInClicked = true;
        mAutoStartSignInFlow = true;
        saveautosignin(true);
        mGoogleApiClient.connect();

    }

    public void onSignOutButtonClicked() {
        mSignInClicked = false;
        // Games.signOut needs a connected client, so when already disconnected only the
        // already-signed-out toast is shown.
        if (mGoogleApiClient.isConnected()) {
            Games.signOut(mGoogleApiClient);
            mGoogleApiClient.disconnect();
            makeToast(getString(R.string.logout_suc), false);
        } else {
            makeToast(
                    getString(R.string.allready_logout),
                    false);
        }
        // Saved as false so the connect() in the next onStart fails silently instead of prompting
        // again.
        mAutoStartSignInFlow = false;
        saveautosignin(false);
    }

    public void onWinScreenSignInClicked() {
        // user wants to sign in

        // start the sign-in flow
        mSignInClicked = true;
        mGoogleApiClient.connect();

    }

    public void startAct(final Class<?> clas) {
        Intent myIntent = new Intent(this, clas);
        startActivity(myIntent);
    }

    protected void startActForResult(final Class<?> clas, final int id) {
        Intent myIntent = new Intent(this, clas);
        startActivityForResult(myIntent, id);
    }

    protected void startAct(final Class<?> clas, final boolean clearStack) {
        Intent myIntent = new Intent(this, clas);
        // NEW_TASK together with CLEAR_TASK removes the existing activities of the task, so the
        // target becomes the only screen left.
        if (clearStack) {
            myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        startActivity(myIntent);
    }

    /**
     * Builds a toast from the R.layout.toast layout so that the text uses normalFont. The duration
     * is short unless longTime is true.
     */
    public void makeToast(final String toasttext, final boolean longTime) {
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.toast,
                (ViewGroup) findViewById(R.id.customizedToast));

        TextView tv = (TextView) layout.findViewById(R.id.tVToast);
        tv.setText(toasttext);
        tv.setTypeface(normalFont);

        // The application context is used so the toast does not hold a reference to this activity.
        Toast toast = new Toast(getApplicationContext());
        toast.setDuration(Toast.LENGTH_SHORT);
        if (longTime) {
            toast.setDuration(Toast.LENGTH_LONG);
        }
        toast.setView(layout);
        toast.show();
    }

    // Erzeugt ein Toast Objekt und zeigt es an
    public void makeToast(final int toasttext, final boolean longTime) {
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.toast,
                (ViewGroup) findViewById(R.id.customizedToast));

        TextView tv = (TextView) layout.findViewById(R.id.tVToast);
        tv.setText(toasttext);
        tv.setTypeface(normalFont);

        Toast toast = new Toast(getApplicationContext());
        toast.setDuration(Toast.LENGTH_SHORT);
        if (longTime) {
            toast.setDuration(Toast.LENGTH_LONG);
        }
        toast.setView(layout);
        toast.show();
    }

    protected void showDialogHelpStadtFarben() {
        // Shows the help once and records in Spieldaten that the city-points help has been
        // displayed.
        alertWithMSG(res.getString(R.string.dialog_stadtfarben_header),
                res.getString(R.string.dialog_stadtfarben_content));
        Spieldaten.setHelpDialogStadtPunkte(this, true);
    }

    public void alert(final String titel) {
        // Show an Alert-Dialog
        if (!isFinishing()) {
            DialogFragment loadingDialog = MyAlertDialog.newInstance(titel, "");
            FragmentTransaction transaction = getFragmentManager()
                    .beginTransaction();
            transaction.add(loadingDialog, "loading");
            // commitAllowingStateLoss does not throw when state is already saved, for example
            // after onStop; the dialog may then be lost on restore. Both alert methods use the tag
            // "loading".
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Same as alert, but with a message body; alert itself passes an empty message.
     */
    public void alertWithMSG(final String titel, final String msg) {
        // Show an Alert-Dialog
        if (!isFinishing()) {
            DialogFragment loadingDialog = MyAlertDialog.newInstance(titel, msg);
            FragmentTransaction transaction = getFragmentManager()
                    .beginTransaction();
            transaction.add(loadingDialog, "loading");
            transaction.commitAllowingStateLoss();
        }
    }

    public void updateHeader() {

    }

    // Läd ein Hintergrundbild in ein RelativeLayout
    public void loadBackgroundFromAssets(final RelativeLayout rl,
                                         final String path) {

        Drawable backgroundImage;

        // The full-size image is tried first. A null result leaves the current background
        // unchanged.
        try {
            backgroundImage = LadeAssets
                    .loadImageFromAssets(getApplicationContext(), path);
            if (backgroundImage != null) {
                rl.setBackground(backgroundImage);
            }
        } catch (OutOfMemoryError e) {
            // On OutOfMemoryError it retries once with the scaled-down loader, using this activity
            // instead of the application context.
            backgroundImage = LadeAssets.loadImageFromAssetsScaleDown(this,
                    path);
            if (backgroundImage != null) {
                rl.setBackground(backgroundImage);
            }
        }
    }

    // Zeigt den QuestDoneDialog an
    protected void openQuestDoneDialog() {
        // The dialog gets the shared, already open datasource and this activity.
        DialogFragment dialog = QuestDoneDialog.newInstance(datasource, this);

        // Das Dialog-Objekt wird auf "keine Abbruchmöglichkeit" gesetzt.
        // Der Dialog wird modal angezeigt, der User muss daher wählen, ob er
        // das Quest abschließen will, oder nicht
        dialog.setCancelable(false);
        dialog.show(getFragmentManager(), "dialog");
    }

    /**
     * Hilfsklasse zum lokalen Speichern noch nicht übertragener Erfolge und Punkte
     */
    class AccomplishmentsOutbox {
        /**
         * Pending score for the highscore leaderboard. -1 means none is pending, which is also the
         * default when nothing is stored.
         */
        long highscore = -1;
        boolean achievment_1000km = false;
        boolean achievment_10000km = false;
        boolean achievment_40000km = false;
        boolean achievment_100000km = false;
        boolean achievment_250000km = false;
        boolean achievment_500000km = false;
        boolean achievment_1000000km = false;
        boolean achievementGesamtumsatzVonber25000 = false;
        boolean achievementGesamtumsatzVonber100000 = false;
        boolean achievementGesamtumsatzVonber500000 = false;
        boolean achievementGesamtumsatzVonber1000000 = false;
        boolean achievementGesamtumsatzVonber5000000 = false;
        boolean achievementGesamtumsatzVonber10000000 = false;
        boolean achievementErstesAuto = false;
        boolean achievementErstesFlugzeug = false;
        boolean achievementAlleDrogen = false;
        boolean achievementAlleWaffen = false;
        boolean achievementAlleSkillsErlernen = false;
        boolean achievementSkiller = false;
        boolean achievement1MalSterbenBitte = false;
        boolean achievementZombie = false;
        boolean achievementHinterSchwedischenGardinen = false;
        boolean achievement50MalGesiebteLuftAtmen = false;
        boolean achievement_erreiche_level_5 = false;
        boolean achievement_erreiche_level_10 = false;
        boolean achievement_erreiche_level_25 = false;
        boolean achievement_erreiche_level_50 = false;
        boolean achievement_erreiche_level_100 = false;
        boolean achievement_efftwo_trex = false;
        boolean achievement_mogetti = false;

        /**
         * True only when no flag is set and no score is pending. onConnected uses it to skip an
         * empty push.
         */
        boolean isEmpty() {
            return highscore < 0 && !achievment_1000km && !achievment_10000km
                    && !achievment_40000km && !achievment_100000km
                    && !achievment_250000km && !achievment_500000km
                    && !achievment_1000000km && !achievementGesamtumsatzVonber25000
                    && !achievementGesamtumsatzVonber100000
                    && !achievementGesamtumsatzVonber500000
                    && !achievementGesamtumsatzVonber1000000
                    && !achievementGesamtumsatzVonber5000000
                    && !achievementGesamtumsatzVonber10000000
                    && !achievementErstesAuto
                    && !achievementErstesFlugzeug
                    && !achievementAlleDrogen
                    && !achievementAlleWaffen
                    && !achievementAlleSkillsErlernen
                    && !achievementSkiller
                    && !achievement1MalSterbenBitte
                    && !achievementZombie
                    && !achievementHinterSchwedischenGardinen
                    && !achievement50MalGesiebteLuftAtmen
                    && !achievement_erreiche_level_5
                    && !achievement_erreiche_level_10
                    && !achievement_erreiche_level_25
                    && !achievement_erreiche_level_50
                    && !achievement_erreiche_level_100
                    && !achievement_efftwo_trex
                    && !achievement_mogetti;
        }

        /**
         * Writes every field under a key equal to its name into the enclosing activity's
         * preferences, the same file that holds "autosignin". Each commit is synchronous.
         */
        public void saveLocal(Context ctx) {

            SharedPreferences sharedPref = getPreferences(Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putLong("highscore", highscore);
            editor.commit();

            editor.putBoolean("achievment_1000km", achievment_1000km);
            editor.commit();
            editor.putBoolean("achievment_10000km", achievment_10000km);
            editor.commit();
            editor.putBoolean("achievment_40000km", achievment_40000km);
            editor.commit();
            editor.putBoolean("achievment_100000km", achievment_100000km);
            editor.commit();
            editor.putBoolean("achievment_250000km", achievment_250000km);
            editor.commit();
            editor.putBoolean("achievment_500000km", achievment_500000km);
            editor.commit();
            editor.putBoolean("achievment_1000000km", achievment_1000000km);
            editor.commit();
            editor.putBoolean("achievementGesamtumsatzVonber25000", achievementGesamtumsatzVonber25000);
            editor.commit();
            editor.putBoolean("achievementGesamtumsatzVonber100000", achievementGesamtumsatzVonber100000);
            editor.commit();
            editor.putBoolean("achievementGesamtumsatzVonber500000", achievementGesamtumsatzVonber500000);
            editor.commit();
            editor.putBoolean("achievementGesamtumsatzVonber1000000", achievementGesamtumsatzVonber1000000);
            editor.commit();
            editor.putBoolean("achievementGesamtumsatzVonber5000000", achievementGesamtumsatzVonber5000000);
            editor.commit();
            editor.putBoolean("achievementGesamtumsatzVonber10000000", achievementGesamtumsatzVonber10000000);
            editor.commit();
            editor.putBoolean("achievementErstesAuto", achievementErstesAuto);
            editor.commit();
            editor.putBoolean("achievementErstesFlugzeug", achievementErstesFlugzeug);
            editor.commit();
            editor.putBoolean("achievementAlleDrogen", achievementAlleDrogen);
            editor.commit();
            editor.putBoolean("achievementAlleWaffen", achievementAlleWaffen);
            editor.commit();
            editor.putBoolean("achievementAlleSkillsErlernen", achievementAlleSkillsErlernen);
            editor.commit();
            editor.putBoolean("achievementSkiller", achievementSkiller);
            editor.commit();
            editor.putBoolean("achievement1MalSterbenBitte", achievement1MalSterbenBitte);
            editor.commit();
            editor.putBoolean("achievementZombie", achievementZombie);
            editor.commit();
            editor.putBoolean("achievementHinterSchwedischenGardinen", achievementHinterSchwedischenGardinen);
            editor.commit();
            editor.putBoolean("achievement50MalGesiebteLuftAtmen", achievement50MalGesiebteLuftAtmen);
            editor.commit();
            editor.putBoolean("achievement_erreiche_level_5", achievement_erreiche_level_5);
            editor.commit();
            editor.putBoolean("achievement_erreiche_level_10", achievement_erreiche_level_10);
            editor.commit();
            editor.putBoolean("achievement_erreiche_level_25", achievement_erreiche_level_25);
            editor.commit();
            editor.putBoolean("achievement_erreiche_level_50", achievement_erreiche_level_50);
            editor.commit();
            editor.putBoolean("achievement_erreiche_level_100", achievement_erreiche_level_100);
            editor.commit();
            editor.putBoolean("achievement_efftwo_trex", achievement_efftwo_trex);
            editor.commit();
            editor.putBoolean("achievement_mogetti", achievement_mogetti);
            editor.commit();
        }

        /**
         * Missing keys yield false and -1, so on first run the outbox is empty. Restored flags are
         * pushed right away only if the client is already connected.
         */
        public void loadLocal(Context ctx) {
            SharedPreferences sharedPref = getPreferences(Context.MODE_PRIVATE);
            highscore = sharedPref.getLong("highscore", -1);
            achievment_1000km = sharedPref.getBoolean("achievment_1000km",
                    false);
            achievment_10000km = sharedPref.getBoolean("achievment_10000km",
                    false);
            achievment_40000km = sharedPref.getBoolean("achievment_40000km",
                    false);
            achievment_100000km = sharedPref.getBoolean("achievment_100000km",
                    false);
            achievment_250000km = sharedPref.getBoolean("achievment_250000km",
                    false);
            achievment_500000km = sharedPref.getBoolean("achievment_500000km",
                    false);
            achievment_1000000km = sharedPref.getBoolean("achievment_1000000km",
                    false);
            achievementGesamtumsatzVonber25000 = sharedPref.getBoolean("achievementGesamtumsatzVonber25000",
                    false);
            achievementGesamtumsatzVonber100000 = sharedPref.getBoolean("achievementGesamtumsatzVonber100000",
                    false);
            achievementGesamtumsatzVonber500000 = sharedPref.getBoolean("achievementGesamtumsatzVonber500000",
                    false);
            achievementGesamtumsatzVonber1000000 = sharedPref.getBoolean("achievementGesamtumsatzVonber1000000",
                    false);
            achievementGesamtumsatzVonber5000000 = sharedPref.getBoolean("achievementGesamtumsatzVonber5000000",
                    false);
            achievementGesamtumsatzVonber10000000 = sharedPref.getBoolean("achievementGesamtumsatzVonber10000000",
                    false);
            achievementErstesAuto = sharedPref.getBoolean("achievementErstesAuto",
                    false);
            achievementErstesFlugzeug = sharedPref.getBoolean("achievementErstesFlugzeug",
                    false);
            achievementAlleDrogen = sharedPref.getBoolean("achievementAlleDrogen",
                    false);
            achievementAlleWaffen = sharedPref.getBoolean("achievementAlleWaffen",
                    false);
            achievementAlleSkillsErlernen = sharedPref.getBoolean("achievementAlleSkillsErlernen",
                    false);
            achievementSkiller = sharedPref.getBoolean("achievementSkiller",
                    false);
            achievement1MalSterbenBitte = sharedPref.getBoolean("achievement1MalSterbenBitte",
                    false);
            achievementZombie = sharedPref.getBoolean("achievementZombie",
                    false);
            achievementHinterSchwedischenGardinen = sharedPref.getBoolean("achievementHinterSchwedischenGardinen",
                    false);
            achievement50MalGesiebteLuftAtmen = sharedPref.getBoolean("achievement50MalGesiebteLuftAtmen",
                    false);
            achievement_erreiche_level_5 = sharedPref.getBoolean("achievement_erreiche_level_5",
                    false);
            achievement_erreiche_level_10 = sharedPref.getBoolean("achievement_erreiche_level_10",
                    false);
            achievement_erreiche_level_25 = sharedPref.getBoolean("achievement_erreiche_level_25",
                    false);
            achievement_erreiche_level_50 = sharedPref.getBoolean("achievement_erreiche_level_50",
                    false);
            achievement_erreiche_level_100 = sharedPref.getBoolean("achievement_erreiche_level_100",
                    false);
            achievement_efftwo_trex = sharedPref.getBoolean("achievement_efftwo_trex",
                    false);
            achievement_mogetti = sharedPref.getBoolean("achievement_mogetti",
                    false);

            // Pushing here also saves the outbox, so flags cleared by the push are not restored on
            // the next load.
            if (isSignedIn(null)) {
                pushAccomplishments();
            }
        }
    }
}
