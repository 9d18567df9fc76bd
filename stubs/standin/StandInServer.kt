// Stand-in for the hosts that can't be had: the sign-in service (/rest/auth/*, /rest/users), the SDK's token
// service (authorize/, which refuses always), and the vendor's REST back ends and Amazon S3's pre-signed uploads
// (a document store of bytes, and the activity service's ride file uploads, each processed into a ride of the user's
// list from the FIT file's session, search, rename and delete). Not their code: a small server on this machine, written
// from the app's Retrofit interfaces, that keeps what it is sent and answers from it (see the README).
package standin

import com.garmin.fit.ActivityMesg
import com.garmin.fit.ActivityMesgListener
import com.garmin.fit.Decode
import com.garmin.fit.MesgBroadcaster
import com.garmin.fit.SessionMesg
import com.garmin.fit.SessionMesgListener
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.Closeable
import java.net.InetSocketAddress
import java.net.URI
import java.net.URLDecoder
import java.time.ZoneOffset
import java.util.Base64
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartReader
import okio.Buffer

/**
 * Listens on 127.0.0.1:[port] (0 picks a free port). Sign-in keeps accounts, profiles and the tokens it
 * issues (with the roles that a registration names); the SDK's token service grants no SDK token; an uploaded ride
 * file becomes a ride of the list that the ride search reads; every other path is a document store: PUT/POST keeps
 * the body's bytes under its path, GET answers them unchanged (or 404), DELETE drops them.
 */
class StandInServer(port: Int = 0) : Closeable {
    private class Account(val password: String, val profile: JsonObject)

