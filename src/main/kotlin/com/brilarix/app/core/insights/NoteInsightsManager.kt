package com.brilarix.app.core.insights

import javax.inject.Inject

class NoteInsightsManager @Inject constructor()
