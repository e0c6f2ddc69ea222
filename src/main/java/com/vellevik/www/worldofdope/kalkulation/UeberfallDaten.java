/*
 * Mutable holder for six values passed once into the constructor: the ints geld, exp, hp,
 * stringDrogen and stringWaffen, plus the flag sieg. All six are read back through getters.
 */
package com.vellevik.www.worldofdope.kalkulation;

public class UeberfallDaten {

    /**
     * The fields have package visibility, so code in the kalkulation package can change them
     * directly without going through the setters.
     */
    int geld;
    int exp;
    int hp;
    boolean sieg;
    int stringDrogen;
    int stringWaffen;

    public UeberfallDaten(int geld, int exp, int hp, boolean sieg, int stringDrogen, int stringWaffen)
    {
        this.geld = geld;
        this.exp = exp;
        this.hp = hp;
        this.sieg = sieg;
        this.stringDrogen = stringDrogen;
        this.stringWaffen = stringWaffen;
    }

    public int getGeld() {
        return geld;
    }

    public void setGeld(int geld) {
        this.geld = geld;
    }

    public int getExp() {
        return exp;
    }

    public void setExp(int exp) {
        this.exp = exp;
    }

    public boolean isSieg() {
        return sieg;
    }

    public void setSieg(boolean sieg) {
        this.sieg = sieg;
    }

    public int getStringDrogen() {
        return stringDrogen;
    }

    public void setStringDrogen(int stringDrogen) {
        this.stringDrogen = stringDrogen;
    }

    public int getStringWaffen() {
        return stringWaffen;
    }

    public void setStringWaffen(int stringWaffen) {
        this.stringWaffen = stringWaffen;
    }

    /**
     * hp alone has no setter, so code outside this package sees it fixed at its constructor value.
     */
    public int getHp() {
        return hp;
    }
}
