/*
 * Shows the bribe offer made when the player is caught on a trip. A seek bar sets how much money
 * to offer, and each step adds one point of success chance on top of a bonus from the speech
 * skill. Tapping the diamond turns a further 9 points on or off; 5 diamonds are charged only when
 * the bribe is paid. Bribing deducts the price and rolls the chance: on success the trip runs
 * through Algorithmen.runReiseClean, otherwise busted is called on the activity. Declining calls
 * busted with a price of zero.
 */
package com.vellevik.www.worldofdope.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.vellevik.www.worldofdope.GameScreenAbstract;
import com.vellevik.www.worldofdope.GooglePlayServicesActivity;
import com.vellevik.www.worldofdope.R;
import com.vellevik.www.worldofdope.datenbank.DataSource;
import com.vellevik.www.worldofdope.datenbank.dao.Skill;
import com.vellevik.www.worldofdope.kalkulation.Algorithmen;
import com.vellevik.www.worldofdope.kalkulation.ReiseDaten;
import com.vellevik.www.worldofdope.spieldaten.Spielerdaten;

public class ErwischtDialog extends MyAbstractDialog
{
	/**
	 * Result of the last bribe roll, set by the bribe button.
	 */
	boolean erfolgreich;
	/**
	 * Static, like the other fields that newInstance fills, so each call replaces the value for
	 * every instance.
	 */
	private static DataSource datasource;
	private static GooglePlayServicesActivity context;
	/**
	 * Set by the seek bar listener and read by the bribe button; it stays 0 if the bar is never
	 * moved, so the bribe then costs nothing.
	 */
	int gesamtPreis = 0;
	int erfolgschance = 0;
	/**
	 * Whether the diamond bonus is on; onCreateView resets it to false each time the view is
	 * built.
	 */
	boolean diamantClick = false;
	/**
	 * Success chance in percentage points granted by the speech skill level, added to the seek bar
	 * progress.
	 */
	int redekunst = 0;

	static ReiseDaten reisedaten;
	
