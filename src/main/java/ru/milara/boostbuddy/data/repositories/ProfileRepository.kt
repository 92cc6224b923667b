/*
 * Loads the current user's profile and subscriptions through BoostyApi, with each call wrapped by
 * fetchOrError into a Result.
 */
package ru.milara.boostbuddy.data.repositories

import io.ktor.client.call.body
import ru.milara.boostbuddy.data.api.BoostyApi
import ru.milara.boostbuddy.utils.fetchOrError

class ProfileRepository(
    private val boostyApi: BoostyApi
) {
    suspend fun getProfile() =
        fetchOrError {
            val profile: ProfileResponse = boostyApi.current().body()
            // A null id throws IllegalStateException inside fetchOrError, but blogUrl may stay
            // null.
            Profile(profile.id ?: error("wrong data"), profile.blogUrl)
        }

    suspend fun getSubscriptions(): Result<List<SubscribeItem>> = fetchOrError { boostyApi.subscriptions() }
}
