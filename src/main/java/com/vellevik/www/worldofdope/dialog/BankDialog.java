/*
 * Shows a bank dialog where the player moves money between cash and an account, paying a fee on
 * each move. newInstance stores the game screen in a static field, and onCreateView, updateFees
 * and getMax all read it, so newInstance must run before the dialog is shown. onCreateView fills
 * the cash and balance labels once. A text watcher then recomputes aktFees on every edit, and the
 * two button listeners charge that fee when the player confirms. Each listener checks the amount,
 * writes the changes through Spielerdaten, refreshes the screen and closes the dialog.
 */
package com.vellevik.www.worldofdope.dialog;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.vellevik.www.worldofdope.GameScreenAbstract;
import com.vellevik.www.worldofdope.R;
import com.vellevik.www.worldofdope.inputfilter.InputFilterMinMax;
import com.vellevik.www.worldofdope.kalkulation.Algorithmen;
import com.vellevik.www.worldofdope.spieldaten.Spielerdaten;

public class BankDialog extends MyAbstractDialog {
	private Button btn_abheben;
	private Button btn_einzahlen;

	private EditText bank_input;

	private TextView bank_dialog_fee_tv_val;
	private TextView bank_dialog_balance_tv_val;
	private TextView bank_dialog_bargeld_tv_val;

	private final static int MINFEES = 1;
	private final static int MAXFEES = 20000;
	/**
	 * Static, so every BankDialog shares the screen passed to the most recent newInstance call.
	 */
	private static GameScreenAbstract context;
	/**
	 * Fee for the amount currently typed; the text watcher keeps it up to date, and both buttons
	 * charge it.
	 */
	private int aktFees = 0;


	public static BankDialog newInstance(GameScreenAbstract mycontext) {
		BankDialog frag = new BankDialog();
		context = mycontext;
		return frag;
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.dialog_bank, container, false);

		// Find views
		btn_abheben = (Button) v.findViewById(R.id.btn_abheben);
		btn_einzahlen = (Button) v.findViewById(R.id.btn_einzahlen);
		bank_input = (EditText) v.findViewById(R.id.bank_input);
		bank_dialog_fee_tv_val = (TextView) v.findViewById(R.id.bank_dialog_fee_tv_val);
		bank_dialog_balance_tv_val = (TextView) v.findViewById(R.id.bank_dialog_balance_tv_val);
		bank_dialog_bargeld_tv_val = (TextView) v.findViewById(R.id.bank_dialog_bargeld_tv_val);

		// Set Fonts
		btn_abheben.setTypeface(context.normalFont);
		btn_einzahlen.setTypeface(context.normalFont);
		bank_input.setTypeface(context.normalFont);
		bank_input.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);

		// Ändere Max und Min
		long max = getMax();
		// The input accepts values from 0 up to the larger of balance and cash, because either
		// button may use it; each button still checks its own limit.
		bank_input.setFilters(new InputFilter[] { new InputFilterMinMax(0, max) });

		// Setze Bargeld
		final long aktGeld = Spielerdaten.getGeld(context);
		String aktGeldS = "$" + Algorithmen.intToDotString(aktGeld);
		bank_dialog_bargeld_tv_val.setText(aktGeldS);

		// Setze Kontostand
		final long kontoStand = Spielerdaten.getKontoBalance(context);
		String kontoStandString = "$" + Algorithmen.intToDotString(kontoStand);
		bank_dialog_balance_tv_val.setText(kontoStandString);

		// Setze Gebühren
		updateFees(0);

		// On text changed von Input
		bank_input.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// String.matches must match the whole text, so only a lone "0" is cleared and "05"
				// stays; clearing fires the watcher again with empty text, which resets the fee to
				// 0.
				if (bank_input.getText().toString().matches("^0")) {
					bank_input.setText("");
				}
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void afterTextChanged(Editable s) {
				String stringEdit = s.toString();

				if (stringEdit.equals("")) {
					updateFees(0);
				} else {
					updateFees(Long.parseLong(stringEdit));
				}
			}
		});

		// Abhebung
		btn_abheben.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (bank_input.getText().toString().equals("")) {
					context.makeToast(R.string.bank_betrag_eingeben, false);
				} else {
					long choosedNumber = Long.parseLong(bank_input.getText().toString());
					if (choosedNumber <= 0) {
						context.makeToast(R.string.bank_zu_kleiner_betrag, false);
					} else if (choosedNumber > kontoStand) {
						context.makeToast(R.string.bank_zuwenig_kontostand, false);
					} else {
						context.makeToast(R.string.transaktion_erfolgreich, false);
						// Example: withdrawing 1000 lowers the balance by 1000 and raises cash by
						// 1000 minus the 20 fee, so cash rises by 980 in total.
						Spielerdaten.subKontoBalance(context, choosedNumber);
						Spielerdaten.addGeld(context, choosedNumber);
						Spielerdaten.subGeld(context, aktFees);
						context.updateUi();
						getDialog().dismiss();
					}
				}
			}
		});

		// Einzahlung
		btn_einzahlen.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (bank_input.getText().toString().equals("")) {
					context.makeToast(R.string.bank_betrag_eingeben, false);
				} else {
					long choosedNumber = Long.parseLong(bank_input.getText().toString());
					if (choosedNumber <= 0) {
						context.makeToast(R.string.bank_zu_kleiner_betrag, false);
					} else if (choosedNumber + aktFees > aktGeld) {
						context.makeToast(R.string.bank_zuwenig_geld, false);
					} else {
						context.makeToast(R.string.transaktion_erfolgreich, false);
						Spielerdaten.addKontoBalance(context, choosedNumber);
						Spielerdaten.subGeld(context, choosedNumber);
						// A deposit takes both the amount and the fee from cash, as the check above
						// asks.
						Spielerdaten.subGeld(context, aktFees);
						context.updateUi();
						getDialog().dismiss();
					}
				}
			}
		});

		return v;
	}
	
	/**
	 * The fee is 2% of the amount, truncated by the int cast and capped at MAXFEES: 1000 gives 20,
	 * 49 gives 0, and 2,000,000 gives 40000, which is capped to 20000. For huge amounts the
	 * double-to-int cast saturates at Integer.MAX_VALUE, so the cap still holds.
	 */
	private void updateFees(long aktNumber) {
		// Setze Fees
		int fees = (int) (aktNumber * 0.02);
		if (fees >= MAXFEES) {
			fees = MAXFEES;
		}
		aktFees = fees;
		if (aktNumber == 0) {
			aktFees = 0;
		}
		String feesString = "$" + Algorithmen.intToDotString(aktFees);
		bank_dialog_fee_tv_val.setText(feesString);
	}
	
	/**
	 * Returns the larger of account balance and cash, which becomes the input's upper bound.
	 */
	private long getMax() {
		long balance = Spielerdaten.getKontoBalance(context);
		long spielerGeld = Spielerdaten.getGeld(context);
		if (balance > spielerGeld) {
			return balance;
		} else {
			return spielerGeld;
		}
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// getDialog() is null when the fragment is not shown as a dialog, so the fullscreen flag
		// is set only when a dialog window exists.
		if (getDialog() != null) {
			getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
	}
}
