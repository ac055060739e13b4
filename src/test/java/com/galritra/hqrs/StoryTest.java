/*
 * Enters a story profile through the Android name field that the game puts over the activity's
 * content. The toasts for an empty and a rejected name are checked, then a valid name starts the
 * first story match and is loaded again after restart(). A second test leaves the name entry with
 * the Back key and no name is kept.
 */
package com.galritra.hqrs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.view.inputmethod.EditorInfo;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class StoryTest extends GameTestBase {

    EditText nameField() {
        // Polls until the content view's first child is an EditText, since the field appears only
        // after the key that asks for it has been handled.
        waitUntil(() -> activity.findViewById(android.R.id.content) != null
                && ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0) instanceof EditText, 5000);
        return (EditText) ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    void type(String name) {
        EditText field = nameField();
        field.setText(name);
        // IME_ACTION_DONE submits the text as the keyboard's done key would, and idle() then runs
        // the work that posted.
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        idle();
    }

    @Test
    public void aNewProfileIsCheckedSavedAndLoadedAfterARestart() {
        tutorialDone();
        launch();
        menu(0);
        assertEquals(BallCanvas.SCREEN_FIGURE, canvas().screen);
        key(-4);
        key(-5);
        assertTrue(canvas().isinname);
        type("");
        assertEquals("名字不能为空！", ShadowToast.getTextOfLatestToast());
        type("我是管理员");
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("名字含有"));
        assertTrue(canvas().isinname);
        type("小明");
        assertFalse(canvas().isinname);
        waitUntil(() -> canvas().screen == BallCanvas.SCREEN_GAME, 5000);
        assertEquals(0, canvas().gamelevelID);
        assertEquals(2, canvas().bt.gameType);
        assertTrue(canvas().Str_state[0][0].contains("小明"));
        restart();
        assertEquals("小明", BallCanvas.heroName);
        assertFalse(canvas().isman);
        menu(0);
        assertEquals(BallCanvas.SCREEN_GAME, canvas().screen);
        // launch() set moshi_ID to 1, so this 0 was set by the game after the menu tap.
        assertEquals(0, BallCanvas.moshi_ID);
    }

    @Test
    public void backDuringTheNameEntryLeavesWithoutAProfile() {
        tutorialDone();
        launch();
        menu(0);
        key(-5);
        nameField();
        activity.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        idle();
        assertFalse(canvas().isinname);
        waitFrames(2);
        assertEquals(BallCanvas.SCREEN_MENU, canvas().screen);
        assertEquals("", BallCanvas.heroName);
    }
}
