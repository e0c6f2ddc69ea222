package com.vellevik.www.worldofdope.datenbank.dao;

/**
 * Data holder for one owned drug with its amount and average purchase price; name and bildname
 * come from the drug. Id 0 means the drug has no inventory row yet.
 */
public class DrogenInventar {

	private long id;
	private long drogen_id;
	private String name;
	private String name_de;
	private String name_en;
	private int anzahl;
	private int preis;
	private String bildname;

	public DrogenInventar(long id, long drogen_id, String name, int anzahl,
			int preis, String bildname) {
		this.id = id;
		this.drogen_id = drogen_id;
		this.name = name;
		this.anzahl = anzahl;
		this.preis = preis;
		this.bildname = bildname;
	}
	public long getId() {
		return id;
	}
	public long getDrogen_id() {
		return drogen_id;
	}
	public String getName_de() {
		return name_de;
	}
	public void setName_de(String name_de) {
		this.name_de = name_de;
	}
	public String getName_en() {
		return name_en;
	}
	public void setName_en(String name_en) {
		this.name_en = name_en;
	}
	public int getAnzahl() {
		return anzahl;
	}
	public void setAnzahl(int anzahl) {
		this.anzahl = anzahl;
	}
	public int getPreis() {
		return preis;
	}
	public void setPreis(int preis) {
		this.preis = preis;
	}
	public String getBildname() {
		return bildname;
	}
}
