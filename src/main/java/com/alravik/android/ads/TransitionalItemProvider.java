package com.alravik.android.ads;

import com.alravik.android.content.news.articles.entities.Content;

import java.util.List;

/**
 * Lays out pager pages for a list of contents with an ad page after every adInterval contents.
 * An ad page is never the first page and never the last one. For example, seven contents with an
 * interval of 3 give c0 c1 c2 ad c3 c4 c5 ad c6.
 */
public class TransitionalItemProvider {

    public static final int DEFAULT_AD_INTERVAL = 3;

    private final List<? extends Content> contents;
    private final int adInterval;

    public TransitionalItemProvider(List<? extends Content> contents, int adInterval) {
        this.contents = contents;
        this.adInterval = adInterval;
    }

    /**
     * Contents plus one ad per full interval that is followed by at least one more content.
     */
    public int getCount() {
        int numContents = contents.size();
        return numContents == 0 ? 0 : numContents + (numContents - 1) / adInterval;
    }

    public boolean isAdPosition(int position) {
        return position >= 0 && position < getCount() && (position + 1) % (adInterval + 1) == 0;
    }

    /**
     * Null at ad positions.
     */
    public Content getItem(int position) {
        return isAdPosition(position) ? null : contents.get(getContentNumber(position));
    }

    /**
     * The 0-based index of the content at that page: the page less the ads before it.
     */
    public int getContentNumber(int position) {
        return position - position / (adInterval + 1);
    }

    public int getNumContents() {
        return contents.size();
    }

    /**
     * The page of the content with that id, or -1 when no content has it.
     */
    public int getPositionFromId(String id) {
        for (int i = 0; i < contents.size(); i++) {
            if (id != null && id.equals(contents.get(i).getId())) {
                return i + i / adInterval;
            }
        }
        return -1;
    }
}
