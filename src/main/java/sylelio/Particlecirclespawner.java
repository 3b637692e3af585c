package sylelio;

import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;

public class Particlecirclespawner {
	/**
	 * Spawns particleCount particles evenly around a circle of circleRadius centred on (x, y, z),
	 * tilted by pitch and then turned by yaw. Example: a count of 4 puts particles at 0, 90, 180
	 * and 270 degrees.
	 */
	public static void spawnParticleCircle(LevelAccessor world, double x, double y, double z, SimpleParticleType particleType, double circleRadius, int particleCount, double speed, float yaw, float pitch) {
		// Particles can only be spawned through a Level; other accessors do nothing. A count of 0
		// spawns nothing.
		if (!(world instanceof Level level)) {
			return;
		}
		// Convert degrees to radians for yaw and pitch
		double yawRad = Math.toRadians(yaw);
		double pitchRad = Math.toRadians(pitch);
		// Loop to calculate and spawn particles in a 3D circle
		for (int i = 0; i < particleCount; i++) {
			// Calculate the angle for each particle in the circle
			double angle = i * 2 * Math.PI / particleCount;
			// Calculate the position in the XZ plane (before rotation)
			double xOffset = circleRadius * Math.cos(angle);
			double zOffset = circleRadius * Math.sin(angle);
			double yOffset = 0; // Start with no change on the Y-axis
			// Apply pitch (rotation around the X-axis)
			double newX = xOffset;
			double newY = yOffset * Math.cos(pitchRad) - zOffset * Math.sin(pitchRad);
			double newZ = yOffset * Math.sin(pitchRad) + zOffset * Math.cos(pitchRad);
			// Apply yaw (rotation around the Y-axis)
			double rotatedX = newX * Math.cos(yawRad) - newZ * Math.sin(yawRad);
			double rotatedZ = newX * Math.sin(yawRad) + newZ * Math.cos(yawRad);
			double rotatedY = newY; // Y doesn't change after yaw rotation
			// Normalize the velocity direction vector
			double length = Math.sqrt(rotatedX * rotatedX + rotatedY * rotatedY + rotatedZ * rotatedZ);
			// Dividing by the offset length makes each particle move straight outward at exactly
			// speed, whatever the radius.
			double velX = (rotatedX / length) * speed;
			double velY = (rotatedY / length) * speed;
			double velZ = (rotatedZ / length) * speed;
			// Spawn the particle at the calculated rotated position with the rotated velocity
			level.m_7106_(particleType, x + rotatedX, y + rotatedY, z + rotatedZ, velX, velY, velZ);
		}
	}
}
