package view.article;

import controller.BaseDonnees;
import controller.GestionArticle;

import java.awt.Dimension;
import java.awt.dnd.DnDConstants;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import model.article.Article;
import model.article.Nomenclature;

import view.MainFrame;

//Message de surcharge du Click droit dans l'arbre
public class ActionsClickDroit implements ActionListener {

	Article art;
	TreeNode noeud;
	Arbre arbre;

	public ActionsClickDroit(Arbre a) {
		arbre = a;
	}

	public void setParam(Article a, TreeNode t) {
		art = a;
		noeud = t;
	}

	/**
	 * One instance serves both tree popup items. The branch is chosen by the item's text, so these
	 * strings must match the labels in IHM. setParam must have run first.
	 */
	public void actionPerformed(ActionEvent evt) {
		JMenuItem i = (JMenuItem) (evt.getSource());
		if (i.getText().equals("Supprimer")) {
			// L'utilisateur veut supprimer un noeud (ingrédient)
			TreePath path = arbre.getJTree().getSelectionPath();
			if (path != null) {
				// A path with one element is the root. The root has no parent, so
				// RetourneArticleParent would fail on it.
				if (path.getPathCount() <= 1) {
					// La racine ne se supprime pas
					return;
				}

				// The parent article's nomenclature is updated before the node is detached,
				// because RetourneArticleParent needs noeud to still have its parent.
				RetourneArticleParent(noeud).supprimerNomenclature(art.getReference());
				((DefaultTreeModel) arbre.getJTree().getModel())
						.removeNodeFromParent((MutableTreeNode) noeud);
				IHM.arbre.getJTree().updateUI();
			}

		} else if (i.getText().equals("Ajouter")) {
			// L'utilisateur veut ajouter un noeud (article) à l'ingrédient
			// sélectionné
			JPanel pane = new JPanel();
			pane.setLayout(new BoxLayout(pane, BoxLayout.Y_AXIS));
			JTextField qte = new JTextField();
			JComboBox liste = new JComboBox();
			qte.setPreferredSize(new Dimension(72, 26));
			Article futurPere = ((Nomenclature) ((DefaultMutableTreeNode) noeud)
					.getUserObject()).getArticle();
			// Ne mettre dans le combobox que les articles autorises
			boolean TransfertPossible = false;
			// The list only offers articles that verifierAjout accepts under the selected article.
			for (int index = 0; index < BaseDonnees.listeArticles.size(); index++) {
				TransfertPossible = GestionArticle.verifierAjout(futurPere,
						BaseDonnees.listeArticles.get(index));
				if (TransfertPossible == true) {
					liste.addItem(BaseDonnees.listeArticles.get(index));
				}
			}
			pane.add(new JLabel("Vous allez ajouter un article a la nomenclature, unnnnnbelievable !!"));
			JPanel globalPane = new JPanel();
			globalPane.add(new JLabel("Quantite voulue :"));
			globalPane.add(qte);
			pane.add(globalPane);
			// Petite scrollbar pour voir le contenu de la liste d'articles
			pane.add(new JScrollPane(liste));
			int res = JOptionPane.showConfirmDialog(MainFrame.f, pane,
					"Ajout d'acrticle a la nomenclature", JOptionPane.OK_CANCEL_OPTION);
			// Cancel or closing the dialog does nothing.
			if (res == JOptionPane.OK_OPTION) // Le gars a cliquer sur ajouter
			{
				try {
					if (qte.getText().trim().length() == 0 || liste.getSelectedItem() == null) {
						JOptionPane.showMessageDialog(MainFrame.f,
								"Veuillez remplir tout les champs", "Erreur",
								JOptionPane.ERROR_MESSAGE);
						// On an empty quantity, or with no article to choose, the handler calls
						// itself with the same event to reopen the dialog. Each retry adds one call
						// level.
						this.actionPerformed(evt);
					} else {
						// Any integer that parses is accepted. Text that does not parse goes to
						// the catch, which also reopens the dialog.
						int quantite = Integer.parseInt(qte.getText());
						Article article = ((Article) liste
								.getSelectedItem());
						DefaultTreeModel modele = (DefaultTreeModel) (arbre
								.getJTree().getModel());
						DefaultMutableTreeNode nouveau = new DefaultMutableTreeNode(
								new Nomenclature(article, quantite));
						modele.insertNodeInto(nouveau,
								article.convertirArbre(), 0);
						String refparent = ((Nomenclature) ((DefaultMutableTreeNode) noeud)
								.getUserObject()).getArticle().getReference();
						GestionArticle.getArticle(refparent).ajouterNomenclature(article.getReference(), quantite);
						// Reconstruction de l'arbre de l'article affiche, a partir de sa racine :
						// la ligne du tableau a pu etre deselectionnee depuis
						IHM.panneau.removeAll();
						Article racine = ((Nomenclature) ((DefaultMutableTreeNode) modele
								.getRoot()).getUserObject()).getArticle();
						IHM.arbre.setJTree(new JTree(racine.convertirArbre()));
						new TreeDragSource(IHM.arbre.getJTree(), DnDConstants.ACTION_COPY_OR_MOVE);
						new TreeDropTarget(IHM.arbre.getJTree());
						IHM.panneau.add(IHM.arbre.getJTree());
						IHM.arbre.getJTree().setVisible(true);
						IHM.arbre.getJTree().updateUI();
						IHM.panneau.updateUI();
						return;
					}
				} catch (NumberFormatException e) {
					JOptionPane.showMessageDialog(MainFrame.f,
							"Erreur dans le format d'entree", "Erreur",
							JOptionPane.ERROR_MESSAGE);
					this.actionPerformed(evt);
				}
			}
		}
	}

	/**
	 * The parent node must hold a Nomenclature, including when the parent is the root.
	 */
	public static Article RetourneArticleParent(TreeNode t) {
		return ((Nomenclature) ((DefaultMutableTreeNode) t.getParent())
				.getUserObject()).getArticle();
	}
}
