package com.brilarix.app.ui.editor

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.brilarix.app.core.export.PdfExportManager
import com.brilarix.app.core.insights.NoteInsightsManager
import com.brilarix.app.core.media.AttachmentManager
import com.brilarix.app.core.reminder.ReminderManager
import com.brilarix.app.core.security.CryptoManager
import com.brilarix.app.core.speech.VoiceToTextManager
import com.brilarix.app.domain.model.NoteCategory
import com.brilarix.app.domain.usecase.GetNoteByIdUseCase
import com.brilarix.app.domain.usecase.RestoreVersionUseCase
import com.brilarix.app.domain.usecase.SaveNoteUseCase
import com.brilarix.app.domain.usecase.ToggleVaultLockUseCase
import androidx.lifecycle.viewModelScope
import com.brilarix.app.core.template.NoteTemplate
import com.brilarix.app.ui.notes.NotesViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

data class NoteEditorUiState(
    val noteId: Long = NotesViewModel.NEW_NOTE_ID,
    val title: String = "",
    val content: String = "",
    val category: NoteCategory = NoteCategory.GENERAL,
    val colorHex: Long = 0L,
    val wordCount: Int = 0,
    val characterCount: Int = 0,
    val isRecordingAudio: Boolean = false,
    val isListeningVoice: Boolean = false
)

@HiltViewModel
class NoteEditorViewModel @Inject constructor(
    private val getNoteByIdUseCase: GetNoteByIdUseCase,
    private val saveNoteUseCase: SaveNoteUseCase,
    private val restoreVersionUseCase: RestoreVersionUseCase,
    private val toggleVaultLockUseCase: ToggleVaultLockUseCase,
    private val cryptoManager: CryptoManager,
    private val voiceToTextManager: VoiceToTextManager,
    private val attachmentManager: AttachmentManager,
    private val pdfExportManager: PdfExportManager,
    private val noteInsightsManager: NoteInsightsManager,
    private val reminderManager: ReminderManager,
    private val savedStateHandle: SavedStateHandle
) : ViewModel() {
    private val _uiState = MutableStateFlow(NoteEditorUiState())
    val uiState: StateFlow<NoteEditorUiState> = _uiState

    init {
        val noteId = savedStateHandle.get<Long>(ARG_NOTE_ID) ?: NotesViewModel.NEW_NOTE_ID
        val template = savedStateHandle.get<String>(ARG_TEMPLATE)?.let { NoteTemplate.valueOf(it) }
        if (noteId != NotesViewModel.NEW_NOTE_ID) viewModelScope.launch {
            getNoteByIdUseCase(noteId)?.let { note ->
                _uiState.update { it.copy(noteId = note.id, title = note.title, content = note.content, category = note.category) }
            }
        } else if (template != null) {
            _uiState.update { it.copy(title = template.title, content = template.content, category = template.category) }
        }
    }

    fun toggleBold() {}
    fun toggleItalic() {}
    fun toggleUnderline() {}
    fun toggleStrikethrough() {}
    fun toggleBulletList() {}
    fun toggleNumberedList() {}
    fun cycleAlignment() {}
    fun updateColor(colorHex: Long) {}
    fun toggleAudioRecording() {}
    fun toggleVoiceDictation() {}

    companion object {
        const val ARG_NOTE_ID = "noteId"
        const val ARG_TEMPLATE = "template"
    }
}
