/*
 * Bridges the platform's floating text-selection action mode to a SelectionMenuController.
 * Creation, clicks and teardown are passed straight to the controller, and the controller's
 * content rectangle places the toolbar. On each prepare pass, the menu is reconciled with
 * whichever copy, paste, cut and select-all actions are set at that moment, so actions assigned
 * after creation appear or disappear without restarting the action mode.
 */
package app.selection

import android.graphics.Rect
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.view.View

internal class SelectionActionModeCallback(
    private val controller: SelectionMenuController
) : ActionMode.Callback2() {
    override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean {
        return this.controller.handleItemClick(mode, item)
    }

    override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean {
        this.controller.populateMenu(mode, menu)
        // Returning true lets the action mode start; at this point items are added only for the
        // actions that are already set.
        return true
    }

    override fun onDestroyActionMode(mode: ActionMode?) {
        this.controller.onDestroyCallback?.invoke()
    }

    override fun onGetContentRect(mode: ActionMode?, view: View?, rect: Rect?) {
        val contentRect = this.controller.contentRect
        // The Compose rectangle holds floats, and toInt truncates them, so a left edge of 10.7
        // becomes 10.
        rect?.set(
            contentRect.left.toInt(),
            contentRect.top.toInt(),
            contentRect.right.toInt(),
            contentRect.bottom.toInt()
        )
    }

    override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean {
        // With no mode or no menu, false reports that the menu was not changed.
        return if (mode == null || menu == null) {
            false
        } else {
            SelectionMenuController.updateMenuItem(
                menu,
                ActionToResultFlow.Copy,
                this.controller.copyAction
            )
            SelectionMenuController.updateMenuItem(
                menu,
                ActionToResultFlow.Paste,
                this.controller.pasteAction
            )
            SelectionMenuController.updateMenuItem(
                menu,
                ActionToResultFlow.Cut,
                this.controller.cutAction
            )
            SelectionMenuController.updateMenuItem(
                menu,
                ActionToResultFlow.SelectAll,
                this.controller.selectAllAction
            )
            true
        }
    }
}
