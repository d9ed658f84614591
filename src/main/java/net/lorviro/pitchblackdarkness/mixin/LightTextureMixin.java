/*
 * Injects into LightTexture.updateLightTexture so that the second float local, at the moment it is
 * stored, is multiplied by PbdState.factor(); a factor of 1 leaves it unchanged.
 */
package net.lorviro.pitchblackdarkness.mixin;

import net.minecraft.client.renderer.LightTexture;
import net.lorviro.pitchblackdarkness.client.PbdState;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

/** Scales the lightmap's sky light factor by PBD's darkness factor. */
@Mixin(LightTexture.class)
public abstract class LightTextureMixin {

    /**
     * ordinal 1 counts float locals only, so this targets the method's second float variable.
     */
    @ModifyVariable(method = "updateLightTexture", at = @At("STORE"), ordinal = 1)
    private float pbd$darken(float skyFactor) {
        return skyFactor * PbdState.factor();
    }
}
