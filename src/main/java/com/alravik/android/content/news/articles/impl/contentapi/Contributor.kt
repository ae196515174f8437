/*
 * Models a content-API contributor that Jackson deserializes, ignoring JSON fields the class does
 * not declare. Most profile details sit in the nested contributor fields object. The read-only
 * properties below forward to that object and give null when it is absent.
 */
package com.alravik.android.content.news.articles.impl.contentapi

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.alravik.android.content.news.articles.entities.Image
import java.io.Serializable

@JsonIgnoreProperties(ignoreUnknown = true)
data class Contributor(
  var contributorId: String? = null,
  var name: String? = null,
  var contributor: ContributorFields? = null,
  var image: Image? = null
) : Serializable {

  val byline: String?
    get() = contributor?.byline

  val profileImageId: String?
    get() = contributor?.profileImageId

  val profileImage: Image?
    get() = contributor?.profileImage

  val profileUrl: String?
    get() = contributor?.profileUrl

  val expandedByline: String?
    get() = contributor?.expandedByline

  val jobTitle: String?
    get() = contributor?.reporterBioTitle

  val igUrl: String?
    get() = contributor?.instagramUrl

  val fbUrl: String?
    get() = contributor?.facebookUrl

  /**
   * xUrl returns the stored twitterHandle value as it is, without building a URL from it.
   */
  val xUrl: String?
    get() = contributor?.twitterHandle

  val emailUrl: String?
    get() = contributor?.email

  /**
   * True when any of email, Twitter handle, Facebook or Instagram is non-blank. A null nested
   * object makes every check blank, so the result is false.
   */
  fun hasSocialNetworks() = !contributor?.email.isNullOrBlank()
    || !contributor?.twitterHandle.isNullOrBlank()
    || !contributor?.facebookUrl.isNullOrBlank()
    || !contributor?.instagramUrl.isNullOrBlank()

  companion object {
    private const val serialVersionUID = 1L
  }
}
