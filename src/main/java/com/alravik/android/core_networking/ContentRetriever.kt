package com.alravik.android.core_networking

import android.content.Context
import com.alravik.android.content.Parser
import com.alravik.android.content.news.articles.entities.Article
import com.fasterxml.jackson.core.type.TypeReference
import java.io.File
import java.io.IOException
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Url

/**
 * Entry point for config and content requests; set up once at app start with the app's Retrofit.
 */
object ContentRetriever {

    interface GeneralService {
        @GET
        suspend fun getConfig(@Url url: String, @HeaderMap headers: Map<String, String>): Response<ResponseBody>

        @GET
        fun getFront(@Url url: String): Call<ResponseBody>
    }

    enum class CachePolicy {
        UNCACHED, CACHED;

        /**
         * UNCACHED always asks the server; CACHED accepts a cached copy up to maxAge seconds old.
         */
        fun getRequestHeaders(maxAge: Int): Map<String, String> = when (this) {
            UNCACHED -> mapOf("Cache-Control" to "no-cache")
            CACHED -> mapOf("Cache-Control" to "max-age=$maxAge")
        }
    }

    private val mapType = object : TypeReference<Map<String, Any>>() {}
    private val articlesType = object : TypeReference<List<Article>>() {}

    lateinit var generalService: GeneralService
        private set

    fun setUp(data: ContentRetrieverData) {
        generalService = data.retrofit.create(GeneralService::class.java)
    }

    /**
     * Reads the config saved as fileName in filesDir when there is a readable one, else the raw
     * resource.
     */
    @JvmStatic
    fun getUntyped(context: Context, fileName: String?, rawRes: Int): Map<String, Any> {
        val file = fileName?.let { File(context.filesDir, it) }
        val input = if (file != null && file.canRead()) file.inputStream() else context.resources.openRawResource(rawRes)
        return input.use { Parser.objectMapper.readValue(it, mapType) }
    }

    /**
     * Blocking GET of a section front (a JSON list of articles). Call it off the main thread.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun getFront(url: String): List<Article> {
        val response = generalService.getFront(url).execute()
        val body = response.body()
        if (!response.isSuccessful || body == null) {
            throw IOException("Front request failed: ${response.code()}")
        }
        return body.use { Parser.objectMapper.readValue(it.bytes(), articlesType) }
    }
}
