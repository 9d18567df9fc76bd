package com.dorsavia.turboconnect.model

/**
 * Combines read and notify capabilities into one type.
 */
interface ReadNotifyParameter<R> : ReadParameter<R>, NotifyParameter<R>
