package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

/**
 * Stand-in for IxvoLia's AI backend (a Python service that is not part of
 * this repository). Serves /health, /predict and /death on 127.0.0.1.
 *
 * A prediction is a weighted sum of risk factors, each scored 0..1 from the
 * game state it receives; deaths are kept in memory and counted as samples.
 */
public class AIBackend {

    /** Default port, the one IxvoLiaClient names */
    public static final int DEFAULT_PORT = 8765;

    /** A risk factor: its weight (all sum to 1) and what to do when it is the largest */
    private record Factor(String name, double weight, String advice) {
    }

    /** The risk factors */
    private static final List<Factor> FACTORS = List.of(
            new Factor("health", 0.30, "Low health! Retreat and heal before fighting on."),
            new Factor("mobs", 0.20, "Hostile mobs nearby. Back off or fight from cover."),
            new Factor("hunger", 0.10, "You are starving. Eat something soon."),
            new Factor("darkness", 0.10, "It is dark here. Place torches to stop spawns."),
            new Factor("armor", 0.08, "Your armour is worn or missing. Repair it."),
            new Factor("food", 0.06, "No food in your inventory. Gather some."),
            new Factor("tool", 0.04, "Your tool is about to break. Repair or swap it."),
            new Factor("session", 0.04, "Long session. Take a break."),
            new Factor("depth", 0.04, "Deep underground. Watch for lava and caves."),
            new Factor("nether", 0.04, "In the Nether. Beware of lava and ghasts."));

    /** A recorded death */
    public record Death(String playerId, String cause, JsonObject gameState) {
    }

    /** Deaths recorded so far */
    private final List<Death> deaths = new CopyOnWriteArrayList<>();

    /** The HTTP server */
    private final HttpServer server;

    private AIBackend(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/health", exchange -> answer(exchange, 200, "{\"status\":\"ok\"}"));
        server.createContext("/predict", exchange -> handle(exchange, body -> predict(body).toString()));
        server.createContext("/death", exchange -> handle(exchange, this::recordDeath));
        server.start();
    }

    /**
     * Start a backend.
     *
     * @param port the port on 127.0.0.1, 0 for any free one
     * @return the running backend
     * @throws IOException if the port can't be bound
     */
    public static AIBackend start(int port) throws IOException {
        return new AIBackend(port);
    }

    /**
     * Run the backend until the process is stopped.
     *
     * @param args optional port (default 8765)
     * @throws IOException if the port can't be bound
     */
    public static void main(String[] args) throws IOException {
        AIBackend backend = start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        System.out.println("IxvoLia AI backend (stand-in) listening on http://127.0.0.1:" + backend.port());
    }

    /** @return the port it listens on */
    public int port() {
        return server.getAddress().getPort();
    }

    /** @return the deaths recorded so far */
    public List<Death> deaths() {
        return deaths;
    }

    /** Stop the backend. */
    public void stop() {
        server.stop(0);
    }

    /**
     * Predict the death risk of a game state.
     *
     * @param state the game state, as GameState.toJson sends it
     * @return the prediction, with the keys PredictionResult.fromJson reads
     */
    private JsonObject predict(JsonObject state) {
        long started = System.nanoTime();
        JsonArray position = state.getAsJsonArray("position");
        int y = state.has("depth_y") ? state.get("depth_y").getAsInt() : position.get(1).getAsInt();

        Map<String, Double> scores = Map.of(
                "health", 1 - state.get("health").getAsDouble() / 20,
                "mobs", state.get("nearby_mobs").getAsDouble() / 2,
                "hunger", 1 - state.get("hunger").getAsDouble() / 20,
                "darkness", 1 - state.get("light_level").getAsDouble() / 15,
                "armor", 1 - state.get("armor_durability").getAsDouble(),
                "food", state.get("has_food").getAsBoolean() ? 0.0 : 1.0,
                "tool", 1 - state.get("tool_durability").getAsDouble(),
                "session", state.get("session_duration_min").getAsDouble() / 120,
                "depth", (64.0 - y) / 128,
                "nether", "nether".equals(state.get("dimension").getAsString()) ? 1.0 : 0.0);

        JsonObject factors = new JsonObject();
        double probability = 0;
        Factor largest = FACTORS.get(0);
        double largestShare = -1;
        for (Factor factor : FACTORS) {
            double share = factor.weight() * clamp(scores.get(factor.name()));
            factors.addProperty(factor.name(), share);
            probability += share;
            if (share > largestShare) {
                largest = factor;
                largestShare = share;
            }
        }
        probability = clamp(probability);

        // Fewer recorded deaths, less certainty
        double uncertainty = 0.15 / Math.sqrt(1 + deaths.size());
        JsonArray interval = new JsonArray();
        interval.add(clamp(probability - uncertainty));
        interval.add(clamp(probability + uncertainty));

        JsonObject result = new JsonObject();
        result.addProperty("death_probability", probability);
        result.add("confidence_interval", interval);
        result.addProperty("uncertainty", uncertainty);
        result.addProperty("sample_count", deaths.size());
        result.addProperty("fidelity", "standin");
        result.add("risk_factors", factors);
        result.addProperty("warning_level", warningLevel(probability));
        result.addProperty("advice", largest.advice());
        result.addProperty("computation_time", (System.nanoTime() - started) / 1e9);
        return result;
    }

    /**
     * Keep a death.
     *
     * @param body {"player_id", "cause", "game_state"}
     * @return the answer's body
     */
    private String recordDeath(JsonObject body) {
        Death death = new Death(body.get("player_id").getAsString(), body.get("cause").getAsString(),
                body.getAsJsonObject("game_state"));
        deaths.add(death);
        System.out.println("Death recorded: player " + death.playerId() + ", cause " + death.cause()
                + ", state " + death.gameState());
        return "{\"recorded\":" + deaths.size() + "}";
    }

    /**
     * Warning level for a death probability.
     */
    private static String warningLevel(double probability) {
        if (probability >= 0.8) return "critical";
        if (probability >= 0.6) return "high";
        if (probability >= 0.4) return "medium";
        if (probability >= 0.2) return "low";
        return "none";
    }

    private static double clamp(double value) {
        return Math.max(0, Math.min(1, value));
    }

    /**
     * Answer a POST with a JSON body: 200 with the handler's answer, 400 for a bad body.
     */
    private static void handle(HttpExchange exchange, Function<JsonObject, String> handler) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            answer(exchange, 405, "{\"error\":\"POST only\"}");
            return;
        }
        String answer;
        try {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            answer = handler.apply(JsonParser.parseString(body).getAsJsonObject());
        } catch (RuntimeException e) {
            answer(exchange, 400, "{\"error\":\"bad game state: " + e.getClass().getSimpleName() + "\"}");
            return;
        }
        answer(exchange, 200, answer);
    }

    private static void answer(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
