/*
 * Marker subtype of ObservableParameter that adds no members of its own.
 */
package com.dorsavia.turboconnect.model

interface NotifyParameter<R> : ObservableParameter<R>
