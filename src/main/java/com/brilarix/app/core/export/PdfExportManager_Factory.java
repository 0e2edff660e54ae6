/*
 * Builds a PdfExportManager for Dagger's object graph. Each get() reads a Context from the held
 * provider and constructs a new manager, so one factory can produce many managers.
 */
package com.brilarix.app.core.export;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PdfExportManager_Factory implements Factory<PdfExportManager> {
  private final Provider<Context> contextProvider;

  public PdfExportManager_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PdfExportManager get() {
    return newInstance(contextProvider.get());
  }

  public static PdfExportManager_Factory create(Provider<Context> contextProvider) {
    return new PdfExportManager_Factory(contextProvider);
  }

  /**
   * Static path for a caller that already holds a Context; it skips the provider and builds the
   * manager directly.
   */
  public static PdfExportManager newInstance(Context context) {
    return new PdfExportManager(context);
  }
}
