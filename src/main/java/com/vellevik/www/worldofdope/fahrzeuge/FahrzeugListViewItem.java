/*
 * Holds one vehicle row as the market list shows it: display-ready values set by the constructor,
 * with a getter and setter for each field. The adapter reads the getters; the setters change only
 * this object and nothing here notifies a list.
 */
package com.vellevik.www.worldofdope.fahrzeuge;

public class FahrzeugListViewItem {

    /**
     * Compared with the stored car or plane id to mark the row as bought.
     */
    long id;
    String strName;
    /**
     * Already in the player's chosen unit; the adapter only appends the kmh or mph suffix.
     */
    int intGeschwindigkeit;
    /**
     * Kept as text and shown unchanged, so any formatting happens before construction.
     */
    String reiseDistanzAKP;
    int intKostenProKM;
    int intErfahrungslevel;
    int intKaufpreisGeld;
    /**
     * 0 means no diamond cost; the adapter then hides the diamond price and its icon.
     */
    int intKaufpreisDiamanten;
    String strBildname;

    /**
     * Six int parameters follow one another, so passing them in the wrong order still compiles;
     * FahrzeugTransform, for example, passes Fahrzeug's getVerbrauch into intKostenProKM.
     */
    public FahrzeugListViewItem(long id, String strName, int intGeschwindigkeit, String reiseDistanzproAKP,
                                int intKostenProKM, int intErfahrungslevel, int intKaufpreisGeld, int intKaufpreisDiamanten, String strBildname) {

        this.id = id;
        this.strName = strName;
        this.intGeschwindigkeit = intGeschwindigkeit;
        this.reiseDistanzAKP = reiseDistanzproAKP;
        this.intKostenProKM = intKostenProKM;
        this.intErfahrungslevel = intErfahrungslevel;
        this.intKaufpreisGeld = intKaufpreisGeld;
        this.intKaufpreisDiamanten = intKaufpreisDiamanten;
        this.strBildname = strBildname;

    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getStrName() {
        return strName;
    }

    public void setStrName(String strName) {
        this.strName = strName;
    }

    public int getIntGeschwindigkeit() {
        return intGeschwindigkeit;
    }

    public void setIntGeschwindigkeit(int intGeschwindigkeit) {
        this.intGeschwindigkeit = intGeschwindigkeit;
    }

    public String getReiseDistanzproAKP() {
        return reiseDistanzAKP;
    }

    public void setReiseDistanzproAKP(String reiseDistanzAKP) {
        this.reiseDistanzAKP = reiseDistanzAKP;
    }

    public int getIntKostenProKM() {
        return intKostenProKM;
    }

    public void setIntKostenProKM(int intKostenProKM) {
        this.intKostenProKM = intKostenProKM;
    }

    public int getIntErfahrungslevel() {
        return intErfahrungslevel;
    }

    public void setIntErfahrungslevel(int intErfahrungslevel) {
        this.intErfahrungslevel = intErfahrungslevel;
    }

    public int getIntKaufpreisGeld() {
        return intKaufpreisGeld;
    }

    public void setIntKaufpreisGeld(int intKaufpreisGeld) {
        this.intKaufpreisGeld = intKaufpreisGeld;
    }

    public int getIntKaufpreisDiamanten() {
        return intKaufpreisDiamanten;
    }

    public void setIntKaufpreisDiamanten(int intKaufpreisDiamanten) {
        this.intKaufpreisDiamanten = intKaufpreisDiamanten;
    }

    public String getStrBildname() {
        return strBildname;
    }

    public void setStrBildname(String strBildname) {
        this.strBildname = strBildname;
    }


} // end klasse
