/*
 * Wraps the archive export launcher as a no-argument callback that passes a fixed zip file name.
 */
package com.brilarix.app.ui.settings

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher

internal class ExportZipLauncherAction(
    private val exportZipLauncher: ManagedActivityResultLauncher<String, Uri?>
) : () -> Unit {
    override fun invoke() {
        exportZipLauncher.launch("digital_notepad_archive.zip")
    }
}
