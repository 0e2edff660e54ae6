/*
 * Draws the note editor: title, category chips, formatting toolbar, attachments and a content
 * field styled by the note's own formatting flags. Every change goes through NoteEditorViewModel,
 * whose uiState is collected here and drawn back, so the screen itself keeps only which menus and
 * dialogs are open. Activity-result launchers pick photos, create the PDF file and ask for
 * permissions, handing their results to the view model. View-model messages show as snackbars, and
 * the history, reminder and sketch dialogs open above the scaffold.
 */
package com.brilarix.app.ui.editor

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import android.Manifest
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.os.Build
import androidx.compose.foundation.Image
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.History
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.LockOpen
import androidx.compose.material.icons.filled.Mic
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ListItem
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.hilt.navigation.compose.hiltViewModel
import com.brilarix.app.domain.model.Note
import com.brilarix.app.domain.model.NoteCategory
import com.brilarix.app.domain.model.TextAlignment
import com.brilarix.app.ui.common.ScreenTopBar
import java.io.File
import java.text.DateFormat
import java.util.Date

@Composable
fun NoteEditorScreen(onBack: () -> Unit, viewModel: NoteEditorViewModel = hiltViewModel()) {
    // Kept as a State rather than read once, so it can be passed whole to the toolbar; reading its
    // value below makes the screen recompose on each new state.
    val uiState = viewModel.uiState.collectAsState()
    val note = uiState.value.note
    // A cancelled pick yields a null uri and adds nothing.
    val photoPickerLauncher = rememberLauncherForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
        uri?.let(viewModel::addPhoto)
    }
    // Its result callback does nothing; the launcher is only handed to the toolbar content.
    val audioPermissionLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { }
    // Held as a MutableState object, not a delegate, so the same state can be passed to the
    // toolbar content and read by the sketch dialog below.
    val showSketchCanvas = remember { mutableStateOf(false) }
    var showHistory by remember { mutableStateOf(false) }
    var showMenu by remember { mutableStateOf(false) }
    var showReminder by remember { mutableStateOf(false) }
    val context = LocalContext.current
    // CreateDocument lets the user choose where the PDF goes; a cancelled dialog gives null and
    // nothing is exported.
    val pdfLauncher = rememberLauncherForActivityResult(ActivityResultContracts.CreateDocument("application/pdf")) { uri ->
        uri?.let(viewModel::exportPdf)
    }
    // Its result is ignored, so the reminder is set whether or not notifications end up granted.
    val notificationPermissionLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { }
    val snackbarHostState = remember { SnackbarHostState() }
    // Keyed on the view model, so collection starts once and survives recompositions; showSnackbar
    // suspends until the snackbar leaves, so queued messages show one at a time.
    LaunchedEffect(viewModel) { viewModel.messages.collect { snackbarHostState.showSnackbar(it) } }
    // Built on every recomposition from the current view model, launchers and state, and drawn by
    // toolbar.Content() below.
    val toolbar = NoteEditorToolbarContent(
        viewModel, photoPickerLauncher, showSketchCanvas, context, audioPermissionLauncher, uiState
    )

    Scaffold(topBar = {
        ScreenTopBar("Edit note", onBack) {
            // History is offered only once the note has been saved, since an unsaved note (id 0)
            // has no versions.
            if (note.id != 0L) IconButton(onClick = { showHistory = true }) { Icon(Icons.Default.History, "Version history") }
            // The icon shows the action a tap will take; the view model saves pending edits before
            // moving the note.
            IconButton(onClick = viewModel::toggleVaultLock) {
                if (note.isLocked) Icon(Icons.Default.LockOpen, "Remove from vault") else Icon(Icons.Default.Lock, "Move to vault")
            }
            // onBack runs only after the save has finished, from the view model's coroutine.
            IconButton(onClick = { viewModel.saveNote(onBack) }) { Icon(Icons.Default.Check, "Save") }
            Box {
                IconButton(onClick = { showMenu = true }) { Icon(Icons.Default.MoreVert, "More") }
                DropdownMenu(showMenu, onDismissRequest = { showMenu = false }) {
                    DropdownMenuItem(text = { Text("Export PDF") }, onClick = {
                        showMenu = false
                        pdfLauncher.launch("${note.title.ifBlank { "note" }}.pdf")
                    })
                    DropdownMenuItem(text = { Text("Reminder") }, onClick = { showMenu = false; showReminder = true })
                }
            }
        }
    }, snackbarHost = { SnackbarHost(snackbarHostState) }) { padding ->
        Column(Modifier.padding(padding).fillMaxSize()) {
            OutlinedTextField(
                note.title, viewModel::updateTitle, label = { Text("Title") }, singleLine = true,
                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp)
            )
            LazyRow(contentPadding = PaddingValues(horizontal = 16.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // ALL only widens the list filter in arrange, so it is not offered as a category a
                // note can have.
                items(NoteCategory.entries - NoteCategory.ALL) { category ->
                    FilterChip(note.category == category, { viewModel.updateCategory(category) }, label = { Text(category.displayName) })
                }
            }
            toolbar.Content()
            note.reminderAt?.let { Text("Reminder: " + reminderFormat().format(Date(it)), Modifier.padding(horizontal = 16.dp)) }
            if (uiState.value.isRecordingAudio) Text("Recording…", Modifier.padding(horizontal = 16.dp), MaterialTheme.colorScheme.error)
            if (uiState.value.isListeningVoice) Text("Listening…", Modifier.padding(horizontal = 16.dp), MaterialTheme.colorScheme.tertiary)
            // Attachments share one sideways-scrolling row, each drawn by Attachment.
            if (note.attachments.isNotEmpty()) Row(
                Modifier.horizontalScroll(rememberScrollState()).padding(horizontal = 16.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically
            ) { note.attachments.forEach { Attachment(it) } }
            // weight(1f) gives the content field all the height the rows above leave, and
            // textStyle applies the note's formatting to the whole text.
            OutlinedTextField(
                note.content, viewModel::updateContent, label = { Text("Content") }, textStyle = note.textStyle(),
                modifier = Modifier.fillMaxWidth().weight(1f).padding(16.dp)
            )
        }
    }
    // The dialogs sit outside the Scaffold and show above it while their flag is set.
    if (showHistory) VersionHistoryDialog(viewModel) { showHistory = false }
    // From API 33, posting notifications needs a runtime grant, so it is requested here when
    // missing; setReminder runs right away without waiting for the answer.
    if (showReminder) ReminderDialog(
        note.reminderAt,
        onSet = {
            if (Build.VERSION.SDK_INT >= 33 && ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS)
                != PackageManager.PERMISSION_GRANTED
            ) notificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            viewModel.setReminder(it)
            showReminder = false
        },
        onClear = { viewModel.setReminder(null); showReminder = false },
        onDismiss = { showReminder = false }
    )
    // The sketch bitmap goes to the view model, which stores it as a file and appends its path to
    // the attachments.
    if (showSketchCanvas.value) SketchDialog(
        onSave = { viewModel.saveSketch(it); showSketchCanvas.value = false },
        onDismiss = { showSketchCanvas.value = false }
    )
}

