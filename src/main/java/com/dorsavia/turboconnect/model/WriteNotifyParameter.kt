/*
 * Combines WriteParameter and NotifyParameter into one type and adds no members of its own.
 */
package com.dorsavia.turboconnect.model

interface WriteNotifyParameter<R> : WriteParameter<R>, NotifyParameter<R>
