/*
 * Bukkit plugin that adds per-player lobby effects, all driven by player movement. Commands toggle
 * a player's name in name lists, and separate PlayerMoveEvent handlers check those lists on each
 * move to keep a player flying in smoke, leave a fire trail, or push nearby entities away as a
 * forcefield. The join-style effects (an ender burst and a firework) also start from movement: a
 * name list marks who has already had them, and quit handlers clear that mark so the effect plays
 * again after the player returns. Settings live in the plugin config as strings, written on enable
 * and on the reload command, and the handlers reread them on each event.
 */
package DraviLin;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Color;
import org.bukkit.Effect;
import org.bukkit.FireworkEffect;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Animals;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Firework;
import org.bukkit.entity.Monster;
import org.bukkit.entity.Player;
import org.bukkit.entity.WaterMob;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.meta.FireworkMeta;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;

/**
 * The class is both the plugin and its own event listener, and it registers itself in onEnable.
 * All per-player state is kept in fields on this single instance, so it lasts only as long as the
 * plugin stays loaded.
 */
public class LobbyClass extends JavaPlugin implements Listener {

	/*
	Features:
	- AutoFirework on join
	- AutoEnderJoinEffect on join
	- CloudMode command
	- FireWalk command
	- Forcefield command
	*/
	ArrayList<String> InAnimation = new ArrayList<String>();
	/**
	 * Each list holds player names rather than Player objects, so membership is matched by name,
	 * and every add is guarded by a contains check, so a name appears at most once. Reads and
	 * writes come from command handlers, event handlers and a sync scheduled task, and Bukkit runs
	 * all of these on the main server thread.
	 */
	ArrayList<String> EnderJoin = new ArrayList<String>();
	ArrayList<String> EggExplode = new ArrayList<String>();
	ArrayList<String> Firework = new ArrayList<String>();
	ArrayList<String> Cloud = new ArrayList<String>();
	/**
	 * Names toggled by /Cloud; the Cloud move handler acts on them.
	 */
	ArrayList<String> Firewalk = new ArrayList<String>();
	/**
	 * Names toggled by /Forcefield; the Forcefield move handler pushes entities around each of
	 * these players.
	 */
	ArrayList<String> Forcefield = new ArrayList<String>();
	/**
	 * reloadConfig reads config.yml from disk, and addDefault registers values in memory only.
	 * copyDefaults(true) followed by saveConfig then writes any missing keys into the file and
	 * keeps values already there. Every value is a string, and the handlers compare with
	 * equalsIgnoreCase, so "TRUE" counts as true.
	 */
	public void onEnable() {
		reloadConfig();
		getConfig().options().header("FunTools Config - by Nordwind");
		getConfig().addDefault("Config.FireworkJoin", "true");
		getConfig().addDefault("Config.EnderPearlJoin", "false");
		getConfig().addDefault("Config.Forcefield.Notification", "#Set Range to low normal or high");
		getConfig().addDefault("Config.Forcefield.Range", "normal");
		getConfig().addDefault("Config.Forcefield.NotificationPower", "#Set Power to low normal or high");
		getConfig().addDefault("Config.Forcefield.Power", "normal");
		getConfig().addDefault("Config.Forcefield.Burn", "true");
		getConfig().addDefault("Config.Forcefield.Sound", "true");
		getConfig().addDefault("Config.Forcefield.Lightning", "-Lightning-");
		getConfig().addDefault("Config.Forcefield.Lightning.Strike", "false");
		getConfig().addDefault("Config.Forcefield.Lightning.DoDmg", "false");
		getConfig().options().copyDefaults(true);
		saveConfig();
	    System.out.println(ChatColor.RED + "Config geladen");
	    
	    // Without this registration none of the @EventHandler methods would run, and the commands
	    // would only change the lists with no visible effect.
	    getServer().getPluginManager().registerEvents(this, this);

	    System.out.println(ChatColor.RED + "#########################################");
	    System.out.println(ChatColor.RED + "#           [FunTools]Enabled           #");
	    System.out.println(ChatColor.RED + "#             by Nordwind               #");
	    System.out.println(ChatColor.RED + "#        Loaded Version BETA 3.1        #");
	    System.out.println(ChatColor.RED + "#########################################");
	    System.out.println(ChatColor.RED + "                 ###");
	    System.out.println(ChatColor.RED + "                  ###");
	    System.out.println(ChatColor.RED + "                   ###");
	    System.out.println(ChatColor.RED + "                    ###");
	    }


