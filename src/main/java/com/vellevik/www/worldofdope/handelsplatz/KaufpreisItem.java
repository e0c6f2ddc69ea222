/*
 * Carries the figures of one buy or sell action: the money and diamond price, the amount, the
 * space needed, whether it is a purchase, and the buy-in price. The id is a string whose first
 * character is a prefix and whose remaining characters form a number. The two helpers split the id
 * into those two parts.
 */
package com.vellevik.www.worldofdope.handelsplatz;

public class KaufpreisItem {

	String id;
	int geldPreis;
	int diamantPreis;
	int kaufMenge;
	int platzbedarf;
	boolean kauf;
	int einkaufspreis;
	
	public KaufpreisItem(String id, int geldPreis, int diamantPreis,
			int kaufMenge, int platzbedarf, boolean kauf, int einkaufspreis) {
		super();
		this.id = id;
		this.geldPreis = geldPreis;
		this.diamantPreis = diamantPreis;
		this.kaufMenge = kaufMenge;
		this.platzbedarf = platzbedarf;
		this.kauf = kauf;
		this.einkaufspreis = einkaufspreis;
	}
	
	public String getId() {
		return id;
	}
	
	public void setId(String id) {
		this.id = id;
	}
	
	public int getGeldPreis() {
		return geldPreis;
	}

	public void setGeldPreis(int geldPreis) {
		this.geldPreis = geldPreis;
	}

	public int getDiamantPreis() {
		return diamantPreis;
	}

	public void setDiamantPreis(int diamantPreis) {
		this.diamantPreis = diamantPreis;
	}

	public int getKaufMenge() {
		return kaufMenge;
	}

	public void setKaufMenge(int kaufMenge) {
		this.kaufMenge = kaufMenge;
	}
	
	public int getPlatzbedarf() {
		return platzbedarf;
	}

	public void setPlatzbedarf(int platzbedarf) {
		this.platzbedarf = platzbedarf;
	}

	public boolean isKauf() {
		return kauf;
	}
	
	public void setKauf(boolean kauf) {
		this.kauf = kauf;
	}
	
	/**
	 * Parses everything after the first character as a long, so the id "W12" gives 12. A
	 * non-numeric rest throws NumberFormatException, and an empty id throws
	 * StringIndexOutOfBoundsException.
	 */
	public long getIDwithoutPrefix() {
		return Long.parseLong(this.id.substring(1));
	}
	
	/**
	 * Returns only the first character, for example "W" for "W12", and needs a non-empty id.
	 */
	public String getIDPrefix() {
		return this.id.substring(0,1);
	}

	public int getEinkaufsPreis() {
		return einkaufspreis;
	}

	public void setEinkaufsPreis(int einkaufsPreis) {
		this.einkaufspreis = einkaufsPreis;
	}

	
}
