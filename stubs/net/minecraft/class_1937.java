package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Stand-in for Minecraft's World: its dimension, the block light at each
 * block (0 where none was set) and the entities in it, in plain fields that
 * a host or a test sets.
 */
public class class_1937 {

    /** The overworld's key */
    public static final class_5321<class_1937> field_25179 = new class_5321<>();

    /** The nether's key */
    public static final class_5321<class_1937> field_25180 = new class_5321<>();

    /** The end's key */
    public static final class_5321<class_1937> field_25181 = new class_5321<>();

    /** This world's dimension */
    public class_5321<class_1937> dimension = field_25179;

    /** Block light level (0..15) by block; the stand-in holds no other light */
    public final Map<class_2338, Integer> blockLight = new HashMap<>();

    /** The entities in the world */
    public final List<class_1297> entities = new ArrayList<>();

    /** @return this world's dimension key */
    public class_5321<class_1937> method_27983() {
        return dimension;
    }

    /**
     * Get the light level at a block.
     *
     * @param type the light type (only block light exists here)
     * @param pos the block
     * @return light level 0..15
     */
    public int method_8314(class_1944 type, class_2338 pos) {
        return blockLight.getOrDefault(pos, 0);
    }

    /**
     * Find the entities of a class whose box meets a box and that pass a test.
     *
     * @param type the entity class
     * @param box the box to search
     * @param predicate the test
     * @return the matching entities
     */
    public <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> predicate) {
        List<T> found = new ArrayList<>();
        for (class_1297 entity : entities) {
            if (type.isInstance(entity) && entity.method_5829().intersects(box)
                    && predicate.test(type.cast(entity))) {
                found.add(type.cast(entity));
            }
        }
        return found;
    }
}
