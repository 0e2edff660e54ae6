package com.brilarix.app.core.export

import android.content.Context
import android.graphics.Typeface
import android.graphics.pdf.PdfDocument
import android.net.Uri
import android.text.TextPaint
import com.brilarix.app.domain.model.Note
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Prints a note's title and content to an A4 PDF, word-wrapped, starting pages as they fill. */
class PdfExportManager @Inject constructor(@ApplicationContext private val context: Context) {
    /** Writes the PDF to uri and returns its page count. */
    suspend fun export(note: Note, uri: Uri): Int = withContext(Dispatchers.IO) {
        val titlePaint = TextPaint(TextPaint.ANTI_ALIAS_FLAG).apply { textSize = 18f; typeface = Typeface.DEFAULT_BOLD }
        val bodyPaint = TextPaint(TextPaint.ANTI_ALIAS_FLAG).apply { textSize = 12f }
        val lines = wrap(note.title, titlePaint).map { it to titlePaint } + wrap(note.content, bodyPaint).map { it to bodyPaint }
        val document = PdfDocument()
        var page: PdfDocument.Page? = null
        var pages = 0
        var y = 0f
        lines.forEach { (line, paint) ->
            val lineHeight = paint.textSize * 1.4f
            if (page == null || y + lineHeight > PAGE_HEIGHT - MARGIN) {
                page?.let(document::finishPage)
                page = document.startPage(PdfDocument.PageInfo.Builder(PAGE_WIDTH, PAGE_HEIGHT, ++pages).create())
                y = MARGIN.toFloat()
            }
            y += lineHeight
            page!!.canvas.drawText(line, MARGIN.toFloat(), y, paint)
        }
        page?.let(document::finishPage)
        try {
            context.contentResolver.openOutputStream(uri, "wt")!!.use(document::writeTo)
        } finally {
            document.close()
        }
        pages
    }

    private fun wrap(text: String, paint: TextPaint): List<String> = text.split('\n').flatMap { paragraph ->
        val lines = mutableListOf<String>()
        var line = ""
        paragraph.split(' ').forEach { word ->
            val longer = if (line.isEmpty()) word else "$line $word"
            if (line.isNotEmpty() && paint.measureText(longer) > PAGE_WIDTH - 2 * MARGIN) {
                lines += line
                line = word
            } else line = longer
        }
        lines + line
    }

    private companion object {
        const val PAGE_WIDTH = 595
        const val PAGE_HEIGHT = 842
        const val MARGIN = 50
    }
}
