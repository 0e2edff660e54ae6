/*
 * Shows the sort dropdown by setting the shared showSortMenu state to true.
 */
package com.brilarix.app.ui.notes

import androidx.compose.runtime.MutableState

internal class OpenSortMenu(private val showSortMenu: MutableState<Boolean>) : () -> Unit {
    override fun invoke() { showSortMenu.value = true }
}
