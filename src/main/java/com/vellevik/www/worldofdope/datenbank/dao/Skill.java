package com.vellevik.www.worldofdope.datenbank.dao;

/**
 * Data holder for one skill (1 Tarnung, 2 Waffenlehre, 3 Inventar, 4 Eco, 5 Redekunst). The
 * constructor does not set name_de or name_en, so both stay null until their setters are called.
 */
public class Skill {

	private long id;
	private String name;
	private String name_de;
	private String name_en;
	private int level;
	private String bildname;

	public Skill(long id, String name, int level, String bildname) {
		this.id = id;
		this.name = name;
		this.level = level;
		this.bildname = bildname;
	}
	public long getId() {
		return id;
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
	public int getLevel() {
		return level;
	}
	public void setLevel(int level) {
		this.level = level;
	}
	public String getBildname() {
		return bildname;
	}
}
