/*
 * Drives the whole mod through Game: the AIBackend is started, the game loads the mod, and text
 * commands set health, light and mobs before frames are drawn and read back. Both tests share one
 * game and one backend. The second test injects predictions straight into the renderer and clears
 * its warning before asserting, so a failed assertion still leaves no warning on screen for the
 * other test.
 */
package com.ixvolia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixvolia.client.WarningRenderer;
import com.ixvolia.model.PredictionResult;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import net.minecraft.class_332;
import standin.AIBackend;
import standin.Game;

/**
 * The mod loaded by the stand-in game from fabric.mod.json, talking to the
 * stand-in backend at the address IxvoLiaClient names.
 */
class IxvoLiaEndToEndTest {

    private static AIBackend backend;
    private static Game game;

    @BeforeAll
    static void start() throws Exception {
        // The fixed default port is used rather than 0 because the mod reaches the backend at the
        // address IxvoLiaClient names, not at one this test passes in.
        backend = AIBackend.start(AIBackend.DEFAULT_PORT);
        game = new Game(System.out);
        game.load();
    }

    @AfterAll
    static void stop() {
        backend.stop();
    }

    /**
     * Returns the label strings in the order they were drawn, so index 0 is the heading and index
     * 1 the percentage line.
     */
    private static List<String> texts(class_332 frame) {
        return frame.labels.stream().map(class_332.Label::text).toList();
    }

    @Test
    void dangerShowsWarningAndDeathIsRecorded() throws InterruptedException {
        game.command("health 4");
        game.command("light 0");
        game.command("mob 3 64 0");
        game.command("mob -2 64 2");
        // Predictions arrive asynchronously, so the game ticks one at a time until a frame shows
        // any label, giving up after 200 ticks and letting the assertions report what was shown.
        for (int tick = 0; tick < 200 && game.drawFrame().labels.isEmpty(); tick++) {
            game.command("tick 1");
        }
        List<String> shown = texts(game.drawFrame());
        assertEquals("! HIGH RISK !", shown.get(0), shown.toString());
        // Only the tens digit is pinned, so any risk from 60 to 69 percent passes.
        assertTrue(shown.get(1).matches("6\\d% Death Risk"), shown.toString());

        // Health 0 is a death, which the mod sends to POST /death off the tick thread, so the loop
        // polls every 50 ms for up to 5 seconds (100 waits).
        game.command("health 0");
        game.command("tick 1");
        for (int wait = 0; wait < 100 && backend.deaths().isEmpty(); wait++) {
            Thread.sleep(50);
        }
        assertEquals(1, backend.deaths().size());
        assertEquals("mob", backend.deaths().get(0).cause());
        class_332 frame = game.drawFrame();
        // After the death the HUD draws neither fills nor labels.
        assertTrue(frame.fills.isEmpty() && frame.labels.isEmpty());
    }

    @Test
    void rendererHidesLevelNoneAndCutsLongAdvice() {
        WarningRenderer renderer = IxvoLiaClient.getInstance().getWarningRenderer();
        renderer.updatePrediction(prediction("none", "Stay safe"));
        assertTrue(game.drawFrame().labels.isEmpty());

        // Sixty characters of advice are cut to 47 plus "...", 50 in all, and the 0.9 probability
        // shows as 90%.
        renderer.updatePrediction(prediction("critical", "a".repeat(60)));
        List<String> shown = texts(game.drawFrame());
        renderer.clearWarning();
        assertEquals(List.of("!! CRITICAL DANGER !!", "90% Death Risk", "a".repeat(47) + "..."), shown);
    }

    private static PredictionResult prediction(String level, String advice) {
        // The 0.9 probability, level and advice drive what is drawn; the other arguments do not
        // affect what these tests check.
        return new PredictionResult(0.9, 0.8, 1.0, 0.1, 0, 0.0, "test", Map.of(), level, advice);
    }
}
