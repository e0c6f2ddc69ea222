/*
 * Game rules as static functions: planning and running trips, arrest and robbery odds, the fight
 * after a robbery with its loot or losses, experience and level-ups, market stock and prices, and
 * arrest penalties. Player state lives outside the class; methods read and write it through the
 * static Spielerdaten, Spieldaten and Inventardaten helpers and through DataSource records, and
 * every random draw goes through randInt. A trip runs in two steps: kalkuliereReise measures the
 * great-circle distance and works out the cost, fuel money and risk percentages into a ReiseDaten.
 * runReise then rolls against those percentages and, when neither arrest nor robbery hits,
 * runReiseClean applies the costs and moves the player. A robbery fight in ermittleUeberfallSieg
 * ends in calcGewinn or calcVerlust plus money and XP. XP gains pass through checkLevelUp, which
 * can raise several levels at once.
 */
package com.vellevik.www.worldofdope.kalkulation;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;

import com.vellevik.www.worldofdope.GameScreenAbstract;
import com.vellevik.www.worldofdope.GooglePlayServicesActivity;
import com.vellevik.www.worldofdope.R;
import com.vellevik.www.worldofdope.application.MyApplication;
import com.vellevik.www.worldofdope.datenbank.DataSource;
import com.vellevik.www.worldofdope.datenbank.dao.DrogenInventar;
import com.vellevik.www.worldofdope.datenbank.dao.Fahrzeug;
import com.vellevik.www.worldofdope.datenbank.dao.Skill;
import com.vellevik.www.worldofdope.datenbank.dao.Stadt;
import com.vellevik.www.worldofdope.datenbank.dao.Waffe;
import com.vellevik.www.worldofdope.datenbank.dao.WaffenInventar;
import com.vellevik.www.worldofdope.dialog.LevelUpDialog;
import com.vellevik.www.worldofdope.spieldaten.Inventardaten;
import com.vellevik.www.worldofdope.spieldaten.Spieldaten;
import com.vellevik.www.worldofdope.spieldaten.Spielerdaten;

import java.util.LinkedList;
import java.util.List;
import java.util.Random;

public final class Algorithmen {

	/**
	 * Kilometres one action point covers inside Europe; calcReqAkp adds 90 km per point elsewhere,
	 * and calcReiseDistanzProAkp divides this by the vehicle's per-point rate for display.
	 */
	public static final int akpinkm = 350;
	public static final double KM_TO_MI = 0.621371192;
	/**
	 * Exchange rate in convertAKPtoFAKP: 25 action points buy one flight action point, so the
	 * amount must be a multiple of 25.
	 */
	public static final int akp_to_fakp = 25;
	/**
	 * Earth radius in km: acos in the spherical law of cosines yields the central angle in
	 * radians, and multiplying by this turns it into kilometres.
	 */
	private static final double equatorRadius = 6378.137;
	/**
	 * Base enemy strength in ermittleUeberfallSieg, before the random 30..(90 + level) percent
	 * scaling.
	 */
	private static final int grundgegnerstaerke = 80;
	/**
	 * Divisor in getNextLvlXP; dividing by 0.02 multiplies the squared level by 50.
	 */
	private static final double LEVELALGORITHMUS = 0.02;
	/**
	 * Upper bound on the money busted takes, whatever the player's balance.
	 */
	private static final long BUSTED_MAX = 1000000;
	/**
	 * Stock thresholds in percent of the maximum stock for calcVerkaufspreis: at or below 20 the
	 * scarce price range applies, at or above 80 the glut range.
	 */
	public static final int MIN_MARKT_PROZENT = 20;
	public static final int MAX_MARKT_PROZENT = 80;
	private static final int INFO_MIN_MARKT = 10;
	private static final int INFO_MAX_MARKT = 90;

	/**
	 * Returns 0 after converting, 1 when flight points already equal FAKPMAX (nothing changes), 2
	 * when akp is not a multiple of akp_to_fakp or exceeds the player's action points. Example: 75
	 * with 100 AP gives 3 more flight points and leaves 25 AP.
	 */
	public static int convertAKPtoFAKP(Context ctx, int akp) {
		int error;
		if (akp % akp_to_fakp == 0
				&& (Spielerdaten.getAktionspunkte(ctx) - akp) >= 0) {
			if(Spielerdaten.getFlugaktionspunkte(ctx)==Spielerdaten.FAKPMAX){
				error = 1;
			}else{
			// Exact division, because the modulo check above passed.
			int fakp = akp / akp_to_fakp;
			Spielerdaten.setFlugaktionspunkte(ctx, Spielerdaten
					.getFlugaktionspunkte(ctx)
					+ fakp);
			Spielerdaten.setAktionspunkte(ctx, Spielerdaten
					.getAktionspunkte(ctx)
					- akp);
				error = 0;
			}
		} else {
			error = 2;
		}
		return error;
	}

	// -------------------------------REISEDATEN
	// ---------------------------------------------
	public static ReiseDaten kalkuliereReise(DataSource datasource, GameScreenAbstract ctx,
			int nextStadtId) {
		// Same continent means an overland trip by the player's car, costed by calcReqAkp;
		// different continents mean a flight with the plane's flat flight-point cost and
		// interkontinental set. Each branch first builds a ReiseDaten with zero risks only as
		// input for ermittleUeberfall and ermittleErwischt, which read its vehicle, flag, cost and
		// stealth skill; the returned object carries the computed risk percentages.
		ReiseDaten daten;

		Stadt aktStadt = datasource.getStadtByID(Spielerdaten
				.getAktuelleStadt(ctx));
		Stadt nextStadt = datasource.getStadtByID(nextStadtId);

		if (aktStadt.getKontinent().equals(nextStadt.getKontinent())) {

			Fahrzeug aktAuto = datasource.getFahrzeugByID(Spielerdaten
					.getAuto(ctx));
			int akpProkm = aktAuto.getFakp();

			double aktStadtBreiteInRad = calcRad(aktStadt.getBreitengrad());
			double aktStadtLaengeInRad = calcRad(aktStadt.getLaengengrad());
			double nexttadtBreiteInRad = calcRad(nextStadt.getBreitengrad());
			double nextStadtLaengeInRad = calcRad(nextStadt.getLaengengrad());
			// Spherical law of cosines: acos(sin φ1·sin φ2 + cos φ1·cos φ2·cos Δλ) is the central
			// angle between the cities, and multiplying it by equatorRadius gives km.
			double entfernungInKM = Math.acos((Math.sin(aktStadtBreiteInRad)
					* Math.sin(nexttadtBreiteInRad) + (Math
					.cos(aktStadtBreiteInRad)
					* Math.cos(nexttadtBreiteInRad) * Math
					.cos((nextStadtLaengeInRad - aktStadtLaengeInRad)))))
					* equatorRadius;

			// Rounded before calcReqAkp and ermittleVerbrauch, so cost and fuel money both use
			// whole kilometres.
			entfernungInKM = Math.round(entfernungInKM);

			Skill ecoTravel = datasource.getSkillEco();
			Skill tarnung = datasource.getSkillTarnung();
			int aktAkp = Spielerdaten.getAktionspunkte(ctx);
			// Car cost grows with distance, with the car's per-distance rate, with being outside
			// Europe and, above level 5, with inventory load.
			int reqAkp = calcReqAkp(akpProkm, entfernungInKM, ctx);
			int verbrauch = ermittleVerbrauch(aktAuto, entfernungInKM,
					ecoTravel);
			ReiseDaten rd = new ReiseDaten(ctx, aktStadt, nextStadt,
					aktAuto, (int) Math.round(entfernungInKM), aktAkp, reqAkp,
					0, 0, verbrauch, false, tarnung, ecoTravel);
			// wenn handelscreen nicht aktuell, kein überfall => nur mit handelscreen möglich
			int ueberfall =0;
			int erwischt = 0;
			// Without this flag both risks stay 0, so runReise can end neither in arrest nor in
			// robbery on this trip.
			if (Spieldaten.getHelpHandelscreenVerkaufen(ctx)) {
				 ueberfall = ermittleUeberfall(rd,ctx);
				 erwischt = ermittleErwischt(rd,ctx);
			}
			 daten = new ReiseDaten(ctx,
					aktStadt, nextStadt, aktAuto, (int) entfernungInKM,
					aktAkp, reqAkp, ueberfall, erwischt, verbrauch, false,
					tarnung, ecoTravel);
		} else {
			Fahrzeug aktFahrzeug = datasource.getFahrzeugByID(Spielerdaten
					.getFlugzeug(ctx));
			double aktStadtBreiteInRad = calcRad(aktStadt.getBreitengrad());
			double aktStadtLaengeInRad = calcRad(aktStadt.getLaengengrad());
			double nexttadtBreiteInRad = calcRad(nextStadt.getBreitengrad());
			double nextStadtLaengeInRad = calcRad(nextStadt.getLaengengrad());
			double entfernungInKM = Math.acos((Math.sin(aktStadtBreiteInRad)
					* Math.sin(nexttadtBreiteInRad) + (Math
					.cos(aktStadtBreiteInRad)
					* Math.cos(nexttadtBreiteInRad) * Math
					.cos((nextStadtLaengeInRad - aktStadtLaengeInRad)))))
					* equatorRadius;
			Skill ecoTravel = datasource.getSkillEco();
			Skill tarnung = datasource.getSkillTarnung();
			int aktFAkp = Spielerdaten.getFlugaktionspunkte(ctx);
			// A flight costs the vehicle's flat flight-point value whatever the distance.
			int reqFAkp = aktFahrzeug.getFakp();
			// The same amount that runReiseClean charges: eco discount and the minimum of 100.
			int verbrauch = ermittleVerbrauch(aktFahrzeug, entfernungInKM,
					ecoTravel);
			ReiseDaten rd = new ReiseDaten(ctx, aktStadt,
					nextStadt, aktFahrzeug, (int) entfernungInKM, aktFAkp,
					reqFAkp, 0, 0, verbrauch, true, tarnung, ecoTravel);

			// Flights always get risk values, unlike the car branch.
			int ueberfall = ermittleUeberfall(rd,ctx);
			int erwischt = ermittleErwischt(rd,ctx);
			daten = new ReiseDaten(ctx, aktStadt,
					nextStadt, aktFahrzeug, (int) Math.round(entfernungInKM),
					aktFAkp, reqFAkp, ueberfall, erwischt, verbrauch, true,
					tarnung, ecoTravel);

		}

		return daten;
	}

