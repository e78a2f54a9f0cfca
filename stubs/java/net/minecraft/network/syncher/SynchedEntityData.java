// Stand-in for Minecraft's synced entity data: a value per key, each key defined before use.
package net.minecraft.network.syncher;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.Entity;

public class SynchedEntityData {
    private static int nextId;
    private final Map<EntityDataAccessor<?>, Object> values = new HashMap<>();

    // defineId
    public static synchronized <T> EntityDataAccessor<T> m_135353_(Class<? extends Entity> owner) {
        // One counter is shared by all owner classes here, whereas the game numbers ids per entity
        // class, continuing from its superclass.
        return new EntityDataAccessor<>(nextId++);
    }

    // define
    public <T> void m_135372_(EntityDataAccessor<T> key, T value) {
        values.put(key, value);
    }

    // get
    @SuppressWarnings("unchecked")
    public <T> T m_135370_(EntityDataAccessor<T> key) {
        if (!values.containsKey(key)) {
            throw new IllegalArgumentException("Unknown data key " + key);
        }
        return (T) values.get(key);
    }

    // set
    public <T> void m_135381_(EntityDataAccessor<T> key, T value) {
        m_135370_(key);
        values.put(key, value);
    }
}
