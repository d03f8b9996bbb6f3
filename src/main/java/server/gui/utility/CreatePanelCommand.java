/*
 * Creates command buttons whose text and component name both come from the string given at
 * construction. One method returns a hidden icon button bound to an Action. The other returns a
 * panel with a ButtonCenter placed at its right edge, wired to an ActionListener.
 */
package server.gui.utility;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionListener;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SpringLayout;
import javax.swing.border.Border;

import server.util.FontUtil;
import server.utility.gui.Accessory;
import server.utility.util.URLUtil;

import utility.buttonUI.ButtonCenter;
import utility.layout.SpringUtilities;

public class CreatePanelCommand {

	
	/**
	 * Used as both the text and the component name of each button these methods create.
	 */
	private String name;
	
	public CreatePanelCommand(String name) {
		this.name = name;
	}
	
	public JComponent CreateButtonReNew(Action action) {
		Border empBorder = BorderFactory.createEmptyBorder(5, 5, 5, 5);
		Border empOutlineBorder = BorderFactory.createEmptyBorder(5,5,5,5);		
		Accessory accessor = new Accessory();
		// Built through Accessory with a normal and a rollover icon and empty 5-pixel borders.
		JButton btReNew = accessor.createButton(name, "", action, null, true,
				URLUtil.createImageIcon(getClass(), "app-windows-new.png", true),
				URLUtil.createImageIcon(getClass(), "app-windows-new-rollver.png", true), "", FontUtil.fontNormal14,
				Color.WHITE, Color.BLACK, empBorder, empOutlineBorder, -3, false);
		btReNew.setName(name);
		// Returned hidden, so the caller has to make it visible.
		btReNew.setVisible(false);
		return btReNew;
	}
	
	public JComponent CreateButtonCommand(ActionListener action) {
		ButtonCenter btCommand = new ButtonCenter(name,FontUtil.fontNormal14);
		btCommand.setName(name);
		btCommand.addActionListener(action);
		
		JPanel buttonPanel = new JPanel(new SpringLayout());
		buttonPanel.add(btCommand);
		// A one-cell SpringLayout grid holds the button. Its sizes come from the arguments passed
		// here.
		SpringUtilities.makeGridButton(buttonPanel, 1, 1, 100, 5, 0, 0, 10, 20, 25, 130);
	
		
		JPanel bottomPanel = new JPanel(new BorderLayout());		
		// The EAST region of a BorderLayout places the button panel at the right edge. The outer
		// panel, not the button, is returned.
		bottomPanel.add(buttonPanel, BorderLayout.EAST);
		
		return bottomPanel;
	}
	
}
