/*
 * Builds the networking bundle the content retriever uses. It holds one OkHttp client with a 10
 * MiB disk cache in an "http" folder under the cache directory, and that client's interceptor sets
 * the User-Agent header to "<package> (Android <release>)" on every request. Two Retrofit
 * instances run over that client, and the bundle also carries the files directory.
 */
package com.alravik.android.news.di

import android.content.Context
import android.os.Build
import com.alravik.android.core_networking.ContentRetrieverData
import com.alravik.android.news.R
import java.io.File
import okhttp3.Cache
import okhttp3.OkHttpClient
import retrofit2.Retrofit

object ContentRetrieverModule {
    /**
     * 10 × 1024 × 1024 = 10,485,760 bytes.
     */
    private const val CACHE_SIZE = 10L * 1024 * 1024

    /**
     * One OkHttp client with a disk cache, which sends the app's user agent, under both Retrofits.
     */
    fun provideContentRetrieverData(context: Context): ContentRetrieverData {
        val userAgent = "${context.packageName} (Android ${Build.VERSION.RELEASE})"
        val cache = Cache(File(context.cacheDir, "http"), CACHE_SIZE)
        val client = OkHttpClient.Builder()
            .cache(cache)
            .addInterceptor { chain ->
                chain.proceed(chain.request().newBuilder().header("User-Agent", userAgent).build())
            }
            .build()
        val retrofit = Retrofit.Builder()
            .baseUrl(context.getString(R.string.content_base_url))
            .client(client)
            .build()
        // newBuilder().build() copies the first Retrofit's base URL and client, so both Retrofits
        // share one cache and one connection pool.
        return ContentRetrieverData(retrofit, cache, context.filesDir, retrofit.newBuilder().build(), client, userAgent)
    }
}
