// Stand-in for Cobblemon's model repository: scans the Bedrock models of every namespace and keeps their text by id.
package com.cobblemon.mod.common.client.render.models.blockbench.repository;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;

public class VaryingModelRepository {
    public final Map<ResourceLocation, String> models = new LinkedHashMap<>();

    public void registerModels(ResourceManager resourceManager) {
        models.clear();
        Map<ResourceLocation, Resource> found = resourceManager.listResources("bedrock/models", id -> id.m_135815_().endsWith(".geo.json"));
        for (Map.Entry<ResourceLocation, Resource> entry : found.entrySet()) {
            try (InputStream in = entry.getValue().m_215507_()) {
                models.put(entry.getKey(), new String(in.readAllBytes(), StandardCharsets.UTF_8));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }
}
