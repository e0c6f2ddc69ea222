/*
 * Shows a random event that comes up either while travelling (type 1) or while working (type 2),
 * and resolves it through its buttons. In onCreateView, the travel type records the airport event
 * in Spieldaten. The work type rolls 1 to 100 to choose a lottery (up to 20), a police attack (21
 * to 60, with the outcome decided in advance by Algorithmen.calcCopsAngriff) or a gang attack (61
 * to 100). eventsub carries that choice into the OK listener. gewinnspielStatus moves the lottery
 * from 0 (no ticket) to 1 (waiting for a number) to 2 (drawn), so the close button knows whether
 * to dismiss or to score the guess.
 */
package com.vellevik.www.worldofdope.dialog;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellevik.www.worldofdope.GameScreenAbstract;
import com.vellevik.www.worldofdope.GooglePlayServicesActivity;
import com.vellevik.www.worldofdope.R;
import com.vellevik.www.worldofdope.datenbank.DataSource;
import com.vellevik.www.worldofdope.datenbank.dao.Fahrzeug;
import com.vellevik.www.worldofdope.datenbank.dao.Skill;
import com.vellevik.www.worldofdope.datenbank.dao.Stadt;
import com.vellevik.www.worldofdope.datenbank.dao.WaffenInventar;
import com.vellevik.www.worldofdope.kalkulation.Algorithmen;
import com.vellevik.www.worldofdope.kalkulation.CopsAngriff;
import com.vellevik.www.worldofdope.kalkulation.ReiseDaten;
import com.vellevik.www.worldofdope.spieldaten.Inventardaten;
import com.vellevik.www.worldofdope.spieldaten.Spieldaten;
import com.vellevik.www.worldofdope.spieldaten.Spielerdaten;

public class EventDialog extends MyAbstractDialog 
{

	/**
	 * Two button rows exist: the two-button row (OK and cancel) offers the event, and the single
	 * close button row is shown once the event is resolved or needs no choice.
	 */
	private Button btn_ok, btn_abbrechen, btn_close;
	private TextView header,info0,info1,info2,info3,info3_1,info4,info4_1,info5,info5_1;
	private LinearLayout linlayout_2btn, linlayout_1btn;

	/**
	 * Chosen sub-event: 11 for the airport travel event, 21 for the lottery, 22 for the police
	 * attack and 23 for the gang attack. The OK listener has no branch for 11.
	 */
	private int eventsub;
	/**
	 * Set only for sub-event 22.
	 */
	private CopsAngriff copsAngriff;
	private EditText et_gewinnspiel;
	/**
	 * Lottery step read by the close button: 0 before any ticket, 1 after buying, 2 after the
	 * draw.
	 */
	private int gewinnspielStatus = 0;

	/**
	 * Static fields filled by newInstance, so a new call replaces them for every instance.
	 */
	static DataSource datasource;
	static Activity ctx;
	static Resources res;
	
	/**
	 * Event-Typen
	 */
	
	static int eventTyp; //1 = Reise, 2 = Arbeit
	
	
	/**
	 * Overwritables:
	 */
	static int eventReiseAirportClose = 5;
	
