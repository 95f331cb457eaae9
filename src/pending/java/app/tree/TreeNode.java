/*
 * Plain data holder for one tree node; children starts empty and values stays null until set.
 */
package app.tree;

import java.util.ArrayList;
import java.util.List;

/**
 * 树节点类
 */
public class TreeNode {
    public NodeEntry parent;
    public int index, start, end, count, depth, low = 0, high = 0;
    public final List<NodeEntry> children = new ArrayList<>();
    public int[] values = null;
    public boolean visible;
}
