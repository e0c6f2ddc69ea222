/*
 * Shows the trading screen for the current city, where the player builds a cart of drugs and
 * weapons to buy or sell and then settles it in one transaction. onCreate first reloads the market
 * stored in the application. If no market is stored, it generates both offer lists from the
 * datasource, using random offers, the informant tip, an accepted flooding quest and tutorial
 * values, and stores them back. berechnePreis keeps listeArtikel as the cart and recomputes the
 * signed totals and the projected inventory after every change. clickTransaktionCheck checks
 * money, diamonds and inventory space before transaktionExecute writes the player data and the
 * inventory rows, moves the market stock and checks the quest. Both lists and the cart are shared
 * by these methods through fields.
 */
package com.vellevik.www.worldofdope;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vellevik.www.worldofdope.application.MyApplication;
import com.vellevik.www.worldofdope.datenbank.dao.Droge;
import com.vellevik.www.worldofdope.datenbank.dao.DrogenInventar;
import com.vellevik.www.worldofdope.datenbank.dao.Quest;
import com.vellevik.www.worldofdope.datenbank.dao.Stadt;
import com.vellevik.www.worldofdope.datenbank.dao.Waffe;
import com.vellevik.www.worldofdope.datenbank.dao.WaffenInventar;
import com.vellevik.www.worldofdope.datenobjekte.Informant;
import com.vellevik.www.worldofdope.dialog.InventarDialog;
import com.vellevik.www.worldofdope.handelsplatz.HandelsListViewItem;
import com.vellevik.www.worldofdope.handelsplatz.HandelslisteViewAdapter;
import com.vellevik.www.worldofdope.handelsplatz.HandelsplatzItem;
import com.vellevik.www.worldofdope.handelsplatz.KaufpreisItem;
import com.vellevik.www.worldofdope.kalkulation.Algorithmen;
import com.vellevik.www.worldofdope.spieldaten.Inventardaten;
import com.vellevik.www.worldofdope.spieldaten.Spieldaten;
import com.vellevik.www.worldofdope.spieldaten.Spielerdaten;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class HandelsplatzActivity extends GooglePlayServicesActivity {

    // INITIAL
    public static int ANGEBOTSWERT = 80;
    /**
     * Drug rows on offer. They are either taken from the stored market or built by
     * drogenHandelsListe. The same item objects are shown by the adapter and kept in the stored
     * market, so a change to an item here shows up in both.
     */
    public List<HandelsListViewItem> listeDrogenLVI;
    /**
     * Weapon rows on offer, filled and shared in the same way as listeDrogenLVI.
     */
    List<HandelsListViewItem> listeWaffenLVI;
    List<HandelsListViewItem> listeDrogen;
    List<HandelsListViewItem> listeWaffen;
    ListView lv_drogen;
    ListView lv_waffen;
    HandelslisteViewAdapter adapterDrogen;
    HandelslisteViewAdapter adapterWaffen;
    /**
     * Holds the stored market after ladeHandelsplatz, or null when none was stored. onCreate uses
     * null to decide whether the sell tutorial may run.
     */
    HandelsplatzItem handelsplatz;
    /**
     * Tip used while generating lists. It is replaced with an all-zero Informant when the tip
     * names another city, so its article and ware checks match no item.
     */
    Informant lokalerInformant;
    /**
     * Accepted quest. It is read during list generation to detect a type 3 flooding mission and
     * read again in checkUeberflutMission after a trade.
     */
    Quest aktQuest;
    MyApplication application;
    Context context;
    Resources res;
    /**
     * True while the drug list is visible. clickWaffen and clickDrogen switch it and animate only
     * when it actually changes.
     */
    boolean viewDrogen = true;
    /**
     * Signed cart total. Sales add to it and purchases subtract, so a negative value is money the
     * player must pay and a positive value is money received.
     */
    int gesamtGeldPreis = 0;
    /**
     * Diamonds needed by the cart. The diamond price of every line is added, whether it is a buy
     * or a sell.
     */
    int gesamtDiamantenPreis = 0;
    /**
     * Counts of units bought and sold, from the last berechnePreis run.
     */
    int gesamtMengeKauf = 0;
    int gesamtMengeVerkauf = 0;
    /**
     * Inventory space the cart adds through purchases and frees through sales. refreshInventar and
     * the space checks use them to project the inventory.
     */
    int gesamtMengeInventarKauf = 0;
    int gesamtMengeInventarVerkauf = 0;
    /**
     * Sale money from lines whose unit sale price is above the stored purchase price. It is added
     * to the highscore when the trade is made.
     */
    int umgesetztesGeld = 0;
    /**
     * Cart with at most one KaufpreisItem per string ID. The ID starts with "D" or "W" to mark a
     * drug or a weapon. Lines whose quantity drops to zero are removed.
     */
    public List<KaufpreisItem> listeArtikel;
    Button btnTransaktion;
    Button btnDrogen;
    Button btnWaffen;
    TextView tvGeld;
    TextView tvDiamanten;
    TextView tvInventarplatz;
    TextView tvMaxInventarplatz;
    TextView tv_inventar;
    TextView tvKostenGeld;
    TextView tvKostenDiamanten;
    /**
     * Projected inventory use if the cart were carried out, set by refreshInventar and read
     * through getAktuellerInventarplatz.
     */
    int aktuellerInventarplatz = 0;

    // Tutorial
    boolean tutorial_kaufen = false;
    /**
     * Set when the buy or sell help runs for the first time. While set, drogenHandelsListe uses
     * fixed stock values for some drug IDs.
     */
    boolean tutorial_verkaufen = false;

    // TransaktionCheck
    long userGeld = 0;
    /**
     * With userGeld, a copy of the player's balances taken at the start of clickTransaktionCheck
     * and compared against the cart totals.
     */
    int userDiamanten = 0;

    // ANIMATION
    Animation slide_in_left;
    Animation slide_in_right;
    Animation slide_out_left;
    Animation slide_out_right;

    /**
     * IDs of the last drug and weapon handled in transaktionExecute. Both are reset to 0 at the
     * start of each transaction.
     */
    long dID = 0;
    long wID = 0;

    /**
     * Reported to the caller in onBackPressed. It is true when no stored market was found and the
     * lists had to be generated here.
     */
    boolean returnresult = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initView looks up its views. res must be set before
        // initView, because initView reads colors from it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.handelsplatz_activity);
        application = MyApplication.getApplication(this);
        context = getApplicationContext();
        res = getResources();

        // The quest is loaded before the lists are built, because both generators compare each
        // item with it.
        aktQuest=datasource.getAktuelleQuest();

        initAnimation();
        initView();
        //lokaler Informant (wird bei der berechnung der marktbestände und preise verwendet)
        lokalerInformant = application.getInformantInfo();
        // A tip counts only in the city it names; elsewhere it stays stored for that city.
        if (lokalerInformant.getStadtID() != Spielerdaten.getAktuelleStadt(this)) lokalerInformant = new Informant(0L, 0L, 0, 0);
        // This must run before fillDrogenListe and fillWaffenListe, because they only generate
        // lists that are still null or empty; a stored market therefore keeps its stock and
        // prices.
        ladeHandelsplatz();
        // The buy help comes first. The sell help is considered only after the buy help has been
        // seen, and only when a fresh market is being generated. The tutorial flag is set even
        // when tutorials are turned off, so the fixed tutorial stock is still used; only the
        // overlay is skipped and the help is marked as seen.
        if (!Spieldaten.getHelpHandelscreenKaufen(this)) {
            tutorial_kaufen = true;
            if (Spieldaten.isTutorialDeaktiviert(this) == true) {
                Spieldaten.setHelpHandelscreenKaufen(context, true);
            } else {
                showHelpKaufen();
            }
        } else if (!Spieldaten.getHelpHandelscreenVerkaufen(this)) {
            if (handelsplatz == null) {
                tutorial_verkaufen = true;
                if (Spieldaten.isTutorialDeaktiviert(this) == true) {
                    Spieldaten.setHelpHandelscreenVerkaufen(context, true);
                } else {
                    showHelpVerkaufen();
                }
            }
        }
        // The lists are built only after the tutorial flags are set, because drogenHandelsListe
        // reads those flags.
        fillDrogenListe();
        fillWaffenListe();
        // Starts an empty cart, then stores the market so that returning to this city reuses the
        // same lists.
        listeArtikel = new ArrayList<KaufpreisItem>();
        speicherHandelsplatz();
        // A tip for this city is cleared after the lists are built, so it affects only this
        // generation.
        if (lokalerInformant.getStadtID() != 0) application.leereInformant();


    }


    /**
     * Finds the views, sets the font and the tab colors, and fills the balance and cost fields.
     */
    private void initView() {
        RelativeLayout rl = (RelativeLayout) findViewById(R.id.handelsactivity_layout);
        loadBackgroundFromAssets(rl, "backgrounds/handelsplatz_background.png");

        lv_drogen = (ListView) findViewById(R.id.listView_drogen);
        lv_waffen = (ListView) findViewById(R.id.listView_waffen);
        btnTransaktion = (Button) findViewById(R.id.btn_transaktion);
        btnDrogen = (Button) findViewById(R.id.btn_drogen);
        // The drug tab starts out active, so its button is white and the weapon button is black.
        if (viewDrogen) {
            btnDrogen.setTextColor(res.getColor(android.R.color.white));
        }
        btnWaffen = (Button) findViewById(R.id.btn_waffen);
        tvGeld = (TextView) findViewById(R.id.tv_var_mein_geld);
        tvDiamanten = (TextView) findViewById(R.id.tv_var_meine_diamanten);
        tvInventarplatz = (TextView) findViewById(R.id.tv_var_aktueller_inventarplatz);
        tvMaxInventarplatz = (TextView) findViewById(R.id.tv_var_max_inventarplatz);
        tv_inventar = (TextView) findViewById(R.id.tv_inventar);
        tvKostenGeld = (TextView) findViewById(R.id.tv_var_costs_geld);
        tvKostenDiamanten = (TextView) findViewById(R.id.tv_var_costs_diamanten);

        tvGeld.setTypeface(normalFont);
        tvDiamanten.setTypeface(normalFont);
        tvInventarplatz.setTypeface(normalFont);
        tvMaxInventarplatz.setTypeface(normalFont);
        tvKostenGeld.setTypeface(normalFont, Typeface.BOLD);
        tvKostenDiamanten.setTypeface(normalFont, Typeface.BOLD);
        tv_inventar.setTypeface(normalFont);
        btnTransaktion.setTypeface(normalFont);
        btnDrogen.setTypeface(normalFont);
        btnWaffen.setTypeface(normalFont);
        btnWaffen.setTextColor(res.getColor(android.R.color.black));
        refreshViewData();
    }

    /**
     * Shows the stored money, diamonds and inventory values, then the cart totals. It is called
     * again after a transaction so the display matches the saved data.
     */
    private void refreshViewData() {
        String s = "$" + Algorithmen.intToDotString(Spielerdaten.getGeld(context));
        tvGeld.setText(s);
        tvDiamanten.setText(String.valueOf(Spielerdaten.getDiamanten(context)));
        tvInventarplatz.setText(String.valueOf(Inventardaten.getAktuellesInventar(context)));
        tvMaxInventarplatz.setText(String.valueOf(Inventardaten.getMaxInventar(context)));
        refreshGesamtPreis();
    }

    /**
     * Shows the signed cart totals. Money is red when the cart costs money or is empty (a total of
     * 0 or less) and green when it yields money. For example, buying 3 units for 300 gives -300,
     * shown in red.
     */
    private void refreshGesamtPreis() {
        String geldGesamt = "$" + Algorithmen.intToDotString(gesamtGeldPreis);
        tvKostenGeld.setText(geldGesamt);
        String diamantenGesamt = Algorithmen.intToDotString(gesamtDiamantenPreis);
        tvKostenDiamanten.setText(diamantenGesamt);
        if (gesamtGeldPreis <= 0) {
            tvKostenGeld.setTextColor(getResources().getColor(R.color.bright_red));
        } else {
            tvKostenGeld.setTextColor(getResources().getColor(R.color.bright_green));
        }
    }

    /**
     * Projects inventory use as stored use minus space freed by sales plus space taken by
     * purchases. For example, 50 used, 10 freed and 25 added gives 65. With a maximum of 60 this
     * is shown in red. Without viewRefresh only the field is updated.
     */
    private void refreshInventar(boolean viewRefresh) {
        aktuellerInventarplatz = Inventardaten.getAktuellesInventar(context);
        aktuellerInventarplatz = aktuellerInventarplatz - gesamtMengeInventarVerkauf;
        aktuellerInventarplatz = aktuellerInventarplatz + gesamtMengeInventarKauf;
        if (viewRefresh) {
            if (aktuellerInventarplatz > Inventardaten.getMaxInventar(context)) {
                tvInventarplatz.setTextColor(res.getColor(R.color.bright_red));
            } else {
                tvInventarplatz.setTextColor(res.getColor(R.color.white));
            }
            tvInventarplatz.setText(String.valueOf(aktuellerInventarplatz));
        }

    }

    private void fillDrogenListe() {
        // A list is only generated when missing or empty. A list that already exists is kept, with
        // its stock and prices, and only gets a new adapter.
        if (listeDrogenLVI == null || listeDrogenLVI.isEmpty()) {
            drogenHandelsListe(datasource.getDrogenBisLevel(Spielerdaten.getErfahrungslevel(context)));
        }
        // The adapter receives its own list, but it holds the same item objects as listeDrogenLVI.
        List<HandelsListViewItem> adapterList = new LinkedList<HandelsListViewItem>();

        for(HandelsListViewItem item : listeDrogenLVI){
            adapterList.add(item);
        }
        adapterDrogen = new HandelslisteViewAdapter(this, R.layout.adapter_drogenmarkt, adapterList, false);
        lv_drogen.setAdapter(adapterDrogen);
    }

    /**
     * Builds a row for each drug that is offered, using a random offer roll, city preferences, the
     * tip, the quest and the tutorial. It fills listeDrogenLVI, which callers read directly.
     */
    private List<HandelsListViewItem> drogenHandelsListe(List<Droge> listeDroge) {
        listeDrogenLVI = new ArrayList<HandelsListViewItem>();
        int randomAngebot;
        int preisInfo = 0;
        boolean premium = false;
        boolean minDroge_Stadt = false;
        boolean maxDroge_Stadt = false;
        int maxbestand = 0;
        int aktbestand = 0;
        int verkaufspreis = 0;
        int kaufpreis = 0;
        int letzteReiseEntfernung = 0;
        DrogenInventar meineDroge;
        for (Droge drogeItem : listeDroge) {
            // A new roll is made for each drug. The drug is offered when the roll is at most
            // ANGEBOTSWERT. The branches below can force the roll to 1.
            randomAngebot = Algorithmen.randInt(0, 100);
            // At experience level 5 or lower every drug up to the player's level is offered.
            if(Spielerdaten.getErfahrungslevel(context) <= 5){ randomAngebot = 1;}
            premium = false;
            preisInfo = 0;

            // A tip for a drug (article 1) forces that drug to be offered and passes the tip's
            // price information into the stock calculation.
            if(lokalerInformant.getArtikel()==1 && lokalerInformant.getWareID()== drogeItem.getId()){
                    randomAngebot = 1;
                preisInfo = lokalerInformant.getPreisinformation();

             }


            boolean questMode =false;
            // An accepted type 3 quest for this drug (ware type 0) in the current city forces the
            // drug to be offered, with price information 2. The market maximum is also replaced
            // below.
            if(aktQuest!=null && aktQuest.getSTADT_ID()==Spielerdaten.getAktuelleStadt(this) && aktQuest.isAngenommen()
                && aktQuest.getMISSIONS_TYP()== 3 && aktQuest.getWARENTYP()==0 &&
                    aktQuest.getWARENID()==drogeItem.getId()){


                //massive überflutug
                questMode=true;
                randomAngebot = 1;

                preisInfo = 2;
            }

            // Drugs of type 1 are always offered, even when the roll fails. A drug that costs
            // diamonds is marked as premium for the stock calculation.
            if(randomAngebot <= ANGEBOTSWERT || drogeItem.getTyp() == 1){
                if(drogeItem.getDiamanten() > 0){premium = true;}
            }else{
                continue;
            }


            minDroge_Stadt = false;
            maxDroge_Stadt = false;
            // The city is loaded again for each item to find its lists of cheap and expensive
            // goods. When a drug is in both lists, only the min flag is set.
            Stadt aktStadt = datasource.getStadtByID(
                    Spielerdaten.getAktuelleStadt(this));
            if (Stadt.containsVal(aktStadt.getMinDrogen(), drogeItem.getId())) {
                minDroge_Stadt = true;
            } else if (Stadt.containsVal(aktStadt.getMaxDrogen(), drogeItem.getId())) {
                maxDroge_Stadt = true;
            }
            // Category 1 selects the drug market for the maximum stock. The maximum depends on the
            // space one unit needs.
            maxbestand = Algorithmen.calcMarktMax(datasource, context, 1, drogeItem.getPlatzbedarf());

            if(questMode){
                int randomMax = Algorithmen.randInt(170,300);

                // With the quest, the maximum is a random space budget of 170 to 300 divided by
                // the unit size. For example, 240 with a size of 3 gives 80 units.
                maxbestand=randomMax/drogeItem.getPlatzbedarf();
            }

            // Current stock comes from the maximum, the price information, the last travel
            // distance, premium status and the city flags.
            aktbestand = Algorithmen.calcMarktAkt(maxbestand, preisInfo, ((MyApplication) getApplicationContext()).getLetzteReiseEntfernung(), premium, minDroge_Stadt, maxDroge_Stadt);
            letzteReiseEntfernung = ((MyApplication) getApplicationContext()).getLetzteReiseEntfernung();

            // Tutorial Preise + Aktbestand
            if (tutorial_kaufen) {
                if (drogeItem.getId() == 1) {
                    maxbestand = 100;
                    aktbestand = maxbestand;
                } else if (drogeItem.getId() == 2) {
                    maxbestand = 100;
                    aktbestand = 0;
                } else if (drogeItem.getId() == 3) {
                    maxbestand = 100;
                    aktbestand = maxbestand / 2;
                }
            } else if (tutorial_verkaufen) {
                if (drogeItem.getId() == 1) {
                    maxbestand = 150;
                    aktbestand = 5;
                } else if (drogeItem.getId() == 3) {
                    maxbestand = 172;
                    aktbestand = 165;
                }
            }


            // The sale price comes from the reference price and the ratio of stock to maximum, so
            // it depends on the stock values set just above. The purchase price is then derived
            // from it with category 1.
            verkaufspreis = Algorithmen.calcVerkaufspreis(drogeItem.getRichtpreis(), aktbestand, maxbestand, letzteReiseEntfernung, false);
            kaufpreis = Algorithmen.calcKaufpreis(verkaufspreis, 1);
            meineDroge = datasource.getDrogenInventarByDrogeID(drogeItem.getId());
            // The row also carries the owned amount and the stored average purchase price from the
            // inventory row.
            HandelsListViewItem drogeLVI = new HandelsListViewItem(drogeItem.getId(), drogeItem.getName(), meineDroge.getAnzahl(), meineDroge.getPreis(),
                    aktbestand, maxbestand, kaufpreis, verkaufspreis, drogeItem.getDiamanten(), drogeItem.getPlatzbedarf(), drogeItem.getLevel(), drogeItem.getBildname());
            listeDrogenLVI.add(drogeLVI);
        }
        return listeDrogenLVI;
    }

    /**
     * Works like fillDrogenListe, except that the adapter gets listeWaffenLVI itself rather than a
     * copy, and the weapon flag is true.
     */
    private void fillWaffenListe() {
        if (listeWaffenLVI == null || listeWaffenLVI.isEmpty()) {
            waffenHandelsListe(datasource.getWaffenBisLevel(Spielerdaten.getErfahrungslevel(context)));
        }
        adapterWaffen = new HandelslisteViewAdapter(this, R.layout.adapter_drogenmarkt, listeWaffenLVI, true);
        lv_waffen.setAdapter(adapterWaffen);
    }

    /**
     * Same steps as drogenHandelsListe for weapons, with market category 2, article 2 for the tip
     * and ware type 1 for the quest. There are no tutorial overrides.
     */
    private List<HandelsListViewItem> waffenHandelsListe(List<Waffe> listeWaffen) {
        listeWaffenLVI = new ArrayList<HandelsListViewItem>();
        int randomAngebot;
        int preisInfo = 0;
        boolean premium = false;
        boolean minWaffe_Stadt = false;
        boolean maxWaffe_Stadt = false;
        int maxbestand = 0;
        int aktbestand = 0;
        int verkaufspreis = 0;
        int kaufpreis = 0;
        int letzteReiseEntfernung = 0;
        WaffenInventar meineWaffe;
        for (Waffe waffeItem : listeWaffen) {
            randomAngebot = Algorithmen.randInt(0, 100);
            if(Spielerdaten.getErfahrungslevel(context) <= 5){ randomAngebot = 1;}
            premium = false;
            preisInfo = 0;

           if(lokalerInformant.getArtikel()==2 && lokalerInformant.getWareID()== waffeItem.getId()){

                    randomAngebot = 1;

                preisInfo = lokalerInformant.getPreisinformation();

            }


            boolean questMode =false;
            if(aktQuest!=null && aktQuest.getSTADT_ID()==Spielerdaten.getAktuelleStadt(this) && aktQuest.isAngenommen()
                    && aktQuest.getMISSIONS_TYP()== 3 && aktQuest.getWARENTYP()==1 &&
                    aktQuest.getWARENID()==waffeItem.getId()){


                //massive überflutug
                questMode=true;
                randomAngebot = 1;

                preisInfo = 2;
            }


            // Weapons of level 1 are always offered. For drugs this depends on the type instead.
            if(randomAngebot <= ANGEBOTSWERT || waffeItem.getLevel() == 1){
                if(waffeItem.getDiamanten() > 0){premium = true;}
            }else{
                continue;
            }


            minWaffe_Stadt = false;
            maxWaffe_Stadt = false;
            Stadt aktStadt = datasource.getStadtByID(
                    Spielerdaten.getAktuelleStadt(this));
            if (Stadt.containsVal(aktStadt.getMinWaffen(), waffeItem.getId())) {
                minWaffe_Stadt = true;
            } else if (Stadt.containsVal(aktStadt.getMaxWaffen(), waffeItem.getId())) {
                maxWaffe_Stadt = true;
            }
            maxbestand = Algorithmen.calcMarktMax(datasource, context, 2, waffeItem.getPlatzbedarf());


            if(questMode){
                int randomMax = Algorithmen.randInt(170,300);

                maxbestand=randomMax/waffeItem.getPlatzbedarf();
            }


            aktbestand = Algorithmen.calcMarktAkt(maxbestand, preisInfo, ((MyApplication) getApplicationContext()).getLetzteReiseEntfernung(), premium, minWaffe_Stadt, maxWaffe_Stadt);
            letzteReiseEntfernung = ((MyApplication) getApplicationContext()).getLetzteReiseEntfernung();
            // The final argument true selects the weapon pricing. The purchase price is derived
            // with category 2.
            verkaufspreis = Algorithmen.calcVerkaufspreis(waffeItem.getRichtpreis(), aktbestand, maxbestand, letzteReiseEntfernung, true);
            kaufpreis = Algorithmen.calcKaufpreis(verkaufspreis, 2);
            meineWaffe = datasource.getWaffenInventarByWaffeID(waffeItem.getId());


            HandelsListViewItem waffeLVI = new HandelsListViewItem(waffeItem.getId(), waffeItem.getName(), meineWaffe.getAnzahl(), meineWaffe.getPreis(),
                    aktbestand, maxbestand, kaufpreis, verkaufspreis, waffeItem.getDiamanten(), waffeItem.getPlatzbedarf(), waffeItem.getLevel(), waffeItem.getBildname());
            listeWaffenLVI.add(waffeLVI);
        }
        return listeWaffenLVI;
    }

    /**
     * Aktualisiert den Warenkorb mit dem uebergebenen Artikel und berechnet
     * Gesamtpreise, Mengen und Inventarbedarf neu.
     */
    public synchronized void berechnePreis(String id, int geldPreis, int diamantenPreis, int kaufMenge, int platzbedarf, boolean kauf, int einkaufspreisWare, boolean viewRefresh) {
        // Adds, replaces or removes one cart line, then recomputes every total from the whole
        // cart. geldPreis is the total for the line, not a unit price, and a line is replaced
        // rather than added to. The method is synchronized, so two updates cannot interleave while
        // listeArtikel is being changed.
        KaufpreisItem item = new KaufpreisItem(id, geldPreis, diamantenPreis, kaufMenge, platzbedarf, kauf, einkaufspreisWare);

        boolean neuesItem = true;
        // An existing line with the same ID is overwritten. When its new quantity is 0 it is
        // removed, and the loop stops right after the removal.
        for(KaufpreisItem listenItem : listeArtikel) {
            if (listenItem.getId().equals(item.getId())) {
                listenItem.setGeldPreis(item.getGeldPreis());
                listenItem.setDiamantPreis(item.getDiamantPreis());
                listenItem.setKaufMenge(item.getKaufMenge());
                listenItem.setPlatzbedarf(item.getPlatzbedarf());
                listenItem.setKauf(item.isKauf());
                listenItem.setEinkaufsPreis(item.getEinkaufsPreis());
                neuesItem = false;
                if (listenItem.getKaufMenge() == 0) {
                    listeArtikel.remove(listenItem);
                }
                break;
            }
        }
        // A new line with quantity 0 is never added, so setting a quantity of 0 for an unknown ID
        // leaves the cart unchanged.
        if (neuesItem && item.getKaufMenge() != 0) {
            listeArtikel.add(item);

        }
        // All totals are reset and summed again from the cart. After a line is replaced or removed
        // they therefore match the current lines with no leftover from earlier calls.
        gesamtGeldPreis = 0;
        gesamtDiamantenPreis = 0;
        gesamtMengeKauf = 0;
        gesamtMengeVerkauf = 0;
        gesamtMengeInventarKauf = 0;
        gesamtMengeInventarVerkauf = 0;
        umgesetztesGeld = 0;
        for(KaufpreisItem listenItem : listeArtikel) {
            if (listenItem.isKauf()) {
                gesamtGeldPreis -= listenItem.getGeldPreis();
                gesamtMengeKauf += listenItem.getKaufMenge();
                gesamtMengeInventarKauf += listenItem.getPlatzbedarf();
            } else {
                gesamtGeldPreis += listenItem.getGeldPreis();
                if(listenItem.getKaufMenge() != 0){
                    // The unit sale price is found by integer division and compared with the
                    // stored purchase price. For example, 4 units sold for 1000 gives 250 per
                    // unit. With a purchase price of 200, all 1000 counts toward umgesetztesGeld.
                    int verkaufspreis = listenItem.getGeldPreis() / listenItem.getKaufMenge();
                    int einkaufspreis = listenItem.getEinkaufsPreis();
                    if(verkaufspreis > einkaufspreis){
                        umgesetztesGeld += listenItem.getGeldPreis();
                    }
                }
                gesamtMengeVerkauf += listenItem.getKaufMenge();
                gesamtMengeInventarVerkauf += listenItem.getPlatzbedarf();
            }
            gesamtDiamantenPreis += listenItem.getDiamantPreis();
        }
        // With viewRefresh false only aktuellerInventarplatz is updated, and the labels stay as
        // they are.
        if (viewRefresh) {
            refreshGesamtPreis();
            refreshInventar(true);
        } else {
            refreshInventar(false);
        }
    }



    /**
     * Handler for the transaction button. It stops at the first failed check in this order: money,
     * diamonds, items to sell, free space. Only when every check passes does it carry out the cart
     * and rebuild the views.
     */
    public void clickTransaktionCheck(View v) {

        boolean warenkorb = false; // Warenkorb darf nicht leer  sein
        // A cart with no line of non-zero quantity does nothing and shows no message.
        for (KaufpreisItem artikel : listeArtikel) {
            if (artikel.getKaufMenge() != 0) {
                warenkorb = true;
            }
        }
        if (warenkorb) {
            boolean geldCheck = false;
            boolean diamantCheck = false;
            boolean inventarVerkaufCheck = false;
            boolean inventarKaufCheck = false;

            userGeld = Spielerdaten.getGeld(context);
            userDiamanten = Spielerdaten.getDiamanten(context);

            int zuZahlen = 0;
            // Only a negative net total has to be paid. A cart whose sales cover its purchases
            // needs 0 money. For example, buying for 500 and selling for 200 gives -300, so 300 is
            // needed.
            if (gesamtGeldPreis < 0) {
                zuZahlen = gesamtGeldPreis * -1;
            }

            if (zuZahlen <= userGeld) {
                geldCheck = true;
            }

            if (gesamtDiamantenPreis <= userDiamanten) {
                diamantCheck = true;
            }

            // Space is checked in two stages. Sales must not free more than is in use, and
            // purchases after the sales must fit within the maximum. For example, 40 used, 10
            // freed, 35 added and a maximum of 60 gives 65, which fails.
            int aktInventar = Inventardaten.getAktuellesInventar(context);
            int maxInventar = Inventardaten.getMaxInventar(context);
            int inventarVerbrauchNachVerkauf = aktInventar - gesamtMengeInventarVerkauf;
            if (inventarVerbrauchNachVerkauf >= 0) {
                inventarVerkaufCheck = true;
            }
            int inventarVerbrauchNachKauf = inventarVerbrauchNachVerkauf + gesamtMengeInventarKauf;
            if (inventarVerbrauchNachKauf <= maxInventar) {
                inventarKaufCheck = true;
            }

            if (!geldCheck) {
                makeToast(res.getString(R.string.nicht_genug_geld), false);
            } else if (!diamantCheck) {
                makeToast(res.getString(R.string.nicht_genug_diamanten), false);
            } else if (!inventarVerkaufCheck) {
                makeToast(res.getString(R.string.nicht_genug_items), false);
            } else if (!inventarKaufCheck) {
                makeToast(res.getString(R.string.nicht_genug_inventarplatz), false);
            } else {
                transaktionExecute();
                makeToast(res.getString(R.string.transaktion_erfolgreich), false);
                // The scroll position of both lists is read before new adapters are set, and
                // restored afterwards so the player stays at the same row.
                int indexLV_Drogen = lv_drogen.getFirstVisiblePosition();
                View myviewLV_Drogen = lv_drogen.getChildAt(0);
                int topLV_Drogen = (myviewLV_Drogen == null) ? 0 :   (myviewLV_Drogen.getTop() - lv_drogen.getPaddingTop());
                int indexLV_Waffen = lv_waffen.getFirstVisiblePosition();
                View myviewLV_Waffen = lv_waffen.getChildAt(0);
                int topLV_Waffen = (myviewLV_Waffen == null) ? 0 :   (myviewLV_Waffen.getTop() - lv_waffen.getPaddingTop());

                refreshViewData();
                // The lists are not empty here, so they are not generated again. New adapters
                // display the updated stock and owned amounts, and the stored market is updated.
                fillDrogenListe();
                fillWaffenListe();
                speicherHandelsplatz();

                lv_drogen.setSelectionFromTop( indexLV_Drogen, topLV_Drogen);
                lv_waffen.setSelectionFromTop( indexLV_Waffen, topLV_Waffen);
            }
        }
    }

    /**
     * Applies the cart to the player data and the inventory rows, updates the market rows, clears
     * the cart and then runs the achievement and quest checks. It is only called after
     * clickTransaktionCheck has passed every check.
     */
    private void transaktionExecute() {
        int aktWarenPreis = 0; //fuer checkUeberflutMission
        // The signed total covers both directions in one call: a negative total takes money and a
        // positive one pays it out.
        Spielerdaten.addGeld(context, gesamtGeldPreis);
        Spielerdaten.subDiamanten(context, gesamtDiamantenPreis);
        Spieldaten.addHighscore(this, umgesetztesGeld);
        // The totals are cleared after they have been applied, so the next cart starts from 0.
        gesamtGeldPreis = 0;
        gesamtDiamantenPreis = 0;
        umgesetztesGeld = 0;
        dID = 0;
        wID = 0;

        // Each line is looked up by its numeric ID without the "D" or "W" prefix. Lines with a
        // quantity of 0 or less are skipped.
        for(KaufpreisItem listenItem : listeArtikel) {
            // Gekaufte Artikel dem Inventar hinzufuegen, verkaufte abziehen
            if (listenItem.getKaufMenge() > 0) {
                if (listenItem.getIDPrefix().equals("D")) {
                    dID =listenItem.getIDwithoutPrefix();
                    DrogenInventar droge = datasource.getDrogenInventarByDrogeID(dID);
                    if (listenItem.isKauf()) {
                        // An inventory row with ID 0 is treated as not owned.
                        if (droge.getId() != 0) {
                            // Wenn diese Droge schon vorhanden ist aufsummieren
                            int summeWert = droge.getAnzahl() * droge.getPreis()
                                    + listenItem.getGeldPreis();
                            int neuerDurchschnittspreis = (summeWert) / (droge.getAnzahl()
                                    + listenItem.getKaufMenge());
                            droge.setPreis(neuerDurchschnittspreis);
                            droge.setAnzahl(droge.getAnzahl()
                                    + listenItem.getKaufMenge());
                        } else {
                            // A new row stores the unit price as the line total divided by the
                            // quantity.
                            droge = new DrogenInventar(0, dID, "", listenItem.getKaufMenge(),
                                    listenItem.getGeldPreis() / listenItem.getKaufMenge(), "");
                        }
                        if (droge.getId() == 0) {
                            datasource.createDrogenInventar(droge);
                        } else {
                            datasource.editDrogenInventar(droge, droge.getId());
                        }
                        // The market row is updated after the inventory write, because it reads
                        // the saved row again.
                        marktplatzDrogeAktualisieren(dID, listenItem.getKaufMenge(), true);
                    } else {
                        // Selling lowers the count. The stored purchase price is set to 0 when
                        // nothing is left.
                        int neueAnzahl = droge.getAnzahl() - (listenItem.getKaufMenge());
                        droge.setAnzahl(neueAnzahl);
                        int einkaufspreis = droge.getPreis();
                        // Keeps the purchase price of the sold item for checkUeberflutMission.
                        // When several lines are sold, the last one handled is used, and 0 is used
                        // when nothing was sold.
                        aktWarenPreis=einkaufspreis;
                        // The per-unit sale price is computed with integer division before it is
                        // stored in the double.
                        double marktVerkaufspreis = listenItem.getGeldPreis() / listenItem.getKaufMenge();
                        if (neueAnzahl == 0) {
                            droge.setPreis(0);
                        }
                        datasource.editDrogenInventar(droge, droge.getId());
                        marktplatzDrogeAktualisieren(dID, listenItem.getKaufMenge(), false);

                        //AddErfahrungsPunkte fuer Verkauf
                        if(einkaufspreis < marktVerkaufspreis){
                            Algorithmen.addErfahrungspunkteHandel(this, datasource.getDrogeByID(dID).getErfahrung(), listenItem.getKaufMenge());
                        }

                    }
                } else if (listenItem.getIDPrefix().equals("W")) {
                    wID = listenItem.getIDwithoutPrefix();
                    WaffenInventar waffe = datasource.getWaffenInventarByWaffeID(wID);
                    if (listenItem.isKauf()) {
                        if (waffe.getId() != 0) {
                            // Wenn diese Waffe schon vorhanden ist aufsummieren
                            int summeWert = waffe.getAnzahl() * waffe.getPreis()
                                    + listenItem.getGeldPreis();
                            int neuerDurchschnittspreis = (summeWert) / (waffe.getAnzahl()
                                    + listenItem.getKaufMenge());
                            waffe.setPreis(neuerDurchschnittspreis);
                            waffe.setAnzahl(waffe.getAnzahl()
                                    + listenItem.getKaufMenge());

                        } else {
                            waffe = new WaffenInventar(0, wID, "", 0, listenItem.getKaufMenge(),
                                    listenItem.getGeldPreis() / listenItem.getKaufMenge(), 0, 0, "");
                        }
                        if (waffe.getId() == 0) {
                            datasource.createWaffenInventar(waffe);
                        } else {
                            datasource.editWaffenInventar(waffe, waffe.getId());
                        }
                        marktplatzWaffeAktualisieren(wID, listenItem.getKaufMenge(), true);
                    } else {
                        int neueAnzahl = waffe.getAnzahl() - (listenItem.getKaufMenge());
                        waffe.setAnzahl(neueAnzahl);
                        int einkaufspreis = waffe.getPreis();
                        aktWarenPreis=einkaufspreis;
                        double marktVerkaufspreis = listenItem.getGeldPreis() / listenItem.getKaufMenge();
                        if (neueAnzahl == 0) {
                            waffe.setPreis(0);
                        }
                        datasource.editWaffenInventar(waffe, waffe.getId());
                        marktplatzWaffeAktualisieren(wID, listenItem.getKaufMenge(), false);

                        //AddErfahrungsPunkte fuer Verkauf
                        if(einkaufspreis < marktVerkaufspreis){
                            Algorithmen.addErfahrungspunkteHandel(this, datasource.getWaffeByID(wID).getErfahrung(), listenItem.getKaufMenge());
                        }
                    }
                }
            }
        }

        //Korrigiere Inventarbestand in Spielerdaten
        int inventarVerbrauch = datasource.getUsedInventarPlatz();
        Inventardaten.setAktuellesInventar(context, inventarVerbrauch);
        listeArtikel.clear();


        application.leereReiseDaten();
        // Achievements and the quest are checked after the inventory and the market rows have been
        // saved, because both checks read that state.
        checkAlleDrogenErfolg();
        checkAlleWaffenErfolg();

        checkUeberflutMission(aktWarenPreis);
    }


    /**
     * Ends an accepted type 3 flooding quest in this city once the quest item's market stock
     * reaches 85 percent of its maximum. At that point it completes the quest when the purchase
     * price of the sold goods was no higher than the quest limit, and aborts it otherwise.
     */
    private void checkUeberflutMission(int aktWarenPreis) {

        float conditionAmount=0.85f;
        // The quest is loaded again, because it may have changed since onCreate.
        aktQuest=datasource.getAktuelleQuest();


        if(aktQuest!=null && aktQuest.isAngenommen() && aktQuest.getSTADT_ID()==Spielerdaten.getAktuelleStadt(this)
                && aktQuest.getMISSIONS_TYP()== 3){

            if(aktQuest.getWARENTYP()==0){

                for (HandelsListViewItem item : listeDrogenLVI) {
                    if(item.getId()==aktQuest.getWARENID()){

                        // The cast cuts off the fraction. A maximum of 100 gives a threshold of
                        // 85, and a maximum of 47 gives 39 (from 39.95). The stock already
                        // includes this trade's sales, added by marktplatzDrogeAktualisieren.
                        int maxMarktbestand=(int)(item.getIntMaxMarkt()*conditionAmount);
                        if(item.getIntMarktbestand()>=maxMarktbestand){
                            if(aktWarenPreis<=aktQuest.getMAX_WARENPREIS()){
                                openQuestDoneDialog();
                            }
                            else{

                                questAbbrechen();
                            }
                        }

                    }
                }

            }
            else{
                for (HandelsListViewItem item : listeWaffenLVI) {
                    if(item.getId()==aktQuest.getWARENID()){
                        int maxMarktbestand=(int)(item.getIntMaxMarkt()*conditionAmount);
                                    if(item.getIntMarktbestand()>=maxMarktbestand){
                                        if(aktWarenPreis<=aktQuest.getMAX_WARENPREIS()){
                                            openQuestDoneDialog();
                                        }
                                        else {

                                            questAbbrechen();
                                        }

                                    }

                    }
                }


            }

        }
    }


    /**
     * Disables the quest, lowers the quest count by one and tells the player the price limit that
     * was exceeded.
     */
    private void questAbbrechen(){
        datasource.disableQuest();
        Spieldaten.subQuestMaxCount(this, 1);
        alertWithMSG(getString(R.string.quest_ueberflut_title), getString(R.string.quest_ueberflut_msg,""+aktQuest.getMAX_WARENPREIS()));
    }


    /**
     * Checks whether every drug in the database has an inventory row. The search stops at the
     * first drug without one, and the achievement check runs only when none is missing.
     */
    private void checkAlleDrogenErfolg() {
        List<Droge> alleDrogen = datasource.getAlleDrogen();
        boolean alleDrogenErfolg = true;
        boolean aktDrogeVorhanden;
        List<DrogenInventar> alleMeineDrogen = datasource.getAlleDrogeninventarListe();
        for(Droge droge : alleDrogen){
            aktDrogeVorhanden = false;
            for(DrogenInventar drogenInventar : alleMeineDrogen){
                if(droge.getId() == drogenInventar.getDrogen_id()){
                    aktDrogeVorhanden = true;
                    break;
                }
            }
            if(!aktDrogeVorhanden){
                alleDrogenErfolg = false;
                break;
            }
        }
        if(alleDrogenErfolg){
            checkForAchievementsAlleDrogen(alleDrogenErfolg);
        }
    }


    /**
     * Same check as checkAlleDrogenErfolg, for weapons and the weapon achievement.
     */
    private void checkAlleWaffenErfolg() {
        List<Waffe> alleWaffen = datasource.getAlleWaffen();
        boolean alleWaffenErfolg = true;
        boolean aktWaffeVorhanden;
        List<WaffenInventar> alleMeineWaffen = datasource.getAlleWaffeninventarListe();
        for(Waffe waffe : alleWaffen){
            aktWaffeVorhanden = false;
            for(WaffenInventar waffenInv : alleMeineWaffen){
                if(waffe.getId() == waffenInv.getWaffen_id()){
                    aktWaffeVorhanden = true;
                    break;
                }
            }
            if(!aktWaffeVorhanden){
                alleWaffenErfolg = false;
                break;
            }
        }
        if(alleWaffenErfolg){
            checkForAchievementsAlleWaffen(alleWaffenErfolg);
        }
    }


    /**
     * Updates the market row of a drug after a trade. A purchase lowers the market stock and a
     * sale raises it. Owned amount and average price are read from the row just saved, and the
     * row's pending selection is cleared.
     */
    private void marktplatzDrogeAktualisieren(long drogenID, int anzahl, boolean kauf) {

        DrogenInventar meineDroge = datasource.getDrogenInventarByDrogeID(drogenID);
        for(HandelsListViewItem droge : listeDrogenLVI){
            if(droge.getId()==drogenID){
                if(kauf){
                    droge.setIntMarktbestand(droge.getIntMarktbestand()-anzahl);
                }else{
                    droge.setIntMarktbestand(droge.getIntMarktbestand()+anzahl);
                }
                droge.setIntBesitz(meineDroge.getAnzahl());
                droge.setIntMeinEinkaufspreis(meineDroge.getPreis());
                droge.setKaufmenge(0);
                droge.setGesamtPlatzbedarf(0);
                droge.setGesamtpreis(0);
                droge.setDiamantgesamtpreis(0);
            }
        }
    }

    /**
     * Same update for a weapon row, reading the saved weapon inventory row.
     */
    private void marktplatzWaffeAktualisieren(long waffenID, int anzahl, boolean kauf) {
        WaffenInventar meineWaffe = datasource.getWaffenInventarByWaffeID(waffenID);

        for(HandelsListViewItem waffe : listeWaffenLVI){
            if(waffe.getId()==waffenID){
                if(kauf){
                    waffe.setIntMarktbestand(waffe.getIntMarktbestand()-anzahl);
                }else{
                    waffe.setIntMarktbestand(waffe.getIntMarktbestand()+anzahl);
                }
                waffe.setIntBesitz(meineWaffe.getAnzahl());
                waffe.setIntMeinEinkaufspreis(meineWaffe.getPreis());
                waffe.setKaufmenge(0);
                waffe.setGesamtPlatzbedarf(0);
                waffe.setGesamtpreis(0);
                waffe.setDiamantgesamtpreis(0);
            }
        }
    }


    private void checkHandelsItemPreise(List<HandelsListViewItem> myItemliste) {
        for(HandelsListViewItem myItem : myItemliste){
            if (myItem.getMarktFarbe()!= 0) {
                myItem.getMarktFarbe();
            }
        }
    }


    /**
     * Saves the current city with both live lists in the application, so the stored market shares
     * its item objects with this screen.
     */
    private void speicherHandelsplatz() {
        handelsplatz = new HandelsplatzItem(Spielerdaten.getAktuelleStadt(this), listeWaffenLVI, listeDrogenLVI);
        application.addHandelsplatz(handelsplatz);
    }

    /**
     * The application returns a market whose city ID is 0 when none is stored. In that case the
     * lists stay unset and onCreate generates them.
     */
    private void ladeHandelsplatz() {
        handelsplatz = application.getHandelsplatz();
        if (handelsplatz.getStadtID()==0) {
            handelsplatz = null;
            returnresult = true;
        } else {
            returnresult = false;
            listeWaffenLVI = handelsplatz.getListeWaffenLVI();
            listeDrogenLVI = handelsplatz.getListeDrogenLVI();
            // The stored rows may hold old owned amounts, so they are refreshed from the database.
            updateInventarBesitz();
        }
    }

    /**
     * Copies the owned amount and the average purchase price from the inventory into each stored
     * row. Rows with no inventory row (ID 0) keep their stored values.
     */
    private void updateInventarBesitz() {
        for(HandelsListViewItem item : listeWaffenLVI){
            WaffenInventar meineWaffe = datasource.getWaffenInventarByWaffeID(item.getId());
            if(meineWaffe.getId() != 0) {
                item.setIntBesitz(meineWaffe.getAnzahl());
                item.setIntMeinEinkaufspreis(meineWaffe.getPreis());
            }
        }
        for(HandelsListViewItem item : listeDrogenLVI){
            DrogenInventar meineDroge = datasource.getDrogenInventarByDrogeID(item.getId());
            if(meineDroge.getId() != 0){
                item.setIntBesitz(meineDroge.getAnzahl());
                item.setIntMeinEinkaufspreis(meineDroge.getPreis());
            }
        }
    }

    /**
     * Slides the drug list out to the left and the weapon list in from the right, and swaps the
     * tab text colors. Nothing happens when weapons are already shown.
     */
    public void clickWaffen(View v) {
        if (viewDrogen) {
            lv_drogen.startAnimation(slide_out_left);
            lv_drogen.setVisibility(View.INVISIBLE);
            lv_waffen.startAnimation(slide_in_right);
            lv_waffen.setVisibility(View.VISIBLE);
            viewDrogen = false;
            btnWaffen.setTextColor(res.getColor(android.R.color.white));
            btnDrogen.setTextColor(res.getColor(android.R.color.black));
        }
    }

    /**
     * Reverse of clickWaffen: the weapon list slides out to the right and the drug list slides in
     * from the left.
     */
    public void clickDrogen(View v) {
        if (!viewDrogen) {
            lv_waffen.startAnimation(slide_out_right);
            lv_waffen.setVisibility(View.INVISIBLE);
            lv_drogen.startAnimation(slide_in_left);
            lv_drogen.setVisibility(View.VISIBLE);
            viewDrogen = true;
            btnWaffen.setTextColor(res.getColor(android.R.color.black));
            btnDrogen.setTextColor(res.getColor(android.R.color.white));
        }
    }

    public void clickInventarplatz(View v) {
        showInventarDialog();
    }


    // Animation
    private void initAnimation() {
        // Two animations come from the platform and two from the app's own resources.
        slide_in_left = AnimationUtils.loadAnimation(this,
                android.R.anim.slide_in_left);
        slide_out_left = AnimationUtils.loadAnimation(this,
                R.anim.slide_out_left);
        slide_out_right = AnimationUtils.loadAnimation(this,
                android.R.anim.slide_out_right);
        slide_in_right = AnimationUtils.loadAnimation(this,
                R.anim.slide_in_right);
    }

    public void showInventarDialog() {
        DialogFragment dialogFrag = InventarDialog.newInstance(this, datasource, systemsprache, false);
        dialogFrag.show(getFragmentManager(), "dialog");
    }

    /**
     * Returns the projected inventory use from the last refreshInventar call, which includes the
     * cart.
     */
    public int getAktuellerInventarplatz() {
        return aktuellerInventarplatz;
    }

    /**
     * Shows the buy help overlay. It marks the help as seen as soon as it is shown, so it does not
     * appear again even if the screen is left at once. It also clears the city points help flag.
     * Tapping the overlay hides it.
     */
    private void showHelpKaufen() {
        final View instructionsContainer = findViewById(R.id.container_helpoverlay_handelsplatz_kaufen);
        instructionsContainer.setVisibility(View.VISIBLE);
        Spieldaten.setHelpHandelscreenKaufen(context, true);
        Spieldaten.setHelpDialogStadtPunkte(context, false);


        instructionsContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                instructionsContainer.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Shows the sell help overlay and marks it as seen. Tapping the overlay hides it.
     */
    private void showHelpVerkaufen() {
        final View instructionsContainer = findViewById(R.id.container_helpoverlay_handelsplatz_verkaufen);
        instructionsContainer.setVisibility(View.VISIBLE);
        Spieldaten.setHelpHandelscreenVerkaufen(context, true);
        instructionsContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                instructionsContainer.setVisibility(View.GONE);
            }
        });
    }


    // DETECT BACK_PRESS
    @Override
    public void onBackPressed() {
        // Returns returnresult under the key "handelsplatz", so the caller learns whether this
        // visit generated a new market.
        Intent returnIntent = new Intent();
        returnIntent.putExtra("handelsplatz", returnresult);
        setResult(Activity.RESULT_OK,returnIntent);
        super.onBackPressed();
    }


}
