/*
 * Tests the data layer against the stub server: feed queries and paging, mapping of raw posts,
 * fetchOrError, the profile request and the settings store. server is declared before feed, so
 * startServer has run Inject.init before the repository is resolved from Inject.di.
 */
package ru.milara.boostbuddy.data

import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.kodein.di.instance
import ru.milara.boostbuddy.components.filter.AccessType
import ru.milara.boostbuddy.components.filter.Filter
import ru.milara.boostbuddy.components.filter.Period
import ru.milara.boostbuddy.components.filter.Tag
import ru.milara.boostbuddy.data.api.model.RemotePostResponse
import ru.milara.boostbuddy.data.repositories.AppSettings
import ru.milara.boostbuddy.data.repositories.FeedRepository
import ru.milara.boostbuddy.data.repositories.Profile
import ru.milara.boostbuddy.data.repositories.ProfileRepository
import ru.milara.boostbuddy.data.repositories.models.Content
import ru.milara.boostbuddy.data.repositories.models.Extra
import ru.milara.boostbuddy.data.settings.SettingsFactory
import ru.milara.boostbuddy.shippedData
import ru.milara.boostbuddy.startServer
import ru.milara.boostbuddy.utils.fetchOrError
import kotlin.coroutines.cancellation.CancellationException

class RepositoriesTest {
    private var server = startServer()
    private val feed: FeedRepository = Inject.di.instance()

    @After
    fun stop() = server.stop()

    /**
     * An empty offset asks for the first page. The result is reduced to post ids in server order.
     */
    private fun ids(filter: Filter, offset: String = "") =
        runBlocking { feed.getData(offset, filter).getOrThrow().items.map { it.id } }

    @Test
    fun `the filter and the offset reach the server as its query`() = runBlocking {
        val first = feed.getData("", Filter()).getOrThrow()
        assertEquals(Extra("10", false), first.extra)
        // The first page's extra holds offset 10, and asking from that offset returns the
        // remaining posts p12 and p13.
        assertEquals(listOf("p12", "p13"), ids(Filter(), "10"))
        // The default filter leaves out p6, which AccessType.All brings in. Each later filter
        // narrows the list to the posts the stub data matches.
        assertTrue("p6" !in first.items.map { it.id } && "p6" in ids(Filter(AccessType.All)))
        assertEquals(listOf("p5"), ids(Filter(AccessType.Bought)))
        assertEquals(listOf("p2", "p3"), ids(Filter(period = Period(1765500000L - 2 * 86400, 1765500000L - 86400))))
        assertEquals(listOf("p1", "p3"), ids(Filter(tags = listOf(Tag("kittens", "Котята")))))
        assertEquals(listOf("p3"), feed.searchData("", Filter(), "котёнка").getOrThrow().items.map { it.id })
    }

    @Test
    fun `a post lacking a field the program needs maps to null, unknown blocks are kept`() {
        val blocks = listOf(RemotePostResponse.Data("text", "a"), RemotePostResponse.Data("audio_file"))
        val post = runBlocking { feed.getData("", Filter()).getOrThrow().items.first() }
        // Builds a post from a real post's fields, with new blocks and null in the fifth place.
        // The unknown block type maps to Content.Unknown and the post is kept.
        val raw = RemotePostResponse.Post(post.id, post.title, post.blog, blocks, null, true, post.count)
        assertEquals(listOf(Content.Text("a"), Content.Unknown), raw.mapToPostOrNull()?.data)
        // A missing title makes the whole post map to null, just as an Extra with only an offset
        // does.
        assertNull(raw.copy(title = null).mapToPostOrNull())
        assertNull(RemotePostResponse.Extra(offset = "10").mapToExtraOrNull())
    }

    @Test
    fun `fetchOrError returns a failure and lets cancellation through`() = runBlocking {
        assertEquals("down", fetchOrError { error("down") }.exceptionOrNull()?.message)
        assertThrows(CancellationException::class.java) {
            // A nested runBlocking makes the cancellation leave as a thrown exception that
            // assertThrows can catch.
            runBlocking { fetchOrError { throw CancellationException("stop") } }
        }
        // Makes the runBlocking body return Unit, so the test method is void as JUnit requires,
        // rather than returning the exception from assertThrows.
        Unit
    }

    @Test
    fun `the profile needs an id`() = runBlocking {
        assertEquals(Profile("100", "reader"), Inject.di.instance<ProfileRepository>().getProfile().getOrThrow())
        server.stop()
        // Uses startServer rather than restart, so Inject is set up again for the new data. The
        // reassignment lets @After stop this server.
        server = startServer(JsonObject(shippedData + ("user" to JsonObject(mapOf("blogUrl" to JsonPrimitive("x"))))))
        assertTrue(Inject.di.instance<ProfileRepository>().getProfile().isFailure)
    }

    @Test
    fun `app settings are kept in the store, and a null theme removes its key`() {
        // Its own store name keeps this test apart from testSettings, which the UI tests use.
        val store = SettingsFactory().createSettings("ru.milara.boostbuddy.test.settings")
        store.appSettings = AppSettings(isDarkMode = true, useSystemVideoPlayer = true, debugLog = true)
        val reopened = SettingsFactory().createSettings("ru.milara.boostbuddy.test.settings")
        assertEquals(AppSettings(isDarkMode = true, useSystemVideoPlayer = true, debugLog = true), reopened.appSettings)
        reopened.appSettings = AppSettings.Default
        // The settings are written through reopened and read through store, so both objects are
        // shown to share one backing store.
        assertEquals(AppSettings.Default, store.appSettings)
    }
}
