// Stand-in for Minecraft's Player: inventory, abilities, reach, and the messages shown to the player.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Player extends Entity {
    public final List<String> actionBar = new ArrayList<>();
    private final GameProfile gameProfile;
    private final Inventory inventory;
    private final Abilities abilities;

    protected Player(Level level, Vec3 position, GameProfile gameProfile, Inventory inventory, Abilities abilities) {
        super(level, position);
        this.gameProfile = gameProfile;
        this.inventory = inventory;
        this.abilities = abilities;
    }

    public GameProfile getGameProfile() {
        return gameProfile;
    }

    public Inventory getInventory() {
        return inventory;
    }

    public Abilities getAbilities() {
        return abilities;
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? inventory.getSelected() : inventory.getItem(Inventory.OFFHAND_SLOT);
    }

    public ItemStack getMainHandItem() {
        return getItemInHand(InteractionHand.MAIN_HAND);
    }

    public ItemStack getOffhandItem() {
        return getItemInHand(InteractionHand.OFF_HAND);
    }

    public double blockInteractionRange() {
        return abilities.instabuild ? 5.0D : 4.5D;
    }

    public boolean canInteractWithBlock(BlockPos pos, double distance) {
        double range = blockInteractionRange() + distance;
        return new AABB(pos).distanceToSqr(getEyePosition()) < range * range;
    }

    public void displayClientMessage(Component message, boolean overlay) {
        // The overlay flag is ignored and each message is stored as text in actionBar; Minecraft
        // shows it either above the hotbar or in chat.
        actionBar.add(message.getString());
    }
}
