/*
 * Collects finger strokes on a fixed-height white canvas and, on save, redraws them into an
 * Android bitmap. Each drag builds the current stroke as a list of points, and when the drag ends
 * that stroke is appended to the finished list. The Compose canvas draws the finished strokes plus
 * the one in progress as segments between consecutive points. On save, render replays only the
 * finished strokes at the canvas's last measured pixel size, with the same width and round caps,
 * so the bitmap matches what was on screen.
 */
package com.brilarix.app.ui.editor

import android.graphics.Bitmap
import android.graphics.Paint
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog

/**
 * This width in pixels is shared by the on-screen drawing and by render, so both produce lines of
 * the same thickness.
 */
private const val STROKE_WIDTH = 6f

/** A white canvas to draw on with a finger; Save hands the drawing over as a bitmap. */
@Composable
internal fun SketchDialog(onSave: (Bitmap) -> Unit, onDismiss: () -> Unit) {
    // This state list holds the finished strokes. Adding or clearing entries redraws the canvas
    // and re-evaluates whether Save is enabled.
    val strokes = remember { mutableStateListOf<List<Offset>>() }
    var current by remember { mutableStateOf(emptyList<Offset>()) }
    // This holds the canvas's measured pixel size, which render uses so that touch offsets map
    // one-to-one onto bitmap pixels. It stays zero until the first layout.
    var size by remember { mutableStateOf(IntSize.Zero) }
    Dialog(onDismissRequest = onDismiss) {
        Surface(shape = MaterialTheme.shapes.large) {
            Column(Modifier.padding(16.dp)) {
                Text("Sketch", style = MaterialTheme.typography.titleLarge)
                Canvas(
                    Modifier.fillMaxWidth().height(300.dp).background(Color.White)
                        .onSizeChanged { size = it }
                        .semantics { contentDescription = "Sketch canvas" }
                        .pointerInput(Unit) {
                            // Drag start begins a new stroke at the touch point. Each move appends
                            // the pointer position to it. Drag end commits the stroke to the
                            // finished list and resets the in-progress one.
                            detectDragGestures(
                                onDragStart = { current = listOf(it) },
                                onDragEnd = { strokes += current; current = emptyList() }
                            ) { change, _ -> current = current + change.position }
                        }
                ) {
                    (strokes + listOf(current)).forEach { stroke ->
                        stroke.zipWithNext { a, b -> drawLine(Color.Black, a, b, STROKE_WIDTH, StrokeCap.Round) }
                    }
                }
                Row {
                    TextButton(onClick = onDismiss) { Text("Cancel") }
                    // Only the finished strokes are emptied, which also disables Save.
                    TextButton(onClick = { strokes.clear() }) { Text("Clear") }
                    // Save stays disabled until at least one stroke has finished. It then renders
                    // at the last measured size.
                    TextButton(onClick = { onSave(render(strokes, size)) }, enabled = strokes.isNotEmpty()) { Text("Save sketch") }
                }
            }
        }
    }
}

/**
 * Builds a white ARGB bitmap and paints every stroke with the same black round-capped segments the
 * Compose canvas draws.
 */
private fun render(strokes: List<List<Offset>>, size: IntSize): Bitmap {
    // Both sides are forced to at least 1 because createBitmap rejects a zero width or height, and
    // size is zero before the canvas has been measured.
    val bitmap = Bitmap.createBitmap(size.width.coerceAtLeast(1), size.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
    val canvas = android.graphics.Canvas(bitmap).apply { drawColor(android.graphics.Color.WHITE) }
    val paint = Paint().apply {
        color = android.graphics.Color.BLACK
        strokeWidth = STROKE_WIDTH
        strokeCap = Paint.Cap.ROUND
    }
    // zipWithNext yields no pairs for a one-point stroke, so such a stroke draws nothing, here and
    // on screen.
    strokes.forEach { stroke -> stroke.zipWithNext { a, b -> canvas.drawLine(a.x, a.y, b.x, b.y, paint) } }
    return bitmap
}
