/*
 * Lets a left-button drag that starts on empty skill-tree space pan the map. The m_6375_ hook,
 * given the pointer and a button, records whether a button-0 press landed on neither a top widget
 * nor a skill node. While that record holds, the m_7979_ hook sends each later button-0 drag to
 * skillButtons as button 2 and returns its result in place of the screen's own handling. Both
 * hooks check the config flag, so turning it off restores the stock behaviour.
 */
package com.valnera.superiortweaks.mixin.skilltree;

import com.valnera.superiortweaks.config.SuperiorTweaksConfig;

import daripher.skilltree.client.screen.SkillTreeScreen;
import daripher.skilltree.client.widget.SkillTreeWidgets;
import daripher.skilltree.client.widget.skill.SkillButtons;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = SkillTreeScreen.class, remap = false)
public abstract class SkillTreeScreenLeftDragPanMixin {

    @Shadow
    @Final
    private SkillButtons skillButtons;

    @Shadow
    @Final
    private SkillTreeWidgets skillTreeWidgets;

    /**
     * True only when the last m_6375_ call was a button-0 press, made with the flag on, over
     * neither widgets nor skill nodes.
     */
    @Unique
    private boolean superiorTweaks$leftPanStartedOnBackground;

    /**
     * Set by the first forwarded drag; cleared together with the other flag on every m_6375_ call.
     */
    @Unique
    private boolean superiorTweaks$leftPanActive;

    @Inject(method = "m_6375_(DDI)Z", at = @At("HEAD"), remap = false)
    private void superiorTweaks$trackBackgroundLeftClickStart(
            double mouseX,
            double mouseY,
            int button,
            CallbackInfoReturnable<Boolean> cir
    ) {
        // Reset for every button, so any later m_6375_ call, whatever its button or position, ends
        // an earlier pan unless it qualifies again.
        this.superiorTweaks$leftPanStartedOnBackground = false;
        this.superiorTweaks$leftPanActive = false;

        if (button != 0 || !SuperiorTweaksConfig.enablePassiveSkillTreeLeftDragPan()) {
            return;
        }

        // Example: a left press on a skill node leaves the flag false, so dragging from it goes to
        // the screen's normal drag code instead of panning.
        if (superiorTweaks$isOverTopWidget(mouseX, mouseY)
                || superiorTweaks$isOverSkillNode(mouseX, mouseY)) {
            return;
        }

        this.superiorTweaks$leftPanStartedOnBackground = true;
    }

    @Inject(method = "m_7979_(DDIDD)Z", at = @At("HEAD"), cancellable = true, remap = false)
    private void superiorTweaks$panBackgroundLeftDrag(
            double mouseX,
            double mouseY,
            int button,
            double dragAmountX,
            double dragAmountY,
            CallbackInfoReturnable<Boolean> cir
    ) {
        if (button != 0 || !SuperiorTweaksConfig.enablePassiveSkillTreeLeftDragPan()) {
            return;
        }

        // Once setReturnValue is called below, this cancellable hook skips the screen's own drag
        // code for that event.
        boolean panningNow = this.superiorTweaks$leftPanStartedOnBackground || this.superiorTweaks$leftPanActive;
        if (!panningNow) {
            return;
        }

        this.superiorTweaks$leftPanActive = true;

        // Forward the left drag as a middle-button drag so the skill buttons pan the map.
        cir.setReturnValue(this.skillButtons.m_7979_(mouseX, mouseY, 2, dragAmountX, dragAmountY));
    }

    @Unique
    private boolean superiorTweaks$isOverTopWidget(double mouseX, double mouseY) {
        return this.skillTreeWidgets.getWidgetAt(mouseX, mouseY) != null;
    }

    @Unique
    private boolean superiorTweaks$isOverSkillNode(double mouseX, double mouseY) {
        return this.skillButtons.getWidgetAt(mouseX, mouseY) != null;
    }
}
