/*
 * Shows one Article, taken from the STORY extra, in an ArticleView built in code. It forwards the
 * activity's resume, pause and destroy to that view. As the view's listener, it opens tapped links
 * and email addresses through implicit intents. getLaunchIntent and getWidgetLaunchIntent build
 * the intent this screen reads.
 */
package com.alravik.android.news.features.standalone;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.alravik.android.content.news.articles.entities.Article;
import com.alravik.android.news.features.article.ArticleAdapter;
import com.alravik.android.news.features.article.contributors.models.ActionTapped;
import com.alravik.android.news.features.article.utils.TeadsUtility;
import com.alravik.android.news.features.article.view.ArticleView;
import com.alravik.android.news.features.base.BaseActivity;
import com.alravik.android.news.features.configuration.ConfigLoader;
import com.alravik.android.utils.StringTags;

import javax.inject.Inject;

/**
 * Shows one story, passed as the STORY extra, in an ArticleView. Links and email addresses
 * tapped in it are handed to other apps.
 */
public class ActivityStandaloneNews extends BaseActivity implements ArticleAdapter.ArticleViewListener {

    @Inject ConfigLoader configLoader;
    /**
     * Created in onCreate and used by every later lifecycle callback, so those callbacks need
     * onCreate to have run first.
     */
    private ArticleView articleView;

    public static Intent getLaunchIntent(Context context, Article article) {
        // The Article goes in as a Serializable extra, which onCreate casts back.
        return new Intent(context, ActivityStandaloneNews.class).putExtra(StringTags.STORY, article);
    }

    /**
     * The story a widget headline carries, in an intent for this screen.
     */
    public static Intent getWidgetLaunchIntent(Context context, Intent widgetIntent) {
        // A widget intent without a STORY extra gives a null article, and this screen then shows
        // an empty ArticleView.
        return getLaunchIntent(context, (Article) widgetIntent.getSerializableExtra(StringTags.STORY));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Article article = (Article) getIntent().getSerializableExtra(StringTags.STORY);
        articleView = new ArticleView(this);
        setContentView(articleView);
        // With no story the view is still attached but left empty.
        if (article != null) {
            articleView.setArticle(article, this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        articleView.onResume();
    }

    @Override
    protected void onPause() {
        // The view pauses before the activity does, mirroring onResume, where it resumes after.
        articleView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        articleView.onDestroy();
        // Called after the view is destroyed, as part of the same teardown.
        TeadsUtility.destroy();
        super.onDestroy();
    }

    @Override
    public void onExternalLinkClicked(String url, ActionTapped actionTapped) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    @Override
    public void onEmailClicked(String email) {
        startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email)));
    }
}
