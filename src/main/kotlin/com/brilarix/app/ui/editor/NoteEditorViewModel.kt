/*
 * Holds the note editor's state and carries out its actions. Every change to the note passes
 * through edit, which also recounts words and characters, and the screen redraws from uiState;
 * one-off feedback goes out through the messages channel. Saving, reminders, vault locking and
 * version restores run in viewModelScope and store the returned id, so later saves update the same
 * note and the versions flow follows it. Recording and dictation keep their on/off flags in the
 * state and are both stopped when the view model is cleared.
 */
package com.brilarix.app.ui.editor

import android.graphics.Bitmap
import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brilarix.app.core.export.PdfExportManager
import com.brilarix.app.core.insights.NoteInsightsManager
import com.brilarix.app.core.media.AttachmentManager
import com.brilarix.app.core.reminder.ReminderManager
import com.brilarix.app.core.security.CryptoManager
import com.brilarix.app.core.speech.VoiceToTextManager
import com.brilarix.app.core.template.NoteTemplate
import com.brilarix.app.domain.model.Note
import com.brilarix.app.domain.model.NoteCategory
import com.brilarix.app.domain.model.NoteVersion
import com.brilarix.app.domain.model.TextAlignment
import com.brilarix.app.domain.usecase.GetNoteByIdUseCase
import com.brilarix.app.domain.usecase.RestoreVersionUseCase
import com.brilarix.app.domain.usecase.SaveNoteUseCase
import com.brilarix.app.domain.usecase.ToggleVaultLockUseCase
import com.brilarix.app.ui.notes.NotesViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Counts are kept beside the note so the screen need not recompute them; category and colorHex
 * just read through to the note.
 */
data class NoteEditorUiState(
    val note: Note = Note(),
    val wordCount: Int = 0,
    val characterCount: Int = 0,
    val isRecordingAudio: Boolean = false,
    val isListeningVoice: Boolean = false
) {
    val category: NoteCategory get() = note.category
    val colorHex: Long get() = note.colorHex
}

/**
 * Anchored to the start of the string; toggleList applies them one line at a time, so they match
 * only a marker leading a line, such as "• eggs" or "12. eggs".
 */
private val bullet = Regex("^• ")
private val number = Regex("^\\d+\\. ")

