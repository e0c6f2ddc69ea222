package com.vellevik.www.worldofdope.inputfilter;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Laesst nur Eingaben zu, deren Zahl zwischen min und max liegt (beide eingeschlossen).
 */
public class InputFilterMinMax implements InputFilter {

    private long min, max;

    public InputFilterMinMax(long min, long max) {
        this.min = min;
        this.max = max;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // The text as it would read after this edit. An empty field stays allowed.
        String neu = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        if (neu.isEmpty()) {
            return null;
        }
        try {
            long zahl = Long.parseLong(neu);
            if (zahl >= min && zahl <= max) {
                return null;
            }
        } catch (NumberFormatException e) {
            // no number, or beyond long: rejected below
        }
        return "";
    }
}
