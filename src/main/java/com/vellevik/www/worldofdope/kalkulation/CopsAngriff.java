/*
 * Mutable value holder bundling six values: the flag gewonnen and the ints hp, xp, geld, waffeID
 * and inventarplatz. The constructor fills all six at once, and each field then has its own getter
 * and setter. Nothing is computed or checked here.
 */
package com.vellevik.www.worldofdope.kalkulation;

public class CopsAngriff {

        private boolean gewonnen;
        private int hp;
        private int xp;
        private int geld;
        private int waffeID;
        private int inventarplatz;

        /**
         * Arguments are stored exactly as given, with no range or sign check, so a negative hp or
         * geld passes through unchanged. The parameter inventar is what fills inventarplatz.
         */
        public CopsAngriff(boolean gewonnen, int hp, int xp, int geld, int waffeID, int inventar)
        {
            this.gewonnen=gewonnen;
            this.hp=hp;
            this.xp=xp;
            this.geld=geld;
            this.waffeID=waffeID;
            this.inventarplatz=inventar;
        }

        public boolean isGewonnen() {
            return gewonnen;
        }

        public void setGewonnen(boolean gewonnen) {
            this.gewonnen = gewonnen;
        }

        public int getHp() {
            return hp;
        }

        public void setHp(int hp) {
            this.hp = hp;
        }

        public int getXp() {
            return xp;
        }

        public void setXp(int xp) {
            this.xp = xp;
        }

        public int getGeld() {
            return geld;
        }

        public void setGeld(int geld) {
            this.geld = geld;
        }

        public int getWaffeID() {
            return waffeID;
        }

        public void setWaffeID(int waffeID) {
            this.waffeID = waffeID;
        }

        public int getInventarplatz() {
            return inventarplatz;
        }

        public void setInventarplatz(int inventarplatz) {
            this.inventarplatz = inventarplatz;
        }
}
