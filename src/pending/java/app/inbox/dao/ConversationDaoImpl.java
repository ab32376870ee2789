package app.inbox.dao;

import android.database.Cursor;

import androidx.room.h0_2;

import app.inbox.converter.MessageListConverter;
import app.inbox.converter.SeenTimestampConverter;
import app.inbox.converter.UserIdListConverter;
import app.inbox.converter.UserListConverter;

import b1.k_2;

import com.mingle.inbox.model.InboxConversation;
import com.mingle.inbox.model.InboxMessageReported;

import io.reactivex.c0_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import x0.g_2;
import x0.l_2;
import x0.m_2;
import x0.n_2;

import z0.b_2;
import z0.c_2;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ConversationDaoImpl implements ConversationDao {

    private final h0_2 __db;

    private final g_2<InboxConversation> __insertionAdapterOfInboxConversation;

    // The converters are shared by the insert binder and both readers. Each
    // toDatabaseValue/fromDatabaseValue pair must round-trip, because the text written on insert
    // is exactly what the reads parse back.
    private final UserListConverter userConverter = new UserListConverter();

    private final MessageListConverter messageConverter = new MessageListConverter();

    private final SeenTimestampConverter timestampConverter = new SeenTimestampConverter();

    private final UserIdListConverter userIdListConverter = new UserIdListConverter();

    private final g_2<InboxMessageReported> __insertionAdapterOfInboxMessageReported;

    private final n_2 __preparedStmtOfDeleteConversation;

    public ConversationDaoImpl(final h0_2 database) {
        this.__db = database;
        this.__insertionAdapterOfInboxConversation = new g_2<InboxConversation>(database) {
            @Override
            public String d() {
                // INSERT OR REPLACE makes SQLite delete a conflicting row and insert the new one,
                // so insertConversation overwrites rather than fails. The column order here fixes
                // the parameter indices in g below: id is 1 and should_mark_conversation_as_seen
                // is 13. Reordering one without the other shifts every value into the wrong
                // column.
                return "INSERT OR REPLACE INTO `inbox_conversation` (`id`,`name`,`type`,`status`,`last_message_created_at`,`users`,`messages`,`seen_timestamp`,`profile_photo_name`,`allow_inviting`,`new_messages_count`,`left_user_ids`,`should_mark_conversation_as_seen`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void g(final k_2 statement,
                    final InboxConversation entity) {
                // id is bound unconditionally as an int, with no null branch.
                statement.t(1, entity.getId());
                // Nullable text columns go through v(index) when null and r(index, value)
                // otherwise. Every string column from 2 to 12 follows this pattern.
                if (entity.getName() == null) {
                    statement.v(2);
                } else {
                    statement.r(2, entity.getName());
                }
                if (entity.getType() == null) {
                    statement.v(3);
                } else {
                    statement.r(3, entity.getType());
                }
                if (entity.getStatus() == null) {
                    statement.v(4);
                } else {
                    statement.r(4, entity.getStatus());
                }
                if (entity.getLastMessageCreatedAt() == null) {
                    statement.v(5);
                } else {
                    statement.r(5, entity.getLastMessageCreatedAt());
                }
                // Converter output can itself be null, so it takes the same null branch as a plain
                // string column.
                final String _tmp = userConverter.toDatabaseValue(entity.getUsers());
                if (_tmp == null) {
                    statement.v(6);
                } else {
                    statement.r(6, _tmp);
                }
                final String _tmp_1 = messageConverter.toDatabaseValue(entity.getMessages());
                if (_tmp_1 == null) {
                    statement.v(7);
                } else {
                    statement.r(7, _tmp_1);
                }
                final String _tmp_2 = timestampConverter.toDatabaseValue(entity.getSeenTimestamp());
                if (_tmp_2 == null) {
                    statement.v(8);
                } else {
                    statement.r(8, _tmp_2);
                }
                if (entity.getProfilePhotoName() == null) {
                    statement.v(9);
                } else {
                    statement.r(9, entity.getProfilePhotoName());
                }
                // Booleans are written as 1 or 0. Both readers treat any nonzero value as true.
                final int _tmp_3 = entity.isAllowInviting() ? 1 : 0;
                statement.t(10, _tmp_3);
                statement.t(11, entity.getNewMessagesCount());
                final String _tmp_4 = userIdListConverter.toDatabaseValue(entity.getLeftUserIds());
                if (_tmp_4 == null) {
                    statement.v(12);
                } else {
                    statement.r(12, _tmp_4);
                }
                final int _tmp_5 = entity.isShouldMarkConversationAsSeen() ? 1 : 0;
                statement.t(13, _tmp_5);
            }
        };
        this.__insertionAdapterOfInboxMessageReported = new g_2<InboxMessageReported>(database) {
            @Override
            public String d() {
                // OR REPLACE lets the same messageId be reported twice without an error.
                return "INSERT OR REPLACE INTO `inbox_message_reported` (`messageId`) VALUES (?)";
            }

            @Override
            public void g(final k_2 statement,
                    final InboxMessageReported entity) {
                statement.t(1, entity.getMessageId());
            }
        };
        this.__preparedStmtOfDeleteConversation = new n_2(database) {
            @Override
            public String d() {
                // Matches on id only. An id with no row deletes nothing.
                final String _query = "Delete from inbox_conversation where id=?";
                return _query;
            }
        };
    }

    @Override
    public void insertConversations(final List<InboxConversation> conversations) {
        // Order matters: d() then e() before the write, E() only after the write returns, and j()
        // in finally. If h throws, E() is skipped but j() still runs.
        this.__db.d();
        this.__db.e();
        try {
            this.__insertionAdapterOfInboxConversation.h(conversations);
            this.__db.E();
        } finally {
            this.__db.j();
        }
    }

    @Override
    public void deleteConversation(final int id) {
        this.__db.d();
        // The statement from a() is always handed back through f(_stmt) in the finally block, even
        // when H() throws.
        final k_2 _stmt = this.__preparedStmtOfDeleteConversation.a();
        int _argIndex = 1;
        _stmt.t(_argIndex, id);
        this.__db.e();
        try {
            _stmt.H();
            this.__db.E();
        } finally {
            this.__db.j();
            this.__preparedStmtOfDeleteConversation.f(_stmt);
        }
    }

    @Override
    public c0_2<List<InboxConversation>> observeConversations() {
        // There is no WHERE or ORDER BY, so the list holds every conversation in whatever order
        // SQLite returns. Callers that need an order must sort.
        final String _sql = "select * from inbox_conversation";
        final l_2 _statement = l_2.a(_sql, 0);
        return m_2.a(new Callable<List<InboxConversation>>() {
            @Override
            public List<InboxConversation> call() throws Exception {
                // Each call of this Callable runs the query again and builds a fresh list.
                final Cursor _cursor = c_2.b(__db, _statement, false, null);
                try {
                    // Indices are looked up by column name, so the column order of select * does
                    // not matter to the mapping below.
                    final int _cursorIndexOfId = b_2.e(_cursor, "id");
                    final int _cursorIndexOfName = b_2.e(_cursor, "name");
                    final int _cursorIndexOfType = b_2.e(_cursor, "type");
                    final int _cursorIndexOfStatus = b_2.e(_cursor, "status");
                    final int _cursorIndexOfLastMessageCreatedAt = b_2.e(_cursor, "last_message_created_at");
                    final int _cursorIndexOfUsers = b_2.e(_cursor, "users");
                    final int _cursorIndexOfMessages = b_2.e(_cursor, "messages");
                    final int _cursorIndexOfSeenTimestamp = b_2.e(_cursor, "seen_timestamp");
                    final int _cursorIndexOfProfilePhotoName = b_2.e(_cursor, "profile_photo_name");
                    final int _cursorIndexOfAllowInviting = b_2.e(_cursor, "allow_inviting");
                    final int _cursorIndexOfNewMsgCount = b_2.e(_cursor, "new_messages_count");
                    final int _cursorIndexOfLeftUsersId = b_2.e(_cursor, "left_user_ids");
                    final int _cursorIndexOfShouldMarkConversationAsSeen = b_2.e(_cursor, "should_mark_conversation_as_seen");
                    // Sized to the row count. An empty table yields an empty list, never null.
                    final List<InboxConversation> _result = new ArrayList<InboxConversation>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final InboxConversation _item;
                        _item = new InboxConversation();
                        final int _tmpId;
                        // id is read with getInt and never null-checked, matching the
                        // unconditional bind on insert.
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        _item.setId(_tmpId);
                        final String _tmpName;
                        // isNull keeps a missing value as null instead of turning it into an empty
                        // string or zero.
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
                        // The converter receives null when the column is null. What it returns
                        // then is up to the converter.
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
                        // Any nonzero value reads as true, the reverse of the 1/0 written on
                        // insert.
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
                    // Closed in finally, so the cursor is released even if a converter throws
                    // mid-row.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // The same _statement is reused by every call of the Callable, so it is released
                // only when this object is finalized, not after each query.
                _statement.release();
            }
        });
    }

    @Override
    public boolean isMessageReported(final long messageId) {
        // EXISTS yields a single row holding 0 or 1, so only column 0 of the first row is read.
        final String _sql = "SELECT EXISTS(SELECT * FROM inbox_message_reported WHERE messageId=?)";
        final l_2 _statement = l_2.a(_sql, 1);
        int _argIndex = 1;
        _statement.t(_argIndex, messageId);
        this.__db.d();
        final Cursor _cursor = c_2.b(__db, _statement, false, null);
        try {
            final boolean _result;
            if (_cursor.moveToFirst()) {
                final int _tmp;
                _tmp = _cursor.getInt(0);
                _result = _tmp != 0;
            } else {
                // Reached only when the cursor has no row at all. That case is reported as not
                // reported.
                _result = false;
            }
            return _result;
        } finally {
            _cursor.close();
            // Both the cursor and the statement are released in finally on every path.
            _statement.release();
        }
    }

    @Override
    public InboxConversation getConversation(final int conversationId) {
        final String _sql = "select * from inbox_conversation where id=?";
        final l_2 _statement = l_2.a(_sql, 1);
        int _argIndex = 1;
        _statement.t(_argIndex, conversationId);
        this.__db.d();
        final Cursor _cursor = c_2.b(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = b_2.e(_cursor, "id");
            final int _cursorIndexOfName = b_2.e(_cursor, "name");
            final int _cursorIndexOfType = b_2.e(_cursor, "type");
            final int _cursorIndexOfStatus = b_2.e(_cursor, "status");
            final int _cursorIndexOfLastMessageCreatedAt = b_2.e(_cursor, "last_message_created_at");
            final int _cursorIndexOfUsers = b_2.e(_cursor, "users");
            final int _cursorIndexOfMessages = b_2.e(_cursor, "messages");
            final int _cursorIndexOfSeenTimestamp = b_2.e(_cursor, "seen_timestamp");
            final int _cursorIndexOfProfilePhotoName = b_2.e(_cursor, "profile_photo_name");
            final int _cursorIndexOfAllowInviting = b_2.e(_cursor, "allow_inviting");
            final int _cursorIndexOfNewMsgCount = b_2.e(_cursor, "new_messages_count");
            final int _cursorIndexOfLeftUsersId = b_2.e(_cursor, "left_user_ids");
            final int _cursorIndexOfShouldMarkConversationAsSeen = b_2.e(_cursor, "should_mark_conversation_as_seen");
            final InboxConversation _result;
            // Only the first row is mapped. With no match, the method returns null, so callers
            // must handle null.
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
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public Long insertReportedMessage(final InboxMessageReported messageReported) {
        this.__db.d();
        this.__db.e();
        try {
            // The result of j() is returned only after E() has run. If j() throws, nothing is
            // returned and j() still runs in finally.
            final Long _result = this.__insertionAdapterOfInboxMessageReported.j(messageReported);
            this.__db.E();
            return _result;
        } finally {
            this.__db.j();
        }
    }

    @Override
    public Long insertConversation(final InboxConversation conversation) {
        this.__db.d();
        this.__db.e();
        try {
            final Long _result = this.__insertionAdapterOfInboxConversation.j(conversation);
            this.__db.E();
            return _result;
        } finally {
            this.__db.j();
        }
    }

    // Returns an empty list. The converters this class uses are created directly as fields above.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
