package im.apay.wallet.common.dao;

import java.util.List;

/**
 * Common operations of the local-database managers (AddressVoManager, LocalDataVoManager,
 * MessageVoManager, HistoryVoManager), each one wrapping a single greenDAO table.
 *
 * @param <T> the entity stored in that table
 */
public interface IDao<T> {

    boolean insert(T obj);

    boolean delete(T obj);

    boolean update(T obj);

    List<T> queryAll();

    /**
     * id is the _id primary key, which the entities hold as a nullable Long. A primitive here
     * cannot ask for a missing key.
     */
    T queryById(long id);

    /**
     * @param where  raw SQL appended after the table's select, e.g. "WHERE NAME = ?"
     * @param params values for the placeholders in where
     */
    List<T> queryByObj(String where, String... params);
}
