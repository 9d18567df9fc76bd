package app.selection

/**
 * The items of the text selection menu, in the order that they are shown.
 */
internal enum class ActionToResultFlow {
    Copy,
    Paste,
    Cut,
    SelectAll;

    /** The menu item's id. */
    fun menuId(): Int = ordinal

    /** The menu item's position among the others. */
    fun sortOrder(): Int = ordinal
}
