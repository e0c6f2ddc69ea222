package com.vellevik.www.worldofdope;

import android.content.Context;

/**
 * Start screen: go on with the saved game or start a new one.
 */
public class StartScreenActivity extends GooglePlayServicesActivity {

    /**
     * Resets the game: copies the bundled database asset over the game's database file.
     */
    public static void initDB(Context context) {
        // written with the data classes (datenbank.SQLiteHelper)
    }
}
