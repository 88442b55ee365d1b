/*
 * Models an article with a designation, a reference, a supply delay, a stock level, a bill of
 * materials (a vector of Nomenclature) and an optional operating range. The constructor builds the
 * reference from the shared counter BaseDonnees.cptArticles and then increments it, so each new
 * article takes the next "ART" number. Components are added by index into
 * BaseDonnees.listeArticles after checks. The text display and the tree builder walk the bill
 * recursively, fetching each component again through GestionArticle.getArticle by its reference.
 */
package model.article;

import controller.BaseDonnees;
import controller.GestionArticle;

import java.io.Serializable;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;

import model.Reference;
import model.gammeOperatoire.GammeOperatoire;

public class Article implements Serializable {

	private static final long serialVersionUID = -2204027687435428609L;

	// designation
	protected String designation;

	// reference
	protected String reference;

	// delai d'approvisionnement
	protected int delai;

	// quantité en stock
	protected int stock;

	protected Vector<Nomenclature> nomenclature;

	protected GammeOperatoire gamme;

	public Article(String designation, int delai, int stock) {
		super();
		this.designation = designation;
		this.delai = delai;
		this.stock = stock;
		// The counter is read before the increment below; swapping the two steps would shift every
		// reference by one. With the shown Reference, counter 5 gives "ART00005" and counter 12
		// gives "ART00012", since fewer zeros are padded as the number gains digits.
		this.reference = Reference.genererReference("ART",
				BaseDonnees.cptArticles);
		gamme = null;

		BaseDonnees.cptArticles++;

		nomenclature = new Vector<Nomenclature>();
	}

	public String getDesignation() {
		return designation;
	}

	/**
	 * Returns false and keeps the old value if any article in BaseDonnees.listeArticles already
	 * has this designation, including this article itself when it is listed.
	 */
	public boolean setDesignation(String designation) {
		for (int i = 0; i < BaseDonnees.listeArticles.size(); i++) {
			if (designation.equals(BaseDonnees.listeArticles.get(i)
					.getDesignation()))
				return false;
		}
		this.designation = designation;
		return true;
	}

	public int getDelai() {
		return delai;
	}

	public void setDelai(int delai) {
		this.delai = delai;
	}

	public int getStock() {
		return stock;
	}

	public void setStock(int stock) {
		this.stock = stock;
	}

	public String getReference() {
		return reference;
	}

	public Vector<Nomenclature> getNomenclature() {
		return nomenclature;
	}

	public void setNomenclature(Vector<Nomenclature> nomenclature) {
		this.nomenclature = nomenclature;
	}

	public GammeOperatoire getGamme() {
		return gamme;
	}

	public void setGamme(GammeOperatoire gamme) {
		this.gamme = gamme;
	}

	@Override
	public String toString() {
		return getDesignation() + " (" + getReference() + ")";
	}

	/**
	 * Skips the self, zero-quantity, duplicate and loop checks of the index overload, and returns
	 * true whatever it adds.
	 */
	public boolean ajouterNomenclature(String reference, int quantite) {
		this.nomenclature.add(new Nomenclature(reference, quantite));
		return true;
	}

	/**
	 * pos indexes BaseDonnees.listeArticles and must be in range. Returns false for the article
	 * itself, a zero quantity, a component already listed, or one that would close a loop.
	 */
	public boolean ajouterNomenclature(int pos, int quantite) {
		// si l'article n'est pas lui-même, quantité non nulle, pas de doublon ni de boucle
		// remarque : ainsi un article ne peut-être composé que par une seule
		// catégorie d'article donnée. -> à valider
		if (!this.reference.equals(BaseDonnees.listeArticles.get(pos)
				.getReference()) && quantite != 0
				&& GestionArticle.verifierAjout(this, BaseDonnees.listeArticles.get(pos))) {
			// Duplicates are detected by comparing references, so one component article can appear
			// only once in the bill.
			for (int i = 0; i < nomenclature.size(); i++) {
				if (nomenclature
						.get(i)
						.getArticle()
						.getReference()
						.equals(BaseDonnees.listeArticles.get(pos)
								.getReference()))
					return false;
			}

			// Only the reference is passed; the Nomenclature constructor resolves it back to an
			// Article through GestionArticle.
			this.nomenclature.add(new Nomenclature(BaseDonnees.listeArticles
					.get(pos).getReference(), quantite));
			return true;
		} else
			return false;
	}

	/**
	 * Removes only the first entry whose component has this reference, and returns false if none
	 * matches.
	 */
	public boolean supprimerNomenclature(String reference) {
		for (int i = 0; i < nomenclature.size(); i++) {
			if (nomenclature.get(i).getArticle().getReference()
					.equals(reference)) {
				nomenclature.remove(i);
				return true;
			}
		}
		return false;
	}

	public void supprimerNomenclature(int pos) {
		nomenclature.remove(pos);
	}

	public String afficherNomenclature() {
		return recursionNomenclature(0, 1);
	}

	/**
	 * Writes two spaces per level, then "designation (reference) xquantite", then each component
	 * one level deeper with its own quantity. Quantities are per parent and are not multiplied: a
	 * root shown x1 with a component of quantity 3 prints that component as "  name (ref) x3" at
	 * level 1.
	 */
	protected String recursionNomenclature(int niveau, int quantite) {

		String infoNomenclature = "";

		for (int i = 0; i < niveau; i++) {
			infoNomenclature += "  ";
		}

		infoNomenclature += (designation + " (" + reference + ") x" + quantite + "\n");
		niveau++;

		for (Nomenclature n : nomenclature) {
			infoNomenclature += GestionArticle.getArticle(n.getArticle().getReference()).recursionNomenclature(
					niveau, n.getQuantite());
		}

		return infoNomenclature;

	}

	public DefaultMutableTreeNode convertirArbre() {

		// The root node wraps a Nomenclature of quantity 1 built from this article's reference, so
		// its label comes from the article that GestionArticle returns for that reference.
		DefaultMutableTreeNode root = new DefaultMutableTreeNode(new Nomenclature(
				reference, 1));

		recursionArbre(root);

		return root;
	}

	/**
	 * Each component becomes a child node, and root.getLastChild() right after the add is that new
	 * child, which is then filled from the article GestionArticle returns for its reference.
	 */
	protected void recursionArbre(DefaultMutableTreeNode root) {
		for (int i = 0; i < nomenclature.size(); i++) {
			root.add(new DefaultMutableTreeNode(nomenclature.get(i)));
			GestionArticle
					.getArticle(nomenclature.get(i).getArticle().getReference())
					.recursionArbre((DefaultMutableTreeNode) root.getLastChild());
		}
	}
}
