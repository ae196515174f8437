/*
 * Loads several app configurations in coroutines, from the network or, failing that, from a saved
 * copy in filesDir or a bundled raw resource. Each loaded config is parsed into a map and handed
 * to its own configure; atoms come from AtomsConfiguration.loadAtoms instead. Progress for each
 * config is kept in one state flow through updateFlow, which also publishes the dynamic and atoms
 * config objects. An init collector initializes subscriptions once both of those are non-null.
 * configsLoadedFlow turns true only when every config is marked loaded and its global holder
 * reports loaded too.
 */
package com.alravik.android.news.features.configuration

import android.annotation.SuppressLint
import android.content.Context
import com.fasterxml.jackson.core.type.TypeReference
import com.alravik.android.content.Parser
import com.alravik.android.content.news.articles.NewsContent
import com.alravik.android.core_networking.ApiResponse
import com.alravik.android.core_networking.ContentRetriever
import com.alravik.android.news.features.base.targeting.TargetingConfiguration
import com.alravik.android.news.features.base.utils.UrlProducer
import com.alravik.android.news.features.configuration.entities.AppConfig
import com.alravik.android.news.features.configuration.entities.AtomsConfig
import com.alravik.android.news.features.configuration.entities.DynamicConfig
import com.alravik.android.news.features.configuration.entities.LocalPropertiesConfig
import com.alravik.android.news.features.configuration.entities.LocalPropertiesConfiguration
import com.alravik.android.news.features.configuration.entities.MappedConfig
import com.alravik.android.news.features.configuration.entities.NavConfig
import com.alravik.android.news.features.configuration.entities.TargetingConfig
import com.alravik.android.news.features.configuration.entities.atoms.AtomsConfiguration
import com.alravik.android.news.features.subscriptions.SubscriptionUtility
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.Serializable
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import okhttp3.ResponseBody
import retrofit2.Response

