/*
 * Registers NoteEditorViewModel in two multibindings: BindsModule puts it into a map of ViewModel
 * under its fully qualified class-name string, and KeyModule adds that same string to a set of
 * strings.
 */
package com.brilarix.app.ui.editor;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

/**
 * A generated module to bind {@link NoteEditorViewModel}.
 */
public final class NoteEditorViewModel_HiltModules {
  /**
   * Private constructor, so the outer class serves only as a holder for the two nested modules.
   */
  private NoteEditorViewModel_HiltModules() {}

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    /**
     * The map key here and the string returned by KeyModule.provide must stay identical, or the
     * set entry and the map entry no longer match.
     */
    @Binds
    @IntoMap
    @StringKey("com.brilarix.app.ui.editor.NoteEditorViewModel")
    public abstract ViewModel binds(NoteEditorViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoSet
    public static String provide() {
      return "com.brilarix.app.ui.editor.NoteEditorViewModel";
    }
  }
}
