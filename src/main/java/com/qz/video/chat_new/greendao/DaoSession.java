package com.qz.video.chat_new.greendao;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;

/**
 * A session on the chat database.
 */
public class DaoSession extends AbstractDaoSession {
    public DaoSession(Database db) {
        super(db);
    }
}
