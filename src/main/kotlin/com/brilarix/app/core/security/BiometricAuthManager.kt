package com.brilarix.app.core.security

import android.content.Context
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_WEAK
import androidx.biometric.BiometricManager.Authenticators.DEVICE_CREDENTIAL
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/** The app lock's check: the device's biometric or its screen-lock credential. */
class BiometricAuthManager @Inject constructor(@ApplicationContext private val context: Context) {
    private val authenticators = BIOMETRIC_WEAK or DEVICE_CREDENTIAL

    /** Why the device cannot authenticate the user, or null when it can. */
    fun unavailableReason(): String? = when (BiometricManager.from(context).canAuthenticate(authenticators)) {
        BiometricManager.BIOMETRIC_SUCCESS -> null
        BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE -> "This device has no biometric hardware"
        BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE -> "Biometric hardware is unavailable"
        BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED -> "No fingerprint, face or screen lock is set up"
        else -> "Authentication is not available on this device"
    }

    fun authenticate(activity: FragmentActivity, onSuccess: () -> Unit, onError: (String) -> Unit) {
        val callback = object : BiometricPrompt.AuthenticationCallback() {
            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) = onSuccess()
            override fun onAuthenticationError(errorCode: Int, errString: CharSequence) = onError(errString.toString())
        }
        BiometricPrompt(activity, ContextCompat.getMainExecutor(activity), callback).authenticate(
            BiometricPrompt.PromptInfo.Builder()
                .setTitle("Unlock Notepad")
                .setAllowedAuthenticators(authenticators)
                .build()
        )
    }
}
