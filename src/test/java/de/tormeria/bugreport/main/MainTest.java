/*
 * Runs the plug-in end to end on StandInServer, in a fresh temporary root for each test, by
 * feeding it scripted lines and comparing all text printed to senders. Before each test, steve
 * holds a stored "lag" report and op holds the view and delete nodes. The tests then check
 * refusals, deletion under three command names, the config.yml on disk, a restart, and a reload of
 * edited messages.
 */
package de.tormeria.bugreport.main;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.*;

import java.io.*;
import java.nio.file.Files;
import java.nio.file.Path;
import org.bukkit.plugin.java.StandInServer;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

class MainTest {

    @TempDir
    Path root;
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    StandInServer server;

    /**
     * Keeps one server for the whole test, so granted nodes and loaded files persist between
     * calls. The buffer is reset first, so the result holds only what these lines printed.
     */
    String run(String... lines) throws Exception {
        out.reset();
        server = server != null ? server : new StandInServer(root.toFile(), new PrintStream(out, true, UTF_8));
        for (String line : lines) {
            server.run(line);
        }
        return out.toString(UTF_8);
    }

    @BeforeEach
    void steveReportsLag() throws Exception {
        run("steve +bugreport.report", "steve /bug lag", "op +bugreport.view", "op +bugreport.delete");
    }

    @Test
    void reloadRereadsWrittenFiles() throws Exception {
        Path messages = root.resolve("plugins/BugReport/messages.yml");
        Files.writeString(messages, Files.readString(messages).replace("such", "stored"));
        assertEquals("[alex] §cNo permission.\n", run("alex /bugreload"));
        assertEquals("[console] §aReloaded.\n[op] §cNo stored report.\n", run("console /bugreload", "op /bugdel x"));
    }

    @Test
    void bugRules() throws Exception {
        assertEquals("[Alex] §aBug reported.\n[steve] §cAlready reported.\n[console] /bug <Report>\n",
                run("Alex +bugreport.report", "Alex /bug no sound", "steve /bug fps", "console /bug x"));
        assertEquals("{steve: 'lag ', alex: 'no sound '}\n", Files.readString(root.resolve("plugins/BugReport/config.yml")));
        assertTrue(run("bob /bug").startsWith("[bob] §7List of"));
    }

    @Test
    void bugviewAfterRestart() throws Exception {
        // Clearing the server makes run build a new one over the same root, like a restart.
        // Steve's report must then come back from config.yml, and op needs the view node granted
        // again.
        server = null;
        assertEquals("[op] §7steve: §elag \n", run("op +bugreport.view", "op /bugview"));
    }

    @Test
    void deleteRules() throws Exception {
        for (String delete : new String[] {"/bugdelete", "/delbug", "/bugdel"}) {
            assertEquals("[op] §aReport deleted.\n[op] §7No bug reports.\n[op] §cNo such report.\n[op] §cGive one name.\n",
                    run("op " + delete + " Steve", "op /bugview", "op " + delete + " steve", "op " + delete));
            run("steve /bug lag");
        }
    }

    @Test
    void noPermission() throws Exception {
        assertEquals("[alex] §cNo permission.\n".repeat(5),
                run("alex /bug x", "alex /bugview", "alex /bugdelete x", "alex /delbug x", "alex /bugdel x"));
    }
}
