package us.syvivio.minigame;

import java.nio.file.Files;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.craftbukkit.v1_12_R1.CraftServer;
import org.bukkit.craftbukkit.v1_12_R1.entity.CraftPlayer;

/**
 * Does the host's part and no more: the stand-in server, in a fresh folder, loads the plugin from
 * its plugin.yml; two players join, accept the join prompt by typing /mw joinsure, and wait out the
 * countdown; then what each was told is printed.
 */
public class Example {

	public static void main(String[] args) throws Exception {
		CraftServer server = new CraftServer(Files.createTempDirectory("mw").toFile());
		server.addWorld("world");
		server.addWorld("mw");
		server.loadPlugin();
		CraftPlayer[] players = {server.addPlayer("Steve"), server.addPlayer("Alex")};
		for (CraftPlayer player : players) {
			player.chat("/mw joinsure");
		}
		server.tick(31 * 20);
		for (CraftPlayer player : players) {
			System.out.println("== What " + player.getName() + " was told:");
			for (String message : player.messages) {
				System.out.println(ChatColor.stripColor(message));
			}
		}
	}
}
