package com.brilarix.app.core.media

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class AttachmentManager @Inject constructor(@ApplicationContext private val context: Context)
