/*
 * Tests the String converters directly, without building components. It covers constraints for
 * BorderLayout and GridBagLayout, constant names resolved to ints and booleans, table models with
 * an editable column, layout specs with different argument counts, and font style names. Each case
 * pairs an input String with the object or field value it must yield.
 */
package org.alnetec.converters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;

import javax.swing.SwingConstants;
import javax.swing.table.TableModel;

import org.junit.Test;

public class ConvertersTest {
    @Test
    public void constraintsForBorderAndGridBag() {
        assertEquals(BorderLayout.NORTH, ConstraintsConverter.convert(BorderLayout.class, "NORTH"));
        // A class prefix before the constant name is accepted as well.
        assertEquals(BorderLayout.SOUTH, ConstraintsConverter.convert(BorderLayout.class, "BorderLayout.SOUTH"));
        // With two numbers they become gridx and gridy, and weightx comes out as 100.
        GridBagConstraints c = (GridBagConstraints) ConstraintsConverter.convert(GridBagLayout.class, "1, 2");
        assertEquals(1, c.gridx);
        assertEquals(2, c.gridy);
        assertEquals(100.0, c.weightx, 0);
        // With four numbers the last two become weightx and weighty.
        c = (GridBagConstraints) ConstraintsConverter.convert(GridBagLayout.class, "0,0,3,4");
        assertEquals(3.0, c.weightx, 0);
        assertEquals(4.0, c.weighty, 0);
    }

    @Test
    public void primitiveConstantNames() throws Exception {
        // Bare constant names, Class.NAME forms and plain numbers all resolve to the int value;
        // boolean names may be upper case.
        assertEquals(SwingConstants.CENTER, PrimitiveConverter.conv(int.class, "CENTER"));
        assertEquals(java.awt.event.KeyEvent.VK_F, PrimitiveConverter.conv(int.class, "VK_F"));
        assertEquals(GridBagConstraints.BOTH, PrimitiveConverter.conv(int.class, "GridBagConstraints.BOTH"));
        assertEquals(12, PrimitiveConverter.conv(int.class, "12"));
        assertEquals(Boolean.TRUE, PrimitiveConverter.conv(boolean.class, "TRUE"));
        try {
            // An unknown name fails with NoSuchFieldException instead of giving a default.
            PrimitiveConverter.conv(int.class, "NO_SUCH_NAME");
            fail();
        } catch (final NoSuchFieldException e) {
        }
    }

    @Test
    public void modelEditableColumns() {
        // The trailing number marks a column editable by its index, here 1, Age, and it is not
        // counted as a column.
        final TableModel m = (TableModel) new ModelConverter().convert(TableModel.class, "Name,Age,1");
        assertEquals(2, m.getColumnCount());
        assertEquals("Age", m.getColumnName(1));
        assertTrue(m.isCellEditable(0, 1));
        assertFalse(m.isCellEditable(0, 0));
        // Without a trailing number no column is editable.
        assertFalse(((TableModel) new ModelConverter().convert(TableModel.class, "A,B")).isCellEditable(0, 1));
    }

    @Test
    public void layoutParameterCounts() {
        final LayoutConverter lc = new LayoutConverter();
        // A single FLOW argument is the alignment: 2 gives FlowLayout.RIGHT.
        assertEquals(FlowLayout.RIGHT, ((FlowLayout) lc.convert(null, "FLOW(2)")).getAlignment());
        // Three FLOW arguments are alignment, hgap and vgap.
        assertEquals(5, ((FlowLayout) lc.convert(null, "FLOW(1,5,6)")).getHgap());
        // Two FLOW arguments leave the alignment at CENTER.
        assertEquals(FlowLayout.CENTER, ((FlowLayout) lc.convert(null, "FLOW(2,5)")).getAlignment());
        final GridLayout g = (GridLayout) lc.convert(null, "GRID(2,3)");
        assertEquals(2, g.getRows());
        assertEquals(3, g.getColumns());
        // The layout name is matched without regard to case, and the third GRID argument is hgap.
        assertEquals(4, ((GridLayout) lc.convert(null, "grid(2,3,4,5)")).getHgap());
        // With a single GRID argument the row count is 1.
        assertEquals(1, ((GridLayout) lc.convert(null, "GRID(7)")).getRows());
        assertEquals(4, ((BorderLayout) lc.convert(null, "BORDER(4,5)")).getHgap());
        // NULL yields no layout manager at all.
        assertNull(lc.convert(null, "NULL"));
    }

    @Test
    public void fontStyleNames() {
        final FontConverter fc = new FontConverter();
        // Style names are matched without regard to case: bold and Italic both work.
        final Font bold = (Font) fc.convert(Font.class, "Dialog,bold,14");
        assertEquals(Font.BOLD, bold.getStyle());
        assertEquals(14, bold.getSize());
        assertEquals(Font.ITALIC, ((Font) fc.convert(Font.class, "Dialog,Italic")).getStyle());
        // A number is taken as the style bits, so 3 is BOLD plus ITALIC.
        assertEquals(Font.BOLD | Font.ITALIC, ((Font) fc.convert(Font.class, "Dialog,3,9")).getStyle());
    }
}
