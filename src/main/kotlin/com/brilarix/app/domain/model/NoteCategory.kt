/*
 * Categories for notes, each carrying the label text shown for it.
 */
package com.brilarix.app.domain.model

enum class NoteCategory(val displayName: String) {
    ALL("All"),
    GENERAL("General"),
    WORK("Work"),
    PERSONAL("Personal"),
    IDEAS("Ideas"),
    TODO("To-Do")
}
