/*
 * Swing action labelled "Sauvegarder articles": asks the user to confirm overwriting the saved
 * data, then calls BaseDonnees.sauvegarder and shows an error dialog if it returns false.
 */
package view.article;

import controller.BaseDonnees;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

import view.MainFrame;

class SauvegarderArticle extends AbstractAction {

	private static final long serialVersionUID = -4710678094605723981L;

	SauvegarderArticle() {
		super("Sauvegarder articles");
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		int n = JOptionPane.showConfirmDialog(MainFrame.f,
				"Ecraser les donnees ou pinguins enregistres ?","Sauvegarde" , JOptionPane.YES_NO_OPTION);
		// Because of short-circuit evaluation, saving runs only after a Yes answer.
		if (n == JOptionPane.YES_OPTION && !BaseDonnees.sauvegarder()) {
			JOptionPane.showMessageDialog(MainFrame.f, "La sauvegarde a echoue", "Erreur", JOptionPane.ERROR_MESSAGE);
		}
	}

}
