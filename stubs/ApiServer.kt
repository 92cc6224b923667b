/*
 * Replacement for the platform's HTTP API, which can't be reached here. It answers the endpoints
 * that BoostyApi calls by computing from a JSON data file (stubs/api-data.json): pages, filters
 * and search over its posts, the subscribed blogs, the current user, and poll votes, which live in
 * memory until it stops. main starts it on a loopback port and then the program, pointed at it
 * through the api.url property.
 */
package stubs

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long

/**
 * Serves plain HTTP on a loopback port and answers every request from the parsed data file and the
 * in-memory poll counters, where the platform's API is reached over HTTPS and answers from its own
 * accounts and posts.
 */
class ApiServer(private val data: JsonObject, port: Int = 0, private val imageDir: File? = null) {
    private val blogs = data.getValue("blogs").jsonArray.map { it.jsonObject }.associateBy { it.str("blogUrl") }
    private val posts = data.getValue("posts").jsonArray.map { it.jsonObject }.sortedByDescending { it.long("createdAt") }
    private val polls = posts.mapNotNull { it["poll"] as? JsonObject }.associate { it.int("id") to PollState(it) }
    private val server = HttpServer.create(InetSocketAddress("localhost", port), 0)

    val url: String get() = "http://localhost:${server.address.port}/"

    fun start(): ApiServer {
        server.createContext("/", ::handle)
        server.start()
        return this
    }

    fun stop() = server.stop(0)

    /**
     * No request header is read, so a request without an authorization token gets the same answers
     * as one with it, while the platform's API needs that token to tell whose user, subscriptions
     * and post access to return.
     */
    private fun handle(exchange: HttpExchange) = exchange.use {
        val query = exchange.requestURI.rawQuery.orEmpty().split("&").filter { it.isNotEmpty() }.associate {
            val (key, value) = (it.split("=", limit = 2) + "").map { part -> URLDecoder.decode(part, Charsets.UTF_8) }
            key to value
        }
        val route = "${exchange.requestMethod} ${exchange.requestURI.path.trimEnd('/')}"
        val vote = Regex("(POST|DELETE) /v1/poll/(\\d+)/vote").matchEntire(route)
        val blogPosts = Regex("GET /v1/blog/([^/]+)/post").matchEntire(route)
        val answer: Any? = when {
            route == "GET /v1/feed/post" -> page(filter(query), query, "posts") { it }
            route == "GET /v1/search/feed/post" -> page(search(query), query, "searchPosts") { obj("post" to it) }
            route == "GET /v1/user/current" -> data.getValue("user")
            route == "GET /v1/user/subscriptions" ->
                JsonArray(data.getValue("subscriptions").jsonArray.map { obj("blog" to blog(it.jsonPrimitive.content)) })
            blogPosts != null ->
                page(posts.filter { it.str("blogUrl") == blogPosts.groupValues[1] }, query, "posts") { it }
            vote != null -> polls[vote.groupValues[2].toInt()]?.let { poll ->
                if (vote.groupValues[1] == "POST") {
                    poll.vote(query["answer"].orEmpty().split(",").mapNotNull { it.toIntOrNull() })
                } else {
                    poll.delete()
                }
                obj("data" to obj("poll" to poll.json()))
            }
            route.startsWith("GET /images/") -> imageDir?.resolve(route.substringAfterLast('/'))?.takeIf { it.isFile }?.readBytes()
            else -> null
        }
        val body = when (answer) {
            is ByteArray -> answer
            is JsonElement -> answer.toString().toByteArray()
            else -> "{}".toByteArray()
        }
        exchange.responseHeaders.add("Content-Type", if (answer is ByteArray) "image/png" else "application/json")
        exchange.sendResponseHeaders(if (answer == null) 404 else 200, body.size.toLong())
        exchange.responseBody.write(body)
    }

    /**
     * only_allowed keeps the posts the user has access to, has_access those bought for a price;
     * from_ts and to_ts bound createdAt; tags_ids keeps posts with any of the tags.
     */
    private fun filter(query: Map<String, String>): List<JsonObject> {
        val tags = query["tags_ids"]?.split(",")
        return posts.filter { post ->
            (query["only_allowed"] != "true" || post.bool("hasAccess")) &&
                (query["has_access"] != "true" || post.bool("hasAccess") && post.int("price") > 0) &&
                query["from_ts"]?.let { post.long("createdAt") >= it.toLong() } != false &&
                query["to_ts"]?.let { post.long("createdAt") <= it.toLong() } != false &&
                (tags == null || post.getValue("tags").jsonArray.any { it.jsonPrimitive.content in tags })
        }
    }

