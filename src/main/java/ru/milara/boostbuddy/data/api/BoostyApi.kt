/*
 * Wraps the platform's HTTP API in suspend calls, each returning the decoded response body: feed
 * and search pages, the current user, subscriptions, a blog's posts and poll votes. Every call
 * goes through the one client built per instance.
 */
package ru.milara.boostbuddy.data.api

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.engine.cio.CIO
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.defaultRequest
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.delete
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.request.post
import io.ktor.client.statement.HttpResponse
import io.ktor.serialization.kotlinx.json.json
import kotlinx.serialization.json.Json
import ru.milara.boostbuddy.data.api.model.SearchResponse
import ru.milara.boostbuddy.data.repositories.SubscribeItem
import ru.milara.boostbuddy.data.repositories.models.FeedResponse
import ru.milara.boostbuddy.data.repositories.models.PollResponse

/**
 * The platform's HTTP API. Paths resolve against baseUrl, which ends with a slash; a status other
 * than 2xx throws.
 */
class BoostyApi(baseUrl: String) {
    private val client = HttpClient(CIO) {
        // A non-2xx response throws before the body is read, so callers see a failure and not an
        // error body.
        expectSuccess = true
        // Keys that the models do not declare are skipped instead of failing decoding.
        install(ContentNegotiation) { json(Json { ignoreUnknownKeys = true }) }
        // Relative paths resolve against baseUrl; for example, a base ending in /api/ with
        // v1/user/current gives /api/v1/user/current.
        defaultRequest { url(baseUrl) }
    }

    suspend fun feed(
        limit: Int,
        offset: String,
        commentsLimit: Int,
        replyLimit: Int,
        isOnlyAllowed: Boolean,
        hasAccess: Boolean,
        since: Long?,
        until: Long?,
        tags: List<String>,
    ): FeedResponse = client.get("v1/feed/post/") {
        feedParameters(limit, offset, commentsLimit, replyLimit, isOnlyAllowed, hasAccess, since, until, tags)
    }.body()

    suspend fun feedSearch(
        limit: Int,
        offset: String,
        commentsLimit: Int,
        replyLimit: Int,
        isOnlyAllowed: Boolean,
        hasAccess: Boolean,
        since: Long?,
        until: Long?,
        tags: List<String>,
        query: String,
    ): SearchResponse = client.get("v1/search/feed/post/") {
        feedParameters(limit, offset, commentsLimit, replyLimit, isOnlyAllowed, hasAccess, since, until, tags)
        // Search adds only the query to the feed's parameters.
        parameter("search_query", query)
    }.body()

    suspend fun current(): HttpResponse = client.get("v1/user/current")

    suspend fun subscriptions(): List<SubscribeItem> = client.get("v1/user/subscriptions").body()

    /**
     * blogUrl goes into the path as it is, and only limit and offset are sent.
     */
    suspend fun blogPosts(blogUrl: String, limit: Int, offset: String): FeedResponse =
        client.get("v1/blog/$blogUrl/post/") {
            parameter("limit", limit)
            parameter("offset", offset)
        }.body()

    /**
     * The chosen option ids go as one comma-separated answer parameter; for example, [2, 5] is
     * sent as 2,5.
     */
    suspend fun vote(pollId: Int, answer: List<Int>): PollResponse =
        client.post("v1/poll/$pollId/vote") { parameter("answer", answer.joinToString(",")) }.body()

    suspend fun deleteVote(pollId: Int): PollResponse = client.delete("v1/poll/$pollId/vote").body()

    // Null values are left out of the query.
    private fun HttpRequestBuilder.feedParameters(
        limit: Int,
        offset: String,
        commentsLimit: Int,
        replyLimit: Int,
        isOnlyAllowed: Boolean,
        hasAccess: Boolean,
        since: Long?,
        until: Long?,
        tags: List<String>,
    ) {
        parameter("limit", limit)
        parameter("offset", offset)
        parameter("comments_limit", commentsLimit)
        parameter("reply_limit", replyLimit)
        // Booleans are sent as the text true or false.
        parameter("only_allowed", isOnlyAllowed)
        parameter("has_access", hasAccess)
        // since and until are sent as from_ts and to_ts.
        parameter("from_ts", since)
        parameter("to_ts", until)
        // Empty tags give null and are left out; for example, ["3", "7"] sends tags_ids=3,7.
        parameter("tags_ids", tags.takeIf { it.isNotEmpty() }?.joinToString(","))
    }
}
