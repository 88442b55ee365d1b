/*
 * Exercises the controller and model directly, with no window. All lists and counters live in
 * static fields of BaseDonnees, so every test depends on donnees resetting them and rebuilding the
 * same four articles first. Results are checked through toString and display strings, which fix
 * the reference format (a prefix plus five digits) and the indented nomenclature layout.
 */
package controller;

import static org.junit.Assert.*;

import java.io.File;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;

import model.article.Article;
import model.article.Nomenclature;
import model.gammeOperatoire.Attente;
import model.gammeOperatoire.GammeOperatoire;
import model.gammeOperatoire.Operation;
import model.posteCharge.PosteCharge;

import org.junit.Before;
import org.junit.Test;

/**
 * Les appels offerts par controller et model, et les regles sur lesquelles reposent les ecrans.
 */
public class RegleTest
{
	/**
	 * Kept as fields so assertions can compare by identity with the objects the base returns and
	 * mutates.
	 */
	Article vis, planche, etagere, meuble;

	/** Meuble : Etagere x2 ; Etagere : Planche x4, Vis x8 */
	@Before
	public void donnees()
	{
		// Resets lists and counters, so the four articles below always receive ART00001 to
		// ART00004 in creation order.
		BaseDonnees.initialisation();
		GestionArticle.creerArticle("Vis", 1, 100);
		GestionArticle.creerArticle("Planche", 3, 10);
		GestionArticle.creerArticle("Etagere", 5, 0);
		GestionArticle.creerArticle("Meuble", 2, 0);
		vis = GestionArticle.getArticle("ART00001");
		planche = GestionArticle.getArticle("ART00002");
		etagere = GestionArticle.getArticle("ART00003");
		meuble = GestionArticle.getArticle("ART00004");
		// ajouterNomenclature takes a position in listeArticles, not a reference: 1 is Planche, 0
		// is Vis and 2 is Etagere, in creation order.
		etagere.ajouterNomenclature(1, 4);
		etagere.ajouterNomenclature(0, 8);
		meuble.ajouterNomenclature(2, 2);
	}

	@Test
	public void gestionArticle()
	{
		// A second article with an existing designation is refused, and the base keeps four
		// articles.
		assertFalse(GestionArticle.creerArticle("Vis", 0, 0));
		assertEquals(4, BaseDonnees.listeArticles.size());
		assertTrue(GestionArticle.afficherArticles().startsWith(
				"Designation : Vis\nReference : ART00001\nDelai : 1\nStock : 100\nDesignation : Planche\n"));
		assertEquals("\nDesignation : Planche\nReference : ART00002\nDelai : 3\nStock : 10\n",
				GestionArticle.afficherArticle("ART00002"));
		// Position 1 and reference ART00002 reach the same article; an unknown reference and an
		// out-of-range position give the same not-found text.
		assertEquals(GestionArticle.afficherArticle("ART00002"), GestionArticle.afficherArticle(1));
		assertEquals("\nArticle non trouve\n", GestionArticle.afficherArticle("ART99999"));
		assertEquals("\nArticle non trouve\n", GestionArticle.afficherArticle(9));
		assertNull(GestionArticle.getArticle("ART99999"));

		// un article de meme reference, hors de la base, lui donne sa nomenclature
		BaseDonnees.cptArticles = 1;
		Article autreVis = new Article("Vis", 0, 0);
		autreVis.ajouterNomenclature("ART00002", 2);
		assertTrue(GestionArticle.actualiserArticleNomenclature(autreVis));
		assertEquals("Planche (ART00002) x2\n", vis.getNomenclature().get(0).toString());
		autreVis.setNomenclature(new Vector<Nomenclature>());
		// The list form applies each article in turn; here an empty nomenclature empties Vis's.
		GestionArticle.actualiserArticleNomenclature(new Vector<Article>(Arrays.asList(autreVis)));
		assertTrue(vis.getNomenclature().isEmpty());
		// With the counter at 50 the new article gets ART00050, absent from the base, so the
		// update reports false.
		BaseDonnees.cptArticles = 50;
		assertFalse(GestionArticle.actualiserArticleNomenclature(new Article("Absent", 0, 0)));
	}

