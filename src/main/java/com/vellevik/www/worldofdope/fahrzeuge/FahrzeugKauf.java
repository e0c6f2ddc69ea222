/*
 * Decides whether the player can afford a vehicle and charges for it, reading money, diamonds and
 * experience level through Spielerdaten. kaufCheck only reports a status code and changes nothing;
 * fahrzeugBezahlen deducts both prices without checking anything itself.
 */
package com.vellevik.www.worldofdope.fahrzeuge;

import android.content.Context;
import android.content.res.Resources;

import com.vellevik.www.worldofdope.spieldaten.Spielerdaten;

/**
 * Kaufen der Fahrzeuge
 *
 */
public final class FahrzeugKauf {


    /**
     * Checks level first, then money, then diamonds, and returns the first failure: a player short
     * on both level and money gets 3, not 1.
     */
    public static int kaufCheck(Context context, Resources res, Integer geldPreis, Integer diamantPreis, Integer level) {


        long meinGeld = Spielerdaten.getGeld(context);
        int meineDiamanten = Spielerdaten.getDiamanten(context);
        int meinLevel = Spielerdaten.getErfahrungslevel(context);

        if (level <= meinLevel) {
            if (geldPreis <= meinGeld) {
                if (diamantPreis <= meineDiamanten) {

                    return 0; // alles gut

                } else {

                    return 2; // nicht genug Diamanten
                }
            } else {

                return 1; // nicht genug Geld

            }
        } else {
            return 3; // Level zu niedrig
        }


    }

    public static void fahrzeugBezahlen(Context context, Resources res, Integer geldPreis, Integer diamantPreis) {


        Spielerdaten.subGeld(context, geldPreis);
        Spielerdaten.subDiamanten(context, diamantPreis);


    }
}