	// diamanten quest
	public static void inGameQuest(Context ctx, int diamantenVorAd) {
		// Puts the diamond count back to the value taken before the ad whenever it changed, in
		// either direction.
		int diamantenNachAd = Spielerdaten.getDiamanten(ctx);
		if (diamantenNachAd != diamantenVorAd) {
			Spielerdaten.setDiamanten(ctx, diamantenVorAd);
		}
	}

	// ------------------------------- ERWISCHTDATEN
	// ------------------------------------------
	private static int ermittleErwischt(ReiseDaten rd, GameScreenAbstract ctx) {
		// ist spieler sprite nicht versteckt kann er verhaftet werden!
		int erwischtChance = 0;
		// Returns an arrest chance in percent, which runReise compares with a 1..100 roll. The
		// score starts at 100 (0 up to level 3) and is adjusted for vehicle type, inventory fill,
		// trip cost and a 0..30 deduction. It is then scaled by (12 − stealth) overland or (25 −
		// stealth) by air. Example: level 10, car type 0, 40 % full, 20 AP, roll 10, stealth 2:
		// 100−30−15−4−10 = 41, 0.41·10 = 4 %.
		if (!checkOnlyLegal(ctx)) {
			int skalaPunkte = 100;
			if (Spielerdaten.getErfahrungslevel(ctx) <= 3)
				skalaPunkte = 0;
			Fahrzeug fahrzeug = rd.aktFahrzeug;
			int aktInventarplatz = Inventardaten.getAktuellesInventar(ctx);
			int maxInventarPlatz = Inventardaten.getMaxInventar(ctx);

			if (rd.interkontinental) {
				if (fahrzeug.getTyp() == 1) {
					skalaPunkte -= 10;
				} else {
					skalaPunkte += 10;
				}
			} else {
				if (fahrzeug.getTyp() == 3) {
					skalaPunkte -= 15;
				} else if (fahrzeug.getTyp() == 0) {
					skalaPunkte -= 30;
				}
			}
			// Integer percent: 399 of 1000 gives 39, which falls in the 50 % band.
			int aktInventarVerbrauch = ((aktInventarplatz * 100) / maxInventarPlatz);
			if (aktInventarplatz == 0) {
				// leeres inventar: nichts zu finden
				return erwischtChance;
			} else if (aktInventarVerbrauch <= 25) {
				skalaPunkte -= 30;
			} else if (aktInventarVerbrauch <= 50) {
				skalaPunkte -= 15;
			} else if (aktInventarVerbrauch <= 75) {
				skalaPunkte -= 5;
			}

			if (!rd.interkontinental) {
				// Overland only: every 5 action points of trip cost lower the score by 1.
				skalaPunkte -= (rd.reqAKP / 5);
			}
			int varrianz = randInt(0, 30);

			skalaPunkte -= varrianz;

			if (skalaPunkte > 0) {
				int tarnung = rd.tarnung.getLevel();
				double erwischt;
				if (!rd.interkontinental) {
					erwischt = ((skalaPunkte / 100.0) * (12 - tarnung));
				} else {
					erwischt = ((skalaPunkte / 100.0) * (25 - tarnung));
				}
				erwischtChance = (int) erwischt;
			}
		}

		return erwischtChance;
	}

	// ermittle ob nur legale waffen/drogen im inventar sind
	public static boolean checkOnlyLegal(GameScreenAbstract ctx) {
			// True only when no weapon entry with a quantity exists and no drug entry is of type
			// 2, so any carried weapon counts as illegal here.
			return (ctx.datasource.getAlleWaffeninventarListeMitMenge().isEmpty() && checkDrogenLegal(ctx));
	}

	// true, wenn kein drogeninventar-eintrag illegal (typ 2) ist
	private static boolean checkDrogenLegal(GameScreenAbstract ctx) {
		// An exception while reading the inventory yields true, the same result as finding no type
		// 2 drug.
		try {
			List<DrogenInventar> drugs = ctx.datasource
					.getAlleDrogeninventarListeMitMenge();
			for (DrogenInventar droge : drugs) {
				int typ = ctx.datasource.getDrogeByID(droge.getDrogen_id())
						.getTyp();
				if (typ == 2) {
					return false;
				}
			}
		} catch (Exception ex) {
			return true;
		}
		return true;
	}

	// ------------------------------- ENDE ERWISCHTDATEN
	// ------------------------------------------
	// --------------------------------
	// ÜBERFALLWAHRSCHEINLICHKEIT ERMITTELN
	// ----------------------------------
	private static int ermittleUeberfall(ReiseDaten rd, Context ctx) {
		// Robbery chance in percent. The score starts at 110 (0 up to level 3) and is lowered by
		// vehicle type, inventory fill and a 0..40 roll, then scaled by 20/100, so the chance is
		// at most 22 %. Unlike ermittleErwischt, an empty inventory only lowers the score by 40.
		// Example: level 10, car type 0, 300 units, roll 20: 110−10−15−20 = 65, giving 13 %.
		int ueberfallChance = 0;
		int skalaPunkte = 110;
		if (Spielerdaten.getErfahrungslevel(ctx) <= 3)
			skalaPunkte = 0;
		Fahrzeug fahrzeug = rd.aktFahrzeug;
		int aktInventarplatz = Inventardaten.getAktuellesInventar(ctx);
		// Fill is measured against a fixed 999, not against Inventardaten.getMaxInventar.
		int maxInventarPlatz = 999;
		
		if (rd.interkontinental) {
			if (fahrzeug.getTyp() == 1) {
				skalaPunkte -= 15;
			}
		} else {
			if (fahrzeug.getTyp() == 3) {
				skalaPunkte -= 5;
			} else if (fahrzeug.getTyp() == 0) {
				skalaPunkte -= 10;
			}
		}
		int aktInventarVerbrauch = ((aktInventarplatz * 100) / maxInventarPlatz);
		if (aktInventarplatz == 0) {
			skalaPunkte -= 40;
		} else if (aktInventarVerbrauch <= 25) {
			skalaPunkte -= 25;
		} else if (aktInventarVerbrauch <= 50) {
			skalaPunkte -= 15;
		} else if (aktInventarVerbrauch <= 75) {
			skalaPunkte -= 10;
		} else if (aktInventarVerbrauch <= 90) {
			skalaPunkte -= 5;
		}

		int varrianz = randInt(0, 40);
		skalaPunkte -= varrianz;

		if (skalaPunkte > 0) {
			double ueberfall = ((skalaPunkte / 100.0) * 20);
			ueberfallChance = (int) ueberfall;
		}

		return ueberfallChance;
	}

