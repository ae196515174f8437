/*
 * Builds one spannable text from the count, caption and expand fields and rebuilds it whenever any
 * of them is set, so the setters can run in any order and the last values win. The "More" link is
 * a ClickableSpan, and its tap goes to the listener, which is read only at tap time.
 */
package com.alravik.android.news.features.base.view;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.alravik.android.news.R;

/**
 * Shows an asset's count followed by its caption. Collapsed, a long caption is cut to
 * COLLAPSED_CAPTION_CHARS with an ellipsis, and a "More" link that tells the listener follows.
 * Expanded (the default), the whole caption shows and there is no link.
 */
public class AssetCaptionTextView extends AppCompatTextView {

    private static final int COLLAPSED_CAPTION_CHARS = 120;

    private boolean expand = true;
    private String count = "";
    private CharSequence caption = "";
    private AdapterNotifyingListener adapterNotifyingListener;

    public AssetCaptionTextView(Context context) {
        this(context, null);
    }

    public AssetCaptionTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Without LinkMovementMethod, the ClickableSpan of the "More" link would not receive taps.
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
        showText();
    }

    public void setCount(String count) {
        this.count = count;
        showText();
    }

    public void setRichCaption(CharSequence caption) {
        this.caption = caption;
        showText();
    }

    public void setAdapterNotifyingListener(AdapterNotifyingListener listener) {
        this.adapterNotifyingListener = listener;
    }

    private void showText() {
        SpannableStringBuilder text = new SpannableStringBuilder(count);
        // The cut applies only past the limit. A caption of exactly 120 characters shows whole,
        // while a collapsed 150-character caption shows its first 120 characters and an ellipsis.
        if (expand || caption.length() <= COLLAPSED_CAPTION_CHARS) {
            text.append(caption);
        } else {
            text.append(caption.subSequence(0, COLLAPSED_CAPTION_CHARS)).append('\u2026');
        }
        // The link is added whenever the view is collapsed, even when the caption was short enough
        // to show whole.
        if (!expand) {
            text.append(' ');
            int start = text.length();
            text.append(getContext().getString(R.string.gallery_caption_more));
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // The listener must be set before the reader taps "More", because it is read
                    // here without a null check.
                    adapterNotifyingListener.onMoreClicked();
                }
            }, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(text);
    }

    // Told when the reader taps "More".
    public interface AdapterNotifyingListener {
        void onMoreClicked();
    }
}
