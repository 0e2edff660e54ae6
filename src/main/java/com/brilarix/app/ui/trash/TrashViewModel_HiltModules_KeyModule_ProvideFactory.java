/*
 * Supplies the TrashViewModel key string, the view model's fully qualified class name, by
 * delegating to KeyModule.provide and failing if that returns null.
 */
package com.brilarix.app.ui.trash;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TrashViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static TrashViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(TrashViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Holder class creates the one shared instance lazily, on the first create call.
   */
  private static final class InstanceHolder {
    private static final TrashViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TrashViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
