/*
 * Creates AttachmentManager objects for Dagger's graph. The Context provider is stored at
 * construction and read again on every get(), so each call builds a separate manager bound to
 * whatever Context the provider returns.
 */
package com.brilarix.app.core.media;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AttachmentManager_Factory implements Factory<AttachmentManager> {
  private final Provider<Context> contextProvider;

  public AttachmentManager_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AttachmentManager get() {
    return newInstance(contextProvider.get());
  }

  public static AttachmentManager_Factory create(Provider<Context> contextProvider) {
    return new AttachmentManager_Factory(contextProvider);
  }

  /**
   * Direct construction with an already-resolved Context, for use without the provider.
   */
  public static AttachmentManager newInstance(Context context) {
    return new AttachmentManager(context);
  }
}
