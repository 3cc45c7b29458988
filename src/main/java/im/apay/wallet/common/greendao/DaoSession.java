/*
 * Builds, for one database handle, a DAO for each of the four tables and registers each against
 * its entity class. The session's generic methods and the getters therefore reach the same DAO
 * objects. Each DAO gets its own copy of DaoMaster's config, carrying an identity scope of the
 * requested type, and clear() empties those scopes.
 */
package im.apay.wallet.common.greendao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import im.apay.wallet.common.dbvo.AddressVo;
import im.apay.wallet.common.dbvo.HistoryVo;
import im.apay.wallet.common.dbvo.LocalData;
import im.apay.wallet.common.dbvo.MessageVo;

/**
 * Session holding one DAO per entity, with their identity scopes, in the form greenDAO's generator
 * gives it.
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig addressVoDaoConfig;
    private final DaoConfig historyVoDaoConfig;
    private final DaoConfig localDataDaoConfig;
    private final DaoConfig messageVoDaoConfig;

    private final AddressVoDao addressVoDao;
    private final HistoryVoDao historyVoDao;
    private final LocalDataDao localDataDao;
    private final MessageVoDao messageVoDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The copy gives this session its own identity scope; without clone, sessions from the
        // same DaoMaster would share one entity cache. DaoMaster registers all four DAO classes,
        // so each lookup here finds a config.
        addressVoDaoConfig = daoConfigMap.get(AddressVoDao.class).clone();
        // With IdentityScopeType.Session, which DaoMaster.newSession() passes, loading the same
        // key again returns the same cached object; None turns caching off.
        addressVoDaoConfig.initIdentityScope(type);

        historyVoDaoConfig = daoConfigMap.get(HistoryVoDao.class).clone();
        historyVoDaoConfig.initIdentityScope(type);

        localDataDaoConfig = daoConfigMap.get(LocalDataDao.class).clone();
        localDataDaoConfig.initIdentityScope(type);

        messageVoDaoConfig = daoConfigMap.get(MessageVoDao.class).clone();
        messageVoDaoConfig.initIdentityScope(type);

        addressVoDao = new AddressVoDao(addressVoDaoConfig, this);
        historyVoDao = new HistoryVoDao(historyVoDaoConfig, this);
        localDataDao = new LocalDataDao(localDataDaoConfig, this);
        messageVoDao = new MessageVoDao(messageVoDaoConfig, this);

        // Maps each entity class to its DAO, so session-wide calls that take only an entity find
        // the right table.
        registerDao(AddressVo.class, addressVoDao);
        registerDao(HistoryVo.class, historyVoDao);
        registerDao(LocalData.class, localDataDao);
        registerDao(MessageVo.class, messageVoDao);
    }

    /**
     * Empties every cache, so later loads build new objects from the database instead of returning
     * ones already handed out.
     */
    public void clear() {
        addressVoDaoConfig.clearIdentityScope();
        historyVoDaoConfig.clearIdentityScope();
        localDataDaoConfig.clearIdentityScope();
        messageVoDaoConfig.clearIdentityScope();
    }

    public AddressVoDao getAddressVoDao() {
        return addressVoDao;
    }

    public HistoryVoDao getHistoryVoDao() {
        return historyVoDao;
    }

    public LocalDataDao getLocalDataDao() {
        return localDataDao;
    }

    public MessageVoDao getMessageVoDao() {
        return messageVoDao;
    }

}
