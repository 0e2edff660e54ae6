package com.brilarix.app.ui.settings

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import com.brilarix.app.core.theme.AppThemeMode

@Composable
internal fun ThemeOptionCard(title: String, icon: ImageVector, selected: Boolean, onClick: () -> Unit, modifier: Modifier = Modifier) {
}

internal class SystemThemeClick(private val viewModel: SettingsViewModel) : () -> Unit {
    override fun invoke() = viewModel.setTheme(AppThemeMode.SYSTEM)
}

internal class LightThemeClick(private val viewModel: SettingsViewModel) : () -> Unit {
    override fun invoke() = viewModel.setTheme(AppThemeMode.LIGHT)
}

internal class DarkThemeClick(private val viewModel: SettingsViewModel) : () -> Unit {
    override fun invoke() = viewModel.setTheme(AppThemeMode.DARK)
}
