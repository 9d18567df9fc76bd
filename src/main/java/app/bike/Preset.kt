/*
 * Named preset with a numeric id and its list of tune modes.
 */
package app.bike

data class Preset(
    val id: Long,
    val modes: List<TunePresetMode>,
    val name: String,
)
