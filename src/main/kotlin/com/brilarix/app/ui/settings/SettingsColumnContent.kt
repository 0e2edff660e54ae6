/*
 * Draws the theme picker inside a settings card, reading the current theme from the observed UI
 * state and sending taps to the view model. Each of the three option cards compares
 * state.value.currentTheme with its own AppThemeMode, so at most one is drawn as selected. Each
 * card also gets a click object built around the same view model. Because state.value is read
 * during composition, a change to that value makes Compose redraw this content and move the
 * selection mark.
 */
package com.brilarix.app.ui.settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.BrightnessAuto
import androidx.compose.material.icons.filled.DarkMode
import androidx.compose.material.icons.filled.LightMode
import androidx.compose.material.icons.filled.Palette
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.brilarix.app.core.theme.AppThemeMode

// Card content of the app theme section: a header row and one option card per theme mode.
internal class SettingsColumnContent(
    private val state: State<SettingsUiState>,
    private val viewModel: SettingsViewModel
) : @Composable (ColumnScope) -> Unit {

    @Composable
    override fun invoke(cardScope: ColumnScope) {
        // The padded Column applies one 16 dp inset to both the header and the options within the
        // caller's card.
        Column(modifier = Modifier.padding(16.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                        // The icon has a null contentDescription because it is decorative and the
                        // title text beside it already names the section.
                        Icon(
                            imageVector = Icons.Default.Palette,
                            contentDescription = null,
                            modifier = Modifier.size(22.dp),
                            tint = MaterialTheme.colorScheme.primary
                        )
                        Spacer(modifier = Modifier.width(10.dp))
                        Text(
                            text = "App Theme",
                            style = MaterialTheme.typography.titleMedium,
                            fontWeight = FontWeight.SemiBold
                        )
                    }

                    // This spacer separates the header row from the row of option cards.
                    Spacer(modifier = Modifier.height(14.dp))

                    // Top alignment keeps the cards lined up at their upper edge even when their
                    // heights differ.
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalAlignment = Alignment.Top
                    ) {
                        // With weight(1f) on all three cards, they share the width left after the
                        // two 8 dp gaps equally. For example, a 300 dp row gives each card (300 −
                        // 16) / 3 ≈ 94.7 dp.
                        ThemeOptionCard(
                            title = "System",
                            icon = Icons.Default.BrightnessAuto,
                            selected = state.value.currentTheme == AppThemeMode.SYSTEM,
                            onClick = SystemThemeClick(viewModel),
                            modifier = Modifier.weight(1f)
                        )
                        // This card is selected only when the current theme is LIGHT.
                        ThemeOptionCard(
                            title = "Light",
                            icon = Icons.Default.LightMode,
                            selected = state.value.currentTheme == AppThemeMode.LIGHT,
                            onClick = LightThemeClick(viewModel),
                            modifier = Modifier.weight(1f)
                        )
                        // This card is selected only when the current theme is DARK.
                        ThemeOptionCard(
                            title = "Dark",
                            icon = Icons.Default.DarkMode,
                            selected = state.value.currentTheme == AppThemeMode.DARK,
                            onClick = DarkThemeClick(viewModel),
                            modifier = Modifier.weight(1f)
                        )
                    }
        }
    }
}
