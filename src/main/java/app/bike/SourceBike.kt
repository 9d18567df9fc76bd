package app.bike

/**
 * A HashSet is mutable, so changing behaviors after the object is put in a hashed collection
 * changes its hash code.
 */
data class SourceBike(
  val behaviors: HashSet<BikeCommand>,
  val serialNumber: String,
  // Always the first declared source
  val source: BikeSource = BikeSource.values().first()
)
