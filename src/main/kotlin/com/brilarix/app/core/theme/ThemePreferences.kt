/*
 * Stores the app theme mode in a preferences DataStore and exposes it as a flow. The flow falls
 * back to SYSTEM when there is no context, when the key is unset or holds an unknown name, or when
 * a read fails with IOException. setTheme writes the enum name under the same key that themeMode
 * reads.
 */
package com.brilarix.app.core.theme

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.stringPreferencesKey
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.IOException
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

@Singleton
class ThemePreferences private constructor(
    private val context: Context?,
    marker: Unit?
) {
    @Inject
    constructor(@ApplicationContext context: Context) : this(context, null)

    // Without a context the theme stays SYSTEM and writes are ignored
    constructor() : this(null, null)

    private val themeKey = stringPreferencesKey("app_theme_mode")

    val themeMode: Flow<AppThemeMode> = context?.themeDataStore?.data
        ?.catch { exception ->
            if (exception is IOException) {
                // Emitting empty preferences lets the map below yield SYSTEM instead of ending the
                // flow with the error.
                emit(emptyPreferences())
            } else {
                throw exception
            }
        }?.map { preferences ->
            val modeName = preferences[themeKey] ?: AppThemeMode.SYSTEM.name
            try {
                AppThemeMode.valueOf(modeName)
            } catch (e: Exception) {
                // valueOf throws for a stored name that matches no AppThemeMode constant, and that
                // case maps to SYSTEM.
                AppThemeMode.SYSTEM
            }
        } ?: flowOf(AppThemeMode.SYSTEM)

    suspend fun setTheme(mode: AppThemeMode) {
        context?.themeDataStore?.edit { preferences ->
            preferences[themeKey] = mode.name
        }
    }
}
