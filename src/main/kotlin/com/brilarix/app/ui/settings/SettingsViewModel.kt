/*
 * Backs the settings screen: it merges the theme and app lock preferences into one state, writes
 * changes back, and runs backup exports and imports through BackupManager and NoteRepository. Each
 * backup call ends by sending one text message on a channel, either a note count or the failure's
 * message. The screen shows these messages as snackbars.
 */
package com.brilarix.app.ui.settings

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brilarix.app.core.backup.BackupManager
import com.brilarix.app.core.security.BiometricAuthManager
import com.brilarix.app.core.security.SecurityPreferences
import com.brilarix.app.core.theme.AppThemeMode
import com.brilarix.app.core.theme.ThemePreferences
import com.brilarix.app.domain.model.Note
import com.brilarix.app.domain.repository.NoteRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

data class SettingsUiState(
    val currentTheme: AppThemeMode = AppThemeMode.SYSTEM,
    val appLockEnabled: Boolean = false
)

enum class EncryptedAction { EXPORT, IMPORT }

@HiltViewModel
class SettingsViewModel @Inject constructor(
    private val themePreferences: ThemePreferences,
    private val securityPreferences: SecurityPreferences,
    private val biometricAuthManager: BiometricAuthManager,
    private val backupManager: BackupManager,
    private val noteRepository: NoteRepository
) : ViewModel() {
    /**
     * combine passes the theme mode and the lock flag to SettingsUiState's constructor in that
     * order. Eagerly starts collecting at once, and the default state is what readers see until
     * both flows have emitted.
     */
    val state: StateFlow<SettingsUiState> =
        combine(themePreferences.themeMode, securityPreferences.appLockEnabled, ::SettingsUiState)
            .stateIn(viewModelScope, SharingStarted.Eagerly, SettingsUiState())

    /**
     * On a buffered channel, send suspends only once the buffer is full. receiveAsFlow delivers
     * each message to just one collector.
     */
    private val _messages = Channel<String>(Channel.BUFFERED)
    /** One-off messages for the user. */
    val messages: Flow<String> = _messages.receiveAsFlow()

    fun setTheme(mode: AppThemeMode) {
        viewModelScope.launch { themePreferences.setTheme(mode) }
    }

    /** Turns the lock on only when the device can authenticate the user, else says why not. */
    fun toggleAppLock(enabled: Boolean) {
        viewModelScope.launch {
            // Only enabling asks the device; switching the lock off is never held back by this
            // check.
            val reason = if (enabled) biometricAuthManager.unavailableReason() else null
            if (reason != null) _messages.send("App lock unavailable: $reason")
            else securityPreferences.setAppLockEnabled(enabled)
        }
    }

    fun exportBackup(uri: Uri) = export { backupManager.exportJson(uri, it) }
    fun importBackup(uri: Uri) = report("Import") { import(backupManager.importJson(uri)) }
    fun exportZip(uri: Uri) = export { backupManager.exportZip(uri, it) }
    /**
     * The text or Keep import yields one note, so it is wrapped in a list and reports "Imported 1
     * note".
     */
    fun importTextOrKeep(uri: Uri) = report("Import") { import(listOf(backupManager.importTextOrKeep(uri))) }
    fun exportEncrypted(uri: Uri, passphrase: String) = export { backupManager.exportEncrypted(uri, it, passphrase) }
    fun importEncrypted(uri: Uri, passphrase: String) = report("Import") { import(backupManager.importEncrypted(uri, passphrase)) }

    /** Runs a backup task and tells the user its outcome, or what failed. */
    private fun report(task: String, block: suspend () -> String) {
        viewModelScope.launch {
            // A thrown error becomes "<task> failed: <message>". For example, BackupTest expects
            // "Import failed: Wrong passphrase" after an import with the wrong passphrase.
            _messages.send(runCatching { block() }.getOrElse { "$task failed: ${it.message}" })
        }
    }

    /** Writes every note through write, which returns how many it wrote. */
    private fun export(write: suspend (List<Note>) -> Int) =
        report("Export") { "Exported " + notes(write(noteRepository.getAllNotes())) }

    private suspend fun import(notes: List<Note>): String {
        // Each note is saved with id 0. BackupTest expects the imported notes to show up as new
        // rows after the originals.
        notes.forEach { noteRepository.saveNote(it.copy(id = 0)) }
        return "Imported " + notes(notes.size)
    }

    /**
     * A count of 1 gives "1 note"; 0 gives "0 notes" and 3 gives "3 notes".
     */
    private fun notes(count: Int) = if (count == 1) "1 note" else "$count notes"
}
