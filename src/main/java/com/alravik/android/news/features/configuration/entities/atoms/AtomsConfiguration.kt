/*
 * Holds the module maps read from the raw atoms resource; loadAtoms fetches them and configure
 * keeps them for the subscription setup.
 */
package com.alravik.android.news.features.configuration.entities.atoms

import android.content.Context
import com.alravik.android.core_networking.ContentRetriever
import com.alravik.android.news.R

/**
 * The atom modules (feature descriptions) the subscription setup receives.
 */
object AtomsConfiguration {
    var modules: List<Map<String, Any>> = emptyList()

    fun loadAtoms(context: Context) = configure(ContentRetriever.getUntyped(context, null, R.raw.atoms))

    @Suppress("UNCHECKED_CAST")
    fun configure(map: Map<String, Any>) {
        // A missing or non-list "modules" entry gives an empty list; the element maps are not
        // checked, since the cast only tests that the value is a List.
        modules = map["modules"] as? List<Map<String, Any>> ?: emptyList()
    }
}
