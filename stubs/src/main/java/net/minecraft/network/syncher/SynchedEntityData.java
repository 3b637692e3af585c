// Stand-in for Minecraft 1.20.1's SynchedEntityData: an entity's values the server keeps in step on the client.
package net.minecraft.network.syncher;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.world.entity.Entity;

public class SynchedEntityData {
    private static final AtomicInteger NEXT_ID = new AtomicInteger();
    private final Map<Integer, DataItem<?>> items = new LinkedHashMap<>();

    public SynchedEntityData(Entity entity) {
    }

    /**
     * The owner is ignored and ids come from one counter shared by all classes, unlike Minecraft,
     * which numbers them per entity class from the parent's count.
     */
    public static <T> EntityDataAccessor<T> m_135353_(Class<? extends Entity> owner, EntityDataSerializer<T> serializer) {
        return new EntityDataAccessor<>(NEXT_ID.getAndIncrement(), serializer);
    }

    /**
     * No limit on the id is checked here, while Minecraft rejects ids above 254.
     */
    public <T> void m_135372_(EntityDataAccessor<T> key, T value) {
        if (items.containsKey(key.id()))
            throw new IllegalArgumentException("Duplicate id value for " + key.id() + "!");
        items.put(key.id(), new DataItem<>(key, value));
    }

    /**
     * The entity is not told of the change, unlike Minecraft, which calls its onSyncedDataUpdated.
     */
    public <T> void m_135381_(EntityDataAccessor<T> key, T value) {
        DataItem<T> item = item(key.id());
        if (!Objects.equals(item.value, value)) {
            item.value = value;
            item.dirty = true;
        }
    }

    public <T> T m_135370_(EntityDataAccessor<T> key) {
        return this.<T>item(key.id()).value;
    }

    @SuppressWarnings("unchecked")
    private <T> DataItem<T> item(int id) {
        DataItem<T> item = (DataItem<T>) items.get(id);
        if (item == null)
            throw new IllegalArgumentException("Unknown data id: " + id);
        return item;
    }

    // Host-only: copies of the values (all, or those changed since the last call), and assigning received ones.
    public List<Value> pack(boolean all) {
        List<Value> out = new ArrayList<>();
        for (DataItem<?> item : items.values()) {
            if (all || item.dirty)
                out.add(item.copy());
            item.dirty = false;
        }
        return out;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void assign(List<Value> values) {
        for (Value v : values) {
            DataItem item = items.get(v.id());
            if (item != null)
                item.value = v.value();
        }
    }

    public record Value(int id, Object value) {
    }

    private static final class DataItem<T> {
        final EntityDataAccessor<T> key;
        T value;
        boolean dirty;

        DataItem(EntityDataAccessor<T> key, T value) {
            this.key = key;
            this.value = value;
        }

        Value copy() {
            return new Value(key.id(), key.serializer().copy(value));
        }
    }
}