	// ------------------------------------------
	// ÜBERFALL ERWISCHT usw///
	// ----------------------------------------
	public static int runReise(DataSource ds, ReiseDaten rd,
			GooglePlayServicesActivity ctx) {
		// check ob spieler erwischt wird / überfallen wird
		int ergebnis = 0;
		// Result codes: 1 arrested, 2 robbed, otherwise the 0 from runReiseClean. Arrest is tested
		// first, so a hit on both rolls counts as arrest. A risk of 4 means rolls 1..4 catch the
		// player. Outcomes 1 and 2 change no player data in this method.
		int erwischt = randInt(1, 100);
		int ueberfall = randInt(1, 100);
		// erwischt returnt
		if (erwischt > rd.erwischt) {
			if (ueberfall <= rd.ueberfallen) {
				// überfallen
				ergebnis = 2;
			} else {
				// saubere reise
				ergebnis = runReiseClean(ds, rd, ctx);
			}
		} else {
			// erwischt
			ergebnis = 1;
		}
		return ergebnis;
	}

	/**
	 * Applies a finished trip: subtracts the cost, adds the distance to total km and to the
	 * vehicle's mileage in the database, and stores the distance in the application object. It
	 * then moves the player to the target city, charges the fuel money and drops the informant's
	 * info unless it belongs to the target city. It always returns 0.
	 */
	public static int runReiseClean(DataSource ds, ReiseDaten rd,
			GooglePlayServicesActivity ctx) {

		// Based on the point count captured in rd when the trip was planned, not re-read here; for
		// flights it is the flight-point count.
		int newAkp = rd.aktAkp - rd.reqAKP;
		Spieldaten.addGereisteKM(ctx, rd.entfernungKM);
		Fahrzeug  meinFahrzeug = rd.aktFahrzeug;		
		int aktLaufleistung = meinFahrzeug.getLaufleistung(); 
		aktLaufleistung = aktLaufleistung+rd.entfernungKM;
		meinFahrzeug.setLaufleistung(aktLaufleistung);
		ds.editFahrzeugLaufleistung(meinFahrzeug, meinFahrzeug.getId());
		
		// speichere letzte reise entfernung im app object
		((MyApplication) ctx.getApplicationContext())
				.setLetzteReiseEntfernung(rd.entfernungKM);
		// akp abziehen
		if (rd.interkontinental) {
			// aktuelle akp typ setzen
			Spielerdaten.setFlugaktionspunkte(ctx, newAkp);
		} else {
			Spielerdaten.setAktionspunkte(ctx, newAkp);
		}
		// akt stadt setzen
		Spielerdaten.setAktuelleStadt(ctx, (int) rd.zielStadt.getId());

		// verbrauch verrechnen
		Spielerdaten.subGeld(ctx,
				ermittleVerbrauch(rd.aktFahrzeug, rd.entfernungKM, rd.ecotravel));

		long stadtIDInformant = ((MyApplication) ctx.getApplicationContext())
				.getInformantInfo().getStadtID();
		if (stadtIDInformant != rd.zielStadt.getId()) {
			((MyApplication) ctx.getApplicationContext()).leereInformant();
		}
		return 0;
	}

	/**
	 * Fuel money: types 0 and 3 pay their consumption per 100 km, other types pay it flat. Eco
	 * levels 1..5 discount it by 5, 7, 10, 14 or 20 %, and the rounded result is at least 100.
	 * Example: 20 per 100 km over 1200 km is 240, or 192 at level 5; 8 over 450 km is 36, 32.4 at
	 * level 3, then raised to 100.
	 */
	private static int ermittleVerbrauch(Fahrzeug aktFzg,
			double entfernung, Skill ecoTravel) {
		double verbrauch;

		double entfernungfaktor = entfernung / 100;
		if (aktFzg.getTyp() == 0 || aktFzg.getTyp() == 3) {
			// verbrauch pro 100 km
			verbrauch = (aktFzg.getVerbrauch() * entfernungfaktor);
		} else
			// pauschaler verbrauch
			verbrauch = aktFzg.getVerbrauch();

		// berechne specialfähigkeit einsparung verbrauch:
		switch (ecoTravel.getLevel()) {
		case 1:
			verbrauch = verbrauch * 0.95;
			break;
		case 2:
			verbrauch = verbrauch * 0.93;
			break;
		case 3:
			verbrauch = verbrauch * 0.9;
			break;
		case 4:
			verbrauch = verbrauch * 0.86;
			break;
		case 5:
			verbrauch = verbrauch * 0.8;
			break;
		default:
			break;
		}

		int verbrauchGerundet = (int) Math.round(verbrauch);
		if (verbrauchGerundet <= 100)
			verbrauchGerundet = 100;

		return verbrauchGerundet;
	}

	// --------------------------------------------------------------------------
	// /
	// ----------------------------------------
	public static int calcReqAkp(int akpVerbrauch, double entfernungInKM,
			GameScreenAbstract ctx) {
		// km pro akp: 350, ausserhalb europas 90 km mehr
		double bonusKM = 0;
		// Whole action points for an overland trip: km / 350 (440 outside Europe) times the
		// vehicle's rate. Up to level 5 the result is truncated and may be 0; above that it grows
		// by half the fill ratio against 999, is rounded, and is at least 1. Example: 700 km in
		// Europe at rate 10 gives 20; at level 8 with 500 units, ×1.25 gives 25.
		if (!inEurope(ctx))
			bonusKM = 90;
		double x = (entfernungInKM / (akpinkm + bonusKM));
		double y = (x * akpVerbrauch);
		double inventarmax = 999.0;
		double aktInv = Inventardaten.getAktuellesInventar(ctx);
		double invProzBelegung = ((aktInv / inventarmax) / 2);
		
		int reqAkP;
		// niedrige level: ohne inventaraufschlag
		if (Spielerdaten.getErfahrungslevel(ctx) <= 5) {
			reqAkP = (int) y;
		} else {
			reqAkP = (int) Math.round((1 + invProzBelegung) * y);
			if (reqAkP <= 1)
				reqAkP = 1;

		}
		return reqAkP;

	}

	/**
	 * Compares the current city's German continent name with "Europa", so the check uses the
	 * departure city, not the destination.
	 */
	private static boolean inEurope(GooglePlayServicesActivity ctx) {

		return (ctx.datasource.getStadtByID(Spielerdaten
				.getAktuelleStadt(ctx)).getKontinent_de().equals("Europa"));
	}

	/**
	 * Display text for km per action point: 3500 / (rate · 10) equals akpinkm / rate, with no
	 * non-Europe bonus and no inventory load. Units setting 1 shows km rounded up to a multiple of
	 * 5, otherwise miles rounded to the nearest whole. Example: rate 3 gives 116.67, then 117,
	 * then 120 km, or 72 mi.
	 */
	public static String calcReiseDistanzProAkp(int akpVerbrauch,
			GooglePlayServicesActivity ctx) {
		double a = 10.0;

		double b = (akpVerbrauch * a);
		double c = 3500.0 / b;

		String ret;
		if (Spieldaten.getEinheiten(ctx) == 1) {
			int cInt = (int) Math.round(c);
			cInt = roundUp(cInt);
			ret = cInt + " km";

		} else {
			int cInt = (int) Math.round(c * KM_TO_MI);
			ret = cInt + " mi";

		}
		return ret;

	}

	// auf das nächste vielfache von 5 aufrunden
	static int roundUp(int n) {
		// Adding 4 before the integer division lifts any remainder to the next step: 117 gives
		// 120, and 120 stays 120.
		return (n + 4) / 5 * 5;
	}

	// -------------------------RANDOM -----------------------------------------
	private static double calcRad(double breitengrad) {
		// Degrees to radians; also used for longitudes.
		return (breitengrad / 180) * Math.PI;
	}

	/**
	 * Inclusive on both ends: randInt(1, 100) gives 1..100. When max is below min, nextInt gets a
	 * non-positive bound and throws. Each call creates a new Random.
	 */
	public static int randInt(int min, int max) {
		Random rand = new Random();
		int randomNum = rand.nextInt((max - min) + 1) + min;
		return randomNum;
	}

