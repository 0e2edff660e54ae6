package com.brilarix.app.domain.model

enum class TextAlignment { START, CENTER, END }

/**
 * Defaults describe a new, unsaved note; createdAt and modifiedAt are read when each instance is
 * made.
 */
data class Note(
    val id: Long = 0,
    val title: String = "",
    val content: String = "",
    val category: NoteCategory = NoteCategory.GENERAL,
    val isPinned: Boolean = false,
    val isLocked: Boolean = false,
    val isDeleted: Boolean = false,
    val deletedAt: Long? = null,
    val createdAt: Long = System.currentTimeMillis(),
    val modifiedAt: Long = System.currentTimeMillis(),
    val isBold: Boolean = false,
    val isItalic: Boolean = false,
    val isUnderline: Boolean = false,
    val isStrikethrough: Boolean = false,
    val alignment: TextAlignment = TextAlignment.START,
    /** ARGB text colour; 0L keeps the theme's own. */
    val colorHex: Long = 0L,
    /** Paths of the photos, sketches and voice notes the note holds. */
    val attachments: List<String> = emptyList(),
    val reminderAt: Long? = null
) {
    /** Share of checked items among the content's "[ ]" / "[x]" lines; null without a checklist. */
    val checklistProgress: Float?
        get() {
            // Lines are trimmed, so indented items count, and "[x]" matches in either case.
            val items = content.lines().map { it.trim() }.filter { it.startsWith("[ ]") || it.startsWith("[x]", true) }
            if (items.isEmpty()) return null
            // Any item not "[ ]" is checked: "[x] a", "[ ] b", "[X] c" gives 2 / 3 ≈ 0.67.
            return items.count { !it.startsWith("[ ]") }.toFloat() / items.size
        }
}
