/*
 * Turns the flat item list that ArticleView builds into RecyclerView rows. onCreateViewHolder
 * makes one view per view type: a padded TextView for title and text, a fixed-height
 * InlineViewPager for the gallery, the inflated contributors layout, and an empty FrameLayout for
 * both ad types and anything else. onBindViewHolder then casts each item to the class its type
 * implies and fills the row, building the ads at bind time. The last bound gallery pager is
 * remembered so that ArticleView can pass lifecycle calls and ad skipping to its gallery adapter.
 */
package com.alravik.android.news.features.article;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alravik.android.ads.AdParams;
import com.alravik.android.ads.DfpAdRetriever;
import com.alravik.android.ads.TransitionalItemProvider;
import com.alravik.android.content.news.articles.entities.Article;
import com.alravik.android.content.news.articles.entities.AssetGallery;
import com.alravik.android.news.R;
import com.alravik.android.news.features.article.contributors.ContributorsDisplayUseCase;
import com.alravik.android.news.features.article.contributors.ContributorsViewHolder;
import com.alravik.android.news.features.article.contributors.models.ActionTapped;
import com.alravik.android.news.features.article.utils.TeadsUtility;
import com.alravik.android.news.features.base.AdapterInlineGallery;
import com.alravik.android.news.features.base.view.InlineViewPager;
import com.alravik.android.news.features.configuration.ApplicationConfiguration;

import java.util.ArrayList;
import java.util.List;

import tv.teads.sdk.renderer.InReadAdView;

/**
 * Shows an article's items: title and paragraphs as text, the inline gallery in a pager, the
 * contributors block, the bottom banner (102) and the Teads in-read ad (107). The context must be
 * an Activity, since ad views are built on it.
 */
