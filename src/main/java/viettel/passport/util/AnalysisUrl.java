/*
 * Classifies request URLs against the application's menu URLs. getListModules reduces menu URLs to
 * a map from module name to a Module. The module name is the text before the first '.' or '!', and
 * the Module's flag records whether any of its URLs carries a component after '!'. checkRequest
 * then maps a request to one of four codes, using the same getModuleName parsing. nameOptimize is
 * an unrelated helper that normalizes spacing.
 */
package viettel.passport.util;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

import org.apache.log4j.Logger;

public class AnalysisUrl {

    /**
     * These are the checkRequest results: 0 when the module is unknown or the map is null or
     * empty, 1 when it is known without a component, 2 when it is known with a component, and 3
     * when the URL is empty or not a .do URL.
     */
    final static int NotAction = 0;
    final static int ActionNoComponent = 1;
    final static int ActionHaveComponent = 2;
    final static int NotActionDo = 3;
    /**
     * Applied with String.matches, so the whole URL must end in ".do" with at least one character
     * before it.
     */
    final static String Pattern = "(.+?)\\.do";
    private static Logger logger = Logger.getLogger(VsaFilter.class);

    /**
     * Each word is kept unchanged and followed by one space, so "a b" becomes "a b " with a
     * trailing space. Runs of spaces count as one, and an empty or blank name gives "".
     */
    public static String nameOptimize(String s) {
        String kq = "";
        s = s.trim();
        s = s.replaceAll(" +", " ");
        if (s.isEmpty()) {
            return kq;
        }
        String[] arr = s.split(" ");
        for (int i = 0; i < arr.length; i++) {
            arr[i] = arr[i] + " ";
            kq = kq + arr[i];
        }
        return kq;
    }

    /**
     * Stops at the first '.' or '!', so "/app/user!list.do" gives "/app/user". An empty URL throws
     * StringIndexOutOfBoundsException, so callers reject empty input first.
     */
    public static String getModuleName(String url) {
        char c;
        String s = "";

        int i = 0;
        while (url.charAt(i) != '.' && url.charAt(i) != '!') {
            c = url.charAt(i);
            s = s + c;
            i++;
            if (i == url.length()) {
                break;
            }
        }
        return s;
    }

    /**
     * Checks only the first '!'. It is true when at least two characters follow it and the next
     * one is neither a space nor '.', so "user!list.do" is true and "user!.do" is false.
     */
    public static Boolean isHaveComponent(String url) {
        char c = 0;
        Boolean kq = false;
        for (int i = 0; i < url.length(); i++) {
            if (url.charAt(i) == '!') {
                if (i < (url.length() - 2)) {
                    c = url.charAt(i + 1);
                    if ((c != ' ') && (c != '.')) {
                        kq = true;
                    }
                }
                break;
            }
        }
        return kq;
    }

    public static HashMap<String, Module> getListModules(HashSet<String> allMenuUrl) {
        // Returns null rather than an empty map, which checkRequest treats as NotAction.
        if (allMenuUrl == null || allMenuUrl.isEmpty()) {
            return null;
        }
        HashMap<String, Module> result = new HashMap<String, Module>();
        Iterator<String> it = allMenuUrl.iterator();
        Boolean isHaveComponent;
        String menuUrl;
        String name;
        Module module;
        // tach ra list cac module
        while (it.hasNext()) {
            menuUrl = it.next();
            if (menuUrl == null || "".equals(menuUrl)) {
                continue;
            }
            name = getModuleName(menuUrl);
            if ("".equals(name) || "\\".equals(name) || "/".equals(name)) {
                continue;
            }
            isHaveComponent = isHaveComponent(menuUrl);
            if (!result.containsKey(name)) {
                // + them module
                module = new Module();
                module.setName(name);
                module.setHaveComponent(isHaveComponent);
                result.put(name, module);
            } else {
                // The flag only moves from false to true, so set order doesn't matter: "user.do"
                // plus "user!list.do" always marks "user" as having a component.
                if (!isHaveComponent) {
                    continue;
                } else {
                    // set lai haveComponent=true
                    module = result.get(name);
                    module.setHaveComponent(true);
                }
            }
        }
        return result;
    }

    public static int checkRequest(String UrlRequest, HashMap<String, Module> listModules) {
        logger.debug("check Request: " + UrlRequest);
        if (UrlRequest == null || "".equals(UrlRequest)) {
            logger.debug("check Request: return NotActionDo ");
            return NotActionDo;
        }
        if (!UrlRequest.matches(Pattern)) {
            logger.debug("check Request: return NotActionDo ");
            return NotActionDo;
        }
        if (listModules == null || listModules.isEmpty()) {
            logger.debug("check Request: return NotDefineAction because listModules.isEmpty ");
            return NotAction;
        }
        String name = getModuleName(UrlRequest);
        if (!listModules.containsKey(name)) {
            logger.debug("check Request: return NotDefineAction because !listModules.containsKey(name) ");
            // khong phai la khai bao hoac khai bao sai
            return NotAction;
        } else {
            Module module = listModules.get(name);
            // For example, "user!list.do" returns 2 when "user" is flagged and 1 when it is not.
            if (module.getHaveComponent()) {
                logger.debug("check Request: return ActionHaveComponent because module.getHaveComponent() ");
                return ActionHaveComponent;
            } else {
                // la Action
                logger.debug("check Request: return ActionNoComponent because !module.getHaveComponent() ");
                return ActionNoComponent;
            }
        }
    }
}
