/*
 * Declares two Dagger modules for the vault view model. One adds the view model's fully qualified
 * class name to a set of strings, and the other binds the view model into a ViewModel map.
 */
package com.brilarix.app.ui.vault;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class VaultViewModel_HiltModules {
  private VaultViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // This string must equal the StringKey on binds below, so that the set entry and the map key
      // name the same view model.
      return "com.brilarix.app.ui.vault.VaultViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.brilarix.app.ui.vault.VaultViewModel")
    public abstract ViewModel binds(VaultViewModel vm);
  }
}
