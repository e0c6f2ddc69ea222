package com.vellevik.www.worldofdope.kalkulation;

import android.content.Context;

import com.vellevik.www.worldofdope.GameScreenAbstract;
import com.vellevik.www.worldofdope.datenbank.dao.Fahrzeug;
import com.vellevik.www.worldofdope.datenbank.dao.Skill;
import com.vellevik.www.worldofdope.datenbank.dao.Stadt;
import com.vellevik.www.worldofdope.datenbank.dao.Waffe;
import com.vellevik.www.worldofdope.spieldaten.Spieldaten;
import com.vellevik.www.worldofdope.spieldaten.Spielerdaten;

/**
 * Objekt, das die Daten einer Reise zwischen zwei Städten bündelt.
 */
public class ReiseDaten {

    /**
     * The fields are public and mutable. reiseMoeglich reads them when it is called, so changes
     * made after construction change its result.
     */
    public Stadt startStadt;
    public Stadt zielStadt;
    public Fahrzeug aktFahrzeug;
    public int entfernungKM, entfernungMile;
    public int aktAkp, reqAKP, ueberfallen, erwischt, verbrauch;
    public Waffe aktWaffe;
    public boolean interkontinental;
    public Skill tarnung, ecotravel;

    public ReiseDaten(GameScreenAbstract gamescreen, Stadt startstadt, Stadt zielstadt, Fahrzeug aktuellerwagen, int entfernungkm, int vorhandeneakp, int notwendigeakpfuerreise, int wahrscheinlichkeitueberfallen, int wahrscheinlichkeiterwischt, int reiseverbrauch, boolean intercontinental, Skill tarnungSkill, Skill ecotravelSkill)
    {
        //Daten festlegen bei Reisebeginn
        this.startStadt = startstadt;
        this.zielStadt = zielstadt;
        this.aktFahrzeug = aktuellerwagen;
        this.entfernungKM = entfernungkm;
        // Miles are derived once here, so a later change to entfernungKM leaves entfernungMile at
        // the old value.
        this.entfernungMile = Algorithmen.convertKmtoMi(entfernungkm);
        this.aktAkp = vorhandeneakp;
        this.reqAKP = notwendigeakpfuerreise;
        this.ueberfallen = wahrscheinlichkeitueberfallen;
        this.erwischt = wahrscheinlichkeiterwischt;
        this.verbrauch = reiseverbrauch;
        // The weapon is not passed in. It is looked up from the player's stored weapon ID, so the
        // gamescreen's datasource must be usable during construction.
        this.aktWaffe = gamescreen.datasource.getWaffeByID(Spielerdaten.getWaffe(gamescreen));
        this.interkontinental = intercontinental;
        this.tarnung = tarnungSkill;
        this.ecotravel = ecotravelSkill;
    }

    /**
     * Can go negative, for example 500 money and a verbrauch of 600 give -100. reiseMoeglich
     * treats any negative value as too little money.
     */
    public long getAfterReiseMoney(Context ctx)
    {
        //Geld nach der Reise
        return Spielerdaten.getGeld(ctx) - verbrauch;
    }

    /**
     * The first failing check decides the code. Intercontinental trips check event, level, same
     * city, AKP, then money; normal trips skip the first two. A player short on both AKP and money
     * gets 2, not 1.
     */
    public int reiseMoeglich(Context ctx)
    {
        //0 - reise kann stattfinden
        //1 - zu wenig Geld
        //2 - nicht genug AKPs
        //3 - gleiches Ziel ausgesucht
        //-- Ab Level 5 --
        //4 - Kontinentale Reise nicht verfügbar (reisedaten)
        //5 - Reiseevent nicht vorhanden (spieldaten)
        if (interkontinental) {
            //Kontinental Reise
            //Prüfe ob Event aktiv ist.
            if(Spieldaten.getEventReise(ctx) == 1)
            {
                // This check comes before the level check, so an event value of 1 returns 5 at
                // every level.
                return 5;
            }
            //Prüfe ob erfahrunglevel >= 5
            if(Spielerdaten.getErfahrungslevel(ctx) >= 5)
            {
                //Prüfe ob Spieler gleiche Stadt gewählt hat
                if(startStadt.getId() == zielStadt.getId())return 3;
                //prüfe ob AKPS reichen
                if(aktAkp < reqAKP)
                {
                    //AKPs reichen nicht
                    return 2;
                }
                //prüfe ob Geld ausreicht
                if(getAfterReiseMoney(ctx) < 0)
                {
                    //Geld reicht nicht
                    return 1;
                }
                //Reise möglich
                return 0;
            }
            else
            {
                //Kontinental Reise nicht verfügbar
                return 4;
            }
        }
        else {
            //Normale Reise
            //Prüfe ob Spieler gleiche Stadt gewählt hat
            if (startStadt.getId() == zielStadt.getId()) return 3;
            //prüfe ob AKPS reichen
            if (aktAkp < reqAKP) {
                //AKPs reichen nicht
                return 2;
            }
            //prüfe ob Geld ausreicht
            if (getAfterReiseMoney(ctx) < 0) {
                //Geld reicht nicht
                return 1;
            }
            //Reise möglich
            return 0;
        }
    }
}
