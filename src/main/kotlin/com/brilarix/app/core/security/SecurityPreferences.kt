package com.brilarix.app.core.security

import android.content.Context
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.preferencesDataStore
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

private val Context.securityDataStore by preferencesDataStore(name = "security_preferences")

@Singleton
class SecurityPreferences @Inject constructor(@ApplicationContext private val context: Context) {
    private val appLockKey = booleanPreferencesKey("app_lock_enabled")

    val appLockEnabled: Flow<Boolean> = context.securityDataStore.data.map { it[appLockKey] ?: false }

    suspend fun setAppLockEnabled(enabled: Boolean) {
        context.securityDataStore.edit { it[appLockKey] = enabled }
    }
}
