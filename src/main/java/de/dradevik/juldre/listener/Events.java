/*
 * Enforces lobby rules for every player not on the build list: damage, hunger, block changes, item
 * pickup and drop, inventory clicks, game mode changes and interactions are cancelled. Hotbar
 * items drive a teleporter menu and a hide/show toggle whose state lives in the shared hide list,
 * which onJoin reapplies to newcomers. Each handler reads the build list afresh through
 * Other.getBuildlist, so toggles made by the build command take effect on the next event.
 */
package de.dradevik.juldre.listener;

import de.dradevik.juldre.Item;
import de.dradevik.juldre.Other;
import de.dradevik.juldre.TeleporterItem;

import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerGameModeChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;

public class Events implements Listener {

	@EventHandler
	public void onJoin(PlayerJoinEvent e) {
		e.getPlayer().setScoreboard(Other.scoreboard);
		
		List<String> buildList = Other.getBuildlist();
		
		// Only players outside build mode are moved to the warp whose name equals spawnWarp; if no
		// teleporter entry has that name, the join goes ahead without a teleport.
		if(Other.boolteleportAtSpawn && !buildList.contains(e.getPlayer().getUniqueId().toString())) {
			TeleporterItem loc = Other.teleporter.stream().filter(c -> c.getName().equals(Other.spawnWarp)).findAny().orElse(null);
			
			if(loc != null)
				e.getPlayer().teleport(new Location(Bukkit.getWorld(loc.getWorld()), loc.getX(), loc.getY(), loc.getZ(), loc.getYaw(), loc.getPitch()));
		}

		// When join messages are off, passing null suppresses the broadcast entirely.
		if(Other.boolshowJoinMessage)
			e.setJoinMessage(Other.msgJoin.replaceAll("%player%", e.getPlayer().getName()));
		else 
			e.setJoinMessage(null);
		
		if(!buildList.contains(e.getPlayer().getUniqueId().toString()))
			Other.setInv(e.getPlayer());
		
		// Reapplies hiding: every online hider hides the newcomer, and if the newcomer is itself
		// on the hide list it hides all online players, matching the state left by the Hide item.
		Other.getHidelist().forEach(uuid -> {
			Player t = Bukkit.getPlayer(UUID.fromString(uuid));
			
			if(t != null && t.isOnline()) {
				if(t != e.getPlayer())
					t.hidePlayer(e.getPlayer());
				else 
					Bukkit.getOnlinePlayers().forEach(p -> {
						e.getPlayer().hidePlayer(p);
					});
			}
		});
	}
	
	@EventHandler
	public void quit(PlayerQuitEvent e) {
		// Quit messages follow the same rule as join messages, where null suppresses the
		// broadcast.
		if(Other.boolshowQuitMessage)
			e.setQuitMessage(Other.msgLeave.replaceAll("%player%", e.getPlayer().getName()));
		else 
			e.setQuitMessage(null);
	}

	@EventHandler
	public void food(FoodLevelChangeEvent e) {
		if(e.getEntity() instanceof Player) {
			Player p = (Player) e.getEntity();
			
			List<String> buildList = Other.getBuildlist();
			
			// Hunger is frozen for lobby players by cancelling the change and pinning the level at
			// 20.
			if(!buildList.contains(p.getUniqueId().toString())) {
				e.setCancelled(true);
				
				if(e.getFoodLevel() != 20)
					e.setFoodLevel(20);
			}
		}
	}
	
	@EventHandler
	public void interact(PlayerInteractEvent e) {
		if(!Other.getBuildlist().contains(e.getPlayer().getUniqueId().toString())) {			
			e.setCancelled(true);		
			
			// Hotbar items are looked up by their names on each interaction, and the held stack is
			// compared with isSimilar, so the amount does not matter but type and meta must match.
			Item itmTeleport = Other.hotbarItems.stream().filter(c -> c.getName().equals("Teleport")).findAny().orElse(null);
			Item itmHide = Other.hotbarItems.stream().filter(c -> c.getName().equals("Hide")).findAny().orElse(null);
			Item itmShow = Other.hotbarItems.stream().filter(c -> c.getName().equals("Show")).findAny().orElse(null);
			
			ItemStack hand = e.getPlayer().getItemInHand();
			// A nonzero result is the remaining wait, so a value of 3 turns msgTimeout's %time%
			// into 3 and blocks all three items.
			int timeout = Other.checkTimeout(e.getPlayer());
			
			if(timeout == 0) {
				// Physical actions such as pressure plates are still cancelled but never trigger
				// an item.
				if(e.getAction() != Action.PHYSICAL) {
					if(hand.isSimilar(itmTeleport.getItem())) {
						e.getPlayer().openInventory(Other.teleporterInventory);
						if(Other.boolitemTimeout)
							Other.addTimeout(e.getPlayer());
					} else if(hand.isSimilar(itmHide.getItem())) {
						List<String> hideList = Other.getHidelist();
						
						if(!hideList.contains(e.getPlayer().getUniqueId().toString())) {
							// The UUID is added only once, so the hide list holds no duplicates.
							hideList.add(e.getPlayer().getUniqueId().toString());
							Other.setHidelist(hideList);
						}
						
						Bukkit.getOnlinePlayers().forEach(t -> e.getPlayer().hidePlayer(t));
						if(Other.boolhiderMessage) e.getPlayer().sendMessage(Other.msgHide);
						// Hiding puts the Show item into Show's slot so the next click reverses
						// it; the Show branch does the opposite with the Hide item.
						e.getPlayer().getInventory().setItem(itmShow.getSlot(), itmShow.getItem());
						if(Other.boolitemTimeout)
							Other.addTimeout(e.getPlayer());
					} else if(e.getPlayer().getItemInHand().isSimilar(itmShow.getItem())) {
						List<String> hideList = Other.getHidelist();
						
						if(hideList.contains(e.getPlayer().getUniqueId().toString())) {
							hideList.remove(e.getPlayer().getUniqueId().toString());
							Other.setHidelist(hideList);
						}
						
						Bukkit.getOnlinePlayers().forEach(t -> e.getPlayer().showPlayer(t));
						if(Other.boolhiderMessage) e.getPlayer().sendMessage(Other.msgShow);
						e.getPlayer().getInventory().setItem(itmHide.getSlot(), itmHide.getItem());
						if(Other.boolitemTimeout)
							Other.addTimeout(e.getPlayer());
					}
				}
			} else {
				e.getPlayer().sendMessage(Other.msgTimeout.replace("%time%", timeout + ""));
			}
		}
	}
	
