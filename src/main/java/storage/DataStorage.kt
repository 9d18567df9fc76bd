package storage

/** The connected-bike liaison's settings store (AppComponent's `ConnectionSupport`); the liaison reads nothing from it. */
class DataStorage
