package com.brilarix.app.core.theme

import android.content.Context
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.preferencesDataStoreFile
import java.util.WeakHashMap

enum class AppThemeMode { SYSTEM, LIGHT, DARK }

private val themeStores = WeakHashMap<Context, DataStore<Preferences>>()

/** One store per application object rather than per process, so each one reads its own file. */
val Context.themeDataStore: DataStore<Preferences>
    get() = synchronized(themeStores) {
        themeStores.getOrPut(applicationContext) {
            val file = applicationContext.preferencesDataStoreFile("theme_preferences")
            PreferenceDataStoreFactory.create { file }
        }
    }

/** Text colours offered by the editor, as ARGB; 0L keeps the theme's own text colour. */
val textColorPalette: List<Long> = listOf(
    0L, 0xFFFFFFFFL, 0xFFE53935L, 0xFFFB8C00L, 0xFFFDD835L, 0xFF43A047L, 0xFF1E88E5L, 0xFF8E24AAL
)

@Composable
fun NotepadTheme(mode: AppThemeMode, content: @Composable () -> Unit) {
    val dark = when (mode) {
        AppThemeMode.SYSTEM -> isSystemInDarkTheme()
        AppThemeMode.LIGHT -> false
        AppThemeMode.DARK -> true
    }
    MaterialTheme(
        colorScheme = if (dark) darkColorScheme() else lightColorScheme(),
        typography = Typography,
        content = content
    )
}
