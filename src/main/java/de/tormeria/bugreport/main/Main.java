/*
 * Bukkit plugin that lets players file one bug report each, list every report and delete one by
 * player name. Reports live in the plugin's own config, keyed by the lowercased player name, and
 * each change is saved to disk at once. Permission nodes and reply texts are read from
 * Files.permissions and Files.messages, with '&' colour codes translated. /bugdelete checks the
 * fixed node "bugreport.delete", while /delbug and /bugdel check the configured BugDelete node.
 */
package de.tormeria.bugreport.main;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Main
        extends JavaPlugin {



    public void onEnable() {
        // The reload command is handled by a separate executor, so it never reaches onCommand
        // below.
        getCommand("bugreload").setExecutor(new Files());

        new Metrics(this);



        // onCommand reads every permission node and message through Files.permissions and
        // Files.messages.
        Files.base(this);
        System.out.println("[BugReport] Enabled!");
    }


    /**
     * Each handled branch returns true. Only an unmatched name or a non-player sender falls
     * through to false.
     */
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // Only players can use these commands; every branch below checks for a Player sender
        Player player = sender instanceof Player ? (Player)sender : null;
        FileConfiguration config = getConfig();
        if ((cmd.getName().equalsIgnoreCase("bug")) && ((sender instanceof Player))) {
            // With no arguments the help text is sent, and no permission is checked for it.
            if (args.length >= 1) {
                // Words are joined with a trailing space, so "/bug crash on login" stores "crash
                // on login ".
                String bugmsg = "";
                for (String word : args) {
                    bugmsg = bugmsg + word + " ";
                }
                if (!player.hasPermission(ChatColor.translateAlternateColorCodes('&', Files.permissions.getString("permissions.BugReport")))) {
                    player.sendMessage(
                            ChatColor.translateAlternateColorCodes('&', Files.messages.getString("message.NoPerms")));
                    return true;
                }
                // A player gets one report only: an existing key blocks a new one until it is
                // deleted, so a report is never overwritten.
                if (!config.contains(player.getName().toLowerCase())) {
                    // The key is lowercased so that the delete commands can match it whatever case
                    // the name is typed in.
                    config.set(player.getName().toLowerCase(), bugmsg);
                    player.sendMessage(ChatColor.translateAlternateColorCodes('&',
                            Files.messages.getString("message.BugReported")));




                    // Saving right away writes the report to disk straight after it is stored.
                    saveConfig();
                } else {
                    player.sendMessage(
                            ChatColor.translateAlternateColorCodes('&', Files.messages.getString("message.AlreadyReported")));
                }
            } else {
                player.sendMessage("§7List of BugReport commands: \n\n" +
                        "/bug - Views this message.\n\n/bug <Report> - sends the specified text as a report.\n\n" +

                        "/bugview - Views all the bug reports that has been sent in.\n\n/delbug <Name> - " +
                        "Clears the specified name's bug report.");
            }
            return true;
        }
        if ((cmd.getName().equalsIgnoreCase("bugview")) && ((sender instanceof Player))) {
            if (player.hasPermission(ChatColor.translateAlternateColorCodes('&', Files.permissions.getString("permissions.BugViewList")))) {
                // getKeys(false) returns only top-level keys, which here are the player names,
                // each followed by its report text.
                for (String bug : config.getKeys(false)) {
                    player.sendMessage("§7" + bug + ": " + "§e" + config.getString(bug));
                }
                // The check after the loop sends NoBugsFound only when nothing was listed.
                if (config.getKeys(false).isEmpty()) {
                    player.sendMessage(ChatColor.translateAlternateColorCodes('&',
                            Files.messages.getString("message.NoBugsFound")));
                }
            } else {
                player.sendMessage(
                        ChatColor.translateAlternateColorCodes('&', Files.messages.getString("message.NoPerms")));
            }
            return true;
        }
        if ((cmd.getName().equalsIgnoreCase("bugdelete")) && ((sender instanceof Player))) {
            // Branch order: exactly one argument plus the permission deletes; lacking the
            // permission always gives NoPerms whatever the argument count; otherwise the count is
            // wrong and InvalidUsage is sent.
            if ((args.length == 1) && (player.hasPermission("bugreport.delete"))) {
                if (config.contains(args[0].toLowerCase())) {
                    // Setting a key to null removes it, which frees that player to report again.
                    config.set(args[0].toLowerCase(), null);
                    saveConfig();
                    player.sendMessage(ChatColor.translateAlternateColorCodes('&',
                            Files.messages.getString("message.BugDeleted")));
                } else {
                    player.sendMessage(ChatColor.translateAlternateColorCodes('&',
                            Files.messages.getString("message.PlayerNotFound")));
                }
            } else if (!player.hasPermission("bugreport.delete")) {
                player.sendMessage(
                        ChatColor.translateAlternateColorCodes('&', Files.messages.getString("message.NoPerms")));
            } else {
                player.sendMessage(ChatColor.translateAlternateColorCodes('&',
                        Files.messages.getString("message.InvalidUsage")));
            }
            return true;
        }
        if ((cmd.getName().equalsIgnoreCase("delbug")) && ((sender instanceof Player))) {
            // Same flow as /bugdelete, except that the permission node comes from the permissions
            // file.
            if ((args.length == 1) && (player
                    .hasPermission(ChatColor.translateAlternateColorCodes('&',
                            Files.permissions.getString("permissions.BugDelete"))))) {
                // "/delbug Steve" looks up "steve", the form /bug stored.
                if (config.contains(args[0].toLowerCase())) {
                    config.set(args[0].toLowerCase(), null);
                    saveConfig();
                    player.sendMessage(ChatColor.translateAlternateColorCodes('&',
                            Files.messages.getString("message.BugDeleted")));
                } else {
                    player.sendMessage(ChatColor.translateAlternateColorCodes('&',
                            Files.messages.getString("message.PlayerNotFound")));
                }
            } else if (!player.hasPermission(ChatColor.translateAlternateColorCodes('&',
                    Files.permissions.getString("permissions.BugDelete")))) {
                player.sendMessage(
                        ChatColor.translateAlternateColorCodes('&', Files.messages.getString("message.NoPerms")));
            } else {
                player.sendMessage(ChatColor.translateAlternateColorCodes('&',
                        Files.messages.getString("message.InvalidUsage")));
            }
            return true;
        }
        // Alias of /delbug with identical checks and messages.
        if ((cmd.getName().equalsIgnoreCase("bugdel")) && ((sender instanceof Player))) {
            if ((args.length == 1) && (player
                    .hasPermission(ChatColor.translateAlternateColorCodes('&',
                            Files.permissions.getString("permissions.BugDelete"))))) {
                if (config.contains(args[0].toLowerCase())) {
                    config.set(args[0].toLowerCase(), null);
                    saveConfig();
                    player.sendMessage(ChatColor.translateAlternateColorCodes('&',
                            Files.messages.getString("message.BugDeleted")));
                } else {
                    player.sendMessage(ChatColor.translateAlternateColorCodes('&',
                            Files.messages.getString("message.PlayerNotFound")));
                }
            } else if (!player.hasPermission(ChatColor.translateAlternateColorCodes('&',
                    Files.permissions.getString("permissions.BugDelete")))) {
                player.sendMessage(
                        ChatColor.translateAlternateColorCodes('&', Files.messages.getString("message.NoPerms")));
            } else {
                player.sendMessage(ChatColor.translateAlternateColorCodes('&',
                        Files.messages.getString("message.InvalidUsage")));
            }
            return true;
        }
        // Returning false lets Bukkit send the command's usage text, which includes console
        // senders.
        return false;
    }
}
