package com.brilarix.app.core.export

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class PdfExportManager @Inject constructor(@ApplicationContext private val context: Context)
