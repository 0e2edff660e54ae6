/*
 * Fills three fields of a MainActivity from Dagger providers. The constructor or create stores one
 * provider per dependency. injectMembers then calls get on each provider in a fixed order
 * (biometric manager, theme preferences, security preferences) and passes each value to a static
 * setter that assigns the matching field directly. The static setters can also be called on their
 * own with ready instances, which skips the providers.
 */
package com.brilarix.app;

import com.brilarix.app.core.security.BiometricAuthManager;
import com.brilarix.app.core.security.SecurityPreferences;
import com.brilarix.app.core.theme.ThemePreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<BiometricAuthManager> biometricAuthManagerProvider;

  private final Provider<ThemePreferences> themePreferencesProvider;

  private final Provider<SecurityPreferences> securityPreferencesProvider;

  public MainActivity_MembersInjector(
      Provider<BiometricAuthManager> biometricAuthManagerProvider,
      Provider<ThemePreferences> themePreferencesProvider,
      Provider<SecurityPreferences> securityPreferencesProvider) {
    this.biometricAuthManagerProvider = biometricAuthManagerProvider;
    this.themePreferencesProvider = themePreferencesProvider;
    this.securityPreferencesProvider = securityPreferencesProvider;
  }

  public static MembersInjector<MainActivity> create(
      Provider<BiometricAuthManager> biometricAuthManagerProvider,
      Provider<ThemePreferences> themePreferencesProvider,
      Provider<SecurityPreferences> securityPreferencesProvider) {
    return new MainActivity_MembersInjector(biometricAuthManagerProvider, themePreferencesProvider, securityPreferencesProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // get is called afresh on every injection, so whether two activity instances share an object
    // depends on how its binding is scoped, not on this class.
    injectBiometricAuthManager(instance, biometricAuthManagerProvider.get());
    injectThemePreferences(instance, themePreferencesProvider.get());
    injectSecurityPreferences(instance, securityPreferencesProvider.get());
  }

  public static void injectBiometricAuthManager(MainActivity instance,
      BiometricAuthManager biometricAuthManager) {
    // Assigned directly rather than through a setter, so the field must stay non-private and in
    // this package for this line to compile.
    instance.biometricAuthManager = biometricAuthManager;
  }

  public static void injectThemePreferences(MainActivity instance,
      ThemePreferences themePreferences) {
    instance.themePreferences = themePreferences;
  }

  public static void injectSecurityPreferences(MainActivity instance,
      SecurityPreferences securityPreferences) {
    instance.securityPreferences = securityPreferences;
  }
}
