/*
 * Holds four values: a city ID, a boxed ware ID, and two ints named artikel and preisinformation;
 * the constructor sets all four and each has a plain getter and setter.
 */
package com.vellevik.www.worldofdope.datenobjekte;

public class Informant {

    long stadtID;
    /**
     * Boxed Long, so unlike stadtID it can hold null; unboxing a null getWareID() result into a
     * long throws NullPointerException.
     */
    Long wareID;
    int artikel;
    int preisinformation;

    public Informant(long stadtID, Long wareID, int artikel, int preisinformation) {
        this.stadtID = stadtID;
        this.wareID = wareID;
        this.artikel = artikel;
        this.preisinformation = preisinformation;
    }

    public long getStadtID() {
        return stadtID;
    }

    public void setStadtID(long stadtID) {
        this.stadtID = stadtID;
    }

    public Long getWareID() {
        return wareID;
    }

    public void setWareID(Long wareID) {
        this.wareID = wareID;
    }

    public int getArtikel() {
        return artikel;
    }

    public void setArtikel(int artikel) {
        this.artikel = artikel;
    }

    public int getPreisinformation() {
        return preisinformation;
    }

    public void setPreisinformation(int preisinformation) {
        this.preisinformation = preisinformation;
    }
}