	/**
	 * typ must be 1 or 2; with any other value no text is set and eventsub stays 0, so OK only
	 * switches to the close button.
	 */
	public static EventDialog newInstance(Activity context, DataSource datasourcE, Resources resE, int typ) 
	{
		EventDialog frag = new EventDialog();
		ctx = context;
		datasource = datasourcE;
		res = resE;
		eventTyp = typ;
		return frag;
	}
	
	
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) 
    {
    	View dialogView = inflater.inflate(R.layout.dialog_event, container);
    	
    	header = (TextView) dialogView.findViewById(R.id.tv_header);
    	info0 = (TextView) dialogView.findViewById(R.id.tv_var_info0);
    	info1 = (TextView) dialogView.findViewById(R.id.tv_var_info1);
    	info2 = (TextView) dialogView.findViewById(R.id.tv_var_info2);
    	info3 = (TextView) dialogView.findViewById(R.id.tv_var_info3);
    	info3_1 = (TextView) dialogView.findViewById(R.id.tv_var_info3_1);
    	info4 = (TextView) dialogView.findViewById(R.id.tv_var_info4);
    	info4_1 = (TextView) dialogView.findViewById(R.id.tv_var_info4_1);
    	info5 = (TextView) dialogView.findViewById(R.id.tv_var_info5);
    	info5_1 = (TextView) dialogView.findViewById(R.id.tv_var_info5_1);
    	
    	btn_ok = (Button) dialogView.findViewById(R.id.btn_ok);
    	btn_abbrechen = (Button) dialogView.findViewById(R.id.btn_abbrechen);
    	
    	linlayout_2btn = (LinearLayout) dialogView.findViewById(R.id.linear_layout_2btn);
    	linlayout_1btn = (LinearLayout) dialogView.findViewById(R.id.linear_layout_1btn);
    	btn_close = (Button) dialogView.findViewById(R.id.btn_close);
    	
    	et_gewinnspiel = (EditText) dialogView.findViewById(R.id.et_gewinnspiel);
    	
    	
    	header.setTypeface(((GooglePlayServicesActivity)ctx).normalFont);
    	info0.setTypeface(((GooglePlayServicesActivity)ctx).normalFont);
    	info1.setTypeface(((GooglePlayServicesActivity)ctx).normalFont);
    	info2.setTypeface(((GooglePlayServicesActivity)ctx).normalFont);
    	info3.setTypeface(((GooglePlayServicesActivity)ctx).normalFont);
    	info3_1.setTypeface(((GooglePlayServicesActivity)ctx).normalFont);
    	info4.setTypeface(((GooglePlayServicesActivity)ctx).normalFont);
    	info4_1.setTypeface(((GooglePlayServicesActivity)ctx).normalFont);
    	info5.setTypeface(((GooglePlayServicesActivity)ctx).normalFont);
    	info5_1.setTypeface(((GooglePlayServicesActivity)ctx).normalFont);
    	btn_ok.setTypeface(((GooglePlayServicesActivity)ctx).normalFont);
    	btn_abbrechen.setTypeface(((GooglePlayServicesActivity)ctx).normalFont);
    	btn_close.setTypeface(((GooglePlayServicesActivity)ctx).normalFont);
    	et_gewinnspiel.setTypeface(((GooglePlayServicesActivity)ctx).normalFont);
    	
    	/**
    	 * Textfelder setzen ...
    	 */
    	
    	if(eventTyp == 1)
    	{
    		// For a travel event there is nothing to choose, so only the close button is shown.
    		// With gewinnspielStatus at 0, it simply dismisses the dialog.
    		eventsub = 11;
    		info0.setText(res.getString(R.string.dialog_event_reise_air_intro));
    		info1.setText(res.getString(R.string.dialog_event_reise_air_content1));
    		Spieldaten.setEventReise(ctx, 1);
    		// Stores eventReiseAirportClose, 5 by default, as the airport event count in the saved
    		// game data.
    		Spieldaten.setEventAirportCount(ctx, eventReiseAirportClose);
    		
    		linlayout_2btn.setVisibility(View.GONE);
    		linlayout_1btn.setVisibility(View.VISIBLE);
    	}
    	else if(eventTyp == 2)
    	{
    		// For example, a roll of 45 fails the first test and passes rand <= 60, which selects
    		// the police attack. The last test always holds for rolls from 1 to 100.
    		int rand = Algorithmen.randInt(1, 100);
    		if(rand <= 20)
    		{
    			eventsub = 21;
    			info0.setText(res.getString(R.string.dialog_event_lot_intro));
    			info1.setText(res.getString(R.string.dialog_event_lot_content1));
    			btn_ok.setText(res.getString(R.string.dialog_event_lot_btn));
    		}
    		else if(rand <= 60)
    		{
    			eventsub = 22;
    			info0.setText(res.getString(R.string.dialog_event_han_pol_intro));
    			info1.setText(res.getString(R.string.dialog_event_han_pol_angriff));
    			btn_ok.setText(res.getString(R.string.dialog_event_han_btn_angriff));
    			// The fight outcome, rewards and any dropped weapon are all fixed here, before the
    			// player presses OK.
    			copsAngriff =  Algorithmen.calcCopsAngriff(datasource, ctx);
    		}
    		else if(rand <= 100)
    		{
    			eventsub = 23;
    			info0.setText(res.getString(R.string.dialog_event_han_gang_intro));
    			info1.setText(res.getString(R.string.dialog_event_han_gang_angriff));
    			btn_ok.setText(res.getString(R.string.dialog_event_han_btn_angriff));
    		}
    		
    	}
    	
    	
    	// Result lines stay hidden until an outcome is known. INVISIBLE keeps their space in the
    	// layout.
    	info2.setVisibility(View.INVISIBLE);
    	info3.setVisibility(View.INVISIBLE);
    	info4.setVisibility(View.INVISIBLE);
    	info5.setVisibility(View.INVISIBLE);
    	
    	/**
    	 * OK Button Listener
    	 */
    	
    	btn_ok.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{
				
				if(eventsub == 21)
				{
					//Lotterie
					Spielerdaten.subGeld(ctx, 100);
					info0.setText(res.getString(R.string.dialog_event_lot_content2));
					info1.setText("");
					et_gewinnspiel.setVisibility(View.VISIBLE);
					// The close button now evaluates the number in the text field instead of
					// dismissing.
					gewinnspielStatus = 1;
				}
				else if(eventsub == 22)
				{
					//Polizeiangriff
					if(copsAngriff.isGewonnen())
					{
						// Winning grants the precomputed XP and money, and still costs the
						// precomputed hit points.
						Algorithmen.addErfahrungspunkteArbeit((GooglePlayServicesActivity)ctx, copsAngriff.getXp());
						Spielerdaten.addGeld(ctx, copsAngriff.getGeld());
						Spielerdaten.subLebenspunkte(ctx, copsAngriff.getHp());
						
						if(copsAngriff.getWaffeID() != 0)
						{
							// A looked-up entry with id 0 means the weapon is not owned yet, so a
							// new row with count 1 is created; otherwise the existing count goes
							// up by one.
							WaffenInventar ic = datasource.getWaffenInventarByWaffeID(copsAngriff.getWaffeID());
							if(ic.getId() == 0)
							{
								//Noch nicht vorhanden
								ic.setWaffen_id(copsAngriff.getWaffeID());
								ic.setAnzahl(1);
								ic.setAngelegt(0);
								ic.setPreis(0);
								datasource.createWaffenInventar(ic);
							}
							else
							{
								ic.setAnzahl(ic.getAnzahl() + 1);
								datasource.editWaffenInventar(ic, ic.getId());
							}
							
							// The stored current inventory value is replaced by the slot figure
							// computed for this fight.
							Inventardaten.setAktuellesInventar(ctx, copsAngriff.getInventarplatz());
							
							info5.setText(res.getString(R.string.dialog_event_han_pol_waffe) + " ");
							info5_1.setText(datasource.getWaffeByID(copsAngriff.getWaffeID()).getName());
							info5.setVisibility(View.VISIBLE);
							info5_1.setVisibility(View.VISIBLE);
							info5_1.setTextColor(getResources().getColor(R.color.green));
							
						}
						
						info2.setVisibility(View.VISIBLE);
						info3.setVisibility(View.VISIBLE);
						info3_1.setVisibility(View.VISIBLE);
						info4.setVisibility(View.VISIBLE);
						info4_1.setVisibility(View.VISIBLE);
						
						info2.setText(res.getString(R.string.dialog_event_han_pol_win));
						info2.setTextColor(getResources().getColor(R.color.green));
						
						info3.setText(res.getString(R.string.tv_ueberfall_xp) + " ");
						info3_1.setText(String.valueOf(copsAngriff.getXp()));
						info3_1.setTextColor(getResources().getColor(R.color.green));
						
						info4.setText(res.getString(R.string.tv_ueberfall_geld) + " ");
						info4_1.setText("$" + String.valueOf(copsAngriff.getGeld()));
						info4_1.setTextColor(getResources().getColor(R.color.green));
					}
					else
					{
						// Losing the fight counts as being busted in the player's current city,
						// with no bribe price.
						Stadt aktuelleStadt = datasource.getStadtByID(Spielerdaten.getAktuelleStadt(ctx));
						((GameScreenAbstract)getActivity()).busted(aktuelleStadt, 0);
						((GameScreenAbstract)getActivity()).updateUi();
						EventDialog.this.getDialog().dismiss();
					}
				}
				else if(eventsub == 23)
				{
					//Gangangriff
					Stadt startStadt = null;
					Stadt zielStadt = null;
					Fahrzeug aktAuto = null;
					Skill tarnung = null;
					Skill ecotravel = null;
					// The gang attack passes travel data with no cities, vehicle or skills and all
					// amounts at zero to anreifen.
					ReiseDaten rd = new ReiseDaten((GameScreenAbstract) ctx, startStadt, zielStadt, aktAuto, 0,0,0,0,0,0,false, tarnung, ecotravel);
					((GameScreenAbstract)getActivity()).anreifen(rd);
					((GameScreenAbstract)getActivity()).updateUi();	
					EventDialog.this.getDialog().dismiss();
				}
				
				// After any OK branch the single close button replaces OK and cancel. For
				// sub-events 22 (lost) and 23 the dialog has already been dismissed by then.
				linlayout_2btn.setVisibility(View.GONE);
				linlayout_1btn.setVisibility(View.VISIBLE);
				
			}
		});
    	
    	
    	/**
    	 * Close Button Listener
    	 */
    	
    	btn_close.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{
				
				// With no ticket bought (the travel event, a won police fight, or before the
				// lottery), close just dismisses.
				if(gewinnspielStatus == 0)
				{
					EventDialog.this.getDialog().dismiss();
				}
				
				/**
				 * Lottoschein
				 * $100
				 * 1,2,..,998,999
				 * 25.000	
				 * 
				 */
				else if(gewinnspielStatus == 1)
				{
					int intEingabe = 0;
					try
					{
						// Non-numeric or empty input returns at once, leaving the status at 1 so
						// the player can correct it; updateUi is skipped in that case.
						intEingabe = Integer.parseInt(et_gewinnspiel.getText().toString());
					}
					catch(Exception e)
					{
						return;
					}
					
					// Numbers outside 1 to 999 are ignored with no message, and the status stays
					// at 1.
					if(intEingabe > 0  &&  intEingabe <= 999)
					{
						int random = Algorithmen.randInt(1, 999);
						// The prize depends on how far the guess is from the draw. For example, a
						// guess of 500 against a draw of 530 gives a distance of 30, which pays
						// 2500; a distance over 100 pays nothing.
						int differenz = intEingabe - random;
						if(differenz < 0) { differenz = differenz * (-1); }
						int gewinn = 0;
						
						if(differenz == 0) { gewinn = 25000; }
						else if(differenz <= 10) { gewinn = 10000; }
						else if(differenz <= 25) { gewinn = 5000; }
						else if(differenz <= 50) { gewinn = 2500; }
						else if(differenz <= 100) { gewinn = 1000; }
						
						// Called even when the prize is 0.
						Spielerdaten.addGeld(ctx, gewinn);
						
						info3.setText(res.getString(R.string.dialog_event_lot_content3) + " " + random);
						info3.setVisibility(View.VISIBLE);
						
						if(gewinn == 0)
						{
							info4.setText(res.getString(R.string.dialog_event_lot_content4_3));
						}
						else
						{
							info4.setText(res.getString(R.string.dialog_event_lot_content4_1) + " $" + gewinn + " " + res.getString(R.string.dialog_event_lot_content4_2));
						}
						info4.setVisibility(View.VISIBLE);
						
						// Locks the field and moves to step 2, so the next press of close
						// dismisses the dialog.
						et_gewinnspiel.setFocusable(false);
						gewinnspielStatus = 2;
					}
					
				}
				else if(gewinnspielStatus == 2)
				{
					EventDialog.this.getDialog().dismiss();
				}
				
				
				
				((GameScreenAbstract)getActivity()).updateUi();
			}
    	});
    	
    	/**
    	 * Abbrechen Button Listener
    	 * 
    	 */
    	
    	btn_abbrechen.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{
				// Cancel leaves the event unresolved with no cost; it is reachable only while the
				// two-button row is shown.
				EventDialog.this.getDialog().dismiss();
			}
		});
 
        return dialogView;
    }
    

    @Override
    public void onStart()
    {
        // getDialog can be null, for example when the fragment is shown embedded rather than as a
        // dialog; otherwise the window is made fullscreen.
        super.onStart();
        
        // safety check
        if (getDialog() == null)
            return;
        getDialog().getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

    }


}
