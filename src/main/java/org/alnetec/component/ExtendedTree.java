package org.alnetec.component;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreePath;

/**
 * A JTree in single selection mode whose selection model ignores requests
 * to remove a single selected path, so the current selection is kept.
 */
public class ExtendedTree extends JTree {

	static class TreeSelectionModel extends DefaultTreeSelectionModel {


	    public TreeSelectionModel() {
	        super();
	    }

	    public void removeSelectionPath(TreePath path) {
	        // In single selection mode a request to drop one path is ignored, so the one selected
	        // node stays selected.
	        if(getSelectionMode() == TreeSelectionModel.SINGLE_TREE_SELECTION) return;

	        // A null path is ignored; a non-null one is passed on as a one-element array to the
	        // multi-path removal.
	        if(path != null) {
	            TreePath[] rPath = new TreePath[1];
	            rPath[0] = path;
	            removeSelectionPaths(rPath);
	        }
	    }
	}

    /**
     * Create a new JTree.
     */
    public ExtendedTree() {
        // The tree starts with no root, so it shows nothing until a model with a root is set.
        setModel(new DefaultTreeModel(null));
        setSelectionModel(new ExtendedTree.TreeSelectionModel());
        // The mode is set after the custom model is installed, so it applies to the model that
        // guards removeSelectionPath.
        getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
    }

}
