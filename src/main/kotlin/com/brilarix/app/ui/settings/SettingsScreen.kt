package com.brilarix.app.ui.settings

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.brilarix.app.ui.common.ScreenTopBar

@Composable
fun SettingsScreen(onBack: () -> Unit) {
    Scaffold(topBar = { ScreenTopBar("Settings", onBack) }) { padding -> Text("", Modifier.padding(padding)) }
}
