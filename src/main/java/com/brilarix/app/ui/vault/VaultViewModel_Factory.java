/*
 * Makes VaultViewModel instances for Dagger from two held providers, one per constructor
 * dependency. Both providers are queried again on every get(), so each call builds a new view
 * model from whatever repository and crypto manager they return at that moment.
 */
package com.brilarix.app.ui.vault;

import com.brilarix.app.core.security.CryptoManager;
import com.brilarix.app.domain.repository.NoteRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VaultViewModel_Factory implements Factory<VaultViewModel> {
  private final Provider<NoteRepository> repositoryProvider;

  private final Provider<CryptoManager> cryptoManagerProvider;

  public VaultViewModel_Factory(Provider<NoteRepository> repositoryProvider,
      Provider<CryptoManager> cryptoManagerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.cryptoManagerProvider = cryptoManagerProvider;
  }

  @Override
  public VaultViewModel get() {
    // The dependencies are fetched in constructor argument order: the repository first, then the
    // crypto manager.
    return newInstance(repositoryProvider.get(), cryptoManagerProvider.get());
  }

  public static VaultViewModel_Factory create(Provider<NoteRepository> repositoryProvider,
      Provider<CryptoManager> cryptoManagerProvider) {
    return new VaultViewModel_Factory(repositoryProvider, cryptoManagerProvider);
  }

  /**
   * This entry point takes the dependencies directly, for callers that already hold both objects
   * and need no providers.
   */
  public static VaultViewModel newInstance(NoteRepository repository, CryptoManager cryptoManager) {
    return new VaultViewModel(repository, cryptoManager);
  }
}
