/*
 * Draws the pin toggle's icon from a note's isPinned flag: a filled icon in the theme's primary
 * colour when pinned, otherwise an outlined icon in the outline colour.
 */
package com.brilarix.app.ui.notes

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PushPin
import androidx.compose.material.icons.outlined.PushPin
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import com.brilarix.app.domain.model.Note

internal class PinIconContent(private val note: Note) : @Composable () -> Unit {
    @Composable override fun invoke() {
        val icon = if (note.isPinned) Icons.Filled.PushPin else Icons.Outlined.PushPin
        val tint = if (note.isPinned) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.outline
        // The string is the icon's content description for accessibility services.
        Icon(icon, "Pin Note", tint = tint)
    }
}
