package com.sk89q.worldedit;

/** Stand-in for WorldEdit's LocalSession: the plugin only declares a field of it. */
public class LocalSession {
}
