package com.alravik.android.news.features.base.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The pager that shows a gallery inline, inside a story.
 */
public class InlineViewPager extends ViewPager {

    public InlineViewPager(Context context) {
        super(context);
    }

    public InlineViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
