package app.core

import android.content.Context
import com.braze.BrazeInternal
import com.appboy.events.IEventSubscriber
import com.braze.Braze
import com.braze.configuration.BrazeConfigurationProvider
import com.braze.events.InAppMessageEvent
import com.braze.support.BrazeLogger
import com.braze.support.BrazeLogger.brazelog
import com.braze.support.DateTimeUtils
import java.util.concurrent.Semaphore
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Routes published SDK events to the caches and managers passed in here. subscribeToEvents binds
 * each handler to exactly one event class.
 */
class EventSubscriptionManager(
    private val applicationContext: Context,
    private val locationManager: LocationManager,
    private val dispatchManager: DispatchManager,
    @JvmField val brazeManager: BrazeManager,
    private val userCache: UserCache,
    private val deviceCache: DeviceCache,
    private val triggerManager: TriggerManager,
    private val triggerReEligibilityManager: TriggerReEligibilityManager,
    private val eventStorageManager: EventStorageManager,
    private val geofenceManager: GeofenceManager,
    private val testUserDeviceLoggingManager: TestUserDeviceLoggingManager,
    private val externalEventPublisher: IEventPublisher,
    private val configurationProvider: BrazeConfigurationProvider,
    private val contentCardsStorageProvider: ContentCardsStorageProvider,
    private val sdkMetadataCache: SdkMetadataCache
) {

    /**
     * The latest trigger-eligible push click that is waiting for a trigger response.
     * handleTriggerMessage sets it and dispatchPendingTriggerUpdate clears it.
     */
    private var pendingTriggerMessage: PendingTriggerMessage? = null

    /**
     * A boolean to denote whether a trigger refresh has been requested and not yet published
     */
    @JvmField
    val refreshRequested = AtomicBoolean(false)

    /**
     * A boolean to denote whether a trigger update for the pending trigger message is waiting
     */
    private val triggerUpdatePending = AtomicBoolean(false)

    /**
     * Dispatches a trigger update for the pending trigger message if one is pending.
     */
    fun dispatchPendingTriggerUpdate() {
        // compareAndSet lets only one caller win, so each time the flag is set the update is sent
        // at most once. If no message is stored, the flag is still cleared and nothing is sent.
        if (triggerUpdatePending.compareAndSet(true, false)) {
            pendingTriggerMessage?.let { triggerMessage ->
                triggerManager.handleTriggerEvent(TriggerUpdateEvent(triggerMessage.campaignId, triggerMessage.timestamp))
                // Cleared after sending, so the same message can never be dispatched by a later
                // flag.
                pendingTriggerMessage = null
            }
        }
    }

    /**
     * Publishes a trigger refresh request if one has been requested.
     */
    fun publishTriggerRefresh() {
        // This uses the same single-winner pattern, giving one TriggerRefreshRequest each time
        // refreshRequested is set.
        if (refreshRequested.compareAndSet(true, false)) {
            triggerManager.handleTriggerEvent(TriggerRefreshRequest())
        }
    }

    /**
     * Requests a trigger refresh from the server.
     *
     * Does nothing unless the [BrazeManager] reports that triggers should be requested.
     */
    fun requestTriggerRefresh() {
        // The gate is closed right after sending. Repeated calls therefore send one request until
        // a session creation, an eligibility event or a trigger response reopens it.
        if (brazeManager.shouldRequestTriggers()) {
            // This is set before the request goes out, so the response handlers that run
            // afterwards find it set.
            refreshRequested.set(true)
            brazelog { "Requesting trigger refresh." }
            val request = TriggerRequest.TriggerRequestBuilder().build()
            brazeManager.sendRequest(request)
            brazeManager.setShouldRequestTriggers(false)
        }
    }

    /**
     * Handles a ServerResponseEvent. It reports true to the device and user caches, deletes the
     * sent events from storage, and closes the trigger gate if the request carried triggers.
     */
    private fun handleSessionRefreshResponse(serverResponseEvent: ServerResponseEvent) {
        val serverResponse = serverResponseEvent.request

        // Report the outcome for the device data
        serverResponse.device?.let { deviceData ->
            deviceCache.handleRequestResult(deviceData, true)
        }

        // Report the outcome for the user data
        serverResponse.user?.let { userData ->
            userCache.handleRequestResult(userData, true)
        }

        // Remove the events that were part of the request from storage
        serverResponse.eventBatch?.let { contentCards ->
            eventStorageManager.deleteEvents(ArrayList(contentCards.events))
        }

        // Triggers were part of this request, so they need not be requested again
        if (serverResponse.triggerRequest?.isRequestingTriggers == true) {
            brazeManager.setShouldRequestTriggers(false)
        }

        // Handle any updated SDK metadata
        serverResponse.sdkMetadata?.let { metadata ->
            sdkMetadataCache.updateSentMetadata(metadata)
        }
    }

    /**
     * Handles a TriggerResponseEvent. It reports false to the caches and hands the events back to
     * the dispatch manager instead of deleting them.
     */
    private fun handleTriggerResponse(triggerResponseEvent: TriggerResponseEvent) {
        val serverResponse = triggerResponseEvent.request

        // Triggers were part of this request, so they have to be requested again
        if (serverResponse.triggerRequest?.isRequestingTriggers == true) {
            // Both pending flags are consumed here, so the refresh and the trigger update do not
            // wait for a trigger list update.
            publishTriggerRefresh()
            dispatchPendingTriggerUpdate()
            brazeManager.setShouldRequestTriggers(true)
        }

        // Report the outcome for the device data
        serverResponse.device?.let { deviceData ->
            deviceCache.handleRequestResult(deviceData, false)
        }

        // Report the outcome for the user data
        serverResponse.user?.let { userData ->
            userCache.handleRequestResult(userData, false)
            // The cached push token is invalidated only if the sent user data carried one.
            if (userData.jsonObject.has("push_token")) {
                userCache.invalidatePushToken()
            }
        }

        // Hand the events of the request back to the dispatch manager
        serverResponse.eventBatch?.let { contentCards ->
            contentCards.events.forEach { inAppAction ->
                dispatchManager.addEvent(inAppAction)
            }
        }
    }

    /**
     * Handler when a new session has been created.
     *
     * @param sessionCreatedEvent the [SessionCreatedEvent]
     */
    private fun handleSessionCreatedEvent(sessionCreatedEvent: SessionCreatedEvent) {
        brazelog { "Session start event for new session received." }

        val inAppAction = CampaignEvent.InAppActionFactory.createSessionStartEvent(sessionCreatedEvent.session.sessionId)

        inAppAction?.setInAppActionTime(sessionCreatedEvent.session.sessionId)

        brazeManager.logEvent(inAppAction)

        locationManager.requestLocationUpdate()

        // This must come before requestTriggerRefresh, which returns without sending while the
        // gate is closed.
        brazeManager.setShouldRequestTriggers(true)

        userCache.invalidatePushToken()

        deviceCache.invalidate()

        // Once a session is created, we should automatically request a trigger refresh
        requestTriggerRefresh()

        // Geofences are refreshed on session creation only when automatic geofence requests are
        // enabled in the configuration.
        if (configurationProvider.isAutomaticGeofenceRequestsEnabled) {
            BrazeInternal.requestGeofenceRefresh(applicationContext, false)
        } else {
            brazelog { "Not automatically requesting Braze Geofence refresh on session created event due to configuration." }
        }
        brazeManager.requestContentCardsRefresh(contentCardsStorageProvider.lastUpdateTimestamp, contentCardsStorageProvider.lastFullSyncTimestamp)
    }

    /**
     * Handler when trigger eligibility has been updated. Allows triggers to be requested again
     * and requests a trigger refresh.
     */
    private fun handleTriggerEligibilityEvent(triggerEligibilityEvent: TriggerEligibilityEvent) {
        // The order matches session creation: the gate is opened first, otherwise
        // requestTriggerRefresh does nothing.
        brazeManager.setShouldRequestTriggers(true)
        requestTriggerRefresh()
    }

    /**
     * Handler for a [SessionStartedEvent].
     *
     * @param sessionStartedEvent the [SessionStartedEvent]
     */
    private fun handleSessionStartedEvent(sessionStartedEvent: SessionStartedEvent) {
        updateTriggersFromSession(sessionStartedEvent)

        // Force immediate flush.
        Braze.getInstance(applicationContext).requestImmediateDataFlush()
    }

    /**
     * Handles all geofence events.
     *
     * @param geofenceEvent the [GeofenceEvent]
     */
    private fun handleGeofenceEvent(geofenceEvent: GeofenceEvent) {
        val geofenceEventData = geofenceEvent.geofenceEventData

        geofenceManager.handleGeofenceEventData(geofenceEventData)

        testUserDeviceLoggingManager.handleGeofenceEventData(geofenceEventData)
    }

    /**
     * Handles geofence list events.
     *
     * @param geofenceListEvent the [GeofenceListEvent]
     */
    private fun handleGeofenceListEvent(geofenceListEvent: GeofenceListEvent) {
        val list = geofenceListEvent.geofences
        geofenceManager.registerGeofences(list)
    }

    /**
     * Handles trigger messages from trigger-eligible push click events
     *
     * @param pendingTriggerMessage the message to dispatch a trigger update for
     */
    private fun handleTriggerMessage(pendingTriggerMessage: PendingTriggerMessage) {
        // The flag and the message are stored before the request is sent, so a later trigger
        // response or list update can dispatch the update. Only one message is kept, so a second
        // click before dispatch replaces the first.
        triggerUpdatePending.set(true)
        this.pendingTriggerMessage = pendingTriggerMessage
        brazelog(BrazeLogger.Priority.I) { "Requesting trigger update due to trigger-eligible push click event" }
        val request = TriggerRequest.TriggerRequestBuilder().build()
        // Unlike requestTriggerRefresh, this request ignores shouldRequestTriggers and leaves it
        // unchanged.
        brazeManager.sendRequest(request)
    }

    /**
     * Handles trigger list update
     *
     * @param triggerListUpdate the posted trigger list update
     */
    private fun handleTriggerListUpdate(triggerListUpdate: TriggerListUpdate) {
        val triggerList = triggerListUpdate.triggeredActions

        // The new triggered actions are applied before the pending refresh and trigger update are
        // handled, so both run against the updated list.
        triggerManager.updateTriggeredActions(triggerList)

        publishTriggerRefresh()
        dispatchPendingTriggerUpdate()
    }

    /**
     * Handles trigger event message
     *
     * @param triggerEventMessage the posted event trigger message
     */
    private fun handleTriggerEventMessage(triggerEventMessage: TriggerEventMessage) {
        val triggerEvent = triggerEventMessage.triggerEvent

        triggerManager.handleTriggerEvent(triggerEvent)
    }

    /**
     * Handles in app message event
     *
     * @param inAppMessageEventData the in-app message event data
     */
    private fun handleInAppMessageEvent(inAppMessageEventData: InAppMessageEventData) {
        val trigger = inAppMessageEventData.triggeredAction
        val inAppMessage = inAppMessageEventData.inAppMessage
        val campaignId = inAppMessageEventData.campaignId

        // Locking the re-eligibility manager means no other caller holding the same lock can run
        // between the eligibility check and the two setLastTriggerTime calls.
        synchronized(triggerReEligibilityManager) {
            if (triggerReEligibilityManager.isReEligible(trigger)) {
                externalEventPublisher.publish(InAppMessageEvent(inAppMessage, campaignId), InAppMessageEvent::class.java)
                triggerReEligibilityManager.setLastTriggerTime(trigger, DateTimeUtils.nowInSeconds())
                triggerManager.setLastTriggerTime(DateTimeUtils.nowInSeconds())
            } else {
                brazelog { "Could not publish in-app message with trigger action id: ${trigger.id}" }
            }
        }
    }

    /**
     * Handles trigger event update
     *
     * @param triggerEventUpdate the posted trigger event update
     */
    private fun handleTriggerEventUpdate(triggerEventUpdate: TriggerEventUpdate) {
        with(triggerEventUpdate) {
            triggerManager.handleTriggeredAction(this.triggerEvent, this.triggeredAction)
        }
    }

    /**
     * Handle any storage exceptions
     *
     * @param storageExceptionEvent the storage exception publication
     */
    private fun handleStorageException(storageExceptionEvent: StorageExceptionEvent) {
        // A failure to log is caught and logged here, so it does not escape the subscriber.
        try {
            brazeManager.logStorageException(storageExceptionEvent)
        } catch (e: Exception) {
            brazelog(BrazeLogger.Priority.E, e) { "Failed to log the storage exception." }
        }
    }

    /**
     * Subscribes the handlers of this manager to their events on the given messenger.
     */
    fun subscribeToEvents(eventMessenger: IEventPublisher) {
        eventMessenger.subscribe(getGeofenceSubscriber(), TriggerResponseEvent::class.java)
        eventMessenger.subscribe(getServerResponseSubscriber(), ServerResponseEvent::class.java)
        eventMessenger.subscribe(getSessionCreatedSubscriber(), SessionCreatedEvent::class.java)
        eventMessenger.subscribe(getSessionStartedSubscriber(), SessionStartedEvent::class.java)
        eventMessenger.subscribe(getTriggerUpdateSubscriber(), PendingTriggerMessage::class.java)
        eventMessenger.subscribe(getGeofenceEventSubscriber(), GeofenceEvent::class.java)
        // No semaphore is passed, so errors from this subscription release nothing.
        eventMessenger.subscribe(createErrorSubscriber(null), Throwable::class.java)
        eventMessenger.subscribe(getStorageExceptionSubscriber(), StorageExceptionEvent::class.java)
        eventMessenger.subscribe(getTriggerListSubscriber(), TriggerListUpdate::class.java)
        eventMessenger.subscribe(getTriggerEligibilitySubscriber(), TriggerEligibilityEvent::class.java)
        eventMessenger.subscribe(getGeofenceListSubscriber(), GeofenceListEvent::class.java)
        eventMessenger.subscribe(getTriggerEventSubscriber(), TriggerEventMessage::class.java)
        eventMessenger.subscribe(getInAppMessageSubscriber(), InAppMessageEventData::class.java)
        eventMessenger.subscribe(getTriggerEventUpdateSubscriber(), TriggerEventUpdate::class.java)
    }

    /**
     * Handler when any error event is fired. The error is passed on to the [BrazeManager].
     *
     * @param semaphore an optional Semaphore that is released once the error has been handled
     * @return An initialized [IEventSubscriber].
     */
    fun createErrorSubscriber(semaphore: Semaphore?): IEventSubscriber<Throwable> {
        // The release sits in finally, so a waiter on the semaphore is freed whether logError
        // succeeds or throws. With a null semaphore, nothing is released.
        return IEventSubscriber { error: Throwable ->
            try {
                brazeManager.logError(error)
            } catch (e: Exception) {
                brazelog(BrazeLogger.Priority.E, e) { "Failed to log error." }
            } finally {
                semaphore?.release()
            }
        }
    }

    /**
     * Logs the event built from the session of the given publication.
     *
     * @param sessionStartedEvent the session publication
     */
    fun updateTriggersFromSession(sessionStartedEvent: SessionStartedEvent) {
        val session = sessionStartedEvent.session
        // A null result means no event is logged for this session.
        val inAppAction = CampaignEvent.InAppActionFactory.createSessionEndEvent(session.duration)
        if (inAppAction != null) {
            inAppAction.setInAppActionTime(session.sessionId)
            brazeManager.logEvent(inAppAction)
        }
    }

    fun getGeofenceSubscriber() = IEventSubscriber<TriggerResponseEvent> { triggerResponseEvent: TriggerResponseEvent ->
        handleTriggerResponse(triggerResponseEvent)
    }

    fun getServerResponseSubscriber() = IEventSubscriber<ServerResponseEvent> { serverResponseEvent: ServerResponseEvent ->
        handleSessionRefreshResponse(serverResponseEvent)
    }

    fun getGeofenceListSubscriber() = IEventSubscriber<GeofenceListEvent> { geofenceListEvent: GeofenceListEvent ->
        handleGeofenceListEvent(geofenceListEvent)
    }

    fun getInAppMessageSubscriber() = IEventSubscriber<InAppMessageEventData> { inAppMessageEventData: InAppMessageEventData ->
        handleInAppMessageEvent(inAppMessageEventData)
    }

    fun getTriggerEligibilitySubscriber() = IEventSubscriber<TriggerEligibilityEvent> { triggerEligibilityEvent: TriggerEligibilityEvent ->
        handleTriggerEligibilityEvent(triggerEligibilityEvent)
    }

    fun getGeofenceEventSubscriber() = IEventSubscriber<GeofenceEvent> { geofenceEvent: GeofenceEvent ->
        handleGeofenceEvent(geofenceEvent)
    }

    fun getSessionCreatedSubscriber() = IEventSubscriber<SessionCreatedEvent> { sessionCreatedEvent: SessionCreatedEvent ->
        handleSessionCreatedEvent(sessionCreatedEvent)
    }

    fun getSessionStartedSubscriber() = IEventSubscriber<SessionStartedEvent> { sessionStartedEvent: SessionStartedEvent ->
        handleSessionStartedEvent(sessionStartedEvent)
    }

    fun getStorageExceptionSubscriber() = IEventSubscriber<StorageExceptionEvent> { storageExceptionEvent: StorageExceptionEvent ->
        handleStorageException(storageExceptionEvent)
    }

    fun getTriggerUpdateSubscriber() = IEventSubscriber<PendingTriggerMessage> { pendingTriggerMessage: PendingTriggerMessage ->
        handleTriggerMessage(pendingTriggerMessage)
    }

    fun getTriggerEventSubscriber() = IEventSubscriber<TriggerEventMessage> { triggerEventMessage: TriggerEventMessage ->
        handleTriggerEventMessage(triggerEventMessage)
    }

    fun getTriggerEventUpdateSubscriber() = IEventSubscriber<TriggerEventUpdate> { triggerEventUpdate: TriggerEventUpdate ->
        handleTriggerEventUpdate(triggerEventUpdate)
    }

    fun getTriggerListSubscriber() = IEventSubscriber<TriggerListUpdate> { triggerListUpdate: TriggerListUpdate ->
        handleTriggerListUpdate(triggerListUpdate)
    }

    fun getUserCache() = userCache

    fun getConfigurationProvider() = configurationProvider
}
