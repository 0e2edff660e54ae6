/*
 * Exercises two actions from the More menu on a seeded note: PDF export and reminders. The
 * exported PDF is searched as plain text in the form ShadowPdfDocument writes. The reminder is
 * followed through AlarmManager's shadow, the notification it posts and clearing it again.
 */
package com.brilarix.app

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.os.Looper
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.performTextReplacement
import com.brilarix.app.domain.model.Note
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class PdfAndReminderTest : AppTest() {
    private fun open(title: String, content: String) { seed(Note(title = "Other"), Note(title = title, content = content)); launch(); openNote(title) }
    private fun menu(item: String) { clickDesc("More"); click(item) }

    @Test
    fun pdfHoldsTheNoteOverItsPages() {
        // A title plus 120 lines, enough to need three pages.
        open("Packing list", (1..120).joinToString("\n") { "Item $it" })
        val pdf = File(app.filesDir, "note.pdf")
        menu("Export PDF"); pick(pdf)
        await("PDF saved: 3 pages")
        // ISO-8859-1 maps each byte to exactly one char, so any PDF bytes read back without
        // decoding errors.
        val text = pdf.readText(Charsets.ISO_8859_1)
        assertTrue(text.startsWith("%PDF"))
        // The trailing space keeps /Type /Pages out of the count, so there is exactly one match
        // per page.
        assertEquals(3, Regex("/Type /Page ").findAll(text).count())
        // Each drawn line appears as its own parenthesized string, from the title through the last
        // item.
        listOf("(Packing list)", "(Item 1)", "(Item 43)", "(Item 120)").forEach { assertTrue(it, it in text) }
    }

    @Test
    fun reminderIsScheduledFiresANotificationAndClears() {
        open("Dentist", "Tuesday")
        menu("Reminder")
        text("Date (yyyy-MM-dd)").performTextReplacement("2020-01-01")
        // A past date is refused: the error shows and Set stays disabled.
        await("Enter a date and time in the future")
        text("Set").assertIsNotEnabled()
        // Tomorrow's date is now plus 86,400,000 ms (24 hours), formatted in the default time
        // zone. The expected trigger time below is parsed in the same zone.
        val day = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date(System.currentTimeMillis() + 86_400_000))
        text("Date (yyyy-MM-dd)").performTextReplacement(day)
        text("Time (HH:mm)").performTextReplacement("09:30")
        click("Set")
        await("Reminder set")
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
        val alarm = alarms.peekNextScheduledAlarm()!!
        assertEquals(SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).parse("$day 09:30")!!.time, alarm.triggerAtTime)
        alarms.fireAlarm(alarm)
        // Idling the main looper lets the fired alarm be handled, so the notification is posted
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle()
        // Exactly one notification must exist. It carries the note title as its text and opens
        // MainActivity.
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("Dentist", notification.extras.getString(Notification.EXTRA_TEXT))
        assertEquals(MainActivity::class.java.name, shadowOf(notification.contentIntent).savedIntent.component!!.className)
        menu("Reminder")
        click("Clear")
        await("Reminder cleared")
        // Clearing must cancel the alarm and set reminderAt back to null.
        assertNull(alarms.peekNextScheduledAlarm())
        assertEquals(listOf(listOf(null)), query("SELECT reminderAt FROM notes WHERE title = 'Dentist'"))
    }
}
