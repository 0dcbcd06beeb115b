/*
 * Starts the launcher in Robolectric on a 360x640 dp screen with seven registered apps. It draws
 * the scene frame by frame by calling the renderer's surface and draw callbacks directly with
 * fake's gl, and drives the launcher with touches, keys and broadcasts. Each test begins with
 * freshProcess, because the launcher keeps its state in Constant's statics, and then start, which
 * must run before any frame or touch. frame checks after every draw that the matrix stack was
 * neither popped past its bottom nor left pushed. tap, drag and dragToCell turn scene offsets into
 * screen pixels so tests can hit items at their own coordinates.
 */
package com.smart.my3dlauncher6;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.lanvolin.my3dlauncher6.R;
import com.smart.my3dlauncher6.control.BigCube;
import com.smart.my3dlauncher6.control.DateAndTime;
import com.smart.my3dlauncher6.control.Folder;
import com.smart.my3dlauncher6.control.FolderCube;
import com.smart.my3dlauncher6.control.HomeView;
import com.smart.my3dlauncher6.control.MainCube;
import com.smart.my3dlauncher6.control.MainItem;
import com.smart.my3dlauncher6.graphics.AppIcon;
import com.smart.my3dlauncher6.util.Constant;
import com.smart.my3dlauncher6.wallpaper.LocalWallpaperActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;

import java.time.Duration;
import java.util.ArrayList;

