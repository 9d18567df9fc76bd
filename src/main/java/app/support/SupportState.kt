package app.support

/**
 * The support screen's state: the screen shows a fixed title, so the state holds nothing.
 */
class SupportState
