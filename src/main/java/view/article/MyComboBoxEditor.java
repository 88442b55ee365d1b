/*
 * Cell editor that edits through a combo box listing the given gammes, so the chosen
 * GammeOperatoire becomes the cell value.
 */
package view.article;

import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;

import model.gammeOperatoire.GammeOperatoire;

class MyComboBoxEditor extends DefaultCellEditor
{
	private static final long serialVersionUID = 1L;

	public MyComboBoxEditor(Vector<GammeOperatoire> listeGammes)
	{
		super(new JComboBox(listeGammes));
	}
}
