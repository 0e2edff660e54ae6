/*
 * Lets the user choose a reminder moment through two text fields, one for the date and one for the
 * time, and accepts it only if it parses strictly and lies in the future. The fields start from
 * the existing reminder or from a default an hour ahead. The parsed epoch millis are worked out
 * again on every recomposition. Results leave only through the callbacks, and the dialog keeps no
 * state beyond the two field strings.
 */
package com.brilarix.app.ui.editor

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Each call builds a new non-lenient formatter, so an out-of-range field such as month 13 or
 * minute 75 fails to parse instead of rolling over. It formats and parses in the device's default
 * time zone.
 */
internal fun reminderFormat() = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).apply { isLenient = false }

/** Date and time of the note's reminder, an hour from now at first; Clear shows while one is set. */
@Composable
internal fun ReminderDialog(current: Long?, onSet: (Long) -> Unit, onClear: () -> Unit, onDismiss: () -> Unit) {
    // This is formatted once and kept across recompositions. For example, with no reminder at
    // 09:15, the time field starts at 10:15.
    val start = remember { reminderFormat().format(Date(current ?: (System.currentTimeMillis() + 3_600_000))) }
    var date by remember { mutableStateOf(start.substringBefore(' ')) }
    var time by remember { mutableStateOf(start.substringAfter(' ')) }
    // This is null when the text does not parse or the moment is not after the present. Because it
    // is recomputed on each recomposition, a time that passes while the dialog is open becomes
    // invalid at the next recomposition.
    val at = runCatching { reminderFormat().parse("$date $time")!!.time }.getOrNull()?.takeIf { it > System.currentTimeMillis() }
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text("Reminder") },
        text = {
            Column {
                OutlinedTextField(date, { date = it }, label = { Text("Date (yyyy-MM-dd)") }, singleLine = true)
                OutlinedTextField(time, { time = it }, label = { Text("Time (HH:mm)") }, singleLine = true)
                if (at == null) Text("Enter a date and time in the future", color = MaterialTheme.colorScheme.error)
            }
        },
        confirmButton = { TextButton(onClick = { at?.let(onSet) }, enabled = at != null) { Text("Set") } },
        dismissButton = {
            Row {
                // Clear is offered only when a reminder already exists.
                if (current != null) TextButton(onClick = onClear) { Text("Clear") }
                TextButton(onClick = onDismiss) { Text("Cancel") }
            }
        }
    )
}
