package ru.milara.boostbuddy.data.repositories

import io.ktor.client.call.body
import ru.milara.boostbuddy.data.api.BoostyApi
import ru.milara.boostbuddy.utils.fetchOrError

class ProfileRepository(
    private val boostyApi: BoostyApi
) {
    @Suppress("MoveLambdaOutsideParentheses")
    suspend fun getProfile() =
        fetchOrError({
            val response = boostyApi.current()
            val profile: ProfileResponse = response.body()
            // A missing id throws inside the fetchOrError block; a null blogUrl passes through
            // unchanged.
            Profile(profile.id ?: error("wrong data"), profile.blogUrl)

        }
        )

    suspend fun getSubscriptions(): Result<List<SubscribeItem>> = fetchOrError { boostyApi.subscriptions() }
}
