// View binding of layout/article_byline_contributor_item, written by hand in the generated style.
package com.alravik.android.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alravik.android.common.ui.view.FlexGlideImageView;
import com.alravik.android.news.R;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

/**
 * Holds direct references to the views of one contributor row, found once by id so callers read
 * fields instead of searching the tree on each use. Instances come only from inflate or bind,
 * since the constructor is private.
 */
public final class ArticleBylineContributorItemBinding {
  /**
   * The inflated layout's top view, kept private and handed out by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView articleContributorByline;

  @NonNull
  public final MaterialTextView articleContributorJobTitle;

  @NonNull
  public final MaterialTextView articleContributorName;

  @NonNull
  public final FlexGlideImageView articleContributorProfileImage;

  @NonNull
  public final LinearLayout articleContributorsSocialNetworks;

  @NonNull
  public final ShapeableImageView articleShareEmail;

  @NonNull
  public final ShapeableImageView articleShareFb;

  @NonNull
  public final ShapeableImageView articleShareIg;

  @NonNull
  public final ShapeableImageView articleShareX;

  private ArticleBylineContributorItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView articleContributorByline, @NonNull MaterialTextView articleContributorJobTitle,
      @NonNull MaterialTextView articleContributorName, @NonNull FlexGlideImageView articleContributorProfileImage,
      @NonNull LinearLayout articleContributorsSocialNetworks, @NonNull ShapeableImageView articleShareEmail,
      @NonNull ShapeableImageView articleShareFb, @NonNull ShapeableImageView articleShareIg,
      @NonNull ShapeableImageView articleShareX) {
    this.rootView = rootView;
    this.articleContributorByline = articleContributorByline;
    this.articleContributorJobTitle = articleContributorJobTitle;
    this.articleContributorName = articleContributorName;
    this.articleContributorProfileImage = articleContributorProfileImage;
    this.articleContributorsSocialNetworks = articleContributorsSocialNetworks;
    this.articleShareEmail = articleShareEmail;
    this.articleShareFb = articleShareFb;
    this.articleShareIg = articleShareIg;
    this.articleShareX = articleShareX;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates the layout and wraps it. When attachToParent is true, parent is dereferenced, so it
   * must be given in that case.
   */
  @NonNull
  public static ArticleBylineContributorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the layout's own root rather than the parent,
    // which bind needs in order to cast it to ConstraintLayout. Attaching, when asked for, is done
    // afterwards by addView.
    View root = inflater.inflate(R.layout.article_byline_contributor_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first view of the layout that is missing.
   */
  @NonNull
  public static ArticleBylineContributorItemBinding bind(@NonNull View rootView) {
    // The root must itself be a ConstraintLayout, or the cast throws ClassCastException. Java
    // evaluates the find calls in argument order, so that order decides which missing id is
    // reported.
    return new ArticleBylineContributorItemBinding((ConstraintLayout) rootView,
        find(rootView, R.id.article_contributor_byline), find(rootView, R.id.article_contributor_job_title),
        find(rootView, R.id.article_contributor_name), find(rootView, R.id.article_contributor_profile_image),
        find(rootView, R.id.article_contributors_social_networks), find(rootView, R.id.article_share_email),
        find(rootView, R.id.article_share_fb), find(rootView, R.id.article_share_ig),
        find(rootView, R.id.article_share_x));
  }

  /**
   * T is inferred from the constructor parameter each result goes to. A view found under the id
   * but of another class therefore fails with ClassCastException at that call, not here.
   */
  private static <T extends View> T find(View rootView, int id) {
    T view = rootView.findViewById(id);
    if (view == null) {
      // getResourceName gives the full package:type/entry name of the id, so the message points at
      // the exact view.
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }
}
