/*
 * Maps AddressVo to SQLite for greenDAO. Property ordinal n is bind position n+1 in bindValues and
 * cursor column offset+n in readEntity, so id, name and address sit at ordinals 0, 1 and 2 in both
 * directions. On insert, a null id binds as NULL, SQLite assigns the row id, and
 * updateKeyAfterInsert writes it back into the entity.
 */
package im.apay.wallet.common.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import im.apay.wallet.common.dbvo.AddressVo;

/**
 * DAO for table "ADDRESS_VO" (entity AddressVo), in the form greenDAO's generator gives it.
 */
public class AddressVoDao extends AbstractDao<AddressVo, Long> {

    public static final String TABLENAME = "ADDRESS_VO";

    /**
     * Properties of entity AddressVo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key column is named _id, not ID, and it is the only property flagged as the primary
         * key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Address = new Property(2, String.class, "address", false, "ADDRESS");
    }

    public AddressVoDao(DaoConfig config) {
        super(config);
    }

    public AddressVoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // DaoMaster's OpenHelper passes false when the database is first created; with false,
        // CREATE TABLE fails if the table already exists, while true adds IF NOT EXISTS and makes
        // the call a no-op.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"ADDRESS_VO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT, " + // 0: id
                "\"NAME\" TEXT, " + // 1: name
                "\"ADDRESS\" TEXT);"); // 2: address
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ADDRESS_VO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AddressVo entity) {
        // Clearing first means a field skipped below for being null binds as SQL NULL, not as a
        // value left over from an earlier entity on the reused statement.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(3, address);
        }
    }

    /**
     * Same bindings as the DatabaseStatement overload, for a raw SQLiteStatement; the two must be
     * changed together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, AddressVo entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(3, address);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public AddressVo readEntity(Cursor cursor, int offset) {
        AddressVo entity = new AddressVo( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // address
        );
        return entity;
    }

    /**
     * Refreshes an existing object in place, with the same column mapping as the constructing
     * overload.
     */
    @Override
    public void readEntity(Cursor cursor, AddressVo entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAddress(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    /**
     * Puts the SQLite-assigned row id on the inserted object so that it now has a key. Example:
     * the first insert into an empty table gives rowId 1, so id becomes 1.
     */
    @Override
    protected final Long updateKeyAfterInsert(AddressVo entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(AddressVo entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * A null id means the entry has not been inserted yet.
     */
    @Override
    public boolean hasKey(AddressVo entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
