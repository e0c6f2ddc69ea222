/*
 * Holds one weapon record as plain fields with getters and setters and no logic. It has the same
 * shape as Droge, with schaden and waffenskill added and no typ. Quest.getWaffe and
 * Quest.getWarenName return instances of it.
 */
package com.vellevik.www.worldofdope.datenbank.dao;

public class Waffe {

	private long id;
	private String name;
	/**
	 * The constructor does not set name_de or name_en, so they are null until setName_de or
	 * setName_en is called; only name is set at construction.
	 */
	private String name_de;
	private String name_en;
	private int platzbedarf;
	private int richtpreis;
	private int schaden;
	private int diamanten;
	private int level;
	private int waffenskill;
	private String bildname;
	private int erfahrung;

	/**
	 * The order is platzbedarf, richtpreis, schaden, diamanten, level, waffenskill, then bildname
	 * and erfahrung. That is six ints in a row, so a positional swap compiles silently and stores
	 * values in the wrong fields. Nothing is checked or derived here.
	 */
	public Waffe(long id, String name, int platzbedarf, int richtpreis,
			int schaden, int diamanten, int level, int waffenskill,
			String bildname, int erfahrung) {
		this.id = id;
		this.name = name;
		this.platzbedarf = platzbedarf;
		this.richtpreis = richtpreis;
		this.schaden = schaden;
		this.diamanten = diamanten;
		this.level = level;
		this.waffenskill = waffenskill;
		this.bildname = bildname;
		this.erfahrung = erfahrung;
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

	public int getSchaden() {
		return schaden;
	}

	public void setSchaden(int schaden) {
		this.schaden = schaden;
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

	public int getWaffenskill() {
		return waffenskill;
	}

	public void setWaffenskill(int waffenskill) {
		this.waffenskill = waffenskill;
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

}
