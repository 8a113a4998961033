package synotia.RebuildPlugin;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Furnace;
import org.bukkit.block.NoteBlock;
import org.bukkit.block.Sign;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;

public class BlockInfo {
	public final static String BlockNeedDownAttache = "SUGAR_CANE_BLOCK, SAPLING, BED, POWERED_RAIL, DETECTOR_RAIL, LONG_GRASS, DEAD_BUSH, YELLOW_FLOWER, RED_FLOWER, BROWN_MUSHROOM, RED_MUSHROOM, TORCH, REDSTONE_WIRE, CROPS, SIGN_POST, WOODEN_DOOR, WOOD_DOOR, MINECART_TRACKS, LEVER, STONE_PLATE, IRON_DOOR, IRON_DOOR_BLOCK, WOOD_PLATE, REDSTONE_TORCH_OFF, REDSTONE_TORCH_ON, SNOW, CACTUS, REED, PORTAL, CAKE_BLOCK, REDSTONE_REPEATER_OFF, REDSTONE_REPEATER_ON,";
	public final static String BlockNeedFaceAttache = "TORCH, LADDER, WALL_SIGN, LEVER, REDSTONE_TORCH_OFF, REDSTONE_TORCH_ON, STONE_BUTTON, TRAP_DOOR,";
	
	//Les caracteristique de base d'un block
	private Material mat;
	private Byte dat;
	private Location loc;
	private World wor;

	//Les caracteristique Variable d'un block
	//Liste d'items du block
	private ItemStack[] items = null;
	
	//Dans le cas du four temps de cuission
	private Short burnTime = null;
	private Short cookTime = null;
	
	//lignes du panneaux
	private String[] lines = null;
	
	//Note de la blocknote
	private Byte note = null;
	
	/** 
	 * Constructeur
	 * @param mat	Materiaux du bloc
	 * @param dat	Donnee du bloc
	 * @param loc	Position du bloc
	 */
	public BlockInfo(Material mat, Byte dat, Location loc) {
		super();
		this.mat = mat;
		this.dat = dat;
		// Cloned so later changes to the caller's Location do not move this block.
		this.loc = loc.clone();
		this.wor = this.loc.getWorld();
		
		//Verifier si le block est une exception et appliquer les modifications necessaire
		// The live block is read only while it is still of the saved type; getNewBlockInfoRead
		// fills these fields from the file anyway.
		if(this.loc.getBlock().getType() == this.mat)
		switch (this.mat) {
		
		//Les bloc contenant des items
		case DISPENSER:
		case CHEST:
		case FURNACE:
		case BURNING_FURNACE:
			InventoryHolder holder = (InventoryHolder)this.loc.getBlock().getState();
			this.items = holder.getInventory().getContents();

			// Burn and cook times are kept only for a lit furnace; for an unlit one they stay
			// null.
			if(this.mat == Material.BURNING_FURNACE){
				Furnace furnace = (Furnace)this.loc.getBlock().getState();
				burnTime = furnace.getBurnTime();
				cookTime = furnace.getCookTime();
			}
			break;
		
		//Les blocs note
		case NOTE_BLOCK:
			NoteBlock nblock = (NoteBlock)loc.getBlock().getState();
			note = nblock.getNote().getId();
			break;
			
		//Les blocs panneaux
		case SIGN_POST:
		case WALL_SIGN:
			Sign sign = (Sign)this.loc.getBlock().getState();
			this.lines = sign.getLines();
			break;
			
			

		}
	}
	
	//Methodes get pour les variables
	public Material getMaterial(){return this.mat;}
	public Byte getData(){return this.dat;}
	public Location getLocation(){return this.loc;}

