/*
 * Holds one quest and answers questions about it by reading through a DataSource. warentyp selects
 * the goods table: 0 resolves warenid as a Droge, 1 as a Waffe. The price and amount helpers first
 * resolve the goods record, then load the matching inventory entry by the record's id.
 * holMissionErfuellt combines the player's current city with that inventory data to decide whether
 * the quest is met. questAbschließen lowers a counter in Spieldaten and then disables the quest in
 * the data source.
 */
package com.vellevik.www.worldofdope.datenbank.dao;

import com.vellevik.www.worldofdope.GameScreenAbstract;
import com.vellevik.www.worldofdope.datenbank.DataSource;
import com.vellevik.www.worldofdope.spieldaten.Spieldaten;
import com.vellevik.www.worldofdope.spieldaten.Spielerdaten;

public class Quest {
	/**
	 * Starts as an empty string, so getQuestMSG never returns null unless null is passed to
	 * setQuestMSG or to the 14-argument constructor.
	 */
	private String questMSG = "";
	private long id;
	private int status;
	private long stadtID;
	private int missionstyp;
	private int warentyp;
	private long warenid;
	private int warenmenge;
	private int maxWarenpreis;
	private int belohnungXP;
	private int belohnungGELD;
	private int belohnungDIAMANT;
	private int maxReise;
	private int aktReise;

	/**
	 * Only id is set, to 1. Every other field keeps its Java default, so status is 0 and
	 * isErstellt returns false for this object.
	 */
	public Quest() {
		id = 1;
	}

	public Quest(long iD, int status, long sTADT_ID, int mISSIONS_TYP,
			int wARENTYP, long wARENID, int wARENMENGE, int mAX_WARENPREIS,
			int bELOHNUNG_XP, int bELOHNUNG_GELD, int bELOHNUNG_DIAMANT,
			int mAX_REISE, int aKT_REISE) {
		this.id = iD;
		this.status = status;
		this.stadtID = sTADT_ID;
		this.missionstyp = mISSIONS_TYP;
		this.warentyp = wARENTYP;
		this.warenid = wARENID;
		this.warenmenge = wARENMENGE;
		this.maxWarenpreis = mAX_WARENPREIS;
		this.belohnungXP = bELOHNUNG_XP;
		this.belohnungGELD = bELOHNUNG_GELD;
		this.belohnungDIAMANT = bELOHNUNG_DIAMANT;
		this.maxReise = mAX_REISE;
		this.aktReise = aKT_REISE;
	}

	public Quest(long iD, int status, long sTADT_ID, int mISSIONS_TYP,
			int wARENTYP, long wARENID, int wARENMENGE, int mAX_WARENPREIS,
			int bELOHNUNG_XP, int bELOHNUNG_GELD, int bELOHNUNG_DIAMANT,
			int mAX_REISE, int aKT_REISE, String questMSG) {
		this.id = iD;
		this.status = status;
		this.stadtID = sTADT_ID;
		this.missionstyp = mISSIONS_TYP;
		this.warentyp = wARENTYP;
		this.warenid = wARENID;
		this.warenmenge = wARENMENGE;
		this.maxWarenpreis = mAX_WARENPREIS;
		this.belohnungXP = bELOHNUNG_XP;
		this.belohnungGELD = bELOHNUNG_GELD;
		this.belohnungDIAMANT = bELOHNUNG_DIAMANT;
		this.maxReise = mAX_REISE;
		this.aktReise = aKT_REISE;
		setQuestMSG(questMSG);
	}

	public long getID() {
		return id;
	}

	/**
	 * id, stadtID and warenid are long fields, but their setters take int, so values outside the
	 * int range can only be set through a constructor.
	 */
	public void setID(int iD) {
		this.id = iD;
	}

	public long getSTADT_ID() {
		return stadtID;
	}

	public void setSTADT_ID(int sTADT_ID) {
		this.stadtID = sTADT_ID;
	}

	public int getMISSIONS_TYP() {
		return missionstyp;
	}

	public void setMISSIONS_TYP(int mISSIONS_TYP) {
		this.missionstyp = mISSIONS_TYP;
	}

	public int getWARENTYP() {
		return warentyp;
	}

	public void setWARENTYP(int wARENTYP) {
		this.warentyp = wARENTYP;
	}

	public long getWARENID() {
		return warenid;
	}

	public void setWARENID(int wARENID) {
		this.warenid = wARENID;
	}

	public int getWARENMENGE() {
		return warenmenge;
	}

	public void setWARENMENGE(int wARENMENGE) {
		this.warenmenge = wARENMENGE;
	}

	public int getMAX_WARENPREIS() {
		return maxWarenpreis;
	}

	public void setMAX_WARENPREIS(int mAX_WARENPREIS) {
		this.maxWarenpreis = mAX_WARENPREIS;
	}

	public int getBELOHNUNG_XP() {
		return belohnungXP;
	}

	public void setBELOHNUNG_XP(int bELOHNUNG_XP) {
		this.belohnungXP = bELOHNUNG_XP;
	}

