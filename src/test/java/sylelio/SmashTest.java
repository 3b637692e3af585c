/*
 * Runs smashes from several heights and checks the HUD gauge, the fall state, the landing tier,
 * the ring of projectiles and their hits, and the refill. It also checks the penalty for a
 * grounded press, the smash jump, and that server animations reach the client.
 */
package sylelio;

import sylelio.entity.SmashprojectilehandleEntity;
import sylelio.init.SylelioModMobEffects;
import sylelio.procedures.SmashcanceledprocedureProcedure;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;
import static sylelio.SlideTest.animations;

/** Smash, smash jump and the animations the server plays reaching the client. */
class SmashTest extends HostTest {
	/** With a full gauge, smashes from height y and ticks until the server lands; the logs hold the landing only. */
	void smashFrom(int y) {
		// Eighty ticks refill the gauge at one per tick; the tp puts the player in the air for the
		// key press.
		cmd("tick 80", "tp 0.5 " + y + " 0.5", "key smash down", "tick", "key smash up", "state");
		// Ticks at most 200 times, stopping once the server player is on the ground.
		for (int i = 0; i < 200 && !server().m_20096_(); i++)
			cmd("tick");
	}

	<T extends Entity> List<T> all(Level level, Class<T> type) {
		return level.entities().stream().filter(type::isInstance).map(type::cast).toList();
	}

	long logged(List<String> log, String prefix) {
		return log.stream().filter(s -> s.startsWith(prefix)).count();
	}

	List<String> sounds() {
		return host.minecraft().soundManager().played;
	}

	List<String> smoke() {
		return host.minecraft().f_91073_.particleLog;
	}

	@Test
	void aSmashLandsWithTheTierOfItsHeight() throws Exception {
		start();
		// Once the gauge is full, the HUD icon is drawn at full size with alpha 1, then fades out
		// within about 220 ms of real time.
		cmd("tick 40", "render", "tick 40");
		String full = cmd("render");
		assertTrue(full.contains("newsmashiconbackground.png") && full.contains("size 7x20 of 7x20 alpha 1.00"), full);
		Thread.sleep(100);
		assertFalse(cmd("render").contains("alpha 1.00"), "fading");
		Thread.sleep(120);
		assertTrue(cmd("render").contains("size 7x20 of 7x20 alpha 0.00"), "faded out");

		// A mob 2 blocks east gives the projectiles something to hit, and a stone at z 3 gives
		// them a wall to bounce off.
		cmd("spawn 2.5 1 0.5", "block 0 1 3 minecraft:stone", "tp 0.5 20 0.5", "key smash down", "tick", "key smash up");
		// The circle lies on the ground under y 20: groundy 1 plus 0.1 gives 1.10.
		assertEquals(24, smoke().stream().filter(s -> s.startsWith("sylelio:red_smoke at") && s.contains(", 1.10,")).count(), "warning circle");
		assertTrue(client().m_20184_().f_82480_ < -2, "fast fall");
		cmd("tick");
		assertTrue(vars(server()).playersmashingfallmasg && server().m_21023_(SylelioModMobEffects.SMASHACTIVATEDPOTIONEFFECT.get()));
		// The press sets the gauge to 0, and the next tick refills it by one.
		assertEquals(1, vars(server()).SmashCooldown, "emptied, then one a tick");
		cmd("state");
		for (int i = 0; i < 20 && !server().m_20096_(); i++)
			cmd("tick");
		assertTrue(logged(sounds(), "sylelio:smashjumpsmolheavy") > 0);
		assertTrue(animations().contains(server().m_19879_() + " sylelio:smashanimationland"));
		List<SmashprojectilehandleEntity> ring = all(host.server().level(), SmashprojectilehandleEntity.class);
		// A 19-block fall lands with 30 projectiles, each moving 0.3 horizontally.
		assertEquals(30, ring.size());
		ring.forEach(p -> assertEquals(0.3, Math.hypot(p.m_20184_().f_82479_, p.m_20184_().f_82481_), 0.01));
		assertTrue(logged(smoke(), "sylelio:yellowsmoke") >= 30);
		double gauge = vars(server()).SmashCooldown;
		cmd("tick 10");
		assertEquals(gauge + 10, vars(server()).SmashCooldown, "refilled one a tick");
		// Index 1 is taken as the spawned mob; 16.5 health means the ring hurt it once, for 3.5,
		// despite 30 projectiles.
		LivingEntity mob = all(host.server().level(), LivingEntity.class).get(1);
		assertEquals(20 - 3.5, mob.health(), 1e-6, "hurt once");
		int immunity = mob.getPersistentData().m_128451_("SmashProjectileImmunity");
		// The tag is set by the hit and counted down each tick, so ten ticks after landing it
		// reads between 1 and 10.
		assertTrue(immunity > 0 && immunity < 11, "the hit's immunity, counted down each tick: " + immunity);
		assertTrue(ring.stream().anyMatch(p -> p.m_20189_() > 1.5 && p.m_20184_().f_82481_ < 0), "bounced off the wall");
		// The projectiles are still on the client after 4 more ticks and gone from both sides one
		// tick later.
		cmd("tick 4");
		assertFalse(all(host.minecraft().f_91073_, SmashprojectilehandleEntity.class).isEmpty());
		cmd("tick");
		assertTrue(all(host.server().level(), SmashprojectilehandleEntity.class).isEmpty());
		assertTrue(all(host.minecraft().f_91073_, SmashprojectilehandleEntity.class).isEmpty());

		smashFrom(2);
		assertEquals(20, all(host.server().level(), SmashprojectilehandleEntity.class).size(), "tier 1 on the server after a tier 2");
		// The trailing space keeps the heavy sound from matching the light one's prefix.
		assertTrue(logged(smoke(), "sylelio:white_smoke") > 0 && logged(sounds(), "sylelio:smashjumpsmol ") > 0);
		smashFrom(40);
		assertTrue(logged(smoke(), "sylelio:red_smoke") > 0 && logged(sounds(), "sylelio:smashjumpsmolheavy") > 0);

		cmd("tick 25", "spawn -1.5 1 0.5");
		LivingEntity near = all(host.server().level(), LivingEntity.class).stream().filter(e -> e.m_20185_() < 0).findFirst().orElseThrow();
		// Rows of dirt and sand at z -2 and 2 let the 240-block smash show which blocks it
		// removes.
		for (int x = -2; x <= 2; x++)
			cmd("block " + x + " 1 -2 minecraft:dirt", "block " + x + " 1 2 minecraft:sand");
		smashFrom(240);
		assertTrue(logged(sounds(), "sylelio:smashexplosionsfx") > 0);
		assertEquals(0, all(host.server().level(), SmashprojectilehandleEntity.class).size());
		assertEquals(20 - 12, near.health(), 1e-6);
		assertTrue(near.m_20186_() > 1.5, "lifted");
		for (int x = -2; x <= 2; x++)
			assertTrue(host.server().level().m_46859_(new BlockPos(x, 1, -2)) && host.server().level().m_46859_(new BlockPos(x, 1, 2)));
		assertFalse(all(host.server().level(), FallingBlockEntity.class).isEmpty(), "some thrown");
		// Stone is left in place, including the wall and the blocks below the landing.
		for (BlockPos hard : List.of(new BlockPos(0, 1, 3), new BlockPos(0, 0, 0), new BlockPos(2, -1, 0), new BlockPos(0, -2, 0)))
			assertSame(Blocks.STONE, host.server().level().m_8055_(hard).m_60734_());
	}

