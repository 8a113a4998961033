package synotia.RebuildPlugin;

import com.sk89q.worldedit.bukkit.selections.CuboidSelection;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;

/**
 * A named arena: the saved state of each of its blocks, keyed by the block.
 */
public class Arena {
	private static final int[][] FACES = {{1,0,0},{-1,0,0},{0,1,0},{0,-1,0},{0,0,1},{0,0,-1}};
	private final String name;
	private final HashMap<Block,BlockInfo> blocSave = new HashMap<Block,BlockInfo>();
	
	public Arena(String name, CuboidSelection cube) {
		this.name = name;
		add(cube);
	}
	
	/**
	 * Reads what write wrote. A file without a name line throws, so LoadAll skips that arena.
	 */
	public Arena(BufferedReader br) throws IOException {
		this.name = br.readLine();
		if(this.name == null)
			throw new IOException("Arena file without a name");
		BlockInfo info;
		while((info = BlockInfo.getNewBlockInfoRead(br)) != null)
			blocSave.put(info.getLocation().getBlock(), info);
	}
	
	public String getName(){return this.name;}
	public HashMap<Block,BlockInfo> getBlocSave(){return this.blocSave;}
	
	/**
	 * Every block of the cube, from its minimum to its maximum point, both included.
	 */
	private static ArrayList<Block> blocks(CuboidSelection cube){
		ArrayList<Block> blocks = new ArrayList<Block>();
		Location min = cube.getMinimumPoint();
		Location max = cube.getMaximumPoint();
		for(int x = min.getBlockX(); x <= max.getBlockX(); x++)
			for(int y = min.getBlockY(); y <= max.getBlockY(); y++)
				for(int z = min.getBlockZ(); z <= max.getBlockZ(); z++)
					blocks.add(cube.getWorld().getBlockAt(x, y, z));
		return blocks;
	}
	
	/**
	 * Saves each block of the cube that the arena does not hold yet, as it stands now. Returns how
	 * many were saved.
	 */
	public int add(CuboidSelection cube){
		int count = 0;
		for(Block block : blocks(cube)){
			if(!blocSave.containsKey(block)){
				blocSave.put(block, new BlockInfo(block.getType(), block.getData(), block.getLocation()));
				count++;
			}
		}
		return count;
	}
	
	/**
	 * Drops each block of the cube from the arena. Returns how many were dropped.
	 */
	public int sub(CuboidSelection cube){
		int count = 0;
		for(Block block : blocks(cube)){
			if(blocSave.remove(block) != null)
				count++;
		}
		return count;
	}
	
	/**
	 * Shows this player alone glowstone at each saved block that has a neighbour outside the arena.
	 * False when the arena holds no block.
	 */
	public boolean visualize(Player player){
		if(blocSave.isEmpty())
			return false;
		for(Block block : blocSave.keySet()){
			for(int[] face : FACES){
				if(!blocSave.containsKey(block.getRelative(face[0], face[1], face[2]))){
					player.sendBlockChange(block.getLocation(), Material.GLOWSTONE, (byte) 0);
					break;
				}
			}
		}
		return true;
	}
	
	/**
	 * The name on the first line, then every saved block.
	 */
	public void write(BufferedWriter bw) throws IOException{
		bw.write(this.name);
		bw.newLine();
		for(BlockInfo info : blocSave.values())
			info.write(bw);
	}
}
