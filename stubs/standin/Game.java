/*
 * Runs a Fabric client session driven by typed commands. load() builds the mod's entry points from
 * fabric.mod.json and puts a player into a new world. run() then changes that player or world for
 * each command. "tick" fires the client tick event and draws a HUD frame each time, and "hud"
 * prints the rectangles and texts one frame recorded.
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_1304;
import net.minecraft.class_1588;
import net.minecraft.class_1738;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_746;
import net.minecraft.class_9334;
import net.minecraft.class_4174;
import net.minecraft.class_9779;

/**
 * Stand-in for Minecraft with Fabric Loader. Loads the mod from its
 * fabric.mod.json as Fabric does, puts a player into a world of the
 * stand-in client, and lets a person play from typed commands: each
 * tick fires END_CLIENT_TICK, each frame HudRenderCallback.
 */
public class Game {

    /** Milliseconds a client tick takes (20 ticks a second) */
    private static final long TICK_MS = 50;

    /** Typed commands */
    private static final String HELP = "Commands: health H | hunger F | pos X Y Z | pitch DEGREES | light L"
            + " | dimension overworld|nether|end | armor head|chest|legs|feet MAX DAMAGE | hand MAX DAMAGE"
            + " | food yes|no | mob X Y Z | clear | tick N | hud | quit";

    /** The client the mod reads */
    private final class_310 client = class_310.method_1551();

    /** Where command output goes */
    private final PrintStream out;

    /**
     * Create a game.
     *
     * @param out where command output goes
     */
    public Game(PrintStream out) {
        this.out = out;
    }

    /**
     * Start the game, then play from standard input.
     *
     * @param args unused
     * @throws Exception if the mod can't be loaded
     */
    public static void main(String[] args) throws Exception {
        Game game = new Game(System.out);
        game.load();
        game.out.println(HELP);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null && !line.trim().equals("quit")) {
            game.command(line);
        }
    }

    /**
     * Load the mod as Fabric Loader does: every "main" entry point of
     * fabric.mod.json, then every "client" one. Then join a world.
     *
     * @throws Exception if fabric.mod.json or an entry point can't be loaded
     */
    public void load() throws Exception {
        JsonObject entrypoints;
        try (InputStream json = Game.class.getResourceAsStream("/fabric.mod.json")) {
            if (json == null) {
                throw new IOException("fabric.mod.json not on the classpath");
            }
            entrypoints = JsonParser.parseReader(new InputStreamReader(json, StandardCharsets.UTF_8))
                    .getAsJsonObject().getAsJsonObject("entrypoints");
        }
        // A fabric.mod.json without a "main" or "client" list makes this loop fail, whereas Fabric
        // Loader simply runs no entry points of that kind; an entry given as an object rather than
        // a class-name string also fails here.
        for (JsonElement name : entrypoints.getAsJsonArray("main")) {
            ((ModInitializer) create(name.getAsString())).onInitialize();
        }
        for (JsonElement name : entrypoints.getAsJsonArray("client")) {
            ((ClientModInitializer) create(name.getAsString())).onInitializeClient();
        }

        class_746 player = new class_746();
        player.y = 64;
        client.field_1687 = new class_1937();
        client.field_1724 = player;
        run("light 15");
        run("food yes");
        out.println("Joined the overworld at 0 64 0 with health 20 and food 20");
    }

    private static Object create(String className) throws ReflectiveOperationException {
        return Class.forName(className).getDeclaredConstructor().newInstance();
    }

    /**
     * Run one typed command, printing a one-line error if it is wrong.
     *
     * @param line the command
     */
    public void command(String line) {
        try {
            run(line);
        } catch (NumberFormatException e) {
            out.println("Bad number in '" + line + "': " + e.getMessage());
        } catch (IndexOutOfBoundsException e) {
            out.println("Missing argument in '" + line + "'. " + HELP);
        } catch (IllegalArgumentException e) {
            out.println("Can't do '" + line + "': " + e.getMessage() + ". " + HELP);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private void run(String line) throws InterruptedException {
        String[] word = line.trim().split("\\s+");
        class_746 player = client.field_1724;
        class_1937 world = client.field_1687;
        switch (word[0]) {
            case "" -> { }
            case "health" -> player.health = Float.parseFloat(word[1]);
            case "hunger" -> player.hungerManager.foodLevel = Integer.parseInt(word[1]);
            case "pos" -> {
                player.x = Double.parseDouble(word[1]);
                player.y = Double.parseDouble(word[2]);
                player.z = Double.parseDouble(word[3]);
            }
            case "pitch" -> player.pitch = Float.parseFloat(word[1]);
            case "light" -> world.blockLight.put(player.method_24515(), Integer.parseInt(word[1]));
            case "dimension" -> world.dimension = switch (word[1]) {
                case "overworld" -> class_1937.field_25179;
                case "nether" -> class_1937.field_25180;
                case "end" -> class_1937.field_25181;
                default -> throw new IllegalArgumentException("no dimension " + word[1]);
            };
            case "armor" -> player.equipment.put(switch (word[1]) {
                case "head" -> class_1304.field_6169;
                case "chest" -> class_1304.field_6174;
                case "legs" -> class_1304.field_6172;
                case "feet" -> class_1304.field_6166;
                default -> throw new IllegalArgumentException("no armour slot " + word[1]);
            }, new class_1799(new class_1738(), Integer.parseInt(word[2]), Integer.parseInt(word[3])));
            case "hand" -> {
                int maxDamage = Integer.parseInt(word[1]);
                int damage = Integer.parseInt(word[2]);
                player.mainHand = maxDamage == 0 && damage == 0 ? new class_1799()
                        : new class_1799(new class_1792(), maxDamage, damage);
            }
            case "food" -> {
                if (!word[1].equals("yes") && !word[1].equals("no")) {
                    throw new IllegalArgumentException("food is yes or no");
                }
                class_1792 bread = new class_1792();
                bread.components.values.put(class_9334.field_50075, new class_4174());
                player.inventory.slots[0] = word[1].equals("yes") ? new class_1799(bread, 0, 0) : new class_1799();
            }
            case "mob" -> world.entities.add(new class_1588(
                    Double.parseDouble(word[1]), Double.parseDouble(word[2]), Double.parseDouble(word[3])));
            case "clear" -> world.entities.clear();
            case "tick" -> {
                for (int i = Integer.parseInt(word[1]); i > 0; i--) {
                    // One HUD frame is drawn per tick, so frames come at the tick rate, unlike
                    // Minecraft, which renders frames independently of its 20 ticks a second.
                    ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
                    drawFrame();
                    Thread.sleep(TICK_MS);
                }
            }
            case "hud" -> {
                class_332 frame = drawFrame();
                for (class_332.Fill fill : frame.fills) {
                    out.printf("rect %d,%d to %d,%d color %08X%n", fill.x1(), fill.y1(), fill.x2(), fill.y2(), fill.color());
                }
                for (class_332.Label label : frame.labels) {
                    out.printf("text \"%s\" at %d,%d color %08X%n", label.text(), label.x(), label.y(), label.color());
                }
                if (frame.fills.isEmpty() && frame.labels.isEmpty()) {
                    out.println("(nothing drawn)");
                }
            }
            default -> throw new IllegalArgumentException("unknown command " + word[0]);
        }
    }

    /**
     * Draw one HUD frame.
     *
     * @return what the frame drew
     */
    public class_332 drawFrame() {
        class_332 frame = new class_332();
        HudRenderCallback.EVENT.invoker().onHudRender(frame, new class_9779());
        return frame;
    }
}