class EuclidConfigLoader @Inject constructor(
    private val scope: CoroutineScope,
    @ApplicationContext internal val context: Context,
) : ConfigLoader {
    /**
     * Holds one Status per config; everything starts not loaded and not in process.
     */
    private val loadedConfigsMutableStateFlow = MutableStateFlow(LoadedConfigs())
    /**
     * Emits for every new LoadedConfigs value, so consumers can see false several times before the
     * first true.
     */
    override val configsLoadedFlow: Flow<Boolean>
        get() = loadedConfigsMutableStateFlow.map { it.status().loaded }

    /**
     * The anonymous subclass keeps the generic type at runtime, so Jackson builds a Map<String,
     * Any> from a JSON object.
     */
    private val typeRef = object : TypeReference<Map<String, Any>>() {}

    private val mapper = Parser.objectMapper

    /**
     * Built once and sent with every config request made by loadConfigs.
     */
    internal val headers = ContentRetriever.CachePolicy.UNCACHED.getRequestHeaders(300000)

    internal val service = ContentRetriever.generalService

    /**
     * Null until a DynamicConfig passes through updateFlow; afterwards it holds that config's
     * config value.
     */
    private val appConfigMutableStateFlow = MutableStateFlow<ApplicationConfiguration?>(null)
    private val atomsConfigMutableStateFlow = MutableStateFlow<AtomsConfiguration?>(null)

    init {
        // Subscriptions are initialized once both the app and atoms configs are available
        scope.launch {
            // Both flows start at null, so the first pair is (null, null) and is skipped.
            // initialize can run again whenever either flow later takes a new non-null value.
            appConfigMutableStateFlow.combine(atomsConfigMutableStateFlow) { applicationConfiguration, atomsConfiguration ->
                Pair(applicationConfiguration, atomsConfiguration)
            }
                .collect { (applicationConfiguration, atomsConfiguration) ->
                    if (applicationConfiguration != null && atomsConfiguration != null) {
                        SubscriptionUtility.initialize(
                            context,
                            applicationConfiguration,
                            atomsConfiguration
                        )
                    }
                }
        }
    }

    /**
     * Makes the check-then-mark step in loadAllConfigs atomic, so two callers cannot both start a
     * full load.
     */
    private val lock = Any()

    private data class Status(
        val loaded: Boolean = false,
        val inProcess: Boolean = false
    )

    /**
     * Immutable snapshot; changes go through copy inside update, so concurrent coroutines do not
     * overwrite each other's fields.
     */
    private data class LoadedConfigs(
        val dynamicConfig: Status = Status(false, false),
        val atoms: Status = Status(false, false),
        val nav: Status = Status(false, false),
        val localProps: Status = Status(false, false),
        val targeting: Status = Status(false, false)
    ) {
        // loaded means every config is complete, while inProcess means at least one is still
        // running.
        fun status() = Status(
            complete(),
            inProcess()
        )

        // A flag alone is not enough. For example, atoms.loaded = true with an empty
        // AtomsConfiguration.modules still yields false.
        @SuppressLint("VisibleForTests")
        private fun complete(): Boolean =
            dynamicConfig.loaded && ApplicationConfiguration.isConfigLoaded() &&
            atoms.loaded && AtomsConfiguration.modules.isNotEmpty() &&
            nav.loaded && NewsContent.isConfigLoaded &&
            localProps.loaded && LocalPropertiesConfiguration.isConfigLoaded &&
            targeting.loaded && TargetingConfiguration.targetingConfiguration != null

        private fun inProcess() =
            dynamicConfig.inProcess || atoms.inProcess || nav.inProcess || localProps.inProcess || targeting.inProcess
    }

    /**
     * Used only when the config has no explicit url. As a when expression without else, these
     * branches must cover every MappedConfig subtype, so a new subtype needs a branch here.
     */
    private fun produceUrl(appConfig: MappedConfig<*>): String  =
        when (appConfig) {
            is DynamicConfig -> UrlProducer.produceDynamicConfigUrl(context)
            is LocalPropertiesConfig -> UrlProducer.produceLocalPropsConfigUrl(context)
            is NavConfig -> UrlProducer.produceNavigationConfigUrl(context)
            is TargetingConfig -> UrlProducer.produceTargetingConfigUrl(context, appConfig.testConfig)
        }

    /**
     * The loaded part of Status comes from the config's own isLoaded, so it reflects whatever
     * configure or loadAtoms left there.
     */
    private fun updateFlow(appConfig: AppConfig<*>, inProcess: Boolean) {
        when (appConfig) {
            is DynamicConfig -> {
                loadedConfigsMutableStateFlow.update { it.copy(dynamicConfig = Status(appConfig.isLoaded, inProcess)) }
                appConfigMutableStateFlow.update { appConfig.config }
            }
            is AtomsConfig -> {
                loadedConfigsMutableStateFlow.update { it.copy(atoms = Status(appConfig.isLoaded, inProcess))}
                atomsConfigMutableStateFlow.update { appConfig.config }
            }
            is LocalPropertiesConfig -> {
                loadedConfigsMutableStateFlow.update { it.copy(localProps = Status(appConfig.isLoaded, inProcess)) }
            }
            is NavConfig -> {
                loadedConfigsMutableStateFlow.update { it.copy(nav = Status(appConfig.isLoaded, inProcess)) }
            }
            is TargetingConfig -> {
                loadedConfigsMutableStateFlow.update { it.copy(targeting = Status(appConfig.isLoaded, inProcess)) }
            }
        }
    }

    /**
     * Does nothing if a full load has finished or any config is still loading. For example, while
     * a nav-only loadConfig is running, a full load is skipped entirely.
     */
    override fun loadAllConfigs() {
        synchronized(lock) {
            if (loadedConfigsMutableStateFlow.value.status().loaded || loadedConfigsMutableStateFlow.value.status().inProcess){
                return
            }

            // Every config is marked in process before the lock is released, so a second caller
            // sees inProcess and returns.
            loadedConfigsMutableStateFlow.update { current ->
                current.copy(
                    dynamicConfig = current.dynamicConfig.copy(inProcess = true),
                    atoms = current.atoms.copy(inProcess = true),
                    nav = current.nav.copy(inProcess = true),
                    localProps = current.localProps.copy(inProcess = true),
                    targeting = current.targeting.copy(inProcess = true)
                )
            }

            // Only launches coroutines, so the lock is held briefly.
            loadConfigs(ConfigsToLoad.allConfigs)
        }
    }


    /**
     * Takes no lock and checks no status, so it starts the given configs even while the same ones
     * are already loading.
     */
    override fun loadConfig(
        dynamicConfig: DynamicConfig?,
        atoms: AtomsConfig?,
        localProps: LocalPropertiesConfig?,
        nav: NavConfig?,
        targeting: TargetingConfig?
    ) {
        // The constructor order here is nav before localProps, unlike this method's parameters.
        ConfigsToLoad(
            dynamicConfig,
            atoms,
            nav,
            localProps,
            targeting
        ).apply {
            // A call with every argument null launches nothing.
            if (any()) {
                loadConfigs(this)
            }
        }
    }

    private fun loadConfigs(configs: ConfigsToLoad) {
        // mappedConfigs omits atoms, and null entries are skipped, so each requested
        // network-backed config gets its own coroutine.
        configs.mappedConfigs.forEach { appConfig ->
            appConfig?.let { config ->
                scope.launch {
                    updateFlow(config, true)

                    val url = config.url ?: produceUrl(config)
                    // makeRequest turns every request problem into ApiResponse.Failure instead of
                    // throwing.
                    val response = makeRequest(config) { service.getConfig(url, headers) }

                    // If handleResponse throws because both remote and local reads failed,
                    // configure and the closing updateFlow in this coroutine are not reached.
                    handleResponse(response, config).let { response ->
                        config.configure(response, context)
                    }
                    updateFlow(config, false)
                }
            }
        }

        // Atoms use no URL or response handling here. Their status is set around loadAtoms alone.
        configs.atoms?.let { atomsConfig ->
            scope.launch {
                updateFlow(atomsConfig, true)
                AtomsConfiguration.loadAtoms(context)
                updateFlow(atomsConfig, false)
            }
        }
    }

    /**
     * On Failure the map comes from local sources. On Success it is parsed from the body, and any
     * IOException from reading, parsing or saving also falls back to local.
     */
    private suspend fun handleResponse(
        response: ApiResponse<ResponseBody>,
        appConfig: AppConfig<*>
    ): Map<String, Any> = when (response) {
        is ApiResponse.Failure -> {
            getFromLocal(appConfig)
        }
        is ApiResponse.Success -> {
            try {
                // The body is read fully once, and the same bytes are parsed and then saved.
                response.data.bytes().let { bytes ->
                    mapper.readValue(bytes, typeRef).also {
                        // coroutineScope waits for the file write. An IOException from writing
                        // propagates out of it and is caught below, so the parsed map is then
                        // replaced by the local copy.
                        coroutineScope {
                            // Keep a local copy of the fetched config for offline fallback
                            launch {
                                File(context.filesDir, appConfig.fileName).writeBytes(bytes)
                            }
                        }
                    }
                }
            } catch (e: IOException) {
                getFromLocal(appConfig)
            }
        }
    }

    /**
     * The order is: the raw resource only when useRaw is set; otherwise the saved file if it
     * exists and is readable, then the raw resource. Failure of the raw read ends in
     * IllegalStateException.
     */
    private fun getFromLocal(appConfig: AppConfig<*>): Map<String, Any> {
        if (appConfig.useRaw) {
            return try {
                context.resources.openRawResource(appConfig.rawRes).let {
                    readLocalFile(it)
                }
            } catch (e: IOException) {
                throw IllegalStateException("Failed to read config from API and local.")
            }
        } else {
            val file = File(context.filesDir, appConfig.fileName)
            return if (file.exists() && file.canRead()) {
                try {
                    readLocalFile(file.inputStream())
                } catch (e: IOException) {
                    // An unreadable or malformed saved copy is removed, so later fallbacks go
                    // straight to the raw resource.
                    file.delete()
                    try {
                        context.resources.openRawResource(appConfig.rawRes).let {
                            readLocalFile(it)
                        }
                    } catch (e: IOException) {
                        throw IllegalStateException("Failed to read config from API and local.")
                    }
                }
            } else {
                try {
                    context.resources.openRawResource(appConfig.rawRes).let {
                        readLocalFile(it)
                    }
                } catch (e: IOException) {
                    throw IllegalStateException("Failed to read config from API and local.")
                }
            }
        }
    }

    /**
     * Gives saved files and raw resources the same map shape as network responses.
     */
    private fun readLocalFile(data: InputStream): Map<String, Any> =
        mapper.readValue(data, typeRef)

    private suspend fun makeRequest(
        appConfig: AppConfig<*>,
        request: suspend () -> Response<ResponseBody>
    ): ApiResponse<ResponseBody> {
        // A useRaw config never hits the network; this Failure routes handleResponse to
        // getFromLocal, which reads rawRes.
        return if (appConfig.useRaw) {
            ApiResponse.Failure(IllegalStateException())
        } else {
            try {
                request().let { response ->
                    if (response.isSuccessful) {
                        // A null body makes !! throw, and the catch below turns that into Failure.
                        ApiResponse.Success(response.body()!!)
                    } else {
                        // The server's error text becomes the message, or "retrofit error" when
                        // there is none.
                        ApiResponse.Failure(Exception(response.errorBody()?.string() ?: "retrofit error"))
                    }
                }
            } catch (e: Exception) {
                ApiResponse.Failure(e)
            }
        }
    }

    data class ConfigsToLoad(
        val dynamicConfig: DynamicConfig? = null,
        val atoms: AtomsConfig? = null,
        val nav: NavConfig? = null,
        val localProps: LocalPropertiesConfig? = null,
        val targeting: TargetingConfig? = null
    ) {
         /**
          * Fixed at construction and excludes atoms, which loadConfigs handles on its own path.
          */
         val mappedConfigs: List<MappedConfig<out Serializable>?> = listOf(
             dynamicConfig, nav, localProps, targeting
         )

        fun any(): Boolean =
            dynamicConfig != null || atoms != null || nav != null || localProps != null || targeting != null

        companion object {
             /**
              * One shared instance, so every loadAllConfigs call passes the same config objects.
              */
             @JvmField
             val allConfigs = ConfigsToLoad(DynamicConfig(), AtomsConfig(), NavConfig(), LocalPropertiesConfig(), TargetingConfig())
        }
    }
}
