// Stand-in for fastutil's ObjectArrayList (shipped with Minecraft): a plain array list.
package it.unimi.dsi.fastutil.objects;

import java.util.ArrayList;

public class ObjectArrayList<K> extends ArrayList<K> {
}
