/*
 * Builds the chat texts for the /rb commands in the language stored for the recipient. Each static
 * method looks up the sender's name in the shared langue map and treats a missing entry as
 * English. It then switches on the result to pick a French, English or Polish text. Help lines
 * leave the command syntax uncolored and turn the description green. Success answers are green and
 * failure texts red, with arena names, cube counts and arena lists taken from the arguments.
 */
package synotia.RebuildPlugin;

import java.util.ArrayList;
import java.util.HashMap;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Holds only static members; being abstract, it cannot be instantiated with new.
 */
public abstract class Msg {
	/**
	 * Maps a player name, as returned by getName(), to that player's language. No method here
	 * writes to it, so any entries come from code outside this class. A name with no entry, or one
	 * mapped to null, reads as English.
	 */
	public static final HashMap<String,Langue> langue = new HashMap<String, Langue>();

	public static String rbListHelp(Player player) {
		// Looks the name up twice. A null result, from no entry or from a null value, selects
		// English, so l is never null and the switch cannot throw on it. Every method below
		// repeats this lookup.
		Langue l = langue.get(player.getName())!=null
				? langue.get(player.getName())
				:Langue.English;
		
				// Each case returns at once. The empty default leaves the switch for the English
				// return after it, and a Langue constant without its own case here would take that
				// path.
				switch (l){
		
				case English:
					return "/rb list"+ChatColor.GREEN+" : Return the list of existing arenas.";
				case France :
					return "/rb list"+ChatColor.GREEN+" : Retourne le liste des arčnes existantes.";
				case Polish :
					return "/rb list"+ChatColor.GREEN+" : Wyswietla liste dostepnych aren.";
					default: 
				}
		return "/rb list"+ChatColor.GREEN+" : Return the list of existing arenas.";
	}

	public static String rbCreateHelp(Player player) {
		Langue l = langue.get(player.getName())!=null
				? langue.get(player.getName())
				:Langue.English;
		switch (l) {
		case English:
			return "/rb create <name>"+ChatColor.GREEN+" : Create a new arena.";
		case France:
			return "/rb create <name>"+ChatColor.GREEN+" : Créé une nouvelle arčne.";
		case Polish :
			return "/rb create <name>"+ChatColor.GREEN+" : Stworz nowa arene.";
		default: 
		}
		return "/rb create <name>"+ChatColor.GREEN+" : Create a new arena.";
	}

	public static String rbRemoveHelp(Player player) {
		Langue l = langue.get(player.getName())!=null
				? langue.get(player.getName())
				:Langue.English;
		switch (l) {
		case English:
			return "/rb remove <name>"+ChatColor.GREEN+" : Remove an existing arena.";
		case France:
			return "/rb remove <name>"+ChatColor.GREEN+" : Supprime une arčne existante.";
		case Polish :
			return "/rb remove <name>"+ChatColor.GREEN+" : Usun istniejaca arene.";
		default: 
		}
		return "/rb remove <name>"+ChatColor.GREEN+" : Remove an existing arena.";
	}

	public static String rbRebuildHelp(Player player) {
		Langue l = langue.get(player.getName())!=null
				? langue.get(player.getName())
				:Langue.English;
		switch (l) {
		case English:
			return "/rb rebuild <name>"+ChatColor.GREEN+" : Rebuild arena.";
		case France:
			return "/rb rebuild <name>"+ChatColor.GREEN+" : Reconstruit l'arčne.";
		case Polish :
			return "/rb rebuild <name>"+ChatColor.GREEN+" : Odbuduj arene.";
		default: 
		}
		return "/rb rebuild <name>"+ChatColor.GREEN+" : Rebuild arena.";
	}

	public static String rbAddToHelp(Player player) {
		Langue l = langue.get(player.getName())!=null
				? langue.get(player.getName())
				:Langue.English;
		switch (l) {
		case English:
			return "/rb addto <name>"+ChatColor.GREEN+" : Add the selection to the arena.";
		case France:
			return "/rb addto <name>"+ChatColor.GREEN+" : Ajoute la sélection ŕ l'arčne.";
		case Polish :
			return "/rb addto <name>"+ChatColor.GREEN+" : Dodaj zaznaczenie do areny.";
		default: 
		}
		return "/rb addto <name>"+ChatColor.GREEN+" : Add the selection to the arena.";
	}

	public static String rbSubToHelp(Player player) {
		Langue l = langue.get(player.getName())!=null
				? langue.get(player.getName())
				:Langue.English;
		switch (l) {
		case English:
			return "/rb subto <name>"+ChatColor.GREEN+" : Subtract the selection to the arena.";
		case France:
			return "/rb subto <name>"+ChatColor.GREEN+" : Soustrait la sélection ŕ l'arčne.";
		case Polish :
			return "/rb subto <name>"+ChatColor.GREEN+" : Odejmij zaznaczenie od areny.";
		default: 
		}
		return "/rb subto <name>"+ChatColor.GREEN+" : Subtract the selection to the arena.";
	}

