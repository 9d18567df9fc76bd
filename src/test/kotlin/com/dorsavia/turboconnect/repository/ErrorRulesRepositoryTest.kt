/*
 * Drives ErrorRulesRepository through its download chain against a MockWebServer, with its local
 * source on the in-memory database of SdkRepositories. A version record leads to a signed-URL
 * request, and the signed URL leads to the rules file. One test checks that an unchanged version
 * only repeats the version request. The other checks that categories without rules do not count as
 * stored error rules.
 */
package com.dorsavia.turboconnect.repository

import com.dorsavia.turboconnect.repository.datasource.local.ErrorRulesLocalDataSource
import com.dorsavia.turboconnect.repository.datasource.remote.ErrorRulesRemoteDataSource
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ErrorRulesRepositoryTest {
    private val server = MockWebServer()
    /**
     * Only the in-memory database of SdkRepositories is used here; each test instance gets a fresh
     * one.
     */
    private val db = SdkRepositories().db
    private val repository = ErrorRulesRepository(
        ErrorRulesLocalDataSource(db, db.errorCategoryDao, db.errorRuleDao),
        ErrorRulesRemoteDataSource(cloudService(server), cloudService(server), cloudService(server)),
    )

    @After
    fun stop() = server.shutdown()

    /**
     * The fileLink "files/42" is what turns into the "/files/42/url" request for the signed link.
     */
    private fun version() = MockResponse().setBody(
        """{"id":1,"appVersion":"1","status":"RELEASED","settingType":"pa_error_handling_rules","fileLink":"files/42"}""",
    )

    @Test
    fun rulesOfANewVersionAreDownloadedOnceAndKept() = runBlocking {
        assertFalse(repository.hasErrorRules())
        server.enqueue(version())
        // The signed URL points back at the same server, so the file download is recorded too.
        server.enqueue(MockResponse().setBody("""{"signedUrl":"${server.url("/signed/rules.json")}"}"""))
        server.enqueue(MockResponse().setBody(
            """[{"category":"MOTOR","manufacturer":"M","bike_types":["PROTOTYPE"],"type":"T","description":"Motor",
               "bitPatternDescription":"b","error_prefix":"E","rules":[{"sbcErrorCode":7,"bitPattern":"0x1",
               "manufacturerErrorCode":"M7","manufacturerDescription":"Overheat","specializedErrorCode":null,
               "Severity":"HIGH","UserAction":"Stop","RecurrencyLimit":null,"DetectionInterval":null,
               "ResetIntervalCount":null,"RecurrencyAction":null,"ServiceAction":null,"SaveUnderRecurrencyLimit":null,
               "SaveOverRecurrencyLimit":null,"UserVisibilityInterval":0,"UserVisibility":true,"DisplayError":true,
               "LogError":true,"TBIVisibility":false}]}]""",
        ))

        repository.initErrorRules()
        assertTrue(repository.hasErrorRules())
        // Three requests in order: the version by setting type, the signed link of its file, then
        // the file itself.
        assertEquals(listOf("/by_setting_type/pa_error_handling_rules", "/files/42/url", "/signed/rules.json"),
            List(3) { server.takeRequest().path })

        // The same version again is up to date: only the version is asked for
        server.enqueue(version())
        repository.initErrorRules()
        // Three requests from the first run plus one version request gives four, so nothing was
        // downloaded again.
        assertEquals(4, server.requestCount)
    }

    /** Categories stored without a rule are no error rules, so the masks are not written from them. */
    @Test
    fun categoriesWithoutRulesAreNoErrorRules() = runBlocking {
        server.enqueue(version())
        server.enqueue(MockResponse().setBody("""{"signedUrl":"${server.url("/signed/rules.json")}"}"""))
        server.enqueue(MockResponse().setBody(
            """[{"category":"MOTOR","manufacturer":"M","bike_types":["PROTOTYPE"],"type":"T","description":"Motor",
               "bitPatternDescription":"b","error_prefix":"E","rules":[]}]""",
        ))

        repository.initErrorRules()
        // The whole download chain still runs, three requests, even though the file holds an empty
        // rules list.
        assertEquals(3, server.requestCount)
        assertFalse(repository.hasErrorRules())
    }
}
