package com.brilarix.app.core.template

import com.brilarix.app.domain.model.NoteCategory

/** Starting points for a new note; the editor copies the title, content and category. */
enum class NoteTemplate(val displayName: String, val title: String, val content: String, val category: NoteCategory) {
    MEETING("Meeting Notes", "Meeting", "Attendees:\n\nAgenda:\n\nAction items:\n[ ] ", NoteCategory.WORK),
    CHECKLIST("Checklist", "To-Do", "[ ] \n[ ] \n[ ] ", NoteCategory.TODO),
    JOURNAL("Journal Entry", "Journal", "Today:\n\nGrateful for:\n", NoteCategory.PERSONAL)
}
