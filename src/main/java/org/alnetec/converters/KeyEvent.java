package org.alnetec.converters;

/**
 * Key codes that the descriptors name, e.g. mnemonic="VK_F", resolved by
 * PrimitiveConverter.
 *
 */
public interface KeyEvent {
	/**
	 * Each name holds the same int as its java.awt.event.KeyEvent field, so either source gives
	 * the same key code.
	 */
	public static final int VK_A = java.awt.event.KeyEvent.VK_A;
	public static final int VK_F = java.awt.event.KeyEvent.VK_F;
	public static final int VK_H = java.awt.event.KeyEvent.VK_H;
	public static final int VK_L = java.awt.event.KeyEvent.VK_L;
	public static final int VK_X = java.awt.event.KeyEvent.VK_X;
}
