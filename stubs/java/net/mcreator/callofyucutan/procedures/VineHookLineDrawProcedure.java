// Stand-in for Call of Yucutan's vine hook render-stage procedure: draws the tether from the player to its hook.
package net.mcreator.callofyucutan.procedures;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.world.entity.Entity;

public class VineHookLineDrawProcedure {
    public static void execute(PoseStack poseStack, MultiBufferSource bufferSource, Entity entity, Entity hook) {
        if (entity == null || hook == null) {
            return;
        }
        VertexConsumer lines = bufferSource.m_6299_(RenderType.m_110504_());
        lines.m_252986_(poseStack.m_85850_().m_252922_(), (float) entity.m_20185_(), (float) entity.m_20186_(), (float) entity.m_20189_()).m_5752_();
        lines.m_252986_(poseStack.m_85850_().m_252922_(), (float) hook.m_20185_(), (float) hook.m_20186_(), (float) hook.m_20189_()).m_5752_();
    }
}
