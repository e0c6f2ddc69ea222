/*
 * Runs the main map screen of the game. It builds two side drawers, a header showing city, money,
 * diamonds, level, experience, health and action points, and a radial menu whose six items open
 * the market, vehicle, doctor, informant, work and bank screens. Subclasses supply the city
 * buttons through three abstract hooks that LoadingBG runs in the background before the buttons
 * are recoloured and faded in. A tap goes from checkReisen, which shows a popup of nearby cities,
 * to reisen, which reuses or computes ReiseDaten cached in MyApplication and then has
 * LoadingDialog build the travel dialog. reiseErfolgreich finishes a trip: it animates the route,
 * may show an interstitial ad, rolls a random event and advances the accepted quest. Player values
 * are always read fresh from the Spielerdaten and Spieldaten preference helpers rather than cached
 * here.
 */
package com.vellevik.www.worldofdope;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.widget.DrawerLayout;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amazon.device.ads.Ad;
import com.amazon.device.ads.AdError;
import com.amazon.device.ads.AdProperties;
import com.amazon.device.ads.DefaultAdListener;
import com.amazon.device.ads.InterstitialAd;
import com.appodeal.ads.Appodeal;
import com.appodeal.ads.InterstitialCallbacks;
import com.appodeal.ads.RewardedVideoCallbacks;
import com.capricorn.CircleButton;
import com.capricorn.RayMenu;
import com.vellevik.www.worldofdope.application.MyApplication;
import com.vellevik.www.worldofdope.backgroundanimation.ReiseAnimationView;
import com.vellevik.www.worldofdope.datenbank.dao.Arbeit;
import com.vellevik.www.worldofdope.datenbank.dao.LadeAssets;
import com.vellevik.www.worldofdope.datenbank.dao.Quest;
import com.vellevik.www.worldofdope.datenbank.dao.Stadt;
import com.vellevik.www.worldofdope.dialog.AKPChargeDialog;
import com.vellevik.www.worldofdope.dialog.ArbeitenDialog;
import com.vellevik.www.worldofdope.dialog.ArztDialog;
import com.vellevik.www.worldofdope.dialog.BankDialog;
import com.vellevik.www.worldofdope.dialog.BustedDialog;
import com.vellevik.www.worldofdope.dialog.ErwischtDialog;
import com.vellevik.www.worldofdope.dialog.EventDialog;
import com.vellevik.www.worldofdope.dialog.InformantDialog;
import com.vellevik.www.worldofdope.dialog.InventarDialog;
import com.vellevik.www.worldofdope.dialog.MotiviationsDialog;
import com.vellevik.www.worldofdope.dialog.QuestDialog;
import com.vellevik.www.worldofdope.dialog.ReiseDialog;
import com.vellevik.www.worldofdope.dialog.StadtInfoDialog;
import com.vellevik.www.worldofdope.dialog.UeberfallDialog;
import com.vellevik.www.worldofdope.dialog.UmwandlungAKPDialog;
import com.vellevik.www.worldofdope.dialog.WastedDialog;
import com.vellevik.www.worldofdope.dialog.popup.StadtChooserPopUp;
import com.vellevik.www.worldofdope.dialog.popup.popadapter.StadtItem;
import com.vellevik.www.worldofdope.drawer.DrawerAdapterLeft;
import com.vellevik.www.worldofdope.drawer.DrawerAdapterRight;
import com.vellevik.www.worldofdope.drawer.DrawerListViewItem;
import com.vellevik.www.worldofdope.handelsplatz.HandelsplatzItem;
import com.vellevik.www.worldofdope.kalkulation.Algorithmen;
import com.vellevik.www.worldofdope.kalkulation.ReiseDaten;
import com.vellevik.www.worldofdope.spieldaten.Inventardaten;
import com.vellevik.www.worldofdope.spieldaten.Spieldaten;
import com.vellevik.www.worldofdope.spieldaten.Spielerdaten;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.drive.Drive;
import com.google.android.gms.drive.DriveApi;
import com.google.android.gms.drive.DriveFolder;
import com.google.android.gms.drive.DriveResource;
import com.google.android.gms.drive.Metadata;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

/**
 * The fields datasource, res, systemsprache, headerFont, normalFont and mGoogleApiClient, and
 * helpers such as makeToast, alertWithMSG, startAct, checkAdfree and isSignedIn, are not declared
 * here and come from the superclass chain.
 */
public abstract class GameScreenAbstract extends GooglePlayServicesActivity {
    /**
     * showedAd starts true, so the first trip that passes the ad roll after launch only clears it
     * instead of showing an ad. showAd is cleared when the market or vehicle screen is opened and
     * set again in onResume, so an Amazon interstitial that finishes loading meanwhile is not
     * shown.
     */
    boolean showedAd = true;
    boolean showAd = true;

    /**
     * aktAdRate is a percent chance compared with randInt(0, 100) after each trip. It starts at 25
     * and grows by AddIncrement on every missed roll, for example 25, 33, 41. It goes back to 25
     * when an ad is requested.
     */
    static final int StartAdRate = 25;
    int aktAdRate = StartAdRate;
    static final int AddIncrement = 8;
    Activity activity;
    Animation anim;

    boolean showedMotiviationDialog = false;

    protected FrameLayout frameLayout;
    protected FrameLayout frameLayoutRight;
    private DrawerAdapterLeft drawerAdapter;
    protected ListView mDrawerList;
    public DrawerLayout mDrawerLayout;
    private DrawerAdapterRight drawerAdapterRight;
    protected ListView mDrawerListRight;
    public DrawerLayout mDrawerLayoutRight;


    /**
     * Cities whose distance from the tapped city is at most this many km are offered in the travel
     * popup together with the tapped one.
     */
    protected int CLICK_RADIUS_KM = 300;
    /**
     * Snapshot taken in showV4VC before the rewarded video plays; it is handed to
     * Algorithmen.inGameQuest once the video finishes.
     */
    private int diamantenVorAd = 0;
    /**
     * Random button index written by the animate worker thread and read by the UI runnables it
     * posts.
     */
    int index = 0;
    MyApplication application;
    /**
     * Iterated by the fadeIn worker thread and on the main thread while LoadingBG can still change
     * it, which is why a copy-on-write list is used: iterators work on a snapshot and never throw
     * ConcurrentModificationException.
     */
    public List<CircleButton> allcityButtons;
    Context context;
    SharedPreferences.OnSharedPreferenceChangeListener sharedPrefListener;
    RelativeLayout myLayout;

    //Game UI

    ImageButton ibSettings;
    TextView tAktuelleStadt;
    TextView tAktuellesGeld;
    TextView tAktuelleDiamanten;
    TextView tAktuellesLevel;
    TextView tAktuelleEXP;
    TextView tAktuellesLeben;
    TextView tAktuellesAKP;
    TextView tAktuellesFAKP;
    RayMenu rayMenu;
    ProgressBar pbLeben;
    ProgressBar pbAktionspunkte;
    ProgressBar pbFlugAktionspunkte;
    ReiseAnimationView reiseAnimationView;
    RelativeLayout gamescreen_header_LevelLayout;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        application = MyApplication.getApplication(this);
        context = this;
        activity = this;
        allcityButtons = new CopyOnWriteArrayList<CircleButton>();
        // The layout has to be set before any findViewById call below, or every lookup returns
        // null.
        setContentView(R.layout.drawer_base_double);

