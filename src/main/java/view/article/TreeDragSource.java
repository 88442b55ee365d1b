package view.article;

import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * Source du glisser-deposer dans l'arbre de nomenclature : tout noeud sauf la racine peut etre glisse.
 * Le noeud glisse est transmis tel quel a TreeDropTarget.
 */
public class TreeDragSource implements DragGestureListener, Transferable
{
	// Type local a la JVM : le noeud est transmis lui-meme, sans copie par serialisation
	static final DataFlavor NOEUD = new DataFlavor(DataFlavor.javaJVMLocalObjectMimeType
			+ ";class=javax.swing.tree.DefaultMutableTreeNode", "Noeud de nomenclature");
	
	private JTree arbre;
	private DefaultMutableTreeNode noeud;
	
	public TreeDragSource(JTree arbre, int actions)
	{
		this.arbre = arbre;
		DragSource.getDefaultDragSource().createDefaultDragGestureRecognizer(arbre, actions, this);
	}
	
	public void dragGestureRecognized(DragGestureEvent dge)
	{
		Point p = dge.getDragOrigin();
		TreePath chemin = arbre.getPathForLocation(p.x, p.y);
		//La racine ne se deplace pas
		if(chemin != null && chemin.getParentPath() != null)
		{
			noeud = (DefaultMutableTreeNode) chemin.getLastPathComponent();
			dge.startDrag(null, this);
		}
	}
	
	public DataFlavor[] getTransferDataFlavors()
	{
		return new DataFlavor[] {NOEUD};
	}
	
	public boolean isDataFlavorSupported(DataFlavor flavor)
	{
		return NOEUD.equals(flavor);
	}
	
	public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException
	{
		if(!isDataFlavorSupported(flavor)){throw new UnsupportedFlavorException(flavor);}
		return noeud;
	}
}
