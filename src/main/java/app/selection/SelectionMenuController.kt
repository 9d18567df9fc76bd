/*
 * Holds the actions and anchor rectangle for a text-selection toolbar and turns them into platform
 * menu items. Callers set contentRect and any of the four actions. populateMenu adds an item for
 * each non-null action when the action mode is created, updateMenuItem later adds or removes
 * single items to match the current actions, and handleItemClick runs the matching action and
 * closes the mode.
 */
package app.selection

import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import androidx.compose.ui.geometry.Rect

internal class SelectionMenuController(
    val onDestroyCallback: Function0<Unit>?
) {
    var contentRect: Rect = Rect.Zero
    var copyAction: Function0<Unit>? = null
    var pasteAction: Function0<Unit>? = null
    var cutAction: Function0<Unit>? = null
    var selectAllAction: Function0<Unit>? = null

    companion object {
        fun addMenuItem(menu: Menu, option: ActionToResultFlow) {
            val title = when (option) {
                ActionToResultFlow.Copy -> android.R.string.copy
                ActionToResultFlow.Paste -> android.R.string.paste
                ActionToResultFlow.Cut -> android.R.string.cut
                ActionToResultFlow.SelectAll -> android.R.string.selectAll
            }
            // Each item is added under the option's menuId, which updateMenuItem and
            // handleItemClick use to find it again.
            menu.add(0, option.menuId(), option.sortOrder(), title).setShowAsAction(1)
        }

        fun updateMenuItem(menu: Menu, option: ActionToResultFlow, callback: Function0<Unit>?) {
            val item = menu.findItem(option.menuId())
            // Adds the item only when an action exists but no item does, and removes it only when
            // the action is gone but the item remains; for example, clearing pasteAction removes
            // Paste on the next prepare pass.
            when {
                (callback == null) || (item != null) -> {}
                else -> addMenuItem(menu, option)
            }
            when {
                (callback != null) || (item == null) -> {}
                else -> menu.removeItem(option.menuId())
            }
        }
    }

    fun handleItemClick(mode: ActionMode?, item: MenuItem?): Boolean {
        // A null item throws here rather than returning false.
        val id = item!!.itemId
        when {
            (id == ActionToResultFlow.Copy.menuId()) -> copyAction?.invoke()
            (id == ActionToResultFlow.Paste.menuId()) -> pasteAction?.invoke()
            (id == ActionToResultFlow.Cut.menuId()) -> cutAction?.invoke()
            (id == ActionToResultFlow.SelectAll.menuId()) -> {
                selectAllAction?.invoke()
            }
            else -> return false
        }
        // Any matched item ends the action mode, even when its action is null.
        mode?.finish()
        return true
    }

    fun populateMenu(mode: ActionMode?, menu: Menu?) {
        // Both must be non-null; otherwise IllegalArgumentException is thrown before any item is
        // added.
        requireNotNull(menu)
        requireNotNull(mode)
        if (copyAction != null) {
            addMenuItem(menu, ActionToResultFlow.Copy)
        }
        if (pasteAction != null) {
            addMenuItem(menu, ActionToResultFlow.Paste)
        }
        if (cutAction != null) {
            addMenuItem(menu, ActionToResultFlow.Cut)
        }
        if (selectAllAction != null) {
            addMenuItem(menu, ActionToResultFlow.SelectAll)
        }
    }
}
