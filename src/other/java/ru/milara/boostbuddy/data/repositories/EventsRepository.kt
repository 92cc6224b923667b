/*
 * Fetches events through BoostyApi, decodes the response body as EventsResponse and converts it
 * into a list of Event, returned as a Result.
 */
package ru.milara.boostbuddy.data.repositories

import io.ktor.client.call.body
import ru.milara.boostbuddy.data.api.BoostyApi
import ru.milara.boostbuddy.data.repositories.models.Event
import ru.milara.boostbuddy.data.repositories.models.EventsResponse
import ru.milara.boostbuddy.utils.fetchOrError

class EventsRepository(private val boostyApi: BoostyApi) {
    suspend fun getEvents(): Result<List<Event>> {
        // The request, decoding and conversion all run inside fetchOrError, which supplies the
        // returned Result.
        return fetchOrError {
            boostyApi.events()
                .body<EventsResponse>()
                .toEventsList()
        }
    }
}