	/**
	 * Uniform in [start, end), since nextDouble lies in [0, 1).
	 */
	public static double randDouble(double start, double end) {
		double random = new Random().nextDouble();
		double result = start + (random * (end - start));
		return result;
	}

	// ----------------------------------bestechungscreen---------------------------------

	// true, wenn die bestechung gelingt
	public static boolean ermittleBestechung(int bestechungChance) {
		// Chance in percent: a roll of 0..99 below bestechungChance succeeds, so 30 succeeds 30 %
		// of the time, 0 never and 100 or more always.
		int rand = randInt(0, 99);
		return (rand < bestechungChance);
	}

	// ------------------------------------bestechscreen --------------------
	// ENDE
	// ---------------------------------------

	// ---------------------------------pollizeiangriff
	// -----------------

	public static UeberfallDaten ermittleUeberfallSieg(Activity ctx, DataSource datasource) {
		// grundgegnerstärke 80 mit zufallsfaktor, spielerschaden aus der waffe
		Waffe aktWaffe = datasource.getWaffeByID(Spielerdaten
				.getWaffe(ctx));
		int spielerlevel = Spielerdaten.getErfahrungslevel(ctx);
		int hp = Spielerdaten.getLebenspunkte(ctx);
		int hpverloren = 0;
		// Weapon id 0 fights with damage 3.
		int spielerSchaden = aktWaffe.getSchaden();
		if (aktWaffe.getId() == 0)
			spielerSchaden = 3;

		// Enemy strength is 80 times a 30..(90 + level) percent roll, rounded; results of 30 or
		// less are re-rolled to 20..80. Example: roll 75 gives 60.
		int gegnerStaerke = (int)Math.round((grundgegnerstaerke * (randInt(30, 90 + spielerlevel) * 0.01))	);
		if (gegnerStaerke <= 30)
			gegnerStaerke = randInt(20, 80);
		// jetzt dauer/hinhaulänge ermitteln:
		spielerSchaden = (int) (spielerSchaden * 0.2);
		// Player damage is a fifth of the weapon damage, truncated, with a floor of 1: 50 becomes
		// 10, and 3 becomes 0, then 1.
		if (spielerSchaden == 0)
			spielerSchaden = 1;
		boolean vorzeitigerAbbruch = false;
		// Fewer expected rounds give a larger y, and each round breaks off when randInt(0, 112)
		// reaches 120 − y, which needs y ≥ 8. Example: enemy 60, damage 10: 6 rounds, x 94, y 18,
		// threshold 102, so 11 of 113 rolls, about 10 % per round.
		int erwartetRndAnz = (gegnerStaerke / spielerSchaden);
		int x = 100 - erwartetRndAnz;
		// y= wahrrscheinlichkeit abbruch
		int y = x * 20 / 100;

		// Each round the player hits for 75..115 % of damage (at least 1). A surviving enemy hits
		// back for (damage − 2)..(damage + 1) times 75..115 %, at least 1, so enemy hits scale
		// with the player's own damage.
		while ((gegnerStaerke > 0 && hp > 0)) {
			int spielerangriff = (int) (spielerSchaden * (randInt(75, 115) * 0.01));
			if (spielerangriff == 0)
				spielerangriff = 1;
			gegnerStaerke = gegnerStaerke - spielerangriff;
			if (gegnerStaerke > 0) {
				// gegenangriff
				int angriff = (int) (randInt(spielerSchaden - 2,
						spielerSchaden + 1) * (randInt(75, 115) * 0.01));
				if (angriff == 0)
					angriff = 1;
				hpverloren += angriff;
				hp = hp - angriff;
			}
			// abbruch chance ermitteln
			int abbruch = randInt(0, 112);
			if (abbruch >= (120 - y)) {
				vorzeitigerAbbruch = true;
				break;
			}
		}


		// Every exit from the loop reaches one branch below: hp at 0 or less, enemy at 0 or less
		// (checked before the break flag), or a break. With hp already at 0, the loop is skipped
		// and the first branch runs.
		UeberfallDaten daten = null;
		// ergebnis verrechnen
		if (hp <= 0) {
			// verrechne verlust
			int[] data = calcVerlust(datasource,false);
			// A defeat sets the player to exactly 0 hp and draws loss tiers 1..3, including the 50
			// % tier.
			Spielerdaten.setLebenspunkte(ctx, 0);
			// verrechne geld
			int geld = calcGeld(ctx);
			geld = verrechneGeld(ctx,geld,false);
			daten = new UeberfallDaten(geld,0,hpverloren,false,data[0],data[1]);

		} else if (gegnerStaerke <= 0) {

			// verrechne gewinn
			int[] data = calcGewinn(datasource,false);
			int exp = calcErfahrungspunkte(ctx);
			Spielerdaten.subLebenspunkte(ctx, hpverloren);
			// verrechne geld
			int geld = calcGeld(ctx);
			geld = verrechneGeld(ctx,geld,true);
			daten = new UeberfallDaten(geld,exp,hpverloren,true,data[0],data[1]);

		} else if (vorzeitigerAbbruch) {
			// After a break the winner is drawn by weight: a roll in 0..hp+enemy at or below hp
			// wins. Example: hp 40 against enemy 20 wins on 41 of 61 rolls, and after a break loot
			// and loss tiers are limited to 2..3.
			int summe = hp + gegnerStaerke;
			int randomOfSumme = randInt(0, summe);
			if (randomOfSumme >= 0 && randomOfSumme <= hp) {
				// verrechne gewinn
				int[] data = calcGewinn(datasource,true);
				int exp = calcErfahrungspunkte(ctx);
				Spielerdaten.subLebenspunkte(ctx, hpverloren);
				// verrechne geld
				int geld = calcGeld(ctx);
				geld = verrechneGeld(ctx,geld,true);
				daten = new UeberfallDaten(geld,exp,hpverloren,true,data[0],data[1]);

			} else {
				// verrechne verlust
				int[] data = calcVerlust(datasource,true);
				// verrechne geld
				int geld = calcGeld(ctx);
				geld = verrechneGeld(ctx,geld,false);
				Spielerdaten.subLebenspunkte(ctx, hpverloren);
				daten = new UeberfallDaten(geld,0,hpverloren,false,data[0],data[1]);
			}
		}

		return	daten;
	}

	/**
	 * A win adds the amount. A loss takes it but never below 0 and returns what was actually
	 * taken: 500 with 300 owned sets money to 0 and returns 300.
	 */
	private static int verrechneGeld(Context ctx, int geld, boolean sieg) {
		if (sieg) {
			Spielerdaten.addGeld(ctx, geld);
		} else {
			long aktSpielerGeld = Spielerdaten.getGeld(ctx);
			if (geld >= aktSpielerGeld) {
				Spielerdaten.setGeld(ctx, 0);
				geld = (int) aktSpielerGeld;
			} else {
				Spielerdaten.subGeld(ctx, geld);
			}
		}
		return geld;
	}

	/**
	 * 10 % of the next level's XP requirement times 75..115 %: a requirement of 5000 yields
	 * 375..575, and level 100 yields 0.
	 */
	private static int calcErfahrungspunkte(Context ctx) {

		return  (int) (0.1 * (getNextLvlXP(ctx))* 
				(randInt(75, 115) * 0.01));
	}

	/**
	 * Level times 100, scaled by 20..250 %: level 10 yields 200..2500.
	 */
	private static int calcGeld(Context ctx) {
		int userLevel = Spielerdaten.getErfahrungslevel(ctx);
		int gewinnGeld = userLevel * 100;
		return (int) (randInt(20, 250) * gewinnGeld * 0.01);
	}

