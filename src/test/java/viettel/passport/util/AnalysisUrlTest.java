/*
 * Pins down AnalysisUrl through its public statics: getListModules turns a set of menu URLs into a
 * map from module name to Module, and checkRequest classifies a request path against that map as
 * ActionHaveComponent, ActionNoComponent, NotAction or NotActionDo. The helpers getModuleName,
 * isHaveComponent and nameOptimize are tested on their own, including empty, null and malformed
 * input.
 */
package viettel.passport.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;

import org.junit.Test;

public class AnalysisUrlTest {

    /**
     * LinkedHashSet keeps the given order, so the order-dependent cases below meet the URLs in the
     * order written, and a repeated argument is kept once.
     */
    private static HashSet<String> urls(String... menuUrls) {
        return new LinkedHashSet<String>(Arrays.asList(menuUrls));
    }

    @Test
    public void classifiesRequestsAgainstMenuModules() {
        HashMap<String, Module> modules = AnalysisUrl.getListModules(urls("user!list.do", "report.do"));
        // The menu gives module user a component through user!list.do, so any user! action counts
        // as having one, even one the menu does not list.
        assertEquals(AnalysisUrl.ActionHaveComponent, AnalysisUrl.checkRequest("user!edit.do", modules));
        assertEquals(AnalysisUrl.ActionNoComponent, AnalysisUrl.checkRequest("report.do", modules));
        assertEquals(AnalysisUrl.NotAction, AnalysisUrl.checkRequest("admin!list.do", modules));
        assertEquals(AnalysisUrl.NotActionDo, AnalysisUrl.checkRequest("user.jsp", modules));
    }

    @Test
    public void listModulesSkipsEmptyAndRootNames() {
        assertNull(AnalysisUrl.getListModules(null));
        assertNull(AnalysisUrl.getListModules(new HashSet<String>()));
        // Empty, root and slash-only entries yield no module name, leaving only a from a.do, which
        // has no bang and so no component.
        HashMap<String, Module> modules = AnalysisUrl.getListModules(urls("", ".do", "/", "\\", "/.do", "a.do"));
        assertEquals(1, modules.size());
        assertFalse(modules.get("a").getHaveComponent());
    }

    @Test
    public void componentFlagStaysTrueInAnyOrder() {
        assertTrue(AnalysisUrl.getListModules(urls("user!list.do", "user.do")).get("user").getHaveComponent());
        assertTrue(AnalysisUrl.getListModules(urls("user.do", "user!list.do", "user.do")).get("user").getHaveComponent());
    }

    @Test
    public void componentNeedsTwoCharactersAfterFirstBang() {
        assertTrue(AnalysisUrl.isHaveComponent("a!bc"));
        assertFalse(AnalysisUrl.isHaveComponent("a!b"));
        assertFalse(AnalysisUrl.isHaveComponent("a!.do"));
        // Only the first bang counts: a dot follows it here, so the later !bc does not help.
        assertFalse(AnalysisUrl.isHaveComponent("a!.x!bc"));
        assertFalse(AnalysisUrl.isHaveComponent("abc.do"));
    }

    @Test
    public void moduleNameStopsAtFirstDotOrBang() {
        assertEquals("user", AnalysisUrl.getModuleName("user!list.do"));
        // The dot comes before the bang, so the name ends at the dot.
        assertEquals("report", AnalysisUrl.getModuleName("report.do!x"));
        assertEquals("plain", AnalysisUrl.getModuleName("plain"));
    }

    @Test(expected = StringIndexOutOfBoundsException.class)
    public void moduleNameOfEmptyUrlThrows() {
        AnalysisUrl.getModuleName("");
    }

    @Test
    public void requestNotEndingInDoIsNotActionDo() {
        HashMap<String, Module> modules = AnalysisUrl.getListModules(urls("user.do"));
        for (HashMap<String, Module> m : Arrays.asList(modules, null)) {
            assertEquals(AnalysisUrl.NotActionDo, AnalysisUrl.checkRequest("", m));
            assertEquals(AnalysisUrl.NotActionDo, AnalysisUrl.checkRequest("user.do?x=1", m));
        }
        // With no module map a .do request is NotAction, while the two paths above stay
        // NotActionDo with or without a map.
        assertEquals(AnalysisUrl.NotAction, AnalysisUrl.checkRequest("user.do", null));
    }

    @Test
    public void nameOptimizeEndsEachWordWithOneSpace() {
        // Leading blanks go, runs of blanks collapse, and each word gets exactly one trailing
        // space, so even the last word ends in one.
        assertEquals("Nguyen van A ", AnalysisUrl.nameOptimize("  Nguyen van A "));
        assertEquals("Nguyen van A ", AnalysisUrl.nameOptimize("Nguyen  van   A"));
        assertEquals("", AnalysisUrl.nameOptimize("  "));
    }
}
