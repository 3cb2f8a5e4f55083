// Stand-in for Minecraft's Attributes.
package net.minecraft.world.entity.ai.attributes;

public final class Attributes {
    public static final Attribute f_22282_ = new Attribute("attribute.name.generic.attack_knockback", 0.0D);

    private Attributes() {
    }
}
