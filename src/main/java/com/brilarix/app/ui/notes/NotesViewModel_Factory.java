/*
 * Builds NotesViewModel instances from six providers: the four use cases, the note repository and
 * theme preferences. The constructor or create only stores the providers. Each get call asks every
 * provider for a value and hands the six results to newInstance, which calls the view model
 * constructor directly. Callers that already hold the dependencies can call newInstance on its
 * own.
 */
package com.brilarix.app.ui.notes;

import com.brilarix.app.core.theme.ThemePreferences;
import com.brilarix.app.domain.repository.NoteRepository;
import com.brilarix.app.domain.usecase.DeleteNoteUseCase;
import com.brilarix.app.domain.usecase.GetNotesUseCase;
import com.brilarix.app.domain.usecase.PurgeOldTrashUseCase;
import com.brilarix.app.domain.usecase.SearchNotesUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NotesViewModel_Factory implements Factory<NotesViewModel> {
  private final Provider<GetNotesUseCase> getNotesUseCaseProvider;

  private final Provider<SearchNotesUseCase> searchNotesUseCaseProvider;

  private final Provider<DeleteNoteUseCase> deleteNoteUseCaseProvider;

  private final Provider<PurgeOldTrashUseCase> purgeOldTrashUseCaseProvider;

  private final Provider<NoteRepository> repositoryProvider;

  private final Provider<ThemePreferences> themePreferencesProvider;

  public NotesViewModel_Factory(Provider<GetNotesUseCase> getNotesUseCaseProvider,
      Provider<SearchNotesUseCase> searchNotesUseCaseProvider,
      Provider<DeleteNoteUseCase> deleteNoteUseCaseProvider,
      Provider<PurgeOldTrashUseCase> purgeOldTrashUseCaseProvider,
      Provider<NoteRepository> repositoryProvider, Provider<ThemePreferences> themePreferencesProvider) {
    this.getNotesUseCaseProvider = getNotesUseCaseProvider;
    this.searchNotesUseCaseProvider = searchNotesUseCaseProvider;
    this.deleteNoteUseCaseProvider = deleteNoteUseCaseProvider;
    this.purgeOldTrashUseCaseProvider = purgeOldTrashUseCaseProvider;
    this.repositoryProvider = repositoryProvider;
    this.themePreferencesProvider = themePreferencesProvider;
  }

  @Override
  public NotesViewModel get() {
    // Each call builds a new view model. Providers are read left to right in argument order, so
    // whether two view models share the same use case objects depends on each provider's own
    // scope.
    return newInstance(getNotesUseCaseProvider.get(), searchNotesUseCaseProvider.get(), deleteNoteUseCaseProvider.get(), purgeOldTrashUseCaseProvider.get(), repositoryProvider.get(), themePreferencesProvider.get());
  }

  /**
   * Static alternative to the constructor, with the same argument order. It keeps the providers
   * without calling them, so nothing is resolved until get.
   */
  public static NotesViewModel_Factory create(Provider<GetNotesUseCase> getNotesUseCaseProvider,
      Provider<SearchNotesUseCase> searchNotesUseCaseProvider,
      Provider<DeleteNoteUseCase> deleteNoteUseCaseProvider,
      Provider<PurgeOldTrashUseCase> purgeOldTrashUseCaseProvider,
      Provider<NoteRepository> repositoryProvider,
      Provider<ThemePreferences> themePreferencesProvider) {
    return new NotesViewModel_Factory(getNotesUseCaseProvider, searchNotesUseCaseProvider, deleteNoteUseCaseProvider, purgeOldTrashUseCaseProvider, repositoryProvider, themePreferencesProvider);
  }

  public static NotesViewModel newInstance(GetNotesUseCase getNotesUseCase,
      SearchNotesUseCase searchNotesUseCase, DeleteNoteUseCase deleteNoteUseCase,
      PurgeOldTrashUseCase purgeOldTrashUseCase, NoteRepository repository,
      ThemePreferences themePreferences) {
    // If the view model constructor's parameters change, this call, get, the fields and both
    // factory signatures must change together and keep the same order.
    return new NotesViewModel(getNotesUseCase, searchNotesUseCase, deleteNoteUseCase, purgeOldTrashUseCase, repository, themePreferences);
  }
}
