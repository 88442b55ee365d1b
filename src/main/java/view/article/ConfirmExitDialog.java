package view.article;

import controller.BaseDonnees;

import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class ConfirmExitDialog extends JFrame{
  public ConfirmExitDialog(String titre) {
    super(titre);
  }

  /**
   * The closing event never reaches super, so Cancel keeps the window open. OK_OPTION equals
   * YES_OPTION, so "Yes" saves and then exits, or keeps the window open if the save failed.
   */
  protected void processWindowEvent(WindowEvent e) {
    final int quitter;
    if (e.getID() == WindowEvent.WINDOW_CLOSING){
        quitter = JOptionPane.showConfirmDialog(this,"Voulez vous sauvegarder ?");
        if (quitter == JOptionPane.OK_OPTION) {
            if (BaseDonnees.sauvegarder())
                System.exit(0);
            else
                JOptionPane.showMessageDialog(this, "La sauvegarde a echoue", "Erreur", JOptionPane.ERROR_MESSAGE);
        } else if(quitter == JOptionPane.NO_OPTION)
                System.exit(0);
    }
    else super.processWindowEvent(e);
  }
}
