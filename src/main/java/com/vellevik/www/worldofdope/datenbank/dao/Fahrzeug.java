/*
 * Holds one vehicle record as plain fields with accessors. The one piece of logic is
 * getReiseDistanz, which turns fakp into display text: it uses the raw value for some typ codes
 * and delegates to Algorithmen.calcReiseDistanzProAkp for the others.
 */
package com.vellevik.www.worldofdope.datenbank.dao;

import com.vellevik.www.worldofdope.GooglePlayServicesActivity;
import com.vellevik.www.worldofdope.kalkulation.Algorithmen;

public class Fahrzeug {
	
	private long id;
	private String name;
	/**
	 * The constructor leaves name_de and name_en null; only name is set there, so localized names
	 * must be supplied through their setters.
	 */
	private String name_de;
	private String name_en;
	private int preis;
	private int diamanten;
	private int kmh;
	private int mph;
	private int laufleistung;
	private int fakp;
	private int verbrauch;
	private int level;
	private int typ;
	private String bildname;
	
	/**
	 * kmh and mph are separate parameters, and nothing here derives one from the other. Callers
	 * must pass matching values, because each getter returns only what was stored.
	 */
	public Fahrzeug(long id, String name, int preis, int diamanten, int kmh,
			int mph, int laufleistung, int fakp, int verbrauch, int level,
			int typ, String bildname) {
		this.id = id;
		this.name = name;
		this.preis = preis;
		this.diamanten = diamanten;
		this.kmh = kmh;
		this.mph = mph;
		this.laufleistung = laufleistung;
		this.fakp = fakp;
		this.verbrauch = verbrauch;
		this.level = level;
		this.typ = typ;
		this.bildname = bildname;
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
	public int getPreis() {
		return preis;
	}
	public void setPreis(int preis) {
		this.preis = preis;
	}
	public int getDiamanten() {
		return diamanten;
	}
	public void setDiamanten(int diamanten) {
		this.diamanten = diamanten;
	}
	public int getKmh() {
		return kmh;
	}
	public void setKmh(int kmh) {
		this.kmh = kmh;
	}
	public int getMph() {
		return mph;
	}
	public void setMph(int mph) {
		this.mph = mph;
	}
	public int getLaufleistung() {
		return laufleistung;
	}
	public void setLaufleistung(int laufleistung) {
		this.laufleistung = laufleistung;
	}
	public int getFakp() {
		return fakp;
	}
	public void setFakp(int fakp) {
		this.fakp = fakp;
	}
	public int getVerbrauch() {
		return verbrauch;
	}
	public void setVerbrauch(int verbrauch) {
		this.verbrauch = verbrauch;
	}
	public int getLevel() {
		return level;
	}
	public void setLevel(int level) {
		this.level = level;
	}
	public int getTyp() {
		return typ;
	}
	public void setTyp(int typ) {
		this.typ = typ;
	}
	public String getBildname() {
		return bildname;
	}
	public void setBildname(String bildname) {
		this.bildname = bildname;
	}
	
	/**
	 * Returns text, not a number. For typ 0 and typ 3 the text comes from
	 * Algorithmen.calcReiseDistanzProAkp(fakp, ctx). For every other typ it is fakp printed as a
	 * decimal; for example, typ 1 with fakp 40 gives "40".
	 */
	public String getReiseDistanz(GooglePlayServicesActivity ctx){
		if(typ != 0 && typ != 3){
			// Concatenating with the empty string converts the int to its decimal String form, and
			// ctx is not used on this branch.
			return ""+getFakp();
		}
		else{
			return Algorithmen.calcReiseDistanzProAkp(fakp, ctx);
		}
	}
	
}
