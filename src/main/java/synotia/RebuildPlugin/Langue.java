/*
 * Lists the languages the messages in Msg can be shown in.
 */
package synotia.RebuildPlugin;

public enum Langue {
	France, English, Polish
}
