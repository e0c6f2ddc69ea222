/*
 * Fixed row for the premium list, all three strings set once by the constructor; InAppActivity
 * builds its loading row from three empty strings and puts its buy label in preis.
 */
package com.vellevik.www.worldofdope.inapp;

/**
 * Ein Premium-Artikel der Liste: SKU, Beschreibung und Preis als Text.
 */
public class InAppListViewItem {

    private String sku;
    private String beschreibung;
    private String preis;

    public InAppListViewItem(String sku, String beschreibung, String preis) {
        this.sku = sku;
        this.beschreibung = beschreibung;
        this.preis = preis;
    }

    public String getSku() {
        return sku;
    }

    public String getBeschreibung() {
        return beschreibung;
    }

    public String getPreis() {
        return preis;
    }
}
