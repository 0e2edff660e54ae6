package com.brilarix.app.ui.editor

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.brilarix.app.ui.common.ScreenTopBar

@Composable
fun NoteEditorScreen(onBack: () -> Unit, viewModel: NoteEditorViewModel = hiltViewModel()) {
    val state by viewModel.uiState.collectAsState()
    Scaffold(topBar = { ScreenTopBar("Edit note", onBack) }) { padding ->
        Column(Modifier.padding(padding).padding(16.dp)) {
            OutlinedTextField(state.title, {}, label = { Text("Title") }, modifier = Modifier.fillMaxWidth())
            OutlinedTextField(state.content, {}, label = { Text("Content") }, modifier = Modifier.fillMaxWidth())
        }
    }
}
