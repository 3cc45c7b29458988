/*
 * Maps MessageVo objects to rows of the MESSAGE_VO SQLite table and back for greenDAO's
 * AbstractDao. The bindValues overloads fill statement parameters 1 to 7, and readKey and
 * readEntity read the same seven fields from cursor columns starting at an offset. TIME and
 * M_MESSAGE_TYPE are NOT NULL in the schema and map to the primitives time and mMessageType, so
 * they are always bound and read without a null check. The other fields are nullable objects that
 * are bound only when set. Column order, Property ordinals, bind indexes (ordinal plus one) and
 * cursor offsets must stay aligned.
 */
package im.apay.wallet.common.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import im.apay.wallet.common.dbvo.MessageVo;

/**
 * DAO for table "MESSAGE_VO" (entity MessageVo), in the form greenDAO's generator gives it.
 */
public class MessageVoDao extends AbstractDao<MessageVo, Long> {

    public static final String TABLENAME = "MESSAGE_VO";

    /**
     * Properties of entity MessageVo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ConversationId = new Property(1, String.class, "conversationId", false, "CONVERSATION_ID");
        public final static Property Msg = new Property(2, String.class, "msg", false, "MSG");
        public final static Property FromId = new Property(3, String.class, "fromId", false, "FROM_ID");
        /**
         * Declared as long.class, not Long.class, to match the NOT NULL TIME column; MMessageType
         * below is int for the same reason.
         */
        public final static Property Time = new Property(4, long.class, "time", false, "TIME");
        /**
         * A nullable Long, so unlike time it may be NULL in the table, and it is skipped during
         * binding when null.
         */
        public final static Property MUserId = new Property(5, Long.class, "mUserId", false, "M_USER_ID");
        public final static Property MMessageType = new Property(6, int.class, "mMessageType", false, "M_MESSAGE_TYPE");
    }

    public MessageVoDao(DaoConfig config) {
        super(config);
    }

    public MessageVoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Columns follow the ordinals: for example, TIME has ordinal 4, is the fifth column here,
        // is read at offset+4 and is bound at index 5.
        db.execSQL("CREATE TABLE " + constraint + "\"MESSAGE_VO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT, " + // 0: id
                "\"CONVERSATION_ID\" TEXT, " + // 1: conversationId
                "\"MSG\" TEXT, " + // 2: msg
                "\"FROM_ID\" TEXT, " + // 3: fromId
                "\"TIME\" INTEGER NOT NULL, " + // 4: time
                "\"M_USER_ID\" INTEGER, " + // 5: mUserId
                "\"M_MESSAGE_TYPE\" INTEGER NOT NULL);"); // 6: mMessageType
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MESSAGE_VO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MessageVo entity) {
        // Clearing matters because null fields are skipped; without it a reused statement would
        // keep the previous message's conversation id, text or sender.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String conversationId = entity.getConversationId();
        if (conversationId != null) {
            stmt.bindString(2, conversationId);
        }

        String msg = entity.getMsg();
        if (msg != null) {
            stmt.bindString(3, msg);
        }

        String fromId = entity.getFromId();
        if (fromId != null) {
            stmt.bindString(4, fromId);
        }
        // Bound with no null check because time is the primitive long column declared NOT NULL.
        stmt.bindLong(5, entity.getTime());

        Long mUserId = entity.getMUserId();
        if (mUserId != null) {
            stmt.bindLong(6, mUserId);
        }
        // The message type is always written; index 7 is its ordinal 6 plus one.
        stmt.bindLong(7, entity.getMMessageType());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MessageVo entity) {
        // Must mirror the DatabaseStatement overload above, bind for bind.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String conversationId = entity.getConversationId();
        if (conversationId != null) {
            stmt.bindString(2, conversationId);
        }

        String msg = entity.getMsg();
        if (msg != null) {
            stmt.bindString(3, msg);
        }

        String fromId = entity.getFromId();
        if (fromId != null) {
            stmt.bindString(4, fromId);
        }
        stmt.bindLong(5, entity.getTime());

        Long mUserId = entity.getMUserId();
        if (mUserId != null) {
            stmt.bindLong(6, mUserId);
        }
        stmt.bindLong(7, entity.getMMessageType());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Gives null, not a number, when the _id column at this offset is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public MessageVo readEntity(Cursor cursor, int offset) {
        // The NOT NULL columns 4 and 6 are read directly with getLong and getInt; the nullable
        // ones go through isNull, so a NULL stays null in the entity.
        MessageVo entity = new MessageVo( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // conversationId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // msg
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // fromId
                cursor.getLong(offset + 4), // time
                cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // mUserId
                cursor.getInt(offset + 6) // mMessageType
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MessageVo entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setConversationId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMsg(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFromId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTime(cursor.getLong(offset + 4));
        entity.setMUserId(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setMMessageType(cursor.getInt(offset + 6));
    }

    @Override
    protected final Long updateKeyAfterInsert(MessageVo entity, long rowId) {
        // Writes the new row id into the entity, so a MessageVo inserted with a null id carries
        // its key afterwards.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(MessageVo entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MessageVo entity) {
        // entity must not be null here, unlike in getKey, which returns null for a null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
