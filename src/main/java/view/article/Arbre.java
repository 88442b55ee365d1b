/*
 * Holds the current article JTree and the right-click listener so the listener can be attached to
 * each replacement tree.
 */
package view.article;

import java.awt.event.MouseAdapter;

import javax.swing.JTree;

public class Arbre 
{
	private JTree arbre;
	private MouseAdapter souris;
	public Arbre(JTree jtree)
	{
		arbre = jtree;
	}
	
	public void setMouseAdaptater(MouseAdapter souris)
	{
		this.souris = souris;
	}
	
	public JTree getJTree()
	{
		return arbre;
	}
	
	public void setJTree(JTree arbre)
	{
		// Only trees passed here get the listener; the tree given to the constructor gets none.
		this.arbre = arbre;
		arbre.addMouseListener(souris);
	}
}
