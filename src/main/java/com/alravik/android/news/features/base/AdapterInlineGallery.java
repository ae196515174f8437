/*
 * A ViewPager adapter for an inline gallery whose pages are either images or ads. A
 * TransitionalItemProvider decides the page count, which positions are ads and which item each
 * page shows. instantiateItem builds an image card, with caption, count text and click handlers
 * that forward to the InlineGalleryListener, or an ad container filled by a DfpAdRetriever. Each
 * page's view and retriever are recorded by position; destroyItem cancels and forgets them, and
 * the lifecycle callbacks pause, resume or cancel every live retriever. setPrimaryItem records the
 * current and previous positions, which drive getNextPos, getNextAdPosition and the ad skip set
 * through skipAdAt.
 */
package com.alravik.android.news.features.base;

import android.app.Activity;
import android.content.Context;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alravik.android.ads.AdParams;
import com.alravik.android.ads.AdUtility;
import com.alravik.android.ads.DfpAdRetriever;
import com.alravik.android.ads.TransitionalItemProvider;
import com.alravik.android.common.ui.view.FlexGlideImageView;
import com.alravik.android.configuration.entities.AdConfiguration;
import com.alravik.android.content.news.articles.entities.AssetGallery;
import com.alravik.android.content.news.articles.entities.Content;
import com.alravik.android.content.news.articles.entities.Image;
import com.alravik.android.euclid_repository.tracking.usertracking.RealmDb;
import com.alravik.android.news.R;
import com.alravik.android.news.features.base.analytics.AnalyticsUtility;
import com.alravik.android.news.features.base.utils.Html;
import com.alravik.android.news.features.base.utils.MinimalLifecycleListener;
import com.alravik.android.news.features.base.utils.ReaderProfileRepositoryOld;
import com.alravik.android.news.features.base.utils.Utils;
import com.alravik.android.news.features.base.view.AssetCaptionTextView;
import com.alravik.android.news.features.base.view.HideAdDialogView;
import com.alravik.android.news.features.base.view.IconButton;
import com.alravik.android.news.features.base.view.InlineViewPager;
import com.alravik.android.news.features.configuration.ApplicationConfiguration;
import com.alravik.android.utils.ParselyUtility;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class AdapterInlineGallery extends PagerAdapter implements MinimalLifecycleListener {

    /**
     * Ad position name passed to every DfpAdRetriever this adapter creates.
     */
    private static final String AD_POSITION = "poster_gallery";
    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * When true, analytics use the front-page variant and the count overlay is moved to the bottom
     * left.
     */
    private boolean isFront = false;
    /**
     * Live page views keyed by position: added in instantiateItem and removed in destroyItem.
     */
    private SparseArray<View> currentViewPositionsByPosition = new SparseArray<>();
    private AdUtility.AdInteractionListener adInteractionListener;
    /**
     * Set once the first image page has attached the page-change listener, so the listener and
     * visible overlay are set up only once per adapter.
     */
    private boolean isDisplayed = false;
    /**
     * Makes the overlay fade a one-time event for the adapter's lifetime.
     */
    private boolean hasFaded = false;
    private TransitionalItemProvider itemProvider;
    private AssetGallery assetGallery;
    private InlineGalleryListener inlineGalleryListener;
    /**
     * Guards the one-time viewed-content, profile and Parse.ly tracking in trackGalleryAnalytics.
     */
    private boolean isTracked = false;
    private String originatingSection = "";
    private String frontAssignment = "";
    private AdConfiguration adConfiguration;
    /**
     * Retrievers for ad pages currently instantiated. The lifecycle methods iterate this map, and
     * destroyItem cancels and removes entries from it.
     */
    private SparseArray<DfpAdRetriever> currentAdRetrieversByPosition = new SparseArray<>();
    private final int frontPosition;
    private Content parentArticle;
    /**
     * -1 means no primary page has been set yet.
     */
    private int currentPosition = -1;
    private int lastPosition = -1;
    /**
     * -1 means no ad page is marked to be skipped.
     */
    private int skipAdAt = -1;
    private List<String> articleExclusions;

    /**
     * When parentArticle is null, articleExclusions stays null and only the gallery's exclusions
     * reach ads. A null originatingSection leaves the empty-string default, but a null assignment
     * is stored as is.
     */
    public AdapterInlineGallery(Context context, InlineGalleryListener listener, AssetGallery assetGallery, TransitionalItemProvider itemProvider, String originatingSection, boolean isFront, int frontPosition, Content parentArticle, String assignment) {
        this.context = context;
        this.inlineGalleryListener = listener;
        this.itemProvider = itemProvider;
        this.assetGallery = assetGallery;
        if (parentArticle != null) {
            this.articleExclusions = parentArticle.getExclusions();
        }
        if (originatingSection != null) {
            this.originatingSection = originatingSection;
        }
        this.frontAssignment = assignment;
        this.isFront = isFront;
        this.frontPosition = frontPosition;
        this.parentArticle = parentArticle;

        layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The ad configuration is read once here and reused for every ad page.
        adConfiguration = ApplicationConfiguration.getAppConfig(context).getAdConfiguration();
    }

    @Override
    public int getCount() {
        // The count comes straight from the item provider and includes ad pages as well as images.
        return itemProvider.getCount();
    }

    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_UNCHANGED tells the ViewPager never to recreate existing pages on
        // notifyDataSetChanged.
        return POSITION_UNCHANGED;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so identity comparison is
        // enough.
        return view == object;
    }

    @Override
    public View instantiateItem(ViewGroup container, final int position) {
        // Inflated with no parent because the view is added to the container by hand further down.
        View view = layoutInflater.inflate(R.layout.inline_gallery_card_item, null, false);
        if (!itemProvider.isAdPosition(position)) {
            final View galleryCountOverlay =
                    view.findViewById(R.id.aux_info_container);
            final AssetCaptionTextView assetCaptionTextView =
                    view.findViewById(R.id.imageCaption);
            ((IconButton) galleryCountOverlay).setData(R.drawable.ic_content_gallery, context.getString(R.string.view_gallery_label));
            assetCaptionTextView.setExpand(false);
            FlexGlideImageView imageView = view.findViewById(R.id.imageView);
            imageView.setImage((Image) itemProvider.getItem(position));

            assetCaptionTextView.setAdapterNotifyingListener(new AssetCaptionTextView.AdapterNotifyingListener() {
                @Override
                public void onMoreClicked() {
                    inlineGalleryListener.onInlineGalleryClick(assetGallery, itemProvider.getItem(position).getId());
                }
            });

            // The cast requires the overlay's parent to be a FrameLayout; on front pages the
            // gravity is changed before the params are reapplied.
            FrameLayout.LayoutParams frameLayoutParameters = (FrameLayout.LayoutParams) galleryCountOverlay.getLayoutParams();
            if (isFront) {
                frameLayoutParameters.gravity = Gravity.BOTTOM | Gravity.LEFT;
            }
            galleryCountOverlay.setLayoutParams(frameLayoutParameters);

            // One is added for display, so content number 2 with 10 contents reads "3 of 10 | ".
            int num = itemProvider.getContentNumber(position) + 1;
            assetCaptionTextView.setCount(num + " of " + itemProvider.getNumContents() + " | ");

            // The caption and the credit in parentheses are joined and parsed as HTML in compact
            // mode.
            assetCaptionTextView.setRichCaption(Html.fromHtml(((Image)itemProvider.getItem(position)).getCaption() + " (Photo: " + ((Image)itemProvider.getItem(position)).getCredit() + ")", android.text.Html.FROM_HTML_MODE_COMPACT));

            // Only position 0, the first time it is built, keeps its overlay and attaches the
            // listener; every other card hides its overlay. The listener closes over this page's
            // overlay, so only that overlay ever fades.
            if (position == 0 && !isDisplayed) {
                ((InlineViewPager) container).addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    public int currentPos;
                    public boolean hasBeenSwiped = false;

                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                        // The fade starts on the first scroll with a positive offset after setup;
                        // hasFaded stops it from running again.
                        if (isDisplayed && !hasFaded) {
                            if (positionOffset > 0) {
                                AlphaAnimation hideoverlay = new AlphaAnimation(1, 0);
                                hideoverlay.setDuration(500);
                                hideoverlay.setAnimationListener(new Animation.AnimationListener() {
                                    @Override
                                    public void onAnimationStart(Animation animation) {
                                    }

                                    @Override
                                    public void onAnimationEnd(Animation animation) {
                                        // The view is set to GONE after the fade because an
                                        // AlphaAnimation without fillAfter restores full opacity
                                        // when it ends.
                                        galleryCountOverlay.setVisibility(View.GONE);
                                    }

                                    @Override
                                    public void onAnimationRepeat(Animation animation) {
                                    }
                                });
                                galleryCountOverlay.startAnimation(hideoverlay);
                                hasFaded = true;
                            }
                        }
                    }

                    @Override
                    public void onPageSelected(int position) {
                        if (position > 0) {
                            hasBeenSwiped = true;
                        }
                        // currentPos starts at 0, so the first move to page 1 reports "next". A
                        // move from 3 to 2 reports "previous", and reselecting the same page
                        // reports nothing.
                        if (currentPos > position) {
                            trackSwipe("previous");
                        } else if (currentPos < position) {
                            trackSwipe("next");
                        }
                        currentPos = position;
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }
                });
                galleryCountOverlay.setTag("gallery_count_overlay");
                isDisplayed = true;
            } else {
                galleryCountOverlay.setVisibility(View.GONE);
            }

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    inlineGalleryListener.onInlineGalleryClick(assetGallery, itemProvider.getItem(position).getId());
                }
            });
        } else {
            // Ad pages replace the card with a bare container that the retriever's ad view is
            // added to.
            view = layoutInflater.inflate(R.layout.gallery_ad_container, null, false);
            ViewGroup adContainer = (ViewGroup) view;
            // The field is overwritten by each new ad page. Collapsing an ad asks the listener to
            // skip the ad page.
            adInteractionListener = new AdUtility.AdInteractionListener() {

                @Override
                public void collapseAd(int adPosition) {
                    inlineGalleryListener.skipAdPage();
                }
            };

            AdParams adParams = Utils.buildAdParamsForGallery(context, assetGallery, frontAssignment, parentArticle);

            final DfpAdRetriever dfpAdRetriever =
                    new DfpAdRetriever((Activity) context, adConfiguration, AD_POSITION, assetGallery.getCst(), adParams, null, adInteractionListener, "InlineGallery", ApplicationConfiguration.getAppConfig(context).getCriteoConfig());
            // A LinkedHashSet merges article exclusions first and gallery exclusions second,
            // dropping duplicates: ["a","b"] and ["b","c"] give ["a","b","c"].
            Set<String> categories = new LinkedHashSet<>();
            List<String> galleryCategories = assetGallery.getExclusions();
            if (articleExclusions != null && !articleExclusions.isEmpty()) {
                categories.addAll(articleExclusions);
            }
            if (galleryCategories != null && !galleryCategories.isEmpty()) {
                categories.addAll(galleryCategories);
            }
            ArrayList<String> exclusions = new ArrayList<>(categories);
            dfpAdRetriever.setCategoryExclusions(exclusions);
            // The retriever is registered before getAd, so destroyItem and the lifecycle methods
            // reach it even when no ad view comes back.
            currentAdRetrieversByPosition.put(position, dfpAdRetriever);
            View adView = dfpAdRetriever.getAd();
            // With no ad view the container stays empty and no hide-ad dialog is configured.
            if (adView != null) {
                ViewGroup.LayoutParams origParams = adView.getLayoutParams();
                // The ad view must already carry layout params; only its height is changed, to
                // wrap content.
                origParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                adView.setLayoutParams(origParams);
                adContainer.addView(adView);
                HideAdDialogView.configure(view, "articlePhotoGallery", false);
            }
        }
        view.setTag(position);
        container.addView(view);

        currentViewPositionsByPosition.put(position, view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Any retriever for this position has its request cancelled before the view is removed.
        DfpAdRetriever dfpAdRetriever = currentAdRetrieversByPosition.get(position);
        if (dfpAdRetriever != null) {
            dfpAdRetriever.cancelAdRequest();
        }
        View view = (View) object;
        container.removeView(view);
        currentViewPositionsByPosition.remove(position);

        // Ad pages drop their retriever, while image pages clear the image view, so image loading
        // for that page stops.
        if (isAdPosition(position)) {
            currentAdRetrieversByPosition.remove(position);
        } else {
            FlexGlideImageView imageView = view.findViewById(R.id.imageView);
            imageView.clear();
        }
    }

    public Object getItem(int position) {
        return itemProvider.getItem(position);
    }

    public boolean isAdPosition(int position) {
        return itemProvider.isAdPosition(position);
    }

    public int getPositionFromId(String id) {
        return itemProvider.getPositionFromId(id);
    }

    public void trackGalleryAnalytics(int position, Context context) {

        // Image pages report gallery tracking, front or not, plus an inline gallery screen view;
        // ad pages report only an interstitial-ad screen view.
        if (!itemProvider.isAdPosition(position)) {
            if (isFront) {
                AnalyticsUtility.trackInlineGalleryFront(assetGallery, originatingSection, position, frontPosition, context);
            } else {
                AnalyticsUtility.trackInlineGallery(assetGallery, originatingSection, position, -1, context);
            }
            AnalyticsUtility.gaScreenView(context, assetGallery, originatingSection, "inlinegallery", position, null, assetGallery.getCst(), null);
        } else {
            AnalyticsUtility.gaScreenView(context, assetGallery, originatingSection, "interstitialad", position, null, assetGallery.getCst(), null);
        }

        // Viewed-content, section-profile and Parse.ly page-view tracking fire once, on the first
        // tracked position other than 0.
        if (position != 0 && !isTracked) {
            RealmDb.trackViewedContent(assetGallery.getId());
            ReaderProfileRepositoryOld.updateSectionsProfile(assetGallery, context);
            isTracked = true;
            ParselyUtility.INSTANCE.trackPageView(assetGallery);
        }
    }

    public void trackLandingPageGalleryAnalytics(int position, Context context) {

        // Ad positions are ignored here; only image pages are reported.
        if (!itemProvider.isAdPosition(position)) {
                AnalyticsUtility.trackLandingPageGallery(assetGallery, originatingSection, position, context);
        }
    }

    @Override
    public void onPause() {
        // SparseArray is walked by index with valueAt, covering every live ad retriever whatever
        // its position.
        for (int i = 0; i < currentAdRetrieversByPosition.size(); i++) {
            DfpAdRetriever dfpAdRetriever = currentAdRetrieversByPosition.valueAt(i);
            dfpAdRetriever.pause();
        }
    }

    @Override
    public void onResume() {
        for (int i = 0; i < currentAdRetrieversByPosition.size(); i++) {
            DfpAdRetriever dfpAdRetriever = currentAdRetrieversByPosition.valueAt(i);
            dfpAdRetriever.resume();
        }
    }

    @Override
    public void onDestroy() {
        for (int i = 0; i < currentAdRetrieversByPosition.size(); i++) {
            DfpAdRetriever dfpAdRetriever = currentAdRetrieversByPosition.valueAt(i);
            dfpAdRetriever.cancelAdRequest();
        }
    }

    public void trackSwipe(String direction) {
        AnalyticsUtility.trackGallerySwipe(direction, context);
    }

    /**
     * The direction comes from the last change of primary page: 2 then 3 returns 4, and 3 then 2
     * returns 1. Before any page is set both values are -1, so this returns -2.
     */
    public int getNextPos() {
        if (currentPosition > lastPosition) {
            return currentPosition + 1;
        } else {
            return currentPosition - 1;
        }
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    /**
     * Scans in the direction of the last move. Forward returns the first ad after the current
     * page, or -1 at getCount(). Backward stops before 0, so position 0 is never returned; for
     * example, at 5 moving back with an ad at 3, it returns 3.
     */
    public int getNextAdPosition() {
        if (currentPosition > lastPosition) {
            int i = currentPosition;
            while (true) {
                i++;
                if (i < getCount()) {
                    if (isAdPosition(i)) {
                        return i;
                    }
                } else {
                    return -1;
                }
            }
        } else {
            for (int i = currentPosition - 1; i > 0; i--) {
                if (isAdPosition(i)) {
                    return i;
                }
            }
            return -1;
        }
    }

    public void skipAdAt(int position) {
        skipAdAt = position;
    }

    /**
     * ViewPager calls this repeatedly for the same page, so only real changes shift the positions.
     * skipAdAt is not cleared, so every later arrival at that position asks the listener to skip
     * again.
     */
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        if (position != currentPosition) {
            lastPosition = currentPosition;
            currentPosition = position;
            if (currentPosition == skipAdAt) {
                inlineGalleryListener.skipAdPage();
            }
        }
        super.setPrimaryItem(container, position, object);
    }


    // Receives gallery item clicks and requests to skip an ad page.
    public interface InlineGalleryListener {
        void onInlineGalleryClick(AssetGallery assetGallery, String contentId);
        void skipAdPage();
    }
}
