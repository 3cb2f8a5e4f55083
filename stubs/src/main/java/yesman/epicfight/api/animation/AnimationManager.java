// Stand-in for Epic Fight's AnimationManager: named accessors of animations.
package yesman.epicfight.api.animation;

import net.minecraft.resources.ResourceLocation;

import yesman.epicfight.api.animation.types.StaticAnimation;
import yesman.epicfight.api.asset.AssetAccessor;

public final class AnimationManager {
    private AnimationManager() {
    }

    public record AnimationAccessor<A extends StaticAnimation>(ResourceLocation registryName, A animation) implements AssetAccessor<A> {
        public static AnimationAccessor<StaticAnimation> create(String namespace, String path) {
            ResourceLocation id = ResourceLocation.fromNamespaceAndPath(namespace, path);
            return new AnimationAccessor<>(id, new StaticAnimation(id));
        }

        @Override
        public A get() {
            return animation;
        }

        @Override
        public String toString() {
            return registryName.toString();
        }
    }
}
