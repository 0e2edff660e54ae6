package com.brilarix.app.ui.trash;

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
public final class TrashViewModel_HiltModules {
  private TrashViewModel_HiltModules() {
  }

  /**
   * Maps the TrashViewModel class name to its binding in the ViewModel map.
   */
  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Keep this key identical to the one in KeyModule, or the entry will not be found.
     */
    @Binds
    @IntoMap
    @StringKey("com.brilarix.app.ui.trash.TrashViewModel")
    public abstract ViewModel binds(TrashViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Publishes the key into the set without creating TrashViewModel or its dependencies.
     */
    @Provides
    @IntoSet
    public static String provide() {
      return "com.brilarix.app.ui.trash.TrashViewModel";
    }
  }
}
