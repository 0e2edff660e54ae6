package com.brilarix.app

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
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
            val themeMode by themePreferences.themeMode.collectAsState(initial = AppThemeMode.SYSTEM)
            NotepadTheme(themeMode) {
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
                    composable("vault") { VaultScreen(onBack = back) }
                    composable("trash") { TrashScreen(onBack = back) }
                    composable("settings") { SettingsScreen(onBack = back) }
                }
            }
        }
    }
}
