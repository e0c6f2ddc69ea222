package com.vellevik.www.worldofdope.textview;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Laesst im Spielernamen nur Buchstaben zu, alle anderen Zeichen werden verworfen.
 */
public class OnlyTextInputFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder buchstaben = new StringBuilder();
        for (int i = start; i < end; i++) {
            if (Character.isLetter(source.charAt(i))) {
                buchstaben.append(source.charAt(i));
            }
        }
        // null keeps the input unchanged when every character is a letter.
        return buchstaben.length() == end - start ? null : buchstaben;
    }
}
