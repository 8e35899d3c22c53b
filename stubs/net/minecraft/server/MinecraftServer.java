// Stand-in for the Minecraft server; its main starts the mod as Fabric Loader does, then runs the input lines.
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;

import java.util.Scanner;

import fr.telravan.minecraftbridge.server.OpenClawAternosServerMod;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class MinecraftServer {
    /**
     * Prints to standard output with a [Server] prefix, whereas Minecraft's server writes these
     * messages to its log.
     */
    public void sendSystemMessage(Component message) {
        System.out.println("[Server] " + message.getString());
    }

    public static void main(String[] args) throws Exception {
        Scanner modJson = new Scanner(MinecraftServer.class.getResourceAsStream("/fabric.mod.json"));
        modJson.findWithinHorizon("\"main\"\\s*:\\s*\\[\\s*\"(.+?)\"", 0);
        ((ModInitializer) Class.forName(modJson.match().group(1)).getConstructor().newInstance()).onInitialize();
        CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
        // Passes null for registry access and environment, which Fabric supplies as real objects.
        CommandRegistrationCallback.EVENT.forEach(callback -> callback.register(dispatcher, null, null));
        Scanner input = new Scanner(System.in);
        while (input.hasNextLine()) {
            String line = input.nextLine();
            String[] guide = line.split(" ", 3);
            String[] player = line.split(": /", 2);
            if (guide.length == 3 && guide[0].equals("guide")) {
                System.out.println(OpenClawAternosServerMod.guideMessage(new ServerPlayer(guide[1]), guide[2]));
            } else if (dispatcher.execute(player[player.length - 1],
                    new CommandSourceStack(new MinecraftServer(), player.length == 2 ? new ServerPlayer(player[0]) : null)) < 0) {
                System.out.println("Unknown command: " + line);
            }
        }
    }
}
