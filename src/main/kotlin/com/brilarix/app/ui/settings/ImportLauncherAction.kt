/*
 * Exposes the import launcher as a no-argument callback, so a click only has to invoke it.
 */
package com.brilarix.app.ui.settings

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher

internal class ImportLauncherAction(
    private val importLauncher: ManagedActivityResultLauncher<Array<String>, Uri?>
) : () -> Unit {
    override fun invoke() {
        // Passes two MIME type filters, JSON and any text subtype; the launcher's contract decides
        // how they apply.
        importLauncher.launch(arrayOf("application/json", "text/*"))
    }
}
