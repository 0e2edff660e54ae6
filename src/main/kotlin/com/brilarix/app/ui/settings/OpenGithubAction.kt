/*
 * Opens a fixed web address through the Compose UriHandler when invoked as a no-argument callback.
 */
package com.brilarix.app.ui.settings

import androidx.compose.ui.platform.UriHandler

internal class OpenGithubAction(
    private val uriHandler: UriHandler
) : () -> Unit {
    override fun invoke() {
        uriHandler.openUri("https://github.com/example-dev/Digital-Notepad")
    }
}
