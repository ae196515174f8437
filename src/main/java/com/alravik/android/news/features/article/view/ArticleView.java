/*
 * Turns an Article into an ordered item list and shows it in a RecyclerView through
 * ArticleAdapter. The constructor injects the use cases and the dispatcher from the app component
 * before anything else. setArticle then builds the rows: title, paragraphs, the optional gallery,
 * contributors when the display use case allows, and the bottom banner, after which TeadsUtility
 * may rework the list when its config is enabled. Gallery callbacks and the host screen's pause,
 * resume and destroy arrive through the two listener interfaces. They are passed on to the inline
 * gallery adapter that the current ArticleAdapter last bound.
 */
package com.alravik.android.news.features.article.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alravik.android.configuration.entities.TeadsConfig;
import com.alravik.android.content.news.articles.entities.Article;
import com.alravik.android.content.news.articles.entities.AssetGallery;
import com.alravik.android.content.news.articles.impl.contentapi.Contributor;
import com.alravik.android.news.di.AppComponent;
import com.alravik.android.news.features.article.ArticleAdapter;
import com.alravik.android.news.features.article.ArticleViewModel;
import com.alravik.android.news.features.article.contributors.ContributorsDisplayUseCase;
import com.alravik.android.news.features.article.morelikethis.MoreLikeThisParseLyUseCase;
import com.alravik.android.news.features.article.morelikethis.TrainParselyProfileUseCase;
import com.alravik.android.news.features.article.utils.TeadsUtility;
import com.alravik.android.news.features.base.AdapterInlineGallery;
import com.alravik.android.news.features.base.utils.MinimalLifecycleListener;
import com.alravik.android.news.features.base.view.InlineViewPager;
import com.alravik.android.news.features.configuration.ApplicationConfiguration;
import com.alravik.android.news.features.gallery_pager.ActivityGallery;
import com.alravik.android.subscriptions.domain.WatchMarketAccessUseCase;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Shows one article as a list: title, paragraphs, the inline gallery when it has one, the
 * contributors block when the display rules allow it, and the bottom ad (the Teads in-read ad
 * when the app config turns it on). The context must be an Activity.
 */
public class ArticleView extends FrameLayout implements AdapterInlineGallery.InlineGalleryListener, MinimalLifecycleListener {

    /**
     * The ad position name placed in the bottom AdItem, which the banner retriever receives as its
     * ad type.
     */
    private static final String BOTTOM_AD_TYPE = "article_banner_bottom";

    /**
     * Filled by AppComponent.inject in the constructor; null before that call.
     */
    @Inject WatchMarketAccessUseCase watchMarketAccessUseCase;
    @Inject MoreLikeThisParseLyUseCase moreLikeThisParseLyUseCase;
    @Inject TrainParselyProfileUseCase trainParselyProfileUseCase;
    @Inject ContributorsDisplayUseCase contributorsDisplayUseCase;
    @Inject CoroutineDispatcher backgroundDispatcher;

    private final RecyclerView recyclerView;
    private ArticleAdapter adapter;

    public ArticleView(Context context) {
        this(context, null);
    }

