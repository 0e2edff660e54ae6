/*
 * Wraps importTextKeepLauncher as a no-argument function, so it can be passed directly as a click
 * handler.
 */
package com.brilarix.app.ui.settings

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher

internal class ImportTextKeepLauncherAction(
    private val importTextKeepLauncher: ManagedActivityResultLauncher<Array<String>, Uri?>
) : () -> Unit {
    override fun invoke() {
        // The wildcard first entry admits any MIME type, alongside the explicit text and JSON
        // types.
        importTextKeepLauncher.launch(arrayOf("*/*", "text/*", "application/json"))
    }
}
