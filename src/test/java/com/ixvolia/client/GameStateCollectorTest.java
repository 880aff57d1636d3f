/*
 * Checks that GameStateCollector turns the client's player and world into a GameState, and how
 * that state is written as JSON. Before each test a fresh player at Y 64 and a world in dimension
 * field_25179 are installed in the shared client. Tests then change fields on those objects and
 * call collect again, and each call reads their current values, so one test can assert several
 * results in turn.
 */
package com.ixvolia.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.ixvolia.model.GameState;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.minecraft.class_1304;
import net.minecraft.class_1588;
import net.minecraft.class_1738;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_310;
import net.minecraft.class_4174;
import net.minecraft.class_746;
import net.minecraft.class_9334;

/**
 * Game state collection from the stand-in client, and its JSON form.
 */
class GameStateCollectorTest {

    private final class_310 client = class_310.method_1551();
    private final GameStateCollector collector = new GameStateCollector(new ActivityTracker());
    private class_746 player;
    private class_1937 world;

    @BeforeEach
    void joinWorld() {
        player = new class_746();
        player.y = 64;
        world = new class_1937();
        client.field_1724 = player;
        client.field_1687 = world;
    }

    @Test
    void nullWithNoPlayer() {
        // With no player the collector returns null rather than a state.
        client.field_1724 = null;
        assertNull(collector.collect());
    }

    @Test
    void dimensionFromWorldKeyAndLightAtPlayersBlock() {
        // Light is read at the player's block: x 2.5 floors to 2 and z -0.5 floors to -1, so the 7
        // stored at (2, 64, -1) is found.
        player.x = 2.5;
        player.z = -0.5;
        world.blockLight.put(new class_2338(2, 64, -1), 7);
        assertEquals(7, collector.collect().lightLevel());
        assertEquals("overworld", collector.collect().dimension());
        // The dimension name follows the world's key: field_25180 is expected as nether and
        // field_25181 as end.
        world.dimension = class_1937.field_25180;
        assertEquals("nether", collector.collect().dimension());
        world.dimension = class_1937.field_25181;
        assertEquals("end", collector.collect().dimension());
    }

    @Test
    void armourAveragedOverPiecesWornAndToolWear() {
        // No armour averages to 0, while an empty hand counts as full tool durability, 1.
        assertEquals(0.0f, collector.collect().armorDurability(), "no armour");
        assertEquals(1.0f, collector.collect().toolDurability(), "empty hand");

        // 50 of 100 damage leaves 0.5 and 0 of 200 leaves 1.0; averaged over the two pieces worn,
        // not all four slots, that is 0.75.
        player.equipment.put(class_1304.field_6169, new class_1799(new class_1738(), 100, 50));
        player.equipment.put(class_1304.field_6166, new class_1799(new class_1738(), 200, 0));
        // A tool with 75 of 100 damage taken has 0.25 left.
        player.mainHand = new class_1799(new class_1792(), 100, 75);
        assertEquals(0.75f, collector.collect().armorDurability());
        assertEquals(0.25f, collector.collect().toolDurability());
    }

    @Test
    void foodOnlyWithFoodComponentAndHostilesCounted() {
        // An item with no food component does not count as food.
        player.inventory.slots[3] = new class_1799(new class_1792(), 0, 0);
        assertFalse(collector.collect().hasFood());

        class_1792 bread = new class_1792();
        // Putting a class_4174 under field_50075 in the item's components makes it food, found
        // even in slot 20.
        bread.components.values.put(class_9334.field_50075, new class_4174());
        player.inventory.slots[20] = new class_1799(bread, 0, 0);
        assertTrue(collector.collect().hasFood());

        // The mobs 3 and about 4.5 blocks away are counted and the one 30 blocks away is not,
        // giving 2.
        world.entities.add(new class_1588(3, 64, 0));
        world.entities.add(new class_1588(-2, 64, 4));
        world.entities.add(new class_1588(30, 64, 0));
        assertEquals(2, collector.collect().nearbyMobs());
    }

    @Test
    void jsonKeys() {
        player.x = 1;
        player.y = -7;
        player.z = 3;
        JsonObject json = collector.collect().toJson();
        // Position is written as a JSON array of block coordinates, and depth_y holds the Y, here
        // negative.
        assertEquals("[1,-7,3]", json.get("position").toString());
        assertEquals(-7, json.get("depth_y").getAsInt());
        // No timestamp key is written, and a state built with no values leaves out depth_y.
        assertFalse(json.has("timestamp"));
        assertFalse(GameState.builder().build().toJson().has("depth_y"));
    }
}
