/*
 * Shows the arrest screen: the city, the money taken and, when it is non-zero, the bribe.
 * newInstance puts the activity, data source, city and bribe into static fields, and onCreateView
 * reads them, so each call replaces the values for every instance. The penalty comes from
 * Algorithmen.busted while the view is built. The dialog can only be closed with its button, which
 * refreshes the game screen before dismissing.
 */
package com.vellevik.www.worldofdope.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.vellevik.www.worldofdope.GameScreenAbstract;
import com.vellevik.www.worldofdope.GooglePlayServicesActivity;
import com.vellevik.www.worldofdope.R;
import com.vellevik.www.worldofdope.datenbank.DataSource;
import com.vellevik.www.worldofdope.datenbank.dao.LadeAssets;
import com.vellevik.www.worldofdope.datenbank.dao.Stadt;
import com.vellevik.www.worldofdope.kalkulation.Algorithmen;
import com.vellevik.www.worldofdope.textview.FontTextView;

public class BustedDialog extends MyAbstractDialog{
	/**
	 * These fields are static, so all instances share them and each newInstance call overwrites
	 * them.
	 */
	private static GooglePlayServicesActivity context;
	private static DataSource dataSource;
	private static Stadt stadt;
	private static int bestechungsgeld;

	/*
	 * Erstelle neues Dialog. Hole Context und Stadt mit.
	 */
	public static BustedDialog newInstance(GooglePlayServicesActivity ctx, DataSource ds, Stadt c, int bestechungsGeld) {
		BustedDialog frag = new BustedDialog();
		dataSource = ds;
		context = ctx;
		stadt = c;
		bestechungsgeld = bestechungsGeld;
		return frag;
	}

	/*
	 * Zeige Dialog an:
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Nicht durch Back abbrechen.
		getDialog().setCancelable(false);

		View v = inflater.inflate(R.layout.dialog_busted, container, false);

		// Wird benötigte Views zwischenspeichern:
		FontTextView tvContent1 = (FontTextView) v.findViewById(R.id.tv_content1);
		FontTextView tvContent4 = (FontTextView) v.findViewById(R.id.tv_content4);
		FontTextView bestechungsGeldtv = (FontTextView) v.findViewById(R.id.tv_bestechungsGeld_tv);
		FontTextView bestechungsGeldVar = (FontTextView) v.findViewById(R.id.tv_bestechungsGeld_var);
		Button btn_abbrechen = (Button) v.findViewById(R.id.btn_ok);
		FontTextView stadtname = (FontTextView) v.findViewById(R.id.tv_dialog_busted_stadt_name_val);
		ImageView iv_busted = (ImageView) v.findViewById(R.id.iv_busted);
		
		//Setze busted.png
		iv_busted.setImageDrawable(LadeAssets.loadImageFromAssets(context, "backgrounds/busted.png"));
		
		// Setze Normal Font auf button:
		btn_abbrechen.setTypeface(context.normalFont);

		// Berechne Strafgeld:
		long geldabzug = Algorithmen.busted(context, dataSource);

		// Setze Values:
		tvContent1.setText(context.getResources().getString(R.string.dialog_busted_festgenomen));
		stadtname.setText(" " + stadt.getStadt());
		// The penalty is shown as a plain number after "$", without the dot grouping that
		// intToDotString gives elsewhere.
		tvContent4.setText("$" + geldabzug);

		// Befülle Bestechungsgeld:
		if (bestechungsgeld == 0) {
			// INVISIBLE rather than GONE, so the bribe rows keep their space in the layout when
			// there is no bribe.
			bestechungsGeldtv.setVisibility(View.INVISIBLE);
			bestechungsGeldVar.setVisibility(View.INVISIBLE);
		} else {
			bestechungsGeldtv.setVisibility(View.VISIBLE);
			bestechungsGeldVar.setVisibility(View.VISIBLE);
			bestechungsGeldVar.setText("$" + bestechungsgeld);
		}
		
		// The cast requires the hosting activity to be a GameScreenAbstract. The screen is
		// refreshed before the dialog closes so it shows the current player data.
		btn_abbrechen.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((GameScreenAbstract) getActivity()).updateUi();
				getDialog().dismiss();
			}
		});
		return v;
	}
	
	@Override
	public void onStart() {
		super.onStart();
		if (getDialog() != null) {
			getDialog().getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
	}
}
