/*
 * Flips the dropdown item's expanded flag on each call and ignores its three arguments; a second
 * call closes again.
 */
package com.dorsavia.design.components.list

class ToggleExpanded(private val dropdownItem: ListItem.DropdownItem) :
    Function3<String, String, String?, Unit> {
    override operator fun invoke(
        value: String,
        text: String,
        errorText: String?
    ) {
        dropdownItem.expanded.value = !dropdownItem.expanded.value
    }
}
