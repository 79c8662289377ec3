// Does the game's part of loading Survivor Atlas on the stand-in in stubs/, then prints what the mod registered.

import com.example.survivoratlas.ModBlockEntities;
import com.example.survivoratlas.SurvivorAtlas;
import com.example.survivoratlas.network.ModMessages;

import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

public class LoadSurvivorAtlas {

    public static void main(String[] args) throws ReflectiveOperationException {
        // Must run first: the listeners that register the messages and the board renderer, read
        // below, fire only on the events load posts after constructing the mod.
        ModLoader.load(SurvivorAtlas.class);

        // load has already thrown for a class without @Mod, so getAnnotation cannot be null here.
        System.out.println("Loaded mod: " + SurvivorAtlas.class.getAnnotation(Mod.class).value());
        System.out.println("Blocks: " + ForgeRegistries.BLOCKS.getKeys());
        System.out.println("Items: " + ForgeRegistries.ITEMS.getKeys());
        System.out.println("Block entity types: " + ForgeRegistries.BLOCK_ENTITY_TYPES.getKeys());
        System.out.println("Messages on " + ModMessages.CHANNEL.getName() + ":");
        ModMessages.CHANNEL.getMessages().forEach((id, message) ->
                System.out.println("  " + id + " " + message.type().getSimpleName()));
        // Prints the board block-entity type's registry id and the class of the renderer
        // BlockEntityRenderers.create builds for that type.
        System.out.println("Renderer for " + ForgeRegistries.BLOCK_ENTITY_TYPES.getKey(ModBlockEntities.ATLAS_BOARD_BLOCK_ENTITY.get())
                + ": " + BlockEntityRenderers.create(ModBlockEntities.ATLAS_BOARD_BLOCK_ENTITY.get()).getClass().getSimpleName());
        System.out.println("Tools and utilities tab:");
        // Posting the build event lets the mod's creative-tab listeners add their stacks; each is
        // printed by its item's registry id.
        for (ItemStack stack : ModLoader.buildCreativeTab(CreativeModeTabs.f_256869_)) {
            System.out.println("  " + ForgeRegistries.ITEMS.getKey(stack.m_41720_()));
        }
    }
}
