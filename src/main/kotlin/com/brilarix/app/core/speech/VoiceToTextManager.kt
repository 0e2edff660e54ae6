package com.brilarix.app.core.speech

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class VoiceToTextManager @Inject constructor(@ApplicationContext private val context: Context)
