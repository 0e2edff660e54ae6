/*
 * Supplies NoteInsightsManager instances, which need no dependencies. create() hands out one
 * shared factory object, yet each get() still constructs a fresh manager.
 */
package com.brilarix.app.core.insights;

import dagger.internal.Factory;

public final class NoteInsightsManager_Factory implements Factory<NoteInsightsManager> {
  @Override
  public NoteInsightsManager get() {
    return newInstance();
  }

  public static NoteInsightsManager_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static NoteInsightsManager newInstance() {
    return new NoteInsightsManager();
  }

  /**
   * The nested holder delays creating the shared factory until create() first reads INSTANCE,
   * because JVM class initialization runs once.
   */
  private static final class InstanceHolder {
    private static final NoteInsightsManager_Factory INSTANCE = new NoteInsightsManager_Factory();
  }
}