    public ArticleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Injection runs first, so the use-case fields are set before setArticle can read them.
        AppComponent.from(context).inject(this);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setArticle(Article article, ArticleAdapter.ArticleViewListener listener) {
        List<ArticleViewModel.ArticleItem> items = new ArrayList<>();
        // The title always goes first, so the list is never empty when its last item is read
        // below.
        items.add(new ArticleViewModel.TextItem(ArticleViewModel.TYPE_TITLE, article.getTitle()));
        for (String paragraph : article.getParagraphs()) {
            items.add(new ArticleViewModel.TextItem(ArticleViewModel.TYPE_TEXT, paragraph));
        }
        if (article.getGallery() != null) {
            items.add(new ArticleViewModel.GalleryItem(article.getGallery()));
        }
        List<Contributor> contributors = article.getContributors();
        // Tells the use case what comes right before the contributor block. For example, a title
        // plus two paragraphs and no gallery gives true, while any gallery makes it false.
        boolean lastItemIsText = items.get(items.size() - 1) instanceof ArticleViewModel.TextItem;
        if (contributorsDisplayUseCase.shouldAddContributorItem(contributors, lastItemIsText)) {
            items.add(new ArticleViewModel.ContributorsItem(contributors));
        }
        // The banner goes after the contributors, with one bottom slot and not sticky.
        items.add(new ArticleViewModel.AdItem(ArticleViewModel.TYPE_BOTTOM_AD, BOTTOM_AD_TYPE, 1, false));

        TeadsConfig teadsConfig = ApplicationConfiguration.getAppConfig(getContext()).getTeadsConfig();
        if (teadsConfig != null && teadsConfig.isEnabled()) {
            Configuration configuration = getResources().getConfiguration();
            // Masking uiMode isolates the night bits, so night mode counts only when they equal
            // UI_MODE_NIGHT_YES, not when they are undefined.
            boolean isNightMode = (configuration.uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
            // The ad is built before includeInArticle changes the item list. The next call's last
            // argument is true when the smallest screen width is under 600dp.
            TeadsUtility.buildInReadAd(teadsConfig, getContext(), article, isNightMode);
            TeadsUtility.includeInArticle(teadsConfig, items, configuration.smallestScreenWidthDp < 600);
        }

        // Each article gets a new adapter; the previous adapter and its remembered pager are
        // dropped, so later lifecycle calls reach only the new gallery.
        adapter = new ArticleAdapter(getContext(), article, items, listener, this, contributorsDisplayUseCase);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onInlineGalleryClick(AssetGallery assetGallery, String contentId) {
        Intent intent = new Intent(getContext(), ActivityGallery.class);
        intent.putExtra(ActivityGallery.EXTRA_GALLERY, assetGallery);
        intent.putExtra(ActivityGallery.EXTRA_CONTENT_ID, contentId);
        getContext().startActivity(intent);
    }

    /**
     * On an ad page, moves on in the direction of the last swipe; otherwise marks the next ad page
     * so that landing on it moves past it.
     */
    @Override
    public void skipAdPage() {
        // Does nothing until a gallery row has been bound.
        final InlineViewPager pager = adapter == null ? null : adapter.getInlineViewPager();
        if (pager == null) {
            return;
        }
        // The pager's adapter was set before the pager was stored, so here it is an
        // AdapterInlineGallery.
        AdapterInlineGallery galleryAdapter = (AdapterInlineGallery) pager.getAdapter();
        if (galleryAdapter.isAdPosition(galleryAdapter.getCurrentPosition())) {
            // Posted: the pager may be calling in the middle of its own page change.
            final int nextPosition = galleryAdapter.getNextPos();
            pager.post(() -> pager.setCurrentItem(nextPosition));
        } else {
            galleryAdapter.skipAdAt(galleryAdapter.getNextAdPosition());
        }
    }

    /**
     * The screen's pause, resume and destroy reach the inline gallery's ad pages, if there is one.
     */
    @Override
    public void onPause() {
        AdapterInlineGallery gallery = inlineGallery();
        if (gallery != null) {
            gallery.onPause();
        }
    }

    @Override
    public void onResume() {
        AdapterInlineGallery gallery = inlineGallery();
        if (gallery != null) {
            gallery.onResume();
        }
    }

    @Override
    public void onDestroy() {
        AdapterInlineGallery gallery = inlineGallery();
        if (gallery != null) {
            gallery.onDestroy();
        }
    }

    /**
     * Returns null before any adapter exists or before a gallery row is bound, and the three
     * lifecycle methods check for that.
     */
    private AdapterInlineGallery inlineGallery() {
        InlineViewPager pager = adapter == null ? null : adapter.getInlineViewPager();
        return pager == null ? null : (AdapterInlineGallery) pager.getAdapter();
    }
}