	@Test
	public void supprimerUnArticleLeRetireDesNomenclatures()
	{
		// Deleting Vis also drops it from Etagere's nomenclature, leaving only Planche; deleting
		// it again fails.
		assertTrue(GestionArticle.supprimerArticle("ART00001"));
		assertEquals(1, etagere.getNomenclature().size());
		assertFalse(GestionArticle.supprimerArticle("ART00001"));
		// Position 0 is now Planche, and removing it empties Etagere's nomenclature.
		assertTrue(GestionArticle.supprimerArticle(0));
		assertTrue(etagere.getNomenclature().isEmpty());
		// Only two articles remain, so position 5 is out of range; Meuble keeps Etagere x2 because
		// Etagere survives.
		assertFalse(GestionArticle.supprimerArticle(5));
		assertEquals("[Etagere (ART00003), Meuble (ART00004)]", BaseDonnees.listeArticles.toString());
		assertEquals(1, meuble.getNomenclature().size());
	}

	@Test
	public void verifierAjoutRefuseSoiMemeDoublonEtBoucle()
	{
		// verifierAjout(parent, component) refuses the article itself and a component already
		// listed (Vis is in Etagere).
		assertFalse(GestionArticle.verifierAjout(etagere, etagere));
		assertFalse(GestionArticle.verifierAjout(etagere, vis));
		// Meuble est au-dessus d'Etagere, et Etagere au-dessus de Vis
		assertFalse(GestionArticle.verifierAjout(etagere, meuble));
		// Meuble reaches Vis through Etagere, so putting Meuble or Etagere under Vis would close a
		// loop.
		assertFalse(GestionArticle.verifierAjout(vis, meuble));
		assertFalse(GestionArticle.verifierAjout(vis, etagere));
		// Vis is only an indirect component of Meuble and not yet one of Planche, so both direct
		// additions pass.
		assertTrue(GestionArticle.verifierAjout(meuble, vis));
		assertTrue(GestionArticle.verifierAjout(planche, vis));
		// l'ajout par position refuse aussi la boucle (Meuble sous Vis)
		assertFalse(vis.ajouterNomenclature(3, 1));
		// un composant dont un fils est un pere de l'article ferait une boucle
		Article kit = new Article("Kit", 0, 0);
		// Kit joins the base so position 3, Meuble, can be its component; Meuble is above Vis
		// through Etagere.
		BaseDonnees.listeArticles.add(kit);
		kit.ajouterNomenclature(3, 1);
		assertFalse(GestionArticle.verifierAjout(vis, kit));
	}

	@Test
	public void arbresDeNomenclature()
	{
		// Each level is indented two more spaces, and the root prints with quantity 1.
		assertEquals("Meuble (ART00004) x1\n  Etagere (ART00003) x2\n    Planche (ART00002) x4\n"
				+ "    Vis (ART00001) x8\n", meuble.afficherNomenclature());
		// The tree's nodes carry Nomenclature objects, each holding the article and its quantity.
		DefaultMutableTreeNode arbre = meuble.convertirArbre();
		DefaultMutableTreeNode noeudVis = GestionArticle.chercherNoeud(arbre, vis);
		// Ancestors come nearest first, up to and including the root; descendants come depth
		// first, each parent before its components, without the root.
		assertEquals("[ART00003, ART00004]", GestionArticle.trouverNoeudsPeres(noeudVis).toString());
		assertEquals("[ART00003, ART00002, ART00001]", GestionArticle.trouverNoeudsFils(arbre).toString());
		// chercherNoeud does not match the root node, so searching for Meuble itself yields null.
		assertNull(GestionArticle.chercherNoeud(arbre, meuble));

		// l'arbre modifie est reporte dans les nomenclatures ; une feuille garde la sienne
		DefaultMutableTreeNode noeudEtagere = (DefaultMutableTreeNode) arbre.getChildAt(0);
		// Removes Planche from Etagere, adds Planche x6 under Meuble and Planche x1 under Vis;
		// convertirListe then rewrites the nomenclatures from the nodes' children, changing the
		// shared article objects themselves.
		noeudEtagere.remove(0);
		arbre.add(new DefaultMutableTreeNode(new Nomenclature(planche, 6)));
		noeudVis.add(new DefaultMutableTreeNode(new Nomenclature(planche, 1)));
		GestionArticle.convertirListe(arbre);
		assertEquals("Meuble (ART00004) x1\n  Etagere (ART00003) x2\n    Vis (ART00001) x8\n"
				+ "      Planche (ART00002) x1\n  Planche (ART00002) x6\n", meuble.afficherNomenclature());
	}

