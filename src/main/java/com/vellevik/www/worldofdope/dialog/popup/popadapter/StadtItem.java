/*
 * Pairs a city record with a whole-number distance that the chooser rows display.
 */
package com.vellevik.www.worldofdope.dialog.popup.popadapter;

import com.vellevik.www.worldofdope.datenbank.dao.Stadt;

public class StadtItem {
	
	public Stadt stadt;
	
	// in km
	int entfernung;
	
	public StadtItem(Stadt s, int km) {
		stadt = s;
		entfernung = km;
	}
	
	
}
