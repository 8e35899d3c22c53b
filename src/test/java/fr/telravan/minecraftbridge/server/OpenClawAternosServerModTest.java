/*
 * Feeds scripted console lines to the stubbed server's main and compares everything it prints with
 * an expected transcript. Guide calls print false before consent, and still print false after an
 * allow for blank, slash-command and 241-character text, while plain text is delivered and gives
 * true. The final input line checks that a consent command sent from the console is refused.
 */
package fr.telravan.minecraftbridge.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import net.minecraft.server.MinecraftServer;
import org.junit.Test;

public class OpenClawAternosServerModTest {
    /**
     * The \s escape keeps the trailing spaces that text blocks would otherwise strip, so that
     * guide text is whitespace only.
     */
    private static final String INPUT = """
        guide ann hi
        ann: /openclaw consent allow
        ann: /openclaw consent status
        guide ann  \s
        guide ann /op
        guide ann %s
        guide ann hi
        ann: /openclaw consent deny
        ann: /openclaw consent status
        openclaw consent allow
        """.formatted("x".repeat(241));
    private static final String OUTPUT = """
        false
        [ann] OpenClaw: consentement active.
        [Server] OpenClaw audit action=consent_allow target=ann decision=accepted
        [ann] OpenClaw consent: enabled
        false
        false
        false
        [ann] [OpenClaw] hi
        true
        [ann] OpenClaw: consentement desactive.
        [Server] OpenClaw audit action=consent_deny target=ann decision=accepted
        [ann] OpenClaw consent: disabled
        [Server] OpenClaw: commande joueur uniquement.
        """;

    @Test
    public void consentDecidesWhoCanBeGuided() throws Exception {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        System.setIn(new ByteArrayInputStream(INPUT.getBytes()));
        System.setOut(new PrintStream(output));
        MinecraftServer.main(null);
        assertEquals(OUTPUT, output.toString());
        assertFalse(OpenClawAternosServerMod.canGuide(null));
    }
}
