package com.vellevik.www.worldofdope;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.google.android.gms.common.SignInButton;
import com.vellevik.www.worldofdope.datenbank.SQLiteHelper;
import com.vellevik.www.worldofdope.service.ReminderStarter;
import com.vellevik.www.worldofdope.service.RemindingService;
import com.vellevik.www.worldofdope.spieldaten.Spielerdaten;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Start screen: go on with the saved game or start a new one.
 */
public class StartScreenActivity extends GooglePlayServicesActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.startscreen_activity);

        Button bWeiterspielen = (Button) findViewById(R.id.startscreen_activity_button_weiterspielen);
        Button bNeuesSpiel = (Button) findViewById(R.id.startscreen_activity_button_neuesspiel);
        bWeiterspielen.setTypeface(normalFont);
        bNeuesSpiel.setTypeface(normalFont);
        // Weiterspielen nur mit gespeichertem Spiel
        if (!Spielerdaten.istSpielerNameVorhanden(this)) {
            bWeiterspielen.setVisibility(View.GONE);
        }
        // The button carries android:onClick="signinsignout" and hides while signed in.
        isSignedIn((SignInButton) findViewById(R.id.startscreen_activity_signin));

        // Arms the reminder: ReminderStarter sets the alarm that starts RemindingService.
        Intent reminder = new Intent(RemindingService.ACTION_ALARM_RECEIVER);
        reminder.setClass(this, ReminderStarter.class);
        sendBroadcast(reminder);
    }

    public void clickWeiterspielen(View view) {
        startAct(GameScreenActivity.class);
    }

    public void clickNeuesSpiel(View view) {
        startAct(VoreinstellungsScreenActivity.class);
    }

    /**
     * Resets the game: copies the bundled database asset over the game's database file.
     */
    public static void initDB(Context context) {
        File datei = context.getDatabasePath(SQLiteHelper.DATENBANK_NAME);
        datei.getParentFile().mkdirs();
        // a journal left from the old file would be rolled back into the new one
        new File(datei.getPath() + "-journal").delete();
        try {
            InputStream myInput = context.getAssets().open(SQLiteHelper.DATENBANK_NAME);
            // written in place, so a DataSource that holds the file open reads the new content
            OutputStream myOutput = new FileOutputStream(datei);
            byte[] buffer = new byte[1024];
            for (int length; (length = myInput.read(buffer)) > 0; ) {
                myOutput.write(buffer, 0, length);
            }
            myOutput.close();
            myInput.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
