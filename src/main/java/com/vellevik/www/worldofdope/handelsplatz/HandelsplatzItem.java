/*
 * Groups the trading lists for one city id: one list of weapon rows and one of drug rows, each
 * made of HandelsListViewItem objects. The constructor and the setters store the given list
 * references as they are, so any later change the caller makes to a list shows through the
 * getters.
 */
package com.vellevik.www.worldofdope.handelsplatz;

import java.util.List;

public class HandelsplatzItem {
	long stadtID;
	List<HandelsListViewItem> listeWaffenLVI;
	List<HandelsListViewItem> listeDrogenLVI;
	 
	public HandelsplatzItem(long stadtID, 
			List<HandelsListViewItem> listeWaffenLVI, 
			List<HandelsListViewItem> listeDrogenLVI)
	{
		this.stadtID = stadtID;
		this.listeWaffenLVI = listeWaffenLVI;
		this.listeDrogenLVI = listeDrogenLVI;
	}

	public long getStadtID() {
		return stadtID;
	}

	public void setStadtID(long stadtID) {
		this.stadtID = stadtID;
	}

	public List<HandelsListViewItem> getListeWaffenLVI() {
		return listeWaffenLVI;
	}

	public void setListeWaffenLVI(List<HandelsListViewItem> listeWaffenLVI) {
		this.listeWaffenLVI = listeWaffenLVI;
	}

	public List<HandelsListViewItem> getListeDrogenLVI() {
		return listeDrogenLVI;
	}

	public void setListeDrogenLVI(List<HandelsListViewItem> listeDrogenLVI) {
		this.listeDrogenLVI = listeDrogenLVI;
	}

}