	  /**
	   * Only prints a banner. The name lists are in-memory fields, so every toggle is lost when
	   * the plugin is disabled or reloaded.
	   */
	  public void onDisable()
	  {
		  System.out.println(ChatColor.RED + "#########################################");
		  System.out.println(ChatColor.RED + "#          [FunTools]Disabled           #");
		  System.out.println(ChatColor.RED + "#             by Nordwind               #");
		  System.out.println(ChatColor.RED + "#        Unloaded Version BETA 3.1      #");
		  System.out.println(ChatColor.RED + "#########################################");
		  System.out.println(ChatColor.RED + "                ###");
		  System.out.println(ChatColor.RED + "                 ###");
		  System.out.println(ChatColor.RED + "                  ###");
		  System.out.println(ChatColor.RED + "                   ###");
		  System.out.println(ChatColor.RED + "                    ###");
	  }
  
	  /**
	   * Dispatches on the command name, and each handled branch returns true. When the sender
	   * lacks permission, Cloud and Firewalk send a message but still fall through to the final
	   * return false, which Bukkit treats as a failed command and answers by showing the usage
	   * text.
	   */
	  public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		Player p = null;
		if(sender instanceof Player) {
			p = (Player) sender;
		}
		// All commands act on the sending player
		if(p == null) {
			// Console and command-block senders end here with false, so Bukkit shows them the
			// usage text.
			return false;
		}
		if(cmd.getName().equalsIgnoreCase("Cloud")) {
			if(p.hasPermission("FunTools.Cloud.toggle")) {
				// Membership decides the direction of the toggle: the first call adds the name and
				// switches the mode on, and the next call removes it and switches the mode off.
				if(!(Cloud.contains(p.getName()))) {
					Cloud.add(p.getName());
					// Cloud mode relies on flight. The move handler keeps allowing and forcing flying
					// on while the name is listed.
					p.setAllowFlight(true);
					p.setFlying(true);
					p.sendMessage("§aCloudMode - Aktiviert");
					return true;
				} else {
				
				Cloud.remove(p.getName());
				// Operators keep the right to fly when cloud mode ends; setFlying(false) below
				// still stops their current flight.
				if(!p.isOp()) {
					p.setAllowFlight(false);
				}
				p.setFlying(false);
				p.sendMessage("§aCloudMode - Deaktiviert");
				return true;
				}
			}
			else {
				p.sendMessage("§aDu hast keine Permissions um /Cloud zu benutzen");
			}
		}
		if(cmd.getName().equalsIgnoreCase("Firewalk")) {
			if(p.hasPermission("FunTools.Firewalk.toggle")) {
				if(!(Firewalk.contains(p.getName()))) {
					Firewalk.add(p.getName());
					// Firewalk also grants flight, in the same way as cloud mode.
					p.setAllowFlight(true);
					p.setFlying(true);
					p.sendMessage("§4Firewalk - Aktiviert");
					return true;
				} else {
				
				Firewalk.remove(p.getName());
				if(!p.isOp()) {
				p.setAllowFlight(false);
				}
				p.setFlying(false);
				p.sendMessage("§4Firewalk - Deaktiviert");
	            // Replaces the long fire resistance that the Firewalk move handler keeps renewing
	            // with one lasting 20 ticks, about one second at the normal 20 ticks per second.
	            p.removePotionEffect(PotionEffectType.FIRE_RESISTANCE);
	            p.addPotionEffect(new PotionEffect(PotionEffectType.FIRE_RESISTANCE, 20, 9999));
				return true;
				}
			}
			else {
				p.sendMessage("§aDu hast keine Permissions um /Firewalk zu benutzen");
			}
		}
		// Repeats the config steps from onEnable, so edits made to the file on disk take effect
		// and any missing default keys are written back. A player without the permission gets no
		// message and falls through to false.
		if(cmd.getName().equalsIgnoreCase("FunToolsReload")) {
			if(p.hasPermission("Funtools.Reload")) {
				PluginManager plm = Bukkit.getPluginManager();
				plm.getPlugin("Funtools");
				reloadConfig();
				getConfig().options().header("FunTools Config - by Nordwind");
				getConfig().addDefault("Config.FireworkJoin", "true");
				getConfig().addDefault("Config.EnderPearlJoin", "false");
				getConfig().addDefault("Config.Forcefield.Notification", "#Set Range to low normal or high");
				getConfig().addDefault("Config.Forcefield.Range", "normal");
				getConfig().addDefault("Config.Forcefield.NotificationPower", "#Set Power to low normal or high");
				getConfig().addDefault("Config.Forcefield.Power", "normal");
				getConfig().addDefault("Config.Forcefield.Burn", "true");
				getConfig().addDefault("Config.Forcefield.Sound", "true");
				getConfig().addDefault("Config.Forcefield.Lightning", "-Lightning-");
				getConfig().addDefault("Config.Forcefield.Lightning.Strike", "false");
				getConfig().addDefault("Config.Forcefield.Lightning.DoDmg", "false");
				getConfig().options().copyDefaults(true);
				saveConfig();
				
				p.sendMessage("§aFuntools reloaded!");
				return true;				
			}
		}
		// Toggles forcefield membership. A sender without the permission gets no message and
		// reaches the final return false.
		if(cmd.getName().equalsIgnoreCase("Forcefield")) {
			if(p.hasPermission("FunTools.Forcefield.toggle")) {
				if(!(Forcefield.contains(p.getName()))) {
					Forcefield.add(p.getName());
					p.sendMessage("§a[Forcefield]§bAn");
					return true;
				}else {
					Forcefield.remove(p.getName());
					p.sendMessage("§a[Forcefield]§4Aus");
					return true;
				}
			}
		}
		return false;
	}
		  
	
	/**
	 * Runs on every move of a listed player, so entities inside the box are pushed again on each
	 * step the player takes. All six settings are read from the in-memory config on each event,
	 * which means a config reload changes the behaviour at once.
	 */
	@EventHandler
	public void Forcefield(PlayerMoveEvent e) {
		Player p = e.getPlayer();
		if(Forcefield.contains(p.getName())) {
			String range = getConfig().getString("Config.Forcefield.Range");
			String power = getConfig().getString("Config.Forcefield.Power");
			String burn = getConfig().getString("Config.Forcefield.Burn");
			String sound = getConfig().getString("Config.Forcefield.Sound");
			String lightning = getConfig().getString("Config.Forcefield.Lightning.Strike", "false");
			String lightningdmg = getConfig().getString("Config.Forcefield.Lightning.DoDmg", "false");
			// A Range value other than low, normal or high skips the whole handler. A Power value
			// outside those three words lets the loop run but matches no branch, so nothing is
			// pushed.
			if(range.equalsIgnoreCase("low") || range.equalsIgnoreCase("normal") || range.equalsIgnoreCase("high")) {
				if(range.equalsIgnoreCase("low")) {
					// getNearbyEntities takes half-extents around the player and leaves the player
					// out. A half-extent of 3 gives a 6 by 6 by 6 box, while the normal and high
					// ranges below use 5 and 7, giving 10 and 14 blocks.
					List<Entity> enemies = p.getNearbyEntities(3, 3, 3);
					for(int i = 0; i < enemies.size(); i++) {
						Entity hostle = enemies.get(i);
						if(power.equalsIgnoreCase("low")) {
							// The push follows the way the player faces, not the line from the
							// player to the entity. getDirection is a unit vector; it is scaled
							// and then Y is overwritten. Example: facing level along +Z, (0,0,1)
							// with low power gives (0,1,1). Looking straight down, (0,-1,0) times
							// 3 at high power gives (0,-3,0), and setY(2) turns that into (0,2,0).
							Vector v = p.getLocation().getDirection().multiply(1).setY(1); 
							hostle.setVelocity( v );
							// The velocity above applies to every entity in the box, dropped items
							// included. Fire, the warning message, the sound and lightning apply
							// only to players, monsters, animals and water mobs.
							if(hostle instanceof Player || hostle instanceof Monster || hostle instanceof Animals || hostle instanceof WaterMob) {
								if(burn.equalsIgnoreCase("true")) {
									// Sets the entity burning for 25 ticks, just over one second.
									hostle.setFireTicks(25);
								}
								if(hostle instanceof Player) {
									((Player)hostle).sendMessage("§a[Forcefield]§cDu bist ins Forcefield von "+p.getName()+" gekommen!");
								}
								if(sound.equalsIgnoreCase("true")) {
									// The sound plays at the forcefield owner's location once per
									// affected creature, so three creatures in range give three
									// plays on each move.
									p.getWorld().playSound(p.getLocation(), Sound.ENDERDRAGON_WINGS, 1.0F, 1.0F);
								}
								if(lightning.equalsIgnoreCase("true")) {
									if(lightningdmg.equalsIgnoreCase("true")) {
										// strikeLightning creates a real bolt that can damage and
										// ignite, while strikeLightningEffect below only shows the
										// flash and plays the sound.
										hostle.getWorld().strikeLightning(hostle.getLocation());
									} else {
										hostle.getWorld().strikeLightningEffect(hostle.getLocation());
									}
								}
							}
						}
						// The three power checks are separate ifs, but the words differ, so at
						// most one of them matches.
						if(power.equalsIgnoreCase("normal")) {
							Vector v = p.getLocation().getDirection().multiply(2).setY(1); 
							hostle.setVelocity( v );
							if(hostle instanceof Player || hostle instanceof Monster || hostle instanceof Animals || hostle instanceof WaterMob) {
								if(burn.equalsIgnoreCase("true")) {
									hostle.setFireTicks(25);
								}
								if(hostle instanceof Player) {
									((Player)hostle).sendMessage("§a[Forcefield]§cDu bist ins Forcefield von "+p.getName()+" gekommen!");
								}
								if(sound.equalsIgnoreCase("true")) {
									p.getWorld().playSound(p.getLocation(), Sound.ENDERDRAGON_WINGS, 1.0F, 1.0F);
								}
								if(lightning.equalsIgnoreCase("true")) {
									if(lightningdmg.equalsIgnoreCase("true")) {
										hostle.getWorld().strikeLightning(hostle.getLocation());
									} else {
										hostle.getWorld().strikeLightningEffect(hostle.getLocation());
									}
								}
							}
						}
						if(power.equalsIgnoreCase("high")) {
							// High power scales the direction by 3 and lifts with Y = 2, against 1
							// and 2 for low and normal, both of which use Y = 1.
							Vector v = p.getLocation().getDirection().multiply(3).setY(2); 
							hostle.setVelocity( v );
							if(hostle instanceof Player || hostle instanceof Monster || hostle instanceof Animals || hostle instanceof WaterMob) {
								if(burn.equalsIgnoreCase("true")) {
									hostle.setFireTicks(25);
								}
								if(hostle instanceof Player) {
									((Player)hostle).sendMessage("§a[Forcefield]§cDu bist ins Forcefield von "+p.getName()+" gekommen!");
								}
								if(sound.equalsIgnoreCase("true")) {
									p.getWorld().playSound(p.getLocation(), Sound.ENDERDRAGON_WINGS, 1.0F, 1.0F);
								}
								if(lightning.equalsIgnoreCase("true")) {
									if(lightningdmg.equalsIgnoreCase("true")) {
										hostle.getWorld().strikeLightning(hostle.getLocation());
									} else {
										hostle.getWorld().strikeLightningEffect(hostle.getLocation());
									}
								}
							}
						}
					}
				}
				// Same handling as the low range, with a half-extent of 5.
				if(range.equalsIgnoreCase("normal")) {
					List<Entity> enemies = p.getNearbyEntities(5, 5, 5);
					for(int i = 0; i < enemies.size(); i++) {
						Entity hostle = enemies.get(i);
						if(power.equalsIgnoreCase("low")) {
							Vector v = p.getLocation().getDirection().multiply(1).setY(1); 
							hostle.setVelocity( v );
							if(hostle instanceof Player || hostle instanceof Monster || hostle instanceof Animals || hostle instanceof WaterMob) {
								if(burn.equalsIgnoreCase("true")) {
									hostle.setFireTicks(25);
								}
								if(hostle instanceof Player) {
									((Player)hostle).sendMessage("§a[Forcefield]§cDu bist ins Forcefield von "+p.getName()+" gekommen!");
								}
								if(sound.equalsIgnoreCase("true")) {
									p.getWorld().playSound(p.getLocation(), Sound.ENDERDRAGON_WINGS, 1.0F, 1.0F);
								}
								if(lightning.equalsIgnoreCase("true")) {
									if(lightningdmg.equalsIgnoreCase("true")) {
										hostle.getWorld().strikeLightning(hostle.getLocation());
									} else {
										hostle.getWorld().strikeLightningEffect(hostle.getLocation());
									}
								}
							}
						}
						if(power.equalsIgnoreCase("normal")) {
							Vector v = p.getLocation().getDirection().multiply(2).setY(1); 
							hostle.setVelocity( v );
							if(hostle instanceof Player || hostle instanceof Monster || hostle instanceof Animals || hostle instanceof WaterMob) {
								if(burn.equalsIgnoreCase("true")) {
									hostle.setFireTicks(25);
								}
								if(hostle instanceof Player) {
									((Player)hostle).sendMessage("§a[Forcefield]§cDu bist ins Forcefield von "+p.getName()+" gekommen!");
								}
								if(sound.equalsIgnoreCase("true")) {
									p.getWorld().playSound(p.getLocation(), Sound.ENDERDRAGON_WINGS, 1.0F, 1.0F);
								}
								if(lightning.equalsIgnoreCase("true")) {
									if(lightningdmg.equalsIgnoreCase("true")) {
										hostle.getWorld().strikeLightning(hostle.getLocation());
									} else {
										hostle.getWorld().strikeLightningEffect(hostle.getLocation());
									}
								}
							}
						}
						if(power.equalsIgnoreCase("high")) {
							Vector v = p.getLocation().getDirection().multiply(3).setY(2); 
							hostle.setVelocity( v );
							if(hostle instanceof Player || hostle instanceof Monster || hostle instanceof Animals || hostle instanceof WaterMob) {
								if(burn.equalsIgnoreCase("true")) {
									hostle.setFireTicks(25);
								}
								if(hostle instanceof Player) {
									((Player)hostle).sendMessage("§a[Forcefield]§cDu bist ins Forcefield von "+p.getName()+" gekommen!");
								}
								if(sound.equalsIgnoreCase("true")) {
									p.getWorld().playSound(p.getLocation(), Sound.ENDERDRAGON_WINGS, 1.0F, 1.0F);
								}
								if(lightning.equalsIgnoreCase("true")) {
									if(lightningdmg.equalsIgnoreCase("true")) {
										hostle.getWorld().strikeLightning(hostle.getLocation());
									} else {
										hostle.getWorld().strikeLightningEffect(hostle.getLocation());
									}
								}
							}
						}
					}
				}
				// Same handling again, with a half-extent of 7.
				if(range.equalsIgnoreCase("high")) {
					List<Entity> enemies = p.getNearbyEntities(7, 7, 7);
					for(int i = 0; i < enemies.size(); i++) {
						Entity hostle = enemies.get(i);
						if(power.equalsIgnoreCase("low")) {
							Vector v = p.getLocation().getDirection().multiply(1).setY(1); 
							hostle.setVelocity( v );
							if(hostle instanceof Player || hostle instanceof Monster || hostle instanceof Animals || hostle instanceof WaterMob) {
								if(burn.equalsIgnoreCase("true")) {
									hostle.setFireTicks(25);
								}
								if(hostle instanceof Player) {
									((Player)hostle).sendMessage("§a[Forcefield]§cDu bist ins Forcefield von "+p.getName()+" gekommen!");
								}
								if(sound.equalsIgnoreCase("true")) {
									p.getWorld().playSound(p.getLocation(), Sound.ENDERDRAGON_WINGS, 1.0F, 1.0F);
								}
								if(lightning.equalsIgnoreCase("true")) {
									if(lightningdmg.equalsIgnoreCase("true")) {
										hostle.getWorld().strikeLightning(hostle.getLocation());
									} else {
										hostle.getWorld().strikeLightningEffect(hostle.getLocation());
									}
								}
							}
						}
						if(power.equalsIgnoreCase("normal")) {
							Vector v = p.getLocation().getDirection().multiply(2).setY(1); 
							hostle.setVelocity( v );
							if(hostle instanceof Player || hostle instanceof Monster || hostle instanceof Animals || hostle instanceof WaterMob) {
								if(burn.equalsIgnoreCase("true")) {
									hostle.setFireTicks(25);
								}
								if(hostle instanceof Player) {
									((Player)hostle).sendMessage("§a[Forcefield]§cDu bist ins Forcefield von "+p.getName()+" gekommen!");
								}
								if(sound.equalsIgnoreCase("true")) {
									p.getWorld().playSound(p.getLocation(), Sound.ENDERDRAGON_WINGS, 1.0F, 1.0F);
								}
								if(lightning.equalsIgnoreCase("true")) {
									if(lightningdmg.equalsIgnoreCase("true")) {
										hostle.getWorld().strikeLightning(hostle.getLocation());
									} else {
										hostle.getWorld().strikeLightningEffect(hostle.getLocation());
									}
								}
							}
						}
						if(power.equalsIgnoreCase("high")) {
							Vector v = p.getLocation().getDirection().multiply(3).setY(2); 
							hostle.setVelocity( v );
							if(hostle instanceof Player || hostle instanceof Monster || hostle instanceof Animals || hostle instanceof WaterMob) {
								if(burn.equalsIgnoreCase("true")) {
									hostle.setFireTicks(25);
								}
								if(hostle instanceof Player) {
									((Player)hostle).sendMessage("§a[Forcefield]§cDu bist ins Forcefield von "+p.getName()+" gekommen!");
								}
								if(sound.equalsIgnoreCase("true")) {
									p.getWorld().playSound(p.getLocation(), Sound.ENDERDRAGON_WINGS, 1.0F, 1.0F);
								}
								if(lightning.equalsIgnoreCase("true")) {
									if(lightningdmg.equalsIgnoreCase("true")) {
										hostle.getWorld().strikeLightning(hostle.getLocation());
									} else {
										hostle.getWorld().strikeLightningEffect(hostle.getLocation());
									}
								}
							}
						}
					}
				}
			}
		}
	}
	  /**
	   * Clearing the name lets the ender burst play again the next time the player moves after
	   * rejoining, and it stops the list from keeping names of players who have left.
	   */
	  @EventHandler
	  public void EnderQuit(PlayerQuitEvent e) {
	    Player p = e.getPlayer();
	    if(EnderJoin.contains(p.getName())) {
	    	EnderJoin.remove(p.getName());
	    }
	  }

	  /**
	   * On each move of a listed player, the block containing the player's location becomes fire.
	   * setType replaces whatever was in that block, and the long fire resistance is renewed so
	   * the player is not hurt by the trail.
	   */
	  @EventHandler
	  public void Firewalk(PlayerMoveEvent e) {
		  Player p = e.getPlayer();
		  if(Firewalk.contains(p.getName())) {
		       p.getWorld().playEffect(p.getLocation(), Effect.MOBSPAWNER_FLAMES, 1);
		       p.getWorld().getBlockAt(p.getLocation());
		       Block fireblock = p.getLocation().getBlock();
		       fireblock.setType(Material.FIRE);
		       p.addPotionEffect(new PotionEffect(PotionEffectType.FIRE_RESISTANCE, 99999, 99999));
		  }
	  }
	  /**
	   * Flight is set again on every move, so a listed player keeps flying even if flight was
	   * switched off elsewhere. Eight smoke effects with data values from 25 to 200 in steps of 25
	   * play at the same spot on each move.
	   */
	  @EventHandler
	  public void Cloud(PlayerMoveEvent e) {
		  Player p = e.getPlayer();
		  if(Cloud.contains(p.getName())) {
			  p.setAllowFlight(true);
			  p.setFlying(true);
			  p.getWorld().playEffect(p.getLocation(), Effect.SMOKE, 25);
			  p.getWorld().playEffect(p.getLocation(), Effect.SMOKE, 50);
			  p.getWorld().playEffect(p.getLocation(), Effect.SMOKE, 75);
			  p.getWorld().playEffect(p.getLocation(), Effect.SMOKE, 100);
			  p.getWorld().playEffect(p.getLocation(), Effect.SMOKE, 125);
			  p.getWorld().playEffect(p.getLocation(), Effect.SMOKE, 150);
			  p.getWorld().playEffect(p.getLocation(), Effect.SMOKE, 175);
			  p.getWorld().playEffect(p.getLocation(), Effect.SMOKE, 200);
		  }
	  }
	  /**
	   * Starts from the first move of a player who is not yet listed. The name is added before the
	   * effects, so the burst plays once per session. When the config value is not "true", nothing
	   * is added and the check repeats on every move. After a plugin reload the list starts empty,
	   * so every online player gets the burst again on their next move.
	   */
	  @EventHandler
	  public void EnderJoin(PlayerMoveEvent e) {
		  Player p = e.getPlayer();
		  if(!EnderJoin.contains(p.getName())) {
			  String AutoEnderJoin = getConfig().getString("Config.EnderPearlJoin");
			  if(AutoEnderJoin.equalsIgnoreCase("true")) {
				    EnderJoin.add(p.getName());
			       	// Teleport sound at pitch 0, then 36 ENDER_SIGNAL effects, made of twelve data
			       	// values from 25 to 300 repeated three times.
			       	p.getWorld().playSound(p.getLocation(), Sound.ENDERMAN_TELEPORT, 1.0F, 0.0F);
			       	p.getWorld().playEffect(p.getLocation(), Effect.ENDER_SIGNAL, 25);
			        p.getWorld().playEffect(p.getLocation(), Effect.ENDER_SIGNAL, 50);
			       	p.getWorld().playEffect(p.getLocation(), Effect.ENDER_SIGNAL, 75);
			        p.getWorld().playEffect(p.getLocation(), Effect.ENDER_SIGNAL, 100);
			       	p.getWorld().playEffect(p.getLocation(), Effect.ENDER_SIGNAL, 125);
			       	p.getWorld().playEffect(p.getLocation(), Effect.ENDER_SIGNAL, 150);
			        p.getWorld().playEffect(p.getLocation(), Effect.ENDER_SIGNAL, 175);
			       	p.getWorld().playEffect(p.getLocation(), Effect.ENDER_SIGNAL, 200);
			        p.getWorld().playEffect(p.getLocation(), Effect.ENDER_SIGNAL, 225);
			       	p.getWorld().playEffect(p.getLocation(), Effect.ENDER_SIGNAL, 250);
				    p.getWorld().playEffect(p.getLocation(), Effect.ENDER_SIGNAL, 270);
				    p.getWorld().playEffect(p.getLocation(), Effect.ENDER_SIGNAL, 300);
				    p.getWorld().playEffect(p.getLocation(), Effect.ENDER_SIGNAL, 25);
			        p.getWorld().playEffect(p.getLocation(), Effect.ENDER_SIGNAL, 50);
			       	p.getWorld().playEffect(p.getLocation(), Effect.ENDER_SIGNAL, 75);
			        p.getWorld().playEffect(p.getLocation(), Effect.ENDER_SIGNAL, 100);
			       	p.getWorld().playEffect(p.getLocation(), Effect.ENDER_SIGNAL, 125);
			    	p.getWorld().playEffect(p.getLocation(), Effect.ENDER_SIGNAL, 150);
				    p.getWorld().playEffect(p.getLocation(), Effect.ENDER_SIGNAL, 175);
				    p.getWorld().playEffect(p.getLocation(), Effect.ENDER_SIGNAL, 200);
				    p.getWorld().playEffect(p.getLocation(), Effect.ENDER_SIGNAL, 225);
				    p.getWorld().playEffect(p.getLocation(), Effect.ENDER_SIGNAL, 250);
				    p.getWorld().playEffect(p.getLocation(), Effect.ENDER_SIGNAL, 270);
				    p.getWorld().playEffect(p.getLocation(), Effect.ENDER_SIGNAL, 300);
				    p.getWorld().playEffect(p.getLocation(), Effect.ENDER_SIGNAL, 25);
			        p.getWorld().playEffect(p.getLocation(), Effect.ENDER_SIGNAL, 50);
			       	p.getWorld().playEffect(p.getLocation(), Effect.ENDER_SIGNAL, 75);
			        p.getWorld().playEffect(p.getLocation(), Effect.ENDER_SIGNAL, 100);
			       	p.getWorld().playEffect(p.getLocation(), Effect.ENDER_SIGNAL, 125);
			       	p.getWorld().playEffect(p.getLocation(), Effect.ENDER_SIGNAL, 150);
			        p.getWorld().playEffect(p.getLocation(), Effect.ENDER_SIGNAL, 175);
			       	p.getWorld().playEffect(p.getLocation(), Effect.ENDER_SIGNAL, 200);
				    p.getWorld().playEffect(p.getLocation(), Effect.ENDER_SIGNAL, 225);
				    p.getWorld().playEffect(p.getLocation(), Effect.ENDER_SIGNAL, 250);
				    p.getWorld().playEffect(p.getLocation(), Effect.ENDER_SIGNAL, 270);
				    p.getWorld().playEffect(p.getLocation(), Effect.ENDER_SIGNAL, 300);
				  }
			  }
		  }
	    
	  /**
	   * While FireworkJoin is "true", each move event schedules a sync task 5 ticks later, a
	   * quarter second at 20 ticks per second. The membership check sits inside the task, so the
	   * first task to run spawns the firework and marks the player. Later tasks, including those
	   * scheduled on every move after that, find the name and do nothing.
	   */
	  @EventHandler
	  public void FireworkJoin(PlayerMoveEvent pje){
		  final Player p = pje.getPlayer();
		  String FireworkJoin = getConfig().getString("Config.FireworkJoin");
		  if(FireworkJoin.equalsIgnoreCase("true")) {
			  Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
			      public void run() {
				      // The check is made when the task runs, not when it is scheduled, so tasks
				      // queued before the first one runs still see the mark and skip.
				      if(!Firework.contains(p.getName())) {
				        // Firework.class and the declared type are in type positions, so they name the
				        // entity type, not the list field.
				        Firework f = pje.getPlayer().getWorld().spawn(pje.getPlayer().getLocation(), Firework.class);
				        FireworkMeta fm = f.getFireworkMeta();
				        fm.addEffect(FireworkEffect.builder().flicker(true).trail(true).with(FireworkEffect.Type.BALL_LARGE).withColor(Color.ORANGE).withColor(Color.RED).withColor(Color.YELLOW).withColor(Color.ORANGE).withFade(Color.ORANGE).withFade(Color.ORANGE).withFade(Color.LIME).withFade(Color.SILVER).withFade(Color.YELLOW).build());
				        // Power sets how long the firework flies before it bursts; 0 is the
				        // shortest, so it bursts close to the player.
				        fm.setPower(0);
				        f.setFireworkMeta(fm);
				        // The mark is set only after the spawn, and only this task adds to the
				        // list, so a player is marked only once a firework has been spawned for
				        // them.
				        Firework.add(p.getName());
				      }
			      }
			    }, 5L);
		  }
		}
	/**
	 * Clearing the mark lets the firework play again on the first move of the player's next
	 * session.
	 */
	@EventHandler
	public void FireworkQuit(PlayerQuitEvent e) {
		Player p = e.getPlayer();
		if(Firework.contains(p.getName())) {
			Firework.remove(p.getName());
		}
	}
}