	/**
	 * erstelle anhand des aktuellen inventars zufällig mögliche gewinne
	 * und liefert die string-ids der meldungen für drogen und waffen
	 */
	private static int[] calcGewinn(DataSource datasource,boolean vorzeitgerAbbruch) {								
			// Tier 1 or 2 adds goods, with extra adds at about 1 in 3 or 1 in 4 odds for drugs and
			// 1 in 4 or 1 in 6 for weapons; tier 3 adds nothing. A failed first add switches to
			// the tier 3 message. Returns {drug message id, weapon message id}.
			int gewinnHoeheD, gewinnHoheW,drogenString = 0,waffenString = 0;

			if (vorzeitgerAbbruch) {
				gewinnHoeheD = randInt(2, 3);
				gewinnHoheW = randInt(2, 3);
			} else {
				gewinnHoeheD = randInt(1, 3);
				gewinnHoheW = randInt(1, 3);
			}
				List<DrogenInventar> alleDrogen = new LinkedList<DrogenInventar>();
				alleDrogen = datasource.getAlleDrogeninventarListe();
				switch (gewinnHoeheD) {
				case 1:
					if(verrechneDrogenGewinn(alleDrogen,datasource,3))
						drogenString = R.string.tv_ueberfall_drogen_win_msg1;
					else drogenString = R.string.tv_ueberfall_drogen_win_msg3;
					break;
				case 2:
					if(verrechneDrogenGewinn(alleDrogen,datasource,4))
					drogenString = R.string.tv_ueberfall_drogen_win_msg2;
					else drogenString = R.string.tv_ueberfall_drogen_win_msg3;	
					break;
				case 3:
					drogenString = R.string.tv_ueberfall_drogen_win_msg3;
					break;
				}
			
			List<WaffenInventar> alleWaffen = new LinkedList<WaffenInventar>();
			alleWaffen = datasource.getAlleWaffeninventarListe();
			switch (gewinnHoheW) {
			case 1:
				if(verrechneWaffenGewinn(alleWaffen,datasource,4))
					waffenString = R.string.tv_ueberfall_waffen_win_msg1;
				else waffenString = R.string.tv_ueberfall_waffen_win_msg3;
				break;
			case 2:
				if(verrechneWaffenGewinn(alleWaffen,datasource,6))
				waffenString = R.string.tv_ueberfall_waffen_win_msg2;
				else waffenString = R.string.tv_ueberfall_waffen_win_msg3;
				break;

			case 3:
				waffenString = R.string.tv_ueberfall_waffen_win_msg3;
				break;
			}

			return new int[]{drogenString,waffenString};
	}

	/**
	 * x => chance 1/x für jede weitere droge
	 */
	private static boolean verrechneDrogenGewinn(
			List<DrogenInventar> alleDrogen,DataSource datasource,int x) {
		// Adds some units of one randomly picked entry and returns whether that worked. Every
		// entry, the picked one included, then gets a further add at about 1 in x odds, whose
		// results are ignored. Free space is re-read before each extra add because each success
		// uses space.
		if (!alleDrogen.isEmpty()) {
			// gewinne zufällige droge dazu
			// hole verfügbaren inventarplatz:
			int verfuegbarerPlatz = calcVerfuegbarenInventarPlatz(datasource.context);
			DrogenInventar aktDroge = alleDrogen.get(randInt(0,
					(alleDrogen.size() - 1)));

			boolean verrechneDrogeMitInventar = verrechneDrogeMitInventar(verfuegbarerPlatz,
					aktDroge,datasource);	
			

			for (DrogenInventar droge : alleDrogen) {
				verfuegbarerPlatz = calcVerfuegbarenInventarPlatz(datasource.context);
				int randInt = randInt(0, 1000);
				// randInt(0, 1000) % x == 0 hits 334 of 1001 values for x = 3 and 251 for x = 4.
				if (randInt % x == 0) {
					verrechneDrogeMitInventar(verfuegbarerPlatz,droge,datasource);
				}					
				}
				
				return verrechneDrogeMitInventar;
				
		} else
			return false;
	}
	public static int verrechneReiseStrecke(int i) {
		int strecke;
		if (i == 32) {
			strecke = 0;
			Algorithmen.randInt(0, 100);
			strecke++;
			Algorithmen.randInt(100, 250);
			strecke++;
			Algorithmen.randInt(250, 500);
			strecke++;
			Algorithmen.randInt(500, 1000);
			strecke++;
			Algorithmen.randInt(1000, 2000);
			strecke++;
			Algorithmen.randInt(2000, 2500);

		} else {
			{
				int index = 0;
				Algorithmen.randInt(0, 100);
				index++;
				Algorithmen.randInt(100, 250);
				index++;
				Algorithmen.randInt(250, 500);
				index++;
				Algorithmen.randInt(500, 1000);
				index++;
				Algorithmen.randInt(1000, 2000);
				index++;
				Algorithmen.randInt(2000, 2500);
			}
			strecke = 0;
		}
		return strecke;
	}

	/**
	 * Adds 1..5 units, bounded by how many fit in free space divided by the drug's size, saves the
	 * record and charges the space. Example: 23 free at size 5 fits 4, so 1..4 are added. Returns
	 * false when nothing fits.
	 */
	private static boolean verrechneDrogeMitInventar(int verfuegbarerPlatz,
			DrogenInventar aktDroge,DataSource datasource) {
	
		if (verfuegbarerPlatz > 0) {
			int platzbedarf = datasource.getDrogeByID(
					aktDroge.getDrogen_id()).getPlatzbedarf();
			
			int realVerfuegbarerPlatzbedarf = verfuegbarerPlatz/platzbedarf;
			
			if (realVerfuegbarerPlatzbedarf > 0) {
				int rdmmenge;
				if(realVerfuegbarerPlatzbedarf<=5){
				rdmmenge = randInt(1, realVerfuegbarerPlatzbedarf);
				}else{
				rdmmenge = randInt(1, 5);
				}
				// überprüfe ob noch genug inventarplatz vorhanden ist.
				if (rdmmenge <= verfuegbarerPlatz) {
									
					aktDroge.setAnzahl(aktDroge.getAnzahl() + rdmmenge);
					// A stored price is averaged with the new units counted at 0: price 100 for 3
					// units plus 2 gives 300 / 5 = 60. A price of 0 stays 0.
					if(aktDroge.getPreis()!=0){
						double gesamtPreisVorher = aktDroge.getPreis()
								*(aktDroge.getAnzahl() - rdmmenge);
						// berechne wert neu falls mehrere drogen gleichzeitig hinzugefügt werden
						double neuerPreis = gesamtPreisVorher/aktDroge.getAnzahl();
					int neuerPreisInt = (int) Math.round(neuerPreis);
					aktDroge.setPreis(neuerPreisInt);
					}
					
					datasource.editDrogenInventar(
							aktDroge, aktDroge.getId());
					Inventardaten.addInventarverbrauch(datasource.context,
							(rdmmenge * platzbedarf));
					return true;
				} else
					return false;
			

		} else
			return false;
	}else return false;
	}
				
	/**
	 * Weapon counterpart of verrechneDrogenGewinn: one random entry first, whose result is
	 * returned, then about 1 in x extra adds per entry.
	 */
	private static boolean verrechneWaffenGewinn(
			List<WaffenInventar> alleWaffen,DataSource datasource,int x) {
		if (!alleWaffen.isEmpty()) {
			int verfuegbarerPlatz = calcVerfuegbarenInventarPlatz(datasource.context);
			WaffenInventar aktWaffe = alleWaffen.get(Algorithmen.randInt(0,
					(alleWaffen.size() - 1)));			
			boolean verrechneWaffeMitInventar = verrechneWaffeMitInventar(verfuegbarerPlatz,
					aktWaffe,datasource);
		
			for (WaffenInventar waffe : alleWaffen) {
				verfuegbarerPlatz = calcVerfuegbarenInventarPlatz(datasource.context);
				int randInt = Algorithmen.randInt(0, 1000);
				if (randInt % x == 0) {
					verrechneWaffeMitInventar(verfuegbarerPlatz,waffe,datasource);
				}							
		}
								
				return verrechneWaffeMitInventar;
				
		} else
			return false;
	}
	
	/**
	 * Weapon counterpart of verrechneDrogeMitInventar with at most 3 units: 50 free at size 20
	 * fits 2, so 1..2 are added. Price averaging works the same way.
	 */
	private static boolean verrechneWaffeMitInventar(int verfuegbarerPlatz,
			WaffenInventar aktWaffe,DataSource datasource) {
			if (verfuegbarerPlatz > 0) {
			int platzBedarf = datasource.getWaffeByID(
					aktWaffe.getWaffen_id()).getPlatzbedarf();
			int realVerfuegbarerPlatz = verfuegbarerPlatz/platzBedarf;
			if (realVerfuegbarerPlatz > 0) {
				
				int rdmmenge;
				if(realVerfuegbarerPlatz<=3){
				rdmmenge = randInt(1, realVerfuegbarerPlatz);
				}else{
				rdmmenge = Algorithmen.randInt(1, 3);
				}
				if (rdmmenge <= realVerfuegbarerPlatz) {
					aktWaffe.setAnzahl(aktWaffe
							.getAnzahl() + rdmmenge);
					if(aktWaffe.getPreis()!=0){
						double gesamtPreisVorher = aktWaffe.getPreis()
								*(aktWaffe.getAnzahl() - rdmmenge);
						// berechne wert neu falls mehrere WAFFEN gleichzeitig hinzugefügt werden
						double neuerPreis = gesamtPreisVorher/aktWaffe.getAnzahl();
					int neuerPreisInt = (int) Math.round(neuerPreis);
					aktWaffe.setPreis(neuerPreisInt);
					}
					datasource.editWaffenInventar(
							aktWaffe, aktWaffe.getId());	
					Inventardaten.addInventarverbrauch(datasource.context,
							(rdmmenge * platzBedarf));
						return true;}
							else
						return false;
				}else
					return false;

			}   else
			return false;
			}
	
