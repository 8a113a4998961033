/*
 * Runs the plugin lifecycle, routes the "rb" subcommands to CommandExecutor, and keeps its state
 * as plain text under plugins/RebuildPlugin. On enable it writes config defaults, registers the
 * three listeners, reads saved data through LoadAll, then looks up WorldEdit and disables itself
 * if WorldEdit is absent; on disable it saves every arena. Persistence uses three kinds of file:
 * players.save holds alternating player and language lines, save.save lists arena names one per
 * line, and each arena has its own "<name>.save" written by Arena.write and read back by the Arena
 * constructor. The Arenas list is shared by reference with the command handlers and listeners.
 */
package synotia.RebuildPlugin;

import com.sk89q.worldedit.LocalSession;
import com.sk89q.worldedit.bukkit.WorldEditPlugin;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public class RebuildPlugin extends JavaPlugin{
	/**
	 * Shared server logger; each message in this class is prefixed with "[RebuildPlugin]".
	 */
	public static final Logger log = Logger.getLogger("Minecraft");
	/**
	 * Stays null when WorldEdit is missing, and is passed as is to the create, addTo and subTo
	 * handlers.
	 */
	public WorldEditPlugin WorldEdit;	
	/**
	 * Single arena list; LoadAll clears and refills it in place, so the listeners reading
	 * plugin.Arenas see the new contents without being re-registered.
	 */
	public final ArrayList<Arena> Arenas = new ArrayList<Arena>();
	/**
	 * Static copy of the server, refreshed at the start of onEnable, onDisable, Save and LoadAll.
	 */
	public static Server serve;
	public static LocalSession s;

    public void onEnable() {
    	serve = this.getServer();
    	setConfig();
    	
        getServer().getPluginManager().registerEvents(new RebuildPluginPlayerListener(this), this);
        getServer().getPluginManager().registerEvents(new RebuildPluginEntityListener(this), this);
        getServer().getPluginManager().registerEvents(new RebuildPluginBlockListener(this), this);
        log.info("[RebuildPlugin] RebuildPlugin Enabled.");
        // LoadAll runs before setupWorldEdit, so saved arenas are read even if the plugin then
        // disables itself.
        LoadAll();
        setupWorldEdit();
    }
    
    public void onDisable() {
    	serve = this.getServer();
        log.info("[RebuildPlugin] RebuildPlugin Disabled.");
        // A null name means every arena is saved, not a single one.
        Save(null);
    }

    
    private void setConfig()
    {
        // Turns copyDefaults on and writes the config once, so the bundled defaults end up on
        // disk.
        if (!this.getConfig().options().copyDefaults())
        {
            this.getConfig().options().copyDefaults(true);
            this.saveConfig();
        }
    }
    
    private void setupWorldEdit() {
        Plugin we = this.getServer().getPluginManager().getPlugin("WorldEdit");
        if( we == null ){    
            log.warning("[RebuildPlugin] You can't use RebuildPlugin without WorldEdit!");
            // setEnabled(false) leads Bukkit to call onDisable, which saves the data LoadAll has
            // just read.
            this.setEnabled(false);
            this.WorldEdit = null;
        }else{
        	this.WorldEdit = (WorldEditPlugin)we;
        }
    }
    
    /**
     * The first argument picks the subcommand, compared case-insensitively. A missing second
     * argument falls back to help. player is null when the console sends the command, and create
     * only matches for a player.
     */
    public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args){
    	Player player = null;
    	if(sender instanceof Player)
    		player = (Player)sender;
    	if(commandLabel.equalsIgnoreCase("rb")&& args.length<1)
    		return CommandExecutor.Help(player);
    	else if(args[0].compareToIgnoreCase("rebuild")==0){
    		if(args.length<2)
        		return CommandExecutor.Help(player);
    		return CommandExecutor.Rebuild(sender,Arenas,args[1]);
    	}else if(args[0].compareToIgnoreCase("create")==0&&player!=null){
    		if(args.length<2)
        		return CommandExecutor.Help(player);
    		return CommandExecutor.Create(player,Arenas,WorldEdit,args[1]);
    	}else if(args[0].compareToIgnoreCase("list")==0)
    		return CommandExecutor.List(sender, Arenas);
    	else if(args[0].compareToIgnoreCase("help")==0&&player!=null&&args.length<1)
    		return CommandExecutor.Help(player);
    	else if(args[0].compareToIgnoreCase("remove")==0){
    		if(args.length<2)
        		return CommandExecutor.Help(player);
    		return CommandExecutor.Remove(player,Arenas,args[1],this);
    	}else if(args[0].compareToIgnoreCase("addTo")==0){
    		if(args.length<2)
        		return CommandExecutor.Help(player);
    		return CommandExecutor.AddTo(player,Arenas,WorldEdit,args[1]);
    	}else if(args[0].compareToIgnoreCase("subTo")==0){
    		if(args.length<2)
        		return CommandExecutor.Help(player);
    		return CommandExecutor.SubTo(player,Arenas,WorldEdit,args[1]);
    	}else if(args[0].compareToIgnoreCase("save")==0){
    		// With no name every arena is saved; with a name only that arena's file is written,
    		// though players.save and save.save are rewritten either way.
    		if(args.length<2)
                return CommandExecutor.Save(player,null,this);
    		return CommandExecutor.Save(player,args[1],this);
    	}else if(args[0].compareToIgnoreCase("load")==0)
            return CommandExecutor.Load(player,this);
    	else if(args[0].compareToIgnoreCase("langue")==0)
    	{
    		if(args.length<2)
        		return CommandExecutor.Help(player);
    		// Only these three exact, case-sensitive spellings reach Langue.valueOf, so an unknown
    		// language cannot make it throw here.
    		if(args[1].compareTo("English")==0||args[1].compareTo("France")==0||args[1].compareTo("Polish")==0)
    			return CommandExecutor.ChangeLangue(player,Langue.valueOf(args[1]));
    		return CommandExecutor.Help(player);
    	}
    	else if(args[0].compareToIgnoreCase("visualize")==0)
    	{
    		if(args.length<2)
        		return CommandExecutor.Help(player);
    		return CommandExecutor.Visualize(player,Arenas,args[1]);
    	}
    	return CommandExecutor.Help(player);
    }
    
    
    /**
     * Returns -1 if any write failed, 1 if a name was given but no arena matched, and 0 otherwise.
     * For example, Save("a") with only arena "b" loaded rewrites players.save and save.save,
     * writes no arena file and returns 1.
     */
    public int Save(String args)
    {
    	serve = this.getServer();
    	boolean error = false;    	
    	File dirs = new File("plugins/RebuildPlugin");
    	if(!dirs.exists())
    		dirs.mkdirs();
    	try {
    		File file = new File("plugins/RebuildPlugin/players.save");
    		file.createNewFile();
            // Opening with append set to false truncates the previous contents.
            FileWriter fw = new FileWriter(file, false);
            BufferedWriter bw = new BufferedWriter(fw);
            // Each player becomes two lines, the key and then the language's toString, which
            // LoadAll reads back in pairs.
            for(String p : Msg.langue.keySet()){
            	bw.write(p);
            	bw.newLine();
            	bw.write(Msg.langue.get(p).toString());
            	bw.newLine();
            }
            bw.close();
            fw.close();
    	} catch (Exception e) {
            log.warning("[RebuildPlugin] Error: " + e.toString());
            error=true;
    	}
    	try {
    		File file = new File("plugins/RebuildPlugin/save.save");
    		file.createNewFile();
            FileWriter fw = new FileWriter(file, false);
            BufferedWriter bw = new BufferedWriter(fw);
            // This index decides which arena files LoadAll opens, so it must list every arena
            // whose file should be loaded.
            for(Arena ar : this.Arenas){
            	bw.write(ar.getName());
            	bw.newLine();
            }
            bw.close();
            fw.close();
        } catch (Exception e) {
            log.warning("[RebuildPlugin] Error: " + e.toString());
            error=true;
        }
    	boolean saved = false;
    	for(Arena ar : this.Arenas){
    		// Names are compared exactly, so case matters.
    		if(args!=null&&ar.getName().compareTo(args)!=0)
    			continue;
    		saved = true;
	    	try {
	    		// fileInFolder returns null for names that resolve outside the plugin folder, such
	    		// as "../x", and that case is logged as an error.
	    		File file = fileInFolder(ar.getName() + ".save");
	    		if(file == null)
	    			throw new IOException("Invalid arena name: " + ar.getName());
	    		if(!file.exists())
	    			file.createNewFile();
	            FileWriter fw = new FileWriter(file, false);
	            BufferedWriter bw = new BufferedWriter(fw);
                ar.write(bw);
	            bw.close();
	            fw.close();
	        } catch (Exception e) {
	            log.warning("[RebuildPlugin] Error: " + e.toString());
	            error=true;
	        }
    	}
    	// The message is logged only when at least one arena file was attempted.
    	if(saved)
    		log.info("[RebuildPlugin] Saved data.");
    	if(error)
    		return -1;
    	if(saved==false&&args!=null)
    		return 1;
    	return 0;
    }
    
    /**
     * Returns false if any step failed. The steps are independent, so a bad players.save still
     * lets the arenas load.
     */
    public boolean LoadAll(){
    	serve = this.getServer();
    	boolean error = false;  
    	File dirs = new File("plugins/RebuildPlugin");
    	if(!dirs.exists())
    		dirs.mkdirs();
    	try {
    		File file = new File("plugins/RebuildPlugin/players.save");
    		if(!file.exists())
    			file.createNewFile();
    		FileReader fr = new FileReader(file);
            BufferedReader br = new BufferedReader(fr);
            String s;
            // Lines are read in pairs and a trailing odd line is dropped. Langue.valueOf throws
            // for unknown text, which ends the read, but pairs already stored stay in the map.
            while((s = br.readLine()) != null) {
            	String d;
            	if((d = br.readLine()) != null) {
	            	Msg.langue.put(s, Langue.valueOf(d));
            	}else
            		break;
            }
            br.close();
            fr.close();
    	} catch (Exception e) {
            log.warning("[RebuildPlugin] Error: " + e.toString());
            error=true;
    	}
    	ArrayList<String> listArena = new ArrayList<String>();
    	try {
    		File file = new File("plugins/RebuildPlugin/save.save");
    		if(!file.exists())
    			file.createNewFile();
    		FileReader fr = new FileReader(file);
            BufferedReader br = new BufferedReader(fr);
            String s;
            while((s = br.readLine()) != null) 
            	listArena.add(s);
            br.close();
            fr.close();
    	} catch (Exception e) {
            log.warning("[RebuildPlugin] Error: " + e.toString());
            error=true;
    	}
    	// The list is cleared only after the names are read; if save.save failed, it stays empty.
    	this.Arenas.clear();
    	for(String a : listArena){
	    	try {
	    		File file = fileInFolder(a + ".save");
	    		if(file == null)
	    			throw new IOException("Invalid arena name: " + a);
	    		// An arena listed without a file gets an empty file created before it is read.
	    		if(!file.exists())
	    			file.createNewFile();
	    		FileReader fr = new FileReader(file);
	            BufferedReader br = new BufferedReader(fr);
	            // A failing arena is logged and skipped while the others still load.
	            Arenas.add(new Arena(br));
	            br.close();
	            fr.close();
	        } catch (Exception e) {
	            log.warning("[RebuildPlugin] Error: " + e.toString());
	            error=true;
	        }
    	}
    	if(!error)
    		log.info("[RebuildPlugin] Loaded data.");
        else
        	return false;
    	return true;
    }
    
    /**
     * Takes a file name relative to the plugin folder and returns false when the file is absent or
     * resolves outside the folder.
     */
    public boolean RemoveFile(String args){
    	
    	File file = fileInFolder(args);
    	if(file != null && file.exists()){
    		file.delete();
    		return true;
    	}
    	return false;
    }
    
    /**
     * Resolves both paths canonically, so "." or "../x" become real paths before the check; an
     * IOException yields null.
     */
    private static File fileInFolder(String name){
    	try {
    		File base = new File("plugins/RebuildPlugin").getCanonicalFile();
    		File file = new File(base, name).getCanonicalFile();
    		// Appending the separator rejects the base folder itself and sibling folders whose
    		// names merely start with "RebuildPlugin".
    		if(file.getPath().startsWith(base.getPath() + File.separator))
    			return file;
    	} catch (IOException e) {
    	}
    	return null;
    }

}
