/*
 * Pairs a help image with its caption; both are fixed by the constructor and only read back
 * through the getters.
 */
package com.vellevik.www.worldofdope.help;

import android.graphics.Bitmap;

/**
 * Ein Hilfebild mit seiner Beschreibung.
 */
public class HelpImageItem {

    private Bitmap image;
    private String title;

    public HelpImageItem(Bitmap image, String title) {
        this.image = image;
        this.title = title;
    }

    public Bitmap getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }
}
