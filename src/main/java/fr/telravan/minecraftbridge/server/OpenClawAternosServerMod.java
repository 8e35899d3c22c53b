/*
 * Registers an /openclaw consent command whose allow, deny and status branches let each player opt
 * in or out, keeping opted-in UUIDs in a static in-memory set. Other server code calls canGuide or
 * guideMessage, which deliver text only to players found in that set. Consent changes are echoed
 * to the server console as audit lines, and the set starts empty whenever the class loads, since
 * nothing saves it.
 */
package fr.telravan.minecraftbridge.server;

import com.mojang.brigadier.CommandDispatcher;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public final class OpenClawAternosServerMod implements ModInitializer {
    /**
     * Keyed by UUID rather than by player object, so consent persists across a logout and rejoin
     * while the server keeps running.
     */
    private static final Set<UUID> CONSENTING_PLAYERS = new HashSet<>();

    @Override
    public void onInitialize() {
        CommandRegistrationCallback.EVENT.register((dispatcher, context, selection) -> registerCommands(dispatcher));
    }

    private static void registerCommands(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.literal("openclaw")
                .then(Commands.literal("consent")
                        .then(Commands.literal("allow")
                                .executes(context -> setConsent(context.getSource(), true)))
                        .then(Commands.literal("deny")
                                .executes(context -> setConsent(context.getSource(), false)))
                        .then(Commands.literal("status")
                                .executes(context -> consentStatus(context.getSource())))));
    }

    private static int setConsent(CommandSourceStack source, boolean allow) {
        // getPlayer yields null for console or command-block sources, so those get a failure and a
        // result of 0.
        ServerPlayer player = source.getPlayer();
        if (player == null) {
            source.sendFailure(Component.literal("OpenClaw: commande joueur uniquement."));
            return 0;
        }
        UUID uuid = player.getUUID();
        if (allow) {
            // Set add and remove are idempotent, so allowing twice or denying without prior
            // consent still reports success and writes an audit line.
            CONSENTING_PLAYERS.add(uuid);
            source.sendSuccess(() -> Component.literal("OpenClaw: consentement active."), false);
            audit(source, "consent_allow", player, "accepted");
        } else {
            CONSENTING_PLAYERS.remove(uuid);
            source.sendSuccess(() -> Component.literal("OpenClaw: consentement desactive."), false);
            audit(source, "consent_deny", player, "accepted");
        }
        return 1;
    }

    private static int consentStatus(CommandSourceStack source) {
        ServerPlayer player = source.getPlayer();
        if (player == null) {
            source.sendFailure(Component.literal("OpenClaw: commande joueur uniquement."));
            return 0;
        }
        boolean enabled = CONSENTING_PLAYERS.contains(player.getUUID());
        source.sendSuccess(() -> Component.literal("OpenClaw consent: " + (enabled ? "enabled" : "disabled")), false);
        return 1;
    }

    public static boolean canGuide(ServerPlayer player) {
        // A null player is treated as not consenting rather than throwing.
        return player != null && CONSENTING_PLAYERS.contains(player.getUUID());
    }

    public static boolean guideMessage(ServerPlayer player, String message) {
        if (!canGuide(player)) {
            return false;
        }
        // Rejects null, blank, over-240-character or slash-prefixed text, so a 241-character
        // message returns false and nothing is sent.
        if (message == null || message.isBlank() || message.length() > 240 || message.startsWith("/")) {
            return false;
        }
        player.sendSystemMessage(Component.literal("[OpenClaw] " + message));
        return true;
    }

    private static void audit(CommandSourceStack source, String action, ServerPlayer target, String result) {
        String targetName = target == null ? "unknown" : target.getName().getString();
        // Produces a line such as "OpenClaw audit action=consent_allow target=<name>
        // decision=accepted" in the server log.
        source.getServer().sendSystemMessage(Component.literal("OpenClaw audit action=" + action + " target=" + targetName + " decision=" + result));
    }
}