    // Every word of the query must stand in the post's title or text.
    private fun search(query: Map<String, String>): List<JsonObject> {
        val words = query["search_query"].orEmpty().lowercase().split(" ").filter { it.isNotEmpty() }
        return filter(query).filter { post ->
            val texts = post.getValue("data").jsonArray.mapNotNull { it.jsonObject["content"]?.jsonPrimitive?.contentOrNull }
            val text = (texts + post.str("title")).joinToString(" ").lowercase()
            words.all { it in text }
        }
    }

    // The offset is the index of the page's first post.
    private fun page(
        found: List<JsonObject>,
        query: Map<String, String>,
        key: String,
        wrap: (JsonObject) -> JsonElement,
    ): JsonObject {
        val start = (query["offset"]?.toIntOrNull() ?: 0).coerceIn(0, found.size)
        val end = minOf(start + (query["limit"]?.toIntOrNull() ?: 10), found.size)
        return obj(
            "data" to obj(key to JsonArray(found.subList(start, end).map { wrap(postJson(it)) })),
            "extra" to obj("offset" to JsonPrimitive("$end"), "isLast" to JsonPrimitive(end == found.size)),
        )
    }

    // A post without access comes without its data blocks.
    private fun postJson(post: JsonObject): JsonObject {
        val poll = polls[(post["poll"] as? JsonObject)?.int("id")]
        return JsonObject(
            post + listOfNotNull(
                "blog" to blog(post.str("blogUrl")),
                "data" to if (post.bool("hasAccess")) post.getValue("data") else JsonArray(emptyList()),
                poll?.let { "poll" to it.json() },
            )
        )
    }

    // An avatar path in the data file becomes an address on this server.
    private fun blog(blogUrl: String): JsonObject {
        val blog = blogs.getValue(blogUrl)
        val owner = blog.getValue("owner").jsonObject
        val avatar = owner["avatarUrl"]?.jsonPrimitive?.contentOrNull?.let { url.trimEnd('/') + it }
        return JsonObject(blog + ("owner" to JsonObject(owner + ("avatarUrl" to JsonPrimitive(avatar)))))
    }

    /**
     * The user's answer and each option's counter; fractions are whole percents of all votes.
     */
    private class PollState(private val poll: JsonObject) {
        private val options = poll.getValue("options").jsonArray.map { it.jsonObject }
        private val counters = options.map { it.int("counter") }.toIntArray()
        private var answer = emptyList<Int>()

        fun vote(ids: List<Int>) {
            delete()
            answer = ids.filter { id -> options.any { it.int("id") == id } }
            count(1)
        }

        fun delete() {
            count(-1)
            answer = emptyList()
        }

        private fun count(by: Int) = options.forEachIndexed { i, option ->
            if (option.int("id") in answer) counters[i] += by
        }

        fun json(): JsonObject {
            val total = counters.sum()
            return JsonObject(
                poll + mapOf(
                    "answer" to JsonArray(answer.map { JsonPrimitive(it) }),
                    "options" to JsonArray(options.mapIndexed { i, option ->
                        val fraction = if (total == 0) 0 else counters[i] * 100 / total
                        JsonObject(option + mapOf("counter" to JsonPrimitive(counters[i]), "fraction" to JsonPrimitive(fraction)))
                    }),
                )
            )
        }
    }
}

private fun obj(vararg pairs: Pair<String, JsonElement>) = JsonObject(mapOf(*pairs))
private fun JsonObject.str(key: String) = getValue(key).jsonPrimitive.content
private fun JsonObject.int(key: String) = getValue(key).jsonPrimitive.int
private fun JsonObject.long(key: String) = getValue(key).jsonPrimitive.long
private fun JsonObject.bool(key: String) = getValue(key).jsonPrimitive.boolean

/**
 * Starts the server with the data file (args[0], stubs/api-data.json by default) on port args[1]
 * (any free one by default), then the program.
 */
fun main(args: Array<String>) {
    val dataFile = File(args.getOrElse(0) { "stubs/api-data.json" })
    val data = Json.parseToJsonElement(dataFile.readText()).jsonObject
    val server = ApiServer(data, args.getOrNull(1)?.toInt() ?: 0, dataFile.parentFile).start()
    System.setProperty("api.url", server.url)
    ru.milara.boostbuddy.main()
}
