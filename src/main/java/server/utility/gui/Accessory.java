package server.utility.gui;

import java.awt.Color;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.MenuElement;
import javax.swing.border.Border;

/**
 * Builds the menus, tool bars and buttons of the screens with one look.
 */
public class Accessory {

	public Accessory() {
	}

	/**
	 * Menu bar with the given background.
	 */
	public JMenuBar createMenuBar(Color bg) {
		JMenuBar menuBar = new JMenuBar();
		if (bg != null) {
			menuBar.setBackground(bg);
			menuBar.setOpaque(true);
		}
		return menuBar;
	}

	/**
	 * Menu added to a menu bar or to a parent menu (as a sub menu).
	 * @param mnemonic first character is the mnemonic key; null or "" for none
	 */
	public JMenu createMenu(MenuElement parent, String text, String mnemonic, Font font) {
		return createMenu(parent, text, mnemonic, font, null);
	}

	public JMenu createMenu(MenuElement parent, String text, String mnemonic, Font font, ImageIcon icon) {
		JMenu menu = new JMenu(text);
		if (font != null) {
			menu.setFont(font);
		}
		if (icon != null) {
			menu.setIcon(icon);
		}
		setMnemonic(menu, mnemonic);
		// Any other parent leaves the menu unattached for the caller to add.
		if (parent instanceof JMenuBar) {
			((JMenuBar) parent).add(menu);
		} else if (parent instanceof JMenu) {
			((JMenu) parent).add(menu);
		}
		return menu;
	}

	/**
	 * Menu item running the action, added to the menu.
	 * @param mnemonic first character is the mnemonic key; null or "" for none
	 * @param toolTip tool tip; null or "" for none
	 */
	public void createMenuItem(JMenu menu, String text, String mnemonic, String toolTip, Action action,
			boolean enabled, Color bg, Font font) {
		createMenuItem(menu, text, mnemonic, toolTip, action, enabled, bg, font, null);
	}

	public void createMenuItem(JMenu menu, String text, String mnemonic, String toolTip, Action action,
			boolean enabled, Color bg, Font font, ImageIcon icon) {
		JMenuItem item = new JMenuItem();
		if (action != null) {
			item.setAction(action);
		}
		// The action name is an internal key, so the label replaces it.
		item.setText(text);
		setMnemonic(item, mnemonic);
		setToolTip(item, toolTip);
		// Set after setAction, which copies the action's enabled state, so this value wins.
		item.setEnabled(enabled);
		if (bg != null) {
			item.setBackground(bg);
			item.setOpaque(true);
		}
		if (font != null) {
			item.setFont(font);
		}
		// Set even when null, which clears an icon taken from the action.
		item.setIcon(icon);
		menu.add(item);
	}

	/**
	 * Tool bar for buttons.
	 * @param name tool bar name (title when floating); null for none
	 * @param floatable whether the user may drag the tool bar out
	 */
	public JToolBar createToolBar(String name, boolean floatable) {
		JToolBar toolBar = (name == null) ? new JToolBar() : new JToolBar(name);
		toolBar.setFloatable(floatable);
		toolBar.setRollover(true);
		return toolBar;
	}

	public JToolBar createToolBar(String name, boolean floatable, Insets margin) {
		JToolBar toolBar = createToolBar(name, floatable);
		if (margin != null) {
			toolBar.setMargin(margin);
		}
		return toolBar;
	}

	/**
	 * Button sending actionCommand to the listener.
	 * @param margin space around the text; null keeps the default
	 * @param rolloverIcon icon under the mouse; null for none
	 */
	public JButton createButton(String text, String mnemonic, ActionListener listener, String actionCommand,
			Insets margin, boolean enabled, ImageIcon icon, ImageIcon rolloverIcon, String toolTip, Font font,
			Color bg, Color fg, Border border) {
		JButton button = new JButton(text);
		if (listener != null) {
			button.addActionListener(listener);
		}
		if (actionCommand != null) {
			button.setActionCommand(actionCommand);
		}
		setButton(button, mnemonic, margin, enabled, icon, rolloverIcon, toolTip, font, bg, fg, border);
		return button;
	}

