package com.alravik.android.content.news.articles.impl.contentapi

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.alravik.android.content.news.articles.entities.Image
import java.io.Serializable

/**
 * The profile part of a contributor as the content API sends it. Unknown JSON fields are skipped;
 * absent ones stay null.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class ContributorFields(
  var byline: String? = null,
  var profileImageId: String? = null,
  var profileImage: Image? = null,
  var profileUrl: String? = null,
  var expandedByline: String? = null,
  var reporterBioTitle: String? = null,
  var instagramUrl: String? = null,
  var facebookUrl: String? = null,
  var twitterHandle: String? = null,
  var email: String? = null
) : Serializable {

  companion object {
    private const val serialVersionUID = 1L
  }
}
