/*
 * World map screen with one button per continent. A tap opens that continent's zoomed screen,
 * passing a region index extra and playing a matching zoom transition. On the first start it shows
 * a welcome dialog and a full-screen help image. Dismissing the image starts a tutorial that
 * disables the layout and blinks only the continent of the player's current city. Tapping that
 * continent ends the tutorial and stores its flag. The back button opens an exit dialog, and both
 * city hooks of GameScreenAbstract are left empty here.
 */
package com.vellevik.www.worldofdope;

import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.capricorn.RayMenu;
import com.vellevik.www.worldofdope.datenbank.dao.LadeAssets;
import com.vellevik.www.worldofdope.dialog.BeendenDialog;
import com.vellevik.www.worldofdope.dialog.WillkommensDialog;
import com.vellevik.www.worldofdope.spieldaten.Spieldaten;
import com.vellevik.www.worldofdope.spieldaten.Spielerdaten;

public class GameScreenActivity extends GameScreenAbstract {


    Button bNordamerika;
    Button bSuedamerika;
    Button bEuropa;
    Button bAsien;
    Button bAfrika;
    Button bOzeanien;

    private boolean tutorialBlink = false;
    private RelativeLayout relativeLayout;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Inflater für die Menulayout
        getLayoutInflater().inflate(com.vellevik.www.worldofdope.R.layout.gamescreen_activity, frameLayout);
        // Looked up after the inflate, because this view only exists from then on. The tutorial
        // disables its children, and the welcome dialog receives it.
        relativeLayout = (RelativeLayout) findViewById(com.vellevik.www.worldofdope.R.id.relativelayout_gamescreen_activity);

        initViewElements();

