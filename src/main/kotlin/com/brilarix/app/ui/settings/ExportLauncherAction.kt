/*
 * Wraps the export launcher as a no-argument function usable wherever a plain callback is
 * expected.
 */
package com.brilarix.app.ui.settings

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher

internal class ExportLauncherAction(
    private val exportLauncher: ManagedActivityResultLauncher<String, Uri?>
) : () -> Unit {
    override fun invoke() {
        // Any Uri result is delivered to the launcher's registered callback, not returned here.
        exportLauncher.launch("digital_notepad_backup.json")
    }
}
