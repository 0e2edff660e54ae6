/*
 * Declares how a QuickScratchpadActivity receives its injected members.
 */
package com.brilarix.app.ui.scratchpad;

public interface QuickScratchpadActivity_GeneratedInjector {
  void injectQuickScratchpadActivity(QuickScratchpadActivity quickScratchpadActivity);
}
