/*
 * Renders the note editor's bottom controls as three stacked rows: a horizontally scrolling row of
 * formatting, photo, sketch, voice-note and dictation buttons; a scrolling row of text-color
 * swatches; and a row showing the word and character counts with the category. The class holds no
 * state of its own. Every click goes to the view model, to one of the two injected activity-result
 * launchers, or to the shared showSketchCanvas flag. Every visual choice is derived from uiState.
 * Because uiState.value is read during composition, Compose redraws the toolbar whenever that
 * State changes, so recording, dictation and color selection appear without extra wiring.
 */
package com.brilarix.app.ui.editor

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Draw
import androidx.compose.material.icons.filled.FormatAlignLeft
import androidx.compose.material.icons.filled.FormatBold
import androidx.compose.material.icons.filled.FormatItalic
import androidx.compose.material.icons.filled.FormatListBulleted
import androidx.compose.material.icons.filled.FormatListNumbered
import androidx.compose.material.icons.filled.FormatUnderlined
import androidx.compose.material.icons.filled.GraphicEq
import androidx.compose.material.icons.filled.Mic
import androidx.compose.material.icons.filled.Photo
import androidx.compose.material.icons.filled.Stop
import androidx.compose.material.icons.filled.StrikethroughS
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import com.brilarix.app.core.theme.textColorPalette
import com.brilarix.app.ui.common.TextCounter

/**
 * Toolbar content - formatting buttons, color swatches and counters
 */
