/*
 * Extends ObservableParameter and declares no members of its own.
 */
package com.dorsavia.turboconnect.model

interface WriteParameter<R> : ObservableParameter<R>
