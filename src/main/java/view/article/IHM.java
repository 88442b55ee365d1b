/*
 * Builds the article tab: an article table on the left, a panel on the right that shows the
 * selected article's nomenclature tree, popup menus for both, and the frame's menu bar. State
 * lives in static fields that the package's action classes also use, such as the table model, the
 * tree holder and the panel the tree is redrawn into. Calling CreerContainer a second time would
 * add the menu items again and insert another null into the gamme list.
 */
package view.article;

import controller.BaseDonnees;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.table.TableColumn;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import model.article.Nomenclature;

import view.MainFrame;

public class IHM
 {
	/**
	 * The model reads BaseDonnees.listeArticles directly, so the table shows that list and not a
	 * copy.
	 */
	public static ModelStatiqueArticle modele = new ModelStatiqueArticle();
	public static JTable tableau;
	static JPanel panneau;
	static Arbre arbre;
	static JPanel GlobalContainer = new JPanel();
	static JPopupMenu menu = new JPopupMenu();
	static JPopupMenu menuTableau = new JPopupMenu();
	public static Component CreerContainer()
	{

		// Both tree popup items share one ActionsClickDroit listener, which tells them apart by
		// their text. The labels "Ajouter" and "Supprimer" must not change.
		JMenuItem bouttonAjouter = new JMenuItem("Ajouter");
		menu.add(bouttonAjouter);
		JMenuItem bouttonSupprimer = new JMenuItem("Supprimer");
		menu.add(bouttonSupprimer);

		JMenuItem bouttonAjouterArticles = new JMenuItem("Ajouter Article vide");
		menuTableau.add(bouttonAjouterArticles);
		JMenuItem bouttonSupprimerArticles = new JMenuItem("Supprimer Articles selectionnes");
		menuTableau.add(bouttonSupprimerArticles);
		bouttonSupprimerArticles.addActionListener(new RemoveAction());
		bouttonAjouterArticles.addActionListener(new AddAction());
		//Creation d'un model pour notre tableau
		tableau = new JTable(modele);
		//Creation de la liste deroulante de gammes
		int vColIndex = 4;
		// Column 4 is the "Gamme de fabrication" column of the model.
		TableColumn col = tableau.getColumnModel().getColumn(vColIndex);
		// The null is inserted into BaseDonnees.listeGammes itself. It appears as the first choice
		// in the combo.
		BaseDonnees.listeGammes.add(0, null);
		// The cell editor is a combo box over the stored gamme list, with null as its first
		// choice.
		col.setCellEditor(new MyComboBoxEditor(BaseDonnees.listeGammes));

		// One listener receives both row and column selection changes.
		SelectionListener listener = new SelectionListener(tableau);
		tableau.getSelectionModel().addListSelectionListener(listener);
		tableau.getColumnModel().getSelectionModel().addListSelectionListener(listener);
		//Ajout des composants a l'ecran
		
		// Arbre vide tant qu'aucun article n'est selectionne
		arbre = new Arbre(new JTree((TreeModel) null));
		arbre.getJTree().setPreferredSize(new Dimension(500,500));
		arbre.getJTree().setVisible(true);
		
		// Declared final so the anonymous mouse adapter below can call setParam on it.
		final ActionsClickDroit click = new ActionsClickDroit(arbre);
		bouttonSupprimer.addActionListener(click);
		bouttonAjouter.addActionListener(click);

		MouseAdapter sourisArbre = new MouseAdapter()
		{
			public void mouseReleased(MouseEvent e)
			{
			// On a right-click over a node, the code selects that node, gives its article and node
			// to the shared handler, and opens the popup. A right-click outside any node does
			// nothing.
			if(SwingUtilities.isRightMouseButton(e))
			{
				//On cherche le noeud separe
					TreePath selPath = arbre.getJTree().getPathForLocation(e.getX(), e.getY());
			if(selPath != null)
			{
				DefaultMutableTreeNode node  = (DefaultMutableTreeNode)selPath.getLastPathComponent();

				if(node != null)
				{
					//Selectionner le noeud en question dans l'arbre
					arbre.getJTree().setSelectionPath(selPath);
					// Every node's user object must be a Nomenclature, or this cast throws
					// ClassCastException.
					click.setParam(((Nomenclature)node.getUserObject()).getArticle(),node);
					arbre.getJTree().updateUI();
					menu.show(e.getComponent(),e.getX(),e.getY());
				}
			}
			} 
			else if(e.getClickCount() == 2)
			{
				//On cherche le noeud separe
				TreePath selPath = arbre.getJTree().getPathForLocation(e.getX(), e.getY());
				// The parent-path check skips the root, which has no parent article to name in the
				// label.
				if((selPath != null) && (selPath.getParentPath() != null))
				{
					final DefaultMutableTreeNode node  = (DefaultMutableTreeNode)selPath.getLastPathComponent();
					if(node != null)
					{
						JPanel pane = new JPanel();
						pane.setLayout(new BoxLayout(pane, BoxLayout.Y_AXIS));
						JPanel globalPane = new JPanel();
						JLabel l1 = new JLabel("L'article " + ((Nomenclature)((DefaultMutableTreeNode)node.getParent()).getUserObject()).getArticle().getDesignation() + " a besoin de ");
						JLabel l2 = new JLabel(" " + ((Nomenclature)node.getUserObject()).getArticle());
						JTextField t = new JTextField(((Nomenclature)node.getUserObject()).getQuantite() + "");
						t.setPreferredSize(new Dimension(40,20));
						globalPane.add(t);
						globalPane.add(l2);
						pane.add(l1);
						pane.add(globalPane);
						int res = JOptionPane.showConfirmDialog(MainFrame.f,pane,
								"Ajout d'acrticle a la nomenclature", 
								JOptionPane.OK_CANCEL_OPTION);
						if(res == JOptionPane.OK_OPTION)
						{
							try
							{
								if (t.getText().trim().length() == 0)
								{
									JOptionPane.showMessageDialog(MainFrame.f,
											"Veuillez remplir tout les champs", 
											"Erreur", 
											JOptionPane.ERROR_MESSAGE);
									// On an empty entry the handler calls itself with the same
									// event to reopen the dialog, so each retry adds one call
									// level.
									this.mouseReleased(e);
								}
								else
								{
									// A non-numeric entry throws here and reaches the catch, which
									// also reopens the dialog. A valid number is written only into
									// the node's Nomenclature.
									int quantite = Integer.parseInt(t.getText());
									((Nomenclature)node.getUserObject()).setQuantite(quantite);
									arbre.getJTree().updateUI();
								}
							}
							catch(NumberFormatException nbe)
							{
								JOptionPane.showMessageDialog(MainFrame.f,
										"Erreur dans le format d'entree", 
										"Erreur", 
										JOptionPane.ERROR_MESSAGE);
								this.mouseReleased(e);
							}
						}
					}
				}
			}
		}
		};

		// The adapter is only stored here; Arbre attaches it to trees later set through setJTree.
		// The initial empty tree therefore has no right-click menu.
		arbre.setMouseAdaptater(sourisArbre);
		

		// A right-click on the table, or on the panel around it, opens the table popup.
		MouseAdapter sourisTableau = new MouseAdapter()
		{
			public void mouseReleased(MouseEvent e)
			{
				if(SwingUtilities.isRightMouseButton(e))
				{
					IHM.tableau.updateUI();
					menuTableau.show(e.getComponent(),e.getX(),e.getY());	
				}
			}
		};
		
		panneau = new JPanel();
		panneau.setBackground(Color.WHITE);

		JPanel haut = new JPanel();
		GlobalContainer.add(haut, BorderLayout.CENTER);
		// Two equal columns: the table on the left and the scrollable tree panel on the right.
		haut.setLayout(new GridLayout(1, 2));
		
		JPanel hautGauche = new JPanel();
		hautGauche.add(new JScrollPane(tableau));
		tableau.addMouseListener(sourisTableau);
		hautGauche.addMouseListener(sourisTableau);

		haut.add(hautGauche);
		haut.add(new JScrollPane(panneau));
		
	
		JMenuBar menuBar;
		JMenu menuFichier;
		JMenuItem menuItemSauvegarder;
		JMenuItem menuItemNouvelArticle;
		JMenuItem menuItemCharger;

		menuBar = new JMenuBar();

		menuFichier = new JMenu("Fichier");
		menuFichier.setMnemonic(KeyEvent.VK_A);
		menuBar.add(menuFichier);

		menuItemSauvegarder = new JMenuItem("Sauvegarder");
		menuItemSauvegarder.setAccelerator(KeyStroke.getKeyStroke(
				KeyEvent.VK_S, ActionEvent.CTRL_MASK));
		menuFichier.add(menuItemSauvegarder);
		
		menuItemCharger = new JMenuItem("Charger");
		menuItemCharger.setAccelerator(KeyStroke.getKeyStroke(
				KeyEvent.VK_O, ActionEvent.CTRL_MASK));
		menuFichier.add(menuItemCharger);
		
		menuItemNouvelArticle = new JMenuItem("Nouvel article");
		menuItemNouvelArticle.setAccelerator(KeyStroke.getKeyStroke(
				KeyEvent.VK_N, ActionEvent.CTRL_MASK));
		menuFichier.add(menuItemNouvelArticle);
		
		// "Nouvel article" shares the AddAction class with the table popup's add item.
		menuItemCharger.addActionListener(new ChargerArticle());
		menuItemSauvegarder.addActionListener(new SauvegarderArticle());
		menuItemNouvelArticle.addActionListener(new AddAction());

		JMenu menuAPropos;
		JMenuItem menuItemPingouins;
		JMenuItem menuItemAimer;

		menuAPropos = new JMenu("A propos");
		menuAPropos.setMnemonic(KeyEvent.VK_A);
		menuBar.add(menuAPropos);

		menuItemPingouins = new JMenuItem("Les pingouins sont nos amis");
		menuItemPingouins.setAccelerator(KeyStroke.getKeyStroke(
				KeyEvent.VK_1, ActionEvent.ALT_MASK));
		menuAPropos.add(menuItemPingouins);

		menuItemAimer = new JMenuItem("Il faut les aimer aussi");
		menuItemAimer.setAccelerator(KeyStroke.getKeyStroke(
				KeyEvent.VK_1, ActionEvent.ALT_MASK));
		menuAPropos.add(menuItemAimer);

		// This method, not MainFrame, installs the menu bar on the shared frame.
		MainFrame.f.setJMenuBar(menuBar);
		
		//On selectionne par defaut le premier
		if(tableau.getRowCount() > 0)
			tableau.getSelectionModel().setSelectionInterval(0, 0);
		
		// ActionsClickDroit and RemoveAction later empty this panel, and ActionsClickDroit refills
		// it with a new JTree when a nomenclature changes.
		panneau.add(arbre.getJTree());
		return GlobalContainer;
	}
	
}
