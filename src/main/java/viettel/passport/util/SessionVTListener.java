/*
 * Limits each user ID to one active session. When a session gains the "vsaUserToken" attribute,
 * the static userSessions map records that session under the token's user ID. If another session
 * was already recorded for that ID, the older session is invalidated and replaced. Ending a
 * session that holds a token removes its user's entry.
 */
package viettel.passport.util;

import java.util.HashMap;

import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionAttributeListener;
import javax.servlet.http.HttpSessionBindingEvent;
import javax.servlet.http.HttpSessionEvent;
import javax.servlet.http.HttpSessionListener;

import org.apache.log4j.Logger;

import viettel.passport.client.UserToken;

public class SessionVTListener implements HttpSessionListener, HttpSessionAttributeListener {

    private static Logger logger = Logger.getLogger(SessionVTListener.class);
    /**
     * Maps each user ID to its most recently logged-in session; the map is static, so every
     * listener instance shares it.
     */
    private static final HashMap<Long, HttpSession> userSessions = new HashMap<Long, HttpSession>();

    @Override
    public void sessionCreated(HttpSessionEvent se) {
        logger.info("Session [" + se.getSession().getId() + "] has been created.");
    }

    @Override
    public void sessionDestroyed(HttpSessionEvent se) {
        synchronized (this) {
            try {
                if (se.getSession().getAttribute("vsaUserToken") != null) {
                    UserToken userToken = (UserToken) se.getSession().getAttribute("vsaUserToken");
                    if (userSessions.containsKey(userToken.getUserID())) {
                        userSessions.remove(userToken.getUserID());
                    }
                }
                logger.info("Session [" + se.getSession().getId() + "] has been destroyed.");
            } catch (Throwable t) {
                logger.error("Destroy session [" + se.getSession().getId() + "] error.", t);
            }
        }
    }

    @Override
    public void attributeAdded(HttpSessionBindingEvent sbe) {
        synchronized (this) {
            // Only the token attribute is tracked; attributeReplaced is empty, so swapping the
            // token within one session leaves the map unchanged.
            if (sbe.getName().equals("vsaUserToken")) {
                UserToken vsaUserToken = (UserToken) sbe.getSession().getAttribute("vsaUserToken");
                if (!userSessions.containsKey(vsaUserToken.getUserID())) {
                    userSessions.put(vsaUserToken.getUserID(), sbe.getSession());
                } else {

                    HttpSession session = userSessions.get(vsaUserToken.getUserID());
                    String oldSessionId = session.getId();
                    // For example, user 7 logs in on session A, giving {7=A}; logging in on
                    // session B invalidates A and stores {7=B}. Re-adding the token on A itself
                    // changes nothing.
                    if (session != null && !session.getId().equals(sbe.getSession().getId())) {
                        try {
                            session.invalidate();
                        } catch (Throwable t) {
                            logger.error("Invalidate session [" + session.getId() + "] error.", t);
                        }
                        // The new session is stored after invalidate, so even if destroying the
                        // old session clears this user's entry, the new session is recorded.
                        userSessions.put(vsaUserToken.getUserID(), sbe.getSession());

                        logger.warn("Session [" + oldSessionId + "] has been destroyed because user [" + vsaUserToken.getUserName()
                                + "] login from other computer or browser."
                                + " The new session for user [" + vsaUserToken.getUserName() + "] is [" + sbe.getSession().getId() + "]");
                    }

                }
            }
        }
    }

    @Override
    public void attributeRemoved(HttpSessionBindingEvent hsbe) {
    }

    @Override
    public void attributeReplaced(HttpSessionBindingEvent hsbe) {
    }

}