	public static String rbSaveHelp(Player player) {
		Langue l = langue.get(player.getName())!=null
				? langue.get(player.getName())
				:Langue.English;
		switch (l) {
		case English:
			// The square brackets mark the name as optional, which matches rbSaveAnswer's handling
			// of a null name.
			return "/rb save [name]"+ChatColor.GREEN+" : Save the arena specified or all arenas if [name] is not specified.";
		case France:
			return "/rb save [name]"+ChatColor.GREEN+" : Sauvegarde l'arčne spécifiée ou tous les arčnes si [name] n'est pas spécifié.";
		case Polish :
			return "/rb save [name]"+ChatColor.GREEN+" : Zapisz arene o danej nazwie lub zapisz wszystkie (tylko wtedy gdy [name] nie jest wpisany.";
		default: 
		}
		return "/rb save [name]"+ChatColor.GREEN+" : Save the arena specified or all arenas if [name] is not specified.";
	}

	public static String rbLoadHelp(Player player) {
		Langue l = langue.get(player.getName())!=null
				? langue.get(player.getName())
				:Langue.English;
		switch (l) {
		case English:
			return "/rb load"+ChatColor.GREEN+" : Loads all arenas. (Warning, if you did not / rb save for a long time, this can cause data loss!)";
		case France:
			return "/rb load"+ChatColor.GREEN+" : Charge toutes les arčnes. (Attention, si vous n'avez pas fait /rb save depuis long temps, cela peut provoquer des pertes de données !)";
		case Polish :
			return "/rb load"+ChatColor.GREEN+" : Zaladuj wszystkie areny. (Ostrzezenie, jezeli przez dluzszy czas nie wpisales /rb save dane mogly ulec uszkodzeniu!)";
		default: 
		}
		return "/rb load"+ChatColor.GREEN+" : Loads all arenas. (Warning, if you did not / rb save for a long time, this can cause data loss!)";
	}

	/**
	 * The language names offered in each text are the Langue constant names exactly, including
	 * France rather than French.
	 */
	public static String rbChangeLangueHelp(Player player) {
		Langue l = langue.get(player.getName())!=null
				? langue.get(player.getName())
				:Langue.English;
		switch (l) {
		case English:
			return "/rb langue <langue>"+ChatColor.GREEN+" : Change the language. (English, France or Polish)";
		case France:
			return "/rb langue <langue>"+ChatColor.GREEN+" : Change la langue. (English, France ou Polish)";
		case Polish :
			return "/rb langue <langue>"+ChatColor.GREEN+" : Zmien jezyk. (English, France lub Polish)";
		default: 
		}
		return "/rb langue <langue>"+ChatColor.GREEN+" : Change the language. (English, France or Polish)";
	}

	public static String rbVisualizeHelp(Player player) {
		Langue l = langue.get(player.getName())!=null
				? langue.get(player.getName())
				:Langue.English;
		switch (l) {
		case English:
			return "/rb visualize <name>"+ChatColor.GREEN+" : Shows the contours of the arena."; 
		case France:
			return "/rb visualize <name>"+ChatColor.GREEN+" : Affiche les contours de l'arčne.";
		case Polish :
			return "/rb visualize <name>"+ChatColor.GREEN+" : Wyswietl kontur areny.";
		default: 
		}
		return "/rb visualize <name>"+ChatColor.GREEN+" : Shows the contours of the arena.";
	}

	/**
	 * Takes a CommandSender rather than a Player, so the lookup also works for senders that are
	 * not players. Any sender without an entry gets English.
	 */
	public static String rbListAnswer(CommandSender sender, ArrayList<Arena> arenas) {
		Langue l = langue.get(sender.getName())!=null
				? langue.get(sender.getName())
				:Langue.English;
		// m starts as the localized green label followed by a gray color code, so the arena names
		// appended after it show in gray.
		String m;
		switch (l) {
		case English:
			m = ChatColor.GREEN+"Existing arenas: "+ChatColor.GRAY;
			break;
		case France:
			m = ChatColor.GREEN+"Arčne déjŕ existante : "+ChatColor.GRAY;
			break;
		case Polish :
			m = ChatColor.GREEN+"Istniejace areny: "+ChatColor.GRAY;
			break;
		default: 
			m = ChatColor.GREEN+"Existing arenas: "+ChatColor.GRAY;
		}
		// Every name gets a trailing comma and space, so arenas a and b yield "a, b, " and the two
		// characters removed afterwards leave "a, b". With no arenas nothing is appended and
		// nothing is removed, so only the label is returned.
		for(Arena ar : arenas){
			m+=ar.getName()+", ";
		}
		// drop the trailing separator
		if (!arenas.isEmpty())
			m = m.substring(0, m.length()-2);
		return m;
	}

