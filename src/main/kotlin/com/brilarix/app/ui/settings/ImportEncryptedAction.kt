package com.brilarix.app.ui.settings

import android.net.Uri

import androidx.activity.compose.ManagedActivityResultLauncher

internal class ImportEncryptedAction(
    private val importEncryptedLauncher: ManagedActivityResultLauncher<Array<String>, Uri?>
) : () -> Unit {
    override fun invoke() {
        importEncryptedLauncher.launch(arrayOf("*/*"))
    }
}
