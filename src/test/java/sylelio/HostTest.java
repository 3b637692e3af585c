package sylelio;

import sylelio.network.SylelioModVariables;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.main.Main;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertTrue;

/** Starts the stand-in host with the mod in a fresh run folder and drives it by its own commands. */
abstract class HostTest {
	@TempDir
	Path run;
	Main host;

	Main start() {
		return host = Main.start(run);
	}

	String cmd(String... lines) {
		StringBuilder out = new StringBuilder();
		for (String line : lines)
			out.append(host.command(line)).append('\n');
		return out.toString();
	}

	/** Replaces a line of Sylelio General.toml, which must hold it; the next start reads it. */
	void edit(String from, String to) throws Exception {
		Path general = run.resolve("config/Sylelio Config/Sylelio General.toml");
		String text = Files.readString(general);
		assertTrue(text.contains(from), from);
		Files.writeString(general, text.replace(from, to));
	}

	ServerPlayer server() {
		return host.serverPlayer();
	}

	LocalPlayer client() {
		return host.localPlayer();
	}

	static SylelioModVariables.PlayerVariables vars(Player player) {
		return player.getCapability(SylelioModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(null);
	}

	@AfterEach
	void stop() {
		if (host != null)
			host.stop();
	}
}
