package com.vellevik.www.worldofdope.fontloader;

import android.content.Context;
import android.graphics.Typeface;

/**
 * Class for loading fonts only once
 */
public class CustomFontsLoader {

    /**
     * Identifiers are indices into fonts and fontPath, so each value must match its path's
     * position, from 0 to NUM_OF_CUSTOM_FONTS - 1.
     */
    public static final int Bellota       = 0;
    public static final int AlfaSlabOne   = 1;
    public static final int KGBlankSpaceSolid = 2;
    public static final int KOMIKAX_ = 3;
    public static final int PRICEDOWNGTA = 4;
    public static final int CARBON = 5;
    public static final int LIBELSUT = 6;
    public static final int ZEKTON = 7;

    private static final int NUM_OF_CUSTOM_FONTS = 8;

    private static boolean fontsLoaded = false;
    private static Typeface fonts[] = new Typeface[NUM_OF_CUSTOM_FONTS];
    /**
     * The order must follow the identifier constants above, and the length must equal
     * NUM_OF_CUSTOM_FONTS.
     */
    private static String fontPath[] = {
            "fonts/Bellota-Bold.otf",
            "fonts/AlfaSlabOne-Regular.ttf",
            "fonts/KGBlankSpaceSolid.ttf",
            "fonts/KOMIKAX_.ttf",
            "fonts/pricedow.ttf",
            "fonts/carbon.ttf",
            "fonts/libelsuit.ttf",
            "fonts/zekton-rg.ttf"
        };

    /**
     * Returns a loaded custom font based on it's identifier. 
     * 
     * @param context - current application context
     * @param fontIdentifier = the identifier of the requested font
     * 
     * @return Typeface object of the requested font.
     */    
    public static Typeface getTypeface(Context context, int fontIdentifier) {
        if (!fontsLoaded) {
            loadFonts(context);
        }
        // An identifier outside 0..7 throws ArrayIndexOutOfBoundsException.
        return fonts[fontIdentifier];
    }              

    /**
     * Loads all eight fonts at once. fontsLoaded is set only after the loop, so if an asset fails
     * to load, the next call tries again.
     */
    private static void loadFonts(Context context) {
        for (int i = 0; i < NUM_OF_CUSTOM_FONTS; i++) {
        	fonts[i] = Typeface.createFromAsset(context.getAssets(), fontPath[i]);
        }
        // Done loading fonts
        fontsLoaded = true;
    }
}
