/*
 * Shown by a GameScreenAbstract: newInstance stores the calling screen, onCreateView inflates the
 * layout, gives all four views the screen's normalFont and wires the two buttons, and onStart
 * makes the window fullscreen. The video button closes the dialog and then calls the screen's
 * showV4VC; the cancel button only closes it.
 */
package com.vellevik.www.worldofdope.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.vellevik.www.worldofdope.GameScreenAbstract;
import com.vellevik.www.worldofdope.R;

/**
 * "AKP aufladen": sagt, was das Video bringt, und startet es auf Wunsch. Der Aufrufer macht den
 * Dialog nicht abbrechbar, daher hat er einen eigenen Abbrechen-Knopf.
 */
public class AKPChargeDialog extends MyAbstractDialog {

    /**
     * Static, so every instance shares it and the latest newInstance call decides which screen
     * supplies the font and receives showV4VC; it must be set before onCreateView, whose typeface
     * calls read normalFont from it.
     */
    private static GameScreenAbstract context;

    public static AKPChargeDialog newInstance(GameScreenAbstract mycontext) {
        AKPChargeDialog frag = new AKPChargeDialog();
        context = mycontext;
        return frag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_akpcharge, container, false);

        TextView tv_header = (TextView) v.findViewById(R.id.tv_header);
        TextView tv_content = (TextView) v.findViewById(R.id.tv_content);
        Button btn_video = (Button) v.findViewById(R.id.btn_video);
        Button btn_abbrechen = (Button) v.findViewById(R.id.btn_abbrechen);

        tv_header.setTypeface(context.normalFont);
        tv_content.setTypeface(context.normalFont);
        btn_video.setTypeface(context.normalFont);
        btn_abbrechen.setTypeface(context.normalFont);

        btn_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().dismiss();
                context.showV4VC();
            }
        });

        btn_abbrechen.setOnClickListener(new View.OnClickListener() {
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
        // getDialog() is null when the fragment is not shown as a dialog; the window exists only
        // after onCreateDialog has run, so the fullscreen flag is applied here.
        if (getDialog() != null) {
            getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
}
