/*
 * Supplies the key module's string to Dagger. A single shared factory instance is created lazily,
 * and its get() delegates to the static provide().
 */
package com.brilarix.app.ui.vault;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class VaultViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static VaultViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The holder class is only initialized on first use, so every create() call returns the same
    // instance.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // A null from the module method raises an exception here instead of reaching the injected set.
    return Preconditions.checkNotNullFromProvides(VaultViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final VaultViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new VaultViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