	/**
	 * The name is inserted as given; a null name would print as the word null through string
	 * concatenation.
	 */
	public static String rbCreateAnswer(Player player, String name) {
		Langue l = langue.get(player.getName())!=null
				? langue.get(player.getName())
				:Langue.English;
		switch (l) {
		case English:
			return ChatColor.GREEN+"The arena "+name+" has been created.";
		case France:
			return ChatColor.GREEN+"L'arčne "+name+" a bien été créée.";
		case Polish :
			return ChatColor.GREEN+"Arena "+name+" zostala utworzona.";
		default: 
		}
		return ChatColor.GREEN+"The arena "+name+" has been created.";
	}

	public static String rbRemoveAnswer(Player player, String name) {
		Langue l = langue.get(player.getName())!=null
				? langue.get(player.getName())
						:Langue.English;
		switch (l) {
		case English:
			return ChatColor.GREEN+"The arena "+name+" has been removed.";
		case France:
			return ChatColor.GREEN+"L'arčne "+name+" a bien été supprimée.";
		case Polish :
			return ChatColor.GREEN+"Arena "+name+" zostala usunieta.";
		default: 
		}
		return ChatColor.GREEN+"The arena "+name+" has been removed.";
	}

	/**
	 * Takes a CommandSender, like rbListAnswer and rbNoExist, so senders that are not players can
	 * receive it too.
	 */
	public static String rbRebuildAnswer(CommandSender sender, String name) {
		Langue l = langue.get(sender.getName())!=null
				? langue.get(sender.getName())
				:Langue.English;
		switch (l) {
		case English:
			return ChatColor.GREEN+"The arena "+name+" has been rebuilt.";
		case France:
			return ChatColor.GREEN+"L'arčne "+name+" a bien été reconstruite.";
		case Polish :
			return ChatColor.GREEN+"Arena "+name+" zostala odbudowana.";
		default: 
		}
		return ChatColor.GREEN+"The arena "+name+" has been rebuilt.";
	}

	/**
	 * numberCube is printed as a plain decimal. Only the French text wraps it, so 12 becomes "(12
	 * cubes)" there.
	 */
	public static String rbAddToAnswer(Player player, String name, int numberCube) {
		Langue l = langue.get(player.getName())!=null
				? langue.get(player.getName())
				:Langue.English;
		switch (l) {
		case English:
			return ChatColor.GREEN+"The selection "+numberCube+" The selection has been added to the arena "+name+".";
		case France:
			return ChatColor.GREEN+"La selection ("+numberCube+" cubes) a bien été ajoutée ŕ l'arčne "+name+".";
		case Polish :
			return ChatColor.GREEN+"Zaznaczenie "+numberCube+" Zostalo dodane do areny "+name+".";
		default: 
		}
		return ChatColor.GREEN+"The selection "+numberCube+" The selection has been added to the arena "+name+".";
	}

	/**
	 * Follows rbAddToAnswer with removal wording, and numberCube is formatted the same way in each
	 * language.
	 */
	public static String rbSubToAnswer(Player player, String name, int numberCube) {
		Langue l = langue.get(player.getName())!=null
				? langue.get(player.getName())
				:Langue.English;
		switch (l) {
		case English:
			return ChatColor.GREEN+"The selection "+numberCube+" The selection has been subtracted to the arena "+name+".";
		case France:
			return ChatColor.GREEN+"La selection ("+numberCube+" cubes) a bien été retirée ŕ l'arčne "+name+".";
		case Polish :
			return ChatColor.GREEN+"Zaznaczenie "+numberCube+" Zostalo odjete od areny "+name+".";
		default: 
		}
		return ChatColor.GREEN+"The selection "+numberCube+" The selection has been subtracted to the arena "+name+".";
	}

	/**
	 * A null name drops the name clause. In English, null gives "Saving success !" and arena1
	 * gives "Saving of arena1 success !".
	 */
	public static String rbSaveAnswer(Player player, String name) {
		Langue l = langue.get(player.getName())!=null
				? langue.get(player.getName())
				:Langue.English;
		switch (l) {
		case English:
			return ChatColor.GREEN+"Saving"+(name == null ? "" : " of "+name)+" success "+"!";
		case France:
			return ChatColor.GREEN+"Sauvegarde"+(name == null ? "" : " de "+name)+" réussie "+"!";
		case Polish :
			return ChatColor.GREEN+"Zapisywanie"+(name == null ? "" : " of "+name)+" sukces "+"!";
		default: 
		}
		return ChatColor.GREEN+"Saving"+(name == null ? "" : " of "+name)+" success "+"!";
	}