	@EventHandler 
	public void Damage(EntityDamageEvent e) {
		if(e.getEntity() instanceof Player) {
			Player p = (Player) e.getEntity();
			
			List<String> buildList = Other.getBuildlist();
			
			// All damage to lobby players is cancelled regardless of cause.
			if(!buildList.contains(p.getUniqueId().toString())) e.setCancelled(true);
		}
	}
	
	@EventHandler
	public void invclick(InventoryClickEvent e) {
		// Clicks inside the teleporter menu are always cancelled so its icons cannot be taken out;
		// a matching icon then teleports the player to the first teleporter entry that has the
		// icon's name.
		if(e.getClickedInventory() != null && e.getClickedInventory().equals(Other.teleporterInventory)) {
			e.setCancelled(true);
			
			ItemStack clicked = e.getCurrentItem();
			
			Other.teleporter.forEach(item -> {
				if(clicked != null && clicked.isSimilar(item.getItem())) {
					TeleporterItem loc = Other.teleporter.stream().filter(c -> c.getName().equals(item.getName())).findAny().orElse(null);
					
					if(loc != null) {
						if(Other.boolteleporterMessage) e.getWhoClicked().sendMessage(Other.msgTeleport.replaceAll("%warp%", item.getName()));
						e.getWhoClicked().teleport(new Location(Bukkit.getWorld(loc.getWorld()), loc.getX(), loc.getY(), loc.getZ(), loc.getYaw(), loc.getPitch()));
					}
				}
			});
		} else {
			List<String> buildList = Other.getBuildlist();
			
			// Any other inventory is locked for lobby players, while build-mode players click
			// freely.
			if(e.getWhoClicked() instanceof Player && !buildList.contains(e.getWhoClicked().getUniqueId().toString())) e.setCancelled(true);
		}
	}
	
	@EventHandler
	public void GamemodeChanged(PlayerGameModeChangeEvent e) {
		List<String> buildList = Other.getBuildlist();
		
		// Cancelled for anyone off the build list, which is why the build command switches to
		// adventure before removing the player.
		if(!buildList.contains(e.getPlayer().getUniqueId().toString())) e.setCancelled(true);
	}
	
	@EventHandler
	public void Break(BlockBreakEvent e) {
		List<String> buildList = Other.getBuildlist();
		
		if(!buildList.contains(e.getPlayer().getUniqueId().toString())) e.setCancelled(true);
	}
	
	@EventHandler
	public void Place(BlockPlaceEvent e) {
		List<String> buildList = Other.getBuildlist();
		
		if(!buildList.contains(e.getPlayer().getUniqueId().toString())) e.setCancelled(true);
	}
	
	@EventHandler
	public void itempickup(PlayerPickupItemEvent e) {
		List<String> buildList = Other.getBuildlist();
		
		if(!buildList.contains(e.getPlayer().getUniqueId().toString())) e.setCancelled(true);
	}
	
	@EventHandler
	public void itemdrop(PlayerDropItemEvent e) {
		List<String> buildList = Other.getBuildlist();
		
		if(!buildList.contains(e.getPlayer().getUniqueId().toString())) e.setCancelled(true);
	}
	
	@EventHandler
	public void chat(AsyncPlayerChatEvent e) {
		if(Other.boolcustomChat) {
			// the result is used as a format string, so the player's text is inserted literally with '%' escaped
			String message = Other.msgChat.replaceAll("%player%", e.getPlayer().getName()).replace("%message%", e.getMessage().replace("%", "%%"));			
			// This runs after substitution, so an '&' typed by the player is turned into a color
			// code too, but only for players with the permission.
			if(Other.boolcolorChat && Other.permcolorChat != null)
				if(e.getPlayer().hasPermission(Other.permcolorChat)) message = message.replaceAll("&", "§");
			
			e.setFormat(message);
		}
	}
	
}
