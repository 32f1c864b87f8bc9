/*
 * Robolectric tests for the browser's stored data: favorites, history, the site list the home page
 * manages through its JavaScript bridge, and the add-site, site-manager and custom-site screens.
 * Each test starts the main activity and drives it by bottom-menu clicks, simulated page visits or
 * JSON bridge messages. It then follows the intent that was started into the next screen and opens
 * it. Results are checked through list rows, toasts, the URL the main WebView last loaded, and
 * SiteDatabase contents.
 */
package com.qihoo.hao360;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.qihoo.hao360.db.SiteDatabase;

import org.junit.Test;

public class StorageTest extends AppTestBase {
    static final String A = "http://a.example/";
    static final String B = "http://b.example/";
    /**
     * SITE_A is a one-element JSON array in the shape the bridge actions take as args; ADD_A and
     * EDIT_A wrap it as addSites and editUserList messages.
     */
    static final String SITE_A = "[{\"title\":\"A\",\"url\":\"" + A + "\",\"visits\":0}]";
    static final String ADD_A = "{\"action\":\"addSites\",\"args\":" + SITE_A + "}";
    static final String EDIT_A = "{\"action\":\"editUserList\",\"args\":" + SITE_A + "}";
    static final String ADD_USER_LIST = "{\"action\":\"addUserList\"}";
    /**
     * The javascript: URL the main page should load on return from a screen that changed the site
     * list; tests compare it with loaded().
     */
    static final String UPDATE = "javascript:updateLists()";

    /**
     * The helper idles after the click, so the started intent or toast exists before the next step
     * reads it.
     */
    private void menu(int item) {
        main.bottomMenuHelper.findViewById(item).performClick();
        idle();
    }

    private void visit(String url, String title) {
        showPage(url);
        // The shadow WebView fires no callbacks of its own, so the title is delivered by calling
        // the chrome client directly; history rows in these tests show this title.
        shadowOf(web()).getWebChromeClient().onReceivedTitle(web(), title);
    }