	/**
	 * Button running the action.
	 * @param rolloverBorder border while the mouse is over the button; null keeps the border
	 * @param iconTextGap space between icon and text
	 * @param focusPainted whether the focus rectangle is drawn
	 */
	public JButton createButton(String text, String mnemonic, Action action, Insets margin, boolean enabled,
			ImageIcon icon, ImageIcon rolloverIcon, String toolTip, Font font, Color bg, Color fg, Border border,
			final Border rolloverBorder, int iconTextGap, boolean focusPainted) {
		final JButton button = new JButton();
		if (action != null) {
			button.setAction(action);
		}
		// setAction replaced the text with the action name, so the label is set after it.
		button.setText(text);
		// Also after setAction, so the values given here override the action's own.
		setButton(button, mnemonic, margin, enabled, icon, rolloverIcon, toolTip, font, bg, fg, border);
		button.setIconTextGap(iconTextGap);
		button.setFocusPainted(focusPainted);
		if (rolloverBorder != null) {
			// Taken after setButton, so the border restored on exit is the one set above.
			final Border normalBorder = button.getBorder();
			button.addMouseListener(new MouseAdapter() {
				@Override
				public void mouseEntered(MouseEvent e) {
					// A disabled button keeps its border; leaving the button always restores it.
					if (button.isEnabled()) {
						button.setBorder(rolloverBorder);
					}
				}

				@Override
				public void mouseExited(MouseEvent e) {
					button.setBorder(normalBorder);
				}
			});
		}
		return button;
	}

	/**
	 * Toggle button of a group (menu list): the background is selectedBg while it is selected.
	 */
	public JToggleButton createButtonToggle(String text, String mnemonic, Action action, Insets margin,
			boolean enabled, ImageIcon icon, String toolTip, ButtonGroup group, Font font, Color bg,
			Color selectedBg) {
		JToggleButton button = new JToggleButton();
		if (action != null) {
			button.setAction(action);
		}
		button.setText(text);
		// fg and border are not taken; bg is applied here and again by setSelectedColor.
		setButton(button, mnemonic, margin, enabled, icon, null, toolTip, font, bg, null, null);
		// LEADING keeps the text at the start side in a list of buttons and follows the component
		// orientation.
		button.setHorizontalAlignment(AbstractButton.LEADING);
		button.setFocusPainted(false);
		setSelectedColor(button, bg, selectedBg);
		if (group != null) {
			group.add(button);
		}
		return button;
	}

	/**
	 * Toggle button of a group, added to the tool bar.
	 */
	public JToggleButton createButtonToolBar(JToolBar toolBar, String text, String mnemonic, Action action,
			Insets margin, boolean enabled, ImageIcon icon, String toolTip, ButtonGroup group, Font font,
			Color bg) {
		JToggleButton button = new JToggleButton();
		if (action != null) {
			button.setAction(action);
		}
		button.setText(text);
		// bg is not passed to setButton; it is only the selected colour.
		setButton(button, mnemonic, margin, enabled, icon, null, toolTip, font, null, null, null);
		button.setFocusPainted(false);
		// The selected button takes the bar colour, the others stay plain.
		if (bg != null) {
			// The bar's background is read once here; a later change of it is not followed.
			setSelectedColor(button, toolBar.getBackground(), bg);
		}
		if (group != null) {
			group.add(button);
		}
		toolBar.add(button);
		return button;
	}

	private void setButton(AbstractButton button, String mnemonic, Insets margin, boolean enabled, ImageIcon icon,
			ImageIcon rolloverIcon, String toolTip, Font font, Color bg, Color fg, Border border) {
		setMnemonic(button, mnemonic);
		setToolTip(button, toolTip);
		if (margin != null) {
			button.setMargin(margin);
		}
		button.setEnabled(enabled);
		if (icon != null) {
			button.setIcon(icon);
		}
		if (rolloverIcon != null) {
			// Rollover must be enabled for the rollover icon to be shown.
			button.setRolloverEnabled(true);
			button.setRolloverIcon(rolloverIcon);
		}
		if (font != null) {
			button.setFont(font);
		}
		if (bg != null) {
			button.setBackground(bg);
		}
		if (fg != null) {
			button.setForeground(fg);
		}
		if (border != null) {
			button.setBorder(border);
		}
	}

	/**
	 * Paints the background itself so the selected colour shows in every look and feel.
	 */
	private void setSelectedColor(final JToggleButton button, final Color bg, final Color selectedBg) {
		// With the content area not filled and the button opaque, the plain background is what
		// gets painted, whatever the look and feel.
		button.setContentAreaFilled(false);
		button.setOpaque(true);
		button.setBackground(bg);
		// Fires on every change of state, including when the group deselects this button for
		// another.
		button.addItemListener(e -> button.setBackground(button.isSelected() ? selectedBg : bg));
	}

	private void setMnemonic(AbstractButton button, String mnemonic) {
		if (mnemonic != null && mnemonic.length() > 0) {
			// Maps the character to a key code, e.g. "F" to VK_F. A character without one leaves
			// no mnemonic.
			int key = KeyEvent.getExtendedKeyCodeForChar(mnemonic.charAt(0));
			if (key != KeyEvent.VK_UNDEFINED) {
				button.setMnemonic(key);
			}
		}
	}

	private void setToolTip(AbstractButton button, String toolTip) {
		if (toolTip != null && toolTip.length() > 0) {
			button.setToolTipText(toolTip);
		}
	}
}
