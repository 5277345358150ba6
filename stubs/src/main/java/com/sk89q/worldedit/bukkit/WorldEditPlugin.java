// Stand-in for WorldEdit, written for this project: only what its plugin calls.
package com.sk89q.worldedit.bukkit;

import org.bukkit.plugin.java.JavaPlugin;

public class WorldEditPlugin extends JavaPlugin {
}
