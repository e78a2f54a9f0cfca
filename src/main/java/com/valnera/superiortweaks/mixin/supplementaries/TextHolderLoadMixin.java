/*
 * Cleans the TextHolder entry of a saved tag before the target's load reads it. A non-compound
 * entry is dropped whole. So is one whose message can't be decoded by the target's own compCodec
 * for its line count. An undecodable filtered_message is dropped on its own, keeping the rest.
 * Changes are made in place on the tag passed to load.
 */
package com.valnera.superiortweaks.mixin.supplementaries;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Pseudo
@Mixin(targets = "net.mehvahdjukaar.supplementaries.common.block.TextHolder", remap = false)
public abstract class TextHolderLoadMixin {

    @Shadow(remap = false)
    @Final
    private int lines;

    /**
     * Shadow of the target's static codec factory. Calls go to the target's method and this body
     * is discarded when the mixin applies, so the AssertionError is not expected to run.
     */
    @Shadow(remap = false)
    private static Codec<Component[]> compCodec(int lines) {
        throw new AssertionError();
    }

    @Inject(method = "load", at = @At("HEAD"), remap = false)
    private void superiorTweaks$removeMalformedTextHolderData(CompoundTag tag, Level level, BlockPos pos, CallbackInfo ci) {
        if (!tag.m_128441_("TextHolder")) {
            return;
        }

        // A TextHolder entry that is not a compound cannot be loaded; drop it.
        if (!tag.m_128425_("TextHolder", Tag.TAG_COMPOUND)) {
            tag.m_128473_("TextHolder");
            return;
        }

        // With no positive line count, the decode checks are skipped and a compound entry is left
        // as it is.
        if (this.lines <= 0) {
            return;
        }

        CompoundTag textHolder = tag.m_128469_("TextHolder");
        // A missing message also counts as undecodable, since the check returns false for null.
        if (!superiorTweaks$canDecodeMessage(textHolder.m_128423_("message"))) {
            tag.m_128473_("TextHolder");
            return;
        }

        Tag filteredMessage = textHolder.m_128423_("filtered_message");
        if (filteredMessage != null && !superiorTweaks$canDecodeMessage(filteredMessage)) {
            textHolder.m_128473_("filtered_message");
        }
    }

    private boolean superiorTweaks$canDecodeMessage(Tag messageTag) {
        if (messageTag == null) {
            return false;
        }

        DataResult<Pair<Component[], Tag>> decoded =
                compCodec(this.lines).decode(NbtOps.f_128958_, messageTag);
        return decoded.result().isPresent();
    }
}
