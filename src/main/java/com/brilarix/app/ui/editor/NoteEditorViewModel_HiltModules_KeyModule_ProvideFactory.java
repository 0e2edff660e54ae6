/*
 * Exposes KeyModule.provide() as a Factory<String>; get() and the static provide() both return the
 * view model's key string, checked for null.
 */
package com.brilarix.app.ui.editor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NoteEditorViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static NoteEditorViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Returns one shared instance, since the factory holds no state.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(NoteEditorViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Holder class, so INSTANCE is created on the first call to create() through the JVM's lazy
   * class initialization.
   */
  private static final class InstanceHolder {
    private static final NoteEditorViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new NoteEditorViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
