/*
 * Lets JavaScript in a WebView save, read and delete files in shared public storage, with every
 * bridge method returning a JSON string carrying "ok" plus an "error", "content" or "path" field.
 * File bytes arrive Base64-encoded, and text read back is decoded as UTF-8. On Android 10 and
 * later, entries in the MediaStore Downloads and Files collections are located by display name
 * plus relative path through findUri and queryExact. A matching row is updated in place; otherwise
 * a pending row is inserted, filled and then made visible. Below Android 10, plain files in the
 * public Documents directory are used instead, confined to that directory by documentsFile.
 */
package com.brilarix.app;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.webkit.JavascriptInterface;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

/**
 * 把 JS 文本提交到媒体库公共目录（下载目录 / 文档目录），
 * 卸载 App 后文件仍然保留。
 * 优先用 MediaStore 保证“卸载不丢失”，同时对旧版本用 File(Documents) 再试一次。
 */
public class DocumentsExporter {

    /**
     * Request code handed to Activity.requestPermissions so this permission result can be told
     * apart from other requests.
     */
    private static final int REQ_STORAGE = 9001;

    /**
     * The general files collection on the primary external volume, always paired with the
     * "Documents/" relative path.
     */
    private static final Uri FILES_URI =
            MediaStore.Files.getContentUri("external");
    /**
     * The downloads collection, always paired with the "Download/" relative path.
     */
    private static final Uri DOWNLOADS_URI =
            Uri.parse("content://media/external/downloads");

    /**
     * Raw column names used both as ContentValues keys and in query selections, so a single
     * spelling serves inserts, updates and lookups.
     */
    private static final String COL_ID = "_id";
    private static final String COL_DISPLAY_NAME = "_display_name";
    private static final String COL_RELATIVE_PATH = "relative_path";
    private static final String COL_IS_PENDING = "is_pending";

    /**
     * The activity is kept for permission checks and requests, while the application context
     * supplies the resolver.
     */
    private final Activity activity;
    private final Context context;
    private final ContentResolver resolver;

    public DocumentsExporter(Activity activity) {
        this.activity = activity;
        this.context = activity.getApplicationContext();
        this.resolver = context.getContentResolver();
    }

