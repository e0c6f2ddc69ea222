/*
 * Offers the player a paid tip that names a reachable city on the current continent and a drug or
 * weapon there, with one of two price messages chosen by preisinformation; if a tip is already
 * stored, it shows that tip instead of an offer. onCreateView reads the stored tip from the
 * application. If its city ID is 0, it loads or creates the money and action-point prices, picks
 * the ware, filters travel targets and rolls a city, building an Informant that the buy button
 * stores. Prices are kept in Spieldaten between openings and are re-rolled after each purchase.
 * newInstance must run first, since it fills the static application, activity and data source
 * fields.
 */
package com.vellevik.www.worldofdope.dialog;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.vellevik.www.worldofdope.GameScreenAbstract;
import com.vellevik.www.worldofdope.R;
import com.vellevik.www.worldofdope.application.MyApplication;
import com.vellevik.www.worldofdope.datenbank.DataSource;
import com.vellevik.www.worldofdope.datenbank.dao.Droge;
import com.vellevik.www.worldofdope.datenbank.dao.DrogenInventar;
import com.vellevik.www.worldofdope.datenbank.dao.Quest;
import com.vellevik.www.worldofdope.datenbank.dao.Stadt;
import com.vellevik.www.worldofdope.datenbank.dao.Waffe;
import com.vellevik.www.worldofdope.datenbank.dao.WaffenInventar;
import com.vellevik.www.worldofdope.datenobjekte.Informant;
import com.vellevik.www.worldofdope.handelsplatz.HandelsplatzItem;
import com.vellevik.www.worldofdope.kalkulation.Algorithmen;
import com.vellevik.www.worldofdope.kalkulation.ReiseDaten;
import com.vellevik.www.worldofdope.spieldaten.Spieldaten;
import com.vellevik.www.worldofdope.spieldaten.Spielerdaten;
import com.vellevik.www.worldofdope.textview.FontTextView;

import java.util.ArrayList;
import java.util.List;

public class InformantDialog extends MyAbstractDialog {
	
	/**
	 * These static fields are set by newInstance and are shared by every instance of the dialog.
	 */
	private static MyApplication application;
	private static GameScreenAbstract context;
	private static DataSource datasource;
	/**
	 * Money price of the tip. It is filled by getInfoPreisDaten and replaced by
	 * setNewInfoPreisDaten after a purchase.
	 */
	private int infoPreis = 0;
	private Informant vorhandenerInformant;
	private List<WaffenInventar> waffenInventar;
	private List<DrogenInventar> drogenInventar;
	private List<Waffe> waffenListe;
	private List<Droge> drogenListe;
	/**
	 * Action-point price, set by getInfoPreisDaten or setNewInfoPreisDaten and checked against the
	 * player's points before buying.
	 */
	int akpKosten;
	
	private TextView tv_kosten;
	private TextView tv_angebot;
	private FontTextView tv_kosten_akp;
	
	/**
	 * Upper bound applied only to prices re-rolled in setNewInfoPreisDaten.
	 */
	private static final int MAX_INFO_PREIS = 50000;
	private long infoStadt;
	private long wareID = 0;
	/**
	 * Kind of ware: 1 means drug (drogen IDs) and 2 means weapon (waffen IDs); it stays 0 until a
	 * ware is chosen.
	 */
	private int artikel = 0;
	private Informant informant;
	/**
	 * Value 1 selects the "reichlich" message in infoAnzeigen; any other value, such as 2, selects
	 * "mangel_an".
	 */
	private int preisinformation;
	
	public static InformantDialog newInstance(GameScreenAbstract mycontext, DataSource ds) {
		InformantDialog frag = new InformantDialog();
		
		application = MyApplication.getApplication(mycontext);
		context = mycontext;
		datasource = ds;
		return frag;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.dialog_informant, container, false);

		Resources res = context.getResources();
				
		tv_kosten = (TextView) v.findViewById(R.id.tv_var_kosten);
		tv_angebot = (TextView) v.findViewById(R.id.tv_var_angebot);
		tv_kosten_akp = (FontTextView) v.findViewById(R.id.tv_var_kosten_akp);

