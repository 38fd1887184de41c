/*
 * Tests the custom components: a JSortTable sorted by header clicks and by direct calls, the
 * sortable model used alone, SimpleLayout placement and preferred size, and the selection rules of
 * a tree, a list and a spinner. The helpers read a whole column out of any TableModel and read the
 * text a header renderer sets for a column, so the assertions compare plain values.
 */
package org.alnetec.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.table.DefaultTableModel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import org.alnetec.component.table.DefaultSortTableModel;
import org.alnetec.layout.SimpleLayout;
import org.junit.Test;

public class ComponentsTest {
    private static Vector column(final javax.swing.table.TableModel m, final int col) {
        final Vector v = new Vector();
        for (int i = 0; i < m.getRowCount(); i++)
            v.add(m.getValueAt(i, col));
        return v;
    }

    private static String header(final JSortTable t, final int col) {
        // Row -1 is passed as for a header cell; the text read back includes any sort mark the
        // renderer adds.
        return ((JLabel) t.getTableHeader().getDefaultRenderer().getTableCellRendererComponent(t,
                t.getColumnName(col), false, false, -1, col)).getText();
    }

    @Test
    public void headerClickSortsAndSecondClickReverses() {
        final JSortTable t = new JSortTable(new DefaultTableModel(
                new Object[][] { { "b", "2" }, { "A", "1" }, { "c", "3" } }, new Object[] { "File", "Size" }));
        // The click at x 10, y 5 falls in column 0, because a column's default width is wider than
        // that.
        final MouseEvent click = new MouseEvent(t.getTableHeader(), MouseEvent.MOUSE_CLICKED, 0, 0, 10, 5, 1, false);
        t.mouseClicked(click);
        // Whole rows move together: the Size values follow their names.
        assertEquals(Arrays.asList("A", "b", "c"), column(t.getModel(), 0));
        assertEquals(Arrays.asList("1", "2", "3"), column(t.getModel(), 1));
        final String ascending = header(t, 0);
        assertTrue(ascending.startsWith("File") && !ascending.equals("File"));
        // Only the sorted column gets a mark, so Size keeps its plain name.
        assertEquals("Size", header(t, 1));

        // A second click on the same column reverses the direction.
        t.mouseClicked(click);
        assertEquals(Arrays.asList("c", "b", "A"), column(t.getModel(), 0));
        assertFalse(header(t, 0).equals(ascending));
        assertTrue(header(t, 0).startsWith("File"));

        // Right of the last column no column lies: the click changes nothing.
        t.mouseClicked(new MouseEvent(t.getTableHeader(), MouseEvent.MOUSE_CLICKED, 0, 0, 1000, 5, 1, false));
        // This is still the descending order from the second click.
        assertEquals(Arrays.asList("c", "b", "A"), column(t.getModel(), 0));
    }

    @Test
    public void sortNumbersAndEmptyCells() {
        final Object[][] rows = { { Integer.valueOf(10) }, { null }, { Integer.valueOf(9) } };
        final JSortTable t = new JSortTable(new DefaultTableModel(rows, new Object[] { "Size" }));
        t.sortColumn(0, true);
        // Ascending puts null first, and 9 before 10 shows that numbers compare by value rather
        // than as text; descending reverses both.
        assertEquals(Arrays.asList(null, 9, 10), column(t.getModel(), 0));
        final DefaultSortTableModel m = new DefaultSortTableModel(rows, new Object[] { "Size" });
        m.sortColumn(0, false);
        assertEquals(Arrays.asList(10, 9, null), column(m, 0));
    }

    @Test
    public void sortModelBothWays() {
        final DefaultSortTableModel m = new DefaultSortTableModel(
                new Object[][] { { "b" }, { "A" }, { "c" } }, new Object[] { "Name" });
        m.sortColumn(0, true);
        assertEquals(Arrays.asList("A", "b", "c"), column(m, 0));
        m.sortColumn(0, false);
        assertEquals(Arrays.asList("c", "b", "A"), column(m, 0));
    }

    @Test
    public void simpleLayoutPlacesAtTheConstraint() {
        final JPanel p = new JPanel(new SimpleLayout());
        final JLabel l = new JLabel("x");
        // Spaces after the commas are accepted.
        p.add(l, "5, 6, 70, 20");
        p.add(new JLabel("y"), "0,30,10,10");
        p.doLayout();
        assertEquals(new Rectangle(5, 6, 70, 20), l.getBounds());
        // The preferred size reaches the far corners of both labels: 5+70 wide and 30+10 high.
        assertEquals(new Dimension(75, 40), p.getPreferredSize());
    }

    @Test
    public void treeListAndSpinnerSelectionRules() {
        final DefaultMutableTreeNode root = new DefaultMutableTreeNode("root");
        root.add(new DefaultMutableTreeNode("child"));
        final ExtendedTree tree = new ExtendedTree();
        tree.setModel(new DefaultTreeModel(root));
        final TreePath path = new TreePath(root);
        tree.setSelectionPath(path);
        // Removing the only selected path through the selection model leaves it selected: once the
        // tree has a selection, it keeps one.
        tree.getSelectionModel().removeSelectionPath(path);
        assertEquals(path, tree.getSelectionPath());

        final PropertyList list = new PropertyList();
        list.setListData(new Object[] { "a", "b", "c" });
        list.setSelectedIndex(1);
        list.setSelectedIndex(2);
        // Selecting another index adds to the selection instead of replacing it.
        assertTrue(list.isSelectedIndex(1) && list.isSelectedIndex(2));
        list.setSelectedIndex(1);
        // Selecting an index that is already selected removes it.
        assertFalse(list.isSelectedIndex(1));
        // An interval toggles every entry by the state of its anchor, also with the anchor below.
        list.clearSelection();
        list.getSelectionModel().setSelectionInterval(2, 0);
        // Nothing was selected, so the anchor at 2 is unselected and all three entries become
        // selected.
        assertEquals(3, list.getSelectedIndices().length);
        list.getSelectionModel().setSelectionInterval(0, 2);
        // Anchor 0 is now selected, so every entry from 0 to 2 is cleared.
        assertEquals(0, list.getSelectedIndices().length);

        final ZeroSpinner spinner = new ZeroSpinner();
        // The spinner starts at 0 and offers no value below it, while the next value is 1.
        assertEquals(0, spinner.getValue());
        assertNull(spinner.getPreviousValue());
        assertEquals(1, spinner.getNextValue());
    }
}
