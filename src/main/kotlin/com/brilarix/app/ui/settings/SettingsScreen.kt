/*
 * Builds the settings page from SettingsViewModel: its state flow drives the app lock switch and
 * the first card, and its message flow is shown as snackbars. Each backup button starts a system
 * document picker, and the picked Uri, if there is one, goes to the matching view model call. The
 * encrypted backup takes one more step. A dialog collects the passphrase and the direction in
 * state held here, and its confirm button starts the export or import picker. That picker's result
 * then runs the backup with the typed passphrase and closes the dialog.
 */
package com.brilarix.app.ui.settings

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts.CreateDocument
import androidx.activity.result.contract.ActivityResultContracts.OpenDocument
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.brilarix.app.ui.common.ScreenTopBar

@Composable
fun SettingsScreen(onBack: () -> Unit, viewModel: SettingsViewModel = hiltViewModel()) {
    val state = viewModel.state.collectAsState()
    val snackbarHostState = remember { SnackbarHostState() }
    // Keyed on the view model, so one collector runs for as long as the screen keeps that view
    // model. showSnackbar suspends until each snackbar is gone, so messages appear one after
    // another rather than replacing each other.
    LaunchedEffect(viewModel) { viewModel.messages.collect { snackbarHostState.showSnackbar(it) } }
    val uriHandler = LocalUriHandler.current
    // Held here rather than inside the dialog so that the picker callbacks below can read the
    // passphrase and direction the dialog collected.
    val passphraseInput = remember { mutableStateOf("") }
    val encryptedAction = remember { mutableStateOf(EncryptedAction.EXPORT) }
    var showEncrypted by remember { mutableStateOf(false) }
    // Runs ResetEncryptedActionState on the two dialog states and hides the dialog. Both encrypted
    // launchers call it once their result arrives.
    val closeEncrypted = { ResetEncryptedActionState(passphraseInput, encryptedAction)(); showEncrypted = false }
    // A null Uri means the user left the picker without choosing a file, so nothing is started.
    // The MIME type is the one proposed to the document creator.
    val exportLauncher = rememberLauncherForActivityResult(CreateDocument("application/json")) { it?.let(viewModel::exportBackup) }
    val importLauncher = rememberLauncherForActivityResult(OpenDocument()) { it?.let(viewModel::importBackup) }
    val exportZipLauncher = rememberLauncherForActivityResult(CreateDocument("application/zip")) { it?.let(viewModel::exportZip) }
    val importTextKeepLauncher = rememberLauncherForActivityResult(OpenDocument()) { it?.let(viewModel::importTextOrKeep) }
    // The passphrase is read before closeEncrypted runs, so the export gets what was typed. The
    // dialog closes whether or not a file was chosen.
    val exportEncryptedLauncher = rememberLauncherForActivityResult(CreateDocument("application/octet-stream")) { uri ->
        uri?.let { viewModel.exportEncrypted(it, passphraseInput.value) }
        closeEncrypted()
    }
    // Same order as the export launcher: the import reads the passphrase first, then the dialog is
    // closed, also after a cancelled pick.
    val importEncryptedLauncher = rememberLauncherForActivityResult(OpenDocument()) { uri ->
        uri?.let { viewModel.importEncrypted(it, passphraseInput.value) }
        closeEncrypted()
    }

    Scaffold(topBar = { ScreenTopBar("Settings", onBack) }, snackbarHost = { SnackbarHost(snackbarHostState) }) { padding ->
        Column(
            Modifier.padding(padding).padding(16.dp).verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // The first card's content comes from SettingsColumnContent, run as an extension
            // inside the card's ColumnScope.
            Card(Modifier.fillMaxWidth()) { SettingsColumnContent(state, viewModel)(this) }
            Section("Security") {
                // The whole row is toggleable with the switch role, so a tap anywhere on it goes
                // to AppLockToggle. The Switch takes no clicks of its own (onCheckedChange is
                // null) and only shows appLockEnabled from the state flow, so it moves only once
                // the stored preference has changed.
                Row(
                    Modifier.fillMaxWidth().toggleable(state.value.appLockEnabled, role = Role.Switch, onValueChange = AppLockToggle(viewModel)),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text("App lock", Modifier.weight(1f))
                    Switch(checked = state.value.appLockEnabled, onCheckedChange = null)
                }
            }
            Section("Backup") {
                TextButton(onClick = ExportLauncherAction(exportLauncher)) { Text("Export backup (JSON)") }
                TextButton(onClick = ImportLauncherAction(importLauncher)) { Text("Import backup (JSON)") }
                TextButton(onClick = ExportZipLauncherAction(exportZipLauncher)) { Text("Export ZIP archive") }
                TextButton(onClick = ImportTextKeepLauncherAction(importTextKeepLauncher)) { Text("Import text or Keep note") }
                // Only opens the dialog; no picker starts until its confirm button is pressed.
                TextButton(onClick = { showEncrypted = true }) { Text("Encrypted backup") }
            }
            Section("About") {
                TextButton(onClick = OpenGithubAction(uriHandler)) { Text("Source code on GitHub") }
                TextButton(onClick = OpenSiteAction(uriHandler)) { Text("Developer website") }
            }
        }
    }
    // The file name offered for a new encrypted backup is fixed here; the document creator lets
    // the user change it.
    if (showEncrypted) EncryptedBackupDialog(
        passphraseInput, encryptedAction,
        onExport = { exportEncryptedLauncher.launch("digital_notepad_backup.enc") },
        onImport = ImportEncryptedAction(importEncryptedLauncher),
        onDismiss = closeEncrypted
    )
}

/**
 * Wraps a group of settings in a full-width card with a titleMedium heading above the content,
 * padded 16 dp inside.
 */
@Composable
private fun Section(title: String, content: @Composable ColumnScope.() -> Unit) {
    Card(Modifier.fillMaxWidth()) {
        Column(Modifier.padding(16.dp)) {
            Text(title, style = MaterialTheme.typography.titleMedium)
            content()
        }
    }
}

/** Passphrase and direction of an encrypted backup; the chosen file then gets exported or imported. */
@Composable
private fun EncryptedBackupDialog(
    passphraseInput: MutableState<String>,
    encryptedAction: MutableState<EncryptedAction>,
    onExport: () -> Unit,
    onImport: () -> Unit,
    onDismiss: () -> Unit
) {
    // The confirm handler is chosen from the direction selected when the dialog composes. Because
    // encryptedAction is state, picking the other radio button recomposes the dialog and swaps the
    // handler. Confirm stays disabled while the passphrase is empty.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text("Encrypted backup") },
        text = {
            Column {
                // Labels come from the enum names: EXPORT becomes "export" and then "Export".
                EncryptedAction.entries.forEach { action ->
                    Row(Modifier.selectable(encryptedAction.value == action) { encryptedAction.value = action }, verticalAlignment = Alignment.CenterVertically) {
                        RadioButton(encryptedAction.value == action, onClick = null)
                        Text(action.name.lowercase().replaceFirstChar { it.uppercase() })
                    }
                }
                // PasswordVisualTransformation masks what is typed, and singleLine keeps Enter
                // from adding a line break to the passphrase.
                OutlinedTextField(
                    passphraseInput.value, { passphraseInput.value = it }, label = { Text("Passphrase") },
                    singleLine = true, visualTransformation = PasswordVisualTransformation()
                )
            }
        },
        confirmButton = {
            TextButton(
                onClick = if (encryptedAction.value == EncryptedAction.EXPORT) onExport else onImport,
                enabled = passphraseInput.value.isNotEmpty()
            ) { Text("Choose file") }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text("Cancel") } }
    )
}
