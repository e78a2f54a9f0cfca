// Stand-in for Minecraft's damage source: its type key, direct entity and causing entity.
package net.minecraft.world.damagesource;

import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;

public class DamageSource {
    private final ResourceKey<DamageType> type;
    private final Entity directEntity;
    private final Entity causingEntity;

    public DamageSource(ResourceKey<DamageType> type, Entity directEntity, Entity causingEntity) {
        this.type = type;
        this.directEntity = directEntity;
        this.causingEntity = causingEntity;
    }

    // getDirectEntity
    public Entity m_7640_() {
        return directEntity;
    }

    // getEntity
    public Entity m_7639_() {
        return causingEntity;
    }

    // is(TagKey)
    public boolean m_269533_(TagKey<DamageType> tag) {
        return DamageTypeTags.contains(tag, type);
    }

    // is
    public boolean m_276093_(ResourceKey<DamageType> key) {
        return type == key;
    }

    // getMsgId: the damage type's id path stands in for its message id
    public String m_19385_() {
        return type.m_135782_().m_135815_();
    }
}
