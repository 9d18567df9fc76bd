/*
 * Preset pairing support and power parameters with a name and assist mode.
 */
package app.bike

import app.bike.TuneInput.TuneAssistMode

data class TunePresetMode(
  val supportParam: TuneParameter2,
  val powerParam: TuneParameter2,
  val displayName: String,
  val travelMode: TuneAssistMode
)
