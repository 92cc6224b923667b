package ru.milara.boostbuddy.data.repositories

import ru.milara.boostbuddy.components.filter.AccessType
import ru.milara.boostbuddy.components.filter.Filter
import ru.milara.boostbuddy.data.api.BoostyApi
import ru.milara.boostbuddy.data.repositories.models.Posts
import ru.milara.boostbuddy.utils.fetchOrError

class FeedRepository(private val boostyApi: BoostyApi) {

    /**
     * Allowed sets only isOnlyAllowed and Bought only hasAccess. Any other access type sends both
     * as false. With no period, since and until are null.
     */
    suspend fun getData(offset: String, filter: Filter): Result<Posts> = fetchOrError {
        return@fetchOrError boostyApi.feed(
            limit = 10,
            offset = offset,
            0,
            0,
            isOnlyAllowed = filter.accessType == AccessType.Allowed,
            hasAccess = filter.accessType == AccessType.Bought,
            since = filter.period?.from,
            until = filter.period?.to,
            tags = filter.tags.map { it.id }
        ).run {
            // Posts that fail mapping are dropped and missing data gives an empty list, so a page
            // may hold fewer than 10 items.
            Posts(
                data?.posts?.mapNotNull { it.mapToPostOrNull() }.orEmpty(),
                extra?.mapToExtraOrNull()
            )
        }
    }

    suspend fun searchData(offset: String, filter: Filter, query: String): Result<Posts> =
        fetchOrError {
            return@fetchOrError boostyApi.feedSearch(
                limit = 10,
                offset = offset,
                0,
                0,
                isOnlyAllowed = filter.accessType == AccessType.Allowed,
                hasAccess = filter.accessType == AccessType.Bought,

                since = filter.period?.from,
                until = filter.period?.to,
                tags = filter.tags.map { it.id },
                query
            ).run {
                // Search hits without a post are skipped too.
                Posts(
                    data?.searchPosts?.mapNotNull { it.post?.mapToPostOrNull() }.orEmpty(),
                    extra?.mapToExtraOrNull()
                )
            }
        }
}
