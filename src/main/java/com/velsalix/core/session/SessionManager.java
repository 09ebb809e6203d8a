/*
 * Keeps one process-wide Session, loaded from preferences when init first runs and written back by
 * commit. init must be called with a Context before getSession, commit or invalidateSession, since
 * all of them go through the static instance. getSession creates an empty Session when nothing was
 * stored, and changes made to it stay only in memory until commit saves them.
 */
package com.velsalix.core.session;

import android.content.Context;

import com.galmebex.core.util.general.PreferenceHelper;

public class SessionManager {

    public static final String TAG = SessionManager.class.getSimpleName();

    public static SessionManager instance;

    private Context mContext;

    private PreferenceHelper pref;

    private Session session;

    private SessionManager(Context context) {
        mContext = context;
        pref = PreferenceHelper.init(context);
        session = getSessionFromLocal();
    }

    public static SessionManager getInstance() {
        return instance;
    }

    public static void setInstance(SessionManager sessionManager) {
        instance = sessionManager;
    }

    /**
     * Later calls are ignored, so the first Context passed decides the preferences the session is
     * read from.
     */
    public static void init(Context context) {
        if (instance == null)
            instance = new SessionManager(context);
    }


    public boolean isValidSession() {
        if (session != null)
            return session.isValid();
        return false;
    }

    /**
     * Marks the session invalid and saves it at once; the stored user is kept, and the result is
     * always true.
     */
    public boolean invalidateSession() {
        getSession().setValid(false);
        getInstance().commit();
        return true;
    }

    /**
     * Get running application session
     *
     * @return Session
     */

    public static Session getSession() {

        if (getInstance() != null && getInstance().session != null) {
            return getInstance().session;
        }
        getInstance().session = new Session();
        return getInstance().session;
    }


    private Session getSessionFromLocal() {
        return pref.getObject(Session.KEY, Session.class);
    }

    private boolean saveSessionToLocal() {
        pref.storeObject(Session.KEY, getSession());
        return true;
    }

    public boolean commit() {
        return saveSessionToLocal();
    }
}
