/*
 * Plays Play through SceneDriver, reaching into its fields to hold items away or put one on the
 * player, and checks lanes, item effects, scoring, the clock and both endings. Each test starts
 * with a saved hiscore of 1000 and 150 frames already run.
 */
package com.belnolin.meteorprincess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;

import com.belnolin.mgengine.MGScene;
import com.belnolin.mgengine.Vec2D;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PlayTest {
    private final SharedPreferences pref = RuntimeEnvironment.getApplication().getSharedPreferences("pref", 0);
    private Play play;
    private SceneDriver driver;
    private Player player;
    private Item[] items;

    @Before
    public void startRound() {
        pref.edit().putInt("hiscore", 1000).commit();
        play = new Play();
        driver = new SceneDriver(play);
        player = GameHost.field(play, "player");
        items = GameHost.field(play, "item");
        // Items, the timer and hits start 150 frames in, after READY and GO!.
        run(150);
    }

    private <T> T get(String name) {
        return GameHost.field(play, name);
    }

    /**
     * Unlike GameHost.field, this looks only at the owner's own class, not its superclasses.
     */
    private static void set(Object owner, String name, Object value) {
        try {
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            field.set(owner, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Frames with every item held far below the screen; the scene that comes next, or null. */
    private MGScene run(int frames) {
        for (int i = 0; i < frames; i++) {
            // Set before every frame, so wherever the last update put an item it is pushed away
            // again.
            for (Item item : items) ((Vec2D) GameHost.field(item, "pos")).y = 1000;
            MGScene next = driver.frame();
            if (next != null) return next;
        }
        return null;
    }

    /** One frame with an item of that type on the player, then the player's blink runs out. */
    private void meet(int type) {
        run(1);
        Vec2D pos = GameHost.field(items[0], "pos");
        pos.x = player.getX();
        pos.y = player.getY();
        set(items[0], "type", type);
        set(items[0], "sheepNakedFlag", false);
        driver.frame();
        run(60);
    }

    private int score() {
        Score score = get("score");
        score.maxUpScore();
        return score.getScore();
    }

    @Test
    public void aTapOnEitherHalfMovesOneLaneAndNoFurther() {
        // x 30 is in the left half of the 120-unit screen, x 90 in the right.
        driver.tap(30, 100);
        run(10);
        assertEquals(3, (int) get("pPos"));
        // Lanes are 24.5 units apart around x 52, and pPos grows by one per lane to the left: one
        // step gives 3 and x 27.5.
        assertEquals(52 - 24.5, player.getX(), 1e-9);
        driver.tap(90, 100);
        run(10);
        assertEquals(52, player.getX(), 1e-9);
        for (int i = 0; i < 4; i++) {
            driver.tap(30, 100);
            run(10);
        }
        // From x 52 four left taps move only two lanes, to pPos 4 and x 3, where the edge stops
        // them.
        assertEquals(4, (int) get("pPos"));
        assertEquals(52 - 2 * 24.5, player.getX(), 1e-9);
    }

    @Test
    public void coinsScoreMoreInACombo() {
        meet(Item.TYPE_COIN);
        assertEquals(100, score());
        meet(Item.TYPE_COIN);
        // The first coin gives 100 and the second, in a combo, 110: 210 in all.
        assertEquals(210, score());
        assertEquals(0.06, (double) get("lSpeed"), 1e-9);
    }

    @Test
    public void aPrickleTakesAHeartAndEndsTheComboAndAHeartHealsUpToThree() {
        meet(Item.TYPE_HEART);
        assertEquals(Player.MAX_HP, player.getHP());
        meet(Item.TYPE_COIN);
        meet(Item.TYPE_PRICKLE);
        assertEquals(2, player.getHP());
        meet(Item.TYPE_COIN);
        // The prickle ended the combo, so this coin earns a plain 100: 100 + 100 = 200, not 210.
        assertEquals(200, score());
        meet(Item.TYPE_HEART);
        assertEquals(3, player.getHP());
    }

    @Test
    public void aSheepSlowsTheItemsOnce() {
        Vec2D pos = GameHost.field(items[1], "pos");
        run(1);
        pos.y = 500;
        driver.frame();
        // step is how far items[1] moves in one frame; after the sheep the same frame moves it
        // 0.03 less.
        double step = 500 - pos.y;
        meet(Item.TYPE_SHEEP);
        assertTrue(items[0].getSheepNakedFlag());
        pos.y = 500;
        driver.frame();
        assertEquals(step - 0.03, 500 - pos.y, 1e-9);
    }

    @Test
    public void timeRunningOutClearsWithTheBonusAndSavesTheHiscore() {
        meet(Item.TYPE_COIN);
        int time = get("time");
        run(60);
        // The clock drops by one every 60 frames.
        assertEquals(time - 1, (int) get("time"));
        for (int i = 0; i < 4500 && !(boolean) get("clearBonusFlag"); i++) run(1);
        assertTrue(get("clearFlag"));
        assertFalse(get("gOverFlag"));
        // 5100 beats the saved 1000, so it becomes the hiscore; one clear is counted and no game
        // over.
        assertEquals(5100, ((Score) get("resultScore")).getScore());
        assertEquals(5100, pref.getInt("hiscore", 0));
        assertEquals(1, pref.getInt("clear_num", 0));
        assertEquals(0, pref.getInt("go_num", 0));
    }

    @Test
    public void noHeartsLeftIsGameOverAndItsButtonsOpenTheBoardOrGoBackToTitle() {
        meet(Item.TYPE_COIN);
        for (int i = 0; i < Player.MAX_HP; i++) meet(Item.TYPE_PRICKLE);
        assertTrue(get("gOverFlag"));
        play.pause();
        // Once the game is over, pause() leaves pauseFlag unset.
        assertFalse(get("pauseFlag"));
        for (int i = 0; i < 400 && !(boolean) get("clearBonusFlag"); i++) run(1);
        // The result is the single coin's 100, below 1000, so the hiscore stays.
        assertEquals(100, ((Score) get("resultScore")).getScore());
        assertEquals(1000, pref.getInt("hiscore", 0));
        assertEquals(1, pref.getInt("go_num", 0));
        assertEquals(0, pref.getInt("clear_num", 0));

        // The button at (84, 116) starts LBActivity without handing on a scene; the one at (36,
        // 116) leads to Title within 60 frames.
        assertNull(driver.tap(84, 116));
        assertEquals(LBActivity.class.getName(), shadowOf(driver.context).getNextStartedActivity().getComponent().getClassName());
        assertNull(driver.tap(36, 116));
        assertTrue(run(60) instanceof Title);
    }
}