	@Test
	public void gestionGamme()
	{
		// The argument-free form names the gamme Gamme operatoire 1, matching its reference number
		// here.
		GestionGamme.creerGamme();
		GestionGamme.creerGamme(new GammeOperatoire("Assemblage etagere", true));
		assertEquals("[Gamme operatoire 1 (GOP00001), Assemblage etagere (GOP00002)]",
				BaseDonnees.listeGammes.toString());
		assertEquals("Assemblage etagere", GestionGamme.getGamme("GOP00002").getNom());
		assertNull(GestionGamme.getGamme("GOP00009"));
		// Only the gamme created with true is listed by listeGammesFabrication.
		assertEquals("[Assemblage etagere (GOP00002)]", GestionGamme.listeGammesFabrication().toString());
		assertTrue(GestionGamme.supprimerGamme("GOP00001"));
		assertFalse(GestionGamme.supprimerGamme("GOP00001"));
		// After one deletion a single gamme remains, so position 1 is out of range and position 0
		// removes it.
		assertFalse(GestionGamme.supprimerGamme(1));
		assertTrue(GestionGamme.supprimerGamme(0));
		assertTrue(BaseDonnees.listeGammes.isEmpty());
	}

	@Test
	public void gestionPoste()
	{
		// Postes, operators and machines each have their own counter, so PCH, OPE and MACH
		// references all start at 1.
		GestionPoste.creerPoste("Four");
		GestionPoste.creerPoste(new PosteCharge("Presse"));
		GestionPoste.creerOperateur("Soudure", "Paul");
		GestionPoste.creerOperateur(new model.posteCharge.Operateur("Peinture", "Anne"));
		GestionPoste.creerMachine("Tour");
		GestionPoste.creerMachine(new model.posteCharge.Machine("Scie"));
		assertEquals("Presse (PCH00002)", GestionPoste.getPoste("PCH00002").toString());
		assertEquals("Anne (OPE00002)", GestionPoste.getOperateur("OPE00002").toString());
		assertEquals("Soudure", GestionPoste.getOperateur("OPE00001").getQualifications());
		assertEquals("Scie (MACH00002)", GestionPoste.getMachine("MACH00002").toString());
		assertNull(GestionPoste.getPoste("PCH00009"));

		// un poste est valide avec au moins un operateur ou une machine
		PosteCharge four = GestionPoste.getPoste("PCH00001");
		assertFalse(four.isValid());
		four.addMachine(GestionPoste.getMachine("MACH00001"));
		assertTrue(four.isValid());
		four.removeMachine(GestionPoste.getMachine("MACH00001"));
		four.addOperateur(GestionPoste.getOperateur("OPE00001"));
		assertTrue(four.isValid());

		// Each deletion shifts the rest down: once PCH00001 goes, Presse is at position 0, and a
		// second position-0 deletion finds nothing.
		assertTrue(GestionPoste.supprimerPoste("PCH00001"));
		assertFalse(GestionPoste.supprimerPoste("PCH00001"));
		assertTrue(GestionPoste.supprimerPoste(0));
		assertFalse(GestionPoste.supprimerPoste(0));
		assertTrue(GestionPoste.supprimerOperateur("OPE00001"));
		assertTrue(GestionPoste.supprimerOperateur(0));
		assertFalse(GestionPoste.supprimerOperateur(0));
		assertTrue(GestionPoste.supprimerMachine("MACH00002"));
		assertTrue(GestionPoste.supprimerMachine(0));
		// MACH00001, Tour, was already removed by position 0, so the reference lookup fails.
		assertFalse(GestionPoste.supprimerMachine("MACH00001"));
	}

	/** Assemblage d'une etagere : 10 d'attente + 5 d'operation */
	GammeOperatoire gammeEtagere(boolean assemblage)
	{
		// Without shortages the duration is 10 + 5 = 15; the operation's one Etagere draws on its
		// 4 Planche and 8 Vis.
		GammeOperatoire g = new GammeOperatoire("Etageres", assemblage);
		g.addActivite(new Attente(10));
		g.addActivite(new Operation(5, etagere, new PosteCharge("Atelier"), 1, assemblage));
		return g;
	}

	@Test
	public void dureeDUneOperationSelonLeStock()
	{
		GammeOperatoire g = gammeEtagere(true);
		// stock suffisant : rien a attendre
		assertEquals(15, g.calculerDuree());
		// getTotalTime stays at the activity sum of 15 whatever the stock, while calculerDuree
		// adds waiting for components.
		assertEquals(15, g.getTotalTime());
		// 4 planches manquantes x 3 de delai
		planche.setStock(3);
		// Planche stock 3 is below the 4 needed and the result is 15 + 12, so the full quantity of
		// 4, not the shortfall of 1, is charged; the call also records Planche in listeRupture.
		assertEquals(27, g.calculerDuree());
		assertEquals(15, g.getTotalTime());
		assertEquals("[Planche (ART00002)]", GestionCommande.listeRupture.toString());
		// en assemblage, la gamme du composant remplace son delai : 4 x 7
		GammeOperatoire decoupe = new GammeOperatoire("Decoupe", false);
		decoupe.addActivite(new Attente(7));
		planche.setGamme(decoupe);
		assertEquals(43, g.calculerDuree());
		// en fabrication, c'est toujours le delai
		assertEquals(27, gammeEtagere(false).calculerDuree());
	}

