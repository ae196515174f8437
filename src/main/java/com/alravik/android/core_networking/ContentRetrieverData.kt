/*
 * Bundles the two Retrofit instances, HTTP cache, OkHttp client, files directory and user agent
 * that ContentRetriever.setUp receives in one call.
 */
package com.alravik.android.core_networking

import java.io.File
import okhttp3.Cache
import okhttp3.OkHttpClient
import retrofit2.Retrofit

data class ContentRetrieverData(
  val retrofit: Retrofit,
  val retrofitCache: Cache,
  val filesDir: File,
  val headRetrofit: Retrofit,
  val okHttpClient: OkHttpClient,
  val userAgent: String
)
