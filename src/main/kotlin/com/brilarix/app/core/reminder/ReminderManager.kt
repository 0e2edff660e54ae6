package com.brilarix.app.core.reminder

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class ReminderManager @Inject constructor(@ApplicationContext private val context: Context)
