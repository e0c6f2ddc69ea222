/*
 * Sets up a new game: the player enters a name, picks a start region and then a start city from
 * database-backed spinners, and confirms with clickWeiter. Choosing a region rebuilds the city
 * spinner, and choosing a city stores its id in startStadtID, which stays 0 until a real city is
 * picked. Once the name and city pass the checks, all saved player, game and inventory data is
 * overwritten with start values, the application's session data is cleared and the game screen is
 * started. Back returns to the start screen instead of finishing normally.
 */
package com.vellevik.www.worldofdope;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.vellevik.www.worldofdope.application.MyApplication;
import com.vellevik.www.worldofdope.datenbank.dao.Stadt;
import com.vellevik.www.worldofdope.spieldaten.Inventardaten;
import com.vellevik.www.worldofdope.spieldaten.Spieldaten;
import com.vellevik.www.worldofdope.spieldaten.Spielerdaten;
import com.vellevik.www.worldofdope.textview.OnlyTextInputFilter;

import java.util.ArrayList;
import java.util.List;

public class VoreinstellungsScreenActivity extends GooglePlayServicesActivity {
    private EditText eSpielername;
    private Spinner sRegion;
    private Spinner sStadt;
    private Button bWeiter;
    /**
     * 0 means no city chosen yet; clickWeiter refuses to continue while it is 0.
     */
    private int startStadtID = 0;
    private List<Stadt> listStaedte;
    /**
     * Shared by the initial city adapter and initStartStadt; index 0 is always the placeholder
     * "Stadt" or "City", which is why the listeners ignore position 0.
     */
    private List<String> listStaedteString;
    private List<String> listRegionen;
    MyApplication application;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.voreinstellungsscreen_activity);
        application = MyApplication.getApplication( this );
        listStaedteString = new ArrayList<>();

        // Ohne gespeicherten Spielernamen die Datenbank neu initialisieren
        if (Spielerdaten.getSpielerName(getApplicationContext()).isEmpty()) {
            StartScreenActivity.initDB(getApplicationContext());
        }

        initView();

        // An existing name means continuing will replace a saved game, so the player is warned
        // first.
        if (Spielerdaten.istSpielerNameVorhanden(this)) {
            makeToast(res.getString(R.string.toast_spiel_ueberschreiben), true);
        }

        initStartRegion();
        // The "0" sentinel skips the database and leaves only the placeholder in the city spinner
        // until a region is chosen.
        initStartStadt("0");

        loadAd();
    }

    @SuppressWarnings("deprecation")
    private void initView(){
        // Hintergrund setzen
        RelativeLayout rl = (RelativeLayout) findViewById(R.id.voreinstellungsscreen_layout);
        loadBackgroundFromAssets(rl,"backgrounds/voreinstellungsscreen.png");
        // die UI-Elemente holen und selektieren
        eSpielername = (EditText) findViewById(R.id.voreinstellungsscreen_activity_editspielername);
        eSpielername.setFilters(new InputFilter[]{new OnlyTextInputFilter()});
        sRegion = (Spinner) findViewById(R.id.voreinstellungsscreen_activity_spinnerregion);
        sStadt = (Spinner) findViewById(R.id.voreinstellungsscreen_activity_spinnerstadt);
        bWeiter = (Button) findViewById(R.id.voreinstellungsscreen_activity_button_weiter);

        // Placeholder first entry, so the city spinner is not empty before a region is picked.
        if(systemsprache.equals("de"))listStaedteString.add("Stadt");
        else listStaedteString.add("City");
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,listStaedteString);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sStadt.setAdapter(adapter);

        eSpielername.setTypeface(normalFont);
        bWeiter.setTypeface(normalFont);
        // Keeps the keyboard from switching to the full-screen extract editor, e.g. in landscape.
        eSpielername.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        eSpielername.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);

    }

    public void clickWeiter(View view){
        // Checks run in order: empty name, then at most two characters (so three are needed,
        // counted before the trim in initSharedPref), then a chosen city; each failure only shows
        // a toast.
        if(eSpielername.getText().toString().isEmpty()){makeToast(res.getString(R.string.voreinstellung_toast_nameleer),false);}
        else if(eSpielername.getText().toString().length()<=2){makeToast(res.getString(R.string.voreinstellung_toast_namekurz),false);}
        else if(startStadtID==0){makeToast(res.getString(R.string.voreinstellung_toast_stadt),false);}
        else {
            // Reached only with a valid name and a start city.
            StartScreenActivity.initDB(getApplicationContext());
            initSharedPref();
            initApplication();
            startAct(GameScreenActivity.class, true);
            // Zero resource ids turn off the transition animation.
            overridePendingTransition(0, 0);
        }
    }

    private void initSharedPref(){
        // Clearing both stores first means no value from an earlier game survives; every needed
        // key is then written with its start value.
        Spieldaten.removeAllSpielDaten(this);
        Spielerdaten.removeAllSpielerDaten(this);
        Spielerdaten.setSpielerName(this,eSpielername.getText().toString().trim());
        Spielerdaten.setErfahrungspunkte(this, 0);
        Spielerdaten.setErfahrungslevel(this, 1);
        Spielerdaten.setGeld(this,10000);
        Spielerdaten.setDiamanten(this,0);
        Spielerdaten.setAktionspunkte(this, 120);
        Spielerdaten.setFlugaktionspunkte(this, 0);
        Spielerdaten.setLebenspunkte(this,100);
        Spielerdaten.setWaffe(this, 0);
        Spielerdaten.setAuto(this, 18);
        Spielerdaten.setFlugzeug(this,19);
        // The chosen city is both the current city and, below, the recorded start city.
        Spielerdaten.setAktuelleStadt(this, startStadtID);
        Spielerdaten.setSkillpunkte(this, 0);

        Spieldaten.setSpielzeit(this,0);
        Spieldaten.setHighscore(this, 0);
        Spieldaten.setGereisteKM(this, 0);
        Spieldaten.setGestorben(this, 0);
        Spieldaten.setVerhaftet(this, 0);
        Spieldaten.setStartStadt(this, startStadtID);
        Spieldaten.setVerloreneHP(this, 0);
        Spieldaten.setInformantAKPPreis(this, 0);
        Spieldaten.setInformantGeldPreis(this, 0);

        Inventardaten.setAktuellesInventar(this, 0);
        Inventardaten.setMaxInventar(this, 200);
        // Drug and weapon inventory rows in the database are wiped and skills reset, matching the
        // zeroed inventory count and skill points above.
        datasource.deleteCompleteDrogenInventar(true);
        datasource.deleteCompleteWaffenInventar(true);

        datasource.resetSkills();
    }

    /**
     * Clears in-memory travel, informant, work and market state held by the application object,
     * which shared preferences do not cover.
     */
    private void initApplication(){
        application.leereReiseDaten();
        application.leereInformant();
        application.leereArbeit();
        application.leereHandelsplatz();
    }

    private void initStartRegion(){
        // Region names come from the database in the system language.
        this.listRegionen = datasource.getAlleStartRegionen(systemsprache);

        // The casts to TextView hold because ArrayAdapter with only a layout resource needs that
        // layout's root to be a TextView.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.spinner_item, this.listRegionen){
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View v = super.getView(position, convertView, parent);
                ((TextView) v).setTypeface(normalFont);
                return v;
            }

            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View v = super.getDropDownView(position, convertView, parent);
                ((TextView) v).setTypeface(normalFont);
                return v;
            }
        };
        adapter.setDropDownViewResource(R.layout.spinner_item);
        sRegion.setAdapter(adapter);
        sRegion.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // Position 0 never loads cities; any other selection passes the displayed region
                // name to the city query.
                if(position>0) initStartStadt(adapterView.getSelectedItem().toString());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    private void initStartStadt(String strRegion){
        // Resetting here means changing the region drops an earlier city choice, so clickWeiter
        // blocks until a city from the new region is chosen.
        startStadtID = 0;
        if(!strRegion.equals("0"))listStaedte = datasource.getStartStaedteByRegion(strRegion,systemsprache);
        else listStaedte = new ArrayList<>();

        listStaedteString.clear();
        if(systemsprache.equals("de"))listStaedteString.add("Stadt");
        else listStaedteString.add("City");
        // Guards against a null city list; then only the placeholder is shown.
        if(listStaedte!=null) {
            for (int i=0; i<listStaedte.size();i++){
                // Display names follow the system language, in the same order as listStaedte,
                // shifted by one for the placeholder.
                if(systemsprache.equals("de")) listStaedteString.add(listStaedte.get(i).getStadt_de().toString());
                else listStaedteString.add(listStaedte.get(i).getStadt_en().toString());
            }
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.spinner_item, this.listStaedteString){
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View v = super.getView(position, convertView, parent);
                ((TextView) v).setTypeface(normalFont);
                return v;
            }

            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View v = super.getDropDownView(position, convertView, parent);
                ((TextView) v).setTypeface(normalFont);
                return v;
            }
        };
        adapter.setDropDownViewResource(R.layout.spinner_item);
        // A new adapter is set on every rebuild, since listStaedteString was cleared and refilled.
        sStadt.setAdapter(adapter);
        sStadt.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                if(position>0) {
                    // The city is found by name, not position: the selected text is compared with
                    // both the German and English names, and if several match, the last one wins.
                    // Example: with the placeholder and two cities, position 2 shows the second
                    // city, whose name matches listStaedte index 1, and that city's id is stored.
                    for(int i=0; i<listStaedte.size();i++){
                        if(listStaedte.get(i).getStadt_de().equals(adapterView.getSelectedItem().toString()) ||
                                listStaedte.get(i).getStadt_en().equals(adapterView.getSelectedItem().toString())){
                            // The database id is narrowed from long to int for storage.
                            startStadtID = (int)listStaedte.get(i).getId();
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, StartScreenActivity.class);
        // CLEAR_TOP closes every activity above an existing start screen instance in the task,
        // this screen included; super is not called.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        overridePendingTransition(0, 0);
    }
}
