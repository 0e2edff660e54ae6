/*
 * Resets the encrypted-backup inputs to their starting values by clearing the typed passphrase and
 * setting the action back to EXPORT.
 */
package com.brilarix.app.ui.settings

import androidx.compose.runtime.MutableState

internal class ResetEncryptedActionState(
    private val passphraseInput: MutableState<String>,
    private val encryptedAction: MutableState<EncryptedAction>
) : () -> Unit {
    override fun invoke() {
        passphraseInput.value = ""
        encryptedAction.value = EncryptedAction.EXPORT
    }
}
