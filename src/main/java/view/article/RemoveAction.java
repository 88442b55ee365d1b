package view.article;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class RemoveAction extends AbstractAction
{
  private static final long serialVersionUID = -8245474173854122493L;
RemoveAction()
  {
    super("Supprimmer selection");
  }

  public void actionPerformed(ActionEvent e)
  {
    // getSelectedRows returns ascending view indices. They are used directly as model rows, which
    // holds while the table is unsorted.
    int[] selection = IHM.tableau.getSelectedRows();
    // Le tableau est trie en ordre croissant.
    // On le parcourt a l'envers pour ne pas effectuer de decalages.
    for (int i = selection.length - 1; i >= 0 ; --i)
    {
      IHM.modele.removeArticle(selection[i]);
    }
    // L'arbre affiche etait celui de la premiere ligne selectionnee, qui vient d'etre supprimee
    if (selection.length > 0)
    {
      IHM.panneau.removeAll();
      IHM.panneau.updateUI();
    }

  }
}
