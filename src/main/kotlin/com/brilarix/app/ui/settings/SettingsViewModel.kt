package com.brilarix.app.ui.settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brilarix.app.core.backup.BackupManager
import com.brilarix.app.core.security.BiometricAuthManager
import com.brilarix.app.core.security.SecurityPreferences
import com.brilarix.app.core.theme.AppThemeMode
import com.brilarix.app.core.theme.ThemePreferences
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
    val state: StateFlow<SettingsUiState> =
        combine(themePreferences.themeMode, securityPreferences.appLockEnabled, ::SettingsUiState)
            .stateIn(viewModelScope, SharingStarted.Eagerly, SettingsUiState())

    private val _messages = Channel<String>(Channel.BUFFERED)
    /** One-off messages for the user. */
    val messages: Flow<String> = _messages.receiveAsFlow()

    fun setTheme(mode: AppThemeMode) {
        viewModelScope.launch { themePreferences.setTheme(mode) }
    }

    /** Turns the lock on only when the device can authenticate the user, else says why not. */
    fun toggleAppLock(enabled: Boolean) {
        viewModelScope.launch {
            val reason = if (enabled) biometricAuthManager.unavailableReason() else null
            if (reason != null) _messages.send("App lock unavailable: $reason")
            else securityPreferences.setAppLockEnabled(enabled)
        }
    }
}
