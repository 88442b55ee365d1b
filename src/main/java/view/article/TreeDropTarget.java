package view.article;

import controller.GestionArticle;

import java.awt.Point;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetAdapter;
import java.awt.dnd.DropTargetDropEvent;
import java.io.IOException;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import model.article.Article;
import model.article.Nomenclature;

/**
 * Cible du glisser-deposer dans l'arbre de nomenclature : le composant glisse, avec sa quantite, devient un
 * composant de l'article du noeud vise. Un deplacement le retire de son ancien pere, une copie (Ctrl) l'y laisse.
 */
public class TreeDropTarget extends DropTargetAdapter
{
	private JTree arbre;
	
	public TreeDropTarget(JTree arbre)
	{
		this.arbre = arbre;
		new DropTarget(arbre, this);
	}
	
	public void drop(DropTargetDropEvent dtde)
	{
		Point p = dtde.getLocation();
		TreePath chemin = arbre.getPathForLocation(p.x, p.y);
		DefaultMutableTreeNode noeud;
		try
		{
			noeud = (DefaultMutableTreeNode) dtde.getTransferable().getTransferData(TreeDragSource.NOEUD);
		}
		catch(UnsupportedFlavorException | IOException e)
		{
			dtde.rejectDrop();
			return;
		}
		Nomenclature composant = (Nomenclature) noeud.getUserObject();
		DefaultMutableTreeNode cible = chemin == null ? null : (DefaultMutableTreeNode) chemin.getLastPathComponent();
		//On verifie que le composant peut etre ajoute a l'article vise
		if(cible == null || !GestionArticle.verifierAjout(((Nomenclature) cible.getUserObject()).getArticle(), composant.getArticle()))
		{
			dtde.rejectDrop();
			return;
		}
		dtde.acceptDrop(dtde.getDropAction());
		DefaultTreeModel modele = (DefaultTreeModel) arbre.getModel();
		
		//Le nouveau noeud porte le composant, sa quantite et sa propre nomenclature
		DefaultMutableTreeNode nouveau = composant.getArticle().convertirArbre();
		nouveau.setUserObject(new Nomenclature(composant.getArticle(), composant.getQuantite()));
		modele.insertNodeInto(nouveau, cible, cible.getChildCount());
		Article ancienPere = ActionsClickDroit.RetourneArticleParent(noeud);
		boolean deplacement = dtde.getDropAction() == DnDConstants.ACTION_MOVE;
		if(deplacement)
		{
			modele.removeNodeFromParent(noeud);
		}
		
		//On reporte l'arbre dans la nomenclature des articles
		GestionArticle.convertirListe(cible);
		//convertirListe laisse intact un noeud sans fils : l'ancien pere perd le composant ici
		if(deplacement)
		{
			ancienPere.supprimerNomenclature(composant.getArticle().getReference());
		}
		arbre.expandPath(chemin);
		dtde.dropComplete(true);
	}
}
