/*
 * Lets a component inject a MainActivity's dependencies through one method.
 */
package com.brilarix.app;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
