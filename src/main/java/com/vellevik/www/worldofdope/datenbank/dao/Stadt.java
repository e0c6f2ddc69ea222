/*
 * Holds one city: base, German and English names for continent, country and city; an iso code; a
 * staat_usa string; population; latitude and longitude; an int start value; and four Integer lists
 * of min and max values for drugs and weapons. The static helper containsVal tests whether such a
 * list holds a given id.
 */
package com.vellevik.www.worldofdope.datenbank.dao;

import java.util.List;

public class Stadt {
	private long id;
	private String kontinent;
	private String land;
	private String stadt;
	/**
	 * None of the six localized name fields is set by either constructor; they stay null until
	 * their setters are called.
	 */
	private String kontinent_de;
	private String kontinent_en;
	private String land_de;
	private String land_en;
	private String stadt_de;
	private String stadt_en;
	private String iso;
	private String staat_usa;
	private int einwohnerzahl;
	private double breitengrad;
	private double laengengrad;
	private int start;
	/**
	 * Stays null when the ten-argument constructor is used, so callers of getMinDrogen and the
	 * other list getters must allow for null.
	 */
	private List<Integer> minDrogen;
	private List<Integer> maxDrogen;
	private List<Integer> minWaffen;
	private List<Integer> maxWaffen;

	/**
	 * Sets ten fields. The four lists and the localized names remain null.
	 */
	public Stadt(long id, String kontinent, String land, String stadt,
			String iso, String staat_usa, int einwohnerzahl,
			double breitengrad, double laengengrad, int start) {
		this.id = id;
		this.kontinent = kontinent;
		this.land = land;
		this.stadt = stadt;
		this.iso = iso;
		this.staat_usa = staat_usa;
		this.einwohnerzahl = einwohnerzahl;
		this.breitengrad = breitengrad;
		this.laengengrad = laengengrad;
		this.start = start;
	}

	/**
	 * The four lists are kept by reference, not copied. Later changes the caller makes to those
	 * lists show through the getters, and changes made through the getters reach the caller's
	 * lists.
	 */
	public Stadt(long id, String kontinent, String land, String stadt,
			String iso, String staat_usa, int einwohnerzahl,
			double breitengrad, double laengengrad, int start,
			List<Integer> minDrogen, List<Integer> maxDrogen,
			List<Integer> minWaffen, List<Integer> maxWaffen) {
		this.id = id;
		this.kontinent = kontinent;
		this.land = land;
		this.stadt = stadt;
		this.iso = iso;
		this.staat_usa = staat_usa;
		this.einwohnerzahl = einwohnerzahl;
		this.breitengrad = breitengrad;
		this.laengengrad = laengengrad;
		this.start = start;
		this.minDrogen = minDrogen;
		this.maxDrogen = maxDrogen;
		this.minWaffen = minWaffen;
		this.maxWaffen = maxWaffen;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getKontinent_de() {
		return kontinent_de;
	}

	public void setKontinent_de(String kontinent_de) {
		this.kontinent_de = kontinent_de;
	}

	public String getKontinent_en() {
		return kontinent_en;
	}

	public void setKontinent_en(String kontinent_en) {
		this.kontinent_en = kontinent_en;
	}

	public String getLand_de() {
		return land_de;
	}

	public void setLand_de(String land_de) {
		this.land_de = land_de;
	}

	public String getLand_en() {
		return land_en;
	}

	public void setLand_en(String land_en) {
		this.land_en = land_en;
	}

	public String getStadt_de() {
		return stadt_de;
	}

	public void setStadt_de(String stadt_de) {
		this.stadt_de = stadt_de;
	}

	public String getStadt_en() {
		return stadt_en;
	}

	public void setStadt_en(String stadt_en) {
		this.stadt_en = stadt_en;
	}

	public String getKontinent() {
		return kontinent;
	}

	public void setKontinent(String kontinent) {
		this.kontinent = kontinent;
	}

	public String getLand() {
		return land;
	}

	public void setLand(String land) {
		this.land = land;
	}

	public String getStadt() {
		return stadt;
	}

	public void setStadt(String stadt) {
		this.stadt = stadt;
	}

	public String getIso() {
		return iso;
	}

	public void setIso(String iso) {
		this.iso = iso;
	}

	public String getStaat_usa() {
		return staat_usa;
	}

	public void setStaat_usa(String staat_usa) {
		this.staat_usa = staat_usa;
	}

	public int getEinwohnerzahl() {
		return einwohnerzahl;
	}

	public void setEinwohnerzahl(int einwohnerzahl) {
		this.einwohnerzahl = einwohnerzahl;
	}

	public double getBreitengrad() {
		return breitengrad;
	}

	public void setBreitengrad(double breitengrad) {
		this.breitengrad = breitengrad;
	}

	public double getLaengengrad() {
		return laengengrad;
	}

	public void setLaengengrad(double laengengrad) {
		this.laengengrad = laengengrad;
	}

	public int getStart() {
		return start;
	}

	public void setStart(int start) {
		this.start = start;
	}

	public List<Integer> getMinDrogen() {
		return minDrogen;
	}

	public void setMinDrogen(List<Integer> minDrogen) {
		this.minDrogen = minDrogen;
	}

	public List<Integer> getMaxDrogen() {
		return maxDrogen;
	}

	public void setMaxDrogen(List<Integer> maxDrogen) {
		this.maxDrogen = maxDrogen;
	}

	public List<Integer> getMinWaffen() {
		return minWaffen;
	}

	public void setMinWaffen(List<Integer> minWaffen) {
		this.minWaffen = minWaffen;
	}

	public List<Integer> getMaxWaffen() {
		return maxWaffen;
	}

	public void setMaxWaffen(List<Integer> maxWaffen) {
		this.maxWaffen = maxWaffen;
	}

	/**
	 * Scans the list in order and stops at the first match. For example, [3, 7, 9] with 7 returns
	 * true after two comparisons, and with 4 returns false after three. An empty list returns
	 * false, while a null list throws NullPointerException when the loop starts.
	 */
	public static boolean containsVal(List<Integer> list, long containsThisVal) {
		boolean passt = false;
		for (Integer val : list) {
			// val is unboxed and widened to long, so the comparison is numeric rather than by
			// reference; a null element throws NullPointerException during unboxing.
			if (containsThisVal == val) {
				passt = true;
				break;
			}
		}
		return passt;
	}

}