/** The launcher's start, its 3D scene driven through a GL10 test double, and its touches, menu and receivers. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class LauncherCoreTest {
    /**
     * The launcher built by start; every touch and key of a test goes to it.
     */
    MainActivity activity;
    ActivityController<MainActivity> controller;
    /**
     * frame reads its drawn, underflow and depth after each draw.
     */
    FakeGl fake = new FakeGl();

    /** Constant's statics outlive a test; give each test the state of a fresh process. */
    public static void freshProcess() {
        // Both have_load flags are cleared so nothing from an earlier test counts as already
        // loaded.
        Constant.have_load = false;
        com.lanvolin.s6_edge_people.tool.Constant.have_load = false;
        // The hot seat has 4 slots and the initial main screen 8; fresh arrays and lists drop the
        // previous test's ResolveInfo entries and bitmaps.
        Constant.mHotSeat = new ResolveInfo[4];
        Constant.mHotSeatBitmap = new Bitmap[4];
        Constant.mInitMainScreenItem = new ResolveInfo[8];
        Constant.mInitMainScreenItemBitmap = new Bitmap[8];
        Constant.mHotSeat_list = new ArrayList<ResolveInfo>();
        Constant.mInitMainScreen_list = new ArrayList<ResolveInfo>();
        // The view status and the main, folder and all-apps effect types are reset, so a test that
        // sets type_app cannot leak into the next.
        Constant.status = Constant.status_mainScreen;
        Constant.type_main = 1;
        Constant.type_folder = 1;
        Constant.type_app = 0;
        // Turn, blur and drag flags start false, which settle and the drag asserts rely on.
        Constant.isrunning = Constant.now_blur = Constant.Full_changed = Constant.status_change = false;
        Constant.touchScreen = Constant.draging = Constant.drag_an_item = Constant.drag_edge_trigger = false;
        // Every cube shows face 0 again.
        MainCube.surface = BigCube.surface = FolderCube.surface = 0;
        Constant.mainCube = null; // a rebuild keeps the cells of the cube it replaces
        Constant.folderCube = null;
        Constant.theme = Constant.gif_type = com.lanvolin.s6_edge_people.tool.Constant.type_icon = 0;
        Constant.clean_type = Constant.voice_type = 1;
        Constant.have_water = true;
        Constant.support_smile = false;
        Constant.mApps_hide.clear();
        // peoples is emptied in place, so its length is kept.
        java.util.Arrays.fill(com.lanvolin.s6_edge_people.tool.Constant.peoples, null);
        MainActivity.myLocation = null;
        MainActivity.isSelectWeather = false;
        com.lanvolin.s6_edge_people.tool.Constant.is_first = true;
        com.lanvolin.s6_edge_people.tool.Constant.have_buy_static = com.lanvolin.s6_edge_people.tool.Constant.adv_success = false;
        com.lanvolin.s6_edge_people.tool.Constant.check_buy_static = com.lanvolin.s6_edge_people.tool.Constant.query_is_ok = false;
        com.lanvolin.s6_edge_people.tool.Constant.day_in_preference = 0;
        // NineOldAndroids' running animations are static too, and a new test's looper has no frame for them
        com.nineoldandroids.animation.ValueAnimator.clearAllAnimations();
    }

    /** The edge popup of a launcher started as in a fresh process. */
    public static View edgePopup() {
        // The statics are reset before the build, so the popup comes from a launcher started as on
        // first launch.
        freshProcess();
        MainActivity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
        launcher.show_edge();
        return launcher.popupWindow_view;
    }

    /**
     * Registers pkg with one activity named pkg.Main and labelled label; system sets FLAG_SYSTEM.
     * For example, app("com.whatsapp", "WhatsApp", false) adds com.whatsapp.Main as a non-system
     * app.
     */
    public static void app(String pkg, String label, boolean system) {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo p = new PackageInfo();
        p.packageName = pkg;
        p.applicationInfo = new ApplicationInfo();
        p.applicationInfo.packageName = pkg;
        p.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        p.applicationInfo.sourceDir = "/data/app/" + pkg;
        ActivityInfo a = new ActivityInfo();
        a.packageName = pkg;
        a.name = pkg + ".Main";
        a.nonLocalizedLabel = label;
        a.applicationInfo = p.applicationInfo;
        // The activity's applicationInfo is the package's own object, so its flags and sourceDir
        // agree.
        pm.installPackage(p);
        pm.addOrUpdateActivity(a);
        // Without this MAIN/LAUNCHER filter the activity would be installed, but no launcher query
        // would return it.
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(new ComponentName(pkg, a.name), launcher);
    }

    /**
     * Four system apps and three others are installed before the activity is built, because setup
     * alone must leave them loaded.
     */
    @Before
    public void start() {
        freshProcess();
        app("com.android.contacts", "Contacts", true);
        app("com.android.mms", "Messages", true);
        app("com.android.browser", "Browser", true);
        app("com.android.gallery3d", "Gallery", true);
        app("com.whatsapp", "WhatsApp", false);
        app("com.example.notes", "Notes", false);
        app("com.example.clock", "Clock", false);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // The surface is made twice scaleW by twice scaleH, e.g. 180 and 320 give 360x640, which
        // matches tap's use of (scaleW, scaleH) as the point of zero offset.
        HomeView.SceneRenderer renderer = Constant.mHomeView.mRenderer;
        renderer.onSurfaceCreated(fake.gl, null);
        renderer.onSurfaceChanged(fake.gl, (int) Constant.scaleW * 2, (int) Constant.scaleH * 2);
        // One frame, so fake.drawn already holds the first scene when a test body begins.
        frame();
    }

    /**
     * Draws exactly one frame. drawn is cleared first so contains checks see only this frame, and
     * the two asserts fail any test whose drawing pops more matrices than it pushed or leaves one
     * pushed.
     */
    void frame() {
        fake.drawn.clear();
        Constant.mHomeView.mRenderer.onDrawFrame(fake.gl);
        assertFalse("matrix stack underflow", fake.underflow);
        assertEquals("matrix stack left pushed", 0, fake.depth);
    }

    /** Frames until the running turn has come to rest. */
    void settle() {
        // The 100-frame cap keeps a turn that never stops from looping forever; the assert then
        // fails it.
        for (int i = 0; i < 100 && Constant.isrunning; i++)
            frame();
        assertFalse(Constant.isrunning);
    }

    void touch(int action, float x, float y) {
        // Down time 0, event time now and meta state 0; dispatchTouchEvent routes it as a real
        // touch would be routed.
        activity.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0));
    }

    /** A tap on the point of the front face at these scene offsets. */
    void tap(float xOffset, float yOffset) {
        // Scene y grows upward and screen y downward, so the offset is added to x and taken from
        // y: offsets (20, 40) with scaleW 180 and scaleH 320 press (200, 280). Down and up are
        // sent with no wait, so no long press fires.
        touch(MotionEvent.ACTION_DOWN, Constant.scaleW + xOffset, Constant.scaleH - yOffset);
        touch(MotionEvent.ACTION_UP, Constant.scaleW + xOffset, Constant.scaleH - yOffset);
    }

    /**
     * Returns the first item on that face of the main cube whose info is set, or null if the face
     * has none.
     */
    MainItem firstApp(int surface) {
        for (MainItem item : Constant.mainCube.surfaces.get(surface).getItems())
            if (item.info != null)
                return item;
        return null;
    }

    /** Opens the bottom menu as the user does: the all-apps cube, then the settings corner of its scene. */
    InnMenu openMenu() {
        // Hot seat slot 2 holds the all-apps icon, as drawsTheMainCubeAndTheHotSeat asserts
        // through isAllApps.
        AppIcon all = Constant.icons_hotseat[2];
        // The tap is skipped when all-apps is already showing, so a second call presses only the
        // corner.
        if (Constant.status != Constant.status_allApps)
            tap(all.xOffsetHotSeat, all.yOffsetHotSeat);
        frame();
        // The corner is a fixed fraction of the screen width on both axes; a 360-pixel width would
        // press (333, 42.5).
        float corner = Constant.screenWidth * 1332 / 1440f;
        touch(MotionEvent.ACTION_DOWN, corner, Constant.screenWidth * 170 / 1440f);
        touch(MotionEvent.ACTION_UP, corner, Constant.screenWidth * 170 / 1440f);
        return activity.getLauncherMenu();
    }

    @Test
    public void startsWithItsAppsLoaded() {
        // Contacts, the first app installed in start, must be in hot seat slot 0.
        assertTrue(Constant.homeview_isok);
        assertEquals(activity.findViewById(R.id.homeview), Constant.mHomeView);
        assertEquals("com.android.contacts", Constant.mHotSeat[0].activityInfo.packageName);
        boolean whatsapp = false;
        // WhatsApp lacks FLAG_SYSTEM, so the loaded list must also hold non-system apps.
        for (ResolveInfo info : Constant.mApps)
            whatsapp |= info.activityInfo.packageName.equals("com.whatsapp");
        assertTrue(whatsapp);
        // One AppIcon per loaded app.
        assertEquals(Constant.mApps.size(), Constant.icons.length);
    }

    @Test
    public void drawsTheMainCubeAndTheHotSeat() {
        // Every hot seat icon, every item of face 0 and the first app's name texture must appear
        // in start's frame.
        for (AppIcon icon : Constant.icons_hotseat)
            if (icon != null)
                assertTrue(fake.drawn.contains(icon.iconId));
        assertTrue(Constant.icons_hotseat[2].isAllApps);
        for (MainItem item : Constant.mainCube.surfaces.get(0).getItems())
            assertTrue(fake.drawn.contains(item.iconId));
        assertTrue(fake.drawn.contains(firstApp(0).nameId));
        // new clock and weather pictures become the tiles' textures; a grabbed frame lands in cach
        MainItem clock = activity.mDateAndTime.mainItem, weather = activity.weather.mainItem;
        int clockTexture = clock.iconId, weatherTexture = weather.iconId;
        // Setting changed on both tiles and needGetCach makes the next frame reload both textures
        // and grab the frame. The new ids must differ from the old ones and be drawn, and
        // needGetCach must be cleared once cach is filled.
        activity.mDateAndTime.changed = activity.weather.changed = true;
        Constant.mHomeView.mRenderer.needGetCach = true;
        frame();
        assertTrue(clock.iconId != clockTexture && fake.drawn.contains(clock.iconId));
        assertTrue(weather.iconId != weatherTexture && fake.drawn.contains(weather.iconId));
        assertNotNull(Constant.mHomeView.mRenderer.cach);
        assertFalse(Constant.mHomeView.mRenderer.needGetCach);
    }

    @Test
    public void aDragAndReleaseTurnsTheMainCubeToTheNextFace() {
        // y is three quarters down the screen. x moves from 0.4 to 1.6 scaleW in six steps of 0.2
        // scaleW, e.g. 72 to 288 for scaleW 180, with a frame after each move as a live drag would
        // get.
        float y = Constant.scaleH * 1.5f;
        touch(MotionEvent.ACTION_DOWN, Constant.scaleW * 0.4f, y);
        for (int i = 1; i <= 6; i++) {
            touch(MotionEvent.ACTION_MOVE, Constant.scaleW * (0.4f + 0.2f * i), y);
            frame();
        }
        touch(MotionEvent.ACTION_UP, Constant.scaleW * 1.6f, y);
        // The release only starts the turn; settle then frames it to rest on face 1, whose first
        // item is a Folder.
        assertTrue(Constant.isrunning);
        settle();
        assertEquals(1, MainCube.surface);
        frame();
        Folder folder = (Folder) Constant.mainCube.surfaces.get(1).getItems().get(0);
        assertTrue(fake.drawn.contains(folder.iconId));
    }

    @Test
    public void aTapOnAnIconStartsItsApp() {
        MainItem item = firstApp(0);
        tap(item.xOffsetBigCute, item.yOffsetBigCute);
        // The started intent must name the tapped item's activity, and enter_app must be set.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(item.info.activityInfo.name, started.getComponent().getClassName());
        assertTrue(Constant.enter_app);
    }

    @Test
    public void theBackKeyTurnsToTheFoldersAndATapOpensAFolderAndItsApp() {
        // Back on the main screen turns the cube to face 1, where the folders are.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        settle();
        assertEquals(1, MainCube.surface);
        Folder folder = (Folder) Constant.mainCube.surfaces.get(1).getItems().get(0);
        tap(folder.xOffsetBigCute, folder.yOffsetBigCute);
        // The tap opens the folder at once. The next frame must draw the first app of the folder
        // cube's current face, and a tap at its folder offsets starts that app.
        assertEquals(Constant.status_folder, Constant.status);
        frame();
        AppIcon app = Constant.folderCube.items.get(FolderCube.surface).appsInFolder.get(0);
        assertTrue(fake.drawn.contains(app.iconId));
        tap(app.xOffsetFolder, app.yOffsetFolder);
        assertEquals(app.info.activityInfo.name, shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theAllAppsIconOpensTheAllAppsCubeInEachEffectAndBackReturns() {
        AppIcon all = Constant.icons_hotseat[2];
        tap(all.xOffsetHotSeat, all.yOffsetHotSeat);
        // Status changes on the tap itself, without a frame.
        assertEquals(Constant.status_allApps, Constant.status);
        // Each all-apps effect type from 0 through 6 must still draw the first icon.
        for (int type = 0; type <= 6; type++) {
            Constant.type_app = type;
            frame();
            assertTrue("effect " + type, fake.drawn.contains(Constant.icons[0].iconId));
        }
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Back leaves all-apps at once, and the next frame shows the hot seat's all-apps icon
        // again.
        assertEquals(Constant.status_mainScreen, Constant.status);
        frame();
        assertTrue(fake.drawn.contains(all.iconId));
    }

    @Test
    public void anAllAppsIconReleasedAfterTheAppsWereReloadedMovesNoOtherIcon() {
        AppIcon all = Constant.icons_hotseat[2];
        tap(all.xOffsetHotSeat, all.yOffsetHotSeat);
        frame();
        AppIcon dragged = Constant.icons[1];
        touch(MotionEvent.ACTION_DOWN, Constant.scaleW + dragged.xOffsetBigCute, Constant.scaleH - dragged.yOffsetBigCute);
        // Waiting 50 ms past the long-press timeout lets the posted long press run, which starts a
        // drag of icons[1].
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 50));
        assertTrue(Constant.drag_an_item);
        app("com.twitter.android", "Twitter", false); // installed while the icon is held: the scene is rebuilt
        activity.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.twitter.android")));
        // The broadcast is delivered only when the main looper idles; the frame after it applies
        // the rebuild.
        shadowOf(Looper.getMainLooper()).idle();
        frame();
        // A copy of the rebuilt array. Releasing onto icons[0]'s place must neither reorder
        // Constant.icons nor move icons[0], though the held icon came from the replaced scene.
        AppIcon[] icons = Constant.icons.clone();
        float x = icons[0].xOffsetBigCute, y = icons[0].yOffsetBigCute;
        touch(MotionEvent.ACTION_MOVE, Constant.scaleW + x, Constant.scaleH - y);
        touch(MotionEvent.ACTION_UP, Constant.scaleW + x, Constant.scaleH - y);
        assertArrayEquals(icons, Constant.icons);
        assertEquals(x, icons[0].xOffsetBigCute, 0.01f);
    }

    /** A long press on the item at these scene offsets, then a drag to the other offsets and a release. */
    void drag(float xOffset, float yOffset, float toX, float toY) {
        touch(MotionEvent.ACTION_DOWN, Constant.scaleW + xOffset, Constant.scaleH - yOffset);
        // The assert fails here if the long press did not start a drag; the single move then
        // places the item where it is released.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 50));
        assertTrue(Constant.drag_an_item);
        touch(MotionEvent.ACTION_MOVE, Constant.scaleW + toX, Constant.scaleH - toY);
        touch(MotionEvent.ACTION_UP, Constant.scaleW + toX, Constant.scaleH - toY);
    }

    /** Drags a main-screen item to the cell of this row and column. */
    void dragToCell(MainItem item, int row, int col) {
        // Cells count from the left edge and from 0.9 scaleH downward, perX wide and perY tall,
        // and the drop is aimed at a cell's centre. Row 4, column 2 gives x = 2.5 perX - scaleW
        // and y = 0.9 scaleH - 4.5 perY.
        drag(item.xOffsetBigCute, item.yOffsetBigCute, (col + 0.5f) * MainItem.perX - Constant.scaleW,
                Constant.scaleH * 0.9f - (row + 0.5f) * MainItem.perY);
    }

    @Test
    public void aLongPressMovesAnItemToAnotherCell() {
        MainItem item = firstApp(0);
        // fromX holds the row and fromY the column, as the asserts below read them.
        int row = item.fromX, col = item.fromY;
        dragToCell(item, 4, 2); // the empty cell of row 4, column 2
        assertEquals(4, item.fromX);
        assertEquals(2, item.fromY);
        // occupied must be updated for both the new cell and the vacated one.
        boolean[][] occupied = Constant.mainCube.surfaces.get(0).occupied;
        assertTrue(occupied[4][2]);
        assertFalse(occupied[row][col]);
    }

    @Test
    public void anItemDroppedOnATileGoesBackAndAMovedTileTakesItsCellsAlong() {
        MainItem item = firstApp(0);
        // Cells are numbered row * 4 + column over 5 rows of 4. A drop on the clock's cell or the
        // weather tile's cell must leave the item where it was, and the weather tile must stay in
        // column 2.
        int cell = item.fromX * 4 + item.fromY;
        for (int col : new int[] { 1, 2 }) { // a cell the clock covers; the weather tile's own cell
            dragToCell(item, 0, col);
            assertEquals(cell, item.fromX * 4 + item.fromY);
        }
        assertEquals(2, activity.weather.mainItem.fromY);

        // the clock's 2x2 cells: half outside the grid, or on an app, it goes back; on rows 3-4, columns 2-3 it moves
        MainItem clock = activity.mDateAndTime.mainItem;
        // 19 is row 4, column 3, so a 2x2 tile there would reach past the last row and column. 12
        // and 14 are row 3, columns 0 and 2. After each drop the tile must sit centred on whatever
        // cells it holds.
        for (int to : new int[] { 19, 12, 14 }) {
            dragToCell(clock, to / 4, to % 4);
            assertCentredOnItsCells(clock);
        }
        assertEquals(14, clock.fromX * 4 + clock.fromY);
        // a drop is read from the tile's centre, so one column left from its cells moves it one column
        drag(clock.xOffsetBigCute, clock.yOffsetBigCute, clock.xOffsetBigCute - MainItem.perX, clock.yOffsetBigCute);
        assertEquals(13, clock.fromX * 4 + clock.fromY);
        // Moving back to 14 frees cells 0, 1, 4 and 5, and the item must be able to take each of
        // them in turn.
        dragToCell(clock, 3, 2);
        for (int old : new int[] { 0, 1, 4, 5 }) { // the cells the clock left
            dragToCell(item, old / 4, old % 4);
            assertEquals(old, item.fromX * 4 + item.fromY);
        }
        // Full_changed makes the frame rebuild the scene, and the clock must keep cell 14 and stay
        // centred. No cell of face 0 may be covered twice, counting spanY rows and spanX columns
        // from each item's first cell.
        Constant.Full_changed = true;
        frame();
        assertEquals(14, activity.mDateAndTime.mainItem.fromX * 4 + activity.mDateAndTime.mainItem.fromY);
        assertCentredOnItsCells(activity.mDateAndTime.mainItem);
        int[][] covered = new int[5][4];
        for (MainItem each : Constant.mainCube.surfaces.get(0).getItems())
            for (int x = each.fromX; x < each.fromX + each.spanY; x++)
                for (int y = each.fromY; y < each.fromY + each.spanX; y++)
                    assertEquals("cell " + (x * 4 + y), 1, ++covered[x][y]);
    }

    /** A 2x2 tile's middle is one cell's width right of, and one cell's height below, its first cell's corner. */
    private static void assertCentredOnItsCells(MainItem tile) {
        // (fromY + 1) * perX is the edge the tile's two columns share, e.g. fromY 2 gives 3 perX -
        // scaleW; rows work the same way down from 0.9 scaleH.
        assertEquals((tile.fromY + 1) * MainItem.perX - Constant.scaleW, tile.xOffsetBigCute, 0.01f);
        assertEquals(Constant.scaleH * 0.9f - (tile.fromX + 1) * MainItem.perY, tile.yOffsetBigCute, 0.01f);
    }

    @Test
    public void aRebuildKeepsTheCellsOfTheAppsPlacedAndNewAppsTakeFreeCells() {
        MainItem moved = firstApp(0);
        // empty is the first null slot of mInitMainScreenItem plus 8, used as a cell number: slot
        // 3 gives cell 11, which dragToCell reads as row 2, column 3.
        int empty = java.util.Arrays.asList(Constant.mInitMainScreenItem).indexOf(null) + 8, cell = -1, slot = -1;
        dragToCell(moved, empty / 4, empty % 4);
        // Back turns to the folders face, as in the earlier back-key test.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        settle();
        Folder social = (Folder) Constant.mainCube.surfaces.get(1).getItems().get(1); // after Gallery's entertainment folder
        tap(social.xOffsetBigCute, social.yOffsetBigCute);
        AppIcon whatsapp = social.appsInFolder.get(0); // from slot 0 to 1
        // One folder cell right of its current place.
        drag(whatsapp.xOffsetFolder, whatsapp.yOffsetFolder, whatsapp.xOffsetFolder + AppIcon.perX, whatsapp.yOffsetFolder);

        // two new apps, each new on the main screen and in the social folder
        app("com.facebook.katana", "Facebook", false);
        app("com.twitter.android", "Twitter", false);
        // Only Twitter is named in the broadcast, though both packages are installed before it is
        // sent.
        activity.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.twitter.android")));
        shadowOf(Looper.getMainLooper()).idle();
        frame();
        java.util.Set<Integer> cells = new java.util.HashSet<Integer>();
        // Every face-0 item must hold a different cell, and the moved app must still be at empty.
        for (MainItem item : Constant.mainCube.surfaces.get(0).getItems()) {
            assertTrue(cells.add(item.fromX * 4 + item.fromY));
            if (item.info != null && item.info.activityInfo.name.equals(moved.info.activityInfo.name))
                cell = item.fromX * 4 + item.fromY;
        }
        assertEquals(empty, cell);
        // Slots must be distinct within each folder; the last folder holding WhatsApp sets slot,
        // which must be 1.
        for (Folder folder : Constant.folderCube.items) {
            java.util.Set<Integer> slots = new java.util.HashSet<Integer>();
            for (AppIcon app : folder.appsInFolder) {
                assertTrue(slots.add(app.index_Folder));
                if (app.info.activityInfo.name.equals(whatsapp.info.activityInfo.name))
                    slot = app.index_Folder;
            }
        }
        assertEquals(1, slot);
    }

    @Test
    public void theClockTileShowsTodaysDateAfterMidnight() throws Exception {
        String today = DateAndTime.getStringDate();
        java.lang.reflect.Field calendar = DateAndTime.class.getDeclaredField("mCalendar");
        calendar.setAccessible(true);
        ((java.util.Calendar) calendar.get(null)).add(java.util.Calendar.DATE, -1); // as if taken before midnight
        assertEquals(today, DateAndTime.getStringDate());
    }

    @Test
    public void draggingTheEdgeHandleOpensTheEdgePopup() {
        // x is two pixels inside the surface's right edge at 2 scaleW, and the drag moves 0.4
        // scaleH down from 0.7 scaleH.
        float x = Constant.scaleW * 2 - 2, y = Constant.scaleH * 0.7f;
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_MOVE, x, y + Constant.scaleH * 0.4f);
        touch(MotionEvent.ACTION_UP, x, y + Constant.scaleH * 0.4f);
        assertNotNull(activity.edges);
        assertTrue(Constant.now_blur);
    }

    @Test
    public void theBottomMenuOpensAndEachRowStartsItsScreen() {
        InnMenu menu = openMenu();
        assertTrue(menu.menuWindow.isShowing());
        Object[][] rows = { { R.id.rl_effect, LauncherSettingActivityEffect.class }, { R.id.rl_hide_app, HideApp.class },
                { R.id.rl_wallpaper, LocalWallpaperActivity.class }, { R.id.rl_themes, null }, { R.id.rl_3d_weixiao, null },
                { R.id.rl_clean, null }, { R.id.rl_shuibo, null }, { R.id.rl_lingsheng, null }, { R.id.rl_feedback, null } };
        // getNextStartedActivity takes each intent off the queue, so each row is checked against
        // its own start. Rows mapped to null must open ChooseScrollingEffectsActivity with the
        // clicked view's id as the int extra "which".
        for (Object[] row : rows) {
            menu.layout.findViewById((Integer) row[0]).performClick();
            Intent started = shadowOf(activity).getNextStartedActivity();
            Class<?> screen = row[1] == null ? ChooseScrollingEffectsActivity.class : (Class<?>) row[1];
            assertEquals(screen.getName(), started.getComponent().getClassName());
            if (row[1] == null)
                assertEquals(row[0], started.getIntExtra("which", -1));
        }
        // The latest dialog from before the click is kept, so an older dialog that is still
        // showing cannot pass the check.
        android.app.AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        menu.layout.findViewById(R.id.buy_layout).performClick();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() != before && ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void aPackageAddedBroadcastAddsTheApp() {
        app("com.example.added", "Added", false);
        // Once the looper idles, the broadcast must set Full_changed. The next frame must rebuild
        // the icons and clear it, and one of the new icons must belong to the new package.
        activity.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.added")));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Constant.Full_changed);
        frame();
        assertFalse(Constant.Full_changed);
        AppIcon added = null;
        for (AppIcon icon : Constant.icons)
            if (icon.info.activityInfo.packageName.equals("com.example.added"))
                added = icon;
        assertNotNull(added);
    }

    @Test
    public void theHomeKeyClosesThePopupAndReturnsToTheMainScreen() {
        activity.show_edge();
        assertNotNull(activity.edges);
        Constant.status = Constant.status_allApps;
        // A CLOSE_SYSTEM_DIALOGS with reason homekey, sent while the popup is up and all-apps is
        // set, must close the popup and return to the main screen.
        activity.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.edges);
        assertEquals(Constant.status_mainScreen, Constant.status);
    }
}
