package com.alravik.android.content.news.articles.entities;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.List;

/**
 * A photo gallery. cst is its ad targeting taxonomy; images stay empty when the payload has none.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AssetGallery extends Content {

    private static final long serialVersionUID = 1L;

    private String cst;
    private List<Image> images = new ArrayList<>();

    public String getCst() {
        return cst;
    }

    public void setCst(String cst) {
        this.cst = cst;
    }

    public List<Image> getImages() {
        return images;
    }

    public void setImages(List<Image> images) {
        this.images = images;
    }
}
