package org.bukkit.block;

import org.bukkit.Note;

/** Stand-in for Bukkit's NoteBlock: the note it plays. */
public class NoteBlock extends BlockState {
	NoteBlock(Block block) {
		super(block);
	}

	public Note getNote() {
		return new Note(block.note);
	}

	public void setNote(Note note) {
		block.note = note.getId();
	}
}
