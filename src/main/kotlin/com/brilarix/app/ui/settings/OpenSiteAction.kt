/*
 * Opens a fixed site address via UriHandler, typed as a no-argument function for click handlers.
 */
package com.brilarix.app.ui.settings

import androidx.compose.ui.platform.UriHandler

internal class OpenSiteAction(
    private val uriHandler: UriHandler
) : () -> Unit {
    override fun invoke() {
        uriHandler.openUri("https://portfolio.example/")
    }
}