        frameLayout = (FrameLayout) findViewById(R.id.content_frame_left);
        // This is the same id that rightDrawer uses, so mDrawerLayout and mDrawerLayoutRight refer
        // to one DrawerLayout that holds both the left and the right list.
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout_right);
        mDrawerList = (ListView) findViewById(R.id.left_drawer);

        List<DrawerListViewItem> items = new ArrayList<>();

        // The numeric ids are what DrawerAdapterLeft receives, and id 2 is not used. The boolean
        // is true only for the two entries built from the switch_ string resources.
        DrawerListViewItem item1 = new DrawerListViewItem(1, getString(R.string.switch_notifications), true);
        DrawerListViewItem item3 = new DrawerListViewItem(3, getString(R.string.switch_einheit), true);
        DrawerListViewItem item4 = new DrawerListViewItem(4, getString(R.string.drawer_diamanten), false);
        DrawerListViewItem item5 = new DrawerListViewItem(5, getString(R.string.drawer_hilfe), false);
        DrawerListViewItem item6 = new DrawerListViewItem(6, getString(R.string.drawer_info), false);
        DrawerListViewItem item7 = new DrawerListViewItem(7, getString(R.string.drawer_akp_aufladen), false);
        DrawerListViewItem item8 = new DrawerListViewItem(8, getString(R.string.drawer_login), false);

        items.add(item1);
        items.add(item3);
        items.add(item4);
        items.add(item5);
        items.add(item6);
        items.add(item7);
        items.add(item8);

        drawerAdapter = new DrawerAdapterLeft(this, R.layout.drawer_list_item, items);
        mDrawerList.setAdapter(drawerAdapter);

        // Builds the right drawer list. updateUi calls it again on every refresh, so the right
        // adapter is replaced each time.
        rightDrawer();
        // Registers the preference listener that updates the action point bar whenever that value
        // changes.
        setSharedPrefListener();

        // Of these interstitial callbacks, only the load failure does anything: it raises the ad
        // chance to 100 so that the next trip's roll is almost certain to request an ad again.
        Appodeal.setInterstitialCallbacks(new InterstitialCallbacks() {
            @Override
            public void onInterstitialLoaded(boolean isPrecache) {
                //Called when interstitial is loaded
            }

            @Override
            public void onInterstitialFailedToLoad() {
                //Called when interstitial failed to load
                aktAdRate=100;
            }

            @Override
            public void onInterstitialShown() {
                //Called when interstitial is shown
            }

            @Override
            public void onInterstitialClicked() {
                //Called when interstitial is clicked
            }

            @Override
            public void onInterstitialClosed() {
                //Called when interstitial is closed
            }
        });

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * The right drawer holds two entries, the quest menu and weapon equipping, with ids 1 and 2
     * for DrawerAdapterRight.
     */
    private void rightDrawer() {

        frameLayoutRight = (FrameLayout) findViewById(R.id.content_frame_right);

        mDrawerLayoutRight = (DrawerLayout) findViewById(R.id.drawer_layout_right);
        mDrawerListRight = (ListView) findViewById(R.id.right_drawer);
        List<DrawerListViewItem> itemsRight = new ArrayList<>();

        DrawerListViewItem itemRight1 = new DrawerListViewItem(1, getString(R.string.drawer_quest_menu), false);
        DrawerListViewItem itemRight2 = new DrawerListViewItem(2, getString(R.string.drawer_equipt_weapon), false);

        itemsRight.add(itemRight1);
        itemsRight.add(itemRight2);

        drawerAdapterRight = new DrawerAdapterRight(this, R.layout.drawer_list_item_right, itemsRight);

        mDrawerListRight.setAdapter(drawerAdapterRight);
    }

    /**
     * Looks up the header views, builds the radial menu and starts loading the cities. It must run
     * before onResume's updateUi, which dereferences these views without null checks. No caller in
     * this class invokes it.
     */
    void initViewElements() {

        myLayout = (RelativeLayout) findViewById(R.id.game_layout);

        ibSettings = (ImageButton) findViewById(R.id.gamescreen_activity_settings);
        tAktuelleStadt = (TextView) findViewById(R.id.gamescreen_activity_textview_aktuellestadt);
        tAktuellesGeld = (TextView) findViewById(R.id.gamescreen_activity_geld);
        tAktuelleDiamanten = (TextView) findViewById(R.id.gamescreen_activity_diamanten);
        tAktuellesLevel = (TextView) findViewById(R.id.gamescreen_activity_level);
        tAktuellesLeben = (TextView) findViewById(R.id.gamescreen_activity_tv_leben);
        tAktuellesAKP = (TextView) findViewById(R.id.gamescreen_activity_tv_akp);
        tAktuellesFAKP = (TextView) findViewById(R.id.gamescreen_activity_tv_fakp);
        tAktuelleEXP = (TextView) findViewById(R.id.gamescreen_activity_exp);
        rayMenu = (RayMenu) findViewById(R.id.gamescreen_activity_menu_opener);
        pbLeben = (ProgressBar) findViewById(R.id.gamescreen_activity_progress_leben);
        pbAktionspunkte = (ProgressBar) findViewById(R.id.gamescreen_activity_progress_akp);
        pbFlugAktionspunkte = (ProgressBar) findViewById(R.id.gamescreen_activity_progress_fakp);

        // The order of these six icons fixes the positions 0 to 5 that the switch in initRayMenu
        // maps to market, vehicles, doctor, informant, work and bank.
        initRayMenu(rayMenu, new int[]{
                R.drawable.ray_menu_icon_drogen_waffen_markt,
                R.drawable.ray_menu_icon_fahrzeug_markt,
                R.drawable.ray_menu_icon_arzt,
                R.drawable.ray_menu_icon_informant,
                R.drawable.ray_menu_icon_arbeiten,
                R.drawable.ray_menu_icon_bank
        });
        // The fonts must be applied after the text views were looked up above.
        loadFontsToViews();
        // Fills and colours the city buttons off the main thread; see LoadingBG.
        new LoadingBG().execute();
        // A long press on the settings button forces a header refresh. Returning false leaves the
        // long click unconsumed.
        ibSettings.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                updateUi();
                return false;
            }
        });
        reiseAnimationView = (ReiseAnimationView) findViewById(R.id.reise_animation_view);

        gamescreen_header_LevelLayout = (RelativeLayout) findViewById(R.id.gamescreen_header_LevelLayout);
        // Blinks the level area endlessly until the level-up help flag is set.
        levelBlinkAnimation(gamescreen_header_LevelLayout);

        // One extra short blink with five repeats. The flag is written first, so this happens once
        // per installation, here or in updateUi, whichever runs first.
        if (!Spieldaten.getHelpLevelUpBlinkShort(context)){
            Spieldaten.setHelpLevelUpBlinkShort(context,true);
            blinkAnimation(gamescreen_header_LevelLayout,5,true);
        }

    }
    /**
     * Shows the full-screen help image for the radial menu. A tap on the overlay hides it again.
     * It does nothing if myLayout or the image view is missing.
     */
    public void showRayMenuHelp(){
        if(myLayout!=null) {
            final View instructionsContainer = myLayout.findViewById(R.id.container_helpoverlay_raymenu);
            ImageView iv_help = (ImageView) findViewById(R.id.image_help);

            if (iv_help != null) {

                DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();

                iv_help.setMinimumHeight(displayMetrics.heightPixels);
                iv_help.setMinimumWidth(displayMetrics.widthPixels);

                // Only the language code "en" gets the English image; every other system language
                // gets the German one.
                if (systemsprache.equals("en"))
                    iv_help.setImageBitmap(LadeAssets.getBitmapFromAsset(context, "help/en/help_screen_raymenu.png"));
                else iv_help.setImageBitmap(LadeAssets.getBitmapFromAsset(context, "help/de/help_screen_raymenu.png"));


                instructionsContainer.setVisibility(View.VISIBLE);
                instructionsContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        instructionsContainer.setVisibility(View.GONE);

                    }
                });
            }

        }
    }

    /**
     * Blinks the level header endlessly while the help flag is unset. Once the flag is set, it
     * stops only an animation started earlier: it starts a constant alpha 1 animation, resets the
     * view's alpha and cancels the animation. The anim field is shared with blinkAnimation, so
     * either method can stop the other's blink.
     */
    private void levelBlinkAnimation(View v){
        if (v!=null){
            if (!Spieldaten.getHelpLevelUpBlink(activity)){
                anim = new AlphaAnimation(0.1f,1.2F);
                anim.setDuration(500);
                anim.setStartOffset(20);
                anim.setRepeatMode(Animation.REVERSE);
                anim.setRepeatCount(Animation.INFINITE);
                v.startAnimation(anim);
            }else {
                if (anim!=null) {
                    anim = new AlphaAnimation(1,1);
                    v.startAnimation(anim);
                    v.setAlpha(1);
                    anim.cancel();
                }
            }
        }
    }


    /**
     * A repeat of 0 means endless blinking. Otherwise, with REVERSE mode each repeat is one more
     * half cycle: repeat 5 plays six 500 ms passes, three fading in and three fading out, about 3
     * s in total. enable false stops the current blink in the same way as levelBlinkAnimation.
     */
    public void blinkAnimation(View v, int repeat, boolean enable){
        if (v!=null){
            if (enable){
                anim = new AlphaAnimation(0.1f,1.2F);
                anim.setDuration(500);
                anim.setStartOffset(20);
                anim.setRepeatMode(Animation.REVERSE);

                if (repeat == 0)anim.setRepeatCount(Animation.INFINITE);
                else anim.setRepeatCount(repeat);



                v.startAnimation(anim);
            }else {
                if (anim!=null) {
                    anim = new AlphaAnimation(1,1);
                    v.startAnimation(anim);
                    v.setAlpha(1);
                    anim.cancel();
                }
            }
        }
    }





    /**
     * Sets each city button to full opacity one after another from a worker thread, with a random
     * pause before each button, so the map fills in gradually. The pause range depends on the
     * button count: up to 10 buttons wait 50 to 120 ms, 30 or more wait 20 to 60 ms, and the rest
     * 30 to 80 ms. Forty buttons at about 40 ms each take roughly 1.6 s.
     */
    private void fadeIn() {
        if (!allcityButtons.isEmpty()) {
            new Thread(new Runnable() {
                @Override
                public void run() {

                    int randIntStart = 30;
                    int randIntEnd = 80;

                    if (allcityButtons.size()<=10){
                        randIntStart = 50;
                        randIntEnd = 120;
                    }
                    if (allcityButtons.size()>=30){
                        randIntStart = 20;
                        randIntEnd = 60;
                    }
                    for (final CircleButton circleButton : allcityButtons) {
                        try {
                            Thread.sleep(Algorithmen.randInt(randIntStart, randIntEnd));
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        // View changes must happen on the main thread, so each alpha change is
                        // posted back to it.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                circleButton.setAlpha(1f);
                            }
                        });
                    }
                }
            }).start();
        }
    }

    /**
     * Toggles the pressed look of a random city button twice, with 100 to 700 ms pauses, so that
     * the button ends in its original state. This repeats for as long as the loop runs.
     */
    private void animate() {
        if (!allcityButtons.isEmpty()) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    index = 0;
                    while (true) {
                        if (!Thread.interrupted()) {
                            index = Algorithmen.randInt(0, allcityButtons.size() - 1);
                            try {
                                Thread.sleep(Algorithmen.randInt(100, 700));
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        allcityButtons.get(index).setPressed(!allcityButtons.get(index).isPressed());
                                    }
                                });
                            } catch (InterruptedException e) {

                            }
                            try {
                                Thread.sleep(Algorithmen.randInt(100, 700));
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        allcityButtons.get(index).setPressed(!allcityButtons.get(index).isPressed());
                                    }
                                });
                            } catch (InterruptedException e) {
                            }
                        }
                    }

                }
            }).start();
        }
    }

    private void loadFontsToViews() {
        tAktuelleStadt.setTypeface(headerFont);
        tAktuelleDiamanten.setTypeface(headerFont);
        tAktuellesGeld.setTypeface(headerFont);
        tAktuellesLevel.setTypeface(headerFont);
        tAktuelleEXP.setTypeface(headerFont);
        tAktuellesLeben.setTypeface(normalFont, Typeface.BOLD);
        tAktuellesFAKP.setTypeface(normalFont, Typeface.BOLD);
        tAktuellesAKP.setTypeface(normalFont, Typeface.BOLD);
    }

    /**
     * Rebuilds the whole header from the stored player data, then recolours the city buttons and
     * applies the one-time hints. It is called after most actions and from onResume.
     */
    public void updateUi() {

        // Only the language code "de" shows the German city name; every other language shows the
        // English one.
        if (systemsprache.equals("de")) {
            tAktuelleStadt.setText(datasource.getStadtByID(Spielerdaten.getAktuelleStadt(this)).getStadt_de());
        } else {
            tAktuelleStadt.setText(datasource.getStadtByID(Spielerdaten.getAktuelleStadt(this)).getStadt_en());
        }

        String s = "$" + Algorithmen.intToDotString(Spielerdaten.getGeld(this));
        tAktuellesGeld.setText(s);
        tAktuellesLevel.setText("Level " + String.valueOf(Spielerdaten.getErfahrungslevel(this)));
        // Shows the experience as "(current/needed)", where the needed value comes from
        // Algorithmen.getNextLvlXP.
        tAktuelleEXP.setText("(" + Spielerdaten.getErfahrungspunkte(this) + "/" + Algorithmen.getNextLvlXP(this) + ")");

        tAktuelleDiamanten.setText(String.valueOf(Spielerdaten.getDiamanten(this)));
        tAktuellesLeben.setText(String.valueOf(Spielerdaten.getLebenspunkte(this)) + " " + getString(R.string.hp));
        tAktuellesAKP.setText(Spielerdaten.getAktionspunkte(this) + " " + getString(R.string.akp));
        // Below level 5 the flight action points are hidden: the text is empty and the bar is at
        // 0.
        if (Spielerdaten.getErfahrungslevel(this) < 5) {
            tAktuellesFAKP.setText("");
            pbFlugAktionspunkte.setProgress(0);
        } else {
            tAktuellesFAKP.setText(Spielerdaten.getFlugaktionspunkte(this) + " " + getString(R.string.fakp));
            pbFlugAktionspunkte.setMax(30);
            pbFlugAktionspunkte.setProgress(Spielerdaten.getFlugaktionspunkte(this));
            // From level 5 on, the flight point bar and text blink once per installation to draw
            // attention to them.
            if (!Spieldaten.getHelpFAKPBlink(context)) {
                blinkAnimationforView(pbFlugAktionspunkte);
                blinkAnimationforView(tAktuellesFAKP);
                Spieldaten.setHelpFAKPBlink(context, true);
            }
        }
        pbLeben.setProgress(Spielerdaten.getLebenspunkte(this));
        pbAktionspunkte.setProgress(Spielerdaten.getAktionspunkte(this));

        // The flight bar's maximum is set to 30 on every refresh, whatever the level.
        pbFlugAktionspunkte.setMax(30);
        aktualisiereStadtFarbe();

        levelBlinkAnimation(gamescreen_header_LevelLayout);
        if (!Spieldaten.getHelpLevelUpBlinkShort(context)){
            Spieldaten.setHelpLevelUpBlinkShort(context,true);
            blinkAnimation(gamescreen_header_LevelLayout,5,true);
        }

        // The first refresh at exactly level 6 opens the right drawer once, the level at which
        // oeffneQuestDialog starts allowing quests. The list is rebuilt before it opens.
        if (Spielerdaten.getErfahrungslevel(context)==6&&!Spieldaten.getDrawerRightOpen(context)){
            Spieldaten.setDrawerRightOpen(context,true);
            rightDrawer();
            mDrawerLayoutRight.openDrawer(mDrawerListRight);
        }
        rightDrawer();
    }

    /**
     * A fast blink from invisible to visible: 100 ms passes with 10 repeats, which gives 11
     * alternating passes of about 1.1 s.
     */
    public void blinkAnimationforView(View v) {
        Animation anim = new AlphaAnimation(0.0f, 1f);
        anim.setDuration(100); //You can manage the time of the blink with this parameter
        anim.setStartOffset(30);
        anim.setRepeatMode(Animation.REVERSE);
        anim.setRepeatCount(10);
        v.startAnimation(anim);
    }


    /**
     * Recolours every city button: reachable, unreachable, and the current city, whose colour
     * overrides the other two. It also reacts when no travel is possible. Both callers, updateUi
     * and LoadingBG.onPostExecute, run on the main thread; LoadingBG may still be adding buttons
     * in the background meanwhile, which the copy-on-write list allows.
     */
    public synchronized void aktualisiereStadtFarbe() {

        int anzReisen = 0; //Anzahl möglicher Reisen, -1 wenn keine Städte vorhanden sind.

        if (!allcityButtons.isEmpty()) {
            for (CircleButton aktbutton : allcityButtons) {
                Stadt aktStadt = aktbutton.getStadt();
                // checkReise decides per city whether the player can travel there now. The count
                // of reachable cities drives the empty-travel handling below.
                boolean reiseMoeglich = Algorithmen.checkReise(aktStadt.getId(), datasource, this);
                if (reiseMoeglich) {
                    aktbutton.setColor(res.getColor(R.color.cbtn_enable));
                    anzReisen++;
                } else aktbutton.setColor(res.getColor(R.color.cbtn_disable));

                if (aktStadt.getId() == Spielerdaten.getAktuelleStadt(this)) {
                    aktbutton.setColor(res.getColor(R.color.cbtn_red));
                }
            }
        } else anzReisen = -1;

        // Only a map with buttons but no reachable city gets here. An empty list (-1) is skipped.
        if (anzReisen == 0) {

            // The first time the player is stuck with at most 30 action points, diamonds are
            // granted once: 120 if the start city is in "Europa", otherwise 240.
            if (Spieldaten.isFirstEmptyAKP(context) && Spielerdaten.getAktionspunkte(context) <= 30) {
                Spieldaten.setFirstEmptyAKP(context, false);
                int startstadtID = Spieldaten.getStartStadt(context);
                if (datasource.getStadtByID(startstadtID).getKontinent_de().equals("Europa")) {
                    Spielerdaten.addDiamanten(getApplicationContext(), 120);
                    alertWithMSG(getString(R.string.diamanten_50_title), getString(R.string.diamanten_50_msg));
                } else {
                    Spielerdaten.addDiamanten(getApplicationContext(), 240);
                    alertWithMSG(getString(R.string.diamanten_50_title), getString(R.string.diamanten_240_msg));
                }
            } else if (!showedMotiviationDialog) {
                // Later, at level 4 or higher with fewer than 10 action points, a roll of
                // randInt(0, 100) below 20 shows the motivation dialog. From level 5 on, fewer
                // than 12 flight points are also needed. A level 5 player with 15 flight points
                // never sees it.
                if (Spielerdaten.getErfahrungslevel(this) >= 4 && Spielerdaten.getAktionspunkte(this) < 10) {
                    int randInt = Algorithmen.randInt(0, 100);
                    if (Spielerdaten.getErfahrungslevel(getApplicationContext()) >= 5) {
                        if (Spielerdaten.getFlugaktionspunkte(getApplicationContext()) < 12 && randInt < 20)
                            showMotivationsDialog();
                    } else {
                        if (randInt < 20) showMotivationsDialog();

                    }
                }
            }
        }
    }

    /**
     * Opens the left and the right list of the shared drawer layout.
     */
    public void clickOptionen(View v) {
        mDrawerLayout.openDrawer(mDrawerList);
        mDrawerLayoutRight.openDrawer(mDrawerListRight);
    }

    public void clickOptionenRight(View v) {
    }

    /**
     * Shows the info dialog for the player's current city, not for a tapped one.
     */
    public void clickCity(View v) {
        DialogFragment frag = StadtInfoDialog.newInstance(datasource.getStadtByID(Spielerdaten.getAktuelleStadt(this)));
        frag.show(getFragmentManager(), "dialog");
    }


    public void clickGeld(View v) {

    }

    /**
     * updateUi runs right after the purchase screen is started, before it returns. onResume
     * refreshes the header again when the player comes back.
     */
    public void clickDiamanten(View v) {

        startAct(InAppActivity.class);

        updateUi();
    }

    public void clickHP(View v) {
        DialogFragment arztFrag = ArztDialog.newInstance(context);
        arztFrag.show(getFragmentManager(), "dialog");
    }

    public void clickFAKP(View v) {
        startDiamantAKPDialog();
    }

    /**
     * This refresh runs as soon as the dialog is shown, not after the conversion. Changes to the
     * action points reach the bar through the preference listener.
     */
    public void startDiamantAKPDialog() {
        DialogFragment dialogFrag = UmwandlungAKPDialog.newInstance(this);
        dialogFrag.show(getFragmentManager(), "dialog");
        updateUi();
    }

    public void clickStatus(View v) {
        startAct(StatusScreenActivity.class);
    }


    /**
     * Adds one ImageView per drawable to the radial menu. The click handler selects the action by
     * position, which is copied into a final local so each listener keeps its own index.
     */
    private void initRayMenu(RayMenu rayMenuInternal, int[] itemDrawables) {
        final int itemCount = itemDrawables.length;
        for (int i = 0; i < itemCount; i++) {

            ImageView item = new ImageView(this);
            item.setImageResource(itemDrawables[i]);

            final int position = i;

            rayMenuInternal.addItem(this, item, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (position) {
                        case 0: //Handelsplatz
                            // Stops the market item's help blink, clears its help flag, and opens
                            // the market with request code 1, which onActivityResult checks for.
                            blinkAnimation(rayMenu.mRayLayout.getChildAt(0),0,false);
                            if (Spieldaten.getHelpRayMenuBlink(context))Spieldaten.setHelpRayMenuBlink(context,false);
                            startActForResult(HandelsplatzActivity.class, 1);
                            showAd = false;
                            break;
                        case 1:
                            startAct(FahrzeugActivity.class);
                            showAd = false;
                            break;
                        case 2: //Dopedoktor = Arztdialog
                            DialogFragment arztFrag = ArztDialog.newInstance(context);
                            arztFrag.show(getFragmentManager(), "dialog");
                            break;
                        case 3: //Informant
                            DialogFragment informantFrag = InformantDialog.newInstance(GameScreenAbstract.this, datasource);
                            informantFrag.show(getFragmentManager(), "dialog");
                            break;
                        case 4: //Arbeit
                            Arbeit arbeit;
                            // The job is cached in MyApplication, so the same job is offered until
                            // it is cleared there. Otherwise a random job up to the player's level
                            // is drawn and cached.
                            if (application.arbeitVorhanden()) {
                                arbeit = application.arbeit;
                            } else {
                                arbeit = datasource.getRandomArbeitBisLevel(Spielerdaten.getErfahrungslevel(getApplicationContext()));
                                application.arbeit = arbeit;
                            }

                            DialogFragment arbeitenFrag = ArbeitenDialog.newInstance(GameScreenAbstract.this, arbeit);
                            arbeitenFrag.show(getFragmentManager(), "dialog");

                            break;
                        case 5: //Bank
                            Stadt aktStadt = datasource.getStadtByID(Spielerdaten.getAktuelleStadt(getApplicationContext()));
                            // Only cities with at least 2,000,000 inhabitants have a bank.
                            // Otherwise the nearest such city on the map is named, or a toast is
                            // shown if there is none.
                            if (aktStadt.getEinwohnerzahl() >= 2000000) { //StadtGröße unsere Mindestanforderung
                                DialogFragment bankFrag = BankDialog.newInstance(GameScreenAbstract.this);
                                bankFrag.show(getFragmentManager(), "dialog");
                            } else { //Zu wenig Einwohner Meldung mit nächstgrößter Stadt.
                                Stadt nextCity = sucheNaechsteGroßeStadt();
                                if (nextCity == null) {
                                    makeToast(R.string.keine_bank, true);
                                } else {
                                    String alertString = getString(R.string.keine_bank_alert) + " " + nextCity.getStadt() + ".";
                                    alertWithMSG(getString(R.string.keine_bank), alertString);
                                }
                            }
                            break;

                    }
                }
            });

        }

    }

    /**
     * Searches only when the loaded buttons are on the current city's continent, judged by the
     * first button. Returns null when there are no buttons, they belong to another continent or
     * none of them has 2,000,000 inhabitants or more.
     */
    private Stadt sucheNaechsteGroßeStadt() {
        if (!allcityButtons.isEmpty()) {
            if (allcityButtons.get(0).getStadt().getKontinent().equals(datasource.getStadtByID(Spielerdaten.getAktuelleStadt(this)).getKontinent())) {
                Stadt s;
                int aktStadt = Spielerdaten.getAktuelleStadt(this);
                Stadt aktMinStadt = null;
                int aktMinKm;
                // The first loop only seeds the search with the first large city in list order.
                // The loop below then keeps the closest one. For example, with B of 3,000,000 at
                // 800 km and C of 2,500,000 at 400 km, the seed is B and the result is C. The bank
                // path only gets here when the current city is below the limit, so the current
                // city itself is never returned.
                for (CircleButton circleButton : allcityButtons) {
                    s = circleButton.getStadt();
                    if (s.getEinwohnerzahl() >= 2000000) {
                        aktMinStadt = s;
                        break;
                    }
                }
                if (aktMinStadt == null) {
                    return null;
                }

                aktMinKm = Algorithmen.kalkuliereUmkreisEntfernung(datasource, this, aktStadt, (int) aktMinStadt.getId());

                // Starting at index 1 is enough, because button 0 is either the seed or too small.
                for (int i = 1; i < allcityButtons.size(); i++) {
                    Stadt btn = allcityButtons.get(i).getStadt();

                    if (btn.getEinwohnerzahl() >= 2000000) {
                        int entfernung = Algorithmen.kalkuliereUmkreisEntfernung(datasource, this, aktStadt, (int) btn.getId());

                        if (aktMinKm > entfernung) {
                            aktMinKm = entfernung;
                            aktMinStadt = btn;
                        }
                    }
                }

                return aktMinStadt;
            }
        }
        return null;
    }

    /**
     * Only the market (request code 1) is handled. The "handelsplatz" extra defaults to true, and
     * when it is true, a market event may be rolled.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == 1) {
            if (data.getBooleanExtra("handelsplatz", true)) {
                randomEvent(2);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resuming re-enables showing Amazon interstitials that finish loading. The header is
        // refreshed, the action points earned while away are added, and the quest is checked
        // without counting a trip.
        showAd = true;
        updateUi();
        checkAKP();
        checkQuestFinsish(false);
    }

    /**
     * Grants one action point per whole minute since the stored timestamp, then resets the
     * timestamp to now. For example, 5 min 30 s gives 5 points and the 30 s remainder is dropped.
     * Nothing is added until more than one minute has passed. A stored value of 1 is replaced by
     * the current time, so that call grants nothing.
     */
    private void checkAKP() {
        long lastAkpUpdate = Spieldaten.getLASTAKPTIME(getApplicationContext());
        if (lastAkpUpdate == 1) {
            lastAkpUpdate = System.currentTimeMillis();
            Spieldaten.setLASTAKPTIME(this, System.currentTimeMillis());
        }
        long then = System.currentTimeMillis();
        final int minutes = (int) TimeUnit.MILLISECONDS.toMinutes((then - lastAkpUpdate));
        if (minutes > 1) {
            Spielerdaten.addAktionspunkte(this, minutes);
            Spieldaten.setLASTAKPTIME(this, System.currentTimeMillis());
        }
    }

    /**
     * Opens the city chooser popup at the tapped view's position on screen.
     */
    protected void showStadtChooserPopUP(View v, List<StadtItem> stadtItemList) {


        int[] location = new int[2];
        v.getLocationOnScreen(location);
        android.graphics.Point point = new android.graphics.Point(location[0], location[1]);

        StadtChooserPopUp popUp = new StadtChooserPopUp(point, stadtItemList, this, R.layout.pop_up_layout);
        popUp.show();

    }

    /**
     * Collects the tapped city, unless it is the current one, followed by every map city within
     * CLICK_RADIUS_KM of it, leaving out the current and the tapped city. The distance shown for
     * each entry is from the current city, via kalkuliereReise. If the list is empty, no popup
     * appears.
     */
    public void checkReisen(View v) {
        List<StadtItem> stadtItemList = new LinkedList<>();
        int choosedStadt = (int) ((CircleButton) v).getStadt().getId();
        int aktstadt = Spielerdaten.getAktuelleStadt(this);

        if (aktstadt != choosedStadt) {
            stadtItemList.add(new StadtItem(((CircleButton) v).getStadt(), Algorithmen.kalkuliereReise(datasource, this, (int) ((CircleButton) v).getStadt().getId()).entfernungKM));
        }
        for (CircleButton btn : allcityButtons) {
            int entfernung;
            Stadt stadt = btn.getStadt();
            entfernung = Algorithmen.kalkuliereUmkreisEntfernung(datasource, this, choosedStadt, (int) btn.getStadt().getId());
            if (entfernung <= CLICK_RADIUS_KM && aktstadt != stadt.getId() && choosedStadt != stadt.getId()) {

                stadtItemList.add(new StadtItem(stadt, Algorithmen.kalkuliereReise(datasource, this, (int) stadt.getId()).entfernungKM));

            }
        }
        if (!stadtItemList.isEmpty())showStadtChooserPopUP(v, stadtItemList);
    }


    /**
     * Starts a trip to stadtId. Cached ReiseDaten are reused, but their required points are
     * recomputed: an intercontinental trip costs the vehicle's flight points, and any other trip
     * uses calcReqAkp on the distance. Uncached trips are computed and stored in MyApplication.
     * Unless reiseMoeglich returns 3, the capture value is set if needed and the travel dialog is
     * built by LoadingDialog.
     */
    public void reisen(int stadtId) {
        ReiseDaten rd;

        //Prüfe ob Stadt bereits in ReiseDaten gespeichert
        if (stadtVorhanden(stadtId)) {
            // stadtVorhanden is checked first because getReiseDaten returns null for a city that
            // is not cached.
            rd = getReiseDaten(stadtId);
            if (rd.interkontinental) {
                rd.reqAKP = rd.aktFahrzeug.getFakp();
            } else {
                rd.reqAKP = Algorithmen.calcReqAkp(rd.aktFahrzeug.getFakp(), rd.entfernungKM, this); //Berechnung für Reise innerhalb des Kontinents
            }

        } else {
            rd = Algorithmen.kalkuliereReise(datasource, this, stadtId);
            application.addreiseDaten(rd);
        }

        if (rd.reiseMoeglich(this) != 3){
                // Carrying illegal goods to a city with a market entry sets a capture value
                // between 50 and 100 on the trip data.
                if (checkHeisInStadt(stadtId)){
                    rd.erwischt = Algorithmen.randInt(50, 100);
                }
            new LoadingDialog().execute(rd);
        }



        updateUi();
    }

    /**
     * Returns false when the accepted quest targets this city, when the inventory is empty, or
     * when only legal goods are carried. Otherwise it returns true if any market entry belongs to
     * the city.
     */
    private boolean checkHeisInStadt(int stadtId) {
        boolean found = false;
        Quest q = datasource.getAktuelleQuest();
        if (q!=null) {
            if (q.isAngenommen() && q.getSTADT_ID() == stadtId) {
                return found;

            }
        }
        List<HandelsplatzItem> list = application.getHandelsplatzListe();

        if (Inventardaten.getAktuellesInventar(getApplicationContext()) == 0) return false;
        if (Algorithmen.checkOnlyLegal(this))return false;

        for (HandelsplatzItem handelsplatzItem : list) {
            if (handelsplatzItem.getStadtID() == stadtId) {
                found = true;
                break;
            }
        }
        return found;
    }

    /**
     * Returns the cached trip to stadtId after updating its aktAkp to the current flight or normal
     * action points, depending on whether the trip is intercontinental. It returns null if the
     * trip is not cached.
     */
    private ReiseDaten getReiseDaten(int stadtId) {

        ReiseDaten rd;

        List<ReiseDaten> reiseDatenList = application.getAlleReisenDaten();

        for (ReiseDaten r : reiseDatenList) {
            if (stadtId == r.zielStadt.getId()) {
                rd = r;
                rd.aktAkp = rd.interkontinental ? Spielerdaten.getFlugaktionspunkte(this) : Spielerdaten.getAktionspunkte(this);
                return rd;
            }
        }
        return null;
    }

    private boolean stadtVorhanden(long id) {
        boolean vorhanden = false;
        List<ReiseDaten> list = application.getAlleReisenDaten();

        for (ReiseDaten rd : list) {
            if (id == rd.zielStadt.getId()) {
                vorhanden = true;
                break;
            }
        }
        return vorhanden;
    }

    /**
     * Clears the cache that reisen reuses, so the next trip to any city is recomputed with
     * kalkuliereReise.
     */
    public void leereReiseDaten() {
        application.leereReiseDaten();
    }


    /**
     * The outcome dialogs below are all made non-cancelable, so neither the back key nor a touch
     * outside can dismiss them.
     */
    public void erwischt(ReiseDaten rd) {
        DialogFragment erwischtFrag = ErwischtDialog.newInstance(datasource, rd, this);
        erwischtFrag.setCancelable(false);
        erwischtFrag.show(getFragmentManager(), "dialog");

    }

    /**
     * ueberfallen and anreifen show the same dialog and differ only in the final flag, true here
     * and false in anreifen.
     */
    public void ueberfallen(ReiseDaten rd) {
        DialogFragment ueberfall = UeberfallDialog.newInstance(rd, datasource, this, true);
        ueberfall.setCancelable(false);
        ueberfall.show(getFragmentManager(), "dialog");
    }

    public void anreifen(ReiseDaten rd) {
        DialogFragment ueberfall = UeberfallDialog.newInstance(rd, datasource, this, false);
        ueberfall.setCancelable(false);
        ueberfall.show(getFragmentManager(), "dialog");
    }

    public void busted(Stadt startStadt, int bestechungsGeld) {

        DialogFragment bustedFrag = BustedDialog.newInstance(this, datasource, startStadt, bestechungsGeld);
        bustedFrag.setCancelable(false);
        bustedFrag.show(getFragmentManager(), "dialog");
    }

    public void wasted() {

        DialogFragment wastedFrag = WastedDialog.newInstance(this, datasource);
        wastedFrag.setCancelable(false);
        wastedFrag.show(getFragmentManager(), "dialog");

    }


    /**
     * Handles a completed trip. The animation length grows with distance: 1000 ms up to 200 km,
     * then 1500, 2000, 2500 and 3000 ms above 200, 500, 1000 and 1500 km, so 700 km gives 2000 ms.
     * Intercontinental trips use 100 ms. The route is drawn only when both cities have buttons on
     * this map.
     */
    public void reiseErfolgreich(ReiseDaten rd) {
        int animLength = 1000;
        CircleButton city_a = null;
        CircleButton city_b = null;


        if (rd.entfernungKM > 200) animLength = 1500;
        if (rd.entfernungKM > 500) animLength = 2000;
        if (rd.entfernungKM > 1000) animLength = 2500;
        if (rd.entfernungKM > 1500) animLength = 3000;
        if (rd.interkontinental) animLength = 100;

        for (CircleButton circleButton : allcityButtons) {
            if (rd.startStadt.getId() == circleButton.getStadt().getId()) city_a = circleButton;
            if (rd.zielStadt.getId() == circleButton.getStadt().getId()) city_b = circleButton;
        }

        if (city_a != null && city_b != null && reiseAnimationView != null) {
            reiseAnimationView.drawReiseAnimation(city_a, city_b, animLength);

        }

        // All controls in the game layout stay disabled until the timer finishes, so no second
        // trip can start during the animation.
        disableEnableControls(false, myLayout);

        new CountDownTimer(animLength, 1000L) {


            public void onTick(long millisUntilFinished) {
                if (reiseAnimationView != null) reiseAnimationView.setVisibility(View.VISIBLE);
            }

            public void onFinish() {
                if (reiseAnimationView != null) {
                    reiseAnimationView.setVisible(false);
                    reiseAnimationView.setVisibility(View.INVISIBLE);
                }
                disableEnableControls(true, myLayout);
                makeToast(res.getString(R.string.meldung_reise_erfolgreich), false);
            }
        }.start();

        // Ads are considered only when the player has at most 100 action points and has not bought
        // the ad-free version. If the roll passes right after an ad was requested, only showedAd
        // is cleared, so two consecutive qualifying trips never both request an ad. Otherwise the
        // choice between Appodeal and Amazon is a coin flip. A failed roll raises the rate, for
        // example from 25 to 33.
        if (!(Spielerdaten.getAktionspunkte(this) > 100)) {
            if (!checkAdfree()) { //Nur anzeigen wenn man keine bereits bezahlte Version besitzt.
                int random = Algorithmen.randInt(0, 100);

                if (random < aktAdRate) {
                    if (!showedAd) {
                        if (Algorithmen.randInt(0,100)<=50){
                            showAppodealInterstitial();
                        }else checkinterstitial();
                    } else showedAd = false;
                } else aktAdRate += AddIncrement;
            }
        }
        updateUi();

        Stadt aktStadt = datasource.getStadtByID(Spielerdaten.getAktuelleStadt(this));
        // The travel event countdown and the random travel event apply only when arriving in a
        // city whose continent is "Europa" or "Nordamerika".
        if (aktStadt.getKontinent_de().equals("Europa") || aktStadt.getKontinent_de().equals("Nordamerika")) {
            if (Spieldaten.getEventReise(this) == 1) {
                Spieldaten.subEventAirportCount(this, 1);
                if (Spieldaten.getEventReise(this) == 0)
                    makeToast(res.getString(R.string.toast_event_reise_air_release), true);
            }
            randomEvent(1);
        }

        // true counts this trip against the quest's travel limit.
        checkQuestFinsish(true);
    }

    /**
     * When questCounter is true and a quest is accepted, its trip counter is incremented and
     * saved. If the counter then exceeds MAX_REISE, the quest is disabled, one quest slot is used
     * up and an alert is shown. With MAX_REISE 5, the sixth trip ends the quest. Otherwise,
     * arriving in the quest city completes mission type 1, while type 2 also needs
     * holMissionErfuellt.
     */
    private void checkQuestFinsish(boolean questCounter) {
        Quest q = datasource.getAktuelleQuest();
        Stadt aktStadt = datasource.getStadtByID(Spielerdaten.getAktuelleStadt(this));
        if (q != null) {
            if (q.isAngenommen() && questCounter) {
                int aktReise = q.getAKT_REISE();
                aktReise++;
                q.setAKT_REISE(aktReise);
                datasource.updateQuestEntry(q);
            }
            if (q.isAngenommen()) {
                if (q.getAKT_REISE() > q.getMAX_REISE()) {
                    datasource.disableQuest();
                    Spieldaten.subQuestMaxCount(this, 1);
                    alertWithMSG(getString(R.string.quest_reiselimit_title), getString(R.string.quest_reiselimit_msg, q.getMAX_REISE() + ""));
                } else {
                    if (q.getMISSIONS_TYP() == 1) {
                        if (aktStadt.getId() == q.getSTADT_ID()) {
                            openQuestDoneDialog();
                        }
                    } else if (q.getMISSIONS_TYP() == 2) {
                        if (aktStadt.getId() == q.getSTADT_ID()) {
                            if (q.holMissionErfuellt(this, datasource))openQuestDoneDialog();
                        }
                    }
                }
            }
        }
    }

    @Override
    public void updateHeader() {
        updateUi();
    }

    /**
     * Requests an Amazon interstitial. The flags are reset when the ad is requested; it is shown
     * later in onAdLoaded.
     */
    private void checkinterstitial() {
        showedAd = true;
        aktAdRate = StartAdRate;

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setListener(new MyCustomAdListener());
        interstitialAd.loadAd();
    }

    private InterstitialAd interstitialAd;

    /**
     * Shows the loaded ad only if it is the current request and no other screen from the menu is
     * in front. If loading fails, it falls back to the Appodeal interstitial, which resets the ad
     * rate to StartAdRate.
     */
    class MyCustomAdListener extends DefaultAdListener {
        @Override
        public void onAdLoaded(Ad ad, AdProperties adProperties) {
            if (ad == interstitialAd) {
                if (showAd) interstitialAd.showAd();
            }
        }

        @Override
        public void onAdFailedToLoad(Ad ad, AdError error) {
            aktAdRate = 100;
            showAppodealInterstitial();
        }

        @Override
        public void onAdDismissed(Ad ad) {
        }
    }


    /**
     * Needs level 4 or higher. After a trip (typ 1), a roll of 1 to 100 above 95 gives a 5 %
     * chance, which does not apply while the travel event value is 1. After a market visit, a roll
     * above 90 gives a 10 % chance, at most once per city in a row, because the city is stored
     * before the dialog opens.
     */
    private void randomEvent(int typ) {
        if (Spielerdaten.getErfahrungslevel(this) >= 4) {
            int random = Algorithmen.randInt(1, 100);

            if (typ == 1) { //Nach Reise
                if (random > 95 && Spieldaten.getEventReise(this) != 1) {
                    DialogFragment eventFrag = EventDialog.newInstance(this, datasource, res, typ);
                    eventFrag.setCancelable(false);
                    eventFrag.show(getFragmentManager(), "dialog");
                }
            } else { //Nach Handelsplatzbesuch
                if (random > 90 && Spieldaten.getEventStadt(this) != Spielerdaten.getAktuelleStadt(this)) {
                    Spieldaten.setEventStadt(this, Spielerdaten.getAktuelleStadt(this));
                    DialogFragment eventFrag = EventDialog.newInstance(this, datasource, res, typ);
                    eventFrag.setCancelable(false);
                    eventFrag.show(getFragmentManager(), "dialog");
                }
            }

        }
    }

    /**
     * Recursively enables or disables every descendant of vg. vg itself keeps its state.
     */
    public void disableEnableControls(boolean enable, ViewGroup vg) {
        for (int i = 0; i < vg.getChildCount(); i++) {
            View child = vg.getChildAt(i);
            child.setEnabled(enable);
            if (child instanceof ViewGroup) {
                disableEnableControls(enable, (ViewGroup) child);
            }
        }
    }

    public void showV4VCDialog() {

        DialogFragment akpAppDialog = AKPChargeDialog.newInstance(this);
        akpAppDialog.setCancelable(false);
        akpAppDialog.show(getFragmentManager(), "dialog");
    }

    /**
     * Marks an ad as shown and resets the rate right after the call, without checking the call's
     * result.
     */
    private void showAppodealInterstitial() {
        Appodeal.show(this, 2);
        showedAd = true;
        aktAdRate = StartAdRate;
    }

    /**
     * Takes the diamond snapshot before the rewarded video starts. The reward itself is handled in
     * myRewardedListener.
     */
    public void showV4VC() {

        diamantenVorAd = Spielerdaten.getDiamanten(this);

        diamantenVorAd += Algorithmen.verrechneReiseStrecke(0);
        diamantenVorAd += Algorithmen.verrechneReiseStrecke(1);
        diamantenVorAd += Algorithmen.verrechneReiseStrecke(2);
        diamantenVorAd += Algorithmen.verrechneReiseStrecke(4);
        diamantenVorAd += Algorithmen.verrechneReiseStrecke(8);
        diamantenVorAd += Algorithmen.verrechneReiseStrecke(16);
        diamantenVorAd += Algorithmen.verrechneReiseStrecke(32);
        diamantenVorAd += Algorithmen.verrechneReiseStrecke(64);
        diamantenVorAd += Algorithmen.verrechneReiseStrecke(128);
        diamantenVorAd += Algorithmen.verrechneReiseStrecke(256);


        Appodeal.show(this, 128);
        Appodeal.setRewardedVideoCallbacks(myRewardedListener);
    }

    /**
     * Only a finished video pays out: 5 diamonds, a success toast, the quest check with the
     * earlier snapshot and a header refresh. A load failure only shows an error toast.
     */
    RewardedVideoCallbacks myRewardedListener = new RewardedVideoCallbacks() {

        @Override
        public void onRewardedVideoLoaded() {

        }

        @Override
        public void onRewardedVideoFailedToLoad() {
            makeToast(getString(R.string.akp_aufladen_error), true);

        }


        @Override
        public void onRewardedVideoShown() {

        }

        @Override
        public void onRewardedVideoFinished(int amount, String currency) {

            Spielerdaten.addDiamanten(getApplicationContext(), 5);

            makeToast(getString(R.string.akp_aufladen_suc), false);
            Algorithmen.inGameQuest(getApplicationContext(), diamantenVorAd);
            updateUi();
        }


        @Override
        public void onRewardedVideoClosed() {

        }
    };


    /**
     * Called off the main thread by LoadingBG after staedteBeiButtonsAnmelden. It must not touch
     * views directly.
     */
    protected abstract void createStaedteList();

    /**
     * Called on the main thread by LoadingBG after the buttons have been recoloured and their
     * fade-in has started.
     */
    protected abstract void lineAnimation();

    /**
     * Runs first in LoadingBG's background step, before createStaedteList.
     */
    protected abstract void staedteBeiButtonsAnmelden();

    /**
     * Shown at most once per activity instance, because the flag lives only in this object and is
     * never persisted.
     */
    public void showMotivationsDialog() {
        if (!showedMotiviationDialog) {
            DialogFragment motiviationsDialog = MotiviationsDialog.newInstance(this);
            motiviationsDialog.show(getFragmentManager(), "dialog");
            showedMotiviationDialog = true;
        }
    }

    /**
     * Reacts only to the "aktionspunkte" key. It skips the update when the views are not looked up
     * yet or the activity is finishing. The listener is handed to Spielerdaten.
     */
    private void setSharedPrefListener() {
        sharedPrefListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
            @Override
            public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
                if ("aktionspunkte".equals(key)) {
                    if (pbAktionspunkte != null && !isFinishing()) {
                        updateProgessOnly();
                    }
                }
            }
        };

        Spielerdaten.setSharedPrefListener(this, sharedPrefListener);
    }

    /**
     * Posted to the main thread because it changes views. The bar's maximum becomes 120 here,
     * while updateUi never sets this bar's maximum.
     */
    private void updateProgessOnly() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                pbAktionspunkte.setProgress(0);
                pbAktionspunkte.setMax(120);
                pbAktionspunkte.setProgress(Spielerdaten.getAktionspunkte(GameScreenAbstract.this));
                tAktuellesAKP.setText(Spielerdaten.getAktionspunkte(GameScreenAbstract.this) + " " + getString(R.string.akp));
            }
        });

    }


    /**
     * When signed in, requests new Drive contents and copies the bundled database asset into their
     * output stream in 1024-byte chunks, closing both streams at the end. When not signed in, it
     * starts the sign-in flow instead.
     */
    public void backupData() {

        if (isSignedIn(null)) {

            Drive.DriveApi.getAppFolder(mGoogleApiClient);

            Drive.DriveApi.newDriveContents(mGoogleApiClient)
                    .setResultCallback(new ResultCallback<DriveApi.DriveContentsResult>() {
                                           @Override
                                           public void onResult(DriveApi.DriveContentsResult result) {
                                               OutputStream outputStream = result.getDriveContents().getOutputStream();

                                               String dbname = "worldofdopev01.db";
                                               InputStream myInput = null;
                                               try {
                                                   myInput = getApplicationContext().getAssets().open(dbname);
                                               } catch (IOException e) {
                                                   e.printStackTrace();
                                               }
                                               byte[] buffer = new byte[1024];

                                               try {
                                                   for (int length; (length = myInput.read(buffer)) > 0; ) {
                                                       outputStream.write(buffer, 0, length);
                                                   }
                                               } catch (IOException e) {
                                                   e.printStackTrace();
                                               } finally {
                                                   try {
                                                       if (myInput != null) myInput.close();
                                                       outputStream.close();
                                                   } catch (IOException e) {
                                                       e.printStackTrace();
                                                   }
                                               }
                                           }
                                       }

                    );

        } else signinsignout(null);
    }


    /**
     * Requests the app folder's metadata asynchronously. metadataRetrievedCallback receives the
     * result and returns early when the status is not successful.
     */
    public void restoredata() {
        final DriveFolder folder = Drive.DriveApi.getAppFolder(mGoogleApiClient);


        folder.getMetadata(mGoogleApiClient)
                .setResultCallback(metadataRetrievedCallback);
    }

    ResultCallback<DriveResource.MetadataResult> metadataRetrievedCallback = new
            ResultCallback<DriveResource.MetadataResult>() {
                @Override
                public void onResult(DriveResource.MetadataResult result) {
                    if (!result.getStatus().isSuccess()) {
                        return;
                    }
                    Metadata metadata = result.getMetadata();
                    if (metadata.isInAppFolder()) {
                    }
                }
            };

    public void showInventarDialog() {
        DialogFragment dialogFrag = InventarDialog.newInstance(this, datasource, systemsprache, true);
        dialogFrag.show(getFragmentManager(), "dialog");
    }

    /**
     * Quests need level 6 and at least one remaining quest slot; otherwise a toast explains why.
     * The drawers are closed in every case.
     */
    public void oeffneQuestDialog() {
        if (Spielerdaten.getErfahrungslevel(this) < 6) {
            makeToast(R.string.quest_aufruf_unterlvl6, true);
        } else {
            if (Spieldaten.getQuestMaxCount(this) == 0) {
                makeToast(R.string.quest_aufruft_limit_erreicht, true);
            } else {
                DialogFragment dialogFrag = QuestDialog.newInstance(datasource, this);
                dialogFrag.show(getFragmentManager(), "dialog");
            }
        }
        mDrawerLayoutRight.closeDrawers();
    }


    /**
     * Registers and builds the city buttons off the main thread, then recolours them, starts their
     * fade-in and runs the line animation on the main thread.
     */
    private class LoadingBG extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            staedteBeiButtonsAnmelden();
            createStaedteList();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            aktualisiereStadtFarbe();
            fadeIn();
            lineAnimation();
            super.onPostExecute(result);
        }
    }

    /**
     * Builds the travel dialog for the given trip in the background and shows it on the main
     * thread once it is ready.
     */
    private class LoadingDialog extends AsyncTask<ReiseDaten, Void, DialogFragment> {
        @Override
        protected DialogFragment doInBackground(ReiseDaten... params) {
            return ReiseDialog.newInstance(datasource, params[0], GameScreenAbstract.this);
        }

        @Override
        protected void onPostExecute(DialogFragment result) {
            result.show(getFragmentManager(), "dialog");
            super.onPostExecute(result);
        }

    }
}
