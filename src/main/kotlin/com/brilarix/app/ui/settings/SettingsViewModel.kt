package com.brilarix.app.ui.settings

import androidx.lifecycle.ViewModel
import com.brilarix.app.core.backup.BackupManager
import com.brilarix.app.core.security.BiometricAuthManager
import com.brilarix.app.core.security.SecurityPreferences
import com.brilarix.app.core.theme.AppThemeMode
import com.brilarix.app.core.theme.ThemePreferences
import com.brilarix.app.domain.repository.NoteRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

data class SettingsUiState(val currentTheme: AppThemeMode = AppThemeMode.SYSTEM)

enum class EncryptedAction { EXPORT, IMPORT }

@HiltViewModel
class SettingsViewModel @Inject constructor(
    private val themePreferences: ThemePreferences,
    private val securityPreferences: SecurityPreferences,
    private val biometricAuthManager: BiometricAuthManager,
    private val backupManager: BackupManager,
    private val noteRepository: NoteRepository
) : ViewModel() {
    val state: StateFlow<SettingsUiState> = MutableStateFlow(SettingsUiState())

    fun setTheme(mode: AppThemeMode) {}
    fun toggleAppLock(enabled: Boolean) {}
}
