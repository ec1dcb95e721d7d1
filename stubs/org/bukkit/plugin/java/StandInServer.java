// Stand-in for a Bukkit server: enables the plug-in in plugin.yml, then runs the lines of standard input:
// "<player> +<node>" grants a node, "<player> /<command> [args...]" runs a command.
package org.bukkit.plugin.java;

import static java.nio.charset.StandardCharsets.UTF_8;

import java.io.*;
import java.util.*;
import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.yaml.snakeyaml.Yaml;

public class StandInServer {

    private final Map<String, Sender> senders = new HashMap<>();
    private final PrintStream out;
    private final JavaPlugin plugin;

    public StandInServer(File root, PrintStream out) throws Exception {
        this.out = out;
        Map<String, Object> description = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getConstructor().newInstance();
        plugin.dataFolder = new File(root, "plugins/" + description.get("name"));
        plugin.dataFolder.mkdirs();
        plugin.commands = new HashMap<>();
        ((Map<String, Map<String, String>>) description.get("commands")).forEach((name, command) ->
                plugin.commands.put(name.toLowerCase(), new PluginCommand(name, command.get("usage"), plugin)));
        plugin.onEnable();
    }

    public void run(String line) {
        String[] words = line.split(" +");
        if (words.length > 1) {
            Sender sender = senders.computeIfAbsent(words[0], name -> name.equals("console") ? new Sender(name) : new PlayerSender(name));
            String label = words[1].substring(1);
            // Only the names under commands in plugin.yml are registered, so unlike Bukkit no
            // aliases declared there are resolved, and each spelling needs its own entry.
            PluginCommand command = plugin.getCommand(label);
            if (words[1].startsWith("+")) {
                sender.permissions.add(label);
            } else if (command == null) {
                sender.sendMessage("Unknown command: " + label);
            } else {
                command.execute(sender, label, Arrays.copyOfRange(words, 2, words.length));
            }
        }
    }

    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer(new File("."), new PrintStream(System.out, true, UTF_8));
        new BufferedReader(new InputStreamReader(System.in)).lines().forEach(server::run);
    }

    /** The console, which holds every node. */
    private class Sender
            implements CommandSender {

        final String name;
        final Set<String> permissions = new HashSet<>();

        Sender(String name) {
            this.name = name;
        }

        public void sendMessage(String message) {
            out.println("[" + name + "] " + message);
        }

        public boolean hasPermission(String node) {
            return !(this instanceof Player) || permissions.contains(node);
        }

        public String getName() {
            return name;
        }
    }

    private class PlayerSender
            extends Sender
            implements Player {

        PlayerSender(String name) {
            super(name);
        }
    }
}