@OptIn(ExperimentalCoroutinesApi::class)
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
    val uiState: StateFlow<NoteEditorUiState> = _uiState.asStateFlow()

    // Buffered, so trySend from outside a coroutine succeeds while the buffer has room;
    // receiveAsFlow hands each message to a single collector.
    private val _messages = Channel<String>(Channel.BUFFERED)
    /** One-off messages for the user. */
    val messages: Flow<String> = _messages.receiveAsFlow()

    /** The saved versions of the note being edited, newest first; empty until it is saved. Read from the start, so the history opens full. */
    val versions: StateFlow<List<NoteVersion>> = _uiState.map { it.note.id }.distinctUntilChanged().flatMapLatest { id ->
        if (id == 0L) flowOf(emptyList()) else restoreVersionUseCase.versions(id)
    }.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    init {
        // A missing argument means a new, blank note; a template name is turned back into a
        // NoteTemplate with valueOf, which throws on an unknown name.
        val noteId = savedStateHandle.get<Long>(ARG_NOTE_ID) ?: NotesViewModel.NEW_NOTE_ID
        val template = savedStateHandle.get<String>(ARG_TEMPLATE)?.let { NoteTemplate.valueOf(it) }
        // An existing note loads asynchronously and replaces the blank state, which stays as it is
        // if the note is gone; a template is applied only to a new note.
        if (noteId != NotesViewModel.NEW_NOTE_ID) viewModelScope.launch {
            getNoteByIdUseCase(noteId)?.let { note -> edit { note } }
        } else if (template != null) {
            edit { it.copy(title = template.title, content = template.content, category = template.category) }
        }
    }

    // The lambda runs inside MutableStateFlow.update, which may call it again if another update
    // wins the race, so change must have no side effects; counts are recomputed from the new
    // content each time.
    private fun edit(change: (Note) -> Note) = _uiState.update {
        val note = change(it.note)
        it.copy(
            note = note,
            wordCount = noteInsightsManager.wordCount(note.content),
            characterCount = noteInsightsManager.characterCount(note.content)
        )
    }

    fun updateTitle(title: String) = edit { it.copy(title = title) }
    fun updateContent(content: String) = edit { it.copy(content = content) }
    fun updateCategory(category: NoteCategory) = edit { it.copy(category = category) }
    fun toggleBold() = edit { it.copy(isBold = !it.isBold) }
    fun toggleItalic() = edit { it.copy(isItalic = !it.isItalic) }
    fun toggleUnderline() = edit { it.copy(isUnderline = !it.isUnderline) }
    fun toggleStrikethrough() = edit { it.copy(isStrikethrough = !it.isStrikethrough) }
    fun toggleBulletList() = toggleList(bullet) { "• " }
    // Numbers follow line position from 1, blank lines included, so the third line gets "3. ".
    fun toggleNumberedList() = toggleList(number) { "${it + 1}. " }
    // Steps to the next alignment and wraps: END has ordinal 2, and (2 + 1) % 3 = 0 gives START.
    fun cycleAlignment() = edit { it.copy(alignment = TextAlignment.entries[(it.alignment.ordinal + 1) % TextAlignment.entries.size]) }
    fun updateColor(colorHex: Long) = edit { it.copy(colorHex = colorHex) }

    fun addPhoto(uri: Uri) = attach { attachmentManager.importPhoto(uri) }
    fun saveSketch(bitmap: Bitmap) = attach { attachmentManager.saveSketch(bitmap) }

    // The file work runs in a coroutine; on success the path is appended to the attachments, on
    // failure the exception message is sent to the user and the note is left unchanged.
    private fun attach(file: suspend () -> String) {
        viewModelScope.launch {
            runCatching { file() }.onSuccess { path -> edit { it.copy(attachments = it.attachments + path) } }
                .onFailure { _messages.send("Could not add the file: ${it.message}") }
        }
    }

    /** Starts a voice note, or stops the one under way and keeps its file with the note. */
    fun toggleAudioRecording() {
        if (_uiState.value.isRecordingAudio) {
            // stopRecording may return null; the flag is cleared either way, but nothing is
            // attached then.
            val path = attachmentManager.stopRecording()
            _uiState.update { it.copy(isRecordingAudio = false) }
            if (path != null) edit { it.copy(attachments = it.attachments + path) }
        } else {
            // Outside a coroutine, so the failure goes out with trySend, which drops the message
            // if the buffer is full.
            runCatching { attachmentManager.startRecording() }
                .onSuccess { _uiState.update { it.copy(isRecordingAudio = true) } }
                .onFailure { _messages.trySend("Recording failed: ${it.message}") }
        }
    }

    /** Listens once and adds what is recognized to the content; stops early on a second tap. */
    fun toggleVoiceDictation() {
        if (_uiState.value.isListeningVoice) {
            voiceToTextManager.stopListening()
            _uiState.update { it.copy(isListeningVoice = false) }
            return
        }
        // The flag is raised before listening starts so a second tap takes the stop branch; each
        // callback lowers it again.
        _uiState.update { it.copy(isListeningVoice = true) }
        // On a result, trailing whitespace is cut and one space joins the text: "Buy milk\n" plus
        // "and eggs" gives "Buy milk and eggs", and empty content takes the text as it is.
        voiceToTextManager.startListening(
            onResult = { text ->
                _uiState.update { it.copy(isListeningVoice = false) }
                edit { note -> note.copy(content = note.content.trimEnd().let { if (it.isEmpty()) text else "$it $text" }) }
            },
            onError = { error ->
                _uiState.update { it.copy(isListeningVoice = false) }
                _messages.trySend("Dictation stopped: $error")
            }
        )
    }

    fun exportPdf(uri: Uri) {
        viewModelScope.launch {
            // The export's result is read as a page count for the message, 1 giving "1 page" and 3
            // giving "3 pages".
            _messages.send(
                runCatching { pdfExportManager.export(_uiState.value.note, uri) }
                    .fold({ "PDF saved: " + if (it == 1) "1 page" else "$it pages" }, { "PDF export failed: ${it.message}" })
            )
        }
    }

    /** Saves the note with the reminder's time and schedules it; null clears and cancels it. */
    fun setReminder(atMillis: Long?) {
        viewModelScope.launch {
            // Saving comes before scheduling so a new note has a real id to schedule or cancel by;
            // the saved copy, carrying that id, becomes the editor's note.
            val note = _uiState.value.note.copy(reminderAt = atMillis)
            val id = saveNoteUseCase(note)
            edit { note.copy(id = id) }
            if (atMillis == null) reminderManager.cancel(id) else reminderManager.schedule(id, note.title, atMillis)
            _messages.send(if (atMillis == null) "Reminder cleared" else "Reminder set")
        }
    }

    override fun onCleared() {
        // Stops any recording or dictation still under way once the view model is cleared.
        attachmentManager.stopRecording()
        voiceToTextManager.stopListening()
    }

    /** Takes the marker off every line when all lines carry it, else puts it (and no other) on each. */
    private fun toggleList(marker: Regex, prefix: (Int) -> String) = edit { note ->
        val lines = note.content.lines()
        // Decides between removing and adding across the whole text: "• a\n• b" under the bullet
        // marker loses both bullets, while "• a\nb" gets a bullet on both lines; empty content is
        // one empty line, which gets a marker.
        val listed = lines.all { marker.containsMatchIn(it) }
        note.copy(content = lines.mapIndexed { i, line ->
            val plain = line.replace(bullet, "").replace(number, "")
            if (listed) plain else prefix(i) + plain
        }.joinToString("\n"))
    }

    /** Saves the note, which records a version of it, then calls onSaved. */
    fun saveNote(onSaved: () -> Unit) {
        viewModelScope.launch {
            // The returned id is stored so the next save updates this note rather than adding
            // another, and versions switch to this note's history.
            val id = saveNoteUseCase(_uiState.value.note)
            edit { it.copy(id = id) }
            onSaved()
        }
    }

    /** Saves the edits, then moves the note into the vault or out of it. */
    fun toggleVaultLock() {
        viewModelScope.launch {
            // Saving first makes the note exist with its latest edits before setLocked rewrites
            // it; the use case gets the flag as it was before the toggle and returns the note with
            // it flipped.
            val id = saveNoteUseCase(_uiState.value.note)
            val toggled = toggleVaultLockUseCase(_uiState.value.note.copy(id = id))
            edit { toggled }
        }
    }

    fun restoreVersion(version: NoteVersion) {
        viewModelScope.launch {
            // The use case saves the restored text as the newest version; null means the note is
            // gone and the editor keeps its state.
            restoreVersionUseCase(version)?.let { restored -> edit { restored } }
        }
    }

    companion object {
        /**
         * Keys under which init reads the note id and the template name from SavedStateHandle.
         */
        const val ARG_NOTE_ID = "noteId"
        const val ARG_TEMPLATE = "template"
    }
}
