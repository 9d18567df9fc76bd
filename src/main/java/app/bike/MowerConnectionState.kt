/*
 * Sealed set of connection states, so a when can cover all four exhaustively; each carries its
 * source bike, and Disconnected also records a reason.
 */
package app.bike

sealed class MowerConnectionState {
  abstract val sourceBike: SourceBike

  data class Connecting(override val sourceBike: SourceBike) : MowerConnectionState()

  data class Reconnecting(override val sourceBike: SourceBike) : MowerConnectionState()

  data class Disconnected(
    override val sourceBike: SourceBike,
    val disconnectReason: DisconnectReason
  ) : MowerConnectionState()

  data class Connected(override val sourceBike: SourceBike) : MowerConnectionState()
}
