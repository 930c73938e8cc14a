/*
 * A text view that sets its typeface once, in the constructor, from a font file in the app's
 * assets. An integer layout attribute picks the font. The constructor reads that integer from the
 * styled attributes and maps it to one of the path constants. It then loads that file with
 * Typeface.createFromAsset and applies it. Finally it recycles the TypedArray. Only the
 * constructor that takes an AttributeSet is declared, so code that builds this view must supply
 * one.
 */
package com.eldetec.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.droid.phoneinfo.R;

public class customfonttextview extends AppCompatTextView {
    /**
     * Each path is relative to the root of the app's assets, because it is resolved through
     * context.getAssets().
     */
    public static final String SANS_REGULAR = "fonts/OpenSans-Regular.ttf";
    public static final String SANS_LIGHT = "fonts/OpenSans-Light.ttf";
    public static final String SANS_ITALIC = "fonts/OpenSans-Italic.ttf";
    public static final String SANS_LIGHT_ITALIC = "fonts/OpenSans-LightItalic.ttf";
    public static final String SANS_BOLD = "fonts/OpenSans-Bold.ttf";
    public static final String DIGITAL = "fonts/digital.ttf";
    public static final String DIGITAL_MONO = "fonts/digital_mono.ttf";
    public static final String SANS_BOLD_ITALIC = "fonts/OpenSans-BoldItalic.ttf";
    public static final String SANS_EXTRA_BOLD = "fonts/OpenSans-ExtraBold.ttf";
    public static final String SANS_SEMI_BOLD = "fonts/OpenSans-Semibold.ttf";
    public static final String SANS_EXTRA_BOLD_ITALIC = "fonts/OpenSans-ExtraBoldItalic.ttf";
    public static final String SANS_SEMI_BOLD_ITALIC = "fonts/OpenSans-SemiboldItalic.ttf";
    public customfonttextview(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // Passing 0 for defStyleAttr and defStyleRes means no theme attribute or default style
        // supplies values, so only the layout's own attributes feed the lookup.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.customfonttextview,0,0);
        // The customfont attribute holds the font choice; when the layout leaves it unset the
        // default 0 selects SANS_BOLD.
        int font = a.getInteger(R.styleable.customfonttextview_customfont, 0);
        // Values 0 to 9 pick OpenSans weights and styles, and 10 and 11 pick the digital faces.
        // For example, 7 loads SANS_REGULAR and 11 loads DIGITAL_MONO. Any other value matches no
        // case, so the typeface inherited from AppCompatTextView stays in place.
        switch (font)
        {
            case 0:
                setTypeface(Typeface.createFromAsset(context.getAssets(), SANS_BOLD));
                break;
            case 1:
                setTypeface(Typeface.createFromAsset(context.getAssets(), SANS_BOLD_ITALIC));
                break;
            case 2:
                setTypeface(Typeface.createFromAsset(context.getAssets(), SANS_EXTRA_BOLD));
                break;
            case 3:
                setTypeface(Typeface.createFromAsset(context.getAssets(), SANS_EXTRA_BOLD_ITALIC));
                break;
            case 4:
                setTypeface(Typeface.createFromAsset(context.getAssets(), SANS_ITALIC));
                break;
            case 5:
                setTypeface(Typeface.createFromAsset(context.getAssets(), SANS_LIGHT));
                break;
            case 6:
                setTypeface(Typeface.createFromAsset(context.getAssets(), SANS_LIGHT_ITALIC));
                break;
            case 7:
                setTypeface(Typeface.createFromAsset(context.getAssets(), SANS_REGULAR));
                break;
            case 8:
                setTypeface(Typeface.createFromAsset(context.getAssets(), SANS_SEMI_BOLD));
                break;
            case 9:
                setTypeface(Typeface.createFromAsset(context.getAssets(), SANS_SEMI_BOLD_ITALIC));
                break;
            case 10:
                setTypeface(Typeface.createFromAsset(context.getAssets(), DIGITAL));
                break;
            case 11:
                setTypeface(Typeface.createFromAsset(context.getAssets(), DIGITAL_MONO));
                break;
        }
        // Recycling hands the TypedArray back for reuse, so it must follow the last read from a,
        // which is the getInteger call above the switch.
        a.recycle();
    }
}
