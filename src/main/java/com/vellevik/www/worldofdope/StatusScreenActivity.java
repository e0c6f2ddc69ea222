/*
 * Builds the player's status screen and a skill panel inside one activity. It fills text views,
 * progress bars and images from the Spielerdaten, Spieldaten and Inventardaten stores and from
 * datasource records. onCreate runs the init methods in a fixed order, so skill records are loaded
 * before the skill views that read them, and on the first visit it switches to the skill panel
 * once after 500 ms. Tapping a skill stores it in gewaehlterSkill and shows its texts and costs;
 * clickSkillErlernenCheck then tests skill points, diamonds and money before skillErlernen charges
 * them, raises and saves the level and refreshes the views.
 */
package com.vellevik.www.worldofdope;

import android.app.DialogFragment;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.vellevik.www.worldofdope.datenbank.dao.DrogenInventar;
import com.vellevik.www.worldofdope.datenbank.dao.Fahrzeug;
import com.vellevik.www.worldofdope.datenbank.dao.LadeAssets;
import com.vellevik.www.worldofdope.datenbank.dao.Skill;
import com.vellevik.www.worldofdope.datenbank.dao.Waffe;
import com.vellevik.www.worldofdope.datenbank.dao.WaffenInventar;
import com.vellevik.www.worldofdope.dialog.EquiptmentDialog;
import com.vellevik.www.worldofdope.dialog.InventarDialog;
import com.vellevik.www.worldofdope.kalkulation.Algorithmen;
import com.vellevik.www.worldofdope.spieldaten.Inventardaten;
import com.vellevik.www.worldofdope.spieldaten.Spieldaten;
import com.vellevik.www.worldofdope.spieldaten.Spielerdaten;
import com.vellevik.www.worldofdope.status.InventarDrogenLVAdapter;
import com.vellevik.www.worldofdope.status.InventarWaffenLVAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Statusseite für den Spieler
 */


public class StatusScreenActivity extends GooglePlayServicesActivity {

    //Views
    RelativeLayout relativelayout_skill;
    /**
     * The status scroll view and the skill layout are the two panels of this screen; clickSkill
     * and clickStatus keep exactly one of them visible, and viewStatus records which one it is.
     */
    ScrollView scrollview_status;

    /**
     * The camel-case tv fields in these two lines receive player values in initView and the
     * vehicle and weapon init methods, while the underscore-named tv_ fields below only receive
     * the font and act as labels.
     */
    TextView tvSpielername, tvErfahrungspunkte, tvBenoetigtePunkte, tvLevel, tvGeld, tvDiamanten, tvSpielzeit, tvUmsatz, tvAuto, tvFlugzeug;
    TextView tvGereistekm, tvKmMi, tvGestorben, tvVerhaftet, tvVerloreneLeben, tvLebenspunkte, tvAktionspunkte, tvFlugaktionspunkte, tvWaffe;

    /**
     * tv_Diamantkosten shows DIAMANTKOSTEN next to imgDiamantkosten, and both are shown only while
     * the selected skill is at level 4.
     */
    TextView tv_diamanten, tv_Diamantkosten, tv_spielername, tv_erfahrungspunkte, tv_level, tv_geld, tv_aktionspunkte, tv_flugaktionspunkte, tv_lebenspunkte, tv_spielzeit, tv_levelup;
    TextView tv_umsatz, tv_gereistekm, tv_gestorben, tv_verhaftet, tv_verloreneleben, tv_waffe, tv_auto, tv_flugzeug, tv_lieblings, tv_gekaufteautos, tv_gekaufteflugzeuge;

    /**
     * Each bar's progress is set directly to the raw point value from Spielerdaten, so the bar's
     * maximum comes from the layout and is not adjusted here.
     */
    ProgressBar pbAKP, pbFAKP, pbHP;

    /**
     * btnStatus and btnSkill swap white and black text colours to mark which panel is active.
     */
    Button btnStatus, btnSkill, btnInventar, btnErlernen;

    ImageView imgWaffe, imgAuto, imgFlugzeug, imgDiamantkosten;

    //Skill Views
    ImageView imgSkillTarnung, imgSkillWaffen, imgSkillInventar, imgSkillEco, imgSkillRedekunst;
    /**
     * Each skill row has five buttons, one per level; skillButtonsFaerben collects them into the
     * matching buttonList so that index i stands for level i + 1.
     */
    Button btnSkillTarnung1, btnSkillTarnung2, btnSkillTarnung3, btnSkillTarnung4, btnSkillTarnung5;
    Button btnSkillWaffen1, btnSkillWaffen2, btnSkillWaffen3, btnSkillWaffen4, btnSkillWaffen5;
    Button btnSkillInventar1, btnSkillInventar2, btnSkillInventar3, btnSkillInventar4, btnSkillInventar5;
    Button btnSkillEcoTravel1, btnSkillEcoTravel2, btnSkillEcoTravel3, btnSkillEcoTravel4, btnSkillEcoTravel5;
    Button btnSkillRedekunst1, btnSkillRedekunst2, btnSkillRedekunst3, btnSkillRedekunst4, btnSkillRedekunst5;
    /**
     * The title views follow the same skill order as initSkills: Tarnung, Waffen, Inventar, Eco,
     * Redekunst.
     */
    TextView tvTitelSkill1, tvTitelSkill2, tvTitelSkill3, tvTitelSkill4, tvTitelSkill5;
    /**
     * tv_kosten shows how many skill points the next level needs (current level + 1), and
     * tv_kosten_geld shows the money price from the SKILL_GELD table.
     */
    TextView tv_skillpunkte, tv_var_skillpunkte, tv_kosten, tv_kosten_geld;
    /**
     * The general description and the five per-level texts stay invisible until the first skill is
     * tapped, then beschreibungenEinblenden shows them.
     */
    TextView skillbeschreibung, skillbeschreibunglvl1, skillbeschreibunglvl2, skillbeschreibunglvl3, skillbeschreibunglvl4, skillbeschreibunglvl5;

    /**
     * Skill picked by the last skill click handler; clickSkillErlernenCheck does nothing while it
     * is null, and skillErlernen clears it after a purchase, so a new tap is needed before the
     * next purchase.
     */
    Skill gewaehlterSkill;

    // normale Variablen
    boolean viewStatus = true;
    /**
     * Application context passed to every store read and write in this class.
     */
    Context context;
    Resources res;
    /**
     * Button lists per skill, filled in skillButtonsFaerben and indexed by skill level to colour
     * bought levels green and the next level yellow.
     */
    List<Button> buttonListTarnung = new ArrayList();
    List<Button> buttonListWaffen = new ArrayList();
    List<Button> buttonListInventar = new ArrayList();
    List<Button> buttonListEcoTravel = new ArrayList();
    List<Button> buttonListRedekunst = new ArrayList();
    /**
     * Both owned-item lists start empty in initInventar.
     */
    List<DrogenInventar> listeBesitzDrogen;
    List<WaffenInventar> listeBesitzWaffen;
    Animation slide_in_left, slide_in_right, slide_out_left, slide_out_right;
    InventarDrogenLVAdapter adapterDrogen;
    InventarWaffenLVAdapter adapterWaffen;
    /**
     * Skill records loaded by id 1 to 5 in initSkills; their levels decide button colours, costs
     * and which purchase path applies.
     */
    Skill skillTarnung, skillWaffen, skillInventar, skillEco, skillRedekunst;
    ListView lv_inventar_drogen, lv_inventar_waffen;

