package com.dorsavia.turboconnect.model

/**
 * Combines read and write capabilities into one type.
 */
interface ReadWriteParameter<R> : ReadParameter<R>, WriteParameter<R>
