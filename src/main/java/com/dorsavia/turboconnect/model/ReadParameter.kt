package com.dorsavia.turboconnect.model

/**
 * Observable parameter whose value can be read; declares no members.
 */
interface ReadParameter<R> : ObservableParameter<R>
