// Stand-in for Minecraft's lightmap, a renderer part: only the method PBD's mixin targets.
package net.minecraft.client.renderer;

public class LightTexture {
    public void updateLightTexture(float partialTicks) {
    }
}