    private String loaded() {
        // This is the last URL handed to the main WebView, whether a page or a javascript: call.
        return shadowOf(web()).getLastLoadedUrl();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** The screen's list, laid out so its rows exist. */
    private static ListView list(Activity activity) {
        ListView list = (ListView) activity.findViewById(R.id.list);
        // Without populating, getChildAt returns nothing; after any change to the list, tests call
        // list() again to rebuild the rows.
        shadowOf(list).populateItems();
        return list;
    }

    private static void tap(ListView list, int position) {
        // Passing the row view and adapter id makes the activity's item-click listener run as on a
        // real tap.
        list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
        idle();
    }

    private static void clickIn(ListView list, int position, int id) {
        // The row must already exist, so list() has to be called on this screen first.
        list.getChildAt(position).findViewById(id).performClick();
        idle();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void type(View field, String value) {
        ((EditText) field).setText(value);
    }

    /**
     * Menu item 2 stores the shown page as a favorite and item 1 opens the favorites screen, whose
     * intent is then opened.
     */
    private FavoriteActivity favoritesWith(String url) throws Exception {
        showPage(url);
        menu(R.id.menu_item_2);
        menu(R.id.menu_item_1);
        return open(next(main));
    }

    private AddSiteAcitivity addSiteScreen() throws Exception {
        // An addUserList message from the home page starts the add-site screen when the network is
        // up.
        bridge(ADD_USER_LIST);
        return open(next(main));
    }

    private SelfDefineActivity selfDefineScreen() throws Exception {
        AddSiteAcitivity add = addSiteScreen();
        click(add, R.id.self_define);
        return open(next(add));
    }

    /**
     * This targets the add-site screen's own WebView interface, not the main page that bridge()
     * talks to.
     */
    private static void addSitesFrom(AddSiteAcitivity add, String json) {
        ((RunJavaScript) shadowOf(add.getWebView()).getJavascriptInterface("myjs")).runOnAndroidJavaScript(json);
        idle();
    }

    // Favorites

    @Test
    public void addedFavoriteIsListedAndTapOpensItInMainPage() throws Exception {
        startMain();
        FavoriteActivity favorites = favoritesWith(A);
        ListView list = list(favorites);
        assertEquals(1, list.getCount());
        assertEquals(A, text(list.getChildAt(0), R.id.title_name));
        // Showing HOME first means loaded() can equal A only if the tap loaded it.
        showPage(HOME);
        tap(list, 0);
        assertEquals(A, loaded());
        assertTrue(favorites.isFinishing());
    }

    @Test
    public void editModeShowsRowButtonsAndDeleteRemovesRow() throws Exception {
        startMain();
        FavoriteActivity favorites = favoritesWith(A);
        ListView list = list(favorites);
        // Row buttons stay hidden until edit_finish turns on edit mode.
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.site_delete).getVisibility());
        click(favorites, R.id.edit_finish);
        list = list(favorites);
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.site_edit).getVisibility());
        clickIn(list, 0, R.id.site_delete);
        assertEquals(text(R.string.already_delete), toast());
        assertEquals(0, list(favorites).getCount());
    }

    @Test
    public void editDialogSavesNewTitleButRefusesEmptyOne() throws Exception {
        startMain();
        FavoriteActivity favorites = favoritesWith(A);
        click(favorites, R.id.edit_finish);
        clickIn(list(favorites), 0, R.id.site_edit);
        Dialog edit = dialog();
        // A lone space is refused like an empty title, so the title is trimmed before the check.
        type(edit.findViewById(R.id.title_et), " ");
        press(edit, R.id.button1);
        assertEquals(text(R.string.please_input_net_title), toast());
        // Refused input leaves the dialog open for another try.
        assertTrue(edit.isShowing());
        type(edit.findViewById(R.id.title_et), "New");
        press(edit, R.id.button1);
        assertFalse(edit.isShowing());
        assertEquals("New", text(list(favorites).getChildAt(0), R.id.title_name));
    }

    // History

    @Test
    public void revisitKeepsOneHistoryRowAtTop() throws Exception {
        startMain();
        visit(A, "A");
        visit(B, "B");
        // Revisiting A moves its single row to the top with the newer title A2, and B stays
        // second.
        visit(A, "A2");
        menu(R.id.menu_item_3);
        ListView list = list(open(next(main)));
        assertEquals(2, list.getCount());
        assertEquals("A2", text(list.getChildAt(0), R.id.title_name));
        assertEquals("B", text(list.getChildAt(1), R.id.title_name));
    }

    @Test
    public void historySkipsHomeOfflineAndTracelessPages() throws Exception {
        startMain();
        visit(HOME, "H");
        visit(OFFLINE, "O");
        // Menu item 5 turns on traceless browsing, so A also goes unrecorded, just as HOME and
        // OFFLINE do.
        menu(R.id.menu_item_5);
        assertEquals(text(R.string.track_browing_open), toast());
        visit(A, "A");
        menu(R.id.menu_item_3);
        assertEquals(0, list(open(next(main))).getCount());
    }

    @Test
    public void historyRowDeletesAndOpensInMainPage() throws Exception {
        startMain();
        visit(A, "A");
        visit(B, "B");
        // Rows are newest first, so row 0 is B; deleting it leaves A as the only row.
        showPage(HOME);
        menu(R.id.menu_item_3);
        HistoryActivity history = open(next(main));
        clickIn(list(history), 0, R.id.history_delete);
        assertEquals(text(R.string.already_delete), toast());
        ListView list = list(history);
        assertEquals(1, list.getCount());
        tap(list, 0);
        assertEquals(A, loaded());
        assertTrue(history.isFinishing());
    }

    @Test
    public void clearHistoryAsksFirst() throws Exception {
        startMain();
        visit(A, "A");
        menu(R.id.menu_item_3);
        HistoryActivity history = open(next(main));
        click(history, R.id.clear_history);
        // button2 cancels and leaves the history, and button1 confirms and clears it.
        press(dialog(), R.id.button2);
        assertFalse(dialog().isShowing());
        assertEquals(1, list(history).getCount());
        click(history, R.id.clear_history);
        press(dialog(), R.id.button1);
        assertEquals(0, list(history).getCount());
    }

    // The page's bridge

    @Test
    public void pageAddsSitesAndGetsThemBack() {
        startMain();
        bridge(ADD_A);
        assertTrue(SiteDatabase.getInstance().contains(A));
        // The id names a page callback: the reply loads javascript:cb(...) with the stored rows,
        // with slashes escaped by the JSON encoder and sortOrder and folderId added.
        bridge("{\"action\":\"getLists\",\"id\":\"cb\"}");
        assertEquals("javascript:cb([{\"title\":\"A\",\"url\":\"http:\\/\\/a.example\\/\",\"sortOrder\":0,\"folderId\":0}])",
                loaded());
    }

    @Test
    public void pageRemovesSite() {
        startMain();
        bridge(ADD_A);
        bridge("{\"action\":\"rmSites\",\"args\":" + SITE_A + "}");
        assertFalse(SiteDatabase.getInstance().contains(A));
    }

    @Test
    public void bridgeIgnoresOtherPages() {
        startMain();
        // Sent straight to the interface while page B is shown, the message is ignored and nothing
        // is stored.
        showPage(B);
        ((RunJavaScript) shadowOf(web()).getJavascriptInterface("myjs")).runOnAndroidJavaScript(ADD_A);
        assertFalse(SiteDatabase.getInstance().contains(A));
    }

    @Test
    public void addUserListWithoutNetworkTipsInsteadOfOpening() {
        startMain();
        offline();
        // With no network, addUserList only shows a tip and starts no activity.
        bridge(ADD_USER_LIST);
        assertEquals(text(R.string.net_cannot_work), toast());
        assertNull(next(main));
    }

    @Test
    public void addSiteScreenMakesMainPageUpdateOnlyAfterAdding() throws Exception {
        startMain();
        AddSiteAcitivity add = addSiteScreen();
        // Leaving without adding reloads HOME rather than calling updateLists.
        click(add, R.id.back);
        assertEquals(HOME, loaded());

        // Reopening the same intent gives a fresh add-site screen.
        add = open(add.getIntent());
        WebView page = add.getWebView();
        // A link outside addsites.html reloads addsites.html on this screen and starts another
        // activity whose data is the link.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://www.example.com/");
        assertEquals(HOME + "addsites.html", shadowOf(page).getLastLoadedUrl());
        assertEquals("http://www.example.com/", next(add).getDataString());
        // Links within addsites.html load in place.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, HOME + "addsites.html?p=2");
        assertEquals(HOME + "addsites.html?p=2", shadowOf(page).getLastLoadedUrl());
        addSitesFrom(add, ADD_A);
        assertTrue(SiteDatabase.getInstance().contains(A));
        click(add, R.id.back);
        // Once a site was added, leaving makes the main page call updateLists.
        assertEquals(UPDATE, loaded());
    }

    // Common site manager

    @Test
    public void editUserListOpensManagerWithPageSitesAndAddOpensAddSite() throws Exception {
        startMain();
        // editUserList carries the page's own list, which the manager shows by title without
        // reading the database.
        bridge(EDIT_A);
        CommonSiteManagerActivity manager = open(next(main));
        ListView list = list(manager);
        assertEquals(1, list.getCount());
        assertEquals("A", text(list.getChildAt(0), R.id.title_name));
        click(manager, R.id.add_site);
        assertEquals(AddSiteAcitivity.class.getName(), next(manager).getComponent().getClassName());
        // Adding from the manager closes it, opens add-site and reloads HOME on the main page.
        assertTrue(manager.isFinishing());
        assertEquals(HOME, loaded());
    }

    @Test
    public void managerDeleteMarksSiteRemovedAndMainPageUpdates() throws Exception {
        startMain();
        // The site is stored first, so the test can check that deleting it from the manager
        // removes it from the database.
        bridge(ADD_A);
        bridge(EDIT_A);
        CommonSiteManagerActivity manager = open(next(main));
        clickIn(list(manager), 0, R.id.site_delete);
        assertEquals(text(R.string.already_delete), toast());
        assertEquals(0, list(manager).getCount());
        assertFalse(SiteDatabase.getInstance().contains(A));
        click(manager, R.id.back);
        assertEquals(UPDATE, loaded());
    }

    // Custom site screen

    @Test
    public void customSiteTabsListHistoryAndFavoritesAndRowFillsFields() throws Exception {
        startMain();
        visit(A, "A");
        showPage(B);
        // B becomes a favorite, while A is only in history.
        menu(R.id.menu_item_2);
        SelfDefineActivity custom = selfDefineScreen();
        // The history tab is selected when the screen opens.
        assertTrue(custom.findViewById(R.id.history_record).isSelected());
        ListView list = list(custom);
        assertEquals(1, list.getCount());
        assertEquals("A", text(list.getChildAt(0), R.id.title));

        click(custom, R.id.favorite);
        list = list(custom);
        assertEquals(B, text(list.getChildAt(0), R.id.url));
        tap(list, 0);
        // Tapping a row fills both the URL field and the title field, here both with B.
        assertEquals(B, text(custom.getWindow().getDecorView(), R.id.url_et));
        assertEquals(B, text(custom.getWindow().getDecorView(), R.id.title_et));
    }

    @Test
    public void customSiteRefusesMissingOrAddedAndStoresNewOne() throws Exception {
        startMain();
        bridge(ADD_A);
        SelfDefineActivity custom = selfDefineScreen();
        // The checks run in order: title, then URL, then whether the site was already added; each
        // refusal keeps the screen open.
        click(custom, R.id.input_finish);
        assertEquals(text(R.string.please_input_net_title), toast());
        type(custom.findViewById(R.id.title_et), "T");
        click(custom, R.id.input_finish);
        assertEquals(text(R.string.please_input_net_url), toast());
        type(custom.findViewById(R.id.url_et), A);
        click(custom, R.id.input_finish);
        assertEquals(text(R.string.site_is_added_not_allowed_readd), toast());
        assertFalse(custom.isFinishing());

        // A bare host name is stored as B, then the screen closes and the main page calls
        // updateLists.
        type(custom.findViewById(R.id.url_et), "b.example");
        click(custom, R.id.input_finish);
        assertTrue(SiteDatabase.getInstance().contains(B));
        assertTrue(custom.isFinishing());
        assertEquals(UPDATE, loaded());
    }
}
