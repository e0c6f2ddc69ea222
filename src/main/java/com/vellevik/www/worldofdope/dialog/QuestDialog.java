/*
 * Builds and shows a non-cancelable, full-screen dialog for the player's single current quest,
 * read through the shared DataSource. If the quest counter from Spieldaten is nonzero and the
 * player's level is at least 6, a missing quest is first created as a default row, then replaced
 * by a randomly generated one if it is not yet created. A generated quest that is not yet accepted
 * is shown as an offer that can be accepted; any other quest is shown with its progress and can be
 * cancelled. The generators draw a mission type, target city, ware, amount, price limit, trip
 * count and rewards. All of them read the static datasource, context and res fields, so
 * newInstance must run before the view is built.
 */
package com.vellevik.www.worldofdope.dialog;

import android.app.Dialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.vellevik.www.worldofdope.GooglePlayServicesActivity;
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
import com.vellevik.www.worldofdope.kalkulation.Algorithmen;
import com.vellevik.www.worldofdope.spieldaten.Spieldaten;
import com.vellevik.www.worldofdope.spieldaten.Spielerdaten;

import java.util.List;

public class QuestDialog extends MyAbstractDialog
{
	/**
	 * Static, so shared by every QuestDialog and replaced on each newInstance call; onCreateView
	 * and all helpers read these instead of fragment arguments.
	 */
	private static GooglePlayServicesActivity context;
	private static DataSource datasource;
	private static Resources res;

