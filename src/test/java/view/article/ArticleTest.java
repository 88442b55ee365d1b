/*
 * Drives the Article tab of the real main window: demarrer writes three articles and one gamme to
 * data.ser, empties the in-memory base and starts MainFrame, which loads that file. The tests run
 * in name order and each builds on the state the previous ones left, such as the Tasseau article
 * created in c and used in e. Screens are reached through the static fields of IHM and MainFrame,
 * and modal boxes are answered with the Dialogues helpers from the test thread while the action
 * runs on the event thread.
 */
package view.article;

import static org.junit.Assert.*;
import static view.Dialogues.*;

import controller.BaseDonnees;
import controller.GestionArticle;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.security.Permission;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;

import model.article.Article;
import model.article.Nomenclature;
import model.gammeOperatoire.GammeOperatoire;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import view.MainFrame;

/**
 * L'onglet Article tel que MainFrame le construit ; les tests se suivent dans l'ordre de leur nom.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ArticleTest
{
	/**
	 * The file the application reads and writes; tests delete it to prove that saving recreates
	 * it.
	 */
	static File data = new File("data.ser");

	@BeforeClass
	public static void demarrer() throws Exception
	{
		// Etagere : Planche x4, Vis x8, enregistres dans data.ser avant le demarrage
		data.delete();
		BaseDonnees.initialisation();
		GestionArticle.creerArticle("Vis", 1, 100);
		GestionArticle.creerArticle("Planche", 3, 10);
		GestionArticle.creerArticle("Etagere", 5, 0);
		article("Etagere").ajouterNomenclature(1, 4);
		article("Etagere").ajouterNomenclature(0, 8);
		BaseDonnees.listeGammes.add(new GammeOperatoire("Montage", true));
		BaseDonnees.sauvegarder();
		// Emptying the base after saving means everything the window shows must come from
		// data.ser.
		BaseDonnees.initialisation();
		MainFrame.main(new String[0]);
		// fin waits for the startup events to finish and fails if a box is left open.
		fin();
	}

	static Article article(String designation)
	{
		// Looks up by designation so references need not be known; null tells a test the article
		// is gone.
		for(Article a : BaseDonnees.listeArticles)
			if(a.getDesignation().equals(designation)) return a;
		return null;
	}

	static String composants(String designation)
	{
		String s = "";
		// Builds designation and quantity per component in nomenclature order, e.g. Planche x4;Vis
		// x8;, and an empty string for an article with no components.
		for(Nomenclature n : article(designation).getNomenclature())
			s += n.getArticle().getDesignation() + " x" + n.getQuantite() + ";";
		return s;
	}

	static void selectionner(String designation) throws Exception
	{
		// Relies on the table's rows following the order of listeArticles.
		int i = BaseDonnees.listeArticles.indexOf(article(designation));
		SwingUtilities.invokeAndWait(() -> IHM.tableau.setRowSelectionInterval(i, i));
	}

	static Rectangle ligne(int rang) throws Exception
	{
		// A one-slot array lets the event-thread lambda hand the bounds back.
		Rectangle[] r = new Rectangle[1];
		SwingUtilities.invokeAndWait(() -> {
			// Row 1 is expanded first, so the components of the first component are visible and
			// counted in row numbers, as the drag tests need.
			IHM.arbre.getJTree().expandRow(1);
			r[0] = IHM.arbre.getJTree().getRowBounds(rang);
		});
		return r[0];
	}

	/** Clic droit sur une ligne de l'arbre puis choix dans son menu */
	static void menuArbre(int rang, String choix) throws Exception
	{
		Rectangle r = ligne(rang);
		JTree t = IHM.arbre.getJTree();
		// A release of button 3 flagged as popup trigger makes the tree's mouse handling open
		// IHM.menu at that row.
		SwingUtilities.invokeAndWait(() -> t.dispatchEvent(new MouseEvent(t, MouseEvent.MOUSE_RELEASED,
				0, InputEvent.BUTTON3_DOWN_MASK, r.x + 5, r.y + 5, 1, true, MouseEvent.BUTTON3)));
		// comme un vrai clic sur l'element, le menu se ferme
		lancer(() -> {
			// Clearing the menu selection first closes the popup before the item's action runs.
			javax.swing.MenuSelectionManager.defaultManager().clearSelectedPath();
			bouton(IHM.menu, choix).doClick();
		});
	}

	@Test
	public void a_demarrageAfficheLesArticlesDeDataSer() throws Exception
	{
		// Three rows come from data.ser; row 2 is Etagere, the third article created.
		assertEquals(3, IHM.tableau.getRowCount());
		assertEquals("ART00003", IHM.tableau.getValueAt(2, 0));
		assertEquals("Etagere", IHM.tableau.getValueAt(2, 1));
		assertEquals("Magic Penguin Project", MainFrame.f.getTitle());
	}

	@Test
	public void b_nouvelArticleParLeMenuEtParLeTableau() throws Exception
	{
		// Both ways of adding an empty article are queued before fin, so they run in order; the
		// new articles are named from their numbers, Article 04 and Article 05, with delay and
		// stock 0.
		lancer(bouton(MainFrame.f.getJMenuBar().getMenu(0).getPopupMenu(), "Nouvel article")::doClick);
		lancer(bouton(IHM.menuTableau, "Ajouter Article vide")::doClick);
		fin();
		assertEquals(5, IHM.tableau.getRowCount());
		assertEquals("ART00004", IHM.tableau.getValueAt(3, 0));
		assertEquals("Article 04", IHM.tableau.getValueAt(3, 1));
		assertEquals("Article 05", IHM.tableau.getValueAt(4, 1));
		assertEquals(0, IHM.tableau.getValueAt(4, 2));
		assertEquals(0, IHM.tableau.getValueAt(4, 3));
	}

	@Test
	public void c_editionDesCellules() throws Exception
	{
		SwingUtilities.invokeAndWait(() -> {
			// Renaming row 3 to the existing designation Vis is ignored, so it stays Article 04.
			IHM.tableau.setValueAt("Vis", 3, 1);
			IHM.tableau.setValueAt("Tasseau", 4, 1);
			IHM.tableau.setValueAt(7, 4, 2);
			IHM.tableau.setValueAt(3, 4, 3);
			IHM.tableau.setValueAt(5, 4, 3);
		});
		assertEquals("Article 04", IHM.tableau.getValueAt(3, 1));
		assertEquals("Tasseau", IHM.tableau.getValueAt(4, 1));
		assertEquals(7, IHM.tableau.getValueAt(4, 2));
		// le stock saisi remplace le stock
		assertEquals(5, IHM.tableau.getValueAt(4, 3));

		// Column 4 edits the gamme through a combo box whose item 1 is the Montage gamme from
		// data.ser; setting it stores that same object on the article.
		JComboBox<?> gammes = (JComboBox<?>) ((DefaultCellEditor) IHM.tableau.getColumnModel().getColumn(4)
				.getCellEditor()).getComponent();
		Object montage = gammes.getItemAt(1);
		assertEquals("Montage", ((GammeOperatoire) montage).getNom());
		SwingUtilities.invokeAndWait(() -> IHM.tableau.setValueAt(montage, 4, 4));
		assertSame(montage, article("Tasseau").getGamme());
	}

	@Test
	public void d_selectionAfficheLaNomenclature() throws Exception
	{
		selectionner("Etagere");
		// Selecting a row rebuilds the tree with the selected article at its root and one child
		// per component.
		DefaultMutableTreeNode racine = (DefaultMutableTreeNode) IHM.arbre.getJTree().getModel().getRoot();
		assertSame(article("Etagere"), ((Nomenclature) racine.getUserObject()).getArticle());
		assertEquals("Planche (ART00002) x4\n", racine.getChildAt(0).toString());
		assertEquals(2, racine.getChildCount());
		assertTrue(IHM.arbre.getJTree().isShowing());
	}

	@Test
	public void e_ajouterUnComposant() throws Exception
	{
		selectionner("Etagere");
		// Row 0 is the root, so the component goes to Etagere itself; each rejected entry shows an
		// error box and then the form again, which the next answer fills.
		menuArbre(0, "Ajouter");
		repondre(OUI, "", article("Tasseau"));
		assertEquals("Veuillez remplir tout les champs", repondre(OUI));
		repondre(OUI, "deux", article("Tasseau"));
		assertEquals("Erreur dans le format d'entree", repondre(OUI));
		repondre(OUI, "2", article("Tasseau"));
		fin();
		// The new component is appended after the existing ones.
		assertEquals("Planche x4;Vis x8;Tasseau x2;", composants("Etagere"));
		assertEquals(3, IHM.arbre.getJTree().getModel().getChildCount(IHM.arbre.getJTree().getModel().getRoot()));
		// l'arbre reconstruit accepte aussi le glisser-deposer
		assertEquals(java.awt.dnd.DropTarget.class, IHM.arbre.getJTree().getDropTarget().getClass());
	}

	@Test
	public void f_modifierUneQuantite() throws Exception
	{
		selectionner("Etagere");
		Rectangle r = ligne(2);
		JTree t = IHM.arbre.getJTree();
		// A double click (count 2, button 1) on row 2, Vis, opens that component's quantity box.
		lancer(() -> t.dispatchEvent(new MouseEvent(t, MouseEvent.MOUSE_RELEASED, 0, 0, r.x + 5, r.y + 5, 2,
				false, MouseEvent.BUTTON1)));
		// An empty quantity is refused and the box comes back; 6 then replaces Vis's 8.
		repondre(OUI, "");
		assertEquals("Veuillez remplir tout les champs", repondre(OUI));
		repondre(OUI, "6");
		fin();
		assertEquals("Planche x4;Vis x6;Tasseau x2;", composants("Etagere"));
	}

	@Test
	public void g_supprimerUnComposant() throws Exception
	{
		selectionner("Etagere");
		// Row 3 is Tasseau, after root, Planche and Vis; deleting row 0, the root, leaves the
		// nomenclature unchanged, and fin after each lets the queued click finish before the next
		// right-click.
		menuArbre(3, "Supprimer");
		fin();
		menuArbre(0, "Supprimer");
		fin();
		assertEquals("Planche x4;Vis x6;", composants("Etagere"));
		assertEquals(2, IHM.arbre.getJTree().getModel().getChildCount(IHM.arbre.getJTree().getModel().getRoot()));
	}

	/** Glisse la ligne de depart sur la ligne d'arrivee avec la souris, Ctrl enfonce pour une copie */
	static void glisser(int depart, int arrivee, boolean copie) throws Exception
	{
		// Screen positions are the row bounds offset by the tree's on-screen origin; Robot needs a
		// real display.
		Rectangle a = ligne(depart), b = ligne(arrivee);
		Point o = IHM.arbre.getJTree().getLocationOnScreen();
		Robot robot = new Robot();
		robot.setAutoDelay(30);
		robot.mouseMove(o.x + a.x + 20, o.y + a.y + a.height / 2);
		// Holding Ctrl makes the drag a copy, so the source stays under its old parent.
		if(copie) robot.keyPress(KeyEvent.VK_CONTROL);
		robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
		// The pointer moves in ten steps so the drag gesture recognizer sees motion past its
		// threshold before reaching the target row.
		int dy = (b.y - a.y) / 10;
		for(int i = 1; i <= 10; i++)
			robot.mouseMove(o.x + a.x + 20 + i, o.y + a.y + a.height / 2 + i * dy);
		robot.mouseMove(o.x + b.x + 25, o.y + b.y + b.height / 2);
		// The pause lets the drop target register the hovering pointer before release.
		robot.delay(300);
		robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
		if(copie) robot.keyRelease(KeyEvent.VK_CONTROL);
		robot.waitForIdle();
		robot.delay(300);
		fin();
	}

	@Test
	public void h_glisserDeposerDansLArbre() throws Exception
	{
		selectionner("Etagere");
		// Vis (ligne 2) deplacee sur Planche (ligne 1)
		glisser(2, 1, false);
		// After the move Vis x6 has left Etagere and is a component of Planche.
		assertEquals("Planche x4;", composants("Etagere"));
		assertEquals("Vis x6;", composants("Planche"));
		// Planche sur son propre composant : refuse
		glisser(1, 2, false);
		// Planche would sit under Vis, its own component, so verifierAjout refuses the drop and
		// nothing changes.
		assertEquals("Planche x4;", composants("Etagere"));
		assertEquals("Vis x6;", composants("Planche"));
		// copie de Vis (ligne 2, sous Planche) sur la racine
		glisser(2, 0, true);
		// The copy keeps Vis x6 under Planche and also adds Vis x6 to Etagere.
		assertEquals("Planche x4;Vis x6;", composants("Etagere"));
		assertEquals("Vis x6;", composants("Planche"));
		// Selecting another article and coming back rebuilds the tree from the nomenclatures,
		// confirming the root's two components.
		selectionner("Planche");
		selectionner("Etagere");
		assertEquals(2, IHM.arbre.getJTree().getModel().getChildCount(IHM.arbre.getJTree().getModel().getRoot()));
	}

	@Test
	public void i_supprimerLesArticlesSelectionnes() throws Exception
	{
		// Vis is selected at its list position and row 3 is Article 04 from test b, so both are
		// deleted at once.
		int vis = BaseDonnees.listeArticles.indexOf(article("Vis"));
		SwingUtilities.invokeAndWait(() -> {
			IHM.tableau.setRowSelectionInterval(vis, vis);
			IHM.tableau.addRowSelectionInterval(3, 3);
		});
		lancer(bouton(IHM.menuTableau, "Supprimer Articles selectionnes")::doClick);
		fin();
		// The deleted articles vanish from the table and from the nomenclatures of Etagere and
		// Planche, and the panel is left empty.
		assertEquals(3, IHM.tableau.getRowCount());
		assertNull(article("Vis"));
		assertNull(article("Article 04"));
		assertEquals(0, IHM.panneau.getComponentCount());
		assertEquals("Planche x4;", composants("Etagere"));
		assertEquals("", composants("Planche"));
	}

	@Test
	public void j_sauvegarderPuisCharger() throws Exception
	{
		data.delete();
		// Even with data.ser deleted, saving asks to overwrite before writing it.
		lancer(bouton(MainFrame.f.getJMenuBar().getMenu(0).getPopupMenu(), "Sauvegarder")::doClick);
		assertEquals("Ecraser les donnees ou pinguins enregistres ?", repondre(OUI));
		fin();
		assertTrue(data.exists());
		// An unsaved fourth row lets Charger prove it replaces memory with the three saved
		// articles, including Tasseau's stock of 5 from test c.
		lancer(bouton(IHM.menuTableau, "Ajouter Article vide")::doClick);
		fin();
		assertEquals(4, IHM.tableau.getRowCount());
		lancer(bouton(MainFrame.f.getJMenuBar().getMenu(0).getPopupMenu(), "Charger")::doClick);
		fin();
		assertEquals(3, IHM.tableau.getRowCount());
		assertEquals("Planche x4;", composants("Etagere"));
		assertEquals(5, article("Tasseau").getStock());
	}

	/** Fermer la fenetre : Annuler reste, Non quitte sans sauvegarder, Oui sauvegarde puis quitte */
	@Test
	public void k_quitter() throws Exception
	{
		Vector<Integer> sorties = new Vector<Integer>();
		// System.exit would end the test JVM, so this manager records each exit status and throws
		// instead; checkPermission allows everything else.
		System.setSecurityManager(new SecurityManager()
		{
			public void checkPermission(Permission perm) {}
			public void checkExit(int status)
			{
				sorties.add(status);
				throw new SecurityException("sortie interceptee par le test");
			}
		});
		try
		{
			data.delete();
			// Closing asks whether to save; the answers are Cancel, No and Yes, buttons 2, 1 and 0
			// in Dialogues.
			lancer(() -> MainFrame.f.dispatchEvent(new WindowEvent(MainFrame.f, WindowEvent.WINDOW_CLOSING)));
			assertEquals("Voulez vous sauvegarder ?", repondre(ANNULER));
			fin();
			assertTrue(MainFrame.f.isShowing());
			assertTrue(sorties.isEmpty());
			lancer(() -> MainFrame.f.dispatchEvent(new WindowEvent(MainFrame.f, WindowEvent.WINDOW_CLOSING)));
			repondre(NON);
			fin();
			assertEquals("[0]", sorties.toString());
			assertFalse(data.exists());
			lancer(() -> MainFrame.f.dispatchEvent(new WindowEvent(MainFrame.f, WindowEvent.WINDOW_CLOSING)));
			repondre(OUI);
			fin();
			assertEquals("[0, 0]", sorties.toString());
			assertTrue(data.exists());
		}
		finally
		{
			// Removing the manager lets later code exit normally.
			System.setSecurityManager(null);
		}
	}
}
