package com.brilarix.app.ui.notes;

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
public final class NotesViewModel_HiltModules {
  private NotesViewModel_HiltModules() {
  }

  /**
   * Contributes NotesViewModel to the ViewModel map, keyed by its fully qualified class name.
   */
  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The map key must equal the string KeyModule provides; if the two differ, the view model
     * cannot be found by key.
     */
    @Binds
    @IntoMap
    @StringKey("com.brilarix.app.ui.notes.NotesViewModel")
    public abstract ViewModel binds(NotesViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Adds the class name to a set of keys, letting the key be known without creating the view
     * model or its dependencies.
     */
    @Provides
    @IntoSet
    public static String provide() {
      return "com.brilarix.app.ui.notes.NotesViewModel";
    }
  }
}