internal class NoteEditorToolbarContent(
    private val viewModel: NoteEditorViewModel,
    private val photoPickerLauncher: ManagedActivityResultLauncher<PickVisualMediaRequest, Uri?>,
    private val showSketchCanvas: MutableState<Boolean>,
    private val context: Context,
    private val audioPermissionLauncher: ManagedActivityResultLauncher<String, Boolean>,
    private val uiState: State<NoteEditorUiState>
) {
    /**
     * Must be called from inside a composition. Each of the first two rows remembers its own
     * scroll state, so scrolling one row does not move the other.
     */
    @Composable
    fun Content() {
        Column {
            // Formatting row
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .horizontalScroll(rememberScrollState())
                    .padding(horizontal = 8.dp, vertical = 4.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The formatting buttons only forward to the view model. Whether each one applies
                // to the current selection or to future typing is decided there, and none of these
                // icons reflects the current formatting state.
                IconButton(onClick = { viewModel.toggleBold() }) { Icon(Icons.Default.FormatBold, "Bold") }
                IconButton(onClick = { viewModel.toggleItalic() }) { Icon(Icons.Default.FormatItalic, "Italic") }
                IconButton(onClick = { viewModel.toggleUnderline() }) { Icon(Icons.Default.FormatUnderlined, "Underline") }
                IconButton(onClick = { viewModel.toggleStrikethrough() }) { Icon(Icons.Default.StrikethroughS, "Strikethrough") }
                IconButton(onClick = { viewModel.toggleBulletList() }) { Icon(Icons.Default.FormatListBulleted, "Bullets") }
                IconButton(onClick = { viewModel.toggleNumberedList() }) { Icon(Icons.Default.FormatListNumbered, "Numbered") }
                // A single button steps through the alignments in the view model, so its icon
                // stays the same whatever alignment is active.
                IconButton(onClick = { viewModel.cycleAlignment() }) { Icon(Icons.Default.FormatAlignLeft, "Alignment") }

                Spacer(modifier = Modifier.width(6.dp))

                // The request limits the system picker to images. The chosen Uri, or null on
                // cancel, arrives in the launcher's callback, which is set up by whoever built the
                // launcher.
                IconButton(onClick = { photoPickerLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)) }) {
                    Icon(Icons.Default.Photo, "Add Photo")
                }
                // The lambda is remembered so the same instance is reused across recompositions.
                // It only sets the shared flag to true; closing the canvas is left to whoever else
                // holds that MutableState.
                IconButton(onClick = remember { { showSketchCanvas.value = true } }) {
                    Icon(Icons.Default.Draw, "Sketch")
                }
                // The permission is checked on every click. When RECORD_AUDIO is not granted, the
                // click only launches the permission request and does not toggle recording, so the
                // user has to tap again after granting. While recording, the button switches to
                // the error color pair and shows a Stop icon.
                IconButton(
                    onClick = {
                        if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO)
                            == PackageManager.PERMISSION_GRANTED
                        ) viewModel.toggleAudioRecording()
                        else audioPermissionLauncher.launch(Manifest.permission.RECORD_AUDIO)
                    },
                    colors = if (uiState.value.isRecordingAudio)
                        IconButtonDefaults.iconButtonColors(
                            containerColor = MaterialTheme.colorScheme.error,
                            contentColor = MaterialTheme.colorScheme.onError
                        ) else IconButtonDefaults.iconButtonColors()
                ) { Icon(if (uiState.value.isRecordingAudio) Icons.Default.Stop else Icons.Default.Mic, "Voice note") }
                // This follows the same permission gate as the voice-note button and uses the same
                // launcher. It is highlighted with the tertiary color pair while isListeningVoice
                // is true, so the two audio modes can be told apart.
                IconButton(
                    onClick = {
                        if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO)
                            == PackageManager.PERMISSION_GRANTED
                        ) viewModel.toggleVoiceDictation()
                        else audioPermissionLauncher.launch(Manifest.permission.RECORD_AUDIO)
                    },
                    colors = if (uiState.value.isListeningVoice)
                        IconButtonDefaults.iconButtonColors(
                            containerColor = MaterialTheme.colorScheme.tertiary,
                            contentColor = MaterialTheme.colorScheme.onTertiary
                        ) else IconButtonDefaults.iconButtonColors()
                ) { Icon(if (uiState.value.isListeningVoice) Icons.Default.Stop else Icons.Default.GraphicEq, "Dictation") }
            }

            // Colors row
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .horizontalScroll(rememberScrollState())
                    .padding(horizontal = 12.dp, vertical = 6.dp),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.Top
            ) {
                // Draws one 30dp circular swatch per palette entry. A swatch counts as selected
                // when its value equals uiState.colorHex exactly. For example, if the state holds
                // a palette value, that one swatch gets the thick ring, and if the state holds a
                // value outside the palette, no swatch does.
                textColorPalette.forEach { colorHex ->
                    val isSelected = uiState.value.colorHex == colorHex
                    // The value 0L is not turned into a Color. It is drawn in the theme's
                    // onSurface color, so it follows the light or dark theme.
                    val swatch = if (colorHex == 0L) MaterialTheme.colorScheme.onSurface else Color(colorHex)
                    // A selected swatch gets a 2.5dp primary-colored ring. All other swatches get
                    // a 1dp outline at half alpha.
                    val ringWidth = if (isSelected) 2.5.dp else 1.dp
                    val ringColor = if (isSelected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.outline.copy(alpha = 0.5f)
                    Box(
                        modifier = Modifier
                            .size(30.dp)
                            .clip(CircleShape)
                            .background(swatch)
                            .border(ringWidth, ringColor, CircleShape)
                            .clickable { viewModel.updateColor(colorHex) },
                        contentAlignment = Alignment.Center
                    ) {
                        // The 0L swatch always shows an "A" in the surface color, in place of a
                        // check mark, so when it is selected only its ring changes.
                        if (colorHex == 0L) {
                            Text(
                                text = "A",
                                color = MaterialTheme.colorScheme.surface,
                                fontWeight = FontWeight.Bold,
                                style = MaterialTheme.typography.labelSmall
                            )
                        } else if (isSelected) {
                            // For these two palette values the check mark is tinted black; every
                            // other value gets a white check.
                            val checkTint = when (colorHex) {
                                0xFFFFFFFFL, 0xFFFDD835L -> Color.Black
                                else -> Color.White
                            }
                            Icon(
                                imageVector = Icons.Default.Check,
                                contentDescription = "Selected",
                                modifier = Modifier.size(16.dp),
                                tint = checkTint
                            )
                        }
                    }
                }
            }

            // Counter row
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 4.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Both counts are read from uiState, so they are calculated in the view model;
                // this row only displays them.
                TextCounter(uiState.value.wordCount, uiState.value.characterCount)
                // The category label is plain string concatenation of the state's category value.
                Text(
                    text = "Category: " + uiState.value.category,
                    style = MaterialTheme.typography.labelSmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
            }
        }
    }
}