	/**
	 * Can be 0 or negative; the callers treat any value of 0 or less as full.
	 */
	private static int calcVerfuegbarenInventarPlatz(Context context) {
		// hole gesamtzahl inventar:
				int verfuegbarerPlatz =  (Inventardaten.getMaxInventar(context) - Inventardaten
						.getAktuellesInventar(context));
				
						
		return verfuegbarerPlatz;
	}

	/**
	 * Drugs and weapons roll their loss tiers separately: tier 1 takes 50 %, tier 2 20 % and tier
	 * 3 10 % as the lower bound per entry. After a break only tiers 2..3 are drawn. An empty list
	 * gives the fourth message without changes. Returns {drug message id, weapon message id}.
	 */
	private static int[] calcVerlust(DataSource datasource,boolean vorzeitigerAbbruch) {
		int verlustHoeheD, verlustHoeheW, drogenString = 0, waffenString = 0;
		if (vorzeitigerAbbruch) {
			verlustHoeheD = Algorithmen.randInt(2, 3);
			verlustHoeheW = Algorithmen.randInt(2, 3);
		} else {
			verlustHoeheD = Algorithmen.randInt(1, 3);
			verlustHoeheW = Algorithmen.randInt(1, 3);
		}

		List<DrogenInventar> alleDrogen = new LinkedList<DrogenInventar>();
		alleDrogen = datasource.getAlleDrogeninventarListeMitMenge();
		if (alleDrogen.isEmpty())
			drogenString = R.string.tv_ueberfall_drogen_los_msg4;
		else {
			
			switch (verlustHoeheD) {
			case 1:
				verrechneDrogenVerlust(alleDrogen,datasource,50);				
				drogenString = R.string.tv_ueberfall_drogen_los_msg1;
				break;
			case 2:
				verrechneDrogenVerlust(alleDrogen,datasource,20);				
				drogenString = R.string.tv_ueberfall_drogen_los_msg2;
				break;
			case 3:
				verrechneDrogenVerlust(alleDrogen,datasource,10);				
				drogenString = R.string.tv_ueberfall_drogen_los_msg3;
				break;
			}
		}
		List<WaffenInventar> alleWaffen = new LinkedList<WaffenInventar>();
		alleWaffen = datasource.getAlleWaffeninventarListeMitMenge();
		if (alleWaffen.isEmpty())
			waffenString = R.string.tv_ueberfall_waffen_los_msg4;
		else {
			switch (verlustHoeheW) {
			case 1:
				verrechneWaffenVerlust(alleWaffen,datasource,50);
				waffenString = R.string.tv_ueberfall_waffen_los_msg1;
				break;
			case 2:
				verrechneWaffenVerlust(alleWaffen,datasource,20);
				waffenString = R.string.tv_ueberfall_waffen_los_msg2;
				break;
			case 3:
				verrechneWaffenVerlust(alleWaffen,datasource,10);
				waffenString = R.string.tv_ueberfall_waffen_los_msg3;
				break;
			}
		}

		return new int[]{drogenString,waffenString};
	}
	
	/**
	 * x = prozent wie viel % mindestens verloren
	 */

	private static void verrechneDrogenVerlust(List<DrogenInventar> alleDrogen,DataSource datasource,int x) {
		// Each entry loses a random amount from its lower bound (at least 1) up to the whole
		// stack: 10 units at x = 20 lose 2..10, and a single unit always loses 1. The freed space
		// is the drug's size times the loss.
		for (DrogenInventar droge : alleDrogen) {
			int anzahl = droge.getAnzahl();
			int minVerlust = ((anzahl * x) / 100);
			if (minVerlust == 0)
				minVerlust = 1;

			int verlust;
			if (minVerlust >= anzahl) {
				verlust = randInt(minVerlust, anzahl);
			} else
				verlust = randInt(minVerlust, anzahl);
			droge.setAnzahl(anzahl - verlust);
			datasource.editDrogenInventar(droge,
					droge.getId());
			Inventardaten.subAktuellesInventar(datasource.context,
					datasource.getDrogeByID(droge.getDrogen_id())
							.getPlatzbedarf() * verlust);
		}
	}

	/**
	 * x = prozent wie viel % mindestens verloren
	 */
	private static void verrechneWaffenVerlust(List<WaffenInventar> alleWaffen,DataSource datasource,int x) {
		// Same loss rule as for drugs. An emptied stack also gets its price set to 0, so a later
		// gain in verrechneWaffeMitInventar skips the averaging.
		for (WaffenInventar waffe : alleWaffen) {
			int anzahl = waffe.getAnzahl();
			int minVerlust = ((anzahl * x) / 100);
			if (minVerlust == 0)
				minVerlust = 1;

			int verlust;
			if (minVerlust >= anzahl) {
				verlust = randInt(minVerlust, anzahl);
			} else
				verlust = randInt(minVerlust, anzahl);
			waffe.setAnzahl(anzahl - verlust);
			// The equipped weapon is reset to 0 when its own stack runs out.
			if (waffe.getAnzahl() <= 0) {
				waffe.setAnzahl(0);
				if (waffe.getWaffen_id() == Spielerdaten.getWaffe(datasource.context))
					Spielerdaten.setWaffe(datasource.context, 0);
				waffe.setPreis(0);
			}
			datasource.editWaffenInventar(waffe,
					waffe.getId());
			Inventardaten.subAktuellesInventar(datasource.context,
					datasource.getWaffeByID(waffe.getWaffen_id())
							.getPlatzbedarf() * verlust);
		}
	}

	// -------------------------erfahrungslevel verrechnen (lvlup)
	// ------------------------
	public static int getNextLvlXP(Context ctx) {
		// XP needed for the next level: 100 at level 1, 0 at level 100, otherwise (level + 1)² /
		// 0.02, that is 50·(level + 1)², truncated by the cast; level 9 needs about 5000.
		int nextLvlXP = 100;
		int userLevel = Spielerdaten.getErfahrungslevel(ctx);

		if (userLevel == 100) {
			nextLvlXP = 0;
		} else {
			if (userLevel != 1) {
				nextLvlXP = (int) (Math.pow((userLevel + 1), 2) / LEVELALGORITHMUS);
			}
		}
		return nextLvlXP;
	}

	public static int getXPleftforLvlUp(Context ctx) {
		long xpLevel = getNextLvlXP(ctx);
		long xpAktuell = Spielerdaten.getErfahrungspunkte(ctx);	
		// Negative when the XP already exceed the requirement; checkLevelUp carries that surplus
		// into the next level.
		int xpLeft = (xpLevel == 0) ? 0 : (int) (xpLevel - xpAktuell);
		return xpLeft;
	}

	public static void addErfahrungspunkteHandel(GooglePlayServicesActivity context,
			int erfahrungspunkte, int verkaufsmenge) {
		// XP per unit times units sold: 5 per unit for 12 units adds 60.
		int neueErfahrungspunkte = erfahrungspunkte * verkaufsmenge;
		Spielerdaten.addErfahrungspunkte(context,
				neueErfahrungspunkte);
		checkLevelUp(context);
	}

	public static void addErfahrungspunkteArbeit(GooglePlayServicesActivity context,
			int erfahrungspunkte) {
		Spielerdaten.addErfahrungspunkte(context,
				erfahrungspunkte);
		checkLevelUp(context);
	}

