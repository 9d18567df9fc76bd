/*
 * Tests the form validator that the users repository exposes as loginHelper. The field rules in
 * formFieldRules need no server, while the password rule is loaded from the MockWebServer.
 * formFieldRules pins edge cases: a leading space makes an address invalid, whitespace-only names
 * count as missing, and weight accepts only whole numbers up to 999.
 */
package com.dorsavia.auth

import com.dorsavia.auth.util.FormValidationError
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UserInputValidatorTest {
    private val server = MockWebServer()
    private lateinit var auth: AuthTestSupport

    @Before
    fun start() {
        server.start()
        auth = AuthTestSupport(server)
    }

    @After
    fun stop() = server.shutdown()

    /** Sign-in, sign-up and profile edits: the form rules that block a submit. */
    @Test
    fun formFieldRules() {
        val validator = auth.repository.loginHelper
        assertEquals(FormValidationError.None, validator.validateEmail("rider@example.com"))
        // The validator does not trim, so a leading space alone makes the address invalid.
        assertEquals(FormValidationError.EmailInvalid, validator.validateEmail(" rider@example.com"))
        assertEquals(FormValidationError.EmailInvalid, validator.validateEmail(""))
        assertEquals(FormValidationError.FirstNameRequired, validator.validateFirstName("  "))
        assertEquals(FormValidationError.LastNameRequired, validator.validateLastName(""))
        // 999 is the largest accepted weight. 1000 and decimals such as 7.5 are rejected, and an
        // empty weight has its own error.
        assertEquals(FormValidationError.None, validator.validateWeight("999"))
        assertEquals(FormValidationError.WeightInvalid, validator.validateWeight("1000"))
        assertEquals(FormValidationError.WeightInvalid, validator.validateWeight("7.5"))
        assertEquals(FormValidationError.WeightNotProvided, validator.validateWeight(""))
    }

    /** The service's password rule replaces the default one; a failed load keeps the default. */
    @Test
    fun passwordRuleComesFromTheService() = runBlocking {
        val validator = auth.repository.loginHelper
        // The pattern before any load, kept so the test can confirm that a failed load leaves it
        // unchanged.
        val default = validator.passwordRegex.pattern
        server.enqueue(MockResponse().setResponseCode(500))
        validator.loadPasswordComplexityRegex()
        assertEquals(default, validator.passwordRegex.pattern)

        // The response body is used as the regex pattern as it is.
        server.enqueue(MockResponse().setBody("^.{12,}$"))
        validator.loadPasswordComplexityRegex()
        assertEquals("/rest/auth/password-complexity", server.takeRequest().path)
        assertEquals("^.{12,}$", validator.passwordRegex.pattern)
    }
}
