/*
 * Turns Fahrzeug records into FahrzeugListViewItem rows for the market list, keeping the input
 * order and choosing the speed unit once per call.
 */
package com.vellevik.www.worldofdope.fahrzeuge;

import com.vellevik.www.worldofdope.GooglePlayServicesActivity;
import com.vellevik.www.worldofdope.datenbank.dao.Fahrzeug;
import com.vellevik.www.worldofdope.spieldaten.Spieldaten;

import java.util.ArrayList;
import java.util.List;

/**
 * Transformiere Fahrzeug aus Datenbank in FahrzeugImListView

 *
 */
public class FahrzeugTransform {


    public static List<FahrzeugListViewItem> FahrzeugToAuto(GooglePlayServicesActivity context,
                                                            List<Fahrzeug> fahrzeugListe){



        List<FahrzeugListViewItem> autosListe = new ArrayList<FahrzeugListViewItem>();

        // Read once for the whole list: 1 takes each vehicle's kmh value, anything else its mph
        // value. An empty input list gives an empty result.
        int einheit = Spieldaten.getEinheiten(context);

        for(Fahrzeug fahrzeug : fahrzeugListe){

            int geschwindigkeit;
            // einheit
            if(einheit == 1){

                geschwindigkeit = fahrzeug.getKmh();

            }else{

                geschwindigkeit = fahrzeug.getMph();
            }

            // Arguments map by position: getVerbrauch fills the cost-per-km slot and getPreis the
            // money price; getReiseDistanz gets the activity as its argument.
            FahrzeugListViewItem auto =
                    new FahrzeugListViewItem(fahrzeug.getId(), fahrzeug.getName(), geschwindigkeit, fahrzeug.getReiseDistanz(context),
                            fahrzeug.getVerbrauch() , fahrzeug.getLevel(),
                            fahrzeug.getPreis(), fahrzeug.getDiamanten(), fahrzeug.getBildname());

            autosListe.add(auto);


        } // end for

        return autosListe;
    }
}
