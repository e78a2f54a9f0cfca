// Stand-in for GTBC's Geomancy Plus Geo Grandmaster: a trader whose interaction builds its offers and trades with the player on the server.
package com.gametechbc.gtbcs_geomancy_plus.entity.mobs.geo_grandmaster;

import java.util.List;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

public class GeoGrandmasterEntity extends LivingEntity {
    private List<ItemStack> offers;
    private Player tradingPlayer;

    public GeoGrandmasterEntity(EntityType<? extends GeoGrandmasterEntity> type, Level level) {
        super(type, level);
    }

    /**
     * The offers built so far; null before the first interaction.
     */
    public List<ItemStack> getOffers() {
        return offers;
    }

    public Player getTradingPlayer() {
        return tradingPlayer;
    }

    // mobInteract
    public InteractionResult m_6071_(Player player, InteractionHand hand) {
        if (offers == null) {
            offers = List.of(new ItemStack(Items.f_42517_, 1), new ItemStack(Items.f_42690_, 1));
        }
        if (!m_9236_().f_46443_) {
            tradingPlayer = player;
        }
        return InteractionResult.m_19078_(m_9236_().f_46443_);
    }
}