/** A photo or sketch as a thumbnail, a voice note as a labelled icon. */
@Composable
private fun Attachment(path: String) {
    // The kind is told from the file name alone: voice_ names become an icon, everything else is
    // decoded as an image and labelled Sketch or Photo by its sketch_ prefix.
    val name = File(path).name
    if (name.startsWith("voice_")) {
        Row(verticalAlignment = Alignment.CenterVertically) { Icon(Icons.Default.Mic, null); Text("Voice recording") }
    } else {
        // Decoded once per path thanks to remember; a file that cannot be decoded yields null and
        // nothing is drawn.
        val image = remember(path) { BitmapFactory.decodeFile(path)?.asImageBitmap() } ?: return
        Image(image, if (name.startsWith("sketch_")) "Sketch" else "Photo", Modifier.size(96.dp))
    }
}

/**
 * Lays the note's formatting over the surrounding text style. colorHex 0 keeps the theme's
 * onSurface colour, any other value is read by Color as ARGB; underline and strikethrough are
 * combined, so both flags draw both lines and neither draws none.
 */
@Composable
private fun Note.textStyle(): TextStyle = LocalTextStyle.current.merge(
    TextStyle(
        color = if (colorHex == 0L) MaterialTheme.colorScheme.onSurface else Color(colorHex),
        fontWeight = if (isBold) FontWeight.Bold else FontWeight.Normal,
        fontStyle = if (isItalic) FontStyle.Italic else FontStyle.Normal,
        textDecoration = TextDecoration.combine(
            listOfNotNull(TextDecoration.Underline.takeIf { isUnderline }, TextDecoration.LineThrough.takeIf { isStrikethrough })
        ),
        textAlign = when (alignment) {
            TextAlignment.START -> TextAlign.Start
            TextAlignment.CENTER -> TextAlign.Center
            TextAlignment.END -> TextAlign.End
        }
    )
)

@Composable
private fun VersionHistoryDialog(viewModel: NoteEditorViewModel, onDismiss: () -> Unit) {
    // Already filled when the dialog opens, because versions is started eagerly in the view model.
    val versions by viewModel.versions.collectAsState()
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text("Version history") },
        text = {
            LazyColumn {
                // Keyed by versionId so rows keep their identity when a new version appears on
                // top; Restore closes the dialog at once, and the restored text reaches the editor
                // when the view model's save completes.
                items(versions, key = { it.versionId }) { version ->
                    ListItem(
                        headlineContent = { Text(DateFormat.getDateTimeInstance().format(Date(version.savedAt))) },
                        supportingContent = { Text("${version.title}\n${version.content}", maxLines = 3) },
                        trailingContent = {
                            TextButton(onClick = { viewModel.restoreVersion(version); onDismiss() }) { Text("Restore") }
                        }
                    )
                }
            }
        },
        confirmButton = { TextButton(onClick = onDismiss) { Text("Close") } }
    )
}