    private val gson = Gson()
    private val accounts = ConcurrentHashMap<String, Account>()
    private val tokens = ConcurrentHashMap<String, String>()
    private val refreshTokens = ConcurrentHashMap<String, String>()
    private val documents = ConcurrentHashMap<String, ByteArray>()
    private val uploads = java.util.concurrent.atomic.AtomicLong()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)

    val baseUrl: String get() = "http://127.0.0.1:${server.address.port}/"

    init {
        server.createContext("/") { exchange -> exchange.use { handle(it) } }
        server.start()
    }

    override fun close() = server.stop(0)

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path
        val query = form(exchange.requestURI.rawQuery)
        val bytes = exchange.requestBody.readBytes()
        val body = bytes.toString(Charsets.UTF_8)
        when (path) {
            "/authorize/" -> reply(exchange, 401, "")
            "/rest/auth/exists" -> reply(exchange, 200, accounts.containsKey(query["email"]).toString())
            "/rest/auth/password-complexity" -> reply(exchange, 200, PASSWORD_RULE)
            "/rest/auth/register" -> register(exchange, gson.fromJson(body, JsonObject::class.java))
            "/rest/auth/login" -> {
                val request = gson.fromJson(body, JsonObject::class.java)
                val email = request.get("username")?.asString
                if (email != null && accounts[email]?.password == request.get("password")?.asString) {
                    reply(exchange, 200, issueToken(email))
                } else {
                    reply(exchange, 401, error(INVALID_USERNAME_OR_PASSWORD))
                }
            }
            "/rest/auth/refresh" -> {
                val fields = form(body)
                val email = refreshTokens.remove(fields["refresh_token"] ?: "")
                if (email != null && email == fields["username"]) reply(exchange, 200, issueToken(email))
                else reply(exchange, 401, error(INVALID_REFRESH_TOKEN))
            }
            "/rest/auth/reset", "/rest/auth/reconfirm" ->
                if (accounts.containsKey(query["email"])) reply(exchange, 200, "") else reply(exchange, 404, error(EMAIL_DOES_NOT_EXIST))
            "/rest/auth/logout" -> {
                signedIn(exchange)?.let { tokens.values.remove(it) }
                reply(exchange, 200, "true")
            }
            "/rest/users" -> {
                val email = signedIn(exchange) ?: return reply(exchange, 401, "")
                val account = accounts.getValue(email)
                if (exchange.requestMethod == "POST") {
                    gson.fromJson(body, JsonObject::class.java).entrySet()
                        .filter { it.key != "email" && it.key != "id" && it.key != "uuid" }
                        .forEach { account.profile.add(it.key, it.value) }
                }
                reply(exchange, 200, account.profile.toString())
            }
            // The activity service's ride file upload, sent whole (the part "filedata") or put first to the address that it
            // hands out (named by the part "s3Url"): the file gets the next id and is kept under it where the app downloads a
            // ride's file, processed into a ride of the list (finished) or not (error), and its upload index is kept where the
            // app asks for its state.
            "/activities/upload", "/activities/upload/s3" -> {
                val parts = parts(exchange, bytes)
                val file = parts["filedata"] ?: parts["s3Url"]?.let { documents[URI(it.toString(Charsets.UTF_8).trim()).path] }
                val id = uploads.incrementAndGet()
                val metadata = parts["json"]?.let { gson.fromJson(it.toString(Charsets.UTF_8), JsonObject::class.java) }
                val ride = file?.let { processed(it, id, metadata?.get("name")?.takeIf { !it.isJsonNull }?.asString) }
                val index = """{"id":$id,"state":"${if (ride != null) "finished" else "error"}"}"""
                if (file != null) documents["/rest/files/download/$id"] = file
                if (ride != null) {
                    val rides = gson.fromJson(text("/rest/users/activities") ?: "[]", JsonArray::class.java).apply { add(ride) }
                    documents["/rest/users/activities"] = rides.toString().toByteArray()
                }
                documents["/rest/users/activities/upload/$id"] = index.toByteArray()
                reply(exchange, 200, index)
            }
            "/activities/uploadurl" -> reply(exchange, 200, """{"url":"${baseUrl}uploads/activities/${UUID.randomUUID()}/${query["filename"]}"}""")
            else -> SEARCH.matchEntire(path)?.takeIf { exchange.requestMethod == "POST" }
                ?.let { search(exchange, gson.fromJson(body, JsonObject::class.java), it.groupValues[1].toInt(), it.groupValues[2].toInt()) }
                ?: RIDE.matchEntire(path)?.takeIf { exchange.requestMethod != "GET" }
                    ?.let { ride(exchange, it.groupValues[1] == "rm/", it.groupValues[2].toLong(), body) }
                ?: document(exchange, path, bytes)
        }
    }

    /**
     * The ride search: the rides kept under /rest/users/activities (a list), those of the search's
     * `activities` (by processed file id) that started before its `rangeTo` and hold a value at each
     * field path of its `isNotNull` ("fileindex.id"), newest first.
     */
    private fun search(exchange: HttpExchange, criteria: JsonObject, offset: Int, count: Int) {
        val ids = criteria.getAsJsonArray("activities")?.map { it.asJsonObject.get("id").asLong }
        val before = criteria.get("rangeTo")?.asLong ?: Long.MAX_VALUE
        val required = criteria.getAsJsonArray("isNotNull")?.map { it.asString }.orEmpty()
        val rides = gson.fromJson(text("/rest/users/activities") ?: "[]", JsonArray::class.java)
            .map { it.asJsonObject }
            .filter { it.get("startTs").asLong < before }
            .filter { ride ->
                required.all { path ->
                    path.split('.').fold<String, JsonElement?>(ride) { node, key -> (node as? JsonObject)?.get(key) }
                        ?.isJsonNull == false
                }
            }
            .filter { ride -> ids == null || ride.get("fileId")?.takeIf { !it.isJsonNull }?.asLong in ids }
            .sortedByDescending { it.get("startTs").asLong }
            .drop(offset).take(count)
        reply(exchange, 200, gson.toJson(rides))
    }

    /**
     * The ride that the service makes of an uploaded file (the FIT SDK's decoder): its first session's start, distance
     * (m), moving and elapsed time (s), climb and descent (m), speeds (km/h), calories, heart rate, cadence and power; its
     * time zone from the activity's local time; the upload's [name]; [id] as upload index and processed file. Null for a
     * file that is not a FIT activity with a session.
     */
    private fun processed(file: ByteArray, id: Long, name: String?): JsonObject? {
        val sessions = mutableListOf<SessionMesg>()
        val activities = mutableListOf<ActivityMesg>()
        runCatching {
            MesgBroadcaster(Decode()).apply {
                addListener(SessionMesgListener { sessions.add(it) })
                addListener(ActivityMesgListener { activities.add(it) })
                run(file.inputStream())
            }
        }.getOrElse { return null }
        val session = sessions.firstOrNull() ?: return null
        val activity = activities.firstOrNull()
        val offset = activity?.localTimestamp?.let { local -> activity.timestamp?.let { (local - it.timestamp).toInt() } }
        return JsonObject().apply {
            add("fileindex", JsonObject().apply { addProperty("id", id); addProperty("state", "finished") })
            addProperty("fileId", id)
            addProperty("startTs", (session.startTime ?: session.timestamp).date.time)
            addProperty("tz", offset?.let { ZoneOffset.ofTotalSeconds(it).id })
            addProperty("name", name)
            addProperty("distance", session.totalDistance?.toDouble())
            addProperty("training", session.totalTimerTime?.toInt())
            addProperty("elapsed", session.totalElapsedTime?.toInt())
            addProperty("ascent", session.totalAscent)
            addProperty("descent", session.totalDescent)
            addProperty("avgSpeed", (session.enhancedAvgSpeed ?: session.avgSpeed)?.let { it * 3.6 })
            addProperty("maxSpeed", (session.enhancedMaxSpeed ?: session.maxSpeed)?.let { it * 3.6 })
            addProperty("calories", session.totalCalories)
            addProperty("avgBpm", session.avgHeartRate)
            addProperty("maxBpm", session.maxHeartRate)
            addProperty("avgCadence", session.avgCadence)
            addProperty("maxCadence", session.maxCadence)
            addProperty("avgWatts", session.avgPower)
            addProperty("maxWatts", session.maxPower)
        }
    }

    /** A ride of the list (by processed file id) renamed with the fields sent, or removed; 404 when the list lacks it. */
    private fun ride(exchange: HttpExchange, remove: Boolean, fileId: Long, body: String) {
        val rides = gson.fromJson(text("/rest/users/activities") ?: "[]", JsonArray::class.java)
        val ride = rides.map { it.asJsonObject }.firstOrNull { it.get("fileId")?.takeIf { !it.isJsonNull }?.asLong == fileId }
            ?: return reply(exchange, 404, "")
        if (remove) rides.remove(ride) else gson.fromJson(body, JsonObject::class.java).entrySet().forEach { ride.add(it.key, it.value) }
        documents["/rest/users/activities"] = rides.toString().toByteArray()
        reply(exchange, 200, if (remove) "" else body)
    }

    private fun register(exchange: HttpExchange, user: JsonObject) {
        val email = user.get("email")?.asString
        val password = user.get("password")?.asString
        if (email == null || password == null || !Regex(PASSWORD_RULE).matches(password)) {
            return reply(exchange, 401, error(PASSWORD_FAILED_COMPLEXITY))
        }
        val profile = JsonObject().apply {
            addProperty("id", accounts.size + 1L)
            addProperty("uuid", UUID.randomUUID().toString())
            addProperty("email", email)
            addProperty("firstName", user.get("firstname")?.asString ?: "")
            addProperty("lastName", user.get("lastname")?.asString ?: "")
            // The account's roles, none unless its registration names them (the app's own registration sends none).
            user.get("roles")?.let { add("roles", it) }
        }
        if (accounts.putIfAbsent(email, Account(password, profile)) == null) reply(exchange, 200, "")
        else reply(exchange, 401, error(USER_ALREADY_EXISTS))
    }

    private fun issueToken(email: String): String {
        // The service's session token is a JWT (the app reads its claims): unsigned here, with the account's address.
        val claims = JsonObject().apply { addProperty("email", email); addProperty("jti", UUID.randomUUID().toString()) }
        // The account's roles as the token's roles claim (the app hands them to the remote config's role-bound flags).
        accounts[email]?.profile?.get("roles")?.let { claims.add("roles", it) }
        val token = listOf("""{"alg":"none"}""", claims.toString())
            .joinToString(".", postfix = ".") { Base64.getUrlEncoder().withoutPadding().encodeToString(it.toByteArray()) }
        val refresh = UUID.randomUUID().toString()
        tokens[token] = email
        refreshTokens[refresh] = email
        return JsonObject().apply {
            addProperty("token", token)
            addProperty("refresh", refresh)
            addProperty("tokenExp", System.currentTimeMillis() + TOKEN_LIFETIME_MS)
        }.toString()
    }

    /** The service's error body: a list with one error code (the codes of AuthErrorCode). */
    private fun error(code: Int) = """{"errors":[{"code":$code}]}"""

    private fun signedIn(exchange: HttpExchange): String? =
        exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")?.trim()?.let { tokens[it] }

    private fun document(exchange: HttpExchange, path: String, body: ByteArray) = when (exchange.requestMethod) {
        "PUT", "POST" -> {
            documents[path] = body
            reply(exchange, 200, body)
        }
        "DELETE" -> reply(exchange, if (documents.remove(path) != null) 200 else 404, "")
        else -> documents[path]?.let { reply(exchange, 200, it) } ?: reply(exchange, 404, "")
    }

    private fun text(path: String) = documents[path]?.toString(Charsets.UTF_8)

    /** The parts of a multipart/form-data body by their names (OkHttp's reader), each part's bytes as sent. */
    private fun parts(exchange: HttpExchange, body: ByteArray): Map<String, ByteArray> {
        val boundary = exchange.requestHeaders.getFirst("Content-Type")?.toMediaTypeOrNull()?.parameter("boundary")
            ?: return emptyMap()
        return MultipartReader(Buffer().write(body), boundary).use { reader ->
            generateSequence { reader.nextPart() }.mapNotNull { part ->
                part.use { Regex("\\bname=\"([^\"]*)\"").find(it.headers["Content-Disposition"].orEmpty())?.groupValues?.get(1)
                    ?.let { name -> name to it.body.readByteArray() } }
            }.toMap()
        }
    }

    private fun reply(exchange: HttpExchange, code: Int, body: String) = reply(exchange, code, body.toByteArray(), "text/plain")

    private fun reply(exchange: HttpExchange, code: Int, bytes: ByteArray, type: String = "application/octet-stream") {
        val json = bytes.isNotEmpty() && (bytes[0] == '{'.code.toByte() || bytes[0] == '['.code.toByte())
        exchange.responseHeaders.add("Content-Type", if (json) "application/json" else type)
        exchange.sendResponseHeaders(code, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) exchange.responseBody.write(bytes)
    }

    private fun form(raw: String?): Map<String, String> = raw.orEmpty().split('&').filter { '=' in it }
        .associate { URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8") }

    companion object {
        private val SEARCH = Regex("/rest/users/activities/search/(\\d+)/(\\d+)")
        private val RIDE = Regex("/rest/users/activities/(rm/)?files/(\\d+)")
        /** The complexity rule the sign-in service hands the app: eight characters with a letter and a digit. */
        const val PASSWORD_RULE = "^(?=.*[A-Za-z])(?=.*\\d).{8,}$"
        const val TOKEN_LIFETIME_MS = 60 * 60 * 1000L
        const val INVALID_USERNAME_OR_PASSWORD = 401102
        const val INVALID_REFRESH_TOKEN = 401103
        const val PASSWORD_FAILED_COMPLEXITY = 401107
        const val USER_ALREADY_EXISTS = 401109
        const val EMAIL_DOES_NOT_EXIST = 404200
    }
}