	@Test
	void aPressBeforeTheGaugeIsFullWarnsAndOneOnTheGroundCostsPartOfIt() {
		start();
		cmd("tick 40", "tp 0.5 20 0.5", "key smash down", "tick 2", "key smash up");
		assertTrue(host.minecraft().messages.contains("action bar: Smash is Still On CoolDown!"));
		assertFalse(vars(server()).playersmashingfallmasg);
		cmd("tick 60", "key smash down", "tick 2", "key smash up");
		assertTrue(server().m_20096_());
		assertFalse(vars(server()).playersmashingfallmasg);
		// A full gauge of 80, minus the 35 penalty, plus one tick's refill.
		assertEquals(80 - 35 + 1, vars(server()).SmashCooldown);
	}

	@Test
	void jumpingSoonAfterASmashLandingLiftsThePlayer() {
		start();
		smashFrom(20);
		cmd("tick 5", "key jump down", "tick", "key jump up");
		// The smash jump spreads half of smashjumonumbercalc over 6 ticks of fixed upward speed.
		double step = vars(client()).smashjumonumbercalc / 2 / 6;
		assertTrue(step > 1);
		for (int i = 0; i < 6; i++, cmd("tick"))
			assertEquals(step, client().m_20184_().f_82480_, 1e-9);
		assertTrue(client().m_20184_().f_82480_ < step);
		assertTrue(animations().contains(server().m_19879_() + " sylelio:smashjumpflip"));

		smashFrom(20);
		cmd("tick 8", "key jump down", "tick", "key jump up");
		// A jump eight ticks after landing is only a plain jump: 0.42 minus gravity 0.08, times
		// drag 0.98.
		assertEquals((0.42 - 0.08) * 0.98, client().m_20184_().f_82480_, 1e-6, "a plain jump");
		assertFalse(animations().contains("smashjumpflip"));
	}

	@Test
	void anAnimationOnlyTheServerPlaysIsSetOnThatPlayersLayerOnTheClient() {
		start();
		cmd("tick");
		animations();
		vars(server()).playersmashingfallmasg = true;
		// The cancel procedure runs on the server only; the client's log must then hold exactly
		// that player's cancel entry.
		SmashcanceledprocedureProcedure.execute(server().m_9236_(), server());
		cmd("tick");
		assertEquals(server().m_19879_() + " sylelio:animationcancel", animations());
	}
}
