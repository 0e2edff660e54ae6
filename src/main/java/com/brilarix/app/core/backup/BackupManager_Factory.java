/*
 * Builds BackupManager instances for Dagger. get pulls a Context from the stored provider on each
 * call and passes it to newInstance, so every get constructs a new BackupManager. newInstance can
 * also be called directly with a Context.
 */
package com.brilarix.app.core.backup;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BackupManager_Factory implements Factory<BackupManager> {
  private final Provider<Context> contextProvider;

  public BackupManager_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public BackupManager get() {
    return newInstance(contextProvider.get());
  }

  public static BackupManager_Factory create(Provider<Context> contextProvider) {
    return new BackupManager_Factory(contextProvider);
  }

  public static BackupManager newInstance(Context context) {
    return new BackupManager(context);
  }
}
