package com.brilarix.app.ui.vault

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.brilarix.app.ui.common.ScreenTopBar

@Composable
fun VaultScreen(onBack: () -> Unit) {
    Scaffold(topBar = { ScreenTopBar("Vault", onBack) }) { padding -> Text("", Modifier.padding(padding)) }
}