    private static File publicDocumentsDir() {
        File dir = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOCUMENTS);
        // Creates the directory when it is absent so a later FileOutputStream has a parent to
        // write into.
        if (!dir.exists()) dir.mkdirs();
        return dir;
    }

    /** Documents 目录下的文件；名字指向目录之外时返回 null。 */
    private static File documentsFile(String name) {
        File base = publicDocumentsDir();
        File f = new File(base, name);
        try {
            String basePath = base.getCanonicalPath();
            String path = f.getCanonicalPath();
            // Compares canonical paths with a trailing separator so a sibling such as
            // "/Documents2/x" does not match base "/Documents". The name "../x" resolves outside
            // and gives null, and "a/b.json" stays inside. An empty name resolves to base itself,
            // which lacks the separator, so it also gives null.
            if (!path.startsWith(basePath.endsWith(File.separator)
                    ? basePath : basePath + File.separator)) {
                return null;
            }
        } catch (IOException e) {
            // A name that cannot be canonicalised is treated as outside the directory.
            return null;
        }
        return f;
    }

    @JavascriptInterface
    public boolean isAvailable() {
        // Always true, so scripts can probe whether the bridge object is attached.
        return true;
    }

    @JavascriptInterface
    public boolean isStoragePermissionGranted() {
        // Before Marshmallow, permissions are granted at install time. Only the read permission is
        // checked here.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return true;
        return activity.checkSelfPermission(
                Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    @JavascriptInterface
    public boolean requestStoragePermission() {
        // Returns false when no dialog is shown (pre-M or already granted). True only means a
        // request was started; the answer arrives asynchronously, so scripts must query again.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return false;
        if (isStoragePermissionGranted()) return false;
        String[] perms = new String[] {
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
        };
        activity.requestPermissions(perms, REQ_STORAGE);
        return true;
    }

    @JavascriptInterface
    public String getDocumentsPath() {
        // A fixed display label, not a filesystem path.
        return "下载目录 / 文档目录（公共存储，卸载不丢失）";
    }

    /**
     * 写入数据文件到媒体库公共目录。
     * 同 MediaStore 名字直接覆盖，不重复创建新文件。
     * @param name 文件名
     * @param b64  文件内容 Base64 编码
     */
    @JavascriptInterface
    public String saveDataFile(String name, String b64) {
        JSONObject r = new JSONObject();
        try {
            // Malformed Base64 throws IllegalArgumentException, which the catch below turns into
            // ok=false with its message.
            byte[] data = Base64.decode(b64, Base64.DEFAULT);
            boolean ok = writeDataFile(name, data);
            r.put("ok", ok);
            if (!ok) {
                // A failed write is flagged needPermission only when the read permission is
                // missing; otherwise a generic write-failure message is returned.
                if (!isStoragePermissionGranted()) {
                    r.put("needPermission", true);
                }
                r.put("error", isStoragePermissionGranted() ? "写入失败" : "需要存储权限");
            }
        } catch (Exception e) {
            try {
                r.put("ok", false);
                // With Android's org.json, putting a null value removes the key, so an exception
                // without a message yields no "error" field.
                r.put("error", e != null ? e.getMessage() : "unknown");
            } catch (Exception ignored) {}
        }
        return r.toString();
    }

    /**
     * 从媒体库公共目录读取数据文件。
     * @return JSON { ok: true, content: "文件内容" } 或 { ok: false, error: ... }
     */
    @JavascriptInterface
    public String readDataFile(String name) {
        JSONObject r = new JSONObject();
        try {
            String content = readDataFileContent(name);
            // Null means no location matched. An existing empty file yields "" and ok=true.
            if (content != null) {
                r.put("ok", true);
                r.put("content", content);
            } else {
                r.put("ok", false);
                r.put("error", "not found");
            }
        } catch (Exception e) {
            try {
                r.put("ok", false);
                r.put("error", e != null ? e.getMessage() : "unknown");
            } catch (Exception ignored) {}
        }
        return r.toString();
    }

    /**
     * 删除媒体库公共目录中的数据文件。
     */
    @JavascriptInterface
    public String deleteDataFile(String name) {
        JSONObject r = new JSONObject();
        try {
            boolean deleted = false;
            // On Q and later, matches in both collections are deleted. "deleted" becomes true once
            // a match is found; the returned row count is not checked.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                Uri existing = findUri(FILES_URI, name, "Documents/");
                if (existing != null) {
                    resolver.delete(existing, null, null);
                    deleted = true;
                }
                // 也从 Download 里删
                Uri exDl = findUri(DOWNLOADS_URI, name, "Download/");
                if (exDl != null) {
                    resolver.delete(exDl, null, null);
                    deleted = true;
                }
            }
            // 再删除 Documents 目录中的普通文件
            File f = documentsFile(name);
            if (f != null && f.exists()) { f.delete(); deleted = true; }
            r.put("ok", deleted);
        } catch (Exception e) {
            try {
                r.put("ok", false);
                r.put("error", e != null ? e.getMessage() : "unknown");
            } catch (Exception ignored) {}
        }
        return r.toString();
    }

    @JavascriptInterface
    public String saveToDocuments(String name, String b64, String mimeType) {
        JSONObject r = new JSONObject();
        try {
            byte[] data = Base64.decode(b64, Base64.DEFAULT);
            // A null or empty MIME type falls back to application/octet-stream.
            String mime = (mimeType != null && !mimeType.isEmpty())
                    ? mimeType : "application/octet-stream";
            boolean ok;

            // 先用 MediaStore 写到 Documents，失败再写到 Download
            ok = writeViaMediaStore(FILES_URI, "Documents/", name, data, mime);
            if (!ok) {
                ok = writeViaMediaStore(DOWNLOADS_URI, "Download/", name, data, mime);
            }

            // Android 9 及以下：直接 File 写到 Documents
            if (!ok && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                File f = documentsFile(name);
                if (f != null) {
                    try (FileOutputStream fos = new FileOutputStream(f)) {
                        fos.write(data);
                        fos.flush();
                    }
                    ok = true;
                }
            }

            r.put("ok", ok);
            // Set even when ok is false; it is a label plus the name, not a resolved location.
            r.put("path", "下载目录 / 文档目录/" + name);
        } catch (Exception e) {
            try {
                r.put("ok", false);
                r.put("error", e != null ? e.getMessage() : "unknown");
            } catch (Exception ignored) {}
        }
        return r.toString();
    }

    /**
     * 写数据文件到媒体库公共目录，并且文件名相同就更新。
     * 优先写到 Download，退而求其次写到 Documents。
     */
    private boolean writeDataFile(String name, byte[] data) {
        // Download is tried before Documents, matching the order readDataFileContent searches, so
        // a read returns the copy this method writes first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Android 10+ 优先写 Download
            if (writeViaMediaStore(DOWNLOADS_URI, "Download/", name, data, "application/json")) {
                return true;
            }
            return writeViaMediaStore(FILES_URI, "Documents/", name, data, "application/json");
        }
        // 旧版本直接 File 写到 Documents
        try {
            File f = documentsFile(name);
            if (f == null) return false;
            try (FileOutputStream fos = new FileOutputStream(f)) {
                fos.write(data);
                fos.flush();
            }
            return true;
        } catch (Exception e) { /* ignore */ }
        return false;
    }

    /**
     * 读取数据文件内容，按 Download → Documents → File 顺序查找。
     */
    private String readDataFileContent(String name) throws Exception {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            String c = readViaMediaStore(DOWNLOADS_URI, name, "Download/");
            if (c != null) return c;
            c = readViaMediaStore(FILES_URI, name, "Documents/");
            if (c != null) return c;
        }
        // The file fallback also runs on Q and later once both MediaStore lookups miss.
        File f = documentsFile(name);
        if (f != null && f.exists()) {
            // readStream closes the stream it is given.
            return readStream(new FileInputStream(f));
        }
        return null;
    }

    /**
     * 用 MediaStore API 写入文件。同 relative_path + 同 name 就覆盖。
     */
    private boolean writeViaMediaStore(Uri collection, String relDir,
                                       String name, byte[] data, String mime) {
        Uri existing = findUri(collection, name, relDir);
        // Decides between update and insert, and whether a failed write deletes the row.
        boolean hadExisting = existing != null;

        ContentValues values = new ContentValues();
        values.put(COL_DISPLAY_NAME, name);
        values.put(COL_RELATIVE_PATH, relDir);

        if (mime != null) {
            values.put(MediaStore.MediaColumns.MIME_TYPE, mime);
        }

        Uri target = null;
        // On Q and later, new rows start with is_pending=1 so other apps do not see the file until
        // clearPending sets it to 0 after the bytes are written.
        if (!hadExisting) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                values.put(COL_IS_PENDING, 1);
            }
            try {
                target = resolver.insert(collection, values);
            } catch (Exception e) { /* ignore */ }
        } else {
            try {
                resolver.update(existing, values, null, null);
            } catch (Exception e) { /* ignore */ }
            target = existing;
        }

        // Target stays null when insert threw or returned null. The method then gives false and
        // callers move on to the next location.
        if (target != null) {
            // "wt" truncates: on Android 10 and later plain "w" keeps old bytes past the new end.
            try (OutputStream os = resolver.openOutputStream(target, "wt")) {
                if (os == null) throw new RuntimeException("openOutputStream null");
                os.write(data);
                os.flush();
            } catch (Exception e) {
                // Only a row inserted here is removed; an existing entry is left in place.
                if (!hadExisting) cleanup(collection, target);
                return false;
            }
            clearPending(target); // Q+ 解除 is_pending
            return true;
        }
        return false;
    }

    private String readViaMediaStore(Uri collection, String name, String relDir) {
        // Reads only on an exact name-and-path match. I/O failures return null so the caller tries
        // the next location.
        Uri existing = findUri(collection, name, relDir);
        if (existing != null) {
            try {
                return readStream(resolver.openInputStream(existing));
            } catch (Exception e) { /* ignore */ }
        }
        return null;
    }

    /**
     * 写入失败时删除该条目。
     */
    private void cleanup(Uri collection, Uri uri) {
        try {
            resolver.delete(uri, null, null);
        } catch (Exception e) { /* ignore */ }
    }

    /** Q+ 清除 is_pending 标记。 */
    private void clearPending(Uri uri) {
        // Below Q the pending flag was never set, so there is nothing to clear.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) return;
        if (uri == null) return;
        ContentValues v = new ContentValues();
        v.put(COL_IS_PENDING, 0);
        try {
            resolver.update(uri, v, null, null);
        } catch (Exception e) { /* ignore */ }
    }

    /**
     * 用名字 + 相对路径查找媒体库条目：
     * 依次尝试带斜杠的路径、去掉末尾斜杠的路径；未给路径时只按名字。
     */
    private Uri findUri(Uri collection, String name, String relDir) {
        // Matching on the display name alone happens only when no directory is given, so an entry
        // of the same name in another directory is never overwritten or deleted.
        Uri r = queryExact(collection, name, relDir);
        // With "Download/" the lookup is tried as given, then as "Download". With a null relDir
        // only the name clause is used.
        if (r == null && relDir != null) {
            r = queryExact(collection, name, stripSlash(relDir));
        }
        return r;
    }

    private Uri queryExact(Uri collection, String name, String relDir) {
        String selection;
        String[] args;
        if (relDir != null) {
            selection = COL_DISPLAY_NAME + "=? AND " + COL_RELATIVE_PATH + "=?";
            args = new String[]{ name, relDir };
        } else {
            selection = COL_DISPLAY_NAME + "=?";
            args = new String[]{ name };
        }
        Cursor c = null;
        try {
            c = resolver.query(collection, new String[]{ COL_ID },
                    selection, args, COL_ID + " DESC");
            if (c != null && c.moveToFirst()) {
                long id = c.getLong(0);
                return Uri.withAppendedPath(collection, String.valueOf(id));
            }
        } catch (Exception e) {
            // 查询失败视为未找到
        } finally {
            if (c != null) {
                try { c.close(); } catch (Exception ignore) {}
            }
        }
        return null;
    }

    private static String stripSlash(String s) {
        // Removes a single trailing slash only: "Documents/" becomes "Documents".
        if (s != null && s.endsWith("/")) return s.substring(0, s.length() - 1);
        return s;
    }

    private String readStream(InputStream is) throws Exception {
        if (is == null) return null;
        try (ByteArrayOutputStream bos = new ByteArrayOutputStream()) {
            byte[] buf = new byte[4096];
            int n;
            while ((n = is.read(buf)) > 0) bos.write(buf, 0, n);
            // The whole content is buffered in memory and decoded as UTF-8, with malformed bytes
            // becoming replacement characters.
            return new String(bos.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            try { is.close(); } catch (Exception ig) {}
        }
    }
}
