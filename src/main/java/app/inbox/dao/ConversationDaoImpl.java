/*
 * Implements ConversationDao on a Room database. It maps InboxConversation objects to the thirteen
 * columns of inbox_conversation, and reported message ids to inbox_message_reported. Writes go
 * through insertion adapters or a shared delete statement, each wrapped in its own transaction
 * that commits only once the statement returns. Reads build a pooled query, walk a cursor and fill
 * InboxConversation through its setters. The four converter fields turn users, messages, the seen
 * timestamp and left user ids into strings on the way in and back on the way out. Every method
 * runs its SQL on the calling thread except observeConversations, whose query runs when the
 * returned Single is subscribed.
 */
package app.inbox.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.inbox.converter.MessageListConverter;
import app.inbox.converter.SeenTimestampConverter;
import app.inbox.converter.UserIdListConverter;
import app.inbox.converter.UserListConverter;

import com.mingle.inbox.model.InboxConversation;
import com.mingle.inbox.model.InboxMessageReported;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ConversationDaoImpl implements ConversationDao {

    // The one database every method here uses for its transactions, statements and queries.
    private final RoomDatabase __db;

    // Compiles and binds the INSERT OR REPLACE statement for conversations; both
    // insertConversation and insertConversations write through it.
    private final EntityInsertionAdapter<InboxConversation> __insertionAdapterOfInboxConversation;

    // The four converter instances serve both the write path in bind and the read paths in
    // observeConversations and getConversation, so each field is read back by the same converter
    // type that wrote it.
    private final UserListConverter userConverter = new UserListConverter();

    private final MessageListConverter messageConverter = new MessageListConverter();

    private final SeenTimestampConverter timestampConverter = new SeenTimestampConverter();

    private final UserIdListConverter userIdListConverter = new UserIdListConverter();

    // Writes one messageId per reported message; INSERT OR REPLACE makes a conflicting row get
    // replaced instead of raising an error.
    private final EntityInsertionAdapter<InboxMessageReported> __insertionAdapterOfInboxMessageReported;

    // One compiled DELETE statement reused across calls; deleteConversation hands it out with
    // acquire and back with release.
    private final SharedSQLiteStatement __preparedStmtOfDeleteConversation;

    // Only sets up the three statement helpers; no SQL runs in the constructor.
    public ConversationDaoImpl(final RoomDatabase database) {
        this.__db = database;
        this.__insertionAdapterOfInboxConversation = new EntityInsertionAdapter<InboxConversation>(database) {
            @Override
            public String createQuery() {
                // INSERT OR REPLACE makes SQLite delete a conflicting row and insert the new one,
                // so insertConversation overwrites rather than fails. The column order here fixes
                // the parameter indices in bind below: id is 1 and should_mark_conversation_as_seen
                // is 13. Reordering one without the other shifts every value into the wrong
                // column.
                return "INSERT OR REPLACE INTO `inbox_conversation` (`id`,`name`,`type`,`status`,`last_message_created_at`,`users`,`messages`,`seen_timestamp`,`profile_photo_name`,`allow_inviting`,`new_messages_count`,`left_user_ids`,`should_mark_conversation_as_seen`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement,
                    final InboxConversation entity) {
                // The int id is bound as a long, which widens it with no loss.
                statement.bindLong(1, entity.getId());
                // Nullable text columns go through bindNull(index) when null and
                // bindString(index, value) otherwise. Every string column from 2 to 12 follows this
                // pattern.
                if (entity.getName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getName());
                }
                if (entity.getType() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getType());
                }
                if (entity.getStatus() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getStatus());
                }
                if (entity.getLastMessageCreatedAt() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getLastMessageCreatedAt());
                }
                // Users are flattened to one string by the converter; a null result is stored as
                // SQL NULL.
                final String _tmp = userConverter.toDatabaseValue(entity.getUsers());
                if (_tmp == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, _tmp);
                }
                // Messages, the seen timestamp and left user ids follow the same
                // convert-then-null-check pattern as users.
                final String _tmp_1 = messageConverter.toDatabaseValue(entity.getMessages());
                if (_tmp_1 == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, _tmp_1);
                }
                final String _tmp_2 = timestampConverter.toDatabaseValue(entity.getSeenTimestamp());
                if (_tmp_2 == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, _tmp_2);
                }
                if (entity.getProfilePhotoName() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.getProfilePhotoName());
                }
                // Booleans are stored as 1 or 0; for example allowInviting true binds 1, and the
                // readers turn any nonzero value back into true.
                final int _tmp_3 = entity.isAllowInviting() ? 1 : 0;
                statement.bindLong(10, _tmp_3);
                // The int count widens to long; its value is stored unchanged, including zero or a
                // negative number.
                statement.bindLong(11, entity.getNewMessagesCount());
                final String _tmp_4 = userIdListConverter.toDatabaseValue(entity.getLeftUserIds());
                if (_tmp_4 == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, _tmp_4);
                }
                final int _tmp_5 = entity.isShouldMarkConversationAsSeen() ? 1 : 0;
                statement.bindLong(13, _tmp_5);
            }
        };
        this.__insertionAdapterOfInboxMessageReported = new EntityInsertionAdapter<InboxMessageReported>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `inbox_message_reported` (`messageId`) VALUES (?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement,
                    final InboxMessageReported entity) {
                // The only placeholder is index 1, matching the single column named in
                // createQuery.
                statement.bindLong(1, entity.getMessageId());
            }
        };
        // Wrapped in SharedSQLiteStatement so the compiled DELETE can be reused instead of
        // recompiled on every call.
        this.__preparedStmtOfDeleteConversation = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String _query = "Delete from inbox_conversation where id=?";
                return _query;
            }
        };
    }

    @Override
    public void insertConversations(final List<InboxConversation> conversations) {
        // Order matters: assertNotSuspendingTransaction() then beginTransaction() before the write,
        // setTransactionSuccessful() only after the write returns, and endTransaction() in finally.
        // If insert throws, setTransactionSuccessful() is skipped but endTransaction() still runs.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // insert(list) binds and runs the statement once per element inside this one
            // transaction, so either every row commits or, if one throws, none do; an empty list
            // commits an empty transaction.
            this.__insertionAdapterOfInboxConversation.insert(conversations);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void deleteConversation(final int id) {
        // Throws if the current thread is inside a suspending Room transaction; every direct
        // database method here starts with this check.
        this.__db.assertNotSuspendingTransaction();
        // The statement from acquire() is always handed back through release(_stmt) in the finally
        // block, even when executeUpdateDelete() throws.
        final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteConversation.acquire();
        // SQLite placeholders are 1-based, so the single id goes to index 1.
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
        this.__db.beginTransaction();
        try {
            // The affected row count is discarded; an id with no matching row deletes nothing and
            // raises no error.
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteConversation.release(_stmt);
        }
    }

    @Override
    public Single<List<InboxConversation>> observeConversations() {
        // No WHERE or ORDER BY, so every conversation row comes back in whatever order SQLite
        // returns it.
        final String _sql = "select * from inbox_conversation";
        // Acquired here with zero bind arguments, but the query itself runs only inside call().
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // createSingle runs call() on each subscription and emits the list once; the Single does
        // not emit again when the table later changes.
        return RxRoom.createSingle(new Callable<List<InboxConversation>>() {
            @Override
            public List<InboxConversation> call() throws Exception {
                // maybeCopy is false and no cancellation signal is passed, so the cursor is read
                // directly and the query cannot be cancelled.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Column indices are resolved once per query rather than per row;
                    // getColumnIndexOrThrow throws if any expected column is missing from the
                    // result.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                    final int _cursorIndexOfLastMessageCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "last_message_created_at");
                    final int _cursorIndexOfUsers = CursorUtil.getColumnIndexOrThrow(_cursor, "users");
                    final int _cursorIndexOfMessages = CursorUtil.getColumnIndexOrThrow(_cursor, "messages");
                    final int _cursorIndexOfSeenTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "seen_timestamp");
                    final int _cursorIndexOfProfilePhotoName = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_photo_name");
                    final int _cursorIndexOfAllowInviting = CursorUtil.getColumnIndexOrThrow(_cursor, "allow_inviting");
                    final int _cursorIndexOfNewMsgCount = CursorUtil.getColumnIndexOrThrow(_cursor, "new_messages_count");
                    final int _cursorIndexOfLeftUsersId = CursorUtil.getColumnIndexOrThrow(_cursor, "left_user_ids");
                    final int _cursorIndexOfShouldMarkConversationAsSeen = CursorUtil.getColumnIndexOrThrow(_cursor, "should_mark_conversation_as_seen");
                    // Sized to the row count; an empty table yields an empty list, never null.
                    final List<InboxConversation> _result = new ArrayList<InboxConversation>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final InboxConversation _item;
                        // A fresh object per row, filled only through setters, so
                        // InboxConversation needs a no-argument constructor.
                        _item = new InboxConversation();
                        final int _tmpId;
                        // Text columns are checked with isNull before getString so SQL NULL stays
                        // Java null; id, the count and both flags are read with getInt and have no
                        // null branch.
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        _item.setId(_tmpId);
                        final String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        _item.setName(_tmpName);
                        final String _tmpType;
                        if (_cursor.isNull(_cursorIndexOfType)) {
                            _tmpType = null;
                        } else {
                            _tmpType = _cursor.getString(_cursorIndexOfType);
                        }
                        _item.setType(_tmpType);
                        final String _tmpStatus;
                        if (_cursor.isNull(_cursorIndexOfStatus)) {
                            _tmpStatus = null;
                        } else {
                            _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
                        }
                        _item.setStatus(_tmpStatus);
                        final String _tmpLastMessageCreatedAt;
                        if (_cursor.isNull(_cursorIndexOfLastMessageCreatedAt)) {
                            _tmpLastMessageCreatedAt = null;
                        } else {
                            _tmpLastMessageCreatedAt = _cursor.getString(_cursorIndexOfLastMessageCreatedAt);
                        }
                        _item.setLastMessageCreatedAt(_tmpLastMessageCreatedAt);
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfUsers)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfUsers);
                        }
                        // The converter receives null when the column is NULL, and whatever it
                        // returns becomes the field value.
                        _item.setUsers(userConverter.fromDatabaseValue(_tmp));
                        final String _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfMessages)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getString(_cursorIndexOfMessages);
                        }
                        _item.setMessages(messageConverter.fromDatabaseValue(_tmp_1));
                        final String _tmp_2;
                        if (_cursor.isNull(_cursorIndexOfSeenTimestamp)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getString(_cursorIndexOfSeenTimestamp);
                        }
                        _item.setSeenTimestamp(timestampConverter.fromDatabaseValue(_tmp_2));
                        final String _tmpProfilePhotoName;
                        if (_cursor.isNull(_cursorIndexOfProfilePhotoName)) {
                            _tmpProfilePhotoName = null;
                        } else {
                            _tmpProfilePhotoName = _cursor.getString(_cursorIndexOfProfilePhotoName);
                        }
                        _item.setProfilePhotoName(_tmpProfilePhotoName);
                        final boolean _tmpAllowInviting;
                        final int _tmp_3;
                        _tmp_3 = _cursor.getInt(_cursorIndexOfAllowInviting);
                        // Any nonzero stored value reads as true, mirroring the 1 or 0 written in
                        // bind.
                        _tmpAllowInviting = _tmp_3 != 0;
                        _item.setAllowInviting(_tmpAllowInviting);
                        final int _tmpNewMessagesCount;
                        _tmpNewMessagesCount = _cursor.getInt(_cursorIndexOfNewMsgCount);
                        _item.setNewMessagesCount(_tmpNewMessagesCount);
                        final String _tmp_4;
                        if (_cursor.isNull(_cursorIndexOfLeftUsersId)) {
                            _tmp_4 = null;
                        } else {
                            _tmp_4 = _cursor.getString(_cursorIndexOfLeftUsersId);
                        }
                        _item.setLeftUserIds(userIdListConverter.fromDatabaseValue(_tmp_4));
                        final boolean _tmpShouldMarkConversationAsSeen;
                        final int _tmp_5;
                        _tmp_5 = _cursor.getInt(_cursorIndexOfShouldMarkConversationAsSeen);
                        _tmpShouldMarkConversationAsSeen = _tmp_5 != 0;
                        _item.setShouldMarkConversationAsSeen(_tmpShouldMarkConversationAsSeen);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Closing in finally covers every exit, including a throwing converter.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // The pooled statement is released only when the Callable is finalized, because
                // every new subscription re-runs call() with this same statement.
                _statement.release();
            }
        });
    }

    @Override
    public boolean isMessageReported(final long messageId) {
        // EXISTS yields exactly one row holding 1 or 0; for example, a messageId of 42 stored
        // earlier gives 1 and so returns true.
        final String _sql = "SELECT EXISTS(SELECT * FROM inbox_message_reported WHERE messageId=?)";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, messageId);
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final boolean _result;
            // If the cursor somehow has no row, the method answers false.
            if (_cursor.moveToFirst()) {
                final int _tmp;
                _tmp = _cursor.getInt(0);
                _result = _tmp != 0;
            } else {
                _result = false;
            }
            return _result;
        } finally {
            // The cursor is closed and then the statement goes back to the pool, even when reading
            // throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public InboxConversation getConversation(final int conversationId) {
        // Only the first matching row is read; no match gives null.
        final String _sql = "select * from inbox_conversation where id=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, conversationId);
        this.__db.assertNotSuspendingTransaction();
        // Runs the query on the calling thread, unlike observeConversations.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfLastMessageCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "last_message_created_at");
            final int _cursorIndexOfUsers = CursorUtil.getColumnIndexOrThrow(_cursor, "users");
            final int _cursorIndexOfMessages = CursorUtil.getColumnIndexOrThrow(_cursor, "messages");
            final int _cursorIndexOfSeenTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "seen_timestamp");
            final int _cursorIndexOfProfilePhotoName = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_photo_name");
            final int _cursorIndexOfAllowInviting = CursorUtil.getColumnIndexOrThrow(_cursor, "allow_inviting");
            final int _cursorIndexOfNewMsgCount = CursorUtil.getColumnIndexOrThrow(_cursor, "new_messages_count");
            final int _cursorIndexOfLeftUsersId = CursorUtil.getColumnIndexOrThrow(_cursor, "left_user_ids");
            final int _cursorIndexOfShouldMarkConversationAsSeen = CursorUtil.getColumnIndexOrThrow(_cursor, "should_mark_conversation_as_seen");
            final InboxConversation _result;
            // moveToFirst is false when no row has this id, so the method returns null instead of
            // throwing, and callers must handle null.
            if (_cursor.moveToFirst()) {
                _result = new InboxConversation();
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _result.setId(_tmpId);
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                _result.setName(_tmpName);
                final String _tmpType;
                if (_cursor.isNull(_cursorIndexOfType)) {
                    _tmpType = null;
                } else {
                    _tmpType = _cursor.getString(_cursorIndexOfType);
                }
                _result.setType(_tmpType);
                final String _tmpStatus;
                if (_cursor.isNull(_cursorIndexOfStatus)) {
                    _tmpStatus = null;
                } else {
                    _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
                }
                _result.setStatus(_tmpStatus);
                final String _tmpLastMessageCreatedAt;
                if (_cursor.isNull(_cursorIndexOfLastMessageCreatedAt)) {
                    _tmpLastMessageCreatedAt = null;
                } else {
                    _tmpLastMessageCreatedAt = _cursor.getString(_cursorIndexOfLastMessageCreatedAt);
                }
                _result.setLastMessageCreatedAt(_tmpLastMessageCreatedAt);
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfUsers)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfUsers);
                }
                _result.setUsers(userConverter.fromDatabaseValue(_tmp));
                final String _tmp_1;
                if (_cursor.isNull(_cursorIndexOfMessages)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getString(_cursorIndexOfMessages);
                }
                _result.setMessages(messageConverter.fromDatabaseValue(_tmp_1));
                final String _tmp_2;
                if (_cursor.isNull(_cursorIndexOfSeenTimestamp)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getString(_cursorIndexOfSeenTimestamp);
                }
                _result.setSeenTimestamp(this.timestampConverter.fromDatabaseValue(_tmp_2));
                final String _tmpProfilePhotoName;
                if (_cursor.isNull(_cursorIndexOfProfilePhotoName)) {
                    _tmpProfilePhotoName = null;
                } else {
                    _tmpProfilePhotoName = _cursor.getString(_cursorIndexOfProfilePhotoName);
                }
                _result.setProfilePhotoName(_tmpProfilePhotoName);
                final boolean _tmpAllowInviting;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfAllowInviting);
                _tmpAllowInviting = _tmp_3 != 0;
                _result.setAllowInviting(_tmpAllowInviting);
                final int _tmpNewMessagesCount;
                _tmpNewMessagesCount = _cursor.getInt(_cursorIndexOfNewMsgCount);
                _result.setNewMessagesCount(_tmpNewMessagesCount);
                final String _tmp_4;
                if (_cursor.isNull(_cursorIndexOfLeftUsersId)) {
                    _tmp_4 = null;
                } else {
                    _tmp_4 = _cursor.getString(_cursorIndexOfLeftUsersId);
                }
                _result.setLeftUserIds(this.userIdListConverter.fromDatabaseValue(_tmp_4));
                final boolean _tmpShouldMarkConversationAsSeen;
                final int _tmp_5;
                _tmp_5 = _cursor.getInt(_cursorIndexOfShouldMarkConversationAsSeen);
                _tmpShouldMarkConversationAsSeen = _tmp_5 != 0;
                _result.setShouldMarkConversationAsSeen(_tmpShouldMarkConversationAsSeen);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // Cursor first, then statement, on every exit path.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public Long insertReportedMessage(final InboxMessageReported messageReported) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // The result of insertAndReturnId() is returned only after setTransactionSuccessful() has
            // run. If it throws, nothing is returned and endTransaction() still runs in finally.
            final Long _result = this.__insertionAdapterOfInboxMessageReported.insertAndReturnId(messageReported);
            this.__db.setTransactionSuccessful();
            return _result;
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public Long insertConversation(final InboxConversation conversation) {
        // Same order as insertReportedMessage: the id is returned only after the write succeeded
        // and the transaction was marked successful.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // insertAndReturnId gives the SQLite rowid of the inserted row; with INSERT OR
            // REPLACE, a conflicting row is removed first and the returned rowid belongs to the
            // new row.
            final Long _result = this.__insertionAdapterOfInboxConversation.insertAndReturnId(conversation);
            this.__db.setTransactionSuccessful();
            return _result;
        } finally {
            this.__db.endTransaction();
        }
    }

    // The converters are created directly as fields, so no converter classes are listed and the
    // result is an immutable empty list.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
