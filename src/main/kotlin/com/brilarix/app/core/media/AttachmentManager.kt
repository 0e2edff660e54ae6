package com.brilarix.app.core.media

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaRecorder
import android.net.Uri
import android.os.Build
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Files a note holds (photos, sketches, voice notes), kept in the app's private storage. */
class AttachmentManager @Inject constructor(@ApplicationContext private val context: Context) {
    private var recorder: MediaRecorder? = null
    private var recordingFile: File? = null

    private fun newFile(kind: String, extension: String) =
        File(File(context.filesDir, "attachments").apply { mkdirs() }, "${kind}_${System.currentTimeMillis()}.$extension")

    /** Copies the picked image into the app's storage and returns the copy's path. */
    suspend fun importPhoto(uri: Uri): String = withContext(Dispatchers.IO) {
        val file = newFile("photo", "jpg")
        context.contentResolver.openInputStream(uri)!!.use { input -> file.outputStream().use { input.copyTo(it) } }
        file.path
    }

    suspend fun saveSketch(bitmap: Bitmap): String = withContext(Dispatchers.IO) {
        val file = newFile("sketch", "png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        file.path
    }

    fun startRecording() {
        val file = newFile("voice", "m4a")
        recorder = (if (Build.VERSION.SDK_INT >= 31) MediaRecorder(context) else @Suppress("DEPRECATION") MediaRecorder()).apply {
            setAudioSource(MediaRecorder.AudioSource.MIC)
            setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
            setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
            setOutputFile(file.path)
            prepare()
            start()
        }
        recordingFile = file
    }

    /** Stops the recording under way and returns its file's path; null when none was. */
    fun stopRecording(): String? {
        val active = recorder ?: return null
        runCatching { active.stop() }
        active.release()
        recorder = null
        return recordingFile?.path.also { recordingFile = null }
    }
}