	/**
	 * Takes no arena name, so the text is the same whatever was loaded.
	 */
	public static String rbLoadAnswer(Player player) {
		Langue l = langue.get(player.getName())!=null
				? langue.get(player.getName())
				:Langue.English;
		switch (l) {
		case English:
			return ChatColor.GREEN+"Loading successful!";
		case France:
			return ChatColor.GREEN+"Chargement réussi !";
		case Polish :
			return ChatColor.GREEN+"Pomyslnie zaladowano!";
		default: 
		}
		return ChatColor.GREEN+"Loading successful!";
	}

	/**
	 * Reads the map when called. If the new language is stored before this runs, the confirmation
	 * already appears in that language.
	 */
	public static String rbChangeLangueAnswer(Player player) {
		Langue l = langue.get(player.getName())!=null
				? langue.get(player.getName())
				:Langue.English;
		switch (l) {
		case English:
			return ChatColor.GREEN+"Language changed.";
		case France:
			return ChatColor.GREEN+"Langue changée.";
		case Polish :
			return ChatColor.GREEN+"Jezyk zostal zmieniony.";
		default: 
		}
		return ChatColor.GREEN+"Language changed.";
	}

	public static String rbVisualizeAnswer(Player player) {
		Langue l = langue.get(player.getName())!=null
				? langue.get(player.getName())
				:Langue.English;
		switch (l) {
		case English:
			return ChatColor.GREEN+"Generating visualization...";
		case France:
			return ChatColor.GREEN+"Génération de la visualisation...";
		case Polish :
			return ChatColor.GREEN+"Generuje wizualizacje...";
		default: 
		}
		return ChatColor.GREEN+"Generating visualization...";
	}

	/**
	 * Shown in red, like the other failure texts rbAlreadyExist, rbNoExist and rbError.
	 */
	public static String rbSelectNull(Player player) {
		Langue l = langue.get(player.getName())!=null
				? langue.get(player.getName())
				:Langue.English;
		switch (l) {
		case English:
			return ChatColor.RED+"Please select an area.";
		case France:
			return ChatColor.RED+"Veuillez selectionner une zone.";
		case Polish :
			return ChatColor.RED+"Wybierz prosze arene.";
		default: 
		}
		return ChatColor.RED+"Please select an area.";
	}

	public static String rbAlreadyExist(Player player) {
		Langue l = langue.get(player.getName())!=null
				? langue.get(player.getName())
				:Langue.English;
		switch (l) {
		case English:
			return ChatColor.RED+"An arena with the same name already exists.";
		case France:
			return ChatColor.RED+"Une arčne du męme nom existe déjŕ.";
		case Polish :
			return ChatColor.RED+"Istnieje juz arena o takiej nazwie.";
		default: 
		}
		return ChatColor.RED+"An arena with the same name already exists.";
	}
	
	/**
	 * Embeds the unknown name and points the sender to /rb list. It takes a CommandSender, so
	 * non-player senders can receive it too.
	 */
	public static String rbNoExist(CommandSender sender, String name) {
		Langue l = langue.get(sender.getName())!=null
				? langue.get(sender.getName())
				:Langue.English;
		switch (l) {
		case English:
			return ChatColor.RED+"The arena "+name+" doesn't exist. Use /rb list to see the names of existing arenas.";
		case France:
			return ChatColor.RED+"L'arčne "+name+" n'existe pas. Utilisez /rb list pour voir le nom des arčnes existantes.";
		case Polish :
			return ChatColor.RED+"Arena "+name+" nie istnieje. Wpisz /rb list aby wyswietlic istniejace areny.";
		default: 
		}
		return ChatColor.RED+"The arena "+name+" doesn't exist. Use /rb list to see the names of existing arenas.";
	}

	/**
	 * A generic red failure text that carries no detail about the cause.
	 */
	public static String rbError(Player player) {
		Langue l = langue.get(player.getName())!=null
				? langue.get(player.getName())
				:Langue.English;
		switch (l) {
		case English:
			return ChatColor.RED+"An error occurred!";
		case France:
			return ChatColor.RED+"Une erreur s'est produite !";
		case Polish :
			return ChatColor.RED+"Wystapil blad (server.example)!";
		default: 
		}
		// Reached only through the empty default, which gives English as in every other method
		// here.
		return ChatColor.RED+"An error occurred!";
	}
}
