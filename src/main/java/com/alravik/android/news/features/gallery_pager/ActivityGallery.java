package com.alravik.android.news.features.gallery_pager;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alravik.android.content.news.articles.entities.AssetGallery;
import com.alravik.android.news.R;

/**
 * The photo gallery screen; a plain screen naming the gallery passed in EXTRA_GALLERY, if any.
 */
public class ActivityGallery extends AppCompatActivity {

    /** The gallery to show, an AssetGallery as Serializable. */
    public static final String EXTRA_GALLERY = "extra_gallery";
    /** Id of the content the gallery belongs to. */
    public static final String EXTRA_CONTENT_ID = "extra_content_id";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AssetGallery gallery = (AssetGallery) getIntent().getSerializableExtra(EXTRA_GALLERY);
        TextView label = new TextView(this);
        label.setText(gallery == null ? getString(R.string.gallery_screen_label)
                : getString(R.string.gallery_screen_named_label, gallery.getTitle()));
        setContentView(label);
    }
}
