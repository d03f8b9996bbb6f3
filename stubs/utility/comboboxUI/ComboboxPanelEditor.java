// Replacement for the maker's UI library class utility.comboboxUI.ComboboxPanelEditor, written from its callers in this program.
package utility.comboboxUI;

import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.plaf.basic.BasicComboBoxEditor;

import utility.fieldUI.MyComboboxCustom;

/**
 * Text editor of an editable combo box with the given font and the combo box's colours, without
 * a border of its own.
 */
public class ComboboxPanelEditor extends BasicComboBoxEditor {

	public ComboboxPanelEditor(MyComboboxCustom combo, Font font) {
		super();
		this.editor.setFont(font);
		this.editor.setBorder(BorderFactory.createEmptyBorder(0, 3, 0, 3));
		this.editor.setForeground(combo.getForeground());
		this.editor.setBackground(combo.getBackground());
	}
}
