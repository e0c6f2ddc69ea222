/*
 * Offers two ways to refill AKP plus a cancel button. The calling screen, stored by newInstance,
 * supplies the font for all five views and handles each choice. Both offer buttons close this
 * dialog first and then call the screen: one starts startDiamantAKPDialog, the other
 * showV4VCDialog. Cancel only closes it, and onStart makes the window fullscreen.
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
 * Erscheint, wenn keine Reise mehr moeglich ist und die AKP knapp werden. Bietet die Wege zum
 * Auffuellen an: Diamanten umwandeln oder ein Video ansehen.
 */
public class MotiviationsDialog extends MyAbstractDialog {

    /**
     * Static and shared by all instances, so the most recent newInstance decides which screen
     * handles the buttons; it has to be set before onCreateView reads normalFont from it.
     */
    private static GameScreenAbstract context;

    public static MotiviationsDialog newInstance(GameScreenAbstract mycontext) {
        MotiviationsDialog frag = new MotiviationsDialog();
        context = mycontext;
        return frag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_motivation, container, false);

        TextView tv_header = (TextView) v.findViewById(R.id.tv_header);
        TextView tv_content = (TextView) v.findViewById(R.id.tv_content);
        Button btn_umwandeln = (Button) v.findViewById(R.id.btn_umwandeln);
        Button btn_video = (Button) v.findViewById(R.id.btn_video);
        Button btn_abbrechen = (Button) v.findViewById(R.id.btn_abbrechen);

        tv_header.setTypeface(context.normalFont);
        tv_content.setTypeface(context.normalFont);
        btn_umwandeln.setTypeface(context.normalFont);
        btn_video.setTypeface(context.normalFont);
        btn_abbrechen.setTypeface(context.normalFont);

        btn_umwandeln.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().dismiss();
                context.startDiamantAKPDialog();
            }
        });

        btn_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().dismiss();
                // Unlike AKPChargeDialog, which calls showV4VC directly, this goes through the
                // screen's showV4VCDialog.
                context.showV4VCDialog();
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
        // Skipped when the fragment has no dialog, as when it is embedded rather than shown.
        if (getDialog() != null) {
            getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
}
