package view.article;

import controller.BaseDonnees;

import java.awt.dnd.DnDConstants;

import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class SelectionListener implements ListSelectionListener {
	JTable table;
	public SelectionListener(JTable table) {
		this.table = table;
	}
   	// It is necessary to keep the table since it is not possible
   	// to determine the table from the event's source
	@Override
	public void valueChanged (ListSelectionEvent e) {
		int[] selection = table.getSelectedRows();
		if (selection.length>0) {
			IHM.panneau.removeAll();
			// Only the first selected row is shown, and its index is used directly in
			// BaseDonnees.listeArticles, so the table rows must stay in that list's order.
			int indice = selection[0];
			IHM.arbre.setJTree(new JTree(BaseDonnees.listeArticles.get(indice).convertirArbre()));
			// A new JTree is built on each selection, so drag and drop must be attached again to
			// each new tree.
			new TreeDragSource(IHM.arbre.getJTree(), DnDConstants.ACTION_COPY_OR_MOVE);
			new TreeDropTarget(IHM.arbre.getJTree());
			IHM.panneau.add(IHM.arbre.getJTree());
			IHM.arbre.getJTree().setVisible(true);
			IHM.arbre.getJTree().updateUI();
			IHM.panneau.updateUI();
		}
	}
}