        // First-start help and the update notice never appear on the same launch. The update
        // notice waits until the first-start flag has been set.
        if (!Spieldaten.getHelpFirstStart(this)) {
            showWelcomDialog();
            showHelp();
        } else if (!Spieldaten.isUpdateDialogShown(this)) showUpdateDialog();


    }

    private void showUpdateDialog() {
        alertWithMSG(getString(com.vellevik.www.worldofdope.R.string.update_titel), getString(com.vellevik.www.worldofdope.R.string.update_msg));
        // Marked as shown right after it is displayed, so it appears only once however the player
        // closes it.
        Spieldaten.setUpdateDialogShown(this, true);
    }

    private void showWelcomDialog() {
        DialogFragment alert = WillkommensDialog.newInstance(relativeLayout);

        alert.show(getFragmentManager(), "dialog");

    }


    /**
     * Starten ohne Animation
     */
    @Override
    protected void lineAnimation() {
    }


    @Override
    void initViewElements() {

        // The superclass step runs first. The continent buttons are then looked up, and
        // initButtonFont needs them to be assigned.
        super.initViewElements();
        bNordamerika = (Button) findViewById(com.vellevik.www.worldofdope.R.id.gamescreen_activity_nordamerika);
        bSuedamerika = (Button) findViewById(com.vellevik.www.worldofdope.R.id.gamescreen_activity_suedamerika);
        bEuropa = (Button) findViewById(com.vellevik.www.worldofdope.R.id.gamescreen_activity_europa);
        bAsien = (Button) findViewById(com.vellevik.www.worldofdope.R.id.gamescreen_activity_asien);
        bAfrika = (Button) findViewById(com.vellevik.www.worldofdope.R.id.gamescreen_activity_afrika);
        bOzeanien = (Button) findViewById(com.vellevik.www.worldofdope.R.id.gamescreen_activity_ozeanien);

        initButtonFont();

    }


    private void initButtonFont() {

        // The style is applied before setTypeface, so the style's typeface cannot replace the one
        // set below.
        bNordamerika.setTextAppearance(getApplicationContext(), com.vellevik.www.worldofdope.R.style.GTAFontBG);
        bEuropa.setTextAppearance(getApplicationContext(), com.vellevik.www.worldofdope.R.style.GTAFontBG);
        bAsien.setTextAppearance(getApplicationContext(), com.vellevik.www.worldofdope.R.style.GTAFontBG);
        bAfrika.setTextAppearance(getApplicationContext(), com.vellevik.www.worldofdope.R.style.GTAFontBG);
        bOzeanien.setTextAppearance(getApplicationContext(), com.vellevik.www.worldofdope.R.style.GTAFontBG);
        bSuedamerika.setTextAppearance(getApplicationContext(), com.vellevik.www.worldofdope.R.style.GTAFontBG);

        bNordamerika.setTypeface(gtaFont);
        bSuedamerika.setTypeface(gtaFont);
        bEuropa.setTypeface(gtaFont);
        bAsien.setTypeface(gtaFont);
        bAfrika.setTypeface(gtaFont);
        bOzeanien.setTypeface(gtaFont);

    }


    /**
     * Onclick Listener Events
     */


    /**
     * Klick auf einen Kontinent oeffnet die Ansicht dieser Region
     */

    public void clickAmerika(View v) {
        // Only the North America and Europe handlers end the tutorial, because blinkKontinent only
        // enables and blinks those two buttons.
        if (tutorialBlink) enableViewsEndBlink(v);
        // Region indices are 0 North America, 1 South America, 2 Europe, 3 Africa, 4 Asia and 5
        // Oceania. Each handler pairs its index with its own zoom-out animation.
        startAct(GameScreenNordAmerikaActivity.class, 0);
        // Called after startAct, because overridePendingTransition applies to the activity start
        // that was just made.
        overridePendingTransition(com.vellevik.www.worldofdope.R.anim.zoom_in, com.vellevik.www.worldofdope.R.anim.zoom_out_nordamerika);
    }

    public void clickSuedAmerika(View v) {
        startAct(GameScreenSuedAmerikaActivity.class, 1);
        overridePendingTransition(com.vellevik.www.worldofdope.R.anim.zoom_in, com.vellevik.www.worldofdope.R.anim.zoom_out_suedamerika);

    }

    public void clickEuropa(View v) {
        if (tutorialBlink) enableViewsEndBlink(v);
        startAct(GameScreenEuropaActivity.class, 2);
        overridePendingTransition(com.vellevik.www.worldofdope.R.anim.zoom_in, com.vellevik.www.worldofdope.R.anim.zoom_out_europa);

    }

    public void clickAfrika(View v) {
        startAct(GameScreenAfrikaActivity.class, 3);
        overridePendingTransition(com.vellevik.www.worldofdope.R.anim.zoom_in, com.vellevik.www.worldofdope.R.anim.zoom_out_afrika);

    }

    public void clickAsien(View v) {
        startAct(GameScreenAsienActivity.class, 4);
        overridePendingTransition(com.vellevik.www.worldofdope.R.anim.zoom_in, com.vellevik.www.worldofdope.R.anim.zoom_out_asien);

    }

    public void clickOzeanien(View v) {
        startAct(GameScreenOzeanienActivity.class, 5);
        overridePendingTransition(com.vellevik.www.worldofdope.R.anim.zoom_in, com.vellevik.www.worldofdope.R.anim.zoom_out_ozeanien);

    }


    /**
     * Starten einer neuen Activity
     */
    protected void startAct(Class<?> clas, int extra) {
        // Sends the index as the "region" extra. If the ray menu is expanded, it is collapsed and
        // plays its fast hint animation before the new screen starts.
        Intent intent = new Intent(this, clas);
        intent.putExtra("region", extra);
        if (rayMenu.mRayLayout.isExpanded()) {
            rayMenu.mRayLayout.switchState(false);
            rayMenu.mHintView.startAnimation(RayMenu.createHintfastSwitchAnimation(true));
        }

        startActivity(intent);


    }


    @Override
    public void onBackPressed() {
        // Replaces the default back behaviour, which would finish the activity, with the exit
        // dialog.
        DialogFragment frag = BeendenDialog.newInstance(this);
        frag.show(getFragmentManager(), "dialog");


    }

    /**
     * This screen declares no city buttons, so both the city list hook and the city binding hook
     * do nothing.
     */
    @Override
    protected void createStaedteList() {

    }

    @Override
    protected void staedteBeiButtonsAnmelden() {

    }

    private void showHelp() {
        final View instructionsContainer = findViewById(R.id.container_helpoverlay_firststart);
        ImageView iv_help = (ImageView) findViewById(R.id.image_help);

        // The help image gets a minimum size equal to the display, so it covers the whole screen.
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        iv_help.setMinimumHeight(displayMetrics.heightPixels);
        iv_help.setMinimumWidth(displayMetrics.widthPixels);
        // An English system language selects the English image; every other language gets the
        // German one.
        if (systemsprache.equals("en")) {
            iv_help.setImageBitmap(LadeAssets.getBitmapFromAsset(context, "help/en/help_screen_firststart.png"));

        } else {
            iv_help.setImageBitmap(LadeAssets.getBitmapFromAsset(context, "help/de/help_screen_firststart.png"));

        }


        instructionsContainer.setVisibility(View.VISIBLE);
        instructionsContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving the first-start flag here also lets the update notice appear on a later
                // launch; the continent tutorial then starts.
                instructionsContainer.setVisibility(View.GONE);
                Spieldaten.setHelpFirstStart(context, true);
                blinkKontinent();

            }
        });


    }


    /**
     * Runs only while its flag is unset. Every control in the layout is disabled. The current
     * city's continent is then read from datasource, and only the Europa or Nordamerika button is
     * enabled and set blinking. Setting tutorialBlink sends the next tap on those two buttons to
     * enableViewsEndBlink.
     */
    private void blinkKontinent() {
        if (!Spieldaten.getHelpKontinentBlink(context)) {
            disableEnableControls(false, relativeLayout);

            String kontinent = datasource.getStadtByID(Spielerdaten.getAktuelleStadt(context)).getKontinent_de();
            if (kontinent.equals("Europa")) {
                bEuropa.setEnabled(true);
                blinkAnimation(bEuropa, 0, true);
            } else if (kontinent.equals("Nordamerika")) {
                blinkAnimation(bNordamerika, 0, true);
                bNordamerika.setEnabled(true);
            }
            tutorialBlink = true;
        }
    }

    /**
     * Re-enables the layout, stores the blink flag so blinkKontinent does nothing next time, and
     * stops the blinking on the button that was tapped.
     */
    private void enableViewsEndBlink(View v) {
        disableEnableControls(true, relativeLayout);
        Spieldaten.setHelpKontinentBlink(context, true);

        blinkAnimation(v, 0, false);

    }


}
