package com.vellevik.www.worldofdope.datenbank.dao;

/**
 * Data holder for one job; geld is the money paid per AKP spent. The constructor does not set
 * name_de or name_en, so both stay null until their setters are called.
 */
public class Arbeit {

	private long id;
	private String name;
	private String name_de;
	private String name_en;
	private int geld;
	private int level;

	public Arbeit(long id, String name, int geld, int level) {
		this.id = id;
		this.name = name;
		this.geld = geld;
		this.level = level;
	}
	public String getName() {
		return name;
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
	public int getGeld() {
		return geld;
	}
	public int getLevel() {
		return level;
	}
}
