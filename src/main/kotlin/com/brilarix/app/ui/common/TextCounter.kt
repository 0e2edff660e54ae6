/*
 * Shows word and character counts as one small, muted label, for example "12 words · 60
 * characters".
 */
package com.brilarix.app.ui.common

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
fun TextCounter(wordCount: Int, characterCount: Int) {
    Text(
        text = "$wordCount words · $characterCount characters",
        style = MaterialTheme.typography.labelSmall,
        color = MaterialTheme.colorScheme.onSurfaceVariant
    )
}
