package com.brilarix.app.ui.scratchpad;

import com.brilarix.app.domain.usecase.SaveNoteUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the saveNoteUseCase field of an already created QuickScratchpadActivity. injectMembers
 * takes one value from the provider and passes it to injectSaveNoteUseCase, which writes the field
 * directly.
 */
public final class QuickScratchpadActivity_MembersInjector implements MembersInjector<QuickScratchpadActivity> {
  private final Provider<SaveNoteUseCase> saveNoteUseCaseProvider;

  public QuickScratchpadActivity_MembersInjector(
      Provider<SaveNoteUseCase> saveNoteUseCaseProvider) {
    this.saveNoteUseCaseProvider = saveNoteUseCaseProvider;
  }

  public static MembersInjector<QuickScratchpadActivity> create(
      Provider<SaveNoteUseCase> saveNoteUseCaseProvider) {
    return new QuickScratchpadActivity_MembersInjector(saveNoteUseCaseProvider);
  }

  @Override
  public void injectMembers(QuickScratchpadActivity instance) {
    injectSaveNoteUseCase(instance, saveNoteUseCaseProvider.get());
  }

  /**
   * Writes the field with no null check and overwrites any earlier value. The field must stay
   * visible to this package for the assignment to compile.
   */
  public static void injectSaveNoteUseCase(QuickScratchpadActivity instance,
      SaveNoteUseCase saveNoteUseCase) {
    instance.saveNoteUseCase = saveNoteUseCase;
  }
}
