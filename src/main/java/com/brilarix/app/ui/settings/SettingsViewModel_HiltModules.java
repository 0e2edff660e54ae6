package com.brilarix.app.ui.settings;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

/**
 * This class should only be referenced by generated code! This class serves two purposes:
 * <ol>
 * <li>It contains {@link Binds dagger.Binds} methods for binding each {@link
 *     androidx.lifecycle.ViewModel}.
 * <li>A {@link dagger.Module dagger.Module} with a requirement of an empty {@link String} set so SetBuilder
 *     in ViewModelComponent is satisfied.
 * </ol>
 *
 * The only dependents of this class should be that of ViewModelComponent and its SetBuilder. {@link
 * IntoSet dagger.multibindings.IntoSet} is used to avoid dependency cycles.
 */
public final class SettingsViewModel_HiltModules {
  private SettingsViewModel_HiltModules() {
  }

  /**
   * Places SettingsViewModel in the ViewModel map under its fully qualified class name.
   */
  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This key must match the string returned by KeyModule.provide, or lookup by key fails.
     */
    @Binds
    @IntoMap
    @StringKey("com.brilarix.app.ui.settings.SettingsViewModel")
    public abstract ViewModel binds(SettingsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Supplies the key to a string set so the view model can be listed without being built.
     */
    @Provides
    @IntoSet
    public static String provide() {
      return "com.brilarix.app.ui.settings.SettingsViewModel";
    }
  }
}
