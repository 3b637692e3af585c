// Stand-in for Minecraft's Direction: the six block faces, their unit steps, data values and quarter turns about an axis.
package net.minecraft.core;

public enum Direction {
    DOWN(0, -1, 0), UP(0, 1, 0), NORTH(0, 0, -1), SOUTH(0, 0, 1), WEST(-1, 0, 0), EAST(1, 0, 0);

    public enum Axis {
        X, Y, Z
    }

    private final int x, y, z;

    Direction(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public int m_122429_() {
        return x;
    }

    public int m_122431_() {
        return z;
    }

    /** 3D data value: DOWN 0, UP 1, NORTH 2, SOUTH 3, WEST 4, EAST 5. */
    public int m_122411_() {
        return ordinal();
    }

    public static Direction m_122376_(int value) {
        return values()[Math.abs(value % 6)];
    }

    /** Clockwise quarter turn seen from the positive end of the axis (about Y: NORTH, EAST, SOUTH, WEST). */
    public Direction m_175362_(Axis axis) {
        return turn(axis, 1);
    }

    public Direction m_175364_(Axis axis) {
        return turn(axis, -1);
    }

    private Direction turn(Axis axis, int sign) {
        int nx = x, ny = y, nz = z;
        switch (axis) {
            case X -> { ny = sign * z; nz = -sign * y; }
            case Y -> { nx = -sign * z; nz = sign * x; }
            case Z -> { nx = sign * y; ny = -sign * x; }
        }
        if (nx == x && ny == y && nz == z)
            throw new IllegalStateException("Unable to turn " + this + " about axis " + axis);
        for (Direction d : values())
            if (d.x == nx && d.y == ny && d.z == nz)
                return d;
        throw new AssertionError();
    }

    /** Host-only: the horizontal direction an entity with this yaw faces (0 SOUTH, 90 WEST, 180 NORTH, 270 EAST). */
    public static Direction fromYaw(double yaw) {
        return switch ((int) Math.floor(yaw / 90.0 + 0.5) & 3) {
            case 0 -> SOUTH;
            case 1 -> WEST;
            case 2 -> NORTH;
            default -> EAST;
        };
    }
}