		TextView tv_header = (TextView) v.findViewById(R.id.tv_header);
		TextView tv_content1 = (TextView) v.findViewById(R.id.tv_content1);
		TextView tv_content2 = (TextView) v.findViewById(R.id.tv_content2);
		TextView tv_content3 = (TextView) v.findViewById(R.id.tv_content3);
		Button btn_abbrechen = (Button) v.findViewById(R.id.btn_abbrechen);
		Button btn_kaufen = (Button) v.findViewById(R.id.btn_kaufen);
		

		tv_kosten.setTypeface(context.normalFont);
		tv_angebot.setTypeface(context.normalFont);
		tv_header.setTypeface(context.normalFont);
		tv_content1.setTypeface(context.normalFont);
		tv_content3.setTypeface(context.normalFont);
		tv_content2.setTypeface(context.normalFont);
		btn_abbrechen.setTypeface(context.normalFont);;
		btn_kaufen.setTypeface(context.normalFont);
		
		vorhandenerInformant = application.getInformantInfo();
		
		// A stored city ID of 0 means no tip is held, so a new offer is built; any other value
		// replays the stored tip.
		if (vorhandenerInformant.getStadtID() == 0){
			//hole die preise, um den kaufbutton zu erzeugen
			getInfoPreisDaten();
			btn_kaufen.setVisibility(View.VISIBLE);
			tv_kosten.setVisibility(View.VISIBLE);
			tv_kosten_akp.setVisibility(View.VISIBLE);
			tv_content2.setVisibility(View.VISIBLE);
			
			//wir suchen die getragen waffe und droge mit der größten anzahl
			waffenInventar = datasource.getAlleWaffeninventarListeMitMenge();
			drogenInventar = datasource.getAlleDrogeninventarListeMitMenge();
			
			//Auslesen von dem Droge und Waffe bei denen wir am meisten haben
			//Dabei finden wir heraus ob es eine Waffe oder Droge ist
			int menge = 0;
			
			if(waffenInventar.size() > 0){
				for(WaffenInventar item: waffenInventar){
					if(item.getAnzahl() > menge){
						menge = item.getAnzahl();
						wareID = item.getWaffen_id();
						artikel = 2;
					}
				}
			}
			if(drogenInventar.size() > 0){
				for(DrogenInventar item: drogenInventar){
					if(item.getAnzahl() > menge){
						menge = item.getAnzahl();
						wareID = item.getDrogen_id();
						artikel = 1;
					}
				}	
			}
			
			
			//listen mit allen ware bis zum level gefilltert sind hier die listen mit items
			waffenListe = datasource.getWaffenBisLevel(Spielerdaten.getErfahrungslevel(context));
			drogenListe = datasource.getDrogenBisLevel(Spielerdaten.getErfahrungslevel(context));

			//suche alle städte auf dem kontinent
			String meinKontinent = datasource.getStadtByID(Spielerdaten.getAktuelleStadt(context)).getKontinent_de();	
			List<Stadt> kontinentStaedte = datasource.getAlleStaedteKontinent(meinKontinent);
					
			//hol die zuletzt besuchten städte
			List<HandelsplatzItem> listeLetzteStaedte = application.getHandelsplatzFromSharedPref();
			List<Integer> listeStaedteIDs = new ArrayList<Integer>();
				
			if (listeLetzteStaedte != null){
				for (int i = 0; i < listeLetzteStaedte.size(); i++){
					listeStaedteIDs.add((int) listeLetzteStaedte.get(i).getStadtID());
				}
			}
			
			//Diese Liste sind alle Staedte die wir bereisen können auf diesem Kontinent
			List<Integer> bereisbareStaedte = new ArrayList<Integer>();
			
			// Only cities whose computed trip gives reiseMoeglich == 0 are kept as candidates.
			for(Stadt nextStadt: kontinentStaedte){
				ReiseDaten testStadt;
				testStadt = Algorithmen.kalkuliereReise(datasource, context, (int)nextStadt.getId());
				
				if(testStadt.reiseMoeglich(context) == 0) bereisbareStaedte.add((int) testStadt.zielStadt.getId());
			}
			
			if(bereisbareStaedte.isEmpty()){
				tv_content1.setText(res.getString(R.string.dialog_informant_keineinfo));
				tv_kosten.setVisibility(View.GONE);
				tv_angebot.setVisibility(View.GONE);
				tv_kosten_akp.setVisibility(View.GONE);
				tv_content2.setVisibility(View.GONE);
				tv_content3.setVisibility(View.GONE);
				btn_kaufen.setVisibility(View.GONE);
				
			}else{
			
			//Diese for-schleife erzeugt eine bereisbareStaedte-liste die nicht schon vorhandene ziele enthält
			for(int i = 0; i < bereisbareStaedte.size(); i++){
				
				for(int j = 0; j < listeStaedteIDs.size(); j++){
					if(listeStaedteIDs.get(j).equals(bereisbareStaedte.get(i))){
						bereisbareStaedte.remove(i);
						if(bereisbareStaedte.isEmpty())break;
						i = -1;
						break;
			
					}
				}
			}
			
			// entfernt die zielstadt der angenommenen quest
			Quest quest = datasource.getAktuelleQuest();
			if (quest != null) {
				if (quest.isAngenommen()){
					long questStadt_ID = quest.getSTADT_ID();
					
					for(int i = 0; i < bereisbareStaedte.size(); i++){
						if(bereisbareStaedte.get(i) == questStadt_ID){
							bereisbareStaedte.remove(i);
						}
					}
				}
			}
			
			// The emptiness check is repeated because the two removals above may have emptied a
			// list that was not empty before.
			if(bereisbareStaedte.isEmpty()){
				tv_content1.setText(res.getString(R.string.dialog_informant_keineinfo));
				tv_kosten.setVisibility(View.GONE);
				tv_angebot.setVisibility(View.GONE);
				tv_kosten_akp.setVisibility(View.GONE);
				tv_content2.setVisibility(View.GONE);
				tv_content3.setVisibility(View.GONE);
				btn_kaufen.setVisibility(View.GONE);
				
			}else{
				//Diesen Loop lassen wir solange durch laufen bis wir eine andere stadt haben als wir
				long meineStadt = Spielerdaten.getAktuelleStadt(context);
				infoStadt = Spielerdaten.getAktuelleStadt(context);
				while(meineStadt == infoStadt){
					int randomInt = Algorithmen.randInt(0, bereisbareStaedte.size()-1);
					infoStadt = bereisbareStaedte.get(randomInt);
				}
				
				// The roll happens only when the largest held count exceeds 10. A roll of 52 or
				// more draws a random ware through kaufInfo; otherwise the held ware is named with
				// preisinformation 2. Counts of 10 or less, including holding nothing, always
				// draw.
				if(menge > 10){
					
					//macht einen wurf ob das item gekauft werden muss
					int randomInt = Algorithmen.randInt(1, 100);
					
					if(randomInt >= 52){
						kaufInfo();			
					}else{
						preisinformation = 2; //preisinformation 2 = mangel wird so gesetzt und das drogenitem nicht gecheckt
						informant = new Informant(infoStadt, wareID, artikel, preisinformation);
					}
				}else{
					kaufInfo();
				}
		  }
			}
		}else{
			//schaltet den kaufbutton aus um es ausser kraft zu setzen
			artikel = vorhandenerInformant.getArtikel();
			wareID = vorhandenerInformant.getWareID();
			infoStadt = vorhandenerInformant.getStadtID();
			preisinformation = vorhandenerInformant.getPreisinformation();
			
			infoAnzeigen();
			btn_kaufen.setVisibility(View.GONE);
			tv_kosten.setVisibility(View.INVISIBLE);
			tv_kosten_akp.setVisibility(View.INVISIBLE);
			tv_content2.setVisibility(View.INVISIBLE);
			btn_abbrechen.setText(R.string.ok);
		}
		
		
		btn_kaufen.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				long spielerGeld = Spielerdaten.getGeld(context);
				int spielerAKp = Spielerdaten.getAktionspunkte(context);
				
