/*
 * Starts the application. It loads the stored data, then builds the single window on the shared
 * frame MainFrame.f, with an article tab and an order tab.
 */
package view;

import controller.BaseDonnees;

import java.awt.Dimension;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import view.article.ConfirmExitDialog;
import view.article.IHM;
import view.gammeOperatoire.ViewCommande;

public class MainFrame 
{
    /**
     * Other classes use this frame as the parent of their dialogs and to install the menu bar.
     */
    public static final ConfirmExitDialog f = new ConfirmExitDialog("Magic Penguin Project");
    
    public static void setFrame()
    {
        f.setPreferredSize(new Dimension(1024,600));
        f.setResizable(false);
        ViewCommande vueCommande = new ViewCommande();
        JPanel pane =vueCommande.view();
        JTabbedPane tab = new JTabbedPane();
        tab.add("Article",IHM.CreerContainer());
        tab.add("Commande",pane);
        f.getContentPane().add(tab);
        f.pack();
        f.setVisible(true);
    }
    
    public static void main(String [] args) {
		// Initialisation and restore must finish before setFrame, because building the article tab
		// reads the stored lists.
		BaseDonnees.initialisation();
		BaseDonnees.restaurer();
		MainFrame.setFrame();
    }
}
