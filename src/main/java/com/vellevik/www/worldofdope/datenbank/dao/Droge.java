/*
 * Holds one drug record as plain fields with a getter and a setter for each. There is no
 * validation or derived logic, so every value reads back exactly as it was passed in.
 * Quest.getDroge and Quest.getWarenName return instances of this class.
 */
package com.vellevik.www.worldofdope.datenbank.dao;

public class Droge {

	private long id;
	private String name;
	/**
	 * The constructor sets neither name_de nor name_en, so both stay null until setName_de or
	 * setName_en is called; only name is filled at construction.
	 */
	private String name_de;
	private String name_en;
	private int platzbedarf;
	private int richtpreis;
	private int diamanten;
	private int level;
	private String bildname;
	private int typ;
	private int erfahrung;
	
	/**
	 * The parameter order differs from the field order: erfahrung comes before typ. Both are ints,
	 * so swapping them at a call site still compiles and silently stores each value in the other
	 * field.
	 */
	public Droge(long id, String name, int platzbedarf, int richtpreis,
			int diamanten, int level, String bildname, int erfahrung, int typ) {
		this.id = id;
		this.name = name;
		this.platzbedarf = platzbedarf;
		this.richtpreis = richtpreis;
		this.diamanten = diamanten;
		this.level = level;
		this.bildname = bildname;
		this.erfahrung = erfahrung;
		this.typ = typ;
	}
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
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
	public int getPlatzbedarf() {
		return platzbedarf;
	}
	public void setPlatzbedarf(int platzbedarf) {
		this.platzbedarf = platzbedarf;
	}
	public int getRichtpreis() {
		return richtpreis;
	}
	public void setRichtpreis(int richtpreis) {
		this.richtpreis = richtpreis;
	}
	public int getDiamanten() {
		return diamanten;
	}
	public void setDiamanten(int diamanten) {
		this.diamanten = diamanten;
	}
	public int getLevel() {
		return level;
	}
	public void setLevel(int level) {
		this.level = level;
	}
	public String getBildname() {
		return bildname;
	}
	public void setBildname(String bildname) {
		this.bildname = bildname;
	}
	public int getErfahrung() {
		return erfahrung;
	}
	public void setErfahrung(int erfahrung) {
		this.erfahrung = erfahrung;
	}
	public int getTyp() {
		return typ;
	}
	public void setTyp(int typ) {
		this.typ = typ;
	}
	
	
}
