package com.brilarix.app.core.security

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class BiometricAuthManager @Inject constructor(@ApplicationContext private val context: Context)
