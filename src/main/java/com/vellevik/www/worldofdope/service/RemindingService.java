package com.vellevik.www.worldofdope.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.vellevik.www.worldofdope.R;
import com.vellevik.www.worldofdope.StartScreenActivity;
import com.vellevik.www.worldofdope.spieldaten.Spieldaten;
import com.vellevik.www.worldofdope.spieldaten.Spielerdaten;

/**
 * Wird vom ReminderStarter Broadcast Receiver aus über einen AlarmManager gestartet.
 * Benachrichtigt den Spieler wenn 120 AKPs vorhanden sind
 */

public class RemindingService extends Service {
    public static final String ACTION_ALARM_RECEIVER = "CUSTOMNAME";
    Resources res;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        res = getResources();
    }

    /**
     * Füllt bei jedem Start AKPs und FlugAKPs auf.
     */
    @Override
    @Deprecated
    public void onStart(Intent intent, int startId) {
        //Nur wenn ein Spieler angelegt ist
        if (!Spielerdaten.getSpielerName(this).isEmpty()) {
            //Steuert die AKPs im Service, timed
            int aktuelleAKP = Spielerdaten.getAktionspunkte(this);
            // At 119 one point is added and 120 is reached. At 120 nothing is added, and
            // LASTAKPTIME is not updated.
            if (aktuelleAKP < 120) {
                //Fügt einen AKP hinzu
                Spielerdaten.addAktionspunkte(this, 1);
                Spieldaten.setLASTAKPTIME(this, System.currentTimeMillis());
                // Fires only on the start that reaches exactly 120, only with the notification
                // setting at 1, and only while the game is not running.
                if(Spielerdaten.getAktionspunkte(this) == 120 && Spieldaten.getNotification(this) == 1) {
                    if (!Spieldaten.isRunning(this)) {
                        //Spiel läuft gerade nicht
                        showNotification(); //Benachrichtigung
                    }
                }
            }
            //Steuert die FlugAKPs
            //Dauer: 5 Minuten
            if(Spielerdaten.getErfahrungslevel(this) >= 5)
            {
                //Erfahrunglevel 5 erreicht, flugakps werden gesteuert
                //Prüfe ob 5 Minuten um sind - dann füge eine FAKP zu
                int fakp = Spielerdaten.getFlugaktionspunkte(this);
                int fakpCounter = Spieldaten.getFAKPCounter(this);
                // The counter is tested before it is incremented, so refills happen at counter
                // values that are multiples of 5. While fakp is at 30 the counter keeps rising,
                // and the next refill waits for the next multiple of 5.
                if(fakpCounter % 5 == 0 && fakp < 30)
                {
                    //Auffüllung
                    fakp++;
                    Spielerdaten.setFlugaktionspunkte(this, fakp);
                    fakpCounter = 0;
                    Spieldaten.setFAKPCounter(this, fakpCounter);
                }
                //Zähler erhöhen
                fakpCounter++;
                Spieldaten.setFAKPCounter(this, fakpCounter);
            }
        }
    }

    /**
     * Erstellt und feuert die Benachrichtigung, wird aus onStart aufgefordert
     */
    private void showNotification() {
        // Tapping the notification opens StartScreenActivity.
        Intent notificationIntent = new Intent(this, StartScreenActivity.class);
        // set intent so it does not start a new activity
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent intent = PendingIntent.getActivity(this, 0, notificationIntent, 0);

        NotificationCompat.Builder notifyBuild = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(res.getString(R.string.app_name))
                .setLights(Color.CYAN, 300, 100)
                .setDefaults(Notification.DEFAULT_VIBRATE)
                .setContentIntent(intent).setAutoCancel(true)
                .setContentText(res.getString(R.string.notification_text));
        Notification notification = notifyBuild.build();
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        NotificationManager notifyMan = (NotificationManager)
                getSystemService(NOTIFICATION_SERVICE);

        // The fixed ID 1 makes a new reminder replace an older one instead of stacking.
        notifyMan.notify(1, notification);
    }
}
