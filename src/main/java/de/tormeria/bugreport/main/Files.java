/*
 * Loads messages.yml and permissions.yml from the plug-in's data folder into public static
 * configurations, first copying in each bundled default where no file exists yet, and answers the
 * reload command by running that load again. base must run before onCommand, which relies on the
 * plugin, messages and permissions fields that base sets. A reload replaces both configuration
 * objects, so other code sees edited files only by reading these fields afresh.
 */
package de.tormeria.bugreport.main;

import java.io.File;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Holds the message and permission files in the data folder and answers /bugreload.
 */
public class Files
        implements CommandExecutor {

    public static FileConfiguration messages;
    public static FileConfiguration permissions;
    private static JavaPlugin plugin;

    public static void base(JavaPlugin plugin) {
        Files.plugin = plugin;
        // A file that an admin edited is kept.
        plugin.saveResource("messages.yml", false);
        plugin.saveResource("permissions.yml", false);
        messages = YamlConfiguration.loadConfiguration(new File(plugin.getDataFolder(), "messages.yml"));
        permissions = YamlConfiguration.loadConfiguration(new File(plugin.getDataFolder(), "permissions.yml"));
    }

    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // The permission node itself is read from permissions.yml, using the copy loaded before
        // this reload.
        if (sender.hasPermission(ChatColor.translateAlternateColorCodes('&', permissions.getString("permissions.BugReload")))) {
            base(plugin);
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', messages.getString("message.Reloaded")));
        } else {
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', messages.getString("message.NoPerms")));
        }
        return true;
    }
}
