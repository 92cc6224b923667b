/*
 * Runs end-to-end UI tests. Each test starts the stub server, shows RootScreen through showRoot
 * and drives it by visible text, list keys and content descriptions, waiting with timeouts because
 * data arrives asynchronously. Tests that take the server down replace it through restart on the
 * same port. That is why server is a var and why @After stops whichever instance is current.
 */
package ru.milara.boostbuddy

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasScrollToKeyAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToKey
import androidx.compose.ui.test.runComposeUiTest
import androidx.compose.ui.test.waitUntilDoesNotExist
import androidx.compose.ui.test.waitUntilExactlyOneExists
import androidx.compose.ui.test.waitUntilNodeCount
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import ru.milara.boostbuddy.data.repositories.AppSettings

@OptIn(ExperimentalTestApi::class)
class AppJobsTest {
    private var server = startServer()

    @After
    fun stop() = server.stop()

    @Test
    fun `the feed pages to its end`() = runComposeUiTest {
        showRoot()
        waitUntilExactlyOneExists(hasText("Новый котёнок"))
        val list = onNode(hasScrollToKeyAction())
        // Scrolling near the end of the first page makes the feed ask for the next one. p13 has no
        // key until that page arrives, so performScrollToKey throws, and runCatching turns each
        // attempt into false until the page is there.
        list.performScrollToKey("p11")
        waitUntil(timeoutMillis = 5000) { runCatching { list.performScrollToKey("p13") }.isSuccess }
        onNodeWithText("Гитарные струны").assertExists()
    }

    @Test
    fun `a failed first page and a failed later page retry`() = runComposeUiTest {
        // The server is stopped before the UI starts, so the very first page fails and the retry
        // button is shown.
        server.stop()
        showRoot()
        waitUntilExactlyOneExists(hasText("Повторить"), 5000)
        server = server.restart()
        onNodeWithText("Повторить").performClick()
        waitUntilExactlyOneExists(hasText("Новый котёнок"), 5000)

        server.stop()
        val list = onNode(hasScrollToKeyAction())
        list.performScrollToKey("p11")
        // With the server down, the later page fails and the list ends in an item keyed ErrorItem.
        // Its retry loads p13 once the server is back.
        waitUntil(timeoutMillis = 5000) { runCatching { list.performScrollToKey("ErrorItem") }.isSuccess }
        server = server.restart()
        onNodeWithText("Повторить").performClick()
        waitUntil(timeoutMillis = 5000) { runCatching { list.performScrollToKey("p13") }.isSuccess }
    }

    @Test
    fun `a vote and its deletion show the server's counts`() = runComposeUiTest {
        showRoot()
        waitUntilExactlyOneExists(hasText("Новый котёнок"))
        onNode(hasScrollToKeyAction()).performScrollToKey("p3")
        onNodeWithText("Пушок").performClick()
        onNodeWithText("Голосовать").performClick()
        // The percentages come back from the server after each call, so the test waits for them
        // instead of checking at once.
        waitUntilNodeCount(hasText("27%"), 2, 5000)
        onNodeWithText("Удалить голос").performClick()
        waitUntilExactlyOneExists(hasText("20%"), 5000)
        onNodeWithText("Голосовать").assertExists()
    }

    @Test
    fun `comments show the post's address, which opens in the browser`() = runComposeUiTest {
        val opened = showRoot()
        waitUntilExactlyOneExists(hasText("Комментарии: 1"))
        onNodeWithText("Комментарии: 1").performClick()
        waitUntilExactlyOneExists(hasText("https://boosty.to/travel/posts/p2"))
        onNodeWithText("https://boosty.to/travel/posts/p2").performClick()
        // The browser script appends each address with echo, which adds the trailing newline.
        waitUntil(timeoutMillis = 5000) { opened.readText() == "https://boosty.to/travel/posts/p2\n" }
    }

    @Test
    fun `a chosen quality plays in the app, or in the system player once that is checked`() = runComposeUiTest {
        // testSettings is shared and persists between runs, so the video setting is reset before
        // this test reads it.
        testSettings.appSettings = AppSettings.Default
        val opened = showRoot()
        waitUntilExactlyOneExists(hasText("▶ Видео"))
        onNodeWithText("▶ Видео").performClick()
        waitUntilExactlyOneExists(hasText("720p"))
        onNodeWithText("144p").assertDoesNotExist()
        // From here time is stepped by hand. The labels appear after 100 ms. The sleep lets
        // playback advance in real time, which the test clock does not drive. The last 3000 ms
        // reach HIDE_CONTROLLER_DELAY and hide the controls.
        mainClock.autoAdvance = false
        onNodeWithText("720p").performClick()
        mainClock.advanceTimeBy(100)
        onNodeWithText("0:00").assertExists()
        Thread.sleep(1000)
        mainClock.advanceTimeBy(1000)
        waitUntilExactlyOneExists(hasText("0:01"))
        mainClock.advanceTimeBy(3000)
        onNodeWithText("0:01").assertDoesNotExist()
        mainClock.autoAdvance = true
        // The tap brings the controls back, so the back button can be found.
        onRoot().performClick()
        onNodeWithContentDescription("Назад").performClick()

        waitUntilExactlyOneExists(hasText("▶ Видео"))
        onNodeWithText("▶ Видео").performClick()
        // Checking this option both stores useSystemVideoPlayer and sends the chosen quality's
        // address to the browser command, whose output file is then checked.
        onNodeWithText("Системный видео-плеер").performClick()
        assertTrue(testSettings.appSettings.useSystemVideoPlayer)
        onNodeWithText("1080p").performClick()
        waitUntil(timeoutMillis = 5000) { opened.readText() == "https://example.com/video/mountains-1080.mp4\n" }
    }

    @Test
    fun `a subscription and a post's blog title open the blog, and back returns`() = runComposeUiTest {
        showRoot()
        waitUntilExactlyOneExists(hasText("Новый котёнок"))
        onAllNodesWithText("Кошачий блог")[0].performClick()
        // The blog screen has no tab bar, so the tab label disappears.
        waitUntilDoesNotExist(hasText("Подписки"))
        onNodeWithContentDescription("Назад").performClick()
        onNodeWithText("Подписки").performClick()
        waitUntilExactlyOneExists(hasText("Олег"))
        onAllNodesWithContentDescription("avatar").assertCountEquals(1)
        onNodeWithText("Олег").performClick()
        waitUntilExactlyOneExists(hasText("Гид по Праге"))
        onNodeWithContentDescription("Назад").performClick()
        waitUntilExactlyOneExists(hasText("Ира"))
    }

    @Test
    fun `subscriptions show an error that retries, and an empty list`() = runComposeUiTest {
        server.stop()
        showRoot()
        onNodeWithText("Подписки").performClick()
        waitUntilExactlyOneExists(hasText("Повторить"), 5000)
        // The server is restarted with the shipped data but an empty subscriptions array, so the
        // retry finds nothing and EmptyView shows.
        server = server.restart(JsonObject(shippedData + ("subscriptions" to JsonArray(emptyList()))))
        onNodeWithText("Повторить").performClick()
        waitUntilExactlyOneExists(hasText("Здесь пока пусто"), 5000)
    }
}