    // Skill Diamantkosten
    static int DIAMANTKOSTEN = 500;

    //Skill Geldkosten
    static int SKILL_GELD_LEVEL_1 = 500;
    /**
     * Money price per purchase, keyed by the skill's current level: level 0 costs
     * SKILL_GELD_LEVEL_1 (500), level 4 costs SKILL_GELD_LEVEL_5 (250000); geldKostenAnzeigen,
     * genugGeldCheck and skillErlernen all use this same mapping.
     */
    static int SKILL_GELD_LEVEL_2 = 1000;
    static int SKILL_GELD_LEVEL_3 = 25000;
    static int SKILL_GELD_LEVEL_4 = 100000;
    static int SKILL_GELD_LEVEL_5 = 250000;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the init methods, since all of them look up their views
        // with findViewById.
        setContentView(R.layout.statusscreen_activity);

        // context and res are assigned before initView, which reads player data through context
        // and colours and strings through res.
        context = getApplicationContext();
        res = getResources();

        // initAnimation must run before any panel switch, and initSkills must run before
        // initSkillView, which reads the skill fields for images, titles and button colours.
        initView();
        initAnimation();
        initInventar();
        initSkills();
        initSkillView();

        loadAd();

        //Blink Anleitung fürs Levelup Gedöns
        if (!Spieldaten.getHelpLevelUpBlink(context)) {
            // First-visit hint: after a 500 ms delay the screen slides to the skill panel by
            // calling clickSkill with a null view, which that handler never reads.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    clickSkill(null);
                }
            }, 500);

            // The flag is stored right away, not when the delayed call runs, so the hint is shown
            // at most once even if the activity closes before the delay ends.
            Spieldaten.setHelpLevelUpBlink(context, true);
        }

        // Achievement checks also run on opening the screen, so skill levels reached earlier are
        // reported again here.
        checkAlleSkillsErfolg();
        checkSkillerErfolg();
    }


    /**
     * Finds and fills every status view with current values and sets the font; it must run after
     * res and context are set because it reads both.
     */
    private void initView() {
        RelativeLayout rl = (RelativeLayout) findViewById(R.id.statusscreen_layout);
        // The screen background is loaded from the assets folder at runtime instead of from the
        // layout.
        loadBackgroundFromAssets(rl, "backgrounds/statusbackground.png");

        // The vehicle and weapon views are filled first; initViewWaffe can also reset an equipped
        // weapon that is no longer owned.
        initViewFahrzeuge();
        initViewWaffe();

        btnStatus = (Button) findViewById(R.id.btn_status);
        // The status button starts with white text because the status panel is the one shown
        // first.
        btnStatus.setTypeface(normalFont);
        btnStatus.setTextColor(res.getColor(android.R.color.white));

        btnSkill = (Button) findViewById(R.id.btn_skill);
        btnSkill.setTypeface(normalFont);

        scrollview_status = (ScrollView) findViewById(R.id.scrollView_status);
        relativelayout_skill = (RelativeLayout) findViewById(R.id.relativeLayout_skill);


        tvSpielername = (TextView) findViewById(R.id.tv_var_spielername);
        tvErfahrungspunkte = (TextView) findViewById(R.id.tv_var_erfahrungspunkte);
        tvBenoetigtePunkte = (TextView) findViewById(R.id.tv_var_benoetigtepunkte);
        tvLevel = (TextView) findViewById(R.id.tv_var_level);
        tvGeld = (TextView) findViewById(R.id.tv_var_geld);
        tvDiamanten = (TextView) findViewById(R.id.tv_var_diamanten);
        tvSpielzeit = (TextView) findViewById(R.id.tv_var_spielzeit);
        tvUmsatz = (TextView) findViewById(R.id.tv_var_umsatz);
        tvGereistekm = (TextView) findViewById(R.id.tv_var_gereist);
        tvKmMi = (TextView) findViewById(R.id.tv_km_mi);
        tvGestorben = (TextView) findViewById(R.id.tv_var_gestorben);
        tvVerhaftet = (TextView) findViewById(R.id.tv_var_verhaftet);
        tvVerloreneLeben = (TextView) findViewById(R.id.tv_var_verloreneleben);
        tvLebenspunkte = (TextView) findViewById(R.id.tv_var_lebenspunkte);
        tvAktionspunkte = (TextView) findViewById(R.id.tv_var_aktionspunkte);
        tvFlugaktionspunkte = (TextView) findViewById(R.id.tv_var_flugaktionspunkte);
        tv_spielername = (TextView) findViewById(R.id.tv_spielername);
        tv_erfahrungspunkte = (TextView) findViewById(R.id.tv_erfahrungspunkte);
        tv_levelup = (TextView) findViewById(R.id.tv_levelup);
        tv_level = (TextView) findViewById(R.id.tv_level);
        tv_geld = (TextView) findViewById(R.id.tv_geld);
        tv_diamanten = (TextView) findViewById(R.id.tv_diamanten);
        tv_aktionspunkte = (TextView) findViewById(R.id.tv_aktionspunkte);
        tv_flugaktionspunkte = (TextView) findViewById(R.id.tv_flugaktionspunkte);
        tv_lebenspunkte = (TextView) findViewById(R.id.tv_lebenspunkte);
        tv_spielzeit = (TextView) findViewById(R.id.tv_spielzeit);
        tv_umsatz = (TextView) findViewById(R.id.tv_umsatz);
        tv_gereistekm = (TextView) findViewById(R.id.tv_gereistekm);
        tv_gestorben = (TextView) findViewById(R.id.tv_gestorben);
        tv_verhaftet = (TextView) findViewById(R.id.tv_verhaftet);
        tv_verloreneleben = (TextView) findViewById(R.id.tv_verloreneleben);
        tv_waffe = (TextView) findViewById(R.id.tv_waffe);
        tv_lieblings = (TextView) findViewById(R.id.tv_lieblings);
        tv_gekaufteautos = (TextView) findViewById(R.id.tv_gekaufteautos);
        tv_gekaufteflugzeuge = (TextView) findViewById(R.id.tv_gekaufteflugzeuge);
        tv_auto = (TextView) findViewById(R.id.tv_auto);
        tv_flugzeug = (TextView) findViewById(R.id.tv_flugzeug);

        // Only the unit label changes: a setting of 1 shows the km label and any other value shows
        // the miles label, while the distance number from getGereisteKM is shown unchanged.
        if (Spieldaten.getEinheiten(context) == 1) {
            tvKmMi.setText(R.string.textview_km);
        } else {
            tvKmMi.setText(R.string.textview_mi);
        }

        tvSpielername.setText(Spielerdaten.getSpielerName(context));
        tvErfahrungspunkte.setText(Algorithmen.intToDotString(Spielerdaten.getErfahrungspunkte(context)));
        // Points needed for the next level come from Algorithmen.getNextLvlXP, not from a value
        // stored here.
        tvBenoetigtePunkte.setText(Algorithmen.intToDotString(Algorithmen.getNextLvlXP(context)));
        tvLevel.setText(String.valueOf(Spielerdaten.getErfahrungslevel(context)));
        // Money is shown with a leading "$" and formatted by intToDotString, the same format used
        // again after a skill purchase.
        tvGeld.setText("$" + Algorithmen.intToDotString(Spielerdaten.getGeld(context)));
        tvDiamanten.setText(Algorithmen.intToDotString(Spielerdaten.getDiamanten(context)));
        tvGereistekm.setText(Algorithmen.intToDotString(Spieldaten.getGereisteKM(context)));
        tvGestorben.setText(String.valueOf(Spieldaten.getGestorben(context)));
        tvVerhaftet.setText(String.valueOf(Spieldaten.getVerhaftet(context)));
        tvVerloreneLeben.setText(Algorithmen.intToDotString(Spieldaten.getVerloreneHP(context)));
        tvLebenspunkte.setText(String.valueOf(Spielerdaten.getLebenspunkte(context)));
        tvAktionspunkte.setText(String.valueOf(Spielerdaten.getAktionspunkte(context)));
        tvFlugaktionspunkte.setText(String.valueOf(Spielerdaten.getFlugaktionspunkte(context)));

        tvSpielername.setTypeface(normalFont);
        tvErfahrungspunkte.setTypeface(normalFont);
        tvBenoetigtePunkte.setTypeface(normalFont);
        tvLevel.setTypeface(normalFont);
        tvGeld.setTypeface(normalFont);
        tvDiamanten.setTypeface(normalFont);
        tvSpielzeit.setTypeface(normalFont);
        tvUmsatz.setTypeface(normalFont);
        tvGereistekm.setTypeface(normalFont);
        tvKmMi.setTypeface(normalFont);
        tvGestorben.setTypeface(normalFont);
        tvVerhaftet.setTypeface(normalFont);
        tvVerloreneLeben.setTypeface(normalFont);
        tvLebenspunkte.setTypeface(normalFont);
        tvAktionspunkte.setTypeface(normalFont);
        tvFlugaktionspunkte.setTypeface(normalFont);

        tv_spielername.setTypeface(normalFont);
        tv_erfahrungspunkte.setTypeface(normalFont);
        tv_levelup.setTypeface(normalFont);
        tv_level.setTypeface(normalFont);
        tv_geld.setTypeface(normalFont);
        tv_diamanten.setTypeface(normalFont);
        tv_aktionspunkte.setTypeface(normalFont);
        tv_flugaktionspunkte.setTypeface(normalFont);
        tv_lebenspunkte.setTypeface(normalFont);
        tv_spielzeit.setTypeface(normalFont);
        tv_umsatz.setTypeface(normalFont);
        tv_gereistekm.setTypeface(normalFont);
        tv_gestorben.setTypeface(normalFont);
        tv_verhaftet.setTypeface(normalFont);
        tv_verloreneleben.setTypeface(normalFont);
        tv_waffe.setTypeface(normalFont);
        tv_lieblings.setTypeface(normalFont);
        tv_gekaufteautos.setTypeface(normalFont);
        tv_gekaufteflugzeuge.setTypeface(normalFont);
        tv_auto.setTypeface(normalFont);
        tv_flugzeug.setTypeface(normalFont);

        // initSpielzeit writes into tvSpielzeit, so it has to run after that view is looked up
        // above.
        initSpielzeit();

        // The turnover line shows the stored highscore value with a "$" prefix.
        tvUmsatz.setText("$" + Algorithmen.intToDotString(Spieldaten.getHighscore(context)));

        pbAKP = (ProgressBar)findViewById(R.id.progressBar_aktionspunkte);
        pbFAKP = (ProgressBar)findViewById(R.id.progressBar_flugaktionspunkte);
        pbHP = (ProgressBar)findViewById(R.id.progressBar_lebenspunkte);

        pbAKP.setProgress(Spielerdaten.getAktionspunkte(context));
        pbFAKP.setProgress(Spielerdaten.getFlugaktionspunkte(context));
        pbHP.setProgress(Spielerdaten.getLebenspunkte(context));

        btnInventar = (Button) findViewById(R.id.btn_inventar);
        // inventarButtonRefresh sets the button text as soon as the button is found; setInventar
        // calls it again when the inventory skill rises.
        inventarButtonRefresh();
        btnInventar.setTypeface(normalFont);

        btnErlernen = (Button) findViewById(R.id.button_erlernen);
        btnErlernen.setTypeface(normalFont);
    }

    /**
     * Builds the inventory button label from the button_inventar string plus the current and
     * maximum inventory size, e.g. a current size of 120 and a maximum of 300 give the label
     * followed by " (120/300)".
     */
    private void inventarButtonRefresh() {
        String inventarText = res.getString(R.string.button_inventar)+ " ("+
                String.valueOf(Inventardaten.getAktuellesInventar(context))+"/" +
                String.valueOf(Inventardaten.getMaxInventar(context))+")";
        btnInventar.setText(inventarText);
    }

    /**
     * Shows the equipped weapon's image and name, falling back to the nogun.png image and the
     * status_fauste text when no weapon id is set.
     */
    public void initViewWaffe() {
        if (Spielerdaten.getWaffe(context) != 0) {
            // A weapon id of 0 means nothing equipped; when an equipped weapon has a count of 0 in
            // the weapon inventory, the id is reset to 0 before display so the screen falls back
            // to the no-weapon image and text.
            if (datasource.getWaffenInventarByWaffeID(Spielerdaten.getWaffe(getApplicationContext())).getAnzahl() == 0) {
                Spielerdaten.setWaffe(getApplicationContext(), 0);
            }
        }

        tvWaffe = (TextView) findViewById(R.id.tv_var_waffe);
        tvWaffe.setTypeface(normalFont);

        imgWaffe = (ImageView) findViewById(R.id.imageView_waffe);
        // Default name used unless a weapon record is loaded below.
        String waffenname = res.getString(R.string.status_fauste);
        Waffe meineWaffe = null;
        if (Spielerdaten.getWaffe(context) != 0) {
            meineWaffe = datasource.getWaffeByID(Spielerdaten.getWaffe(context));
            imgWaffe.setImageDrawable(LadeAssets.loadImageFromAssets(context, "waffe/"+meineWaffe.getBildname()));
        } else {
            imgWaffe.setImageDrawable(LadeAssets.loadImageFromAssets(context,"waffe/nogun.png"));
        }

        if (meineWaffe != null) {
            waffenname = meineWaffe.getName();
        }

        // The name is shown with a leading "-", so the default text appears with the same prefix.
        tvWaffe.setText("-" + waffenname);
    }

    /**
     * Shows the owned plane and car; an id of 0 means none, which keeps the name "-" (displayed as
     * "--") and leaves the image from the layout unchanged.
     */
    private void initViewFahrzeuge() {
        tvFlugzeug = (TextView) findViewById(R.id.tv_var_flugzeug);
        tvAuto = (TextView) findViewById(R.id.tv_var_auto);

        tvFlugzeug.setTypeface(normalFont);
        tvAuto.setTypeface(normalFont);

        Fahrzeug meinFahrzeug;
        Fahrzeug meinAuto;

        imgAuto = (ImageView) findViewById(R.id.ImageView_auto);
        imgFlugzeug = (ImageView) findViewById(R.id.ImageView_flugzeug);

        String flugzeugname = "-";
        String autoname = "-";

        // The plane and the car are both read through getFahrzeugByID; only the stored id differs.
        if (Spielerdaten.getFlugzeug(context) != 0) {
            meinFahrzeug = datasource.getFahrzeugByID(Spielerdaten.getFlugzeug(context));
            flugzeugname = meinFahrzeug.getName();
            imgFlugzeug.setImageDrawable(LadeAssets.loadImageFromAssets(context,"fahrzeug/"+meinFahrzeug.getBildname()));
        }

        if (Spielerdaten.getAuto(context) != 0) {
            meinAuto = datasource.getFahrzeugByID(Spielerdaten.getAuto(context));
            autoname = meinAuto.getName();
            imgAuto.setImageDrawable(LadeAssets.loadImageFromAssets(context, "fahrzeug/" + meinAuto.getBildname()));
        }

        tvFlugzeug.setText("-" + flugzeugname);
        tvAuto.setText("-" + autoname);
    }

    /**
     * Turns the stored play time into "Xh Ym": it is divided by 1000 into whole seconds, minutes
     * are taken modulo 60 and hours are not wrapped, so 5,430,000 gives 5430 s, 90 % 60 = 30
     * minutes and 1 hour, shown as "1h 30m".
     */
    private void initSpielzeit() {
        long spielSekunden = Spieldaten.getSpielzeit(context) / 1000;
        long spielMinuten = (spielSekunden / 60) % 60;
        long SpielStunden = (spielSekunden / 3600);

        String spielzeit = String.valueOf(SpielStunden) + "h " + String.valueOf(spielMinuten) + "m";

        tvSpielzeit.setText(spielzeit);
    }

    /**
     * Loads the five skill records by the fixed ids 1 to 5; skillErlernen relies on id 3 being the
     * inventory skill, which is the record stored in skillInventar here.
     */
    private void initSkills() {
        skillTarnung = datasource.getSkillByID(1);
        skillWaffen = datasource.getSkillByID(2);
        skillInventar = datasource.getSkillByID(3);
        skillEco = datasource.getSkillByID(4);
        skillRedekunst = datasource.getSkillByID(5);
    }

    /**
     * Sets up the skill panel: images and titles from the skill records, the hidden description
     * views, the level buttons, the skill point count and the cost views.
     */
    private void initSkillView() {

        imgSkillTarnung = (ImageView) findViewById(R.id.imageView_skill1);
        imgSkillWaffen = (ImageView) findViewById(R.id.imageView_skill2);
        imgSkillInventar = (ImageView) findViewById(R.id.imageView_skill3);
        imgSkillEco = (ImageView) findViewById(R.id.imageView_skill4);
        imgSkillRedekunst = (ImageView) findViewById(R.id.imageView_skill5);

        // Skill images are read as bitmaps from the skill folder in assets, using each record's
        // image name.
        imgSkillTarnung.setImageBitmap(LadeAssets.getBitmapFromAsset(context,"skill/"+skillTarnung.getBildname()));
        imgSkillWaffen.setImageBitmap(LadeAssets.getBitmapFromAsset(context,"skill/"+skillWaffen.getBildname()));
        imgSkillInventar.setImageBitmap(LadeAssets.getBitmapFromAsset(context, "skill/" + skillInventar.getBildname()));
        imgSkillEco.setImageBitmap(LadeAssets.getBitmapFromAsset(context, "skill/" + skillEco.getBildname()));
        imgSkillRedekunst.setImageBitmap(LadeAssets.getBitmapFromAsset(context, "skill/" + skillRedekunst.getBildname()));

        tvTitelSkill1 = (TextView) findViewById(R.id.textView_skill1);
        tvTitelSkill2 = (TextView) findViewById(R.id.textView_skill2);
        tvTitelSkill3 = (TextView) findViewById(R.id.textView_skill3);
        tvTitelSkill4 = (TextView) findViewById(R.id.textView_skill4);
        tvTitelSkill5 = (TextView) findViewById(R.id.textView_skill5);

        tvTitelSkill1.setTypeface(normalFont);
        tvTitelSkill2.setTypeface(normalFont);
        tvTitelSkill3.setTypeface(normalFont);
        tvTitelSkill4.setTypeface(normalFont);
        tvTitelSkill5.setTypeface(normalFont);

        tvTitelSkill1.setText(skillTarnung.getName());
        tvTitelSkill2.setText(skillWaffen.getName());
        tvTitelSkill3.setText(skillInventar.getName());
        tvTitelSkill4.setText(skillEco.getName());
        tvTitelSkill5.setText(skillRedekunst.getName());

        skillbeschreibung = (TextView) findViewById(R.id.tv_var_skillbeschreibung);
        skillbeschreibunglvl1 = (TextView) findViewById(R.id.tv_var_skillbeschreibunglvl1);
        skillbeschreibunglvl2 = (TextView) findViewById(R.id.tv_var_skillbeschreibunglvl2);
        skillbeschreibunglvl3 = (TextView) findViewById(R.id.tv_var_skillbeschreibunglvl3);
        skillbeschreibunglvl4 = (TextView) findViewById(R.id.tv_var_skillbeschreibunglvl4);
        skillbeschreibunglvl5 = (TextView) findViewById(R.id.tv_var_skillbeschreibunglvl5);

        skillbeschreibung.setTypeface(normalFont);
        skillbeschreibunglvl1.setTypeface(normalFont);
        skillbeschreibunglvl2.setTypeface(normalFont);
        skillbeschreibunglvl3.setTypeface(normalFont);
        skillbeschreibunglvl4.setTypeface(normalFont);
        skillbeschreibunglvl5.setTypeface(normalFont);

        // Descriptions start hidden because no skill is selected yet; beschreibungenEinblenden
        // shows them on the first skill tap.
        skillbeschreibung.setVisibility(View.INVISIBLE);
        skillbeschreibunglvl1.setVisibility(View.INVISIBLE);
        skillbeschreibunglvl2.setVisibility(View.INVISIBLE);
        skillbeschreibunglvl3.setVisibility(View.INVISIBLE);
        skillbeschreibunglvl4.setVisibility(View.INVISIBLE);
        skillbeschreibunglvl5.setVisibility(View.INVISIBLE);

        btnSkillTarnung1 = (Button) findViewById(R.id.button1_skill1);
        btnSkillTarnung2 = (Button) findViewById(R.id.Button2_skill1);
        btnSkillTarnung3 = (Button) findViewById(R.id.Button3_skill1);
        btnSkillTarnung4 = (Button) findViewById(R.id.Button4_skill1);
        btnSkillTarnung5 = (Button) findViewById(R.id.Button5_skill1);

        btnSkillWaffen1 = (Button) findViewById(R.id.button1_skill2);
        btnSkillWaffen2 = (Button) findViewById(R.id.Button2_skill2);
        btnSkillWaffen3 = (Button) findViewById(R.id.Button3_skill2);
        btnSkillWaffen4 = (Button) findViewById(R.id.Button4_skill2);
        btnSkillWaffen5 = (Button) findViewById(R.id.Button5_skill2);

        btnSkillInventar1 = (Button) findViewById(R.id.button1_skill3);
        btnSkillInventar2 = (Button) findViewById(R.id.Button2_skill3);
        btnSkillInventar3 = (Button) findViewById(R.id.Button3_skill3);
        btnSkillInventar4 = (Button) findViewById(R.id.Button4_skill3);
        btnSkillInventar5 = (Button) findViewById(R.id.Button5_skill3);

        btnSkillEcoTravel1 = (Button) findViewById(R.id.button1_skill4);
        btnSkillEcoTravel2 = (Button) findViewById(R.id.Button2_skill4);
        btnSkillEcoTravel3 = (Button) findViewById(R.id.Button3_skill4);
        btnSkillEcoTravel4 = (Button) findViewById(R.id.Button4_skill4);
        btnSkillEcoTravel5 = (Button) findViewById(R.id.Button5_skill4);

        btnSkillRedekunst1 = (Button) findViewById(R.id.button1_skill5);
        btnSkillRedekunst2 = (Button) findViewById(R.id.Button2_skill5);
        btnSkillRedekunst3 = (Button) findViewById(R.id.Button3_skill5);
        btnSkillRedekunst4 = (Button) findViewById(R.id.Button4_skill5);
        btnSkillRedekunst5 = (Button) findViewById(R.id.Button5_skill5);

        tv_skillpunkte = (TextView) findViewById(R.id.tv_skillpunkte);
        tv_skillpunkte.setTypeface(normalFont);

        tv_var_skillpunkte = (TextView) findViewById(R.id.tv_var_skillpunkte);
        tv_var_skillpunkte.setTypeface(normalFont);
        // refreshSkillpunkte needs tv_var_skillpunkte, so it is called only after that view is
        // assigned.
        refreshSkillpunkte();

        tv_kosten = (TextView) findViewById(R.id.tv_kosten);
        tv_kosten.setTypeface(normalFont);
        // The cost views stay hidden until a skill with a purchasable next level is tapped.
        tv_kosten.setVisibility(View.INVISIBLE);

        tv_kosten_geld = (TextView) findViewById(R.id.tv_kosten_geld);
        tv_kosten_geld.setTypeface(normalFont);
        tv_kosten_geld.setVisibility(View.INVISIBLE);

        imgDiamantkosten = (ImageView) findViewById(R.id.iv_diamantkosten);
        tv_Diamantkosten = (TextView) findViewById(R.id.tv_diamantkosten);
        tv_Diamantkosten.setTypeface(normalFont);
        // The diamond price text is fixed from DIAMANTKOSTEN once here, and
        // visibilityDiamantkosten only toggles it after that.
        tv_Diamantkosten.setText(String.valueOf(DIAMANTKOSTEN));
        visibilityDiamantkosten(false);

        // The buttons are coloured last, after every button field has been assigned.
        skillButtonsFaerben();
    }

    /**
     * Shows the remaining skill points in red when none are left and in green otherwise.
     */
    private void refreshSkillpunkte() {
        if (Spielerdaten.getSkillpunkte(context) == 0) {
            tv_var_skillpunkte.setTextColor(getResources().getColor(R.color.bright_red));
        } else {
            tv_var_skillpunkte.setTextColor(getResources().getColor(R.color.bright_green));
        }
        tv_var_skillpunkte.setText(String.valueOf(Spielerdaten.getSkillpunkte(context)));
    }

    /**
     * Redraws all five skill rows: every level button is first reset to transparent, then the
     * first getLevel() buttons turn green, e.g. a skill at level 3 has buttons 1 to 3 green and 4
     * to 5 transparent; this reset also clears the yellow next-level mark left by an earlier
     * click.
     */
    private void skillButtonsFaerben() {
        buttonListTarnung.add(btnSkillTarnung1);
        buttonListTarnung.add(btnSkillTarnung2);
        buttonListTarnung.add(btnSkillTarnung3);
        buttonListTarnung.add(btnSkillTarnung4);
        buttonListTarnung.add(btnSkillTarnung5);
        for (int i = 0; i < buttonListTarnung.size(); i++) {
            buttonListTarnung.get(i).setBackgroundResource(R.drawable.button_transparent);
        }
        // Green marks every level the skill already has; the loop runs getLevel() times, so level
        // 0 colours nothing.
        for (int i = 0; i< skillTarnung.getLevel(); i++) {
            buttonListTarnung.get(i).setBackgroundResource(R.drawable.button_green);
            tv_kosten.setText(res.getString(R.string.skill_kosten));
        }

        buttonListWaffen.add(btnSkillWaffen1);
        buttonListWaffen.add(btnSkillWaffen2);
        buttonListWaffen.add(btnSkillWaffen3);
        buttonListWaffen.add(btnSkillWaffen4);
        buttonListWaffen.add(btnSkillWaffen5);
        for (int i = 0; i < buttonListWaffen.size(); i++) {
            buttonListWaffen.get(i).setBackgroundResource(R.drawable.button_transparent);
        }
        for (int i = 0; i< skillWaffen.getLevel(); i++) {
            buttonListWaffen.get(i).setBackgroundResource(R.drawable.button_green);
        }

        buttonListInventar.add(btnSkillInventar1);
        buttonListInventar.add(btnSkillInventar2);
        buttonListInventar.add(btnSkillInventar3);
        buttonListInventar.add(btnSkillInventar4);
        buttonListInventar.add(btnSkillInventar5);
        for (int i = 0; i < buttonListInventar.size(); i++) {
            buttonListInventar.get(i).setBackgroundResource(R.drawable.button_transparent);
        }
        for (int i = 0; i< skillInventar.getLevel(); i++) {
            buttonListInventar.get(i).setBackgroundResource(R.drawable.button_green);
        }

        buttonListEcoTravel.add(btnSkillEcoTravel1);
        buttonListEcoTravel.add(btnSkillEcoTravel2);
        buttonListEcoTravel.add(btnSkillEcoTravel3);
        buttonListEcoTravel.add(btnSkillEcoTravel4);
        buttonListEcoTravel.add(btnSkillEcoTravel5);
        for (int i = 0; i < buttonListEcoTravel.size(); i++) {
            buttonListEcoTravel.get(i).setBackgroundResource(R.drawable.button_transparent);
        }
        for (int i = 0; i< skillEco.getLevel(); i++) {
            buttonListEcoTravel.get(i).setBackgroundResource(R.drawable.button_green);
        }

        buttonListRedekunst.add(btnSkillRedekunst1);
        buttonListRedekunst.add(btnSkillRedekunst2);
        buttonListRedekunst.add(btnSkillRedekunst3);
        buttonListRedekunst.add(btnSkillRedekunst4);
        buttonListRedekunst.add(btnSkillRedekunst5);
        for (int i = 0; i < buttonListRedekunst.size(); i++) {
            buttonListRedekunst.get(i).setBackgroundResource(R.drawable.button_transparent);
        }
        for (int i = 0; i< skillRedekunst.getLevel(); i++) {
            buttonListRedekunst.get(i).setBackgroundResource(R.drawable.button_green);
        }
    }

    /**
     * The left-in and right-out slides come from the platform, the other two from the app's own
     * anim resources; the four pair up so the two panels move in opposite directions.
     */
    private void initAnimation() {
        slide_in_left = AnimationUtils.loadAnimation(this,
                android.R.anim.slide_in_left);
        slide_out_left = AnimationUtils.loadAnimation(this,
                R.anim.slide_out_left);
        slide_out_right = AnimationUtils.loadAnimation(this,
                android.R.anim.slide_out_right);
        slide_in_right = AnimationUtils.loadAnimation(this,
                R.anim.slide_in_right);
    }

    /**
     * Switches to the skill panel: the status panel slides out left, the skill layout slides in
     * from the right, and the button text colours swap; it does nothing when the skill panel is
     * already shown.
     */
    public void clickSkill(View v) {
        if (viewStatus == true) {
            scrollview_status.startAnimation(slide_out_left);
            scrollview_status.setVisibility(View.INVISIBLE);
            relativelayout_skill.startAnimation(slide_in_right);
            relativelayout_skill.setVisibility(View.VISIBLE);
            viewStatus = false;

            btnSkill.setTypeface(normalFont);
            btnSkill.setTextColor(res.getColor(android.R.color.white));
            btnStatus.setTypeface(normalFont);
            btnStatus.setTextColor(res.getColor(android.R.color.black));
        }
    }

    /**
     * Reverse of clickSkill: the skill layout slides out right, the status panel slides in from
     * the left, and it only acts while the skill panel is shown.
     */
    public void clickStatus(View v) {
        if (viewStatus == false) {
            relativelayout_skill.startAnimation(slide_out_right);
            relativelayout_skill.setVisibility(View.INVISIBLE);
            scrollview_status.startAnimation(slide_in_left);
            scrollview_status.setVisibility(View.VISIBLE);
            viewStatus = true;

            btnSkill.setTypeface(normalFont);
            btnSkill.setTextColor(res.getColor(android.R.color.black));
            btnStatus.setTypeface(normalFont);
            btnStatus.setTextColor(res.getColor(android.R.color.white));
        }
    }

    //-------------------------------------------------------------------------

    private void initInventar() {
        // Both lists start empty each time the screen is created.
        listeBesitzDrogen = new ArrayList<DrogenInventar>();
        listeBesitzWaffen = new ArrayList<WaffenInventar>();
    }

    /**
     * Click handler that opens the inventory dialog through showInventarDialog.
     */
    public void clickInventarplatz(View v) {
        showInventarDialog();
    }

    public void showInventarDialog() {
        // The dialog gets this activity, the shared datasource and the system language, with false
        // as its last argument.
        DialogFragment dialogFrag = InventarDialog.newInstance(this, datasource, systemsprache, false);
        dialogFrag.show(getFragmentManager(), "dialog");
    }

    //-------------------------------------------------------------------------


    public void clickSkillTarnung(View v) {
        // Shows the Tarnung descriptions and, if a level is left to buy, marks it and shows its
        // costs; it then stores the skill so the learn button acts on it.
        skillbeschreibung.setText(R.string.skill_beschreibung_tarnung);

        skillbeschreibunglvl1.setText(R.string.skill_beschreibung_tarnung_lvl1);
        skillbeschreibunglvl2.setText(R.string.skill_beschreibung_tarnung_lvl2);
        skillbeschreibunglvl3.setText(R.string.skill_beschreibung_tarnung_lvl3);
        skillbeschreibunglvl4.setText(R.string.skill_beschreibung_tarnung_lvl4);
        skillbeschreibunglvl5.setText(R.string.skill_beschreibung_tarnung_lvl5);

        // Descriptions are shown before the buttons are redrawn, and skillButtonsFaerben must run
        // before the yellow mark so the mark is not overwritten.
        beschreibungenEinblenden();
        skillButtonsFaerben();

        // For a skill below level 5 the button at index getLevel() is the next one to buy, e.g.
        // level 2 marks the third button yellow, shows 3 as the skill point cost and 25000 as the
        // money price.
        if (skillTarnung.getLevel() < 5) {
            buttonListTarnung.get(skillTarnung.getLevel()).setBackgroundResource(R.drawable.button_yellow);
            tv_kosten.setText(res.getString(R.string.skill_kosten) + " " + (skillTarnung.getLevel() + 1));
            geldKostenAnzeigen(skillTarnung.getLevel());

            if (skillTarnung.getLevel() == 4) { //wenn dieser Level gekauft wird, erscheinen Diamantkosten
                visibilityDiamantkosten(true);
            } else {
                visibilityDiamantkosten(false);
            }

        } else {
            // At level 5 no button is marked and the skill point cost reads 0.
            tv_kosten.setText(res.getString(R.string.skill_kosten) + " 0");
        }

        // Stored even when maxed; clickSkillErlernenCheck then ignores it because the level is not
        // below 5.
        gewaehlterSkill = skillTarnung;

    }

    /**
     * Same flow as clickSkillTarnung, applied to the Waffen skill and its description strings.
     */
    public void clickSkillWaffenlehre(View v) {
        skillbeschreibung.setText(R.string.skill_beschreibung_waffenlehre);

        skillbeschreibunglvl1.setText(R.string.skill_beschreibung_waffenlehre_lvl1);
        skillbeschreibunglvl2.setText(R.string.skill_beschreibung_waffenlehre_lvl2);
        skillbeschreibunglvl3.setText(R.string.skill_beschreibung_waffenlehre_lvl3);
        skillbeschreibunglvl4.setText(R.string.skill_beschreibung_waffenlehre_lvl4);
        skillbeschreibunglvl5.setText(R.string.skill_beschreibung_waffenlehre_lvl5);

        beschreibungenEinblenden();
        skillButtonsFaerben();

        // The next level is getLevel() + 1 and its button sits at index getLevel() in
        // buttonListWaffen.
        if (skillWaffen.getLevel() < 5) {
            buttonListWaffen.get(skillWaffen.getLevel()).setBackgroundResource(R.drawable.button_yellow);
            tv_kosten.setText(res.getString(R.string.skill_kosten) + " " + (skillWaffen.getLevel()+1));
            geldKostenAnzeigen(skillWaffen.getLevel());

            if (skillWaffen.getLevel() == 4) { //wenn dieser Level gekauft wird, erscheinen Diamantkosten
                visibilityDiamantkosten(true);
            } else {
                visibilityDiamantkosten(false);
            }
        } else {
            tv_kosten.setText(res.getString(R.string.skill_kosten) + " 0");
        }

        gewaehlterSkill = skillWaffen;
    }

    /**
     * Same flow as clickSkillTarnung for the inventory skill; buying it also raises the inventory
     * limit through setInventar.
     */
    public void clickSkillInventar(View v) {
        skillbeschreibung.setText(R.string.skill_beschreibung_inventar);

        skillbeschreibunglvl1.setText(R.string.skill_beschreibung_inventar_lvl1);
        skillbeschreibunglvl2.setText(R.string.skill_beschreibung_inventar_lvl2);
        skillbeschreibunglvl3.setText(R.string.skill_beschreibung_inventar_lvl3);
        skillbeschreibunglvl4.setText(R.string.skill_beschreibung_inventar_lvl4);
        skillbeschreibunglvl5.setText(R.string.skill_beschreibung_inventar_lvl5);

        beschreibungenEinblenden();
        skillButtonsFaerben();

        if (skillInventar.getLevel() < 5) {
            buttonListInventar.get(skillInventar.getLevel()).setBackgroundResource(R.drawable.button_yellow);
            tv_kosten.setText(res.getString(R.string.skill_kosten) + " " + (skillInventar.getLevel()+1));
            geldKostenAnzeigen(skillInventar.getLevel());

            if (skillInventar.getLevel() == 4) { //wenn dieser Level gekauft wird, erscheinen Diamantkosten
                visibilityDiamantkosten(true);
            } else {
                visibilityDiamantkosten(false);
            }
        } else {
            tv_kosten.setText(res.getString(R.string.skill_kosten) + " 0");
        }

        gewaehlterSkill = skillInventar;
    }

    /**
     * Same flow as clickSkillTarnung for the Eco skill; its level strings use the shorter eco
     * prefix.
     */
    public void clickSkillEcoTravel(View v) {
        skillbeschreibung.setText(R.string.skill_beschreibung_ecotravel);

        skillbeschreibunglvl1.setText(R.string.skill_beschreibung_eco_lvl1);
        skillbeschreibunglvl2.setText(R.string.skill_beschreibung_eco_lvl2);
        skillbeschreibunglvl3.setText(R.string.skill_beschreibung_eco_lvl3);
        skillbeschreibunglvl4.setText(R.string.skill_beschreibung_eco_lvl4);
        skillbeschreibunglvl5.setText(R.string.skill_beschreibung_eco_lvl5);

        beschreibungenEinblenden();
        skillButtonsFaerben();

        if (skillEco.getLevel() < 5) {
            buttonListEcoTravel.get(skillEco.getLevel()).setBackgroundResource(R.drawable.button_yellow);
            tv_kosten.setText(res.getString(R.string.skill_kosten) + " " + (skillEco.getLevel()+1));
            geldKostenAnzeigen(skillEco.getLevel());

            if (skillEco.getLevel() == 4) { //wenn dieser Level gekauft wird, erscheinen Diamantkosten
                visibilityDiamantkosten(true);
            } else {
                visibilityDiamantkosten(false);
            }
        } else {
            tv_kosten.setText(res.getString(R.string.skill_kosten) + " 0");
        }

        gewaehlterSkill = skillEco;
    }

    /**
     * Same flow as clickSkillTarnung for the Redekunst skill.
     */
    public void clickSkillRedekunst(View v) {
        skillbeschreibung.setText(R.string.skill_beschreibung_redekunst);

        skillbeschreibunglvl1.setText(R.string.skill_beschreibung_redekunst_lvl1);
        skillbeschreibunglvl2.setText(R.string.skill_beschreibung_redekunst_lvl2);
        skillbeschreibunglvl3.setText(R.string.skill_beschreibung_redekunst_lvl3);
        skillbeschreibunglvl4.setText(R.string.skill_beschreibung_redekunst_lvl4);
        skillbeschreibunglvl5.setText(R.string.skill_beschreibung_redekunst_lvl5);

        beschreibungenEinblenden();
        skillButtonsFaerben();

        if (skillRedekunst.getLevel() < 5) {
            buttonListRedekunst.get(skillRedekunst.getLevel()).setBackgroundResource(R.drawable.button_yellow);
            tv_kosten.setText(res.getString(R.string.skill_kosten) + " " + (skillRedekunst.getLevel()+1));
            geldKostenAnzeigen(skillRedekunst.getLevel());

            if (skillRedekunst.getLevel() == 4) { //wenn dieser Level gekauft wird, erscheinen Diamantkosten
                visibilityDiamantkosten(true);
            } else {
                visibilityDiamantkosten(false);
            }
        } else {
            tv_kosten.setText(res.getString(R.string.skill_kosten) + " 0");
        }

        gewaehlterSkill = skillRedekunst;
    }

    /**
     * Shows the description views and tv_kosten together; the check makes the work happen only on
     * the first skill tap, since nothing in this class hides them again.
     */
    private void beschreibungenEinblenden() {
        if (skillbeschreibung.getVisibility() == View.INVISIBLE) {
            skillbeschreibung.setVisibility(View.VISIBLE);
            skillbeschreibunglvl1.setVisibility(View.VISIBLE);
            skillbeschreibunglvl2.setVisibility(View.VISIBLE);
            skillbeschreibunglvl3.setVisibility(View.VISIBLE);
            skillbeschreibunglvl4.setVisibility(View.VISIBLE);
            skillbeschreibunglvl5.setVisibility(View.VISIBLE);
            tv_kosten.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the money price for buying the level after the given current level, e.g. current level
     * 3 shows SKILL_GELD_LEVEL_4, i.e. 100000; a level outside 0 to 4 matches no case and leaves
     * the old text in place.
     */
    private void geldKostenAnzeigen(int level) {
        tv_kosten_geld.setVisibility(View.VISIBLE);
        switch(level) {
            case 0:
                tv_kosten_geld.setText("$" + Algorithmen.intToDotString(SKILL_GELD_LEVEL_1));
                break;
            case 1:
                tv_kosten_geld.setText("$" + Algorithmen.intToDotString(SKILL_GELD_LEVEL_2));
                break;
            case 2:
                tv_kosten_geld.setText("$" + Algorithmen.intToDotString(SKILL_GELD_LEVEL_3));
                break;
            case 3:
                tv_kosten_geld.setText("$" + Algorithmen.intToDotString(SKILL_GELD_LEVEL_4));
                break;
            case 4:
                tv_kosten_geld.setText("$" + Algorithmen.intToDotString(SKILL_GELD_LEVEL_5));
                break;
        }
    }

    /**
     * Guards for the learn button, checked in order: a skill is selected, it is below level 5,
     * enough skill points, then for level 4 enough diamonds, and finally enough money; only when
     * all pass does skillErlernen charge and raise the skill.
     */
    public void clickSkillErlernenCheck(View v) {
        if (gewaehlterSkill != null) {
            if (gewaehlterSkill.getLevel() < 5) { // Wenn noch nicht maxed
                // The skill point price equals the target level, e.g. going from level 2 to 3
                // needs at least 3 points.
                if (Spielerdaten.getSkillpunkte(context) >= gewaehlterSkill.getLevel() + 1) { // wenn genug Skillpunkte vorhanden
                    // Only the step from level 4 to 5 also needs diamonds; the diamond check comes
                    // before the money check, so a player short on both sees only the diamond
                    // toast.
                    if (gewaehlterSkill.getLevel() == 4) { // wenn 5. Level (Diamantpreis)
                        if (Spielerdaten.getDiamanten(context) >= DIAMANTKOSTEN) { // wenn genug Diamanten vorhanden
                            if (genugGeldCheck()) { // wenn genug Geld vorhanden
                                skillErlernen();
                                checkSkillerErfolg();
                            }
                        } else {
                            makeToast(res.getString(R.string.toast_nicht_genug_diamanten), true);
                        }
                    } else { // wenn Level 1-4
                        if (genugGeldCheck()) {
                            skillErlernen();
                            checkAlleSkillsErfolg();
                        } // alles prüfen nötig für Erfolge
                    }
                } else {
                    makeToast(res.getString(R.string.toast_nicht_genug_skillpunkte), true);
                }
            }
        }
    }

    /**
     * Reports the all-skills achievement when every skill has at least level 1; if the list is
     * empty the flag stays true and the achievement is reported as well.
     */
    private void checkAlleSkillsErfolg() {
        List<Skill> alleSkills = datasource.getAlleSkills();
        boolean alleSkillErfolg = true;
        for (Skill skill: alleSkills) {
            if (skill.getLevel() < 1) {
                alleSkillErfolg = false;
            }
        }

        if (alleSkillErfolg) {
            checkForAchievementsAlleSkillsErlernen(alleSkillErfolg);
        }
    }

    /**
     * Reports the skiller achievement only when every skill is exactly at level 5.
     */
    private void checkSkillerErfolg() {
        List<Skill> alleSkills = datasource.getAlleSkills();
        boolean skillerErfolg = true;
        for (Skill skill: alleSkills) {
            if (skill.getLevel() != 5){
                skillerErfolg = false;
            }
        }

        if (skillerErfolg) {
            checkForAchievementsSkiller(skillerErfolg);
        }
    }

    private boolean genugGeldCheck() { //macht auch Toast bei false, ansonsten true (Kosten werden noch nicht abgezogen)
        boolean hatGenugGeld = true;

        // The price is chosen by the selected skill's current level with the same mapping as
        // geldKostenAnzeigen, e.g. level 1 needs at least 1000.
        long myGeld = Spielerdaten.getGeld(context);
        switch(gewaehlterSkill.getLevel()) {
            case 0:
                if (myGeld < SKILL_GELD_LEVEL_1) {
                    hatGenugGeld = false;
                }
                break;
            case 1:
                if (myGeld < SKILL_GELD_LEVEL_2) {
                    hatGenugGeld = false;
                }
                break;
            case 2:
                if (myGeld < SKILL_GELD_LEVEL_3) {
                    hatGenugGeld = false;
                }
                break;
            case 3:
                if (myGeld < SKILL_GELD_LEVEL_4) {
                    hatGenugGeld = false;
                }
                break;
            case 4:
                if (myGeld < SKILL_GELD_LEVEL_5) {
                    hatGenugGeld = false;
                }
                break;
            // Any level outside 0 to 4 counts as not enough money.
            default:
                hatGenugGeld = false;
                break;
        }

        if (!hatGenugGeld) {
            makeToast(res.getString(R.string.toast_nicht_genug_geld), false);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Shows or hides the diamond image and its price text together, so the two never differ in
     * visibility.
     */
    private void visibilityDiamantkosten(boolean status) {
        if (status) {
            imgDiamantkosten.setVisibility(View.VISIBLE);
            tv_Diamantkosten.setVisibility(View.VISIBLE);
        } else {
            imgDiamantkosten.setVisibility(View.INVISIBLE);
            tv_Diamantkosten.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Charges the purchase and raises the selected skill by one level; every charge is computed
     * from the level before the increment, so the increment must stay after the charges.
     */
    private void skillErlernen() {
        if (gewaehlterSkill.getLevel() == 4) {
            // Diamonds are taken only on the step from level 4 to 5, matching the check in
            // clickSkillErlernenCheck.
            Spielerdaten.subDiamanten(context, DIAMANTKOSTEN);
        }

        // Skill points charged equal the new level, e.g. 5 points when going from level 4 to 5.
        Spielerdaten.subSkillpunkte(context, (gewaehlterSkill.getLevel()+1));

        switch(gewaehlterSkill.getLevel()) {
            case 0:
                Spielerdaten.subGeld(context, SKILL_GELD_LEVEL_1);
                break;
            case 1:
                Spielerdaten.subGeld(context, SKILL_GELD_LEVEL_2);
                break;
            case 2:
                Spielerdaten.subGeld(context, SKILL_GELD_LEVEL_3);
                break;
            case 3:
                Spielerdaten.subGeld(context, SKILL_GELD_LEVEL_4);
                break;
            case 4:
                Spielerdaten.subGeld(context, SKILL_GELD_LEVEL_5);
                break;
        }

        // The record is saved right after the increment so the new level persists, then the
        // buttons are redrawn with one more green button.
        gewaehlterSkill.setLevel(gewaehlterSkill.getLevel() + 1);
        datasource.editSkill(gewaehlterSkill, gewaehlterSkill.getId());

        skillButtonsFaerben();

        // For the inventory skill (id 3) the limit is set from the new level, which is why this
        // runs after the increment.
        if (gewaehlterSkill.getId() == 3) {
            setInventar();
        }

        // Clearing the selection forces a new skill tap before the next purchase and hides the
        // cost views left from this one.
        gewaehlterSkill = null;

        tv_kosten_geld.setVisibility(View.INVISIBLE);
        visibilityDiamantkosten(false);
        refreshSkillpunkte();
        // Money and diamond texts on the status panel are refreshed here because the charges above
        // changed both values.
        tvGeld.setText("$" + Algorithmen.intToDotString(Spielerdaten.getGeld(context)));
        tvDiamanten.setText(Algorithmen.intToDotString(Spielerdaten.getDiamanten(context)));
        checkAlleSkillsErfolg();
        checkSkillerErfolg();
    }

    //-------------------------------------------------------------------------

    public void clickWaffe(View v) {
        // Opens the equipment dialog for the weapon.
        showWaffeDialog();
    }

    public void showWaffeDialog() {
        // showWaffeDialog passes 0, showFahrzeugDialog 1 and showFlugzeugDialog 2 as the dialog's
        // type argument, along with res.
        DialogFragment dialogFrag = EquiptmentDialog.newInstance(this, datasource, systemsprache, 0, res);
        dialogFrag.show(getFragmentManager(), "dialog");
    }

    public void clickFahrzeug(View v) {
        // The car dialog only opens when a car id is set; a value of 0 ignores the tap.
        if (Spielerdaten.getAuto(context) != 0) {
            showFahrzeugDialog();
        }
    }

    public void showFahrzeugDialog() {
        DialogFragment dialogFrag = EquiptmentDialog.newInstance(this, datasource, systemsprache, 1, res);
        dialogFrag.show(getFragmentManager(), "dialog");
    }

    public void clickFlugzeug(View v) {
        // The plane dialog only opens when a plane id is set; a value of 0 ignores the tap.
        if (Spielerdaten.getFlugzeug(context) != 0) {
            showFlugzeugDialog();
        }
    }

    public void showFlugzeugDialog() {
        DialogFragment dialogFrag = EquiptmentDialog.newInstance(this, datasource, systemsprache, 2, res);
        dialogFrag.show(getFragmentManager(), "dialog");
    }

    //-------------------------------------------------------------------------
    private void setInventar() {
        // Sets the inventory limit from the skill's level as it stands after skillErlernen's
        // increment, e.g. level 3 gives 600 and level 5 gives 999, then updates the inventory
        // button text.
        int level = gewaehlterSkill.getLevel();
        switch(level) {
            case 0:
                Inventardaten.setMaxInventar(context, 200);
                break;
            case 1:
                Inventardaten.setMaxInventar(context, 300);
                break;
            case 2:
                Inventardaten.setMaxInventar(context, 450);
                break;
            case 3:
                Inventardaten.setMaxInventar(context, 600);
                break;
            case 4:
                Inventardaten.setMaxInventar(context, 750);
                break;
            case 5:
                Inventardaten.setMaxInventar(context, 999);
                break;
        }

        inventarButtonRefresh();
    }



    /**
     * Shows the achievements when the player is signed in; otherwise it calls
     * onSignInButtonClicked instead.
     */
    public void achievmentsClicked(View v) {

        if (!isSignedIn(null)) {
            onSignInButtonClicked();
        } else {
            onShowAchievementsRequested();
        }

    }

    /**
     * Same sign-in check as achievmentsClicked, but leads to the leaderboards.
     */
    public void leaderboardClicked(View v) {
        if (!isSignedIn(null)) {
            onSignInButtonClicked();
        } else {
            onShowLeaderboardsRequested();
        }
    }

}
