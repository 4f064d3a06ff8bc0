/*
 * Toggles a player in or out of build mode by adding or removing the player's UUID string in the
 * shared build list. Entering clears the inventory and switches to creative; leaving switches to
 * adventure and calls setInv.
 */
package de.dradevik.juldre.commands;

import de.dradevik.juldre.Other;

import java.util.List;

import org.bukkit.GameMode;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class buildCommand implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		
		if(sender instanceof Player) {
			Player p = (Player) sender;
			
			if(p.hasPermission(Other.permBuild) || p.isOp()) {
				List<String> buildList = Other.getBuildlist();
				
				if(!buildList.contains(p.getUniqueId().toString())) {
					buildList.add(p.getUniqueId().toString());
					Other.setBuildlist(buildList);
					
					p.getInventory().clear();
					p.setMaxHealth(20D);
					p.setGameMode(GameMode.CREATIVE);
					p.sendMessage(Other.msgbuildOn);
				} else {
					// The mode is changed while the player is still on the build list, because the
					// listener cancels game mode changes for anyone not on it.
					p.setGameMode(GameMode.ADVENTURE);
					
					Other.setInv(p);
					
					buildList.remove(p.getUniqueId().toString());
					p.sendMessage(Other.msgbuildOff);
					
					Other.setBuildlist(buildList);
				}
			} else {
				p.sendMessage(Other.msgNoRights.replaceAll("%permission%", Other.permBuild));
			}
		}
		
		return true;
	}

}
