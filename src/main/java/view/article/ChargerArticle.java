/*
 * Menu action that reloads the articles from storage. It empties the table, restores the data,
 * announces each row again, then selects the first row if there is one.
 */
package view.article;

import controller.BaseDonnees;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ChargerArticle extends AbstractAction
{
	private static final long serialVersionUID = -4710678094605723981L;
	ChargerArticle()
	{
		super("Charger articles");
	}

	public void actionPerformed(ActionEvent e) {
		IHM.modele.supprimerTableau();
		BaseDonnees.restaurer();
		IHM.modele.reconstruireTableau();
		if(IHM.tableau.getRowCount() > 0)
			IHM.tableau.setRowSelectionInterval(0, 0);
	}
}
