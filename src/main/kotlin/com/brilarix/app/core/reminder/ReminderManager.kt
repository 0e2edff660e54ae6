package com.brilarix.app.core.reminder

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/** Schedules a note's reminder with AlarmManager; ReminderReceiver posts it when it goes off. */
class ReminderManager @Inject constructor(@ApplicationContext private val context: Context) {
    private val alarmManager get() = context.getSystemService(AlarmManager::class.java)!!

    fun schedule(noteId: Long, title: String, atMillis: Long) {
        val operation = operation(noteId, title)
        if (Build.VERSION.SDK_INT < 31 || alarmManager.canScheduleExactAlarms()) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, atMillis, operation)
        } else {
            alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, atMillis, operation)
        }
    }

    fun cancel(noteId: Long) = alarmManager.cancel(operation(noteId, ""))

    private fun operation(noteId: Long, title: String) = PendingIntent.getBroadcast(
        context, noteId.toInt(),
        Intent(context, ReminderReceiver::class.java)
            .putExtra(ReminderReceiver.EXTRA_NOTE_ID, noteId)
            .putExtra(ReminderReceiver.EXTRA_TITLE, title),
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    )
}
