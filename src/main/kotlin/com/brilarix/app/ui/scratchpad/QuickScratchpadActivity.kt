/*
 * Shows a standalone screen with one text field for quick notes. Save builds a note from the
 * trimmed text, stores it through the save use case, and then closes the activity. The title is
 * the first line of the text cut to 40 characters, and the content is the whole trimmed text. The
 * theme here is fixed to the system setting rather than the stored preference.
 */
package com.brilarix.app.ui.scratchpad

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.lifecycleScope
import com.brilarix.app.core.theme.AppThemeMode
import com.brilarix.app.core.theme.NotepadTheme
import com.brilarix.app.domain.model.Note
import com.brilarix.app.domain.usecase.SaveNoteUseCase
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

/** A single text field for jotting a note down; Save stores it as a new note and closes. */
@AndroidEntryPoint(ComponentActivity::class)
class QuickScratchpadActivity : Hilt_QuickScratchpadActivity() {
    /**
     * Hilt injects this during super.onCreate, so it is set before any Save click can call save.
     */
    @Inject lateinit var saveNoteUseCase: SaveNoteUseCase

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            // This screen always follows the system theme and never reads the stored theme
            // preference.
            NotepadTheme(AppThemeMode.SYSTEM) {
                Surface(Modifier.fillMaxSize()) {
                    // rememberSaveable keeps the draft across configuration changes such as
                    // rotation.
                    var text by rememberSaveable { mutableStateOf("") }
                    Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                        Text("Quick Note")
                        OutlinedTextField(
                            value = text,
                            onValueChange = { text = it },
                            label = { Text("Scratchpad") },
                            modifier = Modifier.fillMaxWidth().weight(1f)
                        )
                        // The button stays disabled while the text is blank, so whitespace-only
                        // text is never saved.
                        Button(onClick = { save(text) }, enabled = text.isNotBlank()) { Text("Save") }
                    }
                }
            }
        }
    }

    private fun save(text: String) {
        lifecycleScope.launch {
            // For example, "  Buy milk\nand eggs " is trimmed to "Buy milk\nand eggs", giving the
            // title "Buy milk" and that whole string as content. The title is capped at 40
            // characters.
            saveNoteUseCase(Note(title = text.trim().lineSequence().first().take(40), content = text.trim()))
            // The activity closes only after the save call returns.
            finish()
        }
    }
}
