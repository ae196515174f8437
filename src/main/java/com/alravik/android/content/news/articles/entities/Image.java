/*
 * A photo content item that Jackson fills from the content API. FlexGlideImageView loads its url
 * with Glide, and ContributorFields carries one as a profile image.
 */
package com.alravik.android.content.news.articles.entities;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A photo: where it is served, and the caption and credit shown under it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Image extends Content {

    private static final long serialVersionUID = 1L;

    /**
     * An absent url stays null, and FlexGlideImageView passes it to Glide as it is.
     */
    private String url;
    private String caption;
    private String credit;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public String getCredit() {
        return credit;
    }

    public void setCredit(String credit) {
        this.credit = credit;
    }
}
