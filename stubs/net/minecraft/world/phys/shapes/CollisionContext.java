// Stand-in for the game's CollisionContext: who asks for a shape; the mod's shapes don't depend on it.
package net.minecraft.world.phys.shapes;

public interface CollisionContext {

    CollisionContext EMPTY = new CollisionContext() {
    };
}
