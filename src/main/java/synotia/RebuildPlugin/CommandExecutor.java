/*
 * Carries out the plugin's sub-commands on named arenas: listing, creating one from a WorldEdit
 * selection, removing, rebuilding, growing or shrinking its region, saving, loading, switching a
 * player's language and visualizing. Each public method works on the caller's shared arena list,
 * finds arenas by exact name and answers with a message built by Msg. Most methods check a
 * permission node first and show the help instead when it is missing. Every public method returns
 * true, so a caller can return the result directly. Rebuilding writes saved block snapshots back
 * in three ordered passes.
 */
package synotia.RebuildPlugin;

import com.sk89q.worldedit.bukkit.WorldEditPlugin;
import com.sk89q.worldedit.bukkit.selections.CuboidSelection;
import com.sk89q.worldedit.bukkit.selections.Selection;

import java.util.ArrayList;
import java.util.HashMap;

import org.bukkit.Material;
import org.bukkit.Note;
import org.bukkit.block.Block;
import org.bukkit.block.Furnace;
import org.bukkit.block.NoteBlock;
import org.bukkit.block.Sign;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;

public abstract class CommandExecutor {
	
	/**
	 * Sends one help line per permission node the player holds, so a player with no nodes gets no
	 * lines at all.
	 */
	public static boolean Help(Player sender){
		if(sender.hasPermission("rebuildplugin.list"))
			sender.sendMessage(Msg.rbListHelp(sender));
		if(sender.hasPermission("rebuildplugin.create"))
			sender.sendMessage(Msg.rbCreateHelp(sender));
		if(sender.hasPermission("rebuildplugin.remove"))
			sender.sendMessage(Msg.rbRemoveHelp(sender));
		if(sender.hasPermission("rebuildplugin.rebuild"))
			sender.sendMessage(Msg.rbRebuildHelp(sender));
		if(sender.hasPermission("rebuildplugin.addto"))
			sender.sendMessage(Msg.rbAddToHelp(sender));
		if(sender.hasPermission("rebuildplugin.subto"))
			sender.sendMessage(Msg.rbSubToHelp(sender));
		if(sender.hasPermission("rebuildplugin.save"))
			sender.sendMessage(Msg.rbSaveHelp(sender));
		if(sender.hasPermission("rebuildplugin.load"))
			sender.sendMessage(Msg.rbLoadHelp(sender));
		if(sender.hasPermission("rebuildplugin.changelangue"))
			sender.sendMessage(Msg.rbChangeLangueHelp(sender));
		if(sender.hasPermission("rebuildplugin.visualize"))
			sender.sendMessage(Msg.rbVisualizeHelp(sender));
		return true;
	}
	
	/**
	 * Has no permission check, unlike the other list-changing commands.
	 */
	public static boolean List(CommandSender sender,ArrayList<Arena> Arenas){
		sender.sendMessage(Msg.rbListAnswer(sender, Arenas));
		return true;
	}
	
	public static boolean Create(Player sender, ArrayList<Arena> Arenas, WorldEditPlugin WorldEdit, String arg){
		if(!sender.hasPermission("rebuildplugin.create"))
				return Help(sender);
		// A null selection means the player has nothing selected in WorldEdit, so the command
		// stops here.
		if(WorldEdit.getSelection(sender)==null){
			sender.sendMessage(Msg.rbSelectNull(sender));
			return true;
		}
		Selection selection = WorldEdit.getSelection(sender);
		// Only the selection's world and its minimum and maximum corners are kept, so any
		// selection shape is stored as the box that encloses it.
		CuboidSelection cube = new CuboidSelection(selection.getWorld(),selection.getMinimumPoint(),selection.getMaximumPoint());
		for (Arena ar : Arenas){
			// compareTo returning 0 is an exact, case-sensitive match, so a name differing only in
			// case counts as new and is added.
			if (arg.compareTo(ar.getName())==0){
				sender.sendMessage(Msg.rbAlreadyExist(sender));
				return true;
			}
		}
		Arenas.add(new Arena(arg,cube));
		sender.sendMessage(Msg.rbCreateAnswer(sender, arg));
		return true;
	}
	
	public static boolean Remove(Player sender, ArrayList<Arena> Arenas, String arg, RebuildPlugin plugin){
		if(!sender.hasPermission("rebuildplugin.remove"))
			return Help(sender);
		for (Arena ar : Arenas){
			if (arg.compareTo(ar.getName())==0){
				// Because of the short-circuit, rebuild runs only when the config flag
				// rebuildWhenRemove is true. In that case the arena is restored before it is
				// dropped, and rebuild returns true here because the name has just matched.
				if(!plugin.getConfig().getBoolean("rebuildWhenRemove")||rebuild(arg,Arenas)){
					// Removing while iterating is safe here only because the method returns
					// straight after, before the loop advances again.
					Arenas.remove(ar);
					// Deletes the arena's saved file, named as the arena name plus ".save".
					plugin.RemoveFile(arg + ".save");
					sender.sendMessage(Msg.rbRemoveAnswer(sender, arg));
					return true;
				}
			}
		}
		sender.sendMessage(Msg.rbNoExist(sender, arg));
		return true;
	}
	
