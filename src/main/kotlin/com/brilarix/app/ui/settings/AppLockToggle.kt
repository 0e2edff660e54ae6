/*
 * Boolean callback that passes each toggle value to SettingsViewModel.toggleAppLock.
 */
package com.brilarix.app.ui.settings

internal class AppLockToggle(
    private val viewModel: SettingsViewModel
) : (Boolean) -> Unit {
    override fun invoke(enabled: Boolean) {
        viewModel.toggleAppLock(enabled)
    }
}
