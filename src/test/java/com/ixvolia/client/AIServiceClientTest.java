/*
 * Runs AIServiceClient against an AIBackend started on port 0, which picks a free port that the
 * client URL is then built from. The backend and one client are shared by all tests, so the
 * sample-count test measures before and after rather than assuming a start value, and reads the
 * last recorded death rather than the first. The unreachable case gets its own backend and client
 * so that stopping it does not disturb the others.
 */
package com.ixvolia.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonParser;
import com.ixvolia.model.GameState;
import com.ixvolia.model.PredictionResult;

import java.io.IOException;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.AIBackend;

/**
 * The client against a stand-in backend started on a free port.
 */
class AIServiceClientTest {

    private static AIBackend backend;
    private static AIServiceClient client;

    @BeforeAll
    static void startBackend() throws IOException {
        backend = AIBackend.start(0);
        client = new AIServiceClient("http://127.0.0.1:" + backend.port());
    }

    @AfterAll
    static void stopBackend() {
        backend.stop();
    }

    @Test
    void dangerIsHighRiskWithAdviceAndSafeIsNone() {
        // A 200 from /health completes true and sets the availability flag that isBackendAvailable
        // reads.
        assertTrue(client.checkHealth().join());
        assertTrue(client.isBackendAvailable());

        GameState danger = GameState.builder()
                .health(4).hunger(2).nearbyMobs(3).lightLevel(0).hasFood(false).build();
        // join blocks until the async call ends; a failed call completes with null, which would
        // make the next line throw NullPointerException.
        PredictionResult prediction = client.predictDeathRisk(danger).join();
        assertTrue(prediction.isHighRisk(), prediction.toString());
        assertFalse(prediction.getAdvice().isEmpty());

        // A state with every field at its default is expected back with warning level none.
        assertEquals("none", client.predictDeathRisk(GameState.builder().build()).join().getWarningLevel());
    }

    @Test
    void recordedDeathGrowsSampleCount() {
        GameState state = GameState.builder().nearbyMobs(1).build();
        int before = client.predictDeathRisk(state).join().getSampleCount();
        assertTrue(client.recordDeath("player-1", "mob", state).join());
        // Each recorded death should add exactly one sample to the backend's count.
        assertEquals(before + 1, client.predictDeathRisk(state).join().getSampleCount());
        assertEquals("mob", backend.deaths().get(backend.deaths().size() - 1).cause());
    }

    @Test
    void unreachableBackendMakesEveryCallFallBack() throws IOException {
        AIBackend gone = AIBackend.start(0);
        AIServiceClient offline = new AIServiceClient("http://127.0.0.1:" + gone.port());
        // Health is checked first so the flag starts true; the false read later then shows that
        // the failed prediction cleared it.
        assertTrue(offline.checkHealth().join());
        gone.stop();

        // With the backend stopped the connection fails; the client logs, clears the flag and
        // completes with its fallback, null for predictions and false for health and death calls,
        // so join never throws here.
        assertNull(offline.predictDeathRisk(GameState.builder().build()).join());
        assertFalse(offline.isBackendAvailable());
        assertFalse(offline.checkHealth().join());
        assertFalse(offline.recordDeath("player-1", "mob", GameState.builder().build()).join());
    }

    @Test
    void fromJsonKeepsDefaultsForMissingKeys() {
        // Only death_probability is given: 0.5 becomes 50 percent, and every other field keeps its
        // default.
        PredictionResult result = PredictionResult.fromJson(
                JsonParser.parseString("{\"death_probability\": 0.5}").getAsJsonObject());
        assertEquals(50, result.getDeathPercentage());
        assertEquals("none", result.getWarningLevel());
        assertEquals("", result.getAdvice());
        assertEquals(0.15, result.getUncertainty());
        assertEquals("simple", result.getFidelity());
        assertTrue(result.getRiskFactors().isEmpty());
    }
}
