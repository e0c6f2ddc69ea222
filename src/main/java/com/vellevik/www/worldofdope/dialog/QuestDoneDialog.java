/*
 * Shows the rewards of the current quest and pays them out when the player confirms. newInstance
 * stores the data source and activity statically and takes the resources from that activity.
 * onCreateView loads the current quest and shows its money, experience and diamonds. The OK button
 * runs questDone, refreshes the activity header and dismisses the dialog. questDone credits the
 * rewards, disables the quest and lowers the quest counter. For deal quests it also removes the
 * traded goods and frees their inventory space. The back key and outside touches are disabled, so
 * the OK button is how the player closes it.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.vellevik.www.worldofdope.GooglePlayServicesActivity;
import com.vellevik.www.worldofdope.R;
import com.vellevik.www.worldofdope.datenbank.DataSource;
import com.vellevik.www.worldofdope.datenbank.dao.DrogenInventar;
import com.vellevik.www.worldofdope.datenbank.dao.Quest;
import com.vellevik.www.worldofdope.datenbank.dao.WaffenInventar;
import com.vellevik.www.worldofdope.kalkulation.Algorithmen;
import com.vellevik.www.worldofdope.spieldaten.Inventardaten;
import com.vellevik.www.worldofdope.spieldaten.Spieldaten;
import com.vellevik.www.worldofdope.spieldaten.Spielerdaten;

public class QuestDoneDialog extends MyAbstractDialog {
	/**
	 * The activity is used for fonts, for refreshing the header and as the Context for the
	 * player-data calls.
	 */
	private static GooglePlayServicesActivity context;
	private static DataSource datasource;
	private static Resources res;
	
	public static QuestDoneDialog newInstance(DataSource ds, GooglePlayServicesActivity ctx) {
		QuestDoneDialog frag = new QuestDoneDialog();

		datasource = ds;
		context = ctx;
		res = context.getResources();
		return frag;
	}
 
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
    	
    	// attachToRoot is false here, so the returned view is not added to container by the
    	// inflater.
    	View v = inflater.inflate(R.layout.dialog_questdone, container, false);
		
		Button btn_ok = (Button) v.findViewById(R.id.btn_ok);
		
		TextView tv_geld_val = (TextView) v.findViewById(R.id.tv_geld_val);
		TextView tv_erfahrungspunkte_val = (TextView) v.findViewById(R.id.tv_erfahrungspunkte_val);
		TextView tv_diamanten_var = (TextView) v.findViewById(R.id.tv_diamanten_var);
		TextView tv_diamanten = (TextView) v.findViewById(R.id.tv_diamanten);
		ImageView iv_diamant = (ImageView) v.findViewById(R.id.iv_diamant);
		
		TextView tv_header = (TextView) v.findViewById(R.id.tv_header);
		TextView tv_questdone_1 = (TextView) v.findViewById(R.id.tv_questdone_1);
		TextView tv_questdone_money = (TextView) v.findViewById(R.id.tv_questdone_money);
		TextView tv_erfahrungspunkte = (TextView) v.findViewById(R.id.tv_erfahrungspunkte);
		TextView tv_questdone_reward = (TextView) v.findViewById(R.id.tv_questdone_reward);
		
		btn_ok.setTypeface(context.normalFont);
		tv_geld_val.setTypeface(context.normalFont);
		tv_erfahrungspunkte_val.setTypeface(context.normalFont);
		tv_diamanten_var.setTypeface(context.normalFont);
		tv_diamanten.setTypeface(context.normalFont);
		tv_header.setTypeface(context.normalFont);
		tv_questdone_1.setTypeface(context.normalFont);
		tv_questdone_money.setTypeface(context.normalFont);
		tv_erfahrungspunkte.setTypeface(context.normalFont);
		tv_questdone_reward.setTypeface(context.normalFont);
		
		getDialog().setCancelable(false);
		
		// If there is no current quest, the dialog dismisses itself at once and returns the
		// unfilled view.
		final Quest quest = datasource.getAktuelleQuest();
		
		if(quest == null) {
			getDialog().dismiss();
			return v;
		}
		
		// The money reward is formatted with Algorithmen.intToDotString and prefixed with a dollar
		// sign.
		tv_geld_val.setText("$"+Algorithmen.intToDotString(quest.getBELOHNUNG_GELD()));
		tv_erfahrungspunkte_val.setText(quest.getBELOHNUNG_XP()+"");
		tv_diamanten_var.setText(quest.getBELOHNUNG_DIAMANT()+"");
		
		/*
		 * Sind keine Diamanten, blende Diamanten und Icon aus
		 */
		if(quest.getBELOHNUNG_DIAMANT() == 0) {
			tv_diamanten_var.setVisibility(View.INVISIBLE);
			tv_diamanten.setVisibility(View.INVISIBLE);
			iv_diamant.setVisibility(View.INVISIBLE);
		}
		
		
		btn_ok.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// questDone runs before updateHeader, so the header reads the already updated
				// money, experience and diamonds.
				questDone(quest);
				context.updateHeader();
				getDialog().dismiss();
			}
		});
		
		
    	
        return v;
    }
    
	/*
	 * Quest wurde erfüllt
	 */
	private void questDone(Quest quest) {
		
		//Punkte und Geld bekommen
		Algorithmen.addErfahrungspunkteArbeit(context, quest.getBELOHNUNG_XP());
		// Money and diamonds go through Spielerdaten with the activity as context, and experience
		// was added through Algorithmen just before.
		Spielerdaten.addGeld(context, quest.getBELOHNUNG_GELD());
		Spielerdaten.addDiamanten(context, quest.getBELOHNUNG_DIAMANT());
		
		//Quest als bearbeitet markieren
		datasource.disableQuest();
		
		//Zähler für Quests verringern
		Spieldaten.subQuestMaxCount(context, 1);
		
		/*
		 * Falls Deal, entferne Ware aus Inventar
		 */
		if(quest.getMISSIONS_TYP() == 2) {
			//Droge
			if(quest.getWARENTYP() == 0) {
				// This runs for mission type 2 with ware type 0. The drug inventory row is found
				// by drug ID and its count lowered by the quest amount, for example 10 owned minus
				// 4 leaves 6.
				DrogenInventar d = datasource.getDrogenInventarByDrogeID(quest.getWARENID());
				d.setAnzahl(d.getAnzahl() - quest.getWARENMENGE());
				datasource.editDrogenInventar(d, d.getId());
				
				// The space freed is the per-unit space times the amount, for example 3 times 4
				// subtracts 12 from the current inventory.
				int platzbedarf = datasource.getDrogeByID(d.getDrogen_id()).getPlatzbedarf() * quest.getWARENMENGE();
				//aktuelles Inventar verringern
				Inventardaten.subAktuellesInventar(context, platzbedarf);
			}
			//Waffe
			else {
				// Any ware type other than 0 is handled as a weapon, with the same count and space
				// arithmetic as drugs.
				WaffenInventar w = datasource.getWaffenInventarByWaffeID(quest.getWARENID());
				w.setAnzahl(w.getAnzahl() - quest.getWARENMENGE());
				datasource.editWaffenInventar(w, w.getId());
				
				int platzbedarf = datasource.getWaffeByID(w.getWaffen_id()).getPlatzbedarf() * quest.getWARENMENGE();
				//aktuelles Inventar verringern
				Inventardaten.subAktuellesInventar(context, platzbedarf);
			}
		}
	}
	
	
	/**
	 * Cancelling is turned off as soon as the dialog is created, both for the back key and for
	 * touches outside it.
	 */
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        
        // The fullscreen flag is set on the window once the dialog has started.
        if (getDialog() != null) {
            getDialog().getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
       }
    }

}