				// This tests the Informant read when the view was created; after a purchase the
				// button is hidden, so it cannot be pressed twice.
				if (vorhandenerInformant.getStadtID() == 0){
					// kaufen wir die info
					if (spielerGeld < infoPreis){
						context.makeToast(context.getString(R.string.error_zuweniggeld), false);
					}else {
						if (spielerAKp < akpKosten){
							context.makeToast(context.getString(R.string.error_zuwenigakp), false);
						}else {
							// The tip is stored before money and points are deducted. New prices
							// are then rolled for the next opening and shown right away.
							application.addInformantInfo(informant);
							Spielerdaten.subGeld(context, infoPreis);
							Spielerdaten.subAktionspunkte(context, akpKosten);
							infoAnzeigen();
							
							//ansicht dialogs
							setNewInfoPreisDaten();
							btn_kaufen.setVisibility(View.GONE);
							tv_kosten.setVisibility(View.INVISIBLE);
							tv_kosten_akp.setVisibility(View.INVISIBLE);
							tv_content2.setVisibility(View.INVISIBLE);
							btn_abbrechen.setText(R.string.ok);
						}
					}
				}
			}
		});
	
		btn_abbrechen.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((GameScreenAbstract) getActivity()).updateUi();
				InformantDialog.this.getDialog().dismiss();
			}
		});
		
		return v;
	}
	
	//besorgt sich die alten infodaten oder erzeugt sie wenn nicht vorhanden
	private void getInfoPreisDaten(){
		// geldpreis
		int aktInfoGeldPreis = Spieldaten.getInformantGeldPreis(context);
		if(aktInfoGeldPreis == 0){
			long spielerGeld = Spielerdaten.getGeld(context);
			infoPreis = Algorithmen.randInt((int)(spielerGeld*0.05), (int)(spielerGeld*0.3));
			Spieldaten.setInformantGeldPreis(context, infoPreis);
		}else{
			infoPreis = aktInfoGeldPreis;
		}
		
		//hole den akp Preis
		int aktInfoAKPPreis = Spieldaten.getInformantAKPPreis(context);
		if(aktInfoAKPPreis == 0){
			akpKosten = calcAKPInfoPreis();
			Spieldaten.setInformantAKPPreis(context, akpKosten);
		}else{
			akpKosten = aktInfoAKPPreis;
		}
		
		tv_kosten.setText("$" + Algorithmen.intToDotString(infoPreis));
		tv_kosten_akp.setText(akpKosten + " " + context.getResources().getString(R.string.akp));
	}
	
	/**
	 * Called after a purchase. Example: with 400000 money, the draw lies between 20000 and 120000,
	 * and any result of 50000 or more becomes 50000.
	 */
	private void setNewInfoPreisDaten(){
		long spielerGeld = Spielerdaten.getGeld(context);
		
		int newinfoPreis = Algorithmen.randInt((int)(spielerGeld*0.05), (int)(spielerGeld*0.3));
		
		if(newinfoPreis >= MAX_INFO_PREIS){
			newinfoPreis = MAX_INFO_PREIS;
		}
		Spieldaten.setInformantGeldPreis(context, newinfoPreis);
		
		int newakpKosten = calcAKPInfoPreis();
		Spieldaten.setInformantAKPPreis(context, newakpKosten);
		
		// verhindert das die variablen erst beim neustart sichtbar sind
		infoPreis = newinfoPreis;
		akpKosten = newakpKosten;
		tv_kosten.setText("$" + Algorithmen.intToDotString(infoPreis));
		tv_kosten_akp.setText(akpKosten + " " + context.getResources().getString(R.string.akp));
	}
	
	
	/**
	 * The action-point price rises by level band. Example: level 25 falls in the ">= 20" band and
	 * draws from 12 to 22; below level 5 the range is 6 to 16.
	 */
	private int calcAKPInfoPreis(){
		
		int akpPreis;
		
		int aktLevel = Spielerdaten.getErfahrungslevel(context);
		int randomInt = Algorithmen.randInt(6, 26);
		
		if(aktLevel >= 40){
			akpPreis = Algorithmen.randInt(16, 26);
		}else if(aktLevel >= 30){
			akpPreis = Algorithmen.randInt(14, 24);
		}else if(aktLevel >= 20){
			akpPreis = Algorithmen.randInt(12, 22);
		}else if(aktLevel >= 10){
			akpPreis = Algorithmen.randInt(10, 20);
		}else if(aktLevel >= 5){
			akpPreis = Algorithmen.randInt(8, 18);
		}else{
			akpPreis = Algorithmen.randInt(6, 16);
		}
		
		return akpPreis;
	}
	
	/**
	 * With at least 20 diamonds one draw is accepted, even a premium ware; otherwise the draw
	 * repeats until a ware with no diamond price comes up. preisinformation is always 1 here.
	 */
	private void kaufInfo(){
		//kaufe die infos
		
		preisinformation = 1;
		
		boolean premiumware = false;
		boolean diamantenbesitz = false;
		
		//checkt ob der spieler mindestens 20 Diamanten besitzt anhand dieses wertes suchen wir nach eine premium ware
		if(Spielerdaten.getDiamanten(context) >= 20)diamantenbesitz = true;
		
		//wir loosen eine beliebige ware oder loosen die ware nochmal bis wir eine normale ware bekommen haben
		if(diamantenbesitz){
			premiumware = loseWare(premiumware);
		}else{
		do{
			premiumware = loseWare(premiumware);
		}while(premiumware);
		}
		
		//ein item ist ausgesucht wir fuellen die infomant klasse ab
		informant = new Informant(infoStadt, wareID, artikel, preisinformation);
	}
	
	/** wir loosen eine random zahl und abhaenging ob es droge oder waffe wird, wird die wareid gesetzt
	 * und ein neues boolean zurueck gegeben damit die schleife die entsprechende ware finden wird
	 * @param premium wird nicht ausgewertet
	 * @return boolean gibt zurueck ob es eine premium ware ist
	 */
	private boolean loseWare(boolean premium){
		boolean istPremium = premium;
	
		int randomInt = Algorithmen.randInt(1, 100);
		
		if ((randomInt % 2) == 0){
			//drogenaussuchen
			int randomDroge = Algorithmen.randInt(0, drogenListe.size()-1);
			wareID = drogenListe.get(randomDroge).getId();
			istPremium = (drogenListe.get(randomDroge).getDiamanten() > 0);
			artikel = 1;
		}else{
			int randomWaffe = Algorithmen.randInt(0, waffenListe.size()-1);
			wareID = waffenListe.get(randomWaffe).getId();
			istPremium = waffenListe.get(randomWaffe).getDiamanten() > 0;
			artikel = 2;
		}
		
		return istPremium;
	}

	/**
	 * Builds one sentence from the city name, a fixed phrase, the message chosen by
	 * preisinformation and the ware name. artikel 1 looks up a drug; any other value looks up a
	 * weapon.
	 */
	private void infoAnzeigen(){
		String stadtString = datasource.getStadtByID(infoStadt).getStadt();
		
		String info1String = context.getResources().getString(R.string.dialog_informant_gibt_es);
		String info2String;
		
		if(preisinformation == 1){
			info2String = context.getResources().getString(R.string.dialog_informant_reichlich);
		}else{
			info2String = context.getResources().getString(R.string.dialog_informant_mangel_an);
		}
		
		String wareString;
		
		if(artikel == 1){
			wareString = datasource.getDrogeByID(wareID).getName();
		}else{
			wareString = datasource.getWaffeByID(wareID).getName();
		}
		
		tv_angebot.setText(stadtString+ " " + info1String + " " + info2String + " " + wareString + ".");
	}
	
	
	@Override
	public void onStart() {
		super.onStart();

		// Only sets the fullscreen window flag when a dialog exists; getDialog() is null when the
		// fragment is not shown as a dialog.
		if (getDialog() != null) {
			getDialog().getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
	}
}
