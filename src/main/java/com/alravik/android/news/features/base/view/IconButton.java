/*
 * A text view whose setData puts one drawable at the start edge (left in left-to-right layouts,
 * right in right-to-left) at its intrinsic size and sets the label. Passing 0 as drawableRes
 * leaves no icon.
 */
package com.alravik.android.news.features.base.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A label with an icon before it.
 */
public class IconButton extends AppCompatTextView {

    public IconButton(Context context) {
        super(context);
    }

    public IconButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(int drawableRes, String label) {
        setCompoundDrawablesRelativeWithIntrinsicBounds(drawableRes, 0, 0, 0);
        setText(label);
    }
}
