package converters

import app.bike.BikeCommand

/**
 * Reads the bike behaviors column back: the DAO stores a set as its string form
 * ("[Connect, Disconnect]"), and an empty set as "".
 */
object BehaviorConverter {
    @JvmStatic
    fun toBehaviorSet(value: String?): Set<BikeCommand> {
        if (value.isNullOrEmpty()) return emptySet()
        return value.removePrefix("[").removeSuffix("]")
            .split(", ")
            .map { BikeCommand.valueOf(it) }
            .toSet()
    }
}
