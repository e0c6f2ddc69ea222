/*
 * Holds one tradeable row of the trading screen: the good's name, what the player owns and paid
 * for it, the market stock and its maximum, the buy, sell and diamond prices, the space per unit,
 * the level and the image name. The constructor stores these values and then derives a stock
 * colour class once, from the stock and its maximum. Later setter calls on the stock or the
 * maximum do not refresh that class, so calcMarktFarbe must be called again to get a current
 * value. The purchase fields start at zero, and callers fill them in through the setters.
 */
package com.vellevik.www.worldofdope.handelsplatz;

import com.vellevik.www.worldofdope.kalkulation.Algorithmen;

public class HandelsListViewItem {

	long id;
	String strDroge;
	int intBesitz;
	int intMeinEinkaufspreis;
	int intMarktbestand;
	int intMaxMarkt;
	int intKaufpreis;
	int intVerkaufspreis;
	int intDiamantKaufpreis;
	int intPlatzbedarf;
	int intAktBestandFarbe;
	int intLevel;
	String strBildname;
	
	/**
	 * Amount the player picked, starting at zero. gesamtpreis, diamantgesamtpreis and
	 * gesamtPlatzbedarf are not derived from it here; callers set each of them separately.
	 */
	int kaufmenge = 0;
	private int gesamtpreis = 0;
	private int diamantgesamtpreis = 0;
	
	/**
	 * Starts as true. This class only stores and returns it; nothing here reads it.
	 */
	private boolean switchstatus = true;
	
	//gesamter platzbedarf von der ausgewählten Anzahl
	private int gesamtPlatzbedarf = 0;
	
	public HandelsListViewItem (long id,
			String strDroge,
			int intBesitz,
			int intMeinEinkaufspreis,
			int intMarktbestand,
			int intMaxMarkt,
			int intKaufpreis,
			int intVerkaufspreis,
			int intDiamantKaufpreis,
			int intPlatzbedarf,
			int intLevel,
			String strBildname)
	{
		this.id = id;
		this.strDroge = strDroge;
		this.intBesitz = intBesitz;
		this.intMeinEinkaufspreis = intMeinEinkaufspreis;
		this.intMarktbestand = intMarktbestand;
		this.intMaxMarkt = intMaxMarkt;
		this.intKaufpreis = intKaufpreis;
		this.intVerkaufspreis = intVerkaufspreis;
		this.intDiamantKaufpreis = intDiamantKaufpreis;
		this.intPlatzbedarf = intPlatzbedarf;
		this.intLevel = intLevel;
		this.strBildname = strBildname;
		
		// Must run after intMarktbestand and intMaxMarkt are assigned above, because
		// calcMarktFarbe reads both of them. The result is cached, and getMarktFarbe returns this
		// copy.
		intAktBestandFarbe = calcMarktFarbe();
		
	}
	
	public long getId() {
		return id;
	}
	
	public void setId(long id) {
		this.id = id;
	}

	public String getStrDroge() {
		return strDroge;
	}

	public void setStrDroge(String strDroge) {
		this.strDroge = strDroge;
	}

	public int getIntBesitz() {
		return intBesitz;
	}

	public void setIntBesitz(int intBesitz) {
		this.intBesitz = intBesitz;
	}

	public int getIntMeinEinkaufspreis() {
		return intMeinEinkaufspreis;
	}

	public void setIntMeinEinkaufspreis(int intMeinEinkaufspreis) {
		this.intMeinEinkaufspreis = intMeinEinkaufspreis;
	}

	public int getIntMarktbestand() {
		return intMarktbestand;
	}

	public void setIntMarktbestand(int intMarktbestand) {
		this.intMarktbestand = intMarktbestand;
	}

	public int getIntMaxMarkt() {
		return intMaxMarkt;
	}

	public void setIntMaxMarkt(int intMaxMarkt) {
		this.intMaxMarkt = intMaxMarkt;
	}

	public int getIntKaufpreis() {
		return intKaufpreis;
	}

	public void setIntKaufpreis(int intKaufpreis) {
		this.intKaufpreis = intKaufpreis;
	}

	public int getIntVerkaufspreis() {
		return intVerkaufspreis;
	}

	public void setIntVerkaufspreis(int intVerkaufspreis) {
		this.intVerkaufspreis = intVerkaufspreis;
	}

	public int getIntDiamantKaufpreis() {
		return intDiamantKaufpreis;
	}

	public void setIntDiamantKaufpreis(int intDiamantKaufpreis) {
		this.intDiamantKaufpreis = intDiamantKaufpreis;
	}
	
	public int getDiamantgesamtpreis() {
		return diamantgesamtpreis;
	}

	public void setDiamantgesamtpreis(int diamantgesamtpreis) {
		this.diamantgesamtpreis = diamantgesamtpreis;
	}

	public int getIntPlatzbedarf() {
		return intPlatzbedarf;
	}

	public void setIntPlatzbedarf(int intPlatzbedarf) {
		this.intPlatzbedarf = intPlatzbedarf;
	}

	public int getIntLevel() {
		return intLevel;
	}

	public void setIntLevel(int intLevel) {
		this.intLevel = intLevel;
	}

	public String getStrBildname() {
		return strBildname;
	}

	public void setStrBildname(String strBildname) {
		this.strBildname = strBildname;
	}
		
	public int getKaufmenge() {
		return kaufmenge;
	}

	public void setKaufmenge(int kaufmenge) {
		this.kaufmenge = kaufmenge;
	}

	public int getGesamtpreis() {
		return gesamtpreis;
	}

	public void setGesamtpreis(int gesamtpreis) {
		this.gesamtpreis = gesamtpreis;
	}
	
	public boolean isSwitchstatus() {
		return switchstatus;
	}
	
	public void setSwitchstatus(boolean switchstatus) {
		this.switchstatus = switchstatus;
	}
	
	public int getGesamtPlatzbedarf() {
		return gesamtPlatzbedarf;
	}
	
	public void setGesamtPlatzbedarf(int gesamtPlatzbedarf) {
		this.gesamtPlatzbedarf = gesamtPlatzbedarf;
	}

	/**
	 * Returns the value cached by the constructor, not a fresh calculation.
	 */
	public int getMarktFarbe(){
		return intAktBestandFarbe;
	}
	
	// 0 = Marktbestand bis 20 %, 2 = ab 80 %, sonst 1
	public int calcMarktFarbe(){
		// The cast to double comes before the division, so a stock of 15 out of a maximum of 100
		// gives 15.0 rather than integer 0. A maximum of zero yields infinity or NaN instead of
		// throwing. NaN fails both comparisons below and so ends up as 1.
		double prozentMarktbestand = ((double)intMarktbestand / intMaxMarkt) * 100;
		int iRückgabe;
		// Both bounds are inclusive, and the thresholds come from Algorithmen. The lower bound is
		// tested first, so a value that meets both bounds gets 0.
		if(prozentMarktbestand <= Algorithmen.MIN_MARKT_PROZENT){
			iRückgabe = 0;
		} else if(prozentMarktbestand >= Algorithmen.MAX_MARKT_PROZENT){
			iRückgabe = 2;
		} else{
			iRückgabe = 1;
		}
		
		return iRückgabe;
	}

}
