/*
 * Draws one selectable card per theme option and supplies click handlers that each set one fixed
 * theme mode on SettingsViewModel. The card's fill, border colour and border width depend only on
 * selected, so the caller decides which card is marked.
 */
package com.brilarix.app.ui.settings

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import com.brilarix.app.core.theme.AppThemeMode

/** One theme choice; the selected card is filled and ringed in the primary colour. */
@Composable
internal fun ThemeOptionCard(title: String, icon: ImageVector, selected: Boolean, onClick: () -> Unit, modifier: Modifier = Modifier) {
    val colors = MaterialTheme.colorScheme
    // selectable gives the whole card the click and a selected state for accessibility services.
    OutlinedCard(
        modifier = modifier.selectable(selected, onClick = onClick),
        colors = CardDefaults.outlinedCardColors(containerColor = if (selected) colors.primaryContainer else colors.surface),
        border = BorderStroke(if (selected) 2.dp else 1.dp, if (selected) colors.primary else colors.outlineVariant)
    ) {
        Column(Modifier.fillMaxWidth().padding(12.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            // No content description, because the title below already names the option.
            Icon(icon, null)
            Text(title, style = MaterialTheme.typography.labelSmall)
        }
    }
}

/**
 * A function object rather than a lambda; calling it asks the view model to follow the system
 * theme.
 */
internal class SystemThemeClick(private val viewModel: SettingsViewModel) : () -> Unit {
    override fun invoke() = viewModel.setTheme(AppThemeMode.SYSTEM)
}

/**
 * Calling it sets the light theme through the view model.
 */
internal class LightThemeClick(private val viewModel: SettingsViewModel) : () -> Unit {
    override fun invoke() = viewModel.setTheme(AppThemeMode.LIGHT)
}

/**
 * Calling it sets the dark theme through the view model.
 */
internal class DarkThemeClick(private val viewModel: SettingsViewModel) : () -> Unit {
    override fun invoke() = viewModel.setTheme(AppThemeMode.DARK)
}