public class ArticleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String AD_SCREEN_NAME = "Article";

    private final Context context;
    private final Article article;
    /**
     * Not copied. Positions and types are read from this list on every call, so it must not change
     * without the adapter being notified.
     */
    private final List<ArticleViewModel.ArticleItem> items;
    private final ArticleViewListener listener;
    private final AdapterInlineGallery.InlineGalleryListener galleryListener;
    private final ContributorsDisplayUseCase contributorsDisplayUseCase;
    /**
     * Set only in bindGallery, after the pager's adapter is assigned, so a non-null value always
     * carries an AdapterInlineGallery.
     */
    private InlineViewPager inlineViewPager;

    public ArticleAdapter(Context context, Article article, List<ArticleViewModel.ArticleItem> items, ArticleViewListener listener,
                          AdapterInlineGallery.InlineGalleryListener galleryListener, ContributorsDisplayUseCase contributorsDisplayUseCase) {
        this.context = context;
        this.article = article;
        this.items = items;
        this.listener = listener;
        this.galleryListener = galleryListener;
        this.contributorsDisplayUseCase = contributorsDisplayUseCase;
    }

    @Override
    public int getItemViewType(int position) {
        // The item's own type decides which branch onCreateViewHolder and onBindViewHolder take.
        return items.get(position).getItemViewType();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /** The inline gallery's pager once bound, else null. */
    public InlineViewPager getInlineViewPager() {
        return inlineViewPager;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        switch (viewType) {
            case ArticleViewModel.TYPE_TITLE:
            case ArticleViewModel.TYPE_TEXT:
                TextView textView = new TextView(context);
                // The padding is halved above and below. For a 32px dimension, that gives 32px at
                // the sides and 16px at top and bottom.
                int padding = context.getResources().getDimensionPixelSize(R.dimen.article_text_padding);
                textView.setPadding(padding, padding / 2, padding, padding / 2);
                // getDimension already returns pixels, so the size is set in PX units to avoid
                // scaling it a second time.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(
                        viewType == ArticleViewModel.TYPE_TITLE ? R.dimen.article_title_text_size : R.dimen.article_body_text_size));
                view = textView;
                break;
            case ArticleViewModel.TYPE_GALLERY:
                view = new InlineViewPager(context);
                view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        context.getResources().getDimensionPixelSize(R.dimen.article_gallery_height)));
                // Returns early so its fixed-height layout params are not replaced by the
                // wrap-content ones set at the end.
                return new RecyclerView.ViewHolder(view) { };
            case ArticleViewModel.TYPE_CONTRIBUTORS:
                // Inflated against parent for its layout params but not attached, because
                // RecyclerView attaches the row itself.
                return new ContributorsViewHolder(LayoutInflater.from(context).inflate(R.layout.article_contributors, parent, false));
            default:
                // Both ad types and any unknown type get an empty container, which the bind step
                // may fill.
                view = new FrameLayout(context);
                break;
        }
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(view) { };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Each cast below relies on the item's type matching its class; a TYPE_TEXT item that is
        // not a TextItem throws ClassCastException.
        ArticleViewModel.ArticleItem item = items.get(position);
        switch (item.getItemViewType()) {
            case ArticleViewModel.TYPE_TITLE:
            case ArticleViewModel.TYPE_TEXT:
                ((TextView) holder.itemView).setText(((ArticleViewModel.TextItem) item).getText());
                break;
            case ArticleViewModel.TYPE_GALLERY:
                bindGallery((InlineViewPager) holder.itemView, ((ArticleViewModel.GalleryItem) item).getGallery());
                break;
            case ArticleViewModel.TYPE_CONTRIBUTORS:
                // The use case gets the screen width in pixels and the density, both read at bind
                // time.
                DisplayMetrics metrics = context.getResources().getDisplayMetrics();
                ArticleViewModel.ContributorsItem contributorsItem = (ArticleViewModel.ContributorsItem) item;
                ((ContributorsViewHolder) holder).bind(contributorsItem.getContributors(), listener,
                        contributorsDisplayUseCase.invoke(contributorsItem.getContributors(), metrics.widthPixels, metrics.density));
                break;
            case ArticleViewModel.TYPE_BOTTOM_AD:
                bindBanner((FrameLayout) holder.itemView, (ArticleViewModel.AdItem) item);
                break;
            case ArticleViewModel.TYPE_TEADS:
                bindTeads((FrameLayout) holder.itemView);
                break;
            default:
                break;
        }
    }

    private void bindGallery(InlineViewPager pager, AssetGallery gallery) {
        // Each bind makes a new gallery adapter, whose items come from a TransitionalItemProvider
        // over the gallery's images with the default ad interval.
        final AdapterInlineGallery galleryAdapter = new AdapterInlineGallery(context, galleryListener, gallery,
                new TransitionalItemProvider(gallery.getImages(), TransitionalItemProvider.DEFAULT_AD_INTERVAL),
                article.getSection(), false, -1, article, "article");
        // Cleared first so that a recycled pager does not keep the previous adapter's listener and
        // track each page twice.
        pager.clearOnPageChangeListeners();
        pager.setAdapter(galleryAdapter);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Analytics fire for each page the reader lands on, with its position.
                galleryAdapter.trackGalleryAnalytics(position, context);
            }
        });
        // Overwritten on each gallery bind, so only the last bound pager is reachable.
        inlineViewPager = pager;
    }

    // With no ad view the container stays empty; a banner that fails to load collapses it.
    private void bindBanner(final FrameLayout container, ArticleViewModel.AdItem item) {
        // A recycled container may still hold an earlier ad and may have been hidden by an earlier
        // failure, so both are reset before building.
        container.removeAllViews();
        container.setVisibility(View.VISIBLE);
        // The cast throws ClassCastException unless the context is an Activity. The ad and bidding
        // configurations are read from the app config again on every bind.
        DfpAdRetriever retriever = new DfpAdRetriever((Activity) context,
                ApplicationConfiguration.getAppConfig(context).getAdConfiguration(), item.getAdType(), null, new AdParams(),
                article.getUrl(), adPosition -> container.setVisibility(View.GONE), AD_SCREEN_NAME,
                ApplicationConfiguration.getAppConfig(context).getCriteoConfig());
        if (article.getExclusions() != null) {
            // Exclusions are handed over as a new ArrayList, so the retriever never holds the
            // article's own list.
            retriever.setCategoryExclusions(new ArrayList<>(article.getExclusions()));
        }
        View adView = retriever.getAd();
        if (adView != null) {
            container.addView(adView);
        }
    }

    // Shows the in-read ad TeadsUtility holds, moved out of any row it was in before.
    private void bindTeads(FrameLayout container) {
        // Cleared first so a recycled row never shows a stale ad; when no ad has been built, the
        // row stays empty.
        container.removeAllViews();
        InReadAdView adView = TeadsUtility.getTeadsAd();
        if (adView == null) {
            return;
        }
        // A View may have only one parent, and addView throws IllegalStateException otherwise, so
        // the ad is detached from the row that showed it before.
        if (adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        if (adView.getLayoutParams() == null) {
            // A fixed width, so a ratio the SDK reports later gives the ad a height.
            adView.setLayoutParams(new FrameLayout.LayoutParams(context.getResources().getDisplayMetrics().widthPixels,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        container.addView(adView);
    }

    /** Told when a reader taps a link or an email address of the article. */
    public interface ArticleViewListener {
        void onExternalLinkClicked(String url, ActionTapped actionTapped);

        void onEmailClicked(String email);
    }
}
