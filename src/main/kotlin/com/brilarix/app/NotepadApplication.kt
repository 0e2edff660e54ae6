package com.brilarix.app

import android.app.Application
import dagger.hilt.android.HiltAndroidApp

@HiltAndroidApp(Application::class)
class NotepadApplication : Hilt_NotepadApplication()