	/**
	 * Has no permission check, and the reply depends only on whether an arena with that name
	 * exists.
	 */
	public static boolean Rebuild(CommandSender sender, ArrayList<Arena> Arenas, String arg){
		if(rebuild(arg,Arenas))
			sender.sendMessage(Msg.rbRebuildAnswer(sender, arg));
		else
			sender.sendMessage(Msg.rbNoExist(sender, arg));	
		return true;
	}
	
	public static boolean AddTo(Player sender, ArrayList<Arena> Arenas, WorldEditPlugin WorldEdit, String arg){
		if(!sender.hasPermission("rebuildplugin.addto"))
			return Help(sender);
		if(WorldEdit.getSelection(sender)==null){
			sender.sendMessage(Msg.rbSelectNull(sender));
			return true;
		}
		Selection selection = WorldEdit.getSelection(sender);
		CuboidSelection cube = new CuboidSelection(selection.getWorld(),selection.getMinimumPoint(),selection.getMaximumPoint());
		for (Arena ar : Arenas){
			if (arg.compareTo(ar.getName())==0){
				// The result of add on the matched arena goes straight into the reply, so the
				// region grows before the message is sent.
				sender.sendMessage(Msg.rbAddToAnswer(sender, arg,  ar.add(cube)));
				return true;
			}
		}
		sender.sendMessage(Msg.rbNoExist(sender, arg));
		return true;
	}
	
	public static boolean SubTo(Player sender, ArrayList<Arena> Arenas, WorldEditPlugin WorldEdit, String arg){
		if(!sender.hasPermission("rebuildplugin.subTo"))
			return Help(sender);
		if(WorldEdit.getSelection(sender)==null){
			sender.sendMessage(Msg.rbSelectNull(sender));
			return true;
		}
		Selection selection = WorldEdit.getSelection(sender);
		CuboidSelection cube = new CuboidSelection(selection.getWorld(),selection.getMinimumPoint(),selection.getMaximumPoint());
		for (Arena ar : Arenas){
			if (arg.compareTo(ar.getName())==0){
				// Same flow as AddTo, but it passes the result of sub to the reply.
				sender.sendMessage(Msg.rbSubToAnswer(sender, arg, ar.sub(cube)));
				return true;
			}
		}
		sender.sendMessage(Msg.rbNoExist(sender, arg));
		return true;
	}
	
	public static boolean Save(Player sender, String arg, RebuildPlugin plugin){
		if(!sender.hasPermission("rebuildplugin.save"))
			return Help(sender);
		// The code is mapped as 0 for saved, 1 for an unknown name, and any other value for a
		// generic error.
		int res = plugin.Save(arg);
		if (res==0)
			sender.sendMessage(Msg.rbSaveAnswer(sender, arg));
		else if (res==1)
			sender.sendMessage(Msg.rbNoExist(sender, arg));
		else
			sender.sendMessage(Msg.rbError(sender));
		return true;
	}
	
	public static boolean Load(Player sender, RebuildPlugin plugin){
		if(!sender.hasPermission("rebuildplugin.load"))
			return Help(sender);
		if(plugin.LoadAll())
			sender.sendMessage(Msg.rbLoadAnswer(sender));
		else
			sender.sendMessage(Msg.rbError(sender));
		return true;
	}
	
	public static boolean ChangeLangue(Player sender, Langue cible){
		if(!sender.hasPermission("rebuildplugin.changelangue"))
			return Help(sender);
		// The choice is stored under the player's name in Msg's shared map and replaces any
		// earlier choice, before the confirmation is built.
		Msg.langue.put(sender.getName(), cible);
		sender.sendMessage(Msg.rbChangeLangueAnswer(sender));
		return true;
	}
	
	public static boolean Visualize(Player sender, ArrayList<Arena> Arenas, String arg){
		if(!sender.hasPermission("rebuildplugin.visualize"))
			return Help(sender);
		for(Arena ar : Arenas){
			if(ar.getName().equals(arg)){
				if(ar.visualize(sender))
					sender.sendMessage(Msg.rbVisualizeAnswer(sender));
				else
					sender.sendMessage(Msg.rbError(sender));
				return true;
			}
		}
		sender.sendMessage(Msg.rbNoExist(sender, arg));
		return true;
	}
	