	@Test
	public void delaisDeLaCommande()
	{
		GammeOperatoire g = gammeEtagere(true);
		// The same gamme is queued twice, so each copy contributes separately to the order delay.
		GestionCommande.ajouterGamme(g);
		GestionCommande.ajouterGamme(g);
		planche.setStock(0);
		GestionCommande.calculerDelaiDeterministe();
		// Each copy costs 15 + 4 × 3 with no Planche in stock, 54 in all.
		assertEquals(2 * (15 + 12), GestionCommande.delaiDeterministe);
		// sans doublon, et recalculee a chaque fois
		assertEquals("[Planche (ART00002)]", GestionCommande.listeRupture.toString());
		planche.setStock(10);
		GestionCommande.calculerDelaiStochastique();
		// The stochastic calculation also recomputes the deterministic delay, 2 × 15 = 30 once the
		// stock covers the 4 planks, and clears the shortage list.
		assertEquals(30, GestionCommande.delaiDeterministe);
		assertTrue(GestionCommande.listeRupture.isEmpty());
		// The stochastic value is random, so only a spread of 6 around 30 is checked.
		assertEquals(30, GestionCommande.delaiStochastique, 6);

		assertSame(g, GestionCommande.getGamme(g.getReference()));
		// Removal by reference takes one copy and position 0 the other; an empty order then gives
		// a stochastic delay of exactly 0.
		assertTrue(GestionCommande.supprimerGamme(g.getReference()));
		assertTrue(GestionCommande.supprimerGamme(0));
		assertFalse(GestionCommande.supprimerGamme(0));
		GestionCommande.calculerDelaiStochastique();
		assertEquals(0, GestionCommande.delaiStochastique, 0);

		BaseDonnees.listeGammes.add(g);
		// ajouterGamme by position or reference draws from listeGammes, which holds only g here;
		// position 1 and an unknown reference are refused.
		assertTrue(GestionCommande.ajouterGamme(0));
		assertFalse(GestionCommande.ajouterGamme(1));
		assertTrue(GestionCommande.ajouterGamme(g.getReference()));
		assertFalse(GestionCommande.ajouterGamme("GOP00099"));
		assertEquals(2, GestionCommande.listeCommande.size());
	}

	@Test
	public void sauvegarderPuisRestaurer()
	{
		// Removing data.ser first ensures restaurer reads only what this test writes.
		new File("data.ser").delete();
		GammeOperatoire g = gammeEtagere(true);
		GestionGamme.creerGamme(g);
		etagere.setGamme(g);
		PosteCharge poste = ((Operation) g.getGamme().get(1)).getPoste();
		GestionPoste.creerPoste(poste);
		GestionPoste.creerOperateur("Soudure", "Paul");
		poste.addOperateur(GestionPoste.getOperateur("OPE00001"));
		GestionPoste.creerMachine("Tour");
		BaseDonnees.sauvegarder();

		// Clearing the base before restoring proves that every assertion below reads objects from
		// the file.
		BaseDonnees.initialisation();
		BaseDonnees.restaurer();
		assertEquals(4, BaseDonnees.listeArticles.size());
		Article e = GestionArticle.getArticle("ART00003");
		assertEquals(meuble.afficherNomenclature(), GestionArticle.getArticle("ART00004").afficherNomenclature());
		// les objets restaures restent partages entre les listes
		assertSame(e, GestionArticle.getArticle("ART00004").getNomenclature().get(0).getArticle());
		assertSame(BaseDonnees.listeGammes.get(0), e.getGamme());
		assertSame(e, ((Operation) e.getGamme().getGamme().get(1)).getCible());
		assertSame(BaseDonnees.listeOperateurs.get(0), BaseDonnees.listePostes.get(0).getOperateur().get(0));
		assertEquals("[Tour (MACH00001)]", BaseDonnees.listeMachines.toString());
		// Counters are saved with the lists: 5 after four articles, and 2 where one gamme, one
		// operator or one machine was made.
		assertEquals(5, BaseDonnees.cptArticles);
		assertEquals(2, BaseDonnees.cptGammes);
		assertEquals(2, BaseDonnees.cptOperateurs);
		assertEquals(2, BaseDonnees.cptMachines);
		// les compteurs reprennent ou ils en etaient
		GestionArticle.creerArticle("Commode", 0, 0);
		assertNotNull(GestionArticle.getArticle("ART00005"));
	}
}
