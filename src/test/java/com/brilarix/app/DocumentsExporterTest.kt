/*
 * Tests DocumentsExporter against MediaStoreProvider, a content provider registered under the
 * media store authority. It keeps rows in an in-memory SQLite table and each row's bytes in a
 * plain file. The exporter takes and returns JSON strings, with content sent as base64 and success
 * reported in an ok field. The checks cover three cases: saving again replaces the whole file, a
 * failed write leaves the old bytes, and a file of the same name in another folder is neither
 * deleted nor replaced.
 */
package com.brilarix.app

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.ContentUris
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.util.Base64
import androidx.test.ext.junit.runners.AndroidJUnit4
import java.io.File
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric

/**
 * The media store as DocumentsExporter sees it: one table for every collection, each row's bytes
 * in its own file. As on Android 10 and later, mode "w" keeps old bytes past the new end.
 */
class MediaStoreProvider : ContentProvider() {
    /**
     * Created in memory by create(null), so each provider instance starts with an empty table.
     */
    lateinit var db: SQLiteDatabase
    /**
     * When set, every open for writing fails with an IOException, as it would on a full disk.
     */
    var refuseWrites = false

    override fun onCreate(): Boolean {
        db = SQLiteDatabase.create(null)
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, _display_name TEXT, relative_path TEXT, mime_type TEXT, is_pending INTEGER)")
        return true
    }

    /**
     * The id at the end of an item Uri. A collection Uri, such as the one from
     * MediaStore.Files.getContentUri, ends in a word, so it gives null.
     */
    private fun row(uri: Uri) = uri.lastPathSegment!!.toLongOrNull()
    /**
     * An item Uri selects its own row, overriding the caller's selection. A collection Uri uses
     * the selection as given.
     */
    private fun where(uri: Uri, selection: String?) = row(uri)?.let { "_id = $it" } ?: selection

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?) =
        db.query("files", projection, where(uri, selection), args, null, null, sort)
    /**
     * The new row's id is appended to the collection Uri, giving the item Uri that later calls
     * open.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri = ContentUris.withAppendedId(uri, db.insert("files", null, values))
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = db.update("files", values, where(uri, selection), args)
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = db.delete("files", where(uri, selection), args)
    override fun getType(uri: Uri): String? = null

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor {
        if (refuseWrites && 'w' in mode) throw java.io.IOException("No space left on device")
        // Without 't' the truncate bit is cleared. Writing "second" over "a longer first version"
        // in mode "w" therefore leaves "seconder first version"; only "wt" cuts the old tail.
        val bits = ParcelFileDescriptor.parseMode(mode).let { if ('t' in mode) it else it and ParcelFileDescriptor.MODE_TRUNCATE.inv() }
        // Each row's bytes live in a file named after its id, so the bytes persist between opens.
        return ParcelFileDescriptor.open(File(context!!.filesDir, "media_${row(uri)}"), bits)
    }
}

@RunWith(AndroidJUnit4::class)
class DocumentsExporterTest {
    /**
     * Registered under MediaStore.AUTHORITY, so the exporter's resolver calls to the media store
     * reach this provider.
     */
    private val media = Robolectric.setupContentProvider(MediaStoreProvider::class.java, MediaStore.AUTHORITY)
    private val exporter = DocumentsExporter(Robolectric.buildActivity(Activity::class.java).create().get())

    /**
     * The text is sent base64-encoded, and the JSON reply is parsed so that tests can read fields
     * such as ok.
     */
    private fun save(name: String, text: String) = JSONObject(exporter.saveDataFile(name, Base64.encodeToString(text.toByteArray(), Base64.DEFAULT)))
    private fun read(name: String) = JSONObject(exporter.readDataFile(name)).optString("content")
    private fun names() = media.db.rawQuery("SELECT relative_path || _display_name FROM files", null).use { c -> List(c.count) { c.moveToNext(); c.getString(0) } }

    @Test
    fun savingAgainReplacesTheWholeFile() {
        // If the exporter relied on mode "w" alone, this shorter second write would read back as
        // "seconder first version".
        save("notes.json", "a longer first version")
        save("notes.json", "second")
        assertEquals("second", read("notes.json"))
        // Saving a name that already exists must reuse its row rather than add a second entry.
        assertEquals(listOf("Download/notes.json"), names())
    }

    @Test
    fun aFailedOverwriteKeepsTheSavedFile() {
        save("notes.json", "saved")
        media.refuseWrites = true
        // The exporter must report ok as false and leave the earlier bytes readable.
        assertFalse(save("notes.json", "lost").getBoolean("ok"))
        assertEquals("saved", read("notes.json"))
    }

    @Test
    fun aFileOfTheSameNameInAnotherFolderIsLeftAlone() {
        // Inserted straight into the provider, as a file of the same name under Pictures.
        media.insert(MediaStore.Files.getContentUri("external"), ContentValues().apply { put("_display_name", "notes.json"); put("relative_path", "Pictures/") })
        assertFalse(JSONObject(exporter.deleteDataFile("notes.json")).getBoolean("ok"))
        save("notes.json", "new")
        // Listed in insertion order, with the Pictures row first.
        assertEquals(listOf("Pictures/notes.json", "Download/notes.json"), names())
    }
}
