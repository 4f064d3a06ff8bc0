/*
 * Adds a warp target to a lobby item: the name of a world, a block position and the pitch and yaw
 * to face there.
 */
package de.dradevik.juldre;

/**
 * An item of the teleporter menu and the warp it leads to.
 */
public class TeleporterItem extends Item {

    private String world;
    /**
     * Stored as ints, so a warp position keeps only whole block values.
     */
    private int x, y, z;
    /**
     * Floats, as in a Bukkit Location, whose constructor takes yaw before pitch, the reverse of
     * the order here.
     */
    private float pitch, yaw;

    public String getWorld() {
        return world;
    }

    public void setWorld(String world) {
        this.world = world;
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public int getZ() {
        return z;
    }

    public void setZ(int z) {
        this.z = z;
    }

    public float getPitch() {
        return pitch;
    }

    public void setPitch(float pitch) {
        this.pitch = pitch;
    }

    public float getYaw() {
        return yaw;
    }

    public void setYaw(float yaw) {
        this.yaw = yaw;
    }
}
