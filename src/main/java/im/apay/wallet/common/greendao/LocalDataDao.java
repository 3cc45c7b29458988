/*
 * Maps LocalData objects to rows of the LOCAL_DATA SQLite table and back, through the hooks that
 * greenDAO's AbstractDao calls. Writes go through one of the two bindValues overloads, which fill
 * statement parameters 1 to 5. Reads go through readKey and readEntity, which take the same five
 * fields from cursor columns starting at a given offset. The column order in createTable, the
 * Property ordinals, the bind indexes (ordinal plus one) and the cursor offsets must all agree, so
 * a new field has to go in at the same position in each.
 */
package im.apay.wallet.common.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import im.apay.wallet.common.dbvo.LocalData;

/**
 * DAO for table "LOCAL_DATA" (entity LocalData), in the form greenDAO's generator gives it.
 */
public class LocalDataDao extends AbstractDao<LocalData, Long> {

    /**
     * Must stay equal to the quoted table name in createTable and dropTable, which spell the name
     * out instead of using this constant.
     */
    public static final String TABLENAME = "LOCAL_DATA";

    /**
     * Properties of entity LocalData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag makes "_id" the key column; each ordinal is also
         * that field's cursor offset in readEntity and one less than its bind index.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property PublicKey = new Property(1, String.class, "publicKey", false, "PUBLIC_KEY");
        public final static Property Token = new Property(2, String.class, "token", false, "TOKEN");
        public final static Property Host = new Property(3, String.class, "host", false, "HOST");
        public final static Property ConfigVersion = new Property(4, String.class, "configVersion", false, "CONFIG_VERSION");
    }

    public LocalDataDao(DaoConfig config) {
        super(config);
    }

    public LocalDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement begins CREATE TABLE IF NOT EXISTS, so calling it on
        // an existing table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"LOCAL_DATA\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT, " + // 0: id
                "\"PUBLIC_KEY\" TEXT, " + // 1: publicKey
                "\"TOKEN\" TEXT, " + // 2: token
                "\"HOST\" TEXT, " + // 3: host
                "\"CONFIG_VERSION\" TEXT);"); // 4: configVersion
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LOCAL_DATA\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LocalData entity) {
        // Null fields are skipped below, so clearing the reused statement first is what makes a
        // null field go in as SQL NULL instead of the previous row's value.
        stmt.clearBindings();

        // A null id is left unbound so that SQLite's AUTOINCREMENT picks the row id;
        // updateKeyAfterInsert then copies that id into the entity.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String publicKey = entity.getPublicKey();
        if (publicKey != null) {
            stmt.bindString(2, publicKey);
        }

        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(3, token);
        }

        String host = entity.getHost();
        if (host != null) {
            stmt.bindString(4, host);
        }

        String configVersion = entity.getConfigVersion();
        if (configVersion != null) {
            stmt.bindString(5, configVersion);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LocalData entity) {
        // Makes the same bindings as the DatabaseStatement overload, for a plain Android
        // SQLiteStatement; a change to one must be made to the other.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String publicKey = entity.getPublicKey();
        if (publicKey != null) {
            stmt.bindString(2, publicKey);
        }

        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(3, token);
        }

        String host = entity.getHost();
        if (host != null) {
            stmt.bindString(4, host);
        }

        String configVersion = entity.getConfigVersion();
        if (configVersion != null) {
            stmt.bindString(5, configVersion);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public LocalData readEntity(Cursor cursor, int offset) {
        // Every column goes through isNull, so a NULL column gives a null field; for example, with
        // offset 0, a row whose TOKEN is NULL yields token null from column 2.
        LocalData entity = new LocalData( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // publicKey
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // token
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // host
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // configVersion
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, LocalData entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPublicKey(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setToken(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setHost(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setConfigVersion(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    @Override
    protected final Long updateKeyAfterInsert(LocalData entity, long rowId) {
        // rowId is the id SQLite gave the new row; storing it lets later updates and deletes of
        // this object find its row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(LocalData entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(LocalData entity) {
        // Unlike getKey, this does not check entity for null, so callers must pass a non-null
        // entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
