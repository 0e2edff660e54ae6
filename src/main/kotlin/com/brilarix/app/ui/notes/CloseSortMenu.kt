/*
 * Hides the sort dropdown by setting the shared showSortMenu state to false.
 */
package com.brilarix.app.ui.notes

import androidx.compose.runtime.MutableState

internal class CloseSortMenu(private val showSortMenu: MutableState<Boolean>) : () -> Unit {
    override fun invoke() { showSortMenu.value = false }
}
