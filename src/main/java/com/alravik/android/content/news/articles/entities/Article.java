package com.alravik.android.content.news.articles.entities;

import com.alravik.android.content.news.articles.impl.contentapi.Contributor;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.List;

/**
 * A story: its web URL, body paragraphs, contributors and an optional inline gallery (null when
 * the story has none). Lists absent from the payload stay empty.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Article extends Content {

    private static final long serialVersionUID = 1L;

    private String url;
    private List<String> paragraphs = new ArrayList<>();
    private List<Contributor> contributors = new ArrayList<>();
    private AssetGallery gallery;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public List<String> getParagraphs() {
        return paragraphs;
    }

    public void setParagraphs(List<String> paragraphs) {
        this.paragraphs = paragraphs;
    }

    public List<Contributor> getContributors() {
        return contributors;
    }

    public void setContributors(List<Contributor> contributors) {
        this.contributors = contributors;
    }

    public AssetGallery getGallery() {
        return gallery;
    }

    public void setGallery(AssetGallery gallery) {
        this.gallery = gallery;
    }
}
