/*
 * A text view that sets its typeface from the customFont XML attribute, using fonts preloaded on
 * the application object. The two shorter constructors pass down to the three-argument one, which
 * maps "header", "gta" or "normal" to the matching font and uses the normal font for any other
 * value or when the attribute is absent.
 */
package com.vellevik.www.worldofdope.textview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.vellevik.www.worldofdope.R;
import com.vellevik.www.worldofdope.application.MyApplication;

public class FontTextView extends TextView
{

    /**
     * Accepted customFont values, matched case-sensitively by the switch below.
     */
    private static final String HEADER = "header";
    private static final String GTAFONT = "gta";
    private static final String NORMALFONT = "normal";


    public FontTextView(Context context)
    {
        this(context, null);
    }

    public FontTextView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public FontTextView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        // Skipped in the layout editor preview, so no font is applied there.
        if(!isInEditMode())
        {
            // The cast requires the app's application class to be MyApplication, or it throws
            // ClassCastException.
            MyApplication mApplication = (MyApplication) context.getApplicationContext();
            Typeface headerFont = mApplication.headerFont;
            Typeface gtaFont = mApplication.gtaFont;
            Typeface normalFont = mApplication.normalFont;

            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.FontTextView);
            if (array != null)
            {
                String fontName = array.getString(R.styleable.FontTextView_customFont);
                if (fontName != null)
                {
                    switch (fontName)
                    {
                        case HEADER:
                            setTypeface(headerFont);
                            break;
                        case NORMALFONT:
                            setTypeface(normalFont);
                            break;
                        case GTAFONT:
                            setTypeface(gtaFont);
                            break;
                        // An unrecognised name such as "Header" falls back to the normal font.
                        default:
                            setTypeface(normalFont);
                            break;
                    }
                } else
                {
                    setTypeface(normalFont);
                }
                // Recycled only after the attribute has been read, since the array must not be
                // used afterwards.
                array.recycle();
            }
        }
    }

}
