package sylelio;

import sylelio.network.SylelioModVariables;

import java.nio.file.Path;

import net.minecraft.client.main.Main;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.io.TempDir;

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
