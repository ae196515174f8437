package com.alravik.android.common.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.alravik.android.content.news.articles.entities.Image;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

/**
 * An image view that loads an Image's URL with Glide. With a ratio such as "16_9" (width_height)
 * its height follows its width when the layout does not fix the height.
 */
public class FlexGlideImageView extends AppCompatImageView {

    private float heightPerWidth;

    public FlexGlideImageView(Context context) {
        super(context);
    }

    public FlexGlideImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImage(Image image) {
        setImage(image, true, null, false);
    }

    /**
     * A null image clears the view. Without animate the image appears at once; circleCrop crops
     * it to a circle.
     */
    public void setImage(Image image, boolean animate, String ratio, boolean circleCrop) {
        float newHeightPerWidth = 0;
        if (ratio != null) {
            String[] parts = ratio.split("_");
            newHeightPerWidth = Float.parseFloat(parts[1]) / Float.parseFloat(parts[0]);
        }
        if (newHeightPerWidth != heightPerWidth) {
            heightPerWidth = newHeightPerWidth;
            requestLayout();
        }
        RequestBuilder<Drawable> request = Glide.with(this).load(image == null ? null : image.getUrl());
        if (!animate) {
            request = request.dontAnimate();
        }
        if (circleCrop) {
            request = request.circleCrop();
        }
        request.into(this);
    }

    /**
     * Cancels any pending load and releases the shown image.
     */
    public void clear() {
        Glide.with(this).clear(this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (heightPerWidth > 0 && MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int width = getMeasuredWidth();
            setMeasuredDimension(width, Math.round(width * heightPerWidth));
        }
    }
}
