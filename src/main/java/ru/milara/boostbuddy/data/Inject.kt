/*
 * Holds the app's DI container: init binds the logger, the settings store, the API for the given
 * base address and the two repositories, each as a singleton.
 */
package ru.milara.boostbuddy.data

import org.kodein.di.DI
import org.kodein.di.DirectDI
import org.kodein.di.bindSingleton
import org.kodein.di.direct
import org.kodein.di.instance
import ru.milara.boostbuddy.data.api.BoostyApi
import ru.milara.boostbuddy.data.log.CompositeLogger
import ru.milara.boostbuddy.data.log.Logger
import ru.milara.boostbuddy.data.log.NapierProxy
import ru.milara.boostbuddy.data.repositories.FeedRepository
import ru.milara.boostbuddy.data.repositories.ProfileRepository
import ru.milara.boostbuddy.data.settings.SettingsExt

object Inject {
    /**
     * Set once by init at the start; reading it before that throws.
     */
    lateinit var di: DirectDI
        private set

    /**
     * Calling it again replaces the container; components built earlier keep the instances they
     * already took.
     */
    fun init(settings: SettingsExt, apiBaseUrl: String) {
        // Singletons are built on first request, and each repository gets its dependency by type
        // from this same container.
        di = DI {
            bindSingleton<Logger> { CompositeLogger(listOf(NapierProxy())) }
            bindSingleton { settings }
            bindSingleton { BoostyApi(apiBaseUrl) }
            bindSingleton { FeedRepository(instance()) }
            bindSingleton { ProfileRepository(instance()) }
        }.direct
    }
}