	/**
	 * Returns false only when no arena has this name. Otherwise it restores every saved block and
	 * returns true.
	 */
	private static Boolean rebuild(String name,ArrayList<Arena> Arenas) {
		for(Arena ar : Arenas){
			if(name.compareTo(ar.getName())==0){
				HashMap<Block,BlockInfo> blocks = new HashMap<Block,BlockInfo>();
				HashMap<Block,BlockInfo> lastPlacedBlocks = new HashMap<Block,BlockInfo>();
				HashMap<Block,BlockInfo> airBlocks = new HashMap<Block,BlockInfo>();
				// First pass: each saved block is sorted into one of three maps: blocks that need
				// a supporting block, air, or everything else. Its position is also set to dirt,
				// so it holds a solid placeholder while the later passes run.
				for(Block blo__ : ar.getBlocSave().keySet()){
					// blocks that need a support are placed after the others
					if(BlockInfo.BlockNeedDownAttache
							.contains(ar.getBlocSave().get(blo__).getMaterial().toString()+",")||BlockInfo.BlockNeedFaceAttache
							.contains(ar.getBlocSave().get(blo__).getMaterial().toString()+",")){
						lastPlacedBlocks.put(blo__, ar.getBlocSave().get(blo__));
					}
					else{
						if(ar.getBlocSave().get(blo__).getMaterial()==Material.AIR)
							airBlocks.put(blo__, ar.getBlocSave().get(blo__));
						else
							blocks.put(blo__, ar.getBlocSave().get(blo__));
					}
					blo__.setType(Material.DIRT);
				}
				// Second pass: ordinary blocks are placed with physics off, so neighbours do not
				// react while nearby positions still hold dirt.
				for(Block blo : blocks.keySet()){	
					blo.setTypeIdAndData(blocks.get(blo).getMaterial().getId(), blocks.get(blo).getData(), false);
					switch(blocks.get(blo).getMaterial()){
					case DISPENSER: case CHEST: case FURNACE: case BURNING_FURNACE:
						InventoryHolder c =  (InventoryHolder) blo.getState();
						// The inventory is emptied before the saved items are added back, so
						// existing contents are not doubled. Null slots in the saved array are
						// skipped.
						c.getInventory().clear();
						ItemStack i;
						if(blocks.get(blo).getItems()!=null){
							for(int j=0;j<blocks.get(blo).getItems().length;j++){
								i = blocks.get(blo).getItems()[j];
								if(i!=null)
									c.getInventory().addItem(i);
							}
						}
						if(blocks.get(blo).getMaterial()==Material.BURNING_FURNACE){
								Furnace f = (Furnace) blocks.get(blo).getLocation().getBlock().getState();
								f.setBurnTime(blocks.get(blo).getBurnTime());
								f.setCookTime(blocks.get(blo).getCookTime());
						}
						break;
					case NOTE_BLOCK:
						NoteBlock b = (NoteBlock) blo.getState();
						// A Note is built from the saved raw note value.
						b.setNote(new Note(blocks.get(blo).getNote()));
						break;
					case SIGN_POST: case WALL_SIGN:
						Sign s =(Sign)blo.getState();
						s.setLine(0, blocks.get(blo).getLines()[0]);
						s.setLine(1, blocks.get(blo).getLines()[1]);
						s.setLine(2, blocks.get(blo).getLines()[2]);
						s.setLine(3, blocks.get(blo).getLines()[3]);
						// Without update, the four sign lines set above would not be written back
						// to the block in the world.
						s.update();
						break;
					}
				}
				
				// Third pass: attached blocks such as torches are placed with physics on, once the
				// blocks that support them already exist. Their container, note and sign data are
				// restored the same way as before.
				for(Block blo : lastPlacedBlocks.keySet()){	
					blo.setTypeIdAndData(lastPlacedBlocks.get(blo).getMaterial().getId(), lastPlacedBlocks.get(blo).getData(), true);
					switch(lastPlacedBlocks.get(blo).getMaterial()){
					case DISPENSER: case CHEST: case FURNACE: case BURNING_FURNACE:
						InventoryHolder c =  (InventoryHolder) blo.getState();
						c.getInventory().clear();
						ItemStack i;
						if(lastPlacedBlocks.get(blo).getItems()!=null){
							for(int j=0;j<lastPlacedBlocks.get(blo).getItems().length;j++){
								i = lastPlacedBlocks.get(blo).getItems()[j];
								if(i!=null)
									c.getInventory().addItem(i);
							}
						}
						if(lastPlacedBlocks.get(blo).getMaterial()==Material.BURNING_FURNACE){
								Furnace f = (Furnace) lastPlacedBlocks.get(blo).getLocation().getBlock().getState();
								f.setBurnTime(lastPlacedBlocks.get(blo).getBurnTime());
								f.setCookTime(lastPlacedBlocks.get(blo).getCookTime());
						}
						break;
					case NOTE_BLOCK:
						NoteBlock b = (NoteBlock) blo.getState();
						b.setNote(new Note(lastPlacedBlocks.get(blo).getNote()));
						break;
					case SIGN_POST: case WALL_SIGN:
						Sign s =(Sign)blo.getState();
						s.setLine(0, lastPlacedBlocks.get(blo).getLines()[0]);
						s.setLine(1, lastPlacedBlocks.get(blo).getLines()[1]);
						s.setLine(2, lastPlacedBlocks.get(blo).getLines()[2]);
						s.setLine(3, lastPlacedBlocks.get(blo).getLines()[3]);
						s.update();
						break;
					}
				}
				// Air is written last, so the dirt placeholders keep neighbours supported until
				// every attached block is in place.
				for(Block blo_ : airBlocks.keySet()){
					blo_.setType(Material.AIR);
				}
				return true;
			}
		}
		// Reached only when no arena name matched.
		return false;
	}
}
