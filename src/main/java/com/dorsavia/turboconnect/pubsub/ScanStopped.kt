/*
 * Scan event with no data; as an object, every emission is the same instance.
 */
package com.dorsavia.turboconnect.pubsub

object ScanStopped : ScanEvent()
