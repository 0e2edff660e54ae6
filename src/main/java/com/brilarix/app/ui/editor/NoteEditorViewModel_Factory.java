/*
 * Assembles NoteEditorViewModel from eleven dependencies: four note use cases, six managers for
 * crypto, speech, attachments, PDF export, insights and reminders, and a SavedStateHandle. Each
 * dependency arrives as a Provider held in a final field; get() resolves every provider and
 * forwards the results to newInstance, which calls the view model constructor. The public
 * constructor and create() do the same wiring, so either can build the factory. Argument order is
 * positional throughout and must match the NoteEditorViewModel constructor.
 */
package com.brilarix.app.ui.editor;

import androidx.lifecycle.SavedStateHandle;

import com.brilarix.app.core.export.PdfExportManager;
import com.brilarix.app.core.insights.NoteInsightsManager;
import com.brilarix.app.core.media.AttachmentManager;
import com.brilarix.app.core.reminder.ReminderManager;
import com.brilarix.app.core.security.CryptoManager;
import com.brilarix.app.core.speech.VoiceToTextManager;
import com.brilarix.app.domain.usecase.GetNoteByIdUseCase;
import com.brilarix.app.domain.usecase.RestoreVersionUseCase;
import com.brilarix.app.domain.usecase.SaveNoteUseCase;
import com.brilarix.app.domain.usecase.ToggleVaultLockUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Apart from its final provider fields the factory holds no state, so one instance can serve many
 * get() calls.
 */
public final class NoteEditorViewModel_Factory implements Factory<NoteEditorViewModel> {
  /**
   * Providers rather than instances, so no dependency is resolved until get() runs.
   */
  private final Provider<GetNoteByIdUseCase> getNoteByIdUseCaseProvider;

  private final Provider<SaveNoteUseCase> saveNoteUseCaseProvider;

  private final Provider<RestoreVersionUseCase> restoreVersionUseCaseProvider;

  private final Provider<ToggleVaultLockUseCase> toggleVaultLockUseCaseProvider;

  private final Provider<CryptoManager> cryptoManagerProvider;

  private final Provider<VoiceToTextManager> voiceToTextManagerProvider;

  private final Provider<AttachmentManager> attachmentManagerProvider;

  private final Provider<PdfExportManager> pdfExportManagerProvider;

  private final Provider<NoteInsightsManager> noteInsightsManagerProvider;

  private final Provider<ReminderManager> reminderManagerProvider;

  /**
   * Resolved like the others on each get(); the handle comes from the provider passed in, not from
   * this class.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  /**
   * Stores each provider unchanged with no null checks, so a null provider fails only when get()
   * calls it.
   */
  public NoteEditorViewModel_Factory(Provider<GetNoteByIdUseCase> getNoteByIdUseCaseProvider,
      Provider<SaveNoteUseCase> saveNoteUseCaseProvider,
      Provider<RestoreVersionUseCase> restoreVersionUseCaseProvider,
      Provider<ToggleVaultLockUseCase> toggleVaultLockUseCaseProvider,
      Provider<CryptoManager> cryptoManagerProvider,
      Provider<VoiceToTextManager> voiceToTextManagerProvider,
      Provider<AttachmentManager> attachmentManagerProvider,
      Provider<PdfExportManager> pdfExportManagerProvider,
      Provider<NoteInsightsManager> noteInsightsManagerProvider,
      Provider<ReminderManager> reminderManagerProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.getNoteByIdUseCaseProvider = getNoteByIdUseCaseProvider;
    this.saveNoteUseCaseProvider = saveNoteUseCaseProvider;
    this.restoreVersionUseCaseProvider = restoreVersionUseCaseProvider;
    this.toggleVaultLockUseCaseProvider = toggleVaultLockUseCaseProvider;
    this.cryptoManagerProvider = cryptoManagerProvider;
    this.voiceToTextManagerProvider = voiceToTextManagerProvider;
    this.attachmentManagerProvider = attachmentManagerProvider;
    this.pdfExportManagerProvider = pdfExportManagerProvider;
    this.noteInsightsManagerProvider = noteInsightsManagerProvider;
    this.reminderManagerProvider = reminderManagerProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public NoteEditorViewModel get() {
    // Calls the providers left to right in parameter order and builds a new view model each time,
    // so one factory can yield several view models, each holding whatever instances the providers
    // return at that moment.
    return newInstance(getNoteByIdUseCaseProvider.get(), saveNoteUseCaseProvider.get(), restoreVersionUseCaseProvider.get(), toggleVaultLockUseCaseProvider.get(), cryptoManagerProvider.get(), voiceToTextManagerProvider.get(), attachmentManagerProvider.get(), pdfExportManagerProvider.get(), noteInsightsManagerProvider.get(), reminderManagerProvider.get(), savedStateHandleProvider.get());
  }

  /**
   * Static counterpart of the constructor, with the identical eleven-parameter order.
   */
  public static NoteEditorViewModel_Factory create(
      Provider<GetNoteByIdUseCase> getNoteByIdUseCaseProvider,
      Provider<SaveNoteUseCase> saveNoteUseCaseProvider,
      Provider<RestoreVersionUseCase> restoreVersionUseCaseProvider,
      Provider<ToggleVaultLockUseCase> toggleVaultLockUseCaseProvider,
      Provider<CryptoManager> cryptoManagerProvider,
      Provider<VoiceToTextManager> voiceToTextManagerProvider,
      Provider<AttachmentManager> attachmentManagerProvider,
      Provider<PdfExportManager> pdfExportManagerProvider,
      Provider<NoteInsightsManager> noteInsightsManagerProvider,
      Provider<ReminderManager> reminderManagerProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new NoteEditorViewModel_Factory(getNoteByIdUseCaseProvider, saveNoteUseCaseProvider, restoreVersionUseCaseProvider, toggleVaultLockUseCaseProvider, cryptoManagerProvider, voiceToTextManagerProvider, attachmentManagerProvider, pdfExportManagerProvider, noteInsightsManagerProvider, reminderManagerProvider, savedStateHandleProvider);
  }

  /**
   * For callers that already hold resolved dependencies; it does nothing beyond invoking the
   * constructor.
   */
  public static NoteEditorViewModel newInstance(GetNoteByIdUseCase getNoteByIdUseCase,
      SaveNoteUseCase saveNoteUseCase, RestoreVersionUseCase restoreVersionUseCase,
      ToggleVaultLockUseCase toggleVaultLockUseCase, CryptoManager cryptoManager,
      VoiceToTextManager voiceToTextManager, AttachmentManager attachmentManager,
      PdfExportManager pdfExportManager, NoteInsightsManager noteInsightsManager,
      ReminderManager reminderManager, SavedStateHandle savedStateHandle) {
    // Every parameter has a distinct type, so a misordered argument list fails to compile unless
    // one of those types is assignable to another.
    return new NoteEditorViewModel(getNoteByIdUseCase, saveNoteUseCase, restoreVersionUseCase, toggleVaultLockUseCase, cryptoManager, voiceToTextManager, attachmentManager, pdfExportManager, noteInsightsManager, reminderManager, savedStateHandle);
  }
}
