/*
 * Maps HistoryVo to SQLite for greenDAO, with property ordinal n bound at position n+1 and read
 * from cursor offset+n across all seven columns. Nullable object fields are bound only when set
 * and are read through an isNull check. The count and time are primitives stored in NOT NULL
 * columns, so they are always bound and read directly. An insert with a null id lets SQLite assign
 * the row id, which updateKeyAfterInsert then writes back.
 */
package im.apay.wallet.common.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import im.apay.wallet.common.dbvo.HistoryVo;

/**
 * DAO for table "HISTORY_VO" (entity HistoryVo), in the form greenDAO's generator gives it.
 */
public class HistoryVoDao extends AbstractDao<HistoryVo, Long> {

    public static final String TABLENAME = "HISTORY_VO";

    /**
     * Properties of entity HistoryVo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Column names are the field names in upper snake case, so mUserId becomes M_USER_ID; they
         * must match the CREATE TABLE text below.
         */
        public final static Property MsgConversationId = new Property(1, String.class, "msgConversationId", false, "MSG_CONVERSATION_ID");
        public final static Property LastMsg = new Property(2, String.class, "lastMsg", false, "LAST_MSG");
        /**
         * The primitive types here, int and long, match the NOT NULL columns in createTable.
         */
        public final static Property NewMsgCount = new Property(3, int.class, "newMsgCount", false, "NEW_MSG_COUNT");
        public final static Property LastTime = new Property(4, long.class, "lastTime", false, "LAST_TIME");
        public final static Property MUserId = new Property(5, Long.class, "mUserId", false, "M_USER_ID");
        public final static Property MsgType = new Property(6, String.class, "msgType", false, "MSG_TYPE");
    }

    public HistoryVoDao(DaoConfig config) {
        super(config);
    }

    public HistoryVoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // DaoMaster's OpenHelper passes false when the file is first created. DevOpenHelper's
        // upgrade drops every table first and then calls onCreate, which passes false again.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"HISTORY_VO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT, " + // 0: id
                "\"MSG_CONVERSATION_ID\" TEXT, " + // 1: msgConversationId
                "\"LAST_MSG\" TEXT, " + // 2: lastMsg
                "\"NEW_MSG_COUNT\" INTEGER NOT NULL, " + // 3: newMsgCount
                "\"LAST_TIME\" INTEGER NOT NULL, " + // 4: lastTime
                "\"M_USER_ID\" INTEGER, " + // 5: mUserId
                "\"MSG_TYPE\" TEXT);"); // 6: msgType
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // DevOpenHelper passes true on upgrade, so a missing table does not stop the drop.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HISTORY_VO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HistoryVo entity) {
        // Clears earlier values so that each null field skipped below binds as SQL NULL. Example:
        // an entity with id null, conversation "42", no last message, count 3, time 1000, user 5
        // and no type binds 2="42", 4=3, 5=1000 and 6=5, leaving 1, 3 and 7 NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String msgConversationId = entity.getMsgConversationId();
        if (msgConversationId != null) {
            stmt.bindString(2, msgConversationId);
        }

        String lastMsg = entity.getLastMsg();
        if (lastMsg != null) {
            stmt.bindString(3, lastMsg);
        }
        // Always bound, because the columns are NOT NULL and these fields cannot be null.
        stmt.bindLong(4, entity.getNewMsgCount());
        stmt.bindLong(5, entity.getLastTime());

        Long mUserId = entity.getMUserId();
        if (mUserId != null) {
            stmt.bindLong(6, mUserId);
        }

        String msgType = entity.getMsgType();
        if (msgType != null) {
            stmt.bindString(7, msgType);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, HistoryVo entity) {
        // Same bindings as the DatabaseStatement overload, for a raw SQLiteStatement; the two must
        // stay identical.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String msgConversationId = entity.getMsgConversationId();
        if (msgConversationId != null) {
            stmt.bindString(2, msgConversationId);
        }

        String lastMsg = entity.getLastMsg();
        if (lastMsg != null) {
            stmt.bindString(3, lastMsg);
        }
        stmt.bindLong(4, entity.getNewMsgCount());
        stmt.bindLong(5, entity.getLastTime());

        Long mUserId = entity.getMUserId();
        if (mUserId != null) {
            stmt.bindLong(6, mUserId);
        }

        String msgType = entity.getMsgType();
        if (msgType != null) {
            stmt.bindString(7, msgType);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the _id column at offset+0; a NULL there reads as a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public HistoryVo readEntity(Cursor cursor, int offset) {
        // Arguments follow the HistoryVo constructor's order. Count and time skip the isNull check
        // because their columns are NOT NULL.
        HistoryVo entity = new HistoryVo( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // msgConversationId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // lastMsg
                cursor.getInt(offset + 3), // newMsgCount
                cursor.getLong(offset + 4), // lastTime
                cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // mUserId
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // msgType
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, HistoryVo entity, int offset) {
        // Rewrites every field of an existing object in place, in the same column order as the
        // constructing overload.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMsgConversationId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLastMsg(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setNewMsgCount(cursor.getInt(offset + 3));
        entity.setLastTime(cursor.getLong(offset + 4));
        entity.setMUserId(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setMsgType(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
    }

    @Override
    protected final Long updateKeyAfterInsert(HistoryVo entity, long rowId) {
        // Stores the row id SQLite assigned, so the entity can afterwards be updated or deleted by
        // key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(HistoryVo entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(HistoryVo entity) {
        // A null id means the row has not been inserted yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True fits HistoryVo having a setter for every column, which the in-place readEntity and
        // updateKeyAfterInsert rely on.
        return true;
    }

}
