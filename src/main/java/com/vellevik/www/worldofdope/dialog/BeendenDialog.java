/*
 * Exit confirmation: newInstance stores the activity, onCreateView inflates the layout, sets that
 * activity's normalFont on the header and both buttons and wires them, and onStart makes the
 * window fullscreen. Yes closes the dialog and calls finishAffinity, which finishes this activity
 * and those below it in the task that share its affinity; No only closes the dialog.
 */
package com.vellevik.www.worldofdope.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.vellevik.www.worldofdope.GooglePlayServicesActivity;
import com.vellevik.www.worldofdope.R;

/**
 * Fragt beim Zurueck auf der Weltkarte, ob das Spiel beendet werden soll.
 */
public class BeendenDialog extends MyAbstractDialog {

    /**
     * Typed as the base class GooglePlayServicesActivity, so any screen built on it can show this
     * dialog; being static, the last newInstance call picks the activity for every instance.
     */
    private static GooglePlayServicesActivity context;

    public static BeendenDialog newInstance(GooglePlayServicesActivity mycontext) {
        BeendenDialog frag = new BeendenDialog();
        context = mycontext;
        return frag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_beenden, container, false);

        TextView tv_header = (TextView) v.findViewById(R.id.tv_header);
        Button btn_ja = (Button) v.findViewById(R.id.btn_ja);
        Button btn_nein = (Button) v.findViewById(R.id.btn_nein);

        tv_header.setTypeface(context.normalFont);
        btn_ja.setTypeface(context.normalFont);
        btn_nein.setTypeface(context.normalFont);

        // Ja: alle Activities des Spiels schliessen
        btn_ja.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().dismiss();
                context.finishAffinity();
            }
        });

        btn_nein.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().dismiss();
            }
        });

        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Skipped when the fragment has no dialog, as when it is not shown as one.
        if (getDialog() != null) {
            getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
}
