// Stand-in for Minecraft's ResourceManager: lists the data files under a directory.
package net.minecraft.server.packs.resources;

import java.nio.file.Path;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public interface ResourceManager {
    Map<ResourceLocation, Path> listResources(String directory, String extension);
}
