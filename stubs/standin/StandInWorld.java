// Stand-in for the Minecraft server's world (not part of the plug-in): its entities, and one printed
// line for each call by which the plug-in acts on the world, an entity or a player.
package standin;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.Effect;
import org.bukkit.FireworkEffect;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Animals;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Firework;
import org.bukkit.entity.LightningStrike;
import org.bukkit.entity.Monster;
import org.bukkit.entity.Player;
import org.bukkit.entity.WaterMob;
import org.bukkit.inventory.meta.FireworkMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;

/**
 * Keeps its entities only in a list and prints a line where a server would change the world;
 * blocks, velocities and fire are never stored, so nothing spawned here moves or changes
 * afterwards.
 */
public class StandInWorld implements World {
	private final PrintStream out;
	private final List<Entity> entities = new ArrayList<Entity>();
	private int ids;

	StandInWorld(PrintStream out) {
		this.out = out;
	}

	static String number(double value) {
		return String.valueOf(Math.round(value * 1000) / 1000.0).replaceAll("\\.0$", "");
	}

	static String xyz(double x, double y, double z) {
		return number(x) + " " + number(y) + " " + number(z);
	}

	static String xyz(Location at) {
		return xyz(at.getX(), at.getY(), at.getZ());
	}

	public void playSound(Location at, Sound sound, float volume, float pitch) {
		out.println("sound " + sound + " volume " + number(volume) + " pitch " + number(pitch) + " at " + xyz(at));
	}

	public void playEffect(Location at, Effect effect, int data) {
		out.println("effect " + effect + " " + data + " at " + xyz(at));
	}

	/** The block at the floor of the location's coordinates. */
	public Block getBlockAt(Location at) {
		String block = xyz(Math.floor(at.getX()), Math.floor(at.getY()), Math.floor(at.getZ()));
		// Setting a material only prints the block's coordinates and the material; unlike a
		// server, the world stores no blocks, so the change is never seen later.
		return material -> out.println("block " + block + " set to " + material);
	}

	public LightningStrike strikeLightning(Location at) {
		out.println("lightning strike at " + xyz(at));
		// The bolt is returned but never added to the entity list, so unlike a server's strike it
		// deals no damage and getNearbyEntities never finds it.
		return new Bolt(at);
	}

	public LightningStrike strikeLightningEffect(Location at) {
		out.println("lightning effect at " + xyz(at));
		return new Bolt(at);
	}

	/** The kinds that can be spawned; a plain item is an entity of none of the other kinds. */
	private Thing[] kinds(Location at) {
		return new Thing[] { new Thing("item", at), new Mob(at), new Animal(at), new Fish(at), new Rocket(at) };
	}

	public <T extends Entity> T spawn(Location at, Class<T> kind) {
		for (Thing thing : kinds(at)) {
			if (kind.isInstance(thing)) {
				return kind.cast(place(thing));
			}
		}
		throw new IllegalArgumentException("cannot spawn " + kind.getSimpleName());
	}

	/** For the console: spawns a kind by its name. */
	Entity spawn(String name, Location at) {
		for (Thing thing : kinds(at)) {
			if (thing.label.equals(name)) {
				return place(thing);
			}
		}
		throw new IllegalArgumentException("spawn takes monster, animal, watermob, item or firework");
	}

	private Thing place(Thing thing) {
		thing.label += "#" + ++ids;
		entities.add(thing);
		out.println(thing.label + " spawned at " + xyz(thing.location));
		return thing;
	}

	Human join(String name) {
		Human player = new Human(name, new Location(this, 0, 64, 0, 0, 0));
		entities.add(player);
		return player;
	}

	void remove(Entity entity) {
		entities.remove(entity);
	}

	class Thing implements Entity {
		String label;
		Location location;

		Thing(String label, Location location) {
			this.label = label;
			this.location = location;
		}

		public Location getLocation() {
			return location;
		}

		public World getWorld() {
			return StandInWorld.this;
		}

		public void setVelocity(Vector velocity) {
			// Unlike on a server, the location never changes, so a pushed entity stays where it
			// spawned.
			out.println(label + " velocity " + xyz(velocity.getX(), velocity.getY(), velocity.getZ()));
		}

		public void setFireTicks(int ticks) {
			out.println(label + " fire ticks " + ticks);
		}

		/** Every other entity whose position differs from this one's by at most x, y and z on each axis. */
		public List<Entity> getNearbyEntities(double x, double y, double z) {
			List<Entity> near = new ArrayList<Entity>();
			for (Entity other : entities) {
				Location at = other.getLocation();
				if (other != this && Math.abs(at.getX() - location.getX()) <= x && Math.abs(at.getY() - location.getY()) <= y
						&& Math.abs(at.getZ() - location.getZ()) <= z) {
					near.add(other);
				}
			}
			return near;
		}
	}

	class Mob extends Thing implements Monster {
		Mob(Location at) {
			super("monster", at);
		}
	}

	class Animal extends Thing implements Animals {
		Animal(Location at) {
			super("animal", at);
		}
	}

	class Fish extends Thing implements WaterMob {
		Fish(Location at) {
			super("watermob", at);
		}
	}

	class Bolt extends Thing implements LightningStrike {
		Bolt(Location at) {
			super("lightning", at);
		}
	}

	class Rocket extends Thing implements Firework {
		Rocket(Location at) {
			super("firework", at);
		}

		public FireworkMeta getFireworkMeta() {
			// A new empty meta on each call, unlike a server, which returns the firework's current
			// meta, so power and effects set earlier are not read back.
			return new Meta();
		}

		public void setFireworkMeta(FireworkMeta meta) {
			out.println(label + " meta set: power " + ((Meta) meta).power + ", effects " + ((Meta) meta).effects);
		}
	}

	static class Meta implements FireworkMeta {
		final List<FireworkEffect> effects = new ArrayList<FireworkEffect>();
		int power;

		public void addEffect(FireworkEffect effect) {
			effects.add(effect);
		}

		public void setPower(int value) {
			power = value;
		}
	}

	class Human extends Thing implements Player {
		boolean op;
		boolean allowFlight;
		final Set<String> permissions = new HashSet<String>();

		Human(String name, Location at) {
			super(name, at);
		}

		public void sendMessage(String message) {
			out.println("[" + label + "] " + message);
		}

		public boolean hasPermission(String permission) {
			return op || permissions.contains(permission.toLowerCase());
		}

		public boolean isOp() {
			return op;
		}

		public String getName() {
			return label;
		}

		public void setAllowFlight(boolean flight) {
			allowFlight = flight;
			out.println(label + " allowFlight " + flight);
		}

		/** As on a server, a player may fly only while allowed to. */
		public void setFlying(boolean value) {
			if (value && !allowFlight) {
				throw new IllegalArgumentException(label + " may not fly while allowFlight is false");
			}
			out.println(label + " flying " + value);
		}

		public boolean addPotionEffect(PotionEffect effect) {
			out.println(label + " potion added " + effect);
			return true;
		}

		public void removePotionEffect(PotionEffectType type) {
			out.println(label + " potion removed " + type);
		}
	}
}