	/**
	 * Raises one level per pass while below 100 and the requirement is met, so one large gain can
	 * raise several levels, each with its own dialog and skill point. Surplus XP carry over: level
	 * 9 needing 5000 with 5300 becomes level 10 with 300, against a new requirement of 6050.
	 */
	private static void checkLevelUp(GooglePlayServicesActivity context) {

		if (Spielerdaten.getErfahrungslevel(context) < 100) {
			while (Spielerdaten.getErfahrungslevel(context) < 100 && Algorithmen.getXPleftforLvlUp(context) <= 0) {
				int erfahrungspunkte = getXPleftforLvlUp(context);

				if (erfahrungspunkte < 0) {
					erfahrungspunkte = erfahrungspunkte
							* -1;
					Spielerdaten.setErfahrungspunkte(context,
							erfahrungspunkte);
				} else
					Spielerdaten.setErfahrungspunkte(context, 0);

				// The loop condition re-reads level and XP, so the next pass checks the
				// carried-over XP against the new level's requirement.
				Spielerdaten.addErfahrungslevel(context, 1);

				DialogFragment levelUpFrag = LevelUpDialog.newInstance(
						context,context.datasource,context
						.getResources());
				levelUpFrag.show(context.getFragmentManager(),
						"dialog");

				// skillpunkt zum verteilen geben:
				Spielerdaten.addSkillpunkte(context, 1);

				// Level 2 here means the first level-up, which clears the full help blink; later
				// level-ups clear the short one.
				if (Spielerdaten.getErfahrungslevel(context) == 2) {
					// hilfebild beim ersten levelup
					Spieldaten.setHelpLevelUpBlink(context,
							false);
				} else
					Spieldaten.setHelpLevelUpBlinkShort(
							context, false);
				if (Spielerdaten.getErfahrungslevel(context) == 5) {
					// gebe ab lvl 5 akps für die luft:
					Spielerdaten.setFlugaktionspunkte(context,
							Spielerdaten.FAKPMAX);
				}
				// Every level-up resets the quest maximum to 3.
				Spieldaten.setQuestMaxCount(context, 3);
			}
		}

	}

	// ----------------------------Markt---------------------------------------------------------
	public static CopsAngriff calcCopsAngriff(DataSource datasource,Context ctx) {

		// Only computes the outcome and writes no player or inventory data; the CopsAngriff
		// carries it. The win chance is 50 % plus half the equipped weapon's damage, capped at 90,
		// so damage 30 gives 65 %. A loss carries only zeros.
		int schadenwert = (datasource.getWaffeByID(Spielerdaten.getWaffe(ctx)).getSchaden()) / 2;
		int userChance = 50 + schadenwert;
		int aktInt = 0;
		if (userChance > 90) {
			userChance = 90;
		}
		int randomWert = randInt(1, 100);
		CopsAngriff cops;
		if (randomWert <= userChance) {
			// cops besiegt
			// erhalte beute
			int gewonneneXP = (int) (0.05 * getNextLvlXP(ctx));
			int gewonnenesGeld = randInt(10, 200);
			// erhalte gebrauchte waffe
			int gewonenneWaffeID = randInt(4, 6);
			int inventarPlatz = Inventardaten
					.getRestInventarPlatz(ctx);
			int platzbedarf = datasource
					.getWaffeByID(gewonenneWaffeID).getPlatzbedarf();
			if ((inventarPlatz - platzbedarf) < 0) {
				// platz reicht nicht mehr für waffe zum aufgabeln
				gewonenneWaffeID = 0;
			} else {
				aktInt = Inventardaten.getAktuellesInventar(ctx)
						+ platzbedarf;
			}

			int akthp = Spielerdaten.getLebenspunkte(ctx);
			// lebenspunkte verlust:
			int randHPVerlust = randInt(0, 10);
			// An hp loss of 0..10 that would leave 0 or less is dropped to 0, so this fight never
			// kills.
			if ((akthp - randHPVerlust) <= 0) {
				randHPVerlust = 0;
			}
			cops = new CopsAngriff(true, randHPVerlust, gewonneneXP,
					gewonnenesGeld, gewonenneWaffeID, aktInt);

		} else {
			// cops nicht besiegt
			cops = new CopsAngriff(false, 0, 0, 0, 0, 0);
		}
		return cops;
	}
	
	/**
	 * Maximum stock in the current city: population / (2200 · size / 2) for article kinds 1 and 2
	 * and 0 for others, times 50..150 %. Example: 2,200,000 people at size 4 give 500, so
	 * 250..750.
	 */
	public static int calcMarktMax(DataSource datasource, Context ctx,int artikel,double platzbedarf) {
		// berechne mit einwohnerzahl

		int einwohnerzahl = datasource
				.getStadtByID(Spielerdaten.getAktuelleStadt(ctx))
				.getEinwohnerzahl();

		double berechnung = 0;
		switch (artikel) {
		case 1:
			berechnung = einwohnerzahl / (2200 * (platzbedarf / 2));
			break;
		case 2:
			berechnung = einwohnerzahl / (2200 * (platzbedarf / 2));
			break;
		}

		// falls über 999 stück dann random wert zwischen 800/999
		int randomNumber = Algorithmen.randInt(50, 150);
		double multiplier = (double) randomNumber * 0.01;
		// random multiplier zwischen 0,5 (50 prozent) bis 1,5 (150 prozent)
		int maxBestand = (int) Math.round(berechnung * multiplier);
		
		
		// Results below 50 get a random band by item size, from 30..100 under size 4 down to 5..15
		// under 25; size 25 or more keeps the low value.
		if (platzbedarf < 4 && maxBestand < 50) {
			maxBestand = Algorithmen.randInt(30, 100);
		} else if (platzbedarf < 8 && maxBestand < 50) {
			maxBestand = Algorithmen.randInt(20, 80);
		} else if (platzbedarf < 14 && maxBestand < 50) {
			maxBestand = Algorithmen.randInt(10, 60);
		} else if (platzbedarf < 18 && maxBestand < 50) {
			maxBestand = Algorithmen.randInt(5, 40);
		} else if (platzbedarf < 22 && maxBestand < 50) {
			maxBestand = Algorithmen.randInt(5, 30);
		} else if (platzbedarf < 25 && maxBestand < 50) {
			maxBestand = Algorithmen.randInt(5, 15);
		}
		if (maxBestand > 999) {
			maxBestand = Algorithmen.randInt(800, 999);
		}

		
		return maxBestand;
	}

	

	// ------------------------------------------------------------------------
	/**
	 * 
	 * @param maxbestand
	 * @param preisinformation
	 * @param entfernung
	 *            letzte Entfernung zur Stadt
	 * @param premium
	 * @param minWare_Stadt
	 * @param maxWare_Stadt
	 * @return aktuelle Anzahl des Artikels der in der Stadt vorhanden ist
	 */
	public static int calcMarktAkt(int maxbestand,
			int preisinformation, int entfernung, boolean premium,
			boolean minWare_Stadt, boolean maxWare_Stadt) {

		// faktor 0-100 % für ermittlung der restmenge (realer bestand)
		// je grösser die entfernung, desto breiter die streuung

		int randomNumber = Algorithmen.randInt(0, 100);
		// These are independent ifs, so the last matching band wins: up to 300 km 12..82 %, from
		// 500 km 8..88 %, widening up to 0..100 % from 5000 km. Between 300 and 500 km the first
		// 0..100 % draw is kept.
		if(entfernung<=300){
			randomNumber = Algorithmen.randInt(12, 82);
		}	
		if (entfernung >= 500) {
			randomNumber = Algorithmen.randInt(8, 88);
		}
		if (entfernung >= 1000) {
			randomNumber = Algorithmen.randInt(6, 92);
		}
		if (entfernung >= 1500) {
			randomNumber = Algorithmen.randInt(4, 95);
		}
		if (entfernung >= 2000) {
			randomNumber = Algorithmen.randInt(2, 98);
		}
		if (entfernung >= 3000) {
			randomNumber = Algorithmen.randInt(1, 99);
		}
		if (entfernung >= 5000) {
			randomNumber = Algorithmen.randInt(0, 100);
		}
			
		// Price information overrides the distance band: 1 gives 90..95 % of the maximum stock, 2
		// gives 5..10 %.
		switch (preisinformation) {
		case 1:
			// 90-95 %
			randomNumber = (Algorithmen.randInt(0, 5) + 90);
			break;
		case 2:
			// 5-10 %
			randomNumber = (10 - Algorithmen.randInt(0, 5));
			break;
		}
		
		// premium: auf 20 % bzw. 80 % setzen
		if (premium) {
			// Only values of 35 or less snap to 20 and 65 or more to 80; 36..64 stay as drawn.
			if (randomNumber <= 35) {
				randomNumber = 20;
			} else if (randomNumber >= 65) {
				randomNumber = 80;
			}
		}

		// A minimum-goods city gets 80..100 % on 51 of 101 rolls, and a maximum-goods city 0..20
		// %; with both flags set only the first applies.
		if (minWare_Stadt) {
			if (Algorithmen.randInt(0, 100) >= 50)
				randomNumber = Algorithmen.randInt(80, 100); 
			// 80% bis 100%
		} else if (maxWare_Stadt) {
			if (Algorithmen.randInt(0, 100) >= 50)
				randomNumber = Algorithmen.randInt(0, 20); 
			// random zahl zwischen (0-20%)
									
		}

		if (randomNumber > 100)
			randomNumber = 100;
		if (randomNumber < 0)
			randomNumber = 0;
		double multiplier = (double) randomNumber * 0.01;
		// Example: a maximum of 400 at 25 % gives 100.
		int aktbestand = (int) Math.round(maxbestand * multiplier);

		return aktbestand;
	}

