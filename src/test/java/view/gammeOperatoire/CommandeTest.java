/*
 * Drives the Commande tab of the main window, started from a data.ser holding Roue, Chassis and
 * Chariot plus one poste, Four. The tests run in name order on shared state: test a creates the
 * Montage gamme, later ones add, reorder, edit and delete its activities and postes, then take it
 * out of the order and the base. Widgets are found by type and position inside the tab with
 * Dialogues.tous, so list 0 is the order's gammes, list 1 the activities of the selected gamme,
 * and text fields and combo boxes follow the same depth-first order.
 */
package view.gammeOperatoire;

import static org.junit.Assert.*;
import static view.Dialogues.*;

import controller.BaseDonnees;
import controller.GestionArticle;
import controller.GestionCommande;
import controller.GestionPoste;

import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import model.article.Article;
import model.gammeOperatoire.Activite;
import model.gammeOperatoire.GammeOperatoire;
import model.gammeOperatoire.Operation;
import model.posteCharge.PosteCharge;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import view.MainFrame;

/**
 * L'onglet Commande tel que MainFrame le construit ; les tests se suivent dans l'ordre de leur nom.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class CommandeTest
{
	/**
	 * Tab 1 of the main window, searched for every button, list and field.
	 */
	static Container commande;
	static Article roue, chariot;
	static GammeOperatoire montage;

	@BeforeClass
	public static void demarrer() throws Exception
	{
		// Chariot : Roue x4 (delai 5, pas de stock), Chassis x1 (en stock)
		new java.io.File("data.ser").delete();
		// Initialising first makes the articles ART00001 to ART00003 and the poste PCH00001;
		// ajouterNomenclature uses list positions 0 and 1, Roue and Chassis.
		BaseDonnees.initialisation();
		GestionArticle.creerArticle("Roue", 5, 0);
		GestionArticle.creerArticle("Chassis", 2, 10);
		GestionArticle.creerArticle("Chariot", 1, 0);
		GestionArticle.getArticle("ART00003").ajouterNomenclature(0, 4);
		GestionArticle.getArticle("ART00003").ajouterNomenclature(1, 1);
		GestionPoste.creerPoste("Four");
		BaseDonnees.sauvegarder();
		// Emptying the base after saving makes the window load everything from data.ser.
		BaseDonnees.initialisation();
		MainFrame.main(new String[0]);
		fin();
		// The content pane's first component is the tab pane; selecting tab 1 makes its widgets
		// show.
		JTabbedPane onglets = (JTabbedPane) MainFrame.f.getContentPane().getComponent(0);
		SwingUtilities.invokeAndWait(() -> onglets.setSelectedIndex(1));
		commande = (Container) onglets.getComponentAt(1);
		// Fetched after startup, so these are the objects the window loaded, not the ones created
		// above.
		roue = GestionArticle.getArticle("ART00001");
		chariot = GestionArticle.getArticle("ART00003");
	}

	static void cliquer(String texte)
	{
		lancer(bouton(commande, texte)::doClick);
	}

	static JList<?> liste(int i)
	{
		// Lists are counted depth first across the whole tab.
		return tous(commande, JList.class).get(i);
	}

	static void choisir(int liste, int debut, int fin) throws Exception
	{
		SwingUtilities.invokeAndWait(() -> liste(liste).setSelectionInterval(debut, fin));
	}

	static String activites()
	{
		String s = "";
		// Activities joined by their display text, in gamme order.
		for(Activite a : montage.getGamme()) s += a + ";";
		return s;
	}

	static String simuler() throws Exception
	{
		// The result box is closed with OK and its message returned for parsing.
		cliquer("Simuler Commande");
		String message = (String) repondre(OUI);
		fin();
		return message;
	}

	@Test
	public void a_creerUneGamme() throws Exception
	{
		cliquer("Creer une Gamme");
		// The first box is accepted as offered; a blank name is refused, after which the creation
		// starts again from that first box.
		repondre(OUI);
		repondre(OUI, "  ");
		assertEquals("Vous devez entrer un nom valide", repondre(OUI));
		repondre(OUI);
		repondre(OUI, "Montage");
		fin();
		// With the first box's default answer the gamme is an assembly one, and it is added both
		// to listeGammes and to the order.
		montage = BaseDonnees.listeGammes.lastElement();
		assertEquals("Montage (GOP00001)", montage.toString());
		assertTrue(montage.isAssemblage());
		assertEquals("[Montage (GOP00001)]", GestionCommande.listeCommande.toString());
		assertEquals(1, liste(0).getModel().getSize());
	}

	@Test
	public void b_afficherUneGamme() throws Exception
	{
		// Selecting the gamme shows its empty activity list and the editing buttons.
		choisir(0, 0, 0);
		assertEquals(0, liste(1).getModel().getSize());
		for(String b : new String[] {"Monter", "Descendre", "Supprimer", "Nouveau..."})
			assertTrue(bouton(commande, b).isShowing());
	}

	@Test
	public void c_nouvellesActivites() throws Exception
	{
		PosteCharge four = BaseDonnees.listePostes.get(0);
		// Each Nouveau... asks for the kind of activity, then its fields: a duration, plus two
		// places for Transport, one for Stockage, and a product and poste for Fabrication and
		// Assemblage.
		cliquer("Nouveau...");
		repondre(OUI, "Attente");
		// An empty duration and a non-numeric one each show an error and reopen the form.
		repondre(OUI, "");
		assertEquals("Veuillez remplir tout les champs", repondre(OUI));
		repondre(OUI, "dix");
		assertEquals("Erreur de format", repondre(OUI));
		repondre(OUI, "10");
		cliquer("Nouveau...");
		repondre(OUI, "Transport");
		repondre(OUI, "3", "Quai", "Atelier");
		cliquer("Nouveau...");
		repondre(OUI, "Stockage");
		repondre(OUI, "4", "Quai");
		cliquer("Nouveau...");
		repondre(OUI, "Fabrication");
		repondre(OUI, "2", roue, four);
		cliquer("Nouveau...");
		repondre(OUI, "Assemblage");
		repondre(OUI, "7", chariot, four);
		fin();
		assertEquals("Attente (10);Transport (Quai/Atelier);Stockage (Quai);Fabrication (Roue);Assemblage (Chariot);",
				activites());
		assertEquals(5, liste(1).getModel().getSize());
		// The combo hands over the same poste object as the base holds.
		assertSame(four, ((Operation) montage.getGamme().get(4)).getPoste());
	}

	@Test
	public void d_simulerLaCommande() throws Exception
	{
		// 10+3+4+2+7, plus 4 roues manquantes x 5 de delai
		String message = simuler();
		// Chassis x1 is covered by its stock of 10, so only Roue is charged, giving 46.
		assertTrue(message, message.startsWith("--- CALCUL DE DELAIS ---\nDelai deterministe :\n46\n"));
		double stochastique = Double.parseDouble(message.split("\n")[4]);
		// The value is random, so only a range around 46 is checked.
		assertTrue(message, stochastique > 30 && stochastique < 62);
		assertTrue(message, message.endsWith("Articles en rupture de stock:\nRoue (ART00001)\n"));
		// apres reapprovisionnement, plus de rupture
		roue.setStock(4);
		message = simuler();
		// With 4 Roue in stock the delay drops to the activity sum of 26 and the shortage list is
		// empty; stock goes back to 0 afterwards.
		assertTrue(message, message.contains("Delai deterministe :\n26\n"));
		assertTrue(message, message.endsWith("Articles en rupture de stock:\n"));
		roue.setStock(0);
	}

	@Test
	public void e_monterDescendre() throws Exception
	{
		// Activity 1 is Transport: Monter moves it to position 0, then two Descendre take it to 2,
		// the selection following it.
		choisir(1, 1, 1);
		cliquer("Monter");
		fin();
		assertTrue(activites().startsWith("Transport (Quai/Atelier);Attente (10);"));
		cliquer("Descendre");
		cliquer("Descendre");
		fin();
		assertTrue(activites().startsWith("Attente (10);Stockage (Quai);Transport (Quai/Atelier);"));
		assertEquals(2, liste(1).getSelectedIndex());
	}

	@Test
	public void f_supprimerUneActivite() throws Exception
	{
		// Position 3 is Fabrication (Roue); removal needs one confirmation.
		choisir(1, 3, 3);
		cliquer("Supprimer");
		repondre(OUI);
		fin();
		assertEquals("Attente (10);Stockage (Quai);Transport (Quai/Atelier);Assemblage (Chariot);", activites());
		assertEquals(4, liste(1).getModel().getSize());
	}

	static void saisir(String... valeurs) throws Exception
	{
		// Fills the tab's text fields from the first, in depth-first order.
		List<JTextField> champs = tous(commande, JTextField.class);
		SwingUtilities.invokeAndWait(() -> {
			for(int i = 0; i < valeurs.length; i++) champs.get(i).setText(valeurs[i]);
		});
	}

	@Test
	public void g_modifierUneActivite() throws Exception
	{
		// For the Attente at position 0 the fields are name and duration; x gives a format error
		// and a blank counts as empty.
		choisir(1, 0, 0);
		saisir("Sechage", "x");
		cliquer("Modifier");
		assertEquals("Erreur dans le format d'entree", repondre(OUI));
		saisir("Sechage", " ");
		cliquer("Modifier");
		assertEquals("Veuillez remplir tout les champs", repondre(OUI));
		saisir("Sechage", "12");
		cliquer("Modifier");
		assertEquals("Les modifications ont bien ete enregistrees", repondre(OUI));
		fin();
		// The saved name becomes the activity's display text.
		assertEquals("Sechage", montage.getGamme().get(0).toString());
		assertEquals(12, montage.getGamme().get(0).getDuree());

		// operation : quantite, fabrication au lieu d'assemblage, produit
		choisir(1, 3, 3);
		// For the Assemblage at position 3 the fields are name, duration and quantity; radio
		// button 1 switches it to fabrication and combo 0 picks the product.
		saisir("Assemblage (Chariot)", "7", "2");
		SwingUtilities.invokeAndWait(() -> {
			tous(commande, JRadioButton.class).get(1).doClick();
			tous(commande, JComboBox.class).get(0).setSelectedItem(roue);
		});
		cliquer("Modifier");
		assertEquals("Les modifications ont bien ete enregistrees", repondre(OUI));
		fin();
		Operation o = (Operation) montage.getGamme().get(3);
		assertEquals(2, o.getNbCible());
		assertFalse(o.isAssemblage());
		assertSame(roue, o.getCible());
	}

	@Test
	public void h_nouveauPoste() throws Exception
	{
		// A blank name ends with an error, so the button is clicked again for a valid name.
		choisir(1, 3, 3);
		cliquer("Nouveau Poste...");
		repondre(OUI, "");
		assertEquals("Vous devez entrer un nom valide", repondre(OUI));
		cliquer("Nouveau Poste...");
		repondre(OUI, "Presse");
		fin();
		// Presse gets the next poste reference.
		assertEquals("[Four (PCH00001), Presse (PCH00002)]", BaseDonnees.listePostes.toString());
	}

	static ViewPC fenetrePoste() throws Exception
	{
		// Polls for up to 500 × 20 ms, 10 seconds, for a showing ViewPC.
		for(int i = 0; i < 500; i++)
		{
			for(Window w : Window.getWindows())
				if(w instanceof ViewPC && w.isShowing()) return (ViewPC) w;
			Thread.sleep(20);
		}
		fail("ViewPC n'est pas ouverte");
		return null;
	}

	static void commande(ViewPC v, String action) throws Exception
	{
		// ViewPC buttons are told apart by action command; every match is clicked, then a short
		// pause lets the click start.
		for(JButton b : tous(v.getContentPane(), JButton.class))
			if(action.equals(b.getActionCommand())) lancer(b::doClick);
		Thread.sleep(100);
	}

	@Test
	public void i_editerUnPoste() throws Exception
	{
		PosteCharge presse = BaseDonnees.listePostes.get(1);
		choisir(1, 3, 3);
		// Combo 1 holds the operation's poste; choosing Presse makes Editer Poste open it.
		SwingUtilities.invokeAndWait(() -> tous(commande, JComboBox.class).get(1).setSelectedItem(presse));
		cliquer("Editer Poste");
		ViewPC v = fenetrePoste();

		// n1 asks for a name and qualification and refuses an empty one; a1 adds the new operator
		// to the poste, and m1 renames it Pierre, the null leaving the qualification untouched.
		commande(v, "n1");
		repondre(OUI, "Paul", "");
		assertEquals("Veuillez remplir tout les champs", repondre(OUI));
		repondre(OUI, "Paul", "Soudure");
		SwingUtilities.invokeAndWait(() -> v.availableOperators.setSelectedIndex(0));
		commande(v, "a1");
		commande(v, "m1");
		repondre(OUI, "Pierre", null);
		// An empty task on the event thread waits for queued work before checking.
		SwingUtilities.invokeAndWait(() -> {});
		assertEquals("[Pierre (OPE00001)]", presse.getOperateur().toString());
		assertEquals("Soudure", presse.getOperateur().get(0).getQualifications());
		// e1 acts on the poste's list and s1, after a confirmation, on the available list;
		// afterwards neither the poste nor the base holds an operator.
		SwingUtilities.invokeAndWait(() -> v.selectedOperators.setSelectedIndex(0));
		commande(v, "e1");
		SwingUtilities.invokeAndWait(() -> v.availableOperators.setSelectedIndex(0));
		commande(v, "s1");
		repondre(OUI);
		SwingUtilities.invokeAndWait(() -> {});
		assertTrue(presse.getOperateur().isEmpty());
		assertTrue(BaseDonnees.listeOperateurs.isEmpty());
		// Modifier reste affiche sans operateur choisi : il ne fait rien
		SwingUtilities.invokeAndWait(() -> v.actionPerformed(new ActionEvent(v, 0, "m1")));

		// Machines use the same commands with suffix 2 and a name only; one machine is enough to
		// make the poste valid.
		commande(v, "n2");
		repondre(OUI, "Tour");
		SwingUtilities.invokeAndWait(() -> v.availableMachine.setSelectedIndex(0));
		commande(v, "a2");
		commande(v, "m2");
		repondre(OUI, "Fraiseuse");
		SwingUtilities.invokeAndWait(() -> {});
		assertEquals("[Fraiseuse (MACH00001)]", presse.getMachine().toString());
		assertTrue(presse.isValid());
		SwingUtilities.invokeAndWait(() -> {
			// With nothing selected, m2 must do nothing.
			v.availableMachine.clearSelection();
			v.actionPerformed(new ActionEvent(v, 0, "m2"));
		});
		// plus de machines que la liste n'en montre : elle defile jusqu'a la derniere
		SwingUtilities.invokeAndWait(() -> {
			// Twenty extra entries make 21 items, more than the list shows; index 20 is the last.
			for(int i = 0; i < 20; i++) v.modelAvailableMachine.addElement("Machine " + i);
		});
		SwingUtilities.invokeAndWait(() -> v.availableMachine.ensureIndexIsVisible(20));
		assertEquals(20, v.availableMachine.getLastVisibleIndex());

		// Deleting the poste after confirmation closes the window and leaves Four.
		lancer(bouton(v.getContentPane(), "Supprimer ce poste")::doClick);
		repondre(OUI);
		fin();
		assertFalse(v.isShowing());
		assertEquals("[Four (PCH00001)]", BaseDonnees.listePostes.toString());

		// le dernier poste supprime, il n'y a plus de poste a choisir ni a editer
		cliquer("Editer Poste");
		// Four is now the poste selected; deleting it empties the base.
		lancer(bouton(fenetrePoste().getContentPane(), "Supprimer ce poste")::doClick);
		repondre(OUI);
		fin();
		assertNull(tous(commande, JComboBox.class).get(1).getSelectedItem());
		// With no poste left, the click runs directly on the event thread and must complete.
		SwingUtilities.invokeAndWait(bouton(commande, "Editer Poste")::doClick);
		assertTrue(BaseDonnees.listePostes.isEmpty());
	}

	@Test
	public void j_retirerPuisAjouterUneGamme() throws Exception
	{
		choisir(0, 0, 0);
		// Retirer only takes the gamme out of the order; it stays in listeGammes, so the
		// simulation gives 0 and it can be added back.
		cliquer("Retirer Gamme");
		fin();
		assertEquals(0, liste(0).getModel().getSize());
		assertTrue(GestionCommande.listeCommande.isEmpty());
		assertTrue(simuler().startsWith("--- CALCUL DE DELAIS ---\nDelai deterministe :\n0\n"));

		cliquer("Ajouter Gamme Existante");
		// The box offers existing gammes in a combo; answering with montage puts that same object
		// back in the order.
		repondre(OUI, montage);
		fin();
		assertEquals("[Montage (GOP00001)]", GestionCommande.listeCommande.toString());
		assertEquals(montage, liste(0).getModel().getElementAt(0));
	}

	@Test
	public void k_supprimerDesGammes() throws Exception
	{
		GammeOperatoire peinture = new GammeOperatoire("Peinture", false);
		// Added straight to the base so the box can offer it.
		BaseDonnees.listeGammes.add(peinture);
		cliquer("Ajouter Gamme Existante");
		repondre(OUI, peinture);
		// With both gammes selected, one confirmation deletes them from the order and from the
		// base.
		choisir(0, 0, 1);
		cliquer("Supprimer Gamme");
		repondre(OUI);
		fin();
		assertEquals(0, liste(0).getModel().getSize());
		assertTrue(GestionCommande.listeCommande.isEmpty());
		assertFalse(BaseDonnees.listeGammes.contains(montage));
		assertFalse(BaseDonnees.listeGammes.contains(peinture));
	}
}