	public ItemStack[] getItems(){return this.items;}
	/**
	 * These unbox the stored values, so they throw NullPointerException unless the block is a
	 * burning furnace, or a note block for getNote.
	 */
	public short getBurnTime(){return this.burnTime;}
	public short getCookTime(){return this.cookTime;}
	public String[] getLines(){return this.lines;}
	public byte getNote(){return this.note;}
	
	
	//Methode pour ecrire le block a un fichier
	public void write(BufferedWriter bw) throws IOException{
		
		//Ecrire les caracteristique de base du block
		bw.write(mat.getId()+"");
		// Each field goes on its own line, and getNewBlockInfoRead reads them back in exactly this
		// order, so adding or moving a line here needs the same change there.
		bw.newLine();
		bw.write(this.dat.toString());
		bw.newLine();
		bw.write(this.wor.getName());
		bw.newLine();
		bw.write(this.loc.getBlockX()+"");
		bw.newLine();
		bw.write(this.loc.getBlockY()+"");
		bw.newLine();
		bw.write(this.loc.getBlockZ()+"");
		bw.newLine();
		
		// Ecriture des parametre special si le block en as
		switch (this.mat) {
		
		//Ecriture pour les block avec inventaire
		case DISPENSER:
		case CHEST:
		case FURNACE:
		case BURNING_FURNACE:
			bw.write(items.length + "");
			bw.newLine();
			for (ItemStack item : items) {
				
				//Ecrire un item
				if(item != null){
					// Only type id and amount are kept, so any other item data is lost on a round
					// trip.
					bw.write(item.getTypeId() +"");
					bw.newLine();
					bw.write(item.getAmount() +"");
					bw.newLine();
				}
				else{
					// An empty slot still takes two lines so the count written above stays in step
					// with the reader, which leaves that slot null.
					bw.newLine();
					bw.newLine();
				}
			}

			//Ecriture des donnee special au four en cuission
			if(this.mat == Material.BURNING_FURNACE){
				bw.write(burnTime+"");
				bw.newLine();
				bw.write(cookTime+"");
				bw.newLine();
			}
			break;
			
		//Ecriture pour les block note
		case NOTE_BLOCK:
			bw.write(note+"");
			bw.newLine();
			break;
		
		//Ecriture pour les block panneaux
		case SIGN_POST:
		case WALL_SIGN:
			// A sign line holding a line break would shift every later field when read back.
			bw.write(lines[0]);
			bw.newLine();
			bw.write(lines[1]);
			bw.newLine();
			bw.write(lines[2]);
			bw.newLine();
			bw.write(lines[3]);
			bw.newLine();
			break;
		}
		
	
	}
	
	
	//Methode de construction d'un blocinfo avec un stream d'entree
	public static BlockInfo getNewBlockInfoRead(BufferedReader br) throws IOException {
		//Variable qui contiendra le futur infoblock
		BlockInfo newBlockInfo = null;
		//Lecture de la premiere ligne pour verifier instanciation de nouveau block
		String first = br.readLine();
		// A missing, empty or space-led line marks the end of the records, and null tells the
		// caller to stop reading.
		if(first == null || first.isEmpty() || first.startsWith(" ")){
			return null;
		}

		//Creation des caracteristique de base d'un block
		Material m = Material.getMaterial(Integer.parseInt(first));
		Byte d = Byte.parseByte(br.readLine());
		World w = RebuildPlugin.serve.getWorld(br.readLine());
		Location l = new Location(w, Integer.parseInt(br.readLine()), Integer.parseInt(br.readLine()), Integer.parseInt(br.readLine()));
		//Creation du block
		newBlockInfo = new BlockInfo(m, d, l);

		//Verifier si le block et une exception et appliquer les modifications necessaire
		switch (newBlockInfo.mat) {
		
		//Lecture pour les block a inventaire
		case DISPENSER:
		case CHEST:
		case FURNACE:
		case BURNING_FURNACE:
			newBlockInfo.items = new ItemStack[Integer.parseInt(br.readLine())];
			for (int j = 0; j < newBlockInfo.items.length; j++) {
				String id = br.readLine();
				String amount = br.readLine();
				
				if(id != null && amount != null && !id.isEmpty() && !amount.isEmpty()){
					newBlockInfo.items[j] = new ItemStack(Integer.parseInt(id), Integer.parseInt(amount));				
				}
	
			}
			if(newBlockInfo.mat == Material.BURNING_FURNACE){
				newBlockInfo.burnTime = Short.parseShort(br.readLine());
				newBlockInfo.cookTime = Short.parseShort(br.readLine());
			}
			
			break;
			
		//Lecture pour les blocknotes
		case NOTE_BLOCK:
			newBlockInfo.note = Byte.parseByte(br.readLine());
			break;
			
		//Lecture pour les panneaux
		case SIGN_POST:
		case WALL_SIGN:
			newBlockInfo.lines = new String[4];
			newBlockInfo.lines[0]= br.readLine();
			newBlockInfo.lines[1]= br.readLine();
			newBlockInfo.lines[2]= br.readLine();
			newBlockInfo.lines[3]= br.readLine();
			break;
		}
		

		return newBlockInfo;
	}
	
	//Fonction qui verifie si une location correspond a la location du block
	public boolean IdentiqueLoc(Location loc){
		// Only block coordinates are compared; the world is ignored, so the same position in two
		// worlds matches.
		if(loc.getBlockX() == this.loc.getBlockX() && loc.getBlockY() == this.loc.getBlockY() && loc.getBlockZ() == this.loc.getBlockZ()){
			return true;
		}
		return false;
	}

}
