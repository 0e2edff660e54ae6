/*
 * Produces VoiceToTextManager objects for Dagger. The factory keeps only a Context provider. get()
 * asks that provider for a Context on each call and passes it to newInstance(), which builds a new
 * manager every time.
 */
package com.brilarix.app.core.speech;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VoiceToTextManager_Factory implements Factory<VoiceToTextManager> {
  private final Provider<Context> contextProvider;

  public VoiceToTextManager_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public VoiceToTextManager get() {
    return newInstance(contextProvider.get());
  }

  public static VoiceToTextManager_Factory create(Provider<Context> contextProvider) {
    return new VoiceToTextManager_Factory(contextProvider);
  }

  /**
   * Builds the manager straight from a given Context, with no provider lookup.
   */
  public static VoiceToTextManager newInstance(Context context) {
    return new VoiceToTextManager(context);
  }
}
