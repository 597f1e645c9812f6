/*
 * Serves every path on port 8080 through one servlet that signs a user in when the request carries
 * userID, then prints the session ID, the signed-in user name or a dash, and AnalysisUrl's
 * classification of the path against modules built from the command-line arguments.
 */
package viettel.passport.util;

// The README's example: embedded Jetty running SessionVTListener, with a servlet that stands in for
// the application's sign-in. Run with the menu URLs as arguments.

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.log4j.BasicConfigurator;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;

import viettel.passport.client.UserToken;

public class Example {

    public static void main(String[] args) throws Exception {
        BasicConfigurator.configure();
        // With no arguments the set is empty and the map is null; checkRequest then reports .do
        // paths as NotAction.
        final HashMap<String, Module> modules = AnalysisUrl.getListModules(new HashSet<String>(Arrays.asList(args)));
        ServletContextHandler context = new ServletContextHandler(ServletContextHandler.SESSIONS);
        context.addEventListener(new SessionVTListener());
        context.addServlet(new ServletHolder(new HttpServlet() {
            @Override
            protected void service(HttpServletRequest request, HttpServletResponse response) throws IOException {
                HttpSession session = request.getSession();
                if (request.getParameter("userID") != null) {
                    UserToken token = new UserToken();
                    // A non-numeric userID makes Long.valueOf throw NumberFormatException.
                    token.setUserID(Long.valueOf(request.getParameter("userID")));
                    token.setUserName(request.getParameter("userName"));
                    // This is the key SessionVTListenerTest fires attributeAdded with, which makes
                    // the listener invalidate the same user's earlier session.
                    session.setAttribute("vsaUserToken", token);
                }
                UserToken token = (UserToken) session.getAttribute("vsaUserToken");
                // substring(1) drops the leading slash, so /user!edit.do is checked as
                // user!edit.do.
                response.getWriter().println(session.getId() + " " + (token == null ? "-" : token.getUserName()) + " "
                        + AnalysisUrl.checkRequest(request.getRequestURI().substring(1), modules));
            }
        }), "/*");
        Server server = new Server(8080);
        server.setHandler(context);
        server.start();
        System.out.println("Sign in at " + ResourceBundleUtils.getValueByKey("loginUrl") + "?userID=N&userName=X");
        server.join();
    }
}
