package com.ixvolia.client;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixvolia.IxvoLiaMod;
import com.ixvolia.model.GameState;
import com.ixvolia.model.PredictionResult;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionException;

/**
 * HTTP client for the IxvoLia AI backend (Python service).
 * Sends game states for death risk prediction and records deaths.
 * 
 * Every call is asynchronous so the game's tick thread never waits on the
 * network. A failed call logs a warning, marks the backend unavailable and
 * completes normally with a fallback value.
 */
public class AIServiceClient {
    
    /** Timeout for opening a connection to the backend */
    private static final Duration CONNECT_TIMEOUT = Duration.ofSeconds(2);
    
    /** Timeout for a whole request */
    private static final Duration REQUEST_TIMEOUT = Duration.ofSeconds(5);
    
    /** Backend base URL, e.g. http://127.0.0.1:8765 */
    private final String baseUrl;
    
    /** Shared HTTP client */
    private final HttpClient httpClient;
    
    /** True after a successful health check, false again after any failed call */
    private volatile boolean backendAvailable = false;
    
    /**
     * Create a client for the backend at the given URL.
     * 
     * @param baseUrl Backend base URL, without a trailing slash
     */
    public AIServiceClient(String baseUrl) {
        this.baseUrl = baseUrl;
        this.httpClient = HttpClient.newBuilder()
                .connectTimeout(CONNECT_TIMEOUT)
                .build();
    }
    
    /**
     * Check whether the backend answered the last health check.
     * 
     * @return True if the backend is known to be reachable
     */
    public boolean isBackendAvailable() {
        return backendAvailable;
    }
    
    /**
     * Ask the backend whether it is up (GET /health).
     * 
     * @return Future completing with true when the backend answered 200
     */
    public CompletableFuture<Boolean> checkHealth() {
        return send(HttpRequest.newBuilder(URI.create(baseUrl + "/health")).GET())
                .thenApply(body -> {
                    backendAvailable = true;
                    return true;
                })
                .exceptionally(error -> fail("Health check", error, false));
    }
    
    /**
     * Request a death risk prediction for the given state (POST /predict).
     * 
     * @param state Current game state
     * @return Future completing with the prediction, or null if the call failed
     */
    public CompletableFuture<PredictionResult> predictDeathRisk(GameState state) {
        return send(post("/predict", state.toJson()))
                .thenApply(body -> PredictionResult.fromJson(JsonParser.parseString(body).getAsJsonObject()))
                .exceptionally(error -> fail("Prediction", error, null));
    }
    
    /**
     * Record a player death with its likely cause (POST /death).
     * 
     * @param playerId Player UUID
     * @param cause Best-effort death cause
     * @param state Last game state before the death
     * @return Future completing with true when the backend accepted it
     */
    public CompletableFuture<Boolean> recordDeath(String playerId, String cause, GameState state) {
        JsonObject json = new JsonObject();
        json.addProperty("player_id", playerId);
        json.addProperty("cause", cause);
        json.add("game_state", state.toJson());
        
        return send(post("/death", json))
                .thenApply(body -> true)
                .exceptionally(error -> fail("Death recording", error, false));
    }
    
    /**
     * Build a JSON POST request.
     */
    private HttpRequest.Builder post(String path, JsonObject json) {
        return HttpRequest.newBuilder(URI.create(baseUrl + path))
                .header("Content-Type", "application/json")
                .POST(HttpRequest.BodyPublishers.ofString(json.toString()));
    }
    
    /**
     * Send a request asynchronously.
     * 
     * @return Future completing with the response body, or failing unless the status is 200
     */
    private CompletableFuture<String> send(HttpRequest.Builder request) {
        return httpClient.sendAsync(request.timeout(REQUEST_TIMEOUT).build(),
                        HttpResponse.BodyHandlers.ofString())
                .thenApply(response -> {
                    if (response.statusCode() != 200) {
                        throw new IllegalStateException("HTTP " + response.statusCode());
                    }
                    return response.body();
                });
    }
    
    /**
     * Handle a failed call: log it and mark the backend unavailable.
     * 
     * @return The fallback value to complete with
     */
    private <T> T fail(String call, Throwable error, T fallback) {
        Throwable cause = error instanceof CompletionException && error.getCause() != null
                ? error.getCause() : error;
        backendAvailable = false;
        IxvoLiaMod.LOGGER.warn("{} failed, backend at {} unavailable: {}", call, baseUrl, cause.toString());
        return fallback;
    }
}
