/*
 * Shows the player's cars and planes in two lists that use the same adapter class and row layout,
 * switched by two tab buttons with slide animations. onCreate binds the views, loads the
 * animations, fills both lists from datasource and loads an ad. The fill methods are public and
 * build a new adapter on each call while keeping the scroll position. The money and diamond
 * counters read Spielerdaten and can be refreshed with initViewsNachKauf. The viewAutos flag
 * records which list is showing, and a help overlay appears until its flag in Spieldaten is set.
 */
package com.vellevik.www.worldofdope;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vellevik.www.worldofdope.fahrzeuge.FahrzeugListViewAdapter;
import com.vellevik.www.worldofdope.fahrzeuge.FahrzeugListViewItem;
import com.vellevik.www.worldofdope.fahrzeuge.FahrzeugTransform;
import com.vellevik.www.worldofdope.kalkulation.Algorithmen;
import com.vellevik.www.worldofdope.spieldaten.Spieldaten;
import com.vellevik.www.worldofdope.spieldaten.Spielerdaten;

import java.util.List;

public class FahrzeugActivity extends GooglePlayServicesActivity {

    Context context;
    Resources res;

    //Listen
    List<FahrzeugListViewItem> liste_autos;
    List<FahrzeugListViewItem> liste_flugzeuge;

    //Adapter
    FahrzeugListViewAdapter adapter_autos;
    FahrzeugListViewAdapter adapter_flugzeuge;

    //Animation
    Animation slide_in_left, slide_out_left, slide_out_right, slide_in_right;

    //Views
    Button btnAutos;
    Button btnFlugzeuge;
    TextView tvGeld;
    TextView tvDiamanten;
    ListView lv_Autos;
    ListView lv_Flugzeuge;

    boolean viewAutos = true;   //true, solange die Autoliste angezeigt wird


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(com.vellevik.www.worldofdope.R.layout.fahrzeug_activity);
        context = getApplicationContext();
        res = getResources();       // um später auf andere Ressourcen wie Farben zugreifen zu koennen

