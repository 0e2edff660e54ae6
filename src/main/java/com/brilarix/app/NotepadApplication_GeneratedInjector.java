/*
 * Lets a component inject a NotepadApplication's dependencies through one method.
 */
package com.brilarix.app;

public interface NotepadApplication_GeneratedInjector {
  void injectNotepadApplication(NotepadApplication notepadApplication);
}
