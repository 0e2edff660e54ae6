/*
 * Builds SettingsViewModel instances from five providers: theme and security preferences, the
 * biometric auth manager, the backup manager and the note repository. The providers are only
 * stored at construction. Each get call resolves all five and passes them to newInstance, which
 * invokes the view model constructor. newInstance serves callers that already hold the
 * dependencies.
 */
package com.brilarix.app.ui.settings;

import com.brilarix.app.core.backup.BackupManager;
import com.brilarix.app.core.security.BiometricAuthManager;
import com.brilarix.app.core.security.SecurityPreferences;
import com.brilarix.app.core.theme.ThemePreferences;
import com.brilarix.app.domain.repository.NoteRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingsViewModel_Factory implements Factory<SettingsViewModel> {
  private final Provider<ThemePreferences> themePreferencesProvider;

  private final Provider<SecurityPreferences> securityPreferencesProvider;

  private final Provider<BiometricAuthManager> biometricAuthManagerProvider;

  private final Provider<BackupManager> backupManagerProvider;

  private final Provider<NoteRepository> noteRepositoryProvider;

  public SettingsViewModel_Factory(Provider<ThemePreferences> themePreferencesProvider,
      Provider<SecurityPreferences> securityPreferencesProvider,
      Provider<BiometricAuthManager> biometricAuthManagerProvider,
      Provider<BackupManager> backupManagerProvider,
      Provider<NoteRepository> noteRepositoryProvider) {
    this.themePreferencesProvider = themePreferencesProvider;
    this.securityPreferencesProvider = securityPreferencesProvider;
    this.biometricAuthManagerProvider = biometricAuthManagerProvider;
    this.backupManagerProvider = backupManagerProvider;
    this.noteRepositoryProvider = noteRepositoryProvider;
  }

  @Override
  public SettingsViewModel get() {
    // A fresh view model is built on every call. Providers are read in argument order, and whether
    // dependencies are shared across calls rests on each provider's scope.
    return newInstance(themePreferencesProvider.get(), securityPreferencesProvider.get(), biometricAuthManagerProvider.get(), backupManagerProvider.get(), noteRepositoryProvider.get());
  }

  public static SettingsViewModel_Factory create(
      Provider<ThemePreferences> themePreferencesProvider,
      Provider<SecurityPreferences> securityPreferencesProvider,
      Provider<BiometricAuthManager> biometricAuthManagerProvider,
      Provider<BackupManager> backupManagerProvider,
      Provider<NoteRepository> noteRepositoryProvider) {
    // Same as the constructor; no provider is called here.
    return new SettingsViewModel_Factory(themePreferencesProvider, securityPreferencesProvider, biometricAuthManagerProvider, backupManagerProvider, noteRepositoryProvider);
  }

  public static SettingsViewModel newInstance(ThemePreferences themePreferences,
      SecurityPreferences securityPreferences, BiometricAuthManager biometricAuthManager,
      BackupManager backupManager, NoteRepository noteRepository) {
    // Parameter order must track the SettingsViewModel constructor. A change there needs matching
    // changes to get, create, this class's constructor and the fields.
    return new SettingsViewModel(themePreferences, securityPreferences, biometricAuthManager, backupManager, noteRepository);
  }
}
