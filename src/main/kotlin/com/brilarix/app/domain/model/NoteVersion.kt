package com.brilarix.app.domain.model

/** Represents a saved snapshot of a note at a point in time */
data class NoteVersion(
    val versionId: Long = 0,
    val noteId: Long,
    val title: String,
    val content: String,
    val savedAt: Long
)
