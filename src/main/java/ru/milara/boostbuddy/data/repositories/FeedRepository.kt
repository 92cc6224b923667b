/*
 * Loads pages of posts from BoostyApi and sends poll votes, wrapping each call in fetchOrError so
 * every method returns a Result. The feed and search calls turn the caller's Filter into request
 * parameters, and the blog call uses only the blog address. All three build Posts the same way,
 * from the mapped posts plus the mapped extra. Every page asks for 10 posts with no comments or
 * replies.
 */
package ru.milara.boostbuddy.data.repositories

import ru.milara.boostbuddy.components.filter.AccessType
import ru.milara.boostbuddy.components.filter.Filter
import ru.milara.boostbuddy.data.api.BoostyApi
import ru.milara.boostbuddy.data.api.model.RemotePostResponse
import ru.milara.boostbuddy.data.repositories.models.Posts
import ru.milara.boostbuddy.utils.fetchOrError

class FeedRepository(private val boostyApi: BoostyApi) {

    /**
     * AccessType.Allowed sets only isOnlyAllowed and AccessType.Bought sets only hasAccess; any
     * other type leaves both false. With no period, since and until are sent as null.
     */
    suspend fun getData(offset: String, filter: Filter): Result<Posts> = fetchOrError {
        boostyApi.feed(
            limit = 10,
            offset = offset,
            commentsLimit = 0,
            replyLimit = 0,
            isOnlyAllowed = filter.accessType == AccessType.Allowed,
            hasAccess = filter.accessType == AccessType.Bought,
            since = filter.period?.from,
            until = filter.period?.to,
            tags = filter.tags.map { it.id }
        ).run {
            // Posts whose mapping yields null are dropped, and a missing post list becomes empty
            // instead of failing.
            Posts(
                data?.posts?.mapNotNull { it.mapToPostOrNull() }.orEmpty(),
                extra?.mapToExtraOrNull()
            )
        }
    }

    suspend fun searchData(offset: String, filter: Filter, query: String): Result<Posts> =
        fetchOrError {
            boostyApi.feedSearch(
                limit = 10,
                offset = offset,
                commentsLimit = 0,
                replyLimit = 0,
                isOnlyAllowed = filter.accessType == AccessType.Allowed,
                hasAccess = filter.accessType == AccessType.Bought,
                since = filter.period?.from,
                until = filter.period?.to,
                tags = filter.tags.map { it.id },
                query = query
            ).run {
                // Each search hit wraps a post; hits with no post, or whose post fails mapping,
                // are skipped.
                Posts(
                    data?.searchPosts?.mapNotNull { it.post?.mapToPostOrNull() }.orEmpty(),
                    extra?.mapToExtraOrNull()
                )
            }
        }

    /**
     * One blog's posts, with no filter; pages and mapping as in getData.
     */
    suspend fun getBlogPosts(blogUrl: String, offset: String): Result<Posts> = fetchOrError {
        boostyApi.blogPosts(blogUrl, limit = 10, offset = offset).run {
            Posts(data?.posts?.mapNotNull { it.mapToPostOrNull() }.orEmpty(), extra?.mapToExtraOrNull())
        }
    }

    /**
     * Sends answer as the user's vote and gives the poll with the server's counts.
     */
    suspend fun vote(poll: RemotePostResponse.Poll, answer: List<Int>): Result<RemotePostResponse.Poll> =
        fetchOrError { boostyApi.vote(poll.id, answer).data?.poll ?: error("wrong data") }

    /**
     * If the response has no poll, error("wrong data") throws inside fetchOrError, so the caller
     * receives a failed Result.
     */
    suspend fun deleteVote(poll: RemotePostResponse.Poll): Result<RemotePostResponse.Poll> =
        fetchOrError { boostyApi.deleteVote(poll.id).data?.poll ?: error("wrong data") }
}