        // initView has to run after setContentView and after res is assigned, because it reads
        // button colors from res. The list fills come after it because they use the ListView
        // fields it sets.
        initView();
        initAnimation();
        fillAutoListe();
        fillFlugzeugListe();
        loadAd();
    }

    private void initView() {
        RelativeLayout rl = (RelativeLayout) findViewById(com.vellevik.www.worldofdope.R.id.fahreugact_layout);
        loadBackgroundFromAssets(rl, "backgrounds/handelsplatz_background.png");
        btnAutos = (Button) findViewById(com.vellevik.www.worldofdope.R.id.btn_autos);
        btnAutos.setTypeface(normalFont);
        btnFlugzeuge = (Button) findViewById(com.vellevik.www.worldofdope.R.id.btn_flugzeuge);
        btnFlugzeuge.setTypeface(normalFont);
        tvGeld = (TextView) findViewById(com.vellevik.www.worldofdope.R.id.tv_var_mein_geld);
        tvDiamanten = (TextView) findViewById(com.vellevik.www.worldofdope.R.id.tv_var_meine_diamanten);
        tvGeld.setTypeface(normalFont);
        tvDiamanten.setTypeface(normalFont);

        // The balance is shown as a dollar sign followed by the value formatted by
        // Algorithmen.intToDotString; diamonds are shown as a plain number.
        String s = ("$" + Algorithmen.intToDotString(Spielerdaten.getGeld(context)));
        tvGeld.setText(s);
        tvDiamanten.setText(String.valueOf(Spielerdaten.getDiamanten(context)));

        lv_Autos = (ListView) findViewById(com.vellevik.www.worldofdope.R.id.listView_autos);
        lv_Flugzeuge = (ListView) findViewById(com.vellevik.www.worldofdope.R.id.listView_flugzeuge);
        // The active tab has white text and the other tab black, which matches viewAutos starting
        // as true.
        btnAutos.setTextColor(res.getColor(com.vellevik.www.worldofdope.R.color.white));
        btnFlugzeuge.setTextColor(res.getColor(com.vellevik.www.worldofdope.R.color.black));
        // The overlay shows on each visit until the player taps it once in showHelp, which stores
        // the flag.
        if (!Spieldaten.getHelpFahrzeugscreen(context)) showHelp();

    }

    /**
     * Views nach Kauf neuladen
     */

    public void initViewsNachKauf() {
        // Rereads both counters from Spielerdaten. tvGeld and tvDiamanten are only assigned in
        // initView, so this must not run before onCreate has called it.
        String s = ("$" + Algorithmen.intToDotString(Spielerdaten.getGeld(context)));
        tvGeld.setText(s);
        tvDiamanten.setText(String.valueOf(Spielerdaten.getDiamanten(context)));
    }


    /**
     * Rebuilds the car list from datasource.getAlleAutos and returns it to the same scroll spot.
     * The offset is the first visible row's top minus the list padding: if row 4 is first with its
     * top at -30 px and padding is 10 px, the list is restored to row 4 at -40 px. When the list
     * has no laid-out rows, getChildAt(0) is null and the list starts at row 0 with offset 0.
     */
    public void fillAutoListe() {
        //Position in der lv speichern
        int indexlv_Autos = lv_Autos.getFirstVisiblePosition();
        //View der ersten Position
        View myviewlv_Autos = lv_Autos.getChildAt(0);
        //Wenn die View nicht null ist, dann Top-Position setzen, ansonsten mit 0 initialisieren
        int toplv_Autos = (myviewlv_Autos == null) ? 0 : myviewlv_Autos.getTop() - lv_Autos.getPaddingTop();


//Die Liste mit Daten befuellen
        adapter_autos = new FahrzeugListViewAdapter(this, com.vellevik.www.worldofdope.R.layout.adapter_automarkt
                , FahrzeugTransform.FahrzeugToAuto(this, datasource.getAlleAutos()), 0 /* Autos = 0*/);

        // The last constructor argument tells the adapter which kind of vehicle it holds: 0 here
        // and 1 for planes. Both lists use the same row layout and the same FahrzeugToAuto
        // conversion.
        lv_Autos.setAdapter(adapter_autos);
        //Position wiederherstellen zur gewaehlten Position
        lv_Autos.setSelectionFromTop(indexlv_Autos, toplv_Autos);
    }

    /**
     * Does the same steps as fillAutoListe, but for the plane list and using
     * datasource.getAlleFlugzeuge.
     */
    public void fillFlugzeugListe() {

        //Position in der lv speichern
        int indexlv_Flugzeuge = lv_Flugzeuge.getFirstVisiblePosition();
        //View der ersten Position
        View myviewlv_Flugzeuge = lv_Flugzeuge.getChildAt(0);
        //Wenn die View nicht null ist, dann Top-Position setzen, ansonsten mit 0 initialisieren
        int toplv_Flugzeuge = (myviewlv_Flugzeuge != null) ? myviewlv_Flugzeuge.getTop() - lv_Flugzeuge.getPaddingTop() : 0;


//Die Liste mit Daten befuellen
        adapter_flugzeuge = new FahrzeugListViewAdapter(this, com.vellevik.www.worldofdope.R.layout.adapter_automarkt
                , FahrzeugTransform.FahrzeugToAuto(this, datasource.getAlleFlugzeuge()), 1 /* Flugzeuge = 1*/);

        lv_Flugzeuge.setAdapter(adapter_flugzeuge);
        //Position wiederherstellen zur gewaehlten Position
        lv_Flugzeuge.setSelectionFromTop(indexlv_Flugzeuge, toplv_Flugzeuge);
    }


    private void initAnimation() {

        // Two animations come from the platform's android.R.anim and two from the app's own
        // resources. They are used in pairs: in-left with out-right, and out-left with in-right.
        slide_in_left = AnimationUtils.loadAnimation(this, android.R.anim.slide_in_left);
        slide_out_left = AnimationUtils.loadAnimation(this, com.vellevik.www.worldofdope.R.anim.slide_out_left);
        slide_out_right = AnimationUtils.loadAnimation(this, android.R.anim.slide_out_right);
        slide_in_right = AnimationUtils.loadAnimation(this, com.vellevik.www.worldofdope.R.anim.slide_in_right);
    }

    /**
     * Slides the car list out to the left and the plane list in from the right, then swaps the tab
     * colors. The viewAutos guard makes a tap on the tab that is already active do nothing.
     */
    public void clickFlugzeuge(View v) {
        if (viewAutos) {
            lv_Autos.startAnimation(slide_out_left);
            lv_Autos.setVisibility(View.INVISIBLE);
            lv_Flugzeuge.startAnimation(slide_in_right);
            lv_Flugzeuge.setVisibility(View.VISIBLE);
            viewAutos = false;
            btnAutos.setTextColor(res.getColor(com.vellevik.www.worldofdope.R.color.black));
            btnFlugzeuge.setTextColor(res.getColor(com.vellevik.www.worldofdope.R.color.white));
        }
    }

    /**
     * Works like clickFlugzeuge in reverse, switching back to cars with the slide directions
     * flipped.
     */
    public void clickAutos(View v) {
        if (!viewAutos) {
            lv_Flugzeuge.startAnimation(slide_out_right);
            lv_Flugzeuge.setVisibility(View.INVISIBLE);
            lv_Autos.startAnimation(slide_in_left);
            lv_Autos.setVisibility(View.VISIBLE);
            viewAutos = true;
            btnAutos.setTextColor(res.getColor(com.vellevik.www.worldofdope.R.color.white));
            btnFlugzeuge.setTextColor(res.getColor(com.vellevik.www.worldofdope.R.color.black));
        }

    }

    private void showHelp() {
        final View instructionsContainer = findViewById(com.vellevik.www.worldofdope.R.id.container_helpoverlay_fahrzeug);
        instructionsContainer.setVisibility(View.VISIBLE);
        instructionsContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hiding the overlay and storing the flag in the same tap means initView will not
                // call showHelp again.
                instructionsContainer.setVisibility(View.GONE);
                Spieldaten.setHelpFahrzeugscreen(context,true);

            }
        });
    }


}
