package com.alravik.android.news.features.article;

import com.alravik.android.content.news.articles.entities.AssetGallery;
import com.alravik.android.content.news.articles.impl.contentapi.Contributor;

import java.util.List;

/**
 * The items an article is shown as, one per row of ArticleAdapter, each with its view type.
 */
public final class ArticleViewModel {

    public static final int TYPE_TITLE = 100;
    public static final int TYPE_TEXT = 101;
    /**
     * The bottom banner; TeadsUtility swaps it for TYPE_TEADS when the in-read ad is on.
     */
    public static final int TYPE_BOTTOM_AD = 102;
    public static final int TYPE_GALLERY = 103;
    public static final int TYPE_CONTRIBUTORS = 104;
    public static final int TYPE_TEADS = 107;

    private ArticleViewModel() {
    }

    public abstract static class ArticleItem {
        public abstract int getItemViewType();
    }

    /**
     * The title (TYPE_TITLE) or one body paragraph (TYPE_TEXT).
     */
    public static class TextItem extends ArticleItem {
        private final int viewType;
        private final String text;

        public TextItem(int viewType, String text) {
            this.viewType = viewType;
            this.text = text;
        }

        @Override
        public int getItemViewType() {
            return viewType;
        }

        public String getText() {
            return text;
        }
    }

    public static class GalleryItem extends ArticleItem {
        private final AssetGallery gallery;

        public GalleryItem(AssetGallery gallery) {
            this.gallery = gallery;
        }

        @Override
        public int getItemViewType() {
            return TYPE_GALLERY;
        }

        public AssetGallery getGallery() {
            return gallery;
        }
    }

    public static class ContributorsItem extends ArticleItem {
        private final List<Contributor> contributors;

        public ContributorsItem(List<Contributor> contributors) {
            this.contributors = contributors;
        }

        @Override
        public int getItemViewType() {
            return TYPE_CONTRIBUTORS;
        }

        public List<Contributor> getContributors() {
            return contributors;
        }
    }

    /**
     * An ad slot: the view type says which kind (banner or in-read), adType is its ad position
     * name, bottomAdCount counts the bottom slots of the article.
     */
    public static class AdItem extends ArticleItem {
        private final int viewType;
        private final String adType;
        private final int bottomAdCount;
        private final Boolean isSticky;

        public AdItem(int viewType, String adType, int bottomAdCount, Boolean isSticky) {
            this.viewType = viewType;
            this.adType = adType;
            this.bottomAdCount = bottomAdCount;
            this.isSticky = isSticky;
        }

        @Override
        public int getItemViewType() {
            return viewType;
        }

        public String getAdType() {
            return adType;
        }

        public int getBottomAdCount() {
            return bottomAdCount;
        }
    }
}
