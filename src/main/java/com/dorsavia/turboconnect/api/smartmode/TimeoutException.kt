/*
 * Exception with no message or cause, declared for timeouts in the smart mode package.
 */
package com.dorsavia.turboconnect.api.smartmode

class TimeoutException : Exception()
