/*
 * Drives SessionVTListener with mocked sessions, firing attributeAdded for vsaUserToken as a
 * sign-in and sessionDestroyed as an end, then checks which sessions get invalidated. The rule
 * under test is one live session per user ID: a later sign-in from another session invalidates the
 * earlier one, unless the earlier one was destroyed first or is the same session.
 */
package viettel.passport.util;

import static org.mockito.Mockito.doThrow;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionBindingEvent;
import javax.servlet.http.HttpSessionEvent;

import org.junit.Test;

import viettel.passport.client.UserToken;

public class SessionVTListenerTest {

    private final SessionVTListener listener = new SessionVTListener();

    /**
     * Each test uses its own user ID and session IDs, so no test depends on what another left
     * registered.
     */
    private static HttpSession session(String id, long userID) {
        UserToken token = new UserToken();
        token.setUserID(userID);
        token.setUserName("user" + userID);
        HttpSession session = mock(HttpSession.class);
        when(session.getId()).thenReturn(id);
        when(session.getAttribute("vsaUserToken")).thenReturn(token);
        return session;
    }

    private void signIn(HttpSession session) {
        listener.attributeAdded(new HttpSessionBindingEvent(session, "vsaUserToken", session.getAttribute("vsaUserToken")));
    }

    @Test
    public void secondSessionOfUserInvalidatesFirst() {
        HttpSession first = session("a1", 1L);
        HttpSession second = session("a2", 1L);
        signIn(first);
        signIn(second);
        verify(first).invalidate();
        verify(second, never()).invalidate();
    }

    @Test
    public void destroyedSessionIsForgotten() {
        HttpSession first = session("b1", 2L);
        HttpSession second = session("b2", 2L);
        signIn(first);
        listener.sessionDestroyed(new HttpSessionEvent(first));
        signIn(second);
        verify(first, never()).invalidate();
    }

    @Test
    public void sameSessionSignedInAgainStays() {
        HttpSession first = session("c1", 3L);
        signIn(first);
        signIn(first);
        verify(first, never()).invalidate();
    }

    @Test
    public void failedInvalidateStillHandsUserToNewSession() {
        HttpSession first = session("d1", 4L);
        HttpSession second = session("d2", 4L);
        HttpSession third = session("d3", 4L);
        // The first session refuses to invalidate; the third sign-in must still invalidate the
        // second, so the failure must not stop the second being recorded.
        doThrow(new IllegalStateException("already invalid")).when(first).invalidate();
        signIn(first);
        signIn(second);
        signIn(third);
        verify(second).invalidate();
    }
}
