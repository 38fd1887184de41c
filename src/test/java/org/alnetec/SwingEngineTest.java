/*
 * Tests the engine end to end against class path descriptors. One descriptor builds a frame with a
 * menu, a button, a table and a SimpleLayout panel, and the test checks the attributes, where each
 * child went and that the button's action handler runs. Two malformed descriptors must fail with a
 * message naming both the resource and the bad tag or attribute. A parsed descriptor written to a
 * temporary file must read back equal.
 */
package org.alnetec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.EventObject;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

import org.alnetec.io.InOut;
import org.alnetec.io.InOutObject;
import org.junit.Test;

public class SwingEngineTest {
    /**
     * Set by clicked, which the descriptor's action attribute names; it must be static because the
     * engine invokes handlers with a null target.
     */
    private static EventObject clicked;

    public static void clicked(final EventObject e) {
        clicked = e;
    }

    @Test
    public void buildsTheDescriptor() {
        final SwingEngine engine = new SwingEngine("engine_test.xml");
        final JFrame frame = (JFrame) engine.getRootComponent();
        // find also sees ids from descriptors built earlier, because the engine's id table is
        // static.
        assertSame(frame, engine.find("t_frame"));
        assertEquals("Test", frame.getTitle());
        assertEquals(new Rectangle(10, 20, 300, 200), frame.getBounds());

        final JMenu menu = (JMenu) engine.find("t_menu");
        assertSame(menu, frame.getJMenuBar().getMenu(0));
        assertEquals(KeyEvent.VK_F, menu.getMnemonic());
        final JMenuItem item = (JMenuItem) engine.find("t_item");
        assertSame(item, menu.getItem(0));
        assertEquals(KeyStroke.getKeyStroke("control S"), item.getAccelerator());

        final AbstractButton button = (AbstractButton) engine.find("t_button");
        final JPanel panel = (JPanel) engine.find("t_panel");
        // The panel sits in the content pane because a JFrame parent forwards every child except a
        // menu bar there.
        assertSame(panel, frame.getContentPane().getComponent(0));
        assertEquals(BorderLayout.NORTH, ((BorderLayout) panel.getLayout()).getConstraints(button));
        assertEquals(new Font("Dialog", Font.BOLD, 14), button.getFont());
        assertNotNull(button.getIcon());
        assertEquals(SwingConstants.LEFT, button.getHorizontalAlignment());
        // doClick fires the action listeners before it returns, so clicked is already set on the
        // next line.
        button.doClick();
        assertSame(button, clicked.getSource());

        final JTable table = (JTable) engine.find("t_table");
        // The table's parent is the viewport and that viewport's parent is the scroll pane, since
        // a JScrollPane child becomes its viewport view.
        assertSame(table, ((JScrollPane) table.getParent().getParent()).getViewport().getView());
        assertEquals(2, table.getColumnCount());
        assertTrue(table.getModel().isCellEditable(0, 1));
        assertFalse(table.getModel().isCellEditable(0, 0));

        final JPanel simple = (JPanel) engine.find("t_simple");
        // The layout is run directly; without doLayout the label keeps its default bounds.
        simple.doLayout();
        assertEquals(new Rectangle(5, 6, 70, 20), engine.find("t_label").getBounds());
    }

    @Test
    public void unknownTagOrAttributeIsNamed() {
        final String[][] cases = { { "bad_tag.xml", "JNothing" }, { "bad_attribute.xml", "colour" } };
        for (int i = 0; i < cases.length; i++)
            try {
                new SwingEngine(cases[i][0]);
                fail(cases[i][0]);
            } catch (final RuntimeException e) {
                // The engine's own IllegalArgumentException is rethrown unchanged, so its message
                // carries the unknown name and the descriptor path.
                assertTrue(e.getMessage(), e.getMessage().contains(cases[i][1]) && e.getMessage().contains(cases[i][0]));
            }
    }

    @Test
    public void writtenDescriptorReadsBackTheSame() throws Exception {
        final InOutObject o = InOut.readObjectFromResource("engine_test.xml");
        final File f = File.createTempFile("descriptor", ".xml");
        InOut.writeObjectToFile(f.getPath(), o);
        final InOutObject back = InOut.readObjectFromFile(f.getPath());
        // Equality here rests on InOutObject's equals over the whole tree.
        assertEquals(o, back);
        assertEquals("t_button", back.getObjectById("t_button").getAttributeValue("id"));
        f.delete();
    }
}
