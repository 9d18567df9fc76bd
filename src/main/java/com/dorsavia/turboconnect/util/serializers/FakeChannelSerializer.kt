/*
 * Serializes FakeChannel as its Int id, decoded back through FakeChannel.from.
 */
package com.dorsavia.turboconnect.util.serializers

import com.dorsavia.turboconnect.model.FakeChannel

object FakeChannelSerializer : IdSerializer<FakeChannel>("FakeChannel", { it.id }, FakeChannel::from)
