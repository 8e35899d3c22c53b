// Stand-in for Minecraft's CommandSourceStack.
package net.minecraft.commands;

import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public record CommandSourceStack(MinecraftServer getServer, ServerPlayer getPlayer) {
    /**
     * Ignores broadcastToAdmins, unlike Minecraft, which may echo successes to operators.
     */
    public void sendSuccess(Supplier<Component> message, boolean broadcastToAdmins) {
        sendFailure(message.get());
    }

    public void sendFailure(Component message) {
        if (getPlayer == null) {
            getServer.sendSystemMessage(message);
        } else {
            getPlayer.sendSystemMessage(message);
        }
    }
}
