/*
 * Simple alert: newInstance stores title and message in static fields and onCreateView reads them
 * back. The font comes from the hosting activity, which must be a GooglePlayServicesActivity or
 * the casts throw. The message view is hidden when the message is empty. OK only closes the
 * dialog; onStart makes the window fullscreen.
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
 * Einfacher Hinweis mit Titel, Nachricht und OK.
 */
public class MyAlertDialog extends MyAbstractDialog {

    /**
     * Shared by all instances; written by newInstance and read in onCreateView.
     */
    private static String titel;
    private static String msg;

    /**
     * Title and message are kept in static fields, so the last call decides what every instance
     * shows.
     */
    public static MyAlertDialog newInstance(String titelE, String msgE) {
        MyAlertDialog frag = new MyAlertDialog();
        titel = titelE;
        msg = msgE;
        return frag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_alert, container, false);

        TextView tv_header = (TextView) v.findViewById(R.id.tv_header);
        TextView tv_content = (TextView) v.findViewById(R.id.tv_content);
        Button btn_ok = (Button) v.findViewById(R.id.btn_ok);

        tv_header.setTypeface(((GooglePlayServicesActivity) getActivity()).normalFont);
        tv_content.setTypeface(((GooglePlayServicesActivity) getActivity()).normalFont);
        btn_ok.setTypeface(((GooglePlayServicesActivity) getActivity()).normalFont);

        tv_header.setText(titel);
        // alert(titel) passes an empty message: then only the title is shown.
        if (msg.isEmpty()) {
            tv_content.setVisibility(View.GONE);
        } else {
            tv_content.setText(msg);
        }

        btn_ok.setOnClickListener(new View.OnClickListener() {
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
        if (getDialog() != null) {
            // Null when the fragment is not shown as a dialog; the flag is set only for a real
            // dialog window.
            getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
}