	public int getBELOHNUNG_GELD() {
		return belohnungGELD;
	}

	public void setBELOHNUNG_GELD(int bELOHNUNG_GELD) {
		this.belohnungGELD = bELOHNUNG_GELD;
	}

	public int getBELOHNUNG_DIAMANT() {
		return belohnungDIAMANT;
	}

	public void setBELOHNUNG_DIAMANT(int bELOHNUNG_DIAMANT) {
		this.belohnungDIAMANT = bELOHNUNG_DIAMANT;
	}

	public int getMAX_REISE() {
		return maxReise;
	}

	public void setMAX_REISE(int mAX_REISE) {
		this.maxReise = mAX_REISE;
	}

	public int getAKT_REISE() {
		return aktReise;
	}

	public void setAKT_REISE(int aKT_REISE) {
		this.aktReise = aKT_REISE;
	}
	
	public int getStatus(){
		return this.status;
	}
	
	public void setStatus(int status){
		this.status = status;
	}
	
	/**
	 * 0 Keine Quest<br />
	 * 2 Angenommen<br />
	 */
	public boolean isErstellt(){
		boolean b = true;
		if(this.status == 0){
			b = false;
		}
		return b;
	}
	
	/**
	 * True only when status is 2. A nonzero status such as 1 counts as created but not accepted.
	 */
	public boolean isAngenommen(){
		boolean b = false;
		if(isErstellt() && this.status == 2){
			b = true;
		}
		return b;
	}
	
	public void annehmen(){
		this.status = 2;
	}

	public String getQuestMSG() {
		return questMSG;
	}

	public void setQuestMSG(String questMSG) {
		this.questMSG = questMSG;
	}
	
	/**
	 * Returns null unless warentyp is 0; getWaffe below likewise returns null unless it is 1.
	 * Callers must check the type before dereferencing either result.
	 */
	public Droge getDroge(DataSource ds){
		Droge d = null;
		if(this.warentyp == 0){
			d = ds.getDrogeByID(this.warenid);
		}
		return d;
	}
	
	public Waffe getWaffe(DataSource ds){
		Waffe w = null;
		if(this.warentyp == 1){
			w = ds.getWaffeByID(this.warenid);
		}
		return w;
	}
	
	public Stadt getStadt(DataSource ds) {
		Stadt s = ds.getStadtByID(this.stadtID);
		return s;
	}

	/**
	 * warentyp must be 0 or 1. Any other value sends the call to getWaffe, which then returns
	 * null, and getName is invoked on that null.
	 */
	public String getWarenName(DataSource datasource) {
		return this.warentyp == 0 ? getDroge(datasource).getName() : getWaffe(datasource).getName();
	}
	
	/**
	 * The quest count in Spieldaten is reduced by exactly 1 before the data source disables the
	 * quest. Calling this twice lowers the count twice.
	 */
	public void questAbschließen(DataSource datasource){
		Spieldaten.subQuestMaxCount(datasource.context, 1);
		datasource.disableQuest();
	}

	/**
	 * warentyp 0 reads the drug inventory, and any other value reads the weapon inventory. Each
	 * branch needs two lookups: the goods record for its id, then the inventory entry by that id.
	 */
	public int getAktuellenWarenPreis(DataSource datasource) {
		int aktWarenpreis;
		if(this.getWARENTYP() == 0){
			DrogenInventar dI = datasource.getDrogenInventarByDrogeID(this.getDroge(datasource).getId());
			aktWarenpreis = dI.getPreis();
		}
		else{
			WaffenInventar wI = datasource.getWaffenInventarByWaffeID(this.getWaffe(datasource).getId());
			aktWarenpreis = wI.getPreis();
		}
		return aktWarenpreis;
	}

	public int getAktuelleWarenMenge(DataSource datasource) {
		int aktWarenMenge;
		if(this.getWARENTYP() == 0){
			DrogenInventar dI = datasource.getDrogenInventarByDrogeID(this.getDroge(datasource).getId());
			aktWarenMenge = dI.getAnzahl();
		}
		else{
			WaffenInventar wI = datasource.getWaffenInventarByWaffeID(this.getWaffe(datasource).getId());
			aktWarenMenge = wI.getAnzahl();
		}
		return aktWarenMenge;
	}

	/**
	 * Example: stadtID 5, player in city 5, maxWarenpreis 120, current price 100, warenmenge 10,
	 * stock 12 gives true. With a price of 130 the first condition fails and the stock is never
	 * read. If the city differs, neither the price nor the stock is read, because &&
	 * short-circuits.
	 */
	public boolean holMissionErfuellt(GameScreenAbstract gameScreenAbstract, DataSource datasource) {
		boolean erfuellt = false;
		if(this.stadtID == Spielerdaten.getAktuelleStadt(gameScreenAbstract) && this.maxWarenpreis >= getAktuellenWarenPreis(datasource)){
			if(getAktuelleWarenMenge(datasource) >= this.warenmenge){
				erfuellt = true;
			}
		}
		return erfuellt;
	}
	
}
