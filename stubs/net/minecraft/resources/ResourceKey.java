// Stand-in for the game's ResourceKey: the id of one entry of a registry of T.
package net.minecraft.resources;

public record ResourceKey<T>(ResourceLocation location) {
}
