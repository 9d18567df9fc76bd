package com.dorsavia.turboconnect.model

/**
 * Combines read, write and notify capabilities into one type.
 */
interface ReadWriteNotifyParameter<R> : ReadWriteParameter<R>, ReadNotifyParameter<R>, WriteNotifyParameter<R>
