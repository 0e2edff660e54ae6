package com.brilarix.app

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import com.brilarix.app.core.security.BiometricAuthManager
import com.brilarix.app.core.security.SecurityPreferences
import com.brilarix.app.core.theme.AppThemeMode
import com.brilarix.app.core.theme.NotepadTheme
import com.brilarix.app.core.theme.ThemePreferences
import com.brilarix.app.ui.editor.NoteEditorScreen
import com.brilarix.app.ui.editor.NoteEditorViewModel
import com.brilarix.app.ui.notes.NotesScreen
import com.brilarix.app.ui.notes.NotesViewModel
import com.brilarix.app.ui.settings.SettingsScreen
import com.brilarix.app.ui.trash.TrashScreen
import com.brilarix.app.ui.vault.VaultScreen
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(FragmentActivity::class)
class MainActivity : Hilt_MainActivity() {
    @Inject lateinit var biometricAuthManager: BiometricAuthManager
    @Inject lateinit var themePreferences: ThemePreferences
    @Inject lateinit var securityPreferences: SecurityPreferences

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            // Nothing shows until the stored theme and lock setting are read, so neither flashes wrong.
            val themeMode by themePreferences.themeMode.collectAsState(initial = null)
            NotepadTheme(themeMode ?: AppThemeMode.SYSTEM) {
                val lockEnabled by securityPreferences.appLockEnabled.collectAsState(initial = null)
                var unlocked by rememberSaveable { mutableStateOf(false) }
                // The lock guards the app's start: turning it on in settings does not lock this session.
                LaunchedEffect(lockEnabled) { if (lockEnabled == false) unlocked = true }
                when {
                    lockEnabled == null || themeMode == null -> Unit
                    !unlocked -> LockScreen { onError -> biometricAuthManager.authenticate(this, { unlocked = true }, onError) }
                    else -> AppNavHost()
                }
            }
        }
    }

    @Composable
    private fun AppNavHost() {
        val navController = rememberNavController()
        val back: () -> Unit = { navController.popBackStack() }
        NavHost(navController, startDestination = "notes") {
            composable("notes") {
                NotesScreen(
                    onNavigateToEditor = { navController.navigate("editor?noteId=$it") },
                    onNavigateToEditorWithTemplate = { navController.navigate("editor?template=${it.name}") },
                    onNavigateToVault = { navController.navigate("vault") },
                    onNavigateToTrash = { navController.navigate("trash") },
                    onNavigateToSettings = { navController.navigate("settings") }
                )
            }
            composable(
                "editor?noteId={noteId}&template={template}",
                arguments = listOf(
                    navArgument(NoteEditorViewModel.ARG_NOTE_ID) { type = NavType.LongType; defaultValue = NotesViewModel.NEW_NOTE_ID },
                    navArgument(NoteEditorViewModel.ARG_TEMPLATE) { type = NavType.StringType; nullable = true }
                )
            ) { NoteEditorScreen(onBack = back) }
            composable("vault") { VaultScreen(onBack = back, onOpenNote = { navController.navigate("editor?noteId=$it") }) }
            composable("trash") { TrashScreen(onBack = back) }
            composable("settings") { SettingsScreen(onBack = back) }
        }
    }
}

/** Shown instead of the app while the app lock is on; asks for the device's check at once and on Unlock. */
@Composable
private fun LockScreen(authenticate: (onError: (String) -> Unit) -> Unit) {
    var error by remember { mutableStateOf<String?>(null) }
    val prompt = { authenticate { error = it } }
    LaunchedEffect(Unit) { prompt() }
    Surface(Modifier.fillMaxSize()) {
        Column(horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.Center) {
            Icon(Icons.Default.Lock, null, Modifier.size(48.dp))
            Text("Notepad is locked", style = MaterialTheme.typography.titleLarge)
            error?.let { Text(it, color = MaterialTheme.colorScheme.error) }
            Button(onClick = prompt, Modifier.padding(16.dp)) { Text("Unlock") }
        }
    }
}
