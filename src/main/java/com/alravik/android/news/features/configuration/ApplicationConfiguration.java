/*
 * Keeps one process-wide application configuration in static fields and loads it on demand.
 * getAppConfig(Context) reads untyped data through ContentRetriever, using the saved file name and
 * the raw dynamic_config resource, transforms it into an ApplicationConfigurationImpl and passes
 * it to setAppConfig. setAppConfig records it, stores it through a repository looked up lazily via
 * a Hilt entry point, and then runs AppConfigTasks. The isAppUpdate flag forces a reload that
 * skips the saved file, and it is cleared once used. The no-argument getAppConfig never loads
 * anything.
 */
package com.alravik.android.news.features.configuration;

import android.content.Context;
import android.util.Log;

import com.alravik.android.configuration.IApplicationConfiguration;
import com.alravik.android.configuration.IConfigurationRepository;
import com.alravik.android.configuration.entities.AdConfiguration;
import com.alravik.android.core_networking.ContentRetriever;
import com.alravik.android.exceptions.InvalidEntityException;
import com.alravik.android.news.R;

import dagger.hilt.EntryPoints;

import java.io.File;
import java.io.Serializable;
import java.util.Map;

/**
 * Class containing info particular to this version of the application, such as ad configuration
 * and web URL's.
 *
 */

public abstract class ApplicationConfiguration implements Serializable, IApplicationConfiguration {

    protected static final String PRIVACY_URL_ID = "privacy";
    protected static final String CA_PRIVACY_URL_ID = "caprivacy";
    protected static final String FAQ_URL_ID = "faq";
    protected static final String TOS_URL_ID = "tos";
    protected static final String AD_CHOICES_URL_ID = "ad_choices";

    protected static final String STAC_URL_ID = "stac";

    private static final long serialVersionUID = 4449269169850890703L;

    private static final int MS_TO_WAIT_FOR_CONFIG = 5000;

    /**
     * Null until setAppConfig accepts a configuration; every static accessor reads this shared
     * value.
     */
    private static ApplicationConfiguration appConfig;
    /**
     * Set to true on the first accepted configuration and never reset in this class.
     */
    private static boolean rawConfigLoaded = false;
    private static boolean remoteConfigLoaded = false;

    /**
     * When true, the next getAppConfig(Context) reloads even if a configuration is held and
     * ignores the saved file; setAppConfig and that reload both clear it.
     */
    public static Boolean isAppUpdate = false;

    /**
     * Lets static code reach the Hilt graph, where constructor injection cannot be used.
     */
    public interface ApplicationConfigurationEntryPoint {
        IConfigurationRepository getConfigurationRepository();
    }

    /**
     * Cached by getConfigurationRepository after the first lookup and reused afterwards.
     */
    private static IConfigurationRepository configurationRepository;

    /**
     * Sets the appConfig object, stores it in the configuration repository and runs the config tasks.
     * Does nothing if the given config is null or already set.
     */
    public static void setAppConfig(Context applicationContext,ApplicationConfiguration inAppConfig) {
        // The check compares identity, so passing the same instance again does nothing, while an
        // equal but distinct instance is stored and its tasks run again.
        if (inAppConfig == null || (appConfig == inAppConfig)) {
            return;
        }
        rawConfigLoaded = true;
        appConfig = inAppConfig;

        IConfigurationRepository configurationRepository = getConfigurationRepository(applicationContext);
        // The blocking store completes before the tasks below are started.
        configurationRepository.setAppConfigBlocking(appConfig);

        // The flag is copied and cleared before the tasks run, so they see an update only once;
        // for example, true here passes true to runTasks and leaves isAppUpdate false.
        boolean isAppUpdateBool = isAppUpdate;
        isAppUpdate = false;

        AppConfigTasks.runTasks(applicationContext, appConfig, isAppUpdateBool);
    }

    public static boolean isConfigLoaded() {
        return appConfig != null;
    }

    public static ApplicationConfiguration getAppConfig () {

        if (appConfig == null) {
            // Returns a new instance on each call without caching it, so callers get distinct
            // objects until a configuration is set.
            return new ApplicationConfigurationImpl();
        }
        return appConfig;
    }

    public static ApplicationConfiguration getAppConfig (Context applicationContext) {

        if (appConfig == null || isAppUpdate) {
            Log.d("ApplicationConfig", "appConfig is null, reloading");
            String fileName = getFileName(applicationContext);

            // after an app update the saved file is bypassed
            if (isAppUpdate) {
                fileName = null;
            }
            // With a null file name after an app update, only the bundled resource is passed in as
            // a source.
            Map<String, Object> anyData  = ContentRetriever.getUntyped(applicationContext, fileName, R.raw.dynamic_config);
            try {
                // Any Throwable from transform, or from setAppConfig and the tasks it runs, leads
                // to the delete-and-retry path below.
                ApplicationConfiguration.setAppConfig(applicationContext, new ApplicationConfigurationImpl().transform(anyData));
            } catch (Throwable e) {
                e.printStackTrace();
                // the saved file could not be parsed: delete it and load again

                if(fileName != null){

                    // The name starts with a slash, and this resolves to appconfig.js inside the
                    // app's files directory.
                    final File file = new File(applicationContext.getFilesDir(), fileName);
                    if (file.exists() && file.canRead()) {
                        if (!file.delete()) {
                            Log.d("ContentRetriever", "Failed to delete local file after parse error");
                        }
                    }
                    // The retry reads again after the delete; only InvalidEntityException is
                    // caught here, so other failures leave this method.
                    anyData  = ContentRetriever.getUntyped(applicationContext, fileName, R.raw.dynamic_config);
                    try {
                        ApplicationConfiguration.setAppConfig(applicationContext, new ApplicationConfigurationImpl().transform(anyData));
                    } catch (InvalidEntityException ieExceptionNested) {
                        ieExceptionNested.printStackTrace();
                    }

                }
            }


            // Cleared even when both attempts failed, so appConfig may still be null when it is
            // returned.
            isAppUpdate = false;
        }

        return appConfig;

    }

    public static AdConfiguration getAdConfig(Context context){
        // Loads the configuration first when none is held or an app update is pending.
        return getAppConfig(context).getAdConfiguration();
    }

    public static boolean isRemoteConfigLoaded() {
        return remoteConfigLoaded;
    }

    /**
     * Synchronized so concurrent callers perform the entry-point lookup only once.
     */
    private static synchronized IConfigurationRepository getConfigurationRepository(Context context){
        if(configurationRepository == null) {
            ApplicationConfigurationEntryPoint entryPoint =
                    EntryPoints.get(context.getApplicationContext(), ApplicationConfigurationEntryPoint.class);
            configurationRepository = entryPoint.getConfigurationRepository();
        }

        return configurationRepository;
    }

    /**
     * The context is not used, and the same relative name is returned every time.
     */
    public static String getFileName(Context applicationContext) {
        return "/appconfig.js";
    }

}
