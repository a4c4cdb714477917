/*
 * Each get() call reads the seven providers once and casts each result by its position, not by its
 * field name. So the rate-us repository provider must yield a SessionStatsStore, the metadata
 * manager provider a ResourceConfig, the date helper provider a Clock2, and the auth provider
 * provider an AuthRepository.
 */
package mainscreen

import app.api.ResourceConfig
import app.auth.AuthRepository
import app.config.ConfigResources
import app.viewmodel.RateUsViewModel
import factories.Factory
import marketing.AnalyticsManager
import providers.InstanceProvider
import scheduler.SchedulerProvider
import time.Clock2
import valsarex.SessionStatsStore

/** Builds MainActivity's rate-us view model from its seven providers, in its constructor's order. */
class RateUsViewModelFactory(
    val rateUsRepositoryProvider: InstanceProvider<*>,
    val metadataManagerProvider: InstanceProvider<*>,
    val analyticsManagerProvider: InstanceProvider<*>,
    val dateHelperProvider: InstanceProvider<*>,
    val configStorageProvider: InstanceProvider<*>,
    val authProviderProvider: InstanceProvider<*>,
    val schedulersProvider: InstanceProvider<*>
) : Factory<RateUsViewModel> {

    /**
     * A new view model is built on every call and nothing is kept between calls. A provider of the
     * wrong type throws ClassCastException before the constructor runs.
     */
    override fun get(): RateUsViewModel = RateUsViewModel(
        rateUsRepositoryProvider.get() as SessionStatsStore,
        metadataManagerProvider.get() as ResourceConfig,
        analyticsManagerProvider.get() as AnalyticsManager,
        dateHelperProvider.get() as Clock2,
        configStorageProvider.get() as ConfigResources,
        authProviderProvider.get() as AuthRepository,
        schedulersProvider.get() as SchedulerProvider
    )
}
