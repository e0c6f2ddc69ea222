/*
 * Holds one weapon in the player's inventory as plain fields. The constructor sets every field but
 * name_de and name_en, which stay null until their setters run. For those two names there are
 * setters but no getters, so they can be written but not read back through this class.
 */
package com.vellevik.www.worldofdope.datenbank.dao;

/**
 * Data holder for one owned weapon with its amount and average purchase price; name, schaden,
 * notwSkill and bildname come from the weapon. Id 0 means the weapon has no inventory row yet.
 */
public class WaffenInventar {

	private long id;
	private long waffen_id;
	private String name;
	private String name_de;
	private String name_en;
	private int schaden;
	private int anzahl;
	private int preis;
	private int angelegt;
	private int notwSkill;
	private String bildname;

	public WaffenInventar(long id, long waffen_id, String name, int schaden,
			int anzahl, int preis, int angelegt, int notwSkill, String bildname) {
		this.id = id;
		this.waffen_id = waffen_id;
		this.name = name;
		this.schaden = schaden;
		this.anzahl = anzahl;
		this.preis = preis;
		this.angelegt = angelegt;
		this.notwSkill = notwSkill;
		this.bildname = bildname;
	}
	public long getId() {
		return id;
	}
	public long getWaffen_id() {
		return waffen_id;
	}
	/**
	 * Only waffen_id can be changed after construction; id has no setter, so an object built with
	 * id 0 keeps that id.
	 */
	public void setWaffen_id(long waffen_id) {
		this.waffen_id = waffen_id;
	}
	public String getName() {
		return name;
	}
	public void setName_de(String name_de) {
		this.name_de = name_de;
	}
	public void setName_en(String name_en) {
		this.name_en = name_en;
	}
	public int getSchaden() {
		return schaden;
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
	public int getAngelegt() {
		return angelegt;
	}
	public void setAngelegt(int angelegt) {
		this.angelegt = angelegt;
	}
	public int getNotwSkill() {
		return notwSkill;
	}
	public String getBildname() {
		return bildname;
	}
}
