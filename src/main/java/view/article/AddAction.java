/*
 * Menu action that creates a new article with an automatic name and zero delay and stock.
 */
package view.article;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class AddAction extends AbstractAction
{
	private static final long serialVersionUID = -4710678094605723981L;
	AddAction()
	{
		super("Ajouter Article");
	}

	public void actionPerformed(ActionEvent e) {
		IHM.modele.addArticle(0,0);

	}
}
