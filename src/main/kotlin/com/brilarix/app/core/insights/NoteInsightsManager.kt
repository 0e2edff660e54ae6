package com.brilarix.app.core.insights

import javax.inject.Inject

/** Counts for the editor's counter row. */
class NoteInsightsManager @Inject constructor() {
    fun wordCount(text: String): Int = text.split(Regex("\\s+")).count { it.isNotEmpty() }

    fun characterCount(text: String): Int = text.length
}
