/*
 * Text view that swaps its typeface for a font file from the app assets as each of its three
 * constructors finishes.
 */
package com.miroren.worldcuprussia2018.custom;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.miroren.worldcuprussia2018.utils.Common;

public class FontTextView extends AppCompatTextView {
    public FontTextView(Context context) {
        super(context);
        applyCustomFont(context);
    }

    public FontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyCustomFont(context);
    }

    public FontTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyCustomFont(context);
    }

    /**
     * Runs after super, so this typeface replaces any typeface set through XML attributes or a
     * style.
     */
    private void applyCustomFont(Context context) {
        Typeface customFont = Common.getFontTypefaceFromAssets(context, "dusha.ttf");
        setTypeface(customFont);
    }
}
