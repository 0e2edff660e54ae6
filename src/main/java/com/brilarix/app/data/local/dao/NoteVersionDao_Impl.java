/*
 * Room DAO for the note_versions table. It inserts versions, trims a note's history to its newest
 * entries, deletes a note's whole history, and streams a note's versions newest first as a Flow.
 * The suspend methods take a Continuation and run their work through CoroutinesRoom.execute. The
 * two delete statements are shared objects that are acquired, bound and released on every call.
 * recordSnapshot runs the interface's default body inside a Room transaction.
 */
package com.brilarix.app.data.local.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.brilarix.app.data.local.entity.NoteVersionEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation", "KotlinInternal", "KotlinInternalInJava"})
public final class NoteVersionDao_Impl implements NoteVersionDao {
  private final RoomDatabase db;

  private final EntityInsertionAdapter<NoteVersionEntity> insertionAdapterOfNoteVersionEntity;

  private final SharedSQLiteStatement preparedStmtOfPruneOldVersions;

  private final SharedSQLiteStatement preparedStmtOfDeleteAllVersionsForNote;

  public NoteVersionDao_Impl(@NonNull final RoomDatabase __db) {
    this.db = __db;
    // The insert uses INSERT OR REPLACE, so a row that clashes on a unique key is replaced rather
    // than rejected.
    this.insertionAdapterOfNoteVersionEntity = new EntityInsertionAdapter<NoteVersionEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif(?, 0) binds a versionId of 0 as NULL, so an unsaved entity gets an id from the
        // database, while a nonzero id overwrites the row that has it.
        return "INSERT OR REPLACE INTO `note_versions` (`versionId`,`noteId`,`title`,`content`,`savedAt`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final NoteVersionEntity entity) {
        // Indexes 1 to 5 follow the column order in the INSERT text; changing one without the
        // other stores values in the wrong columns.
        statement.bindLong(1, entity.getVersionId());
        statement.bindLong(2, entity.getNoteId());
        statement.bindString(3, entity.getTitle());
        statement.bindString(4, entity.getContent());
        statement.bindLong(5, entity.getSavedAt());
      }
    };
    this.preparedStmtOfPruneOldVersions = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Keeps the newest maxVersions rows by savedAt for one note and deletes the rest of that
        // note's rows. For example, with 5 versions and a limit of 3, the 2 oldest go; a limit of
        // 0 deletes all of them, and a negative limit means no limit in SQLite, so nothing is
        // deleted. Rows with equal savedAt at the cut-off are ordered arbitrarily.
        final String _query = "\n"
                + "        DELETE FROM note_versions \n"
                + "        WHERE noteId = ? \n"
                + "        AND versionId NOT IN (\n"
                + "            SELECT versionId FROM note_versions \n"
                + "            WHERE noteId = ? \n"
                + "            ORDER BY savedAt DESC \n"
                + "            LIMIT ?\n"
                + "        )\n"
                + "    ";
        return _query;
      }
    };
    this.preparedStmtOfDeleteAllVersionsForNote = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM note_versions WHERE noteId = ?";
        return _query;
      }
    };
  }

  @Override
  public Object insertVersion(final NoteVersionEntity version,
      final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(db, true, new Callable<Long>() {
      @Override
      @NonNull
      public Long call() throws Exception {
        db.beginTransaction();
        try {
          // Returns the row id of the inserted or replacing row, which becomes the suspend result.
          final Long _result = insertionAdapterOfNoteVersionEntity.insertAndReturnId(version);
          db.setTransactionSuccessful();
          return _result;
        } finally {
          db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object recordSnapshot(final long noteId, final String title, final String content,
      final Continuation<? super Unit> $completion) {
    // withTransaction wraps the default body, so every DAO call it makes commits or rolls back
    // together.
    return RoomDatabaseKt.withTransaction(db,
        (__cont) -> NoteVersionDao.DefaultImpls.recordSnapshot(NoteVersionDao_Impl.this, noteId, title, content, __cont),
        $completion);
  }

  @Override
  public Object pruneOldVersions(final long noteId, final int maxVersions,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // noteId is bound twice, once for the outer WHERE and once for the subquery, then
        // maxVersions fills the LIMIT slot.
        final SupportSQLiteStatement _stmt = preparedStmtOfPruneOldVersions.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, noteId);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, noteId);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, maxVersions);
        try {
          db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            db.endTransaction();
          }
        } finally {
          // Release sits in the outer finally, so the shared statement is returned for reuse even
          // when the delete throws.
          preparedStmtOfPruneOldVersions.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteAllVersionsForNote(final long noteId,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = preparedStmtOfDeleteAllVersionsForNote.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, noteId);
        try {
          db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            db.endTransaction();
          }
        } finally {
          preparedStmtOfDeleteAllVersionsForNote.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Flow<List<NoteVersionEntity>> getVersionsForNote(final long noteId) {
    final String _sql = "SELECT * FROM note_versions WHERE noteId = ? ORDER BY savedAt DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, noteId);
    // The Flow re-runs this callable whenever note_versions changes, emitting a fresh list each
    // time.
    return CoroutinesRoom.createFlow(db, false, new String[] {"note_versions"}, new Callable<List<NoteVersionEntity>>() {
      @Override
      @NonNull
      public List<NoteVersionEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          // Column positions are looked up once by name before the loop, and the lookup throws if
          // a column is absent.
          final int _cursorIndexOfVersionId = CursorUtil.getColumnIndexOrThrow(_cursor, "versionId");
          final int _cursorIndexOfNoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "noteId");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
          final int _cursorIndexOfSavedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "savedAt");
          // A query with no matching rows yields an empty list, not null.
          final List<NoteVersionEntity> _result = new ArrayList<NoteVersionEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final NoteVersionEntity _item;
            final long _tmpVersionId;
            _tmpVersionId = _cursor.getLong(_cursorIndexOfVersionId);
            final long _tmpNoteId;
            _tmpNoteId = _cursor.getLong(_cursorIndexOfNoteId);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpContent;
            _tmpContent = _cursor.getString(_cursorIndexOfContent);
            final long _tmpSavedAt;
            _tmpSavedAt = _cursor.getLong(_cursorIndexOfSavedAt);
            _item = new NoteVersionEntity(_tmpVersionId,_tmpNoteId,_tmpTitle,_tmpContent,_tmpSavedAt);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Each emission closes its own cursor, while the bound query object lives on for later
          // re-runs.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // The empty list shows this DAO needs no type converters.
    return Collections.emptyList();
  }
}