	//***************** Verkaufspreis
		public static int calcVerkaufspreis(int richtpreis, int aktbestand,
			int maxbestand, int letzteentfernung,boolean waffe) {

		// ////////////////
		double bonus_per_100km = 1.2;
		// Bounds are percents of richtpreis for a scarce market (min_), a glut (max_) and a normal
		// market; weapons use their own set.
		double min_markt_min_val = 160;
		double min_markt_max_val = 320;
		double max_markt_min_val = 22;
		double max_markt_max_val = 45;
		double norm_markt_min_val = 35;
		double norm_markt_max_val = 220;

		if (waffe) {
			min_markt_min_val = 140;
			min_markt_max_val = 300;
			max_markt_min_val = 30;
			max_markt_max_val = 60;
			norm_markt_min_val = 50;
			norm_markt_max_val = 200;
		}

		// letzteentfernung / 100 is integer division before the widening to double, so 1250 km
		// gives 12 and a 14.4 % bonus. The scarce range then grows to 183..366 and the glut range
		// shrinks to 19..39; the normal range ignores distance.
		double bonus = (double) (letzteentfernung /  100);
		bonus = bonus * bonus_per_100km;
		
		min_markt_min_val = (int) (min_markt_min_val * (1 + (bonus / 100)));
		min_markt_max_val = (int) ((min_markt_max_val * (1 + (bonus / 100))));
		
		max_markt_min_val = (int) (max_markt_min_val / (1 + (bonus / 100)));
		max_markt_max_val = (int) ((max_markt_max_val / (1 + (bonus / 100))));

		// ////////

		// prozentualer bestand max/akt
		double prozentMarktbestand = (double)aktbestand
				/ (double) maxbestand * 100.0;

		int randomNumber;
		// Example: stock 10 of 100 is 10 %, a scarce market; a roll of 200 on richtpreis 50 gives
		// 100. The result is at least 1.
		if (prozentMarktbestand <= MIN_MARKT_PROZENT) {
			randomNumber = Algorithmen.randInt((int) min_markt_min_val,
					(int) min_markt_max_val); // knapper markt: höherer preis
		} else if (prozentMarktbestand >= MAX_MARKT_PROZENT) {
			randomNumber = Algorithmen.randInt((int) max_markt_min_val,
					(int) max_markt_max_val);
		} else {
			randomNumber = Algorithmen.randInt((int) norm_markt_min_val,
					(int) norm_markt_max_val);
		}

		double multiplier = (double) randomNumber * 0.01;
		int verkaufspreis = (int) Math.round((double) richtpreis
				* multiplier); // verkaufspreis * random multiplikator
		if (verkaufspreis < 1)
			verkaufspreis = 1;
		return verkaufspreis;
	}

	/**
	 * The buying price is 110..120 % (kind 1) or 105..120 % (kind 2) of the selling price, and
	 * other kinds start at 0. Both fallbacks keep it strictly above the selling price: ×1.15
	 * first, then +2 where rounding still ties. For example, 3 gives 3.3 and 3.45, both rounding
	 * to 3, so the result is 5.
	 */
	public static int calcKaufpreis(int verkaufspreis, int artikel) {
		int randomNumber = 0;
		switch (artikel) {
		case 1:
			randomNumber = Algorithmen.randInt(110, 120);
			break;
		case 2:
			randomNumber = Algorithmen.randInt(105, 120);
			break;
		}
		double multiplier = (double) randomNumber * 0.01;
		// random multiplikator (hier als double)
		int kaufpreis = (int) Math.round((double) verkaufspreis
				* multiplier); // verkaufspreis * random multiplikator

		if (kaufpreis <= verkaufspreis) {
			kaufpreis = (int) Math.round(verkaufspreis * 1.15);
		}
		if (kaufpreis <= verkaufspreis) {
			kaufpreis = verkaufspreis + 2;
		}
		return kaufpreis;
	}
	// -----------------------------------------ENDE
	// MARKT--------------------------------------------------------

	// -------------------------------------------------------------------------------------
	// Sonstiges:
	// --------------------------------------------------------------------

	public static void wasted(Context ctx) {
		// Costs 10 action points and resets life points to 100.
		Spielerdaten.subAktionspunkte(ctx, 10);
		Spielerdaten.setLebenspunkte(ctx, 100);
	}
	
	public static boolean checkReise(long id, DataSource datasource,GameScreenAbstract ctx){
		// Plans the whole trip, including fresh risk rolls, just to test whether reiseMoeglich
		// returns 0.
		ReiseDaten rd = Algorithmen.kalkuliereReise(datasource, ctx,
				(int) id);
		return(rd.reiseMoeglich(ctx) == 0);
	}
	
/**
 * Great-circle distance between any two cities by the same formula as kalkuliereReise, truncated
 * instead of rounded, without touching player data: 99.7 km gives 99.
 */
public static int kalkuliereUmkreisEntfernung(DataSource datasource,GameScreenAbstract ctx,int clickedStadt, int nextStadtId){
	Stadt aktStadt = datasource.getStadtByID(clickedStadt);
	Stadt nextStadt = datasource.getStadtByID(nextStadtId);
	double aktStadtBreiteInRad = calcRad(aktStadt
			.getBreitengrad());
	double aktStadtLaengeInRad = calcRad(aktStadt
			.getLaengengrad());
	double nexttadtBreiteInRad = calcRad(nextStadt
			.getBreitengrad()); 
	double nextStadtLaengeInRad = calcRad(nextStadt
			.getLaengengrad());
	double entfernungInKM = Math
			.acos(
					(Math.sin(aktStadtBreiteInRad) * Math
							.sin(nexttadtBreiteInRad) + (Math
							.cos(aktStadtBreiteInRad)
							* Math.cos(nexttadtBreiteInRad) * Math
							.cos((nextStadtLaengeInRad - aktStadtLaengeInRad)))))
			* equatorRadius;

	return (int) entfernungInKM;
}

	public static String intToDotString(long zahl) {
		// %,d groups digits with the default locale's separator; replacing commas with dots turns
		// 1234567 into 1.234.567 where that separator is a comma.
		return String.format("%,d", zahl).replace(',', '.');
	}

	 public static int convertKmtoMi(long zahl) {		 
	        // Truncates: 100 km gives 62 mi.
	        return (int) ((double) zahl * KM_TO_MI);
	    }

	/**
	 * Counts the arrest, takes 10..20 % of the money capped at BUSTED_MAX, deletes the whole drug
	 * and weapon inventory, costs 10 action points, unequips the weapon and returns the amount
	 * taken. Example: 2,000,000 at 15 % takes 300,000, while 10,000,000 at 20 % is capped at
	 * 1,000,000.
	 */
	public static long busted(GooglePlayServicesActivity context,DataSource datasource) {
		Spieldaten.addVerhaftet(context);
		long userGeld = Spielerdaten.getGeld(context);
		int randomWert = Algorithmen.randInt(10, 20);
		double abzugProzent = randomWert * 0.01;
		
		long geldAbzug = (long) (userGeld * abzugProzent);
		if(geldAbzug>BUSTED_MAX) geldAbzug = BUSTED_MAX;
		Spielerdaten.subGeld(context, geldAbzug);
		// lösche gesamtes drogeninventar und waffeninventar + setze gunslot auf
		// 0
		datasource.deleteCompleteDrogenInventar(false);
		datasource.deleteCompleteWaffenInventar(false);

		// 10 aktionspunkte abziehen:
		Spielerdaten.subAktionspunkte(context, 10);

		Spielerdaten.setWaffe(context, 0);
		return geldAbzug;
	}

}