	/**
	 * newInstance must be used instead of the constructor, because the view code reads the travel
	 * data, data source and activity from the static fields set here.
	 */
	public static ErwischtDialog newInstance(DataSource ds, ReiseDaten rd, GooglePlayServicesActivity ctx) 
	{
		ErwischtDialog frag = new ErwischtDialog();
		
		reisedaten = rd;
		datasource = ds;
		context = ctx;
		return frag;
	}
	
	
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) 
    {
    	View v = inflater.inflate(R.layout.dialog_erwischt, container,false);

    	/**
    	 * Textviews und Buttons setzen
    	 */
    	TextView tv_header = (TextView) v.findViewById(R.id.tv_header);
    	Button btn_bestechen = (Button) v.findViewById(R.id.btn_bestechen);
    	Button btn_nicht_bestechen = (Button) v.findViewById(R.id.btn_abbrechen);
    	TextView tv_content1 = (TextView) v.findViewById(R.id.tv_content1);
    	TextView tv_chance = (TextView) v.findViewById(R.id.tv_chance);
    	final ImageView iv_diamant = (ImageView) v.findViewById(R.id.iv_erwischt_diamant);
    	final TextView tv_diamant = (TextView) v.findViewById(R.id.tv_erwischt_diamant);
    	diamantClick = false;
    	final TextView tv_chance_erfolg = (TextView) v.findViewById(R.id.tv_erwischt_chance_value);
    	final TextView tv_seekbarmax = (TextView) v.findViewById(R.id.tv_seekbarmax);
    	final TextView tv_seekbarmin = (TextView) v.findViewById(R.id.tv_seekbarmin);
    	final TextView tv_preis = (TextView) v.findViewById(R.id.tv_preis);
    	final SeekBar seekBar = (SeekBar) v.findViewById(R.id.seekBar1);
   	 	
   	 	tv_content1.setTypeface(context.normalFont);
        tv_chance.setTypeface(context.normalFont);
        tv_header.setTypeface(context.normalFont);
        btn_bestechen.setTypeface(context.normalFont);
        btn_nicht_bestechen.setTypeface(context.normalFont);
        tv_diamant.setTypeface(context.normalFont);
        tv_chance_erfolg.setTypeface(context.normalFont);
        tv_seekbarmax.setTypeface(context.normalFont);
        tv_preis.setTypeface(context.normalFont);
        tv_seekbarmin.setTypeface(context.normalFont);
       
        
        Skill redeKunst = datasource.getSkillRedekunst();
        redekunst = 0;
        // Maps skill level to bonus points; any level outside 0 to 5 leaves 0. For example, level
        // 3 gives 6, so the labels read 6% and 96%.
        switch(redeKunst.getLevel())
        {
        	case 0: redekunst = 0; break;
        	case 1: redekunst = 2; break;
        	case 2: redekunst = 4; break;
        	case 3: redekunst = 6; break;
        	case 4: redekunst = 8; break; 
        	case 5: redekunst = 12; break;
        }
        tv_seekbarmin.setText(redekunst + "%");
        tv_seekbarmax.setText((redekunst+90) + "%");
    	// The bar alone adds at most 90 points, so the skill and diamond bonuses are what push the
    	// chance higher.
    	seekBar.setMax(90);
    	tv_chance_erfolg.setText(redekunst+0 + "%");

    	int prozentPreis = 0;
    	// The offer budget is 26 percent of the player's money, then drawn at random between a
    	// third of that figure and the full figure.
    	double maxGeld = ((double)(Spielerdaten.getGeld(getActivity()) / 100)) * 26;
    	maxGeld = Algorithmen.randInt((int)(maxGeld / 3), (int)maxGeld);
    	// Price per percentage point is the budget split over the 90 bar steps, but never below 1.
    	// For example, a budget of 1800 gives 20 per point, so the full bar costs 1800.
    	if(maxGeld <= 90)
    	{
    		prozentPreis = 1;
    	}
    	else
    	{
    		prozentPreis = (int)(maxGeld / 90);
    	}
    	
    	/**
    	 * SeekbarListener
    	 */
    	final int pricePerPercent = prozentPreis;
    	seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() 
        {
		    
		    @Override
		    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) 
		    {
		    	// The chance shown is capped at 100. The price below depends only on progress, not
		    	// on the diamond bonus.
		    	int erfolgschance = progress + redekunst;
		    	if(diamantClick)
		    	{
		    		erfolgschance += 9;
		    	}
		    	
		    	gesamtPreis = pricePerPercent * progress;
		    	String s = "$" + Algorithmen.intToDotString(gesamtPreis);
		    	tv_preis.setText(s);
		    	if(erfolgschance >= 100)
		    	{
		    		erfolgschance = 100;
		    	}
		    	tv_chance_erfolg.setText(erfolgschance + "%");
		    	// The right-hand label shows the best reachable chance: 90 plus the skill bonus,
		    	// plus 9 with diamonds, shown as 100% once it reaches 100.
		    	int maxChance = redekunst+90;
		    	if(diamantClick)
		    	{
		    		maxChance += 9;
		    	}
		    	tv_seekbarmax.setText((maxChance) +"%");
		    	if(maxChance >= 100)
		    	{
		    		tv_seekbarmax.setText("100%");
		    	}
		    }
		 
		    @Override
		    public void onStartTrackingTouch(SeekBar seekBar) {}
		 
		    @Override
		    public void onStopTrackingTouch(SeekBar seekBar) {}
		});
    	
    	
    	/**
    	 * Diamant Listener
    	 */
    	
    	iv_diamant.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) 
			{
				// Needs more than 5 diamonds to toggle. The 5 diamonds are taken at the bribe.
				if(Spielerdaten.getDiamanten(getActivity()) <= 5)
				{
					//Nicht genügend Diamanten vorhanden
					((GameScreenAbstract) getActivity()).alert(context.getResources().getString(R.string.nicht_genug_diamanten));
				}
				else
				{
					diamantClick = !diamantClick;
					// The text is reset to black, then set to white only while the bonus is on, so
					// the colour always matches the toggle.
					tv_diamant.setTextColor(getResources().getColor(R.color.black));
					if(diamantClick)
					{
						tv_diamant.setTextColor(getResources().getColor(R.color.white));
					}
					// Toggling does not fire onProgressChanged, so both labels are recomputed here
					// with the same rules as the seek bar listener.
					int erfolgschance = seekBar.getProgress() + redekunst;
					if(diamantClick)
					{
						erfolgschance += 9;
					}
			    	if(erfolgschance >= 100)
			    	{
			    		erfolgschance = 100;
			    	}
					tv_chance_erfolg.setText(erfolgschance + "%");
					int maxChance = redekunst+90;
					if(diamantClick)
					{
						maxChance += 9;
					}
					tv_seekbarmax.setText(maxChance+"%");
					if(maxChance >= 100)
			    	{
			    		tv_seekbarmax.setText("100%");
			    	}
				}
			}
    	});
    	
    	/**
    	 * OK Button Listener
    	 */
    	
    	btn_bestechen.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{
				/**
				 * Chance berechnen
				 */
				int bestechungChance = seekBar.getProgress() + redekunst;
				if(diamantClick)
				{
					bestechungChance += 9;
					Spielerdaten.subDiamanten(getActivity(), 5);
				}
				//Geld abziehen
				Spielerdaten.subGeld(getActivity(), gesamtPreis);
				erfolgreich = Algorithmen.ermittleBestechung(bestechungChance);
				if(erfolgreich)
				{
					//Bestechung erfolgreich, Reise ausführen
					((GameScreenAbstract) getActivity()).alert(context.getResources().getString(R.string.bestechung_erfolgreich));
					Algorithmen.runReiseClean(datasource, reisedaten, context);
				}
				else
				{
					//busted, Alert
					((GameScreenAbstract)getActivity()).busted(reisedaten.startStadt, gesamtPreis);
				}
				((GameScreenAbstract)getActivity()).updateUi();
				// The dialog is not cancelable, so each button must dismiss it itself after
				// updating the activity's UI.
				ErwischtDialog.this.getDialog().dismiss();
			}
		});
    	
    	
    	btn_nicht_bestechen.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{
				((GameScreenAbstract)getActivity()).busted(reisedaten.startStadt, 0);
				((GameScreenAbstract)getActivity()).updateUi();
				ErwischtDialog.this.getDialog().dismiss();
			}
    	});
        
    	// Back press cannot close the dialog, so the player has to choose one of the two buttons.
    	getDialog().setCancelable(false);
 
        return v;
    }
    
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) 
    {
        // Touching outside the dialog and pressing back are both disabled when the dialog is
        // created, as well as in onCreateView.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        return dialog;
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