	/**
	 * Stores the data source, activity and its resources in the static fields before returning a
	 * new fragment, so these must be set up before the dialog is shown.
	 */
	public static QuestDialog newInstance(DataSource ds, GooglePlayServicesActivity ctx)
	{
		QuestDialog frag = new QuestDialog();
		datasource = ds;
		context = ctx;
		res = context.getResources();
		return frag;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// May be null when no quest row exists yet; the branch below creates a default row in that
		// case.
		Quest quest = datasource.getAktuelleQuest();

		View v = inflater.inflate(R.layout.dialog_quest, container, false);
		
		Button btn_ok = (Button) v.findViewById(R.id.btn_ok);
		Button btn_close = (Button) v.findViewById(R.id.btn_abbrechen);
		TextView tv_header = (TextView) v.findViewById(R.id.tv_header);
		TextView tv_var_info0 = (TextView) v.findViewById(R.id.tv_var_info0);
		TextView tv_var_info1 = (TextView) v.findViewById(R.id.tv_var_info1);
		TextView tv_var_info2 = (TextView) v.findViewById(R.id.tv_var_info2);
		TextView tv_var_info3 = (TextView) v.findViewById(R.id.tv_var_info3);
		TextView tv_var_info4 = (TextView) v.findViewById(R.id.tv_var_info4);
		TextView tv_var_info5 = (TextView) v.findViewById(R.id.tv_var_info5);
		TextView tv_var_info6 = (TextView) v.findViewById(R.id.tv_var_info6);
		TextView tv_var_info7 = (TextView) v.findViewById(R.id.tv_var_info7);
		
		// Layout Font setzen
		tv_header.setTypeface(context.normalFont);
		btn_ok.setTypeface(context.normalFont);
		btn_close.setTypeface(context.normalFont);
		tv_var_info0.setTypeface(context.normalFont);
		tv_var_info1.setTypeface(context.normalFont);
		tv_var_info2.setTypeface(context.normalFont);
		tv_var_info3.setTypeface(context.normalFont);
		tv_var_info4.setTypeface(context.normalFont);
		tv_var_info5.setTypeface(context.normalFont);
		tv_var_info6.setTypeface(context.normalFont);
		tv_var_info7.setTypeface(context.normalFont);
		
		// The fragment's flag, which it hands to the dialog once the view is built; without it the
		// dialog would become cancelable again after onCreateDialog.
		this.setCancelable(false);
		
		// A quest counter of 0 or a level below 6 skips every quest path and ends in the "no
		// quest" alert at the bottom of this method.
		if(Spieldaten.getQuestMaxCount(context) != 0 && Spielerdaten.getErfahrungslevel(context) >= 6)
		{
			if(quest == null)
			{
				// Creates the default row and reads it back, so quest is not null for the
				// isErstellt check that follows.
				datasource.createDefaultQuest();
				quest = datasource.getAktuelleQuest();
			}
			
			// The generated quest replaces the local reference and is stored in the data source,
			// so the same quest is shown the next time the dialog opens.
			if(quest.isErstellt() == false)
			{
				quest = this.createQuest();
				datasource.createQuest(quest);
			}
			
			// Every other state, including an accepted quest, goes to the progress view in the
			// else branch.
			if(quest.isErstellt() && quest.isAngenommen() == false)
			{
				// Neue Quest, um die angenommen wird
				int missionsTyp = quest.getMISSIONS_TYP();
				// The city and ware name are looked up through the data source from the IDs stored
				// on the quest.
				Stadt stadt = quest.getStadt(datasource);
				String warenName = quest.getWarenName(datasource);
				
				tv_var_info0.setText(quest.getQuestMSG());
				
				// The diamond part is appended only for a positive diamond reward; for example,
				// 120 XP, 4500 money and 0 diamonds give the label, "120 EXP / $" and the
				// formatted 4500, with no diamond part.
				if(quest.getBELOHNUNG_DIAMANT() > 0)
				{
					tv_var_info7.setText(getString(R.string.quest_dialog_zs_belohnung) + " " + quest.getBELOHNUNG_XP() + " EXP / $"
								+ Algorithmen.intToDotString(quest.getBELOHNUNG_GELD()) + " / " + quest.getBELOHNUNG_DIAMANT() + " " + getString(R.string.textview_diamanten));
				}
				else
				{
					tv_var_info7.setText(getString(R.string.quest_dialog_zs_belohnung) + " " + quest.getBELOHNUNG_XP() + " EXP / $"
								+ Algorithmen.intToDotString(quest.getBELOHNUNG_GELD()));
				}
				tv_var_info7.setTextColor(res.getColor(R.color.green));
				
				tv_var_info4.setText(getString(R.string.quest_dialog_zs_zusammenfassung));
				// tv_var_info3 is hidden in both views; tv_var_info4 holds the summary header and
				// tv_var_info5 to 7 hold the summary lines.
				tv_var_info3.setVisibility(View.INVISIBLE);
				
				// Type 1 is a delivery with no price limit, so the price row tv_var_info6 is
				// hidden.
				if(missionsTyp == 1)
				{
					tv_var_info1.setText(getString(R.string.quest_dialog_parts_liefere) + " " + quest.getWARENMENGE() + " " + warenName + " " + getString(R.string.quest_dialog_parts_nach) + " " + stadt.getStadt() + " "
												 + getString(R.string.quest_dialog_parts_in) + " " + stadt.getLand());
					tv_var_info2.setText(getString(R.string.quest_dialog_parts_zeit, "" + quest.getMAX_REISE()));
					tv_var_info5.setText(getString(R.string.quest_dialog_zs_ware) + " " + quest.getWARENMENGE() + " " + warenName);
					tv_var_info6.setVisibility(View.INVISIBLE);
				}
				else if(missionsTyp == 2)
				{
					// Type 2 fills the format resource with the amount, ware name and price limit,
					// and shows the limit in red as a constraint.
					tv_var_info1.setText(getString(R.string.quest_dialog_parts_besorge, "" + quest.getWARENMENGE(), "" + warenName, "" + quest.getMAX_WARENPREIS()));
					tv_var_info2.setText(getString(R.string.quest_dialig_parts_liefere_nach, stadt.getStadt(), stadt.getLand()) + ". " + getString(R.string.quest_dialog_parts_zeit, "" + quest.getMAX_REISE()));
					tv_var_info5.setText(getString(R.string.quest_dialog_zs_ware) + " " + quest.getWARENMENGE() + " x " + warenName);
					tv_var_info6.setText(getString(R.string.quest_dialog_zs_warepreis) + " $" + Algorithmen.intToDotString(quest.getMAX_WARENPREIS()));
					tv_var_info6.setTextColor(res.getColor(R.color.red));
				}
				else if(missionsTyp == 3)
				{
					// Type 3 names only the ware and the destination, with no amount, because its
					// generated amount is always 0.
					tv_var_info1.setText(getString(R.string.quest_dialog_parts_reisenach, stadt.getStadt(), stadt.getLand(), warenName));
					tv_var_info2.setText(getString(R.string.quest_dialog_parts_zeit, "" + quest.getMAX_REISE()));
					tv_var_info5.setText(getString(R.string.quest_dialog_zs_ware) + " " + warenName);
					tv_var_info6.setText(getString(R.string.quest_dialog_zs_warepreis) + " $" + Algorithmen.intToDotString(quest.getMAX_WARENPREIS()));
					tv_var_info6.setTextColor(res.getColor(R.color.red));
				}
				
				// Final Macht 'Alles FÃ¼r Dope!' ihren Bang - Quest beginnt
				final Quest q = quest;
				// Accepting persists the quest before the dialog closes, and only then is the
				// confirmation alert shown.
				btn_ok.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						questAnnehmen(q);
						QuestDialog.this.getDialog().dismiss();
						
						context.alertWithMSG(res.getString(R.string.quest_dialog_titel), res.getString(R.string.quest_dialog_angenommen));
					}
				});
				// Both views relabel the close button the same way; it only dismisses and changes
				// no quest data.
				btn_close.setText(R.string.quest_dialog_btn_zurueck);
				btn_close.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						QuestDialog.this.getDialog().dismiss();
					}
				});
			}
			else
			{
				// Bereits angenommene Quest
				
				int missionsTyp = quest.getMISSIONS_TYP();
				// Unlike the offer view, this view also reads the current ware price and amount
				// through the quest, for the progress rows.
				Stadt stadt = quest.getStadt(datasource);
				String warenName = quest.getWarenName(datasource);
				// Remaining trips are the allowed trips minus those already made, for example 8 -
				// 3 = 5.
				int reisenUebrig = quest.getMAX_REISE() - quest.getAKT_REISE();
				int aktuellerWarenPreis = quest.getAktuellenWarenPreis(datasource);
				int akttuelleWarenMenge = quest.getAktuelleWarenMenge(datasource);
				
				tv_var_info0.setText(quest.getQuestMSG());
				
				if(quest.getBELOHNUNG_DIAMANT() > 0)
				{
					tv_var_info7.setText(getString(R.string.quest_dialog_zs_belohnung) + " " + quest.getBELOHNUNG_XP() + " EXP / $"
									+ Algorithmen.intToDotString(quest.getBELOHNUNG_GELD()) + " / " + quest.getBELOHNUNG_DIAMANT() + " " + getString(R.string.textview_diamanten));
				}
				else
				{
					tv_var_info7.setText(getString(R.string.quest_dialog_zs_belohnung) + " " + quest.getBELOHNUNG_XP() + " EXP / $"
								+ Algorithmen.intToDotString(quest.getBELOHNUNG_GELD()));
				}
				tv_var_info7.setTextColor(res.getColor(R.color.green));
				
				tv_var_info4.setText(getString(R.string.quest_dialog_zs_zusammenfassung));
				tv_var_info3.setVisibility(View.INVISIBLE);
				
				// Type 1 shows the same delivery text as the offer, but with the remaining trips
				// instead of the maximum.
				if(missionsTyp == 1)
				{
					tv_var_info1.setText(getString(R.string.quest_dialog_parts_liefere) + " " + quest.getWARENMENGE() + " " + warenName + " " + getString(R.string.quest_dialog_parts_nach) + " " + stadt.getStadt() + " "
												 + getString(R.string.quest_dialog_parts_in) + " " + stadt.getLand());
					tv_var_info2.setText(getString(R.string.quest_dialog_parts_noch_zeit, "" + reisenUebrig));
					tv_var_info5.setText(getString(R.string.quest_dialog_zs_ware) + " " + quest.getWARENMENGE() + " " + warenName);
					tv_var_info6.setVisibility(View.INVISIBLE);
				}
				else if(missionsTyp == 2)
				{
					tv_var_info1.setText(getString(R.string.quest_dialog_parts_besorge, "" + quest.getWARENMENGE(), "" + warenName, "" + quest.getMAX_WARENPREIS()));
					tv_var_info2.setText(getString(R.string.quest_dialig_parts_liefere_nach, stadt.getStadt(), stadt.getLand()) + ". " + getString(R.string.quest_dialog_parts_noch_zeit, "" + reisenUebrig));
					// For type 2 this overwrites the summary header with current versus required
					// amount; it is red while the amount is short and green once it is reached.
					tv_var_info4.setText(getString(R.string.quest_dialog_zs_ware) + " " + akttuelleWarenMenge + " / " + quest.getWARENMENGE() + " x " + warenName);
					if(akttuelleWarenMenge < quest.getWARENMENGE())
					{
						tv_var_info4.setTextColor(res.getColor(R.color.red));
					}
					else
					{
						tv_var_info4.setTextColor(res.getColor(R.color.green));
					}
					tv_var_info5.setText(getString(R.string.quest_dialog_zs_warepreis) + " $" + quest.getMAX_WARENPREIS());
					tv_var_info5.setTextColor(res.getColor(R.color.red));
					tv_var_info6.setText(getString(R.string.quest_dialog_zs_akt_warenpreis) + " $" + Algorithmen.intToDotString(aktuellerWarenPreis));
					// A current price of 0 leaves the row in its default color; otherwise it is
					// red above the limit and green at or below it, for example green for a price
					// of 240 against a limit of 250.
					if(aktuellerWarenPreis != 0)
					{
						if(aktuellerWarenPreis > quest.getMAX_WARENPREIS())
						{
							tv_var_info6.setTextColor(res.getColor(R.color.red));
						}
						else if(aktuellerWarenPreis <= quest.getMAX_WARENPREIS())
						{
							tv_var_info6.setTextColor(res.getColor(R.color.green));
						}
					}
				}
				else if(missionsTyp == 3)
				{
					tv_var_info1.setText(getString(R.string.quest_dialog_parts_reisenach, stadt.getStadt(), stadt.getLand(), warenName));
					tv_var_info2.setText(getString(R.string.quest_dialog_parts_noch_zeit, "" + reisenUebrig));
					tv_var_info4.setText(getString(R.string.quest_dialog_zs_ware) + " " + warenName);
					tv_var_info5.setText(getString(R.string.quest_dialog_zs_warepreis) + " $" + Algorithmen.intToDotString(quest.getMAX_WARENPREIS()));
					tv_var_info5.setTextColor(res.getColor(R.color.red));
					tv_var_info6.setText(getString(R.string.quest_dialog_zs_akt_warenpreis) + " $" + Algorithmen.intToDotString(aktuellerWarenPreis));
					if(aktuellerWarenPreis != 0)
					{
						if(aktuellerWarenPreis > quest.getMAX_WARENPREIS())
						{
							tv_var_info6.setTextColor(res.getColor(R.color.red));
						}
						else if(aktuellerWarenPreis <= quest.getMAX_WARENPREIS())
						{
							tv_var_info6.setTextColor(res.getColor(R.color.green));
						}
					}
				}
				
				final Quest q = quest;
				// For an accepted quest, the OK button becomes the cancel action instead of
				// accept.
				btn_ok.setText(R.string.quest_dialog_btn_quest_abbrechen);
				btn_ok.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						questAbbrechen(q);
						QuestDialog.this.getDialog().dismiss();

						// questAbbrechen runs first, so the quest is disabled and the counter
						// reduced before the alert appears.
						context.alertWithMSG(res.getString(R.string.quest_dialog_btn_quest_abbrechen), res.getString(R.string.quest_abgebrochen)); 
					}
				});
				btn_close.setText(R.string.quest_dialog_btn_zurueck);
				btn_close.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						QuestDialog.this.getDialog().dismiss();
					}
				});
			}
		}
		else
		{
			// keine Quest verfuegbar
			
			this.getDialog().dismiss();
			
			// No quest is offered here; the dialog is dismissed and the activity shows a message
			// instead, while the inflated view is still returned.
			context.alertWithMSG(res.getString(R.string.quest_dialog_titel), res.getString(R.string.quest_dialog_keine_quest));
		}
		
		return v;
	}

	private void questAbbrechen(Quest q)
	{
		// Quest loeschen		
		datasource.disableQuest();
		
		// Each cancelled quest lowers the quest counter by 1; once it reaches 0, the check in
		// onCreateView no longer offers any quest.
		Spieldaten.subQuestMaxCount(context, 1);
	}

	private void questAnnehmen(Quest q)
	{
		Quest quest = q;
		// The accepted state is set on the object and then written back, so the stored row and the
		// copy held by the listener match.
		quest.annehmen();
		datasource.updateQuestEntry(quest);
		
		MyApplication application = MyApplication.getApplication(context);
		// Called on the application object after the quest is stored.
		application.leereHandelsplatz();
	}

	/**
	 * Each mission type draws its message from its own string array; a drawn type other than 1 or
	 * 2 falls into the type 3 branch.
	 */
	private Quest createQuest()
	{
		Quest quest;
		
		int maxTyp = 3;
		int minTyp = 1;
		int missTyp = Algorithmen.randInt(minTyp, maxTyp);
		
		if(missTyp == 1)
		{
			// Missionstyp: Ware von A nach B
			
			
			String[] msgArr = res.getStringArray(R.array.quest_bring_missionen);
			// The upper bound is length - 1, so the drawn value is used directly as an array
			// index.
			int msgIndex = Algorithmen.randInt(0, msgArr.length - 1);
			String questMSG = msgArr[msgIndex];
			
			long stadtID = this.ermittleStadt();
			
			int[] ware = this.ermittleWare();
			int warenKenner = ware[0];
			int warenID = ware[1];
			
			int warenMenge = this.ermittleWarenMenge(warenKenner, warenID);
			int belohnung_geld = this.ermittleGewinn();
			int belohnung_exp = this.ermittleEXP();
			int belohnung_diamant = this.ermittleDiamant();
			int maxWarenPreis = this.ermittleMaxWarenPreis(warenKenner, warenID);
			int maxReisen = this.ermittleMaximaleReisen();
			
			// The ware ID pair from ermittleWare must be passed to the amount and price helpers
			// together, because both look the ware up by kind and ID.
			quest = new Quest(1, 1, stadtID, missTyp, warenKenner, warenID, warenMenge, maxWarenPreis, belohnung_exp, belohnung_geld, belohnung_diamant, maxReisen, 0, questMSG);
		}
		else if(missTyp == 2)
		{
			// Missionstyp: Ware mit Preislimit besorgen und nach B
			
			String[] msgArr = res.getStringArray(R.array.quest_hol_missionen);
			int msgIndex = Algorithmen.randInt(0, msgArr.length - 1);
			String questMSG = msgArr[msgIndex];
			
			long stadt_id = this.ermittleStadt();
			
			int[] ware = this.ermittleWare();
			int warenKenner = ware[0];
			int warenID = ware[1];
			
			int warenMenge = this.ermittleWarenMenge(warenKenner, warenID);
			int belohnung_geld = this.ermittleGewinn();
			int belohnung_exp = this.ermittleEXP();
			int belohnung_diamant = this.ermittleDiamant();
			int maxReisen = this.ermittleMaximaleReisen();
			int maxWarenPreis = this.ermittleMaxWarenPreis(warenKenner, warenID);
			
			quest = new Quest(1, 1, stadt_id, 2, warenKenner, warenID, warenMenge, maxWarenPreis, belohnung_exp, belohnung_geld, belohnung_diamant, maxReisen, 0, questMSG);
		}
		else
		{
			// Missionstyp: Ware ueberfluessig nach A
			
			String[] msgArr = res.getStringArray(R.array.quest_ueberflut_missionen);
			int msgIndex = Algorithmen.randInt(0, msgArr.length - 1);
			String questMSG = msgArr[msgIndex];
			
			long stadtID = this.ermittleStadt();
			
			int[] ware = this.ermittleWare();
			int warenKenner = ware[0];
			int warenID = ware[1];
			
			// Type 3 asks for no fixed amount, which is why its views show only the ware name.
			int warenMenge = 0;
			int belohnung_geld = this.ermittleGewinn();
			int belohnung_exp = this.ermittleEXP();
			int belohnung_diamant = this.ermittleDiamant();
			int maxReisen = this.ermittleMaximaleReisen();
			int maxWarenPreis = this.ermittleMaxWarenPreis(warenKenner, warenID);
			
			quest = new Quest(1, 1, stadtID, 3, warenKenner, warenID, warenMenge, maxWarenPreis, belohnung_exp, belohnung_geld, belohnung_diamant, maxReisen, 0, questMSG);
		}
		
		return quest;
	}

	/**
	 * Chooses a destination city other than the current one and other than the informant's city,
	 * if one is set.
	 */
	private long ermittleStadt()
	{
		Stadt aktuelleStadt = datasource.getStadtByID(Spielerdaten.getAktuelleStadt(context));
		String aktuellerKontinent = aktuelleStadt.getKontinent_de();
		int randInt;
		long stadtID;
		
		// The 30% branch draws from all cities, not only those on other continents, so the current
		// continent can still be chosen.
		if(Algorithmen.randInt(0, 100) >= 70)
		{
			// Ausserhalb des aktuellen Kontinents - 30%
			
			List<Stadt> alleStaedte = datasource.getAlleStaedte();
			this.removeAktStadt(alleStaedte);
			this.removeInfoStadt(alleStaedte);

			// At least one city must remain after both removals, or the upper bound becomes -1.
			randInt = Algorithmen.randInt(0, alleStaedte.size() - 1);	// Index fuer Array
			stadtID = alleStaedte.get(randInt).getId();
		}
		else
		{
			// Innerhalb des aktuellen Kontinents - 70%
			
			List<Stadt> alleStaedte = datasource.getAlleStaedteKontinent(aktuellerKontinent);
			this.removeAktStadt(alleStaedte);
			this.removeInfoStadt(alleStaedte);

			randInt = Algorithmen.randInt(0, alleStaedte.size() - 1);	// Index fuer Array
			stadtID = alleStaedte.get(randInt).getId();
		}
		
		return stadtID;
	}

	/**
	 * The limit lies between 0.9 and 1.5 times the ware's reference price; for example, with 200
	 * the range is just under 180 up to 300, and a drawn 249.7 is truncated to 249.
	 */
	private int ermittleMaxWarenPreis(int warenKenner, int warenID)
	{
		int warenPreis;
		
		if(warenKenner == 0)
		{
			// Droge
			
			Droge d = datasource.getDrogeByID(warenID);
			double richtPreis = d.getRichtpreis();
			
			// 0.9f is a float literal widened to double, so the lower bound sits slightly below an
			// exact 90%.
			double warenPreisMin = richtPreis * 0.9f;
			double warenPreisMax = richtPreis * 1.50;
			
			warenPreis = (int)Algorithmen.randDouble(warenPreisMin, warenPreisMax);
		}
		else
		{
			// Waffe
			Waffe w = datasource.getWaffeByID(warenID);
			double richtPreis = w.getRichtpreis();
			
			double warenPreisMin = richtPreis * 0.9f;
			double warenPreisMax = richtPreis * 1.50;
			
			warenPreis = (int)Algorithmen.randDouble(warenPreisMin, warenPreisMax);
		}
		
		return warenPreis;
	}

	/**
	 * Every quest allows between 4 and 10 trips, as drawn by randInt.
	 */
	private int ermittleMaximaleReisen()
	{
		int maxReisen = 10;
		int minReisen = 4;
		
		int reisen = Algorithmen.randInt(minReisen, maxReisen);
		
		return reisen;
	}

	/**
	 * Ermittelt einen EXP Betrag, der ungefaehr 15% des EXP Bedarfs fuer den naechsten
	 * Level entspricht.
	 */
	private int ermittleEXP()
	{
		// For example, with 2000 XP needed for the next level, 0.15 gives 300, and a drawn 90
		// scales it by 0.9 to 270; the factor always lies between 0.75 and 1.15.
		int returnEXP = (int)((0.15 * Algorithmen.getNextLvlXP(context)) * (Algorithmen.randInt(75, 115) * 0.01));
		
		return returnEXP;
	}

	/**
	 * The money reward scales with the player's level: 300 per level, times a percentage drawn
	 * between 50 and 250.
	 */
	private int ermittleGewinn()
	{
		// 100% * Prozentwert + ueber oder unterhalb dieses Wertes
		int gewinn_prozent = Algorithmen.randInt(50, 250);
		
		int userLevel = Spielerdaten.getErfahrungslevel(context);
		int gewinnGeld = 300 * userLevel;
		
		// For example, at level 6 with 150 percent: 300 * 6 = 1800, and 1800 * 150 * 0.01 = 2700,
		// truncated to int.
		int returnGewinn = (int)(gewinn_prozent * gewinnGeld * 0.01);
		
		return returnGewinn;
	}

	private int ermittleDiamant()
	{
		// Bei einem bestimmten Zufallswert, Bekommt man eine Belohnung
		// mit einem Diamanten Wert, zwischen min und max Belohnungsdiamanten
		int minDiamant = 2;
		int maxDiamant = 8;
		
		int diamanten = 0;
		
		int chance = Algorithmen.randInt(0, 100);
		
		// Only draws above 82 give diamonds, between 2 and 8; any other draw leaves the reward at
		// 0.
		if(chance > 82)
		{
			// 17 % Chance auf Diamanten
			
			diamanten = Algorithmen.randInt(minDiamant, maxDiamant);
		}
		
		return diamanten;
	}

	/**
	 * Divides the base range of 35 to 150 units by the ware's space need, so bulkier wares ask for
	 * fewer units.
	 */
	private int ermittleWarenMenge(int warenKenner, int warenID)
	{
		int menge;
		
		// 0 = Droge | 1 = Waffe
		if(warenKenner == 0)
		{
			Droge d = datasource.getDrogeByID(warenID);
			
			int platzbedarf = 1;
			int menge_max = 150;
			int menge_min = 35;
			
			platzbedarf = d.getPlatzbedarf();

			// Integer division: a space need of 4 gives 8 to 37, and 50 gives 0 to 3; a space need
			// of 0 would throw an ArithmeticException.
			menge_min = menge_min / platzbedarf;
			menge_max = menge_max / platzbedarf;
			
			menge = Algorithmen.randInt(menge_min, menge_max);
		}
		else
		{
			Waffe w = datasource.getWaffeByID(warenID);
			
			int platzbedarf = 1;
			int menge_max = 150;
			int menge_min = 35;
			
			platzbedarf = w.getPlatzbedarf();

			menge_min = menge_min / platzbedarf;
			menge_max = menge_max / platzbedarf;
			
			menge = Algorithmen.randInt(menge_min, menge_max);
		}
		
		return menge;
	}

	/**
	 * Ermittelt eine Ware fuer die Quest und gibt diese in Form
	 * von ints zurueck.
	 * @return Array mit 2 Integer Werten.
	 * Index 0 ist der Warenkenner
	 * Index 1 ist die id der Ware
	 */
	private int[] ermittleWare()
	{
		int[] retArray;
		
		int warenKenner;
		int warenID = 1;
		
		// 70% Chance auf Droge, 30 % auf Waffe
		int num = Algorithmen.randInt(1, 100);
		// Draws of 1 to 69 choose a drug (kind 0) and higher draws choose a weapon (kind 1).
		if(num < 70)
		{
			// Droge
			
			warenKenner = 0;
		}
		else
		{
			// Waffe
			
			warenKenner = 1;
		}
		
		if(warenKenner == 0)
		{
			// Droge
			
			List<DrogenInventar> drogen = datasource.getAlleDrogeninventarListe();
			
			// With an empty list, the ware with ID 1 of the chosen kind is used, so a quest is
			// still created.
			if(drogen.size() == 0)
			{
				// Default Droge muss genommen werden
				warenKenner = 0;
				warenID = 1;
			}
			else
			{
				// The ware ID comes from a random entry of the list; the long ID is narrowed to
				// int for the return array.
				int warenIndex = Algorithmen.randInt(0, (drogen.size() - 1));
				
				warenID = (int)(drogen.get(warenIndex).getDrogen_id());
			}
		}
		else
		{
			// Waffe
			
			List<WaffenInventar> waffen = datasource.getAlleWaffeninventarListe();
			
			if(waffen.size() == 0)
			{
				// Default Waffe muss genommen werden
				warenKenner = 1;
				warenID = 1;

			}
			else
			{
				int warenIndex = Algorithmen.randInt(0, (waffen.size() - 1));
				
				warenID = (int)(waffen.get(warenIndex).getWaffen_id());
			}
		}
		
		retArray = new int[] { warenKenner, warenID };
		
		return retArray;
	}

	/**
	 * Removes only the first entry that matches the current city; the loop stops right after
	 * removing, so the index shift caused by remove does not matter.
	 */
	private void removeAktStadt(List<Stadt> stadtListe)
	{
		long aktStadtID = Spielerdaten.getAktuelleStadt(context);

		for(int i = 0; i < stadtListe.size(); i++)
		{
			if(stadtListe.get(i).getId() == aktStadtID)
			{
				stadtListe.remove(i);
				break;
			}
		}
	}
	
	private void removeInfoStadt(List<Stadt> alleStaedte)
	{
		MyApplication application = MyApplication.getApplication(context);
		Informant vorhandenerInformant = application.getInformantInfo();
		
		// A stored city ID of 0 skips the removal; otherwise, the first matching city is removed
		// in the same way as in removeAktStadt.
		if(vorhandenerInformant.getStadtID() != 0L)
		{
			// Informant ist noch gueltig
			long aktStadtID = vorhandenerInformant.getStadtID();
	
			for(int i = 0; i < alleStaedte.size(); i++)
			{
				if(alleStaedte.get(i).getId() == aktStadtID)
				{
					alleStaedte.remove(i);
					break;
				}
			}			
		}
	}
	
	/**
	 * Touches outside the dialog and the back key do not close it, so only the two buttons end it.
	 */
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		Dialog dialog = super.onCreateDialog(savedInstanceState);

		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		return dialog;
	}

	@Override
	public void onStart()
	{
		super.onStart();
		
		// getDialog can be null when the fragment is not shown as a dialog; the full-screen flag
		// is set on its window only after super.onStart.
		if (getDialog() != null)
		{
			// full screen
			this.getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
	}
}
