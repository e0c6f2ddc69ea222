package com.vellevik.www.worldofdope.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.PorterDuff;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * Basis der Spieldialoge: Dialog ohne Titelleiste. Jeder Dialog setzt seine Daten in newInstance
 * und baut seine Ansicht in onCreateView.
 */
public abstract class MyAbstractDialog extends DialogFragment {

    /**
     * Vom System wiederhergestellte Dialoge werden geschlossen: ihre Daten aus newInstance sind
     * nach dem Prozessende weg oder gehören zur alten Activity.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) dismiss();
    }

    /**
     * Erzeugt Dialog ohne Titelleiste
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    /**
     * The progress drawable must be a LayerDrawable whose secondaryProgress layer is a
     * ClipDrawable, or the cast fails. Only that layer is tinted.
     */
    public void setProgressBarColor(ProgressBar progressBar, int newColor) {
        LayerDrawable layerDrawable = (LayerDrawable) progressBar.getProgressDrawable();
        ClipDrawable d1 = (ClipDrawable) layerDrawable.findDrawableByLayerId(android.R.id.secondaryProgress);
        d1.setColorFilter(newColor, PorterDuff.Mode.SRC_IN);
    }
}
