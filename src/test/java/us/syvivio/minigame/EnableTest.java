/*
 * Checks what enabling the plugin does. It registers the two command executors, writes config.yml
 * with its header and defaults, and, when enabled over an existing file, keeps the values already
 * there and adds the missing ones.
 */
package us.syvivio.minigame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.craftbukkit.v1_12_R1.CraftServer;
import org.junit.Test;

import us.syvivio.minigame.commands.CommandArena;
import us.syvivio.minigame.commands.CommandKit;

public class EnableTest extends PluginTest {

	/**
	 * Reads the file as written on disk, not the config held in memory.
	 */
	private String savedConfig() throws Exception {
		return new String(Files.readAllBytes(new File(folder.getRoot(), "plugins/MiningWorld/config.yml").toPath()), StandardCharsets.UTF_8);
	}

	@Test
	public void enableRegistersTheCommandsAndWritesTheConfigWithItsHeader() throws Exception {
		assertTrue(MinigameTutorial.getInstance().getCommand("mw").getExecutor() instanceof CommandArena);
		assertTrue(MinigameTutorial.getInstance().getCommand("choosekit").getExecutor() instanceof CommandKit);
		String config = savedConfig();
		// The header lines end in a space before each newline, and the comparison includes that
		// space.
		assertTrue(config.startsWith("# --------------- \n# Mining World Configuration File \n"));
		assertTrue(config.contains("reloadmsg: '&2Config reloaded!'\n"));
		assertTrue(config.contains("playersneeded: 2\nstarttimer: 30\n"));
		assertTrue(config.contains("diamondmoney: 5\n"));
		// The stats marker is a quoted key with value 0, because a bare "#" at the start of a YAML
		// key would begin a comment.
		assertTrue(config.contains("'# Stats Start Here. | Ignore this, unless you want to change a players stats': 0"));
	}

	/**
	 * The file holds only moneyonkill: 75. Loading the plugin again over the same folder keeps 75
	 * and fills in defaults such as moneyonwin: 500.
	 */
	@Test
	public void aValueAlreadyInTheFileIsKept() throws Exception {
		Files.write(new File(folder.getRoot(), "plugins/MiningWorld/config.yml").toPath(), "moneyonkill: 75\n".getBytes(StandardCharsets.UTF_8));
		new CraftServer(folder.getRoot()).loadPlugin();
		assertTrue(savedConfig().contains("moneyonkill: 75\n"));
		assertTrue(savedConfig().contains("moneyonwin: 500\n"));
		assertEquals(75, MinigameTutorial.getInstance().getConfig().getInt("moneyonkill"));
	}
}
